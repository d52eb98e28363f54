package com.teldarex.masyarakat.backup;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.Registration.RegistrationActivity;
import com.teldarex.masyarakat.entity.request.Help.HelpRequest;
import com.teldarex.masyarakat.service.MyLocationService;
import com.teldarex.masyarakat.utils.LockingPref;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lock screen: while locked it shows the reported position, posts every location broadcast to the
 * server and only leaves after a server-approved unlock.
 */
public class LockMapActivity extends AppCompatActivity {

    double latitude, longitude, accuracy = 0;
    LatLng latLng;
    EditText edt_lock, input_nrp;
    Button btn_unlock;
    ProgressDialog progressDialog;
    RelativeLayout rlUnlock;

    String mode;

    private GoogleMap googleMap;
    ArrayList<LatLng> MarkerPoints;

    boolean sendUDP = false;
    OkHttpClient okHttpClient = new OkHttpClient();
    String gotResponse = "";

    long lastSend = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_map);

        progressDialog = new ProgressDialog(this);
        rlUnlock = (RelativeLayout) findViewById(R.id.rlUnlock);

        getSupportActionBar().setTitle("TERKUNCI");

        startService(new Intent(this, MyLocationService.class));

        // If the lock flag is off, this screen forwards to registration and sets up nothing else.
        if (!LockingPref.getLock(getBaseContext())) {
            startActivity(new Intent(getApplicationContext(), RegistrationActivity.class));
            finish();
        } else {
            sendUDP = true;
            // The shared UserData fields are filled from preferences before any request reads
            // them.
            UserData.NoHp = UserPref.getNoHp(getBaseContext());
            UserData.KTP = UserPref.getNoKtp(getBaseContext());
            UserData.Nama = UserPref.getNama(getBaseContext());
            UserData.Alamat = UserPref.getAlamat(getBaseContext());
            UserData.gcmID = UserPref.getGcmId(getBaseContext());
            Log.e("Nama", UserData.Nama);
            MarkerPoints = new ArrayList<>(); // Add Marker points.
            // setup custom broadcast receiving
            LocalBroadcastManager.getInstance(LockMapActivity.this).registerReceiver(MyBroadcastReceiver, new IntentFilter("panicbutton-event"));

            // Missing extras default to 0.01 so that a LatLng can still be built.
            latitude = getIntent().getDoubleExtra("lat", 0.01);
            longitude = getIntent().getDoubleExtra("lon", 0.01);
            accuracy = getIntent().getDoubleExtra("accuracy", 0.01);
            latLng = new LatLng(latitude, longitude);

            edt_lock = (EditText) findViewById(R.id.edt_input);
            input_nrp = (EditText) findViewById(R.id.input_nrp);
            btn_unlock = (Button) findViewById(R.id.btn_unlock);

            btn_unlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SendUnlock().execute();
                }
            });

            try { // Loading map
                initilizeMap();
            } catch (Exception e) { // Something went wrong
                Log.e("Exception", e.getMessage());
            }

        }
    }

    /**
     * Registered only in the locked branch of onCreate, under the "panicbutton-event" action.
     */
    private BroadcastReceiver MyBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("Broadcast", "Received");

            // read the location data from the broadcast
            latitude = intent.getDoubleExtra("latitude", 0.01);
            longitude =  intent.getDoubleExtra("longitude", 0.01);
            // With no accuracy extra, 2000 is used.
            accuracy = intent.getDoubleExtra( "accuracy", 2000);
            mode = intent.getStringExtra("mode");

            // load google map
            initilizeMap();

            // send the location to the server
            if(sendUDP) {
                    // sendUDP is only true while locked and is cleared after a successful unlock,
                    // which stops these posts.
                    new SendHttp().execute();
            }

            Log.e("Lock Activity got Broadcast", "lat: "+latitude +" lon: "+ longitude+" mode: "+ mode);
        }
    };

    /**
     * Returns "not found" when no code has been stored.
     */
    public String getUnlockCode(){
        SharedPreferences sp = this.getBaseContext().getSharedPreferences("Unlock Code", 0);
        return sp.getString("code", "not found");
    }

    private void initilizeMap() {
        if (googleMap == null) {
            if (googleMap == null) {
                Toast.makeText(getApplicationContext(), "Sorry! unable to create maps", Toast.LENGTH_SHORT).show();
            } else{
                mAddCurrentLocationMarker();
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
        } else {
            mAddCurrentLocationMarker();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initilizeMap();
    }

    /**
     * Without either location permission it returns and leaves the map as it is.
     */
    private void mAddCurrentLocationMarker () {
        // Check Permissions Now

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;

        } else {
            // The map is cleared first, so only the newest marker is shown, while MarkerPoints
            // keeps every position added.
            googleMap.clear();
            googleMap.setMyLocationEnabled(true);
            latLng = new LatLng(latitude, longitude);
            MarkerPoints.add(latLng);
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(16));
            googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).title("Posisi Anda Sekarang"));
        }
    }

    /**
     * The message is slash-separated with a trailing slash; a null field shows as "null", and a
     * field containing "/" would add an extra segment.
     */
    class SendUDP extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... locText) {
            try {
                String msg = "" + mode + "/" + UserData.KTP + "/" + UserData.Nama+"/"+ UserData.Alamat + "/"+UserData.NoHp +"/" + latitude + "/" + longitude + "/";

                DatagramSocket c = new DatagramSocket();

                // Send the location message
                InetAddress serverAddr = InetAddress.getByName(UserData.IpAddress);
                byte[] msgBytes = msg.getBytes();
                DatagramPacket sendPacket = new DatagramPacket(msgBytes, msgBytes.length, serverAddr, 31337);
                c.send(sendPacket);

                Log.e("Send UDP", msg);
            } catch (SocketException e1) {
                e1.printStackTrace();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    class SendHttp extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            requestHttpHelp();
            return null;
        }
    }

    /**
     * Uses UserData.accuracy, not the accuracy field set by the broadcast.
     */
    public void requestHttpHelp(){

        MultipartBody postBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("user_no_ktp", UserData.KTP)
                .addFormDataPart("end_lat", String.valueOf(latitude))
                .addFormDataPart("end_long", String.valueOf(longitude))
                .addFormDataPart("akurasi_update", String.valueOf(UserData.accuracy))
                .addFormDataPart("battery", String.valueOf(getBatteryLevel()))
                .build();

        Request request = new Request.Builder()
                .url("https://server.example/index.php/api/User_Lokasi_BC")
                .post(postBody)
                .build();

        // enqueue returns at once; the callbacks run later on an OkHttp thread, so doInBackground
        // does not wait for the reply.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                gotResponse = "HTTP Request Failure";
                e.printStackTrace();
                Log.e("response data", gotResponse);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    gotResponse = "Unexpected code " + response;
                }

                String responseHttpData = response.body().string();

                Gson gson = new Gson();

                Log.e("response help", responseHttpData);

                // A body that is not JSON, or that has no response value, raises an exception here
                // and shows the retry snackbar.
                try {
                    // only checks that the server sent a valid response
                    gson.fromJson(responseHttpData, HelpRequest.class).getResponse().booleanValue();
                } catch (Exception e){
                    showSnackBar(rlUnlock, "Gagal memproses ke server, silahkan coba lagi");
                    Log.e("LoLockActivity Http Error", responseHttpData.toString());
                    Log.e("LockMapActivity Exception", e.getMessage().toString());
                }

            }
        });
    }

    /**
     * Because the request is enqueued, onPostExecute runs before any reply arrives; the dialog is
     * closed by the HTTP callbacks instead.
     */
    private class SendUnlock extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the dialog stays until onFailure or onResponse dismisses it.
            progressDialog.setCancelable(false);

            progressDialog.setMessage("Membuka kunci. Mohon tunggu.");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... param) {
            requestHttpUnlock();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }

    public void requestHttpUnlock(){

        MultipartBody postBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("user_no_ktp", UserData.KTP)
                .addFormDataPart("lat", String.valueOf(latitude))
                .addFormDataPart("long", String.valueOf(longitude))
                .addFormDataPart("polisi_nrp", input_nrp.getText().toString())
                .addFormDataPart("code", edt_lock.getText().toString())
                .build();

        Request request = new Request.Builder()
                .url("https://server.example/index.php/api/Help_unlock")
                .post(postBody)
                .build();

        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                gotResponse = "HTTP Request Failure";
                progressDialog.dismiss();
                e.printStackTrace();
                Log.e("response data", gotResponse);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    gotResponse = "Unexpected code " + response;
                }

                progressDialog.dismiss();

                String responseHttpData = response.body().string();

                Gson gson = new Gson();

                Log.e("response help", responseHttpData);

                try {
                    // A missing response value throws when it is unboxed, which lands in the catch
                    // below and is only logged, with no snackbar.
                    boolean isTrue = gson.fromJson(responseHttpData, HelpRequest.class).getResponse();

                    if(isTrue) {
                        // With the flag cleared, a new instance of this screen forwards to
                        // RegistrationActivity instead of locking again.
                        LockingPref.setLock(getBaseContext(), false);
                        sendUDP = false;
                        Intent intent = new Intent(getBaseContext(), MainActivity_Old.class);
                        startActivity(intent);
                        finish();
                    } else {
                        showSnackBar(rlUnlock, "Password salah. Tunggu polisi datang.");
                    }
                } catch (Exception e){
                    Log.e("LockMapActivity Exception", e.getMessage());
                }

            }
        });
    }

    /**
     * Battery charge as a percentage, for example level 45 and scale 100 gives 45.0.
     */
    public float getBatteryLevel() {
        // A null receiver registers nothing and returns the sticky battery intent that holds the
        // current state.
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // If either extra is missing, 50 is reported.
        if(level == -1 || scale == -1) {
            return 50.0f;
        }

        return ((float)level / (float)scale) * 100.0f;
    }

    void showSnackBar(View view, String msg) {
        Snackbar snack = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);
        View snackView = snack.getView();
        snackView.setBackgroundColor(Color.parseColor("#ee4b5e"));

        TextView textView = (TextView) snack.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setGravity(Gravity.CENTER);

        snack.show();
    }

}
