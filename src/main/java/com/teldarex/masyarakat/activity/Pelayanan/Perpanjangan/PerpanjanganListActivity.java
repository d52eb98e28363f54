/*
 * Shows nearby offices for a renewal service, both as a list and as red markers on a Google map.
 * onCreate works out the user's position from UserData or saved preferences and runs GetData,
 * which passes the service mode and coordinates to request. request posts an OkHttp form call
 * whose callback parses the JSON into KantorRequest, refills the shared content list and draws
 * markers on the UI thread. The map arrives separately through onMapReady, so both it and onResume
 * redraw every marker from content via updateMarker, and the coordinates of the last marker drawn
 * feed the toolbar's directions item.
 */
package com.teldarex.masyarakat.activity.Pelayanan.Perpanjangan;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.Kantor.KantorDetailActivity;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.adapter.KantorAdapter;
import com.teldarex.masyarakat.entity.content.KantorContent;
import com.teldarex.masyarakat.entity.request.GoogleMapDestination;
import com.teldarex.masyarakat.entity.request.KantorRequest;
import com.teldarex.masyarakat.utils.GPSChecker;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements OnMapReadyCallback so the MapFragment can hand over the map asynchronously through
 * onMapReady.
 */
public class PerpanjanganListActivity extends AppCompatActivity implements OnMapReadyCallback{

    LinearLayout layoutKantorList,layoutDetail;

    Context mContext;
    OkHttpClient okHttpClient;
    private GoogleMap googleMap;
    ListView listViewKantor;
    /**
     * Office list shared by the adapter, the click listener and the marker redraw; it is refilled
     * in place on the UI thread so list positions keep matching entries.
     */
    List<KantorContent> content = new ArrayList<>();
    String url_server = "";
    String gotResponse = "";
    ProgressDialog progressDialog;
    LocationManager locationManager;
    /**
     * Position of the most recently added marker, set in mAddMarker and read by the directions
     * menu item; both stay null until a marker is drawn.
     */
    Double lat, lon;
    LatLng myLoc;
    /**
     * User position sent to the server with the office request.
     */
    Double myLat, myLong;
    String provider;
    TextView txtDetailNama, txtDetailAlamat, txtDetailTelp;
    ImageView imgButtonCall;
    GPSChecker gps;
    /**
     * Created on the main thread in onCreate, so runnables posted by updateMarker run on the UI
     * thread.
     */
    Handler handler;
    /**
     * Service name from the launching intent; it titles the toolbar, selects the server URL in
     * request and is forwarded to the detail screen.
     */
    String mode;


    public static class GoogleMapDirect {
        public static String distance = "";
        public static String estimasi = "";
    }
    GoogleMapDestination googleMapDestination;
    List<String> distance = new ArrayList<>();
    List<String> estimasi = new ArrayList<>();

    ArrayList<LatLng> MarkerPoints;

    Menu menu;

