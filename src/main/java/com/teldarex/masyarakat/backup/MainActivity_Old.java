/*
 * Main menu screen. It loads the stored user profile into the static `UserData` fields and waits
 * for a location, either cached in `UserData` or delivered by a local "panicbutton-event"
 * broadcast, before it arms the help button and the office-list buttons. Every button handler
 * first calls `checkConnection`, which sets the `isConnected` field that the handler then reads.
 * The help flow runs a dialog, then `SendData`, then `requestHttpHelp`, which posts a multipart
 * form through OkHttp. A successful reply sets the lock preference, stores the estimate, opens
 * `LockActivity` and finishes this screen. The GPS check runs on create and again on every resume.
 */
package com.teldarex.masyarakat.backup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.Help.LockActivity;
import com.teldarex.masyarakat.activity.Kantor.KantorListActivity;
import com.teldarex.masyarakat.activity.LaporanActivity;
import com.teldarex.masyarakat.activity.News.NewsActivity;
import com.teldarex.masyarakat.activity.Notification.NotificationActivity;
import com.teldarex.masyarakat.activity.Pelayanan.PelayananActivity;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.content.Help.HelpContent;
import com.teldarex.masyarakat.entity.request.Help.HelpRequestEstimasi;
import com.teldarex.masyarakat.utils.LockingPref;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MainActivity_Old extends AppCompatActivity {
    /**
     * Only the news, service and report buttons get listeners in `onCreate`. The help button and
     * the four office buttons get theirs in `enableButton`, so until a location arrives they do
     * nothing when tapped.
     */
    private Button btnInfoDini, btnKantorPolisi, btnKantorPemerintahan, btnRumahSakit, btnPelayanan, btnLayananPublik, btnHelp, btnEventPlace, btnLaporan;
    AlertDialog alertDialog;
    Context context;
    ProgressDialog progressDialog;
    /**
     * Stays at 0.0 until a cached location or a broadcast supplies one.
     */
    double latitude = 0.0d, longitude = 0.0d, accuracy = 0;
    AlertDialog.Builder alertDialogBuilderNomorKedua, alertDialogBuilderPeringatan, alertDialogBuilderNomorKeduaInput;
    /**
     * Replaced by a new `Dialog` on every help tap, so the send and cancel listeners always act on
     * the dialog currently shown.
     */
    Dialog dialogNomorKedua;
    RelativeLayout relativeLayoutMainActivity;
    HelpContent helpContent;
    boolean gotLocation = false;
    /**
     * Result of the most recent `checkConnection` call. Each handler calls `checkConnection` right
     * before reading this field, so the value is never older than the current tap.
     */
    boolean isConnected = false;
    /**
     * Sent as the "nohp2" form field. It stays "" unless a send happens with the battery at or
     * below 30, and it then keeps that number for later sends.
     */
    String nohp2 = "";
    OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Written by the HTTP callbacks and only logged.
     */
    String gotResponse = "";
    LocationManager locationManager;
    boolean gps_enabled = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_old);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView txtActivityTitle = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        txtActivityTitle.setText(getResources().getString(R.string.app_name));

        dialogNomorKedua = new Dialog(MainActivity_Old.this);
        context = getBaseContext();
        okHttpClient = new OkHttpClient();
        progressDialog = new ProgressDialog(MainActivity_Old.this);

        // Must be assigned before `checkGPS` on the next line; if it is null there, `checkGPS`
        // swallows the resulting exception and no alert appears.
        locationManager = (LocationManager) getBaseContext().getSystemService(Context.LOCATION_SERVICE);

        checkGPS();


        // Registered here and unregistered in `onDestroy`; the receiver feeds `latitude`,
        // `longitude` and `accuracy` and then calls `enableButton`.
        LocalBroadcastManager.getInstance(MainActivity_Old.this).registerReceiver(MyBroadcastReceiver,
                new IntentFilter("panicbutton-event"));


        relativeLayoutMainActivity = (RelativeLayout) findViewById(R.id.relativeLayoutMainActivity);

        btnInfoDini = (Button) findViewById(R.id.button_infodini);
        btnKantorPolisi = (Button) findViewById(R.id.button_kantorpolisi);
        btnKantorPemerintahan = (Button) findViewById(R.id.button_kantorpemerintahan);
        btnRumahSakit = (Button) findViewById(R.id.button_rumahsakit);
        btnPelayanan = (Button) findViewById(R.id.button_pelayanan);
        btnLayananPublik = (Button) findViewById(R.id.button_layananpublik);
        btnHelp = (Button) findViewById(R.id.button_help);
        btnEventPlace = (Button) findViewById(R.id.button_event);
        btnLaporan = (Button) findViewById(R.id.button_laporan);

        // Placeholder label shown until `enableButton` replaces it with "Bantuan!".
        btnHelp.setText("Mendeteksi lokasi anda...");

        // Copies the saved profile into the `UserData` statics; `SendData` reads `UserData.KTP`
        // and `SendUDP` reads `KTP`, `Nama`, `Alamat` and `NoHp` from there.
        UserData.NoHp = UserPref.getNoHp(getBaseContext());
        UserData.KTP = UserPref.getNoKtp(getBaseContext());
        UserData.Nama = UserPref.getNama(getBaseContext());
        UserData.gcmID = UserPref.getGcmId(getBaseContext());
        UserData.gcmToken = UserPref.getGcmToken(getBaseContext());
        UserData.Alamat = UserPref.getAlamat(getBaseContext());

        Log.e("Registered As", UserData.Nama + " " + UserData.KTP);


        // `UserData.latitude` is a nullable box checked against null; `longitude` is unboxed on
        // the next line on the assumption that it was set together with latitude. A cached
        // location arms the buttons at once instead of waiting for a broadcast.
        if (UserData.latitude != null) {
            latitude = UserData.latitude;
            longitude = UserData.longitude;

            enableButton();
        }


        // The "Informasi Dini" and "Kegiatan Publik" buttons open the same `NewsActivity` and
        // differ only in the "mode" extra.
        btnInfoDini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkConnection();
                if (isConnected) {
                    Intent intent = new Intent(MainActivity_Old.this, NewsActivity.class);
                    intent.putExtra("mode", "Informasi Dini");
                    startActivity(intent);
                }
            }
        });

        btnEventPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkConnection();
                if (isConnected) {
                    Intent intent = new Intent(MainActivity_Old.this, NewsActivity.class);
                    intent.putExtra("mode", "Kegiatan Publik");
                    startActivity(intent);
                }
            }
        });


        btnPelayanan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkConnection();
                if (isConnected) {
                    Intent i = new Intent(MainActivity_Old.this, PelayananActivity.class);
                    startActivity(i);
                }
            }
        });

        btnLaporan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkConnection();
                if (isConnected) {
                    Intent i = new Intent(MainActivity_Old.this, LaporanActivity.class);
                    startActivity(i);
                }
            }
        });


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Handles only the notification item, and only when a connection is present.
        if (id == R.id.menu_notification) {
            checkConnection();

            if (isConnected) {
                Intent intent = new Intent(MainActivity_Old.this, NotificationActivity.class);
                startActivity(intent);
            }
        }

        // Always delegates to the superclass, even after starting `NotificationActivity`.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks after the user returns, for example from the location settings opened by the
        // alert. The showing-dialog test in `checkGPS` prevents a second alert from stacking on
        // the first.
        checkGPS();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in `onCreate`, so no broadcast reaches a destroyed activity.
        LocalBroadcastManager.getInstance(MainActivity_Old.this).unregisterReceiver(MyBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Missing extras default to 0.01, 0.01 and an accuracy of 2000. Each broadcast overwrites the
     * stored location and calls `enableButton` again, which rebinds all the listeners; the office
     * buttons read `latitude` and `longitude` at tap time in any case.
     */
    private BroadcastReceiver MyBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            latitude = intent.getDoubleExtra("latitude", 0.01);
            longitude = intent.getDoubleExtra("longitude", 0.01);
            accuracy = intent.getDoubleExtra("accuracy", 2000);

            enableButton();

            Log.e("Main Activity got Broadcast", "lat: " + latitude + " lon: " + longitude);
        }
    };


    /**
     * Arms the help button and the four office-list buttons. It can run more than once; each
     * `setOnClickListener` call replaces the previous listener. Only the background change is
     * posted with `runOnUiThread`, while the other view calls run on the caller's thread.
     */
    void enableButton() {
        gotLocation = true;
        btnHelp.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btnHelp.setBackgroundResource(R.drawable.round_button_red);
            }
        });

        btnHelp.setText("Bantuan!");

        alertDialogBuilderNomorKedua = new AlertDialog.Builder(MainActivity_Old.this);

        // trigger help
        btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkConnection();
                if (isConnected) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialogNomorKedua = alertDialogBuilderNomorKedua.create();

                            // Full-screen translucent dialog with no title, built from the
                            // second-number layout.
                            dialogNomorKedua = new Dialog(MainActivity_Old.this, android.R.style.Theme_Translucent);
                            dialogNomorKedua.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialogNomorKedua.setCancelable(true);
                            dialogNomorKedua.setContentView(R.layout.dialog_input_nomor_kedua);

                            final TextView title = (TextView) dialogNomorKedua.findViewById(R.id.txtDialogTitleNomorKedua);
                            final EditText editTextInputNomor = (EditText) dialogNomorKedua.findViewById(R.id.txtDialogInputNomorKedua);

                            Button btnSend = (Button) dialogNomorKedua.findViewById(R.id.btnDialogKirim);
                            Button btnCancel = (Button) dialogNomorKedua.findViewById(R.id.btnDialogBatal);

                            // the second phone number is only asked for when the battery is low
                            if (getBatteryLevel() > 30) {
                                title.setVisibility(View.GONE);
                                editTextInputNomor.setVisibility(View.GONE);
                            }

                            // Send dismisses the dialog, sets `nohp2` if the battery is low, then
                            // starts `SendData` with the KTP number and the coordinates as
                            // strings.
                            btnSend.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogNomorKedua.dismiss();

                                    // The battery is read again here, so it can differ from the
                                    // reading taken when the dialog opened. For example, if it was
                                    // 28 when the dialog opened and 31 now, the field was visible
                                    // but its text is ignored.
                                    if (getBatteryLevel() <= 30)
                                        nohp2 = editTextInputNomor.getText().toString();

                                    Log.e("Nomor HP 2", nohp2);
                                    Log.e("Akurasi", "" + UserData.accuracy);
                                    Log.e("GCMID", String.valueOf(UserData.gcmID));
                                    Log.e("GCM Token", UserData.gcmToken != null ? "set" : "null");
                                    Log.e("Battrey", "" + getBatteryLevel());

                                    // The argument order must match `requestHttpHelp(userIDHina,
                                    // lat, lon)`; `accuracy` and `nohp2` are not passed but read
                                    // from the fields.
                                    new SendData().execute(UserData.KTP, String.valueOf(latitude), String.valueOf(longitude));
                                }
                            });

                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogNomorKedua.cancel();
                                }
                            });

                            dialogNomorKedua.show();
                        }
                    });
                }
            }
        });


        // Each office button opens `KantorListActivity` with its own "mode" and the coordinates as
        // strings built by concatenation, so -6.2 is passed as "-6.2".
        btnKantorPolisi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkConnection();
                if (isConnected) {
                    Intent i = new Intent(MainActivity_Old.this, KantorListActivity.class);
                    i.putExtra("mode", "Kantor Polisi");
                    i.putExtra("lat", "" + latitude);
                    i.putExtra("lon", "" + longitude);
                    startActivity(i);
                }
            }
        });

        btnKantorPemerintahan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkConnection();
                if (isConnected) {
                    Intent i = new Intent(MainActivity_Old.this, KantorListActivity.class);
                    i.putExtra("mode", "Kantor Pemerintahan");
                    i.putExtra("lat", "" + latitude);
                    i.putExtra("lon", "" + longitude);
                    startActivity(i);
                }
            }
        });

        btnRumahSakit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkConnection();
                if (isConnected) {
                    Intent i = new Intent(MainActivity_Old.this, KantorListActivity.class);
                    i.putExtra("mode", "Rumah Sakit");
                    i.putExtra("lat", "" + latitude);
                    i.putExtra("lon", "" + longitude);
                    startActivity(i);
                }
            }
        });

        btnLayananPublik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkConnection();
                if (isConnected) {
                    Intent i = new Intent(MainActivity_Old.this, KantorListActivity.class);
                    i.putExtra("mode", "Layanan Publik");
                    i.putExtra("lat", "" + latitude);
                    i.putExtra("lon", "" + longitude);
                    startActivity(i);
                }
            }
        });
    }


    /**
     * Shows a non-cancelable progress dialog. `doInBackground` only enqueues an asynchronous
     * OkHttp call and returns, so `onPostExecute` runs before any reply arrives; the dialog is
     * dismissed by the OkHttp callbacks instead.
     */
    private class SendData extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Mengirim bantuan. Mohon tunggu.");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // Any exception thrown while building or enqueuing the request is only printed;
                // the callbacks never run in that case.
                requestHttpHelp(params[0], params[1], params[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

    }

    /**
     * Builds a multipart form from the arguments plus the "hina" value from `UserPref`, the
     * current `accuracy` field, a fresh battery reading and `nohp2`, then posts it asynchronously.
     * The server reply decides whether the screen moves to `LockActivity`.
     */
    public void requestHttpHelp(String userIDHina, String lat, String lon) throws Exception {
        RequestBody body = null;

        body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("user_no_ktp", userIDHina)
                .addFormDataPart("hina", UserPref.getMagicID(getBaseContext()))
                .addFormDataPart("lat", lat)
                .addFormDataPart("long", lon)
                .addFormDataPart("akurasi", String.valueOf(accuracy))
                .addFormDataPart("battery", String.valueOf(getBatteryLevel()))
                .addFormDataPart("nohp2", nohp2)
                .build();

        // This battery value is a separate reading from the one placed in the form above.
        Log.e("Send Help", "battery: " + String.valueOf(getBatteryLevel()));

        Request request = new Request.Builder()
                .url("https://api.example/index.php/api/Help")
                .post(body)
                .build();

        // OkHttp runs these callbacks on its own background thread, not on the main thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                try {
                    // A failed call only records a message, dismisses the progress dialog and
                    // shows the exception text in a snackbar.
                    gotResponse = "HTTP Request Failure";
                    progressDialog.dismiss();

                    MySnackBar.show(relativeLayoutMainActivity, e.getMessage().toString());
                    e.printStackTrace();

                    Log.e("response data", gotResponse);

                } catch (Exception ex) {
                    MySnackBar.show(relativeLayoutMainActivity, "Gagal memproses ke server, silahkan coba lagi");
                    Log.e(getClass().getName() + " Bantuan Exception", ex.getMessage().toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-success status is only recorded; the body is still read and parsed below.
                if (!response.isSuccessful())
                    gotResponse = "Unexpected code " + response;

                progressDialog.dismiss();

                // Reads the whole response body into a string; the body can be consumed only once.
                final String responseData = response.body().string();
                final Gson gson = new Gson();

                Log.e("response help", responseData);

                try {

                    HelpRequestEstimasi helpRequest = gson.fromJson(responseData, HelpRequestEstimasi.class);

                    // On a true response the lock flag is stored before `LockActivity` starts, and
                    // `finish` then removes this screen from the back stack.
                    if (helpRequest.getResponse()) {
                        LockingPref.setLock(getBaseContext(), true);

                        Intent i = new Intent(MainActivity_Old.this, LockActivity.class);
                        i.putExtra("lat", latitude);
                        i.putExtra("lon", longitude);
                        i.putExtra("accuracy", accuracy);

                        String estStr = "";
                        // An estimate of "00:00" is stored as "N/A"; any other value, such as
                        // "00:15", is stored as received.
                        if (helpRequest.getEstimasi().equals("00:00")) {
                            estStr = "N/A";
                        } else {
                            estStr = helpRequest.getEstimasi();
                        }
                        UserPref.setEstimated(getBaseContext(), estStr);

                        startActivity(i);
                        finish();
                    } else {
                        // On a false response the server's message is shown in a snackbar, posted
                        // to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MySnackBar.show(relativeLayoutMainActivity, helpRequest.getMessage().toString());
                            }
                        });
                    }

                } catch (Exception e) {
                    MySnackBar.show(relativeLayoutMainActivity, "Gagal memproses ke server, silahkan coba lagi");
                    Log.e("MainActivity_Old Bantuan Exception", e.getMessage().toString());
                }
            }
        });

    }


    /**
     * Reads the sticky `ACTION_BATTERY_CHANGED` intent by passing a null receiver, which registers
     * nothing, and scales the level to a percentage. Level 45 with scale 100 gives 45.0; level 3
     * with scale 10 gives 30.0, which callers treat as low because they test `> 30`.
     */
    public float getBatteryLevel() {
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Fall back to 50% when level or scale is unavailable
        if (level == -1 || scale == -1) {
            return 50.0f;
        }

        return ((float) level / (float) scale) * 100.0f;
    }


    private void checkGPS() {
        try {
            // Any exception in this check is swallowed silently.
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            Log.e("gps enabled", "" + gps_enabled);

            // Shows the alert only when GPS is off and no earlier alert is still on screen;
            // `showSettingsAlert` stores the shown dialog in `this.alertDialog` for this test.
            if (!gps_enabled && (alertDialog == null || !alertDialog.isShowing()))
                showSettingsAlert(getBaseContext(), "Location");

        } catch (Exception ex) {
        }
    }


    /**
     * A type of "Location" opens the location source settings; any other string opens the phone's
     * network settings class. The dialog cannot be cancelled, and its only button starts the
     * chosen settings screen.
     */
    public void showSettingsAlert(Context mContext, String type) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity_Old.this);
        final Intent intent;

        if (type.equals("Location")) {
            // Setting Dialog Title
            alertDialog.setTitle("GPS tidak aktif");

            intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

            alertDialog.setMessage("GPS anda tidak aktif. Harap aktifkan gps di menu pengaturan.");
        } else {
            // Setting Dialog Title
            alertDialog.setTitle("Network Disabled");

            intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName("com.android.phone",
                    "com.android.phone.NetworkSetting");

            alertDialog.setMessage("Network data is not enabled. Please set it active on setting menu.");
        }


        // On pressing Settings button
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(intent);
            }
        });


        alertDialog.setCancelable(false);

        // Showing Alert Message
        this.alertDialog = alertDialog.show();
    }


    /**
     * A null active network, meaning there is no network at all, counts as disconnected, as does a
     * network that is neither connected nor connecting. Only the disconnected case shows a
     * snackbar.
     */
    private void checkConnection() {
        ConnectivityManager connMgr = (ConnectivityManager) getBaseContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();

        if (!isConnected) {
            this.isConnected = false;
            MySnackBar.show(relativeLayoutMainActivity, "Koneksi data tidak aktif. Harap aktifkan koneksi data hp anda");

        } else {
            this.isConnected = true;
        }
    }


    /**
     * Joins KTP, name, address, phone number and coordinates with "/" into one string and sends it
     * as a single UDP datagram to a fixed host and port. Socket, host lookup and send errors are
     * printed only.
     */
    class SendUDP extends AsyncTask<String, Void, Void> {

        private Exception exception;

        @Override
        protected Void doInBackground(String... urls) {
            try {
                String messageStr = UserData.KTP + "/" + UserData.Nama + "/" + UserData.Alamat + "/" + UserData.NoHp + "/" + latitude + "/" + longitude;
                int server_port = 31337;
                DatagramSocket s = new DatagramSocket();

                InetAddress local = InetAddress.getByName("192.168.43.58");
                // `getBytes()` with no argument uses the platform default charset.
                byte[] message = messageStr.getBytes();
                int msg_length = message.length;
                DatagramPacket p = new DatagramPacket(message, msg_length, local,
                        server_port);

                s.send(p);
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
}
