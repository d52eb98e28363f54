/*
 * Fetches a list of recent earthquakes as XML over HTTP, converts it to JSON with XmlToJson and
 * parses it with Gson, then shows the entries in a list and as markers on a Google map. onCreate
 * sets up the toolbar, the user's position, the map, a failure dialog and the list adapter, then
 * starts GetDataGempa, whose background step calls requestGempa. The request listener appends the
 * parsed entries to gempaContentArrayList, which the adapter, the markers and the row click
 * handler all read. Markers are drawn either there, if the map is already ready, or later by
 * onMapReady through updateMarker. Any failure shows a dialog that either retries the fetch or
 * closes the screen.
 */
package com.teldarex.masyarakat.activity.CuacaGempa;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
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
import com.teldarex.masyarakat.entity.adapter.InfoGempaAdapter;
import com.teldarex.masyarakat.entity.content.InfoGempa.Gempa;
import com.teldarex.masyarakat.entity.request.InfoGempaRequest;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.util.ArrayList;

public class InformasiGempaActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * myLat and myLong are filled once in onCreate; lat and lon are overwritten by mAddMarker and
     * so hold the coordinates of the last marker added.
     */
    Double myLat, myLong, lat, lon;
    String provider;
    LocationManager locationManager;

    private GoogleMap googleMap;
    private GoogleApiClient client;
    RelativeLayout layoutProgressBar;
    ListView listViewGempa;
    ProgressDialog progressDialog;
    AlertDialog.Builder alertDialogBuilderFailed;
    AlertDialog alertDialogFailed;
    Handler handler;
    InfoGempaAdapter infoGempaAdapter;
    LinearLayout layoutGempa;
    ArrayList<LatLng> MarkerPoints;
    /**
     * Backs the list adapter by reference, feeds the markers and is looked up by position on row
     * clicks; entry 0 is the one the camera centres on.
     */
    ArrayList<Gempa> gempaContentArrayList = new ArrayList<>();

    String url_server = "";

    HttpRequest httpRequest;
    boolean isLoading = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_gempa);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        TextView txtToolbar = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        txtToolbar.setText("Informasi Gempa (beta)");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The check passes when UserData.latitude turns into the text "null", meaning no in-memory
        // value. The saved preference strings are then parsed instead, and Double.parseDouble
        // throws if they are not numeric.
        if(String.valueOf(UserData.latitude).equals("null")){
            myLat = Double.parseDouble(UserPref.getLatitude(getBaseContext()));
            myLong = Double.parseDouble(UserPref.getLongitude(getBaseContext()));
        } else {
            myLat = UserData.latitude;
            myLong = UserData.longitude;
        }

        handler = new Handler();

        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called later on the main thread, and googleMap stays null until then.
        mapFragment.getMapAsync(this);

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        layoutProgressBar = (RelativeLayout)findViewById(R.id.layoutProgress);


        progressDialog = new ProgressDialog(this);
        alertDialogBuilderFailed = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed with back (see setCancelable below), so the user must
        // pick: "Ya" closes it and starts a fresh fetch, "Tidak" closes the activity.
        alertDialogBuilderFailed
                .setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialogFailed.dismiss();
                        new GetDataGempa().execute();
                    }
                })
                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int id) {
                        alertDialogFailed.cancel();
                        finish();
                    }
                });
        alertDialogFailed = alertDialogBuilderFailed.create();
        alertDialogFailed.setCancelable(false);

        // The adapter keeps this same list, so calling notifyDataSetChanged after addAll is enough
        // to refresh the rows.
        infoGempaAdapter = new InfoGempaAdapter(this, gempaContentArrayList);

        layoutGempa = (LinearLayout)findViewById(R.id.layoutGempa);
        listViewGempa = (ListView)findViewById(R.id.listGempa);
        listViewGempa.setAdapter(infoGempaAdapter);

        new InformasiGempaActivity.GetDataGempa().execute();

        // Centres the map on the tapped entry. A value containing "LS" loses its " LS" suffix and
        // gains a minus sign, for example "3.45 LS" becomes -3.45. Any other value has " LU"
        // removed, and bujur is treated the same way with "BB" and " BT". A value with none of
        // these suffixes is passed to parseDouble unchanged.
        listViewGempa.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String lintang = gempaContentArrayList.get(position).getLintang();
                String lat;
                if(lintang.contains("LS")){
                    lat = "-" + lintang.replace(" LS","");
                } else {
                    lat = lintang.replace(" LU","");
                }
                String bujur = gempaContentArrayList.get(position).getBujur();
                String lon;
                if(bujur.contains("BB")){
                    lon = "-" +bujur.replace(" BB","");
                } else {
                    lon = bujur.replace(" BT","");
                }
                LatLng newPoint = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
                // The camera jumps to the point first, then animates to zoom level 8.
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(newPoint));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(8));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Covers the case where the data arrived before the map was ready, when requestGempa's
        // loop could not add any markers.
        updateMarker();
    }

    /**
     * Does nothing before the map is ready. Otherwise it posts to the main-thread handler, clears
     * every marker and re-adds one per entry, converting the suffixes as in the click handler.
     * Only entry 0 moves the camera.
     */
    public void updateMarker() {
        if (googleMap == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                googleMap.clear();
                for(int i=0 ; i<gempaContentArrayList.size() ; i++){
                    String lintang = gempaContentArrayList.get(i).getLintang();
                    String lat;
                    if(lintang.contains("LS")){
                        lat = "-" + lintang.replace(" LS","");
                    } else {
                        lat = lintang.replace(" LU","");
                    }
                    String bujur = gempaContentArrayList.get(i).getBujur();
                    String lon;
                    if(bujur.contains("BB")){
                        lon = "-" +bujur.replace(" BB","");
                    } else {
                        lon = bujur.replace(" BT","");
                    }
                    if(i == 0){
                        mAddMarker(gempaContentArrayList.get(i).getWilayah(), lat, lon, true);
                    } else {
                        mAddMarker(gempaContentArrayList.get(i).getWilayah(), lat, lon, false);
                    }
                }
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                // If neither fine nor coarse location is granted, a toast is shown and the
                // my-location layer stays off; the markers have already been added by then.
                if (ActivityCompat.checkSelfPermission(InformasiGempaActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(InformasiGempaActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getBaseContext(), "Aktifkan GPS anda untuk menggunakan menu ini", Toast.LENGTH_LONG).show();
                    return;
                }
                googleMap.setMyLocationEnabled(true);
            }
        });
    }

    /**
     * Shows a blocking progress dialog, then calls requestGempa off the UI thread. The dialog is
     * dismissed by the request listener, not by onPostExecute.
     */
    private class GetDataGempa extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Mengambil data. Mohon tunggu.");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            // requestGempa only builds and starts the HttpRequest. The response comes back later
            // through its listener, so this method returns before any data is there.
            requestGempa();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    private void requestGempa(){

            url_server = "http://data.bmkg.go.id/gempaterkini.xml";

            httpRequest = new HttpRequest(true, url_server, RequesMode.Get, new RequestListener() {
                @Override
                public void onFinish(Object result) {

                    // runOnUiThread runs each view change on the main thread, or at once if the
                    // listener is already on it.
                    progressDialog.dismiss();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            layoutProgressBar.setVisibility(View.GONE);
                        }
                    });

                    try{
                    final String filecontent = result.toString();

                    // The XML text becomes a JSON string that Gson maps onto InfoGempaRequest. A
                    // failure while parsing lands in the outer catch, which shows the failure
                    // dialog.
                    XmlToJson xmlToJson = new XmlToJson.Builder(filecontent).build();
                    final Gson gson = new Gson();
                    final InfoGempaRequest model = gson.fromJson(String.valueOf(xmlToJson.toString()), InfoGempaRequest.class);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                // Entries are appended to whatever the list already holds. The
                                // loop condition checks googleMap, so when the map is not ready no
                                // markers are added here and onMapReady draws them later. An
                                // exception part way through, such as an unparseable coordinate,
                                // shows the failure dialog, and entries added before it stay in
                                // the list.
                                gempaContentArrayList.addAll(model.getInfogempa().getGempa());
                                for(int i=0 ; googleMap != null && i<gempaContentArrayList.size() ; i++){
                                    String lintang = gempaContentArrayList.get(i).getLintang();
                                    String lat;
                                    if(lintang.contains("LS")){
                                        lat = "-" + lintang.replace(" LS","");
                                    } else {
                                        lat = lintang.replace(" LU","");
                                    }
                                    String bujur = gempaContentArrayList.get(i).getBujur();
                                    String lon;
                                    if(bujur.contains("BB")){
                                        lon = "-" +bujur.replace(" BB","");
                                    } else {
                                        lon = bujur.replace(" BT","");
                                    }
                                    // The camera is moved only for the first entry, so the map
                                    // ends up centred on entry 0 at zoom 8.
                                    if(i == 0){
                                        mAddMarker(gempaContentArrayList.get(i).getWilayah(), lat, lon, true);
                                    } else {
                                        mAddMarker(gempaContentArrayList.get(i).getWilayah(), lat, lon, false);
                                    }
                                }
                                infoGempaAdapter.notifyDataSetChanged();
                                } catch (Exception e){
                                    alertDialogFailed.show();
                                }
                            }
                        });
                    } catch (Exception e){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alertDialogFailed.show();
                            }
                        });

                    }
                    // Runs right after the UI runnables are posted, possibly before they have
                    // executed.
                    isLoading = false;
                }

                @Override
                public void onError(String message) {

                    // Dismisses the progress dialog and shows the same retry-or-close dialog used
                    // for parse failures.
                    progressDialog.dismiss();
                    isLoading = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alertDialogFailed.show();
                        }
                    });
                }
            });
            httpRequest.execute();
    }

    /**
     * Parses both strings with Double.parseDouble, and a NumberFormatException goes back to the
     * caller. It adds a marker with the custom icon and records the point in lat and lon. When
     * moveCamera is set, it centres the map there at zoom 8.
     */
    private void mAddMarker(String title, String latitude, String longitude, boolean moveCamera) {
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        LatLng newPoint = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));

        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude))).title(title);

        markerOptions.icon(BitmapDescriptorFactory
                .fromResource(R.drawable.ic_lokasi_gempa));

        googleMap.addMarker(markerOptions);
        lat = Double.parseDouble(latitude);
        lon = Double.parseDouble(longitude);
        if(moveCamera){
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(newPoint));
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(8));
        }


        // Without either location permission it returns quietly, with no toast as updateMarker
        // shows, and the marker already added stays on the map.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
    }
}