    /**
     * Builds the views, resolves the user's location, starts the office fetch and requests the
     * map; the fetch and the map can finish in either order, which is why both the response
     * callback and onMapReady draw markers.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        okHttpClient = new OkHttpClient();
        progressDialog = new ProgressDialog(this);

        setContentView(R.layout.activity_kantor_list);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(mToolbar);
        TextView mToolbarTitle = (TextView) mToolbar.findViewById(R.id.txtToolbarTitle);
        mToolbarTitle.setText(getIntent().getStringExtra("mode"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        listViewKantor = (ListView) findViewById(R.id.listViewKantor);
        mode = getIntent().getStringExtra("mode");

        MarkerPoints = new ArrayList<>();

        // String.valueOf gives the text null when UserData holds no latitude; the saved preference
        // strings are then parsed instead, and a missing or non-numeric value makes parseDouble
        // throw.
        if(String.valueOf(UserData.latitude).equals("null")){
            myLat = Double.parseDouble(UserPref.getLatitude(getBaseContext()));
            myLong = Double.parseDouble(UserPref.getLongitude(getBaseContext()));
        } else {
            myLat = UserData.latitude;
            myLong = UserData.longitude;
        }
        myLoc = new LatLng(myLat, myLong);

        layoutKantorList = (LinearLayout) findViewById(R.id.layoutKantorList);
        layoutDetail = (LinearLayout) findViewById(R.id.layoutDetailKantor);

        txtDetailNama = (TextView) findViewById(R.id.txtKantorDetailTitle);
        txtDetailAlamat = (TextView) findViewById(R.id.txtKantorDetailAlamat);
        txtDetailTelp = (TextView) findViewById(R.id.txtKantorDetailNoTelp);

        imgButtonCall = (ImageView) findViewById(R.id.btnCall);

        handler = new Handler();

        // Arguments are positional: GetData passes mode, latitude and longitude in that order to
        // request.
        new GetData().execute(mode,String.valueOf(myLat),String.valueOf(myLong));

        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        // Opens the detail screen for the tapped office; the position indexes content because the
        // adapter was built on that same list.
        listViewKantor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(PerpanjanganListActivity.this, KantorDetailActivity.class);
                    intent.putExtra("nama",content.get(position).getNama());
                    intent.putExtra("alamat",content.get(position).getAlamat());
                    intent.putExtra("notelp",content.get(position).getNoTelp());
                    intent.putExtra("lat",content.get(position).getLat());
                    intent.putExtra("foto",content.get(position).getFoto());
                    intent.putExtra("long",content.get(position).getLong());
                    intent.putExtra("mode",mode);
                    startActivity(intent);
                }
            });

    }

    @Override
    protected void onResume() {
        super.onResume();
        updateMarker();
    }

    /**
     * Home closes the screen; the direction item opens a Google Maps route to lat and lon, the
     * last marker drawn, e.g. daddr=-6.2,106.8. Before any marker exists both values are null and
     * the text null is sent in the URL.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        } else if(item.getItemId() == R.id.menu_direction){
            String a = String.valueOf(lat);
            String b = String.valueOf(lon);

            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?daddr="+a+","+b));
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Parses the string coordinates, adds a red marker titled with the office name, records the
     * position in lat and lon and moves the camera there at zoom 12, so after a loop over offices
     * the view rests on the last one.
     */
    private void mAddMarker(String judul, String alamat, String lintang, String bujur, String tipe) {
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        LatLng latLng = new LatLng (Double.parseDouble(lintang), Double.parseDouble(bujur));

        MarkerOptions marker = new MarkerOptions().position(
                new LatLng(Double.parseDouble(lintang), Double.parseDouble(bujur))).title(judul);

        marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
        googleMap.addMarker(marker);

        lat = Double.parseDouble(lintang);
        lon = Double.parseDouble(bujur);

        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(12));

        // Without fine or coarse location permission the my-location layer is left off; the marker
        // and camera move above have already happened.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        googleMap.setMyLocationEnabled(true);

    }



    /**
     * Stores the map and draws whatever offices have already arrived.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        updateMarker();
    }

    /**
     * Does nothing until onMapReady has stored the map; afterwards it clears the map and redraws
     * one marker per entry of content, so calling it again, as onResume does, does not duplicate
     * markers.
     */
    public void updateMarker()
    {
        if(googleMap == null){
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                googleMap.clear();
                for (int i = 0; i < content.size(); i++) {
                    mAddMarker(content.get(i).getNama(), content.get(i).getAlamat(), content.get(i).getLat(), content.get(i).getLong(),"0");
                }

                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                // When location permission is missing, a toast asks the user to enable GPS and the
                // my-location layer stays off.
                if (ActivityCompat.checkSelfPermission(PerpanjanganListActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(PerpanjanganListActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getBaseContext(), "Aktifkan GPS anda untuk menggunakan menu ini", Toast.LENGTH_LONG).show();
                    return;
                }
                googleMap.setMyLocationEnabled(true);
            }
        });
    }

    /**
     * Runs on GetData's background thread but only enqueues the call, so it returns before any
     * response; the progress dialog that GetData shows is closed in the callbacks below.
     */
    public void request(String params,String lat, String lon)
    {
        url_server = "https://server.example";
        String url = "";

        // Both recognised modes build the same endpoint with longitude before latitude, e.g.
        // ?longitude=106.8&latitude=-6.2; any other mode string leaves url empty.
        switch (params) {
            case "Perpanjangan SIM":
                url = url_server + "/index.php/api/kantor?longitude="+lon+"&latitude="+lat;
                break;
            case "Perpanjangan SKCK" :
                url = url_server + "/index.php/api/kantor?longitude="+lon+"&latitude="+lat;
                break;

        }

        // Form fields identify the user from saved preferences and fix the office type id at 1.
        MultipartBody formBody = null;
        try {
            formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("user_no_ktp",UserPref.getNoKtp(getBaseContext()))
                    .addFormDataPart("hina",UserPref.getMagicID(getBaseContext()))
                    .addFormDataPart("kantor_type_id","1")
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Request request = new Request.Builder()
                .post(formBody)
                .url(url)
                .build();


        // OkHttp runs these callbacks on its own worker thread, not the UI thread.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                gotResponse = "HTTP Request Failure";
                progressDialog.dismiss();
                e.printStackTrace();
                if(e.getMessage()!=null)
                {
                    MySnackBar.show(layoutKantorList, e.getMessage().toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status is only recorded in gotResponse; the dialog is still dismissed
                // and the body is still read and parsed below.
                if (!response.isSuccessful()) {
                    gotResponse = "Unexpected code " + response;
                }

                progressDialog.dismiss();

                final String data = response.body().string();
                Gson gson = new Gson();
                try {
                    // A parse failure or null result lands in the catch and shows the connection
                    // error snackbar; a false success flag leaves the screen unchanged.
                    final KantorRequest kantorRequest = gson.fromJson(data, KantorRequest.class);
                    if (kantorRequest.getSuccess()) {

                        //GoogleMap isnt support for multithread so that I use runOnUiThread
                        final KantorAdapter adapter = new KantorAdapter(PerpanjanganListActivity.this , content, "Kantor Polisi");

                        // Views and the map must be touched on the UI thread, so the list swap and
                        // the marker drawing are posted there.
                        PerpanjanganListActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Cleared and refilled rather than replaced, because the adapter
                                // created above and the click listener hold this same list object.
                                content.clear();
                                content.addAll(kantorRequest.getKantorContent());
                                listViewKantor.setAdapter(adapter);
                                // onMapReady draws the markers from content once the map exists.
                                if (googleMap == null) {
                                    return;
                                }
                                // Adds to whatever the map already shows; unlike updateMarker it
                                // does not clear the map first.
                                for (int i = 0; i < kantorRequest.getKantorContent().size(); i++) {
                                    mAddMarker(kantorRequest.getKantorContent().get(i).getNama()
                                            , kantorRequest.getKantorContent().get(i).getAlamat()
                                            , kantorRequest.getKantorContent().get(i).getLat()
                                            , kantorRequest.getKantorContent().get(i).getLong(),"20");
                                }
                            }
                        });

                    }
                } catch (Exception e ) {
                    // Reached when the JSON cannot be mapped to KantorRequest or any step of
                    // handling it throws.
                    MySnackBar.show(layoutKantorList,"Gagal terhubung ke server. Silahkan coba lagi");
                }
            }
        });
    }

    /**
     * Shows a non-cancelable progress dialog, then calls request off the main thread;
     * onPostExecute runs as soon as the call is enqueued, so it cannot react to the server's
     * answer.
     */
    private class GetData extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Mengambil data. Mohon tunggu.");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... arg0) {
            request(arg0[0],arg0[1],arg0[2]);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


        }
    }

    /**
     * Built in onCreate with the App Indexing API.
     */
    private GoogleApiClient client;

}
