/*
 * Shows a paged list of offices fetched from the server around the user's coordinates, then sends
 * a complaint or a report to the office the user taps. The intent extra "mode" picks the endpoints
 * and parameters: "pengaduan" versus any other value. onCreate resolves the coordinates, reads
 * cell-tower data and starts GetDataKantor, which calls requestNew on a background thread. Its
 * listener parses the reply into content, and the scroll listener asks for further pages. A tap
 * sets kantor_id and, after confirmation, runs ProcessingLaporanNew. That task merges
 * App.paramArrayList with office, phone, location and cell fields, posts them and parses the reply
 * in onPostExecute.
 */
package com.teldarex.masyarakat.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.Notification.NotificationActivity;
import com.teldarex.masyarakat.customview.MyLoadingDialog;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.adapter.KantorAdapter;
import com.teldarex.masyarakat.entity.content.KantorContent;
import com.teldarex.masyarakat.entity.request.JSONBiasaRequest;
import com.teldarex.masyarakat.entity.request.KantorRequest;
import com.teldarex.masyarakat.entity.request.LaporanKirimRequest;
import com.teldarex.masyarakat.utils.App;
import com.teldarex.masyarakat.utils.GPSChecker;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * Fields are shared between the UI thread, the AsyncTasks and the HttpRequest listeners; page,
 * isLoading and isFirstLoad together drive paging and which loading indicator is used.
 */
public class PilihPolresActivity extends AppCompatActivity{

    Context mContext;
    ListView listViewKantor;
    KantorAdapter adapter;
    /**
     * Backing list handed to the adapter by reference, so it is changed only inside runOnUiThread
     * blocks followed by notifyDataSetChanged.
     */
    List<KantorContent> content = new ArrayList<>();
    AlertDialog alertDialog;
    String url_server = "";
    AlertDialog.Builder alertDialogBuilder;
    AlertDialog.Builder alertDialogBuilderFailed;
    AlertDialog alertDialogFailed;
    HttpRequest httpRequest;
    ProgressDialog progressDialog;
    Handler handler;
    long totalSize = 0;
    String gotResponse = "";
    LatLng myLoc;
    Double lat, lon;
    GPSChecker gps;
    RelativeLayout layoutProgressBar;
    LinearLayout layoutMain, layoutKantorList, layoutDetail;
    ArrayList<LatLng> MarkerPoints;
    TextView txtDetailNama, txtDetailTelp, txtDetailAlamat, txtLoading, txtToolbarTitle;
    ImageView imgButtonCall;
    Dialog dialogLoading;
    AlertDialog.Builder alertDialogBuilderLoading;
    GsmCellLocation gsmCellLocation;
    CellLocation cellLocation;
    Toolbar toolbar;
    /**
     * Page number sent with list requests; it starts at 1, the scroll listener increments it, and
     * an error retry resends the current value.
     */
    int page = 1;
    /**
     * isLoading stops the scroll listener from starting a second load while one is pending;
     * isFirstLoad picks the full-screen loading dialog for the first load and the inline progress
     * bar for later ones.
     */
    boolean isLoading = false, isFirstLoad = true;

    /**
     * kantor_id is set when a row is tapped and read later by the upload; mode and laporan_type_id
     * come from the starting intent.
     */
    String kantor_id, mode, laporan_type_id;

    /**
     * Coordinates as strings, resolved once in onCreate and used for the list query URL and
     * parameters.
     */
    String strLat, strLong;

    /**
     * Filled by getGSMCellLocation; mcc keeps the int default 0 when the operator code could not
     * be read, which the upload treats as "no network data".
     */
    int mcc, mnc, lac, cid;

    MultipartBody.Builder multipartBody;
    public static MultipartBody.Builder multipartBodyLaporan, multipartBodyPengaduan, multipartBodyPelayanan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        progressDialog = new ProgressDialog(this);
        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_laporan_pilihkantor_list);
        layoutMain = findViewById(R.id.layoutKantorList);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);

        this.setSupportActionBar(toolbar);

        txtToolbarTitle = toolbar.findViewById(R.id.txtToolbarTitle);
        txtToolbarTitle.setText("Proses ke kantor :");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        layoutProgressBar = findViewById(R.id.layoutProgress);

        listViewKantor = findViewById(R.id.listViewKantor);

        mode = getIntent().getStringExtra("mode");
        laporan_type_id = getIntent().getStringExtra("laporan_type_id");

        MarkerPoints = new ArrayList<LatLng>();
        alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilderFailed = new AlertDialog.Builder(this);

        // If the stored coordinates cannot be read, the catch leaves myLoc null.
        try {
            myLoc = new LatLng(UserData.latitude, UserData.longitude);
        } catch (NullPointerException e) {

        }
        layoutKantorList = findViewById(R.id.layoutKantorList);
        layoutDetail = findViewById(R.id.layoutDetailKantor);
        txtDetailNama = findViewById(R.id.txtKantorDetailTitle);
        txtDetailAlamat = findViewById(R.id.txtKantorDetailAlamat);
        txtDetailTelp = findViewById(R.id.txtKantorDetailNoTelp);
        imgButtonCall = findViewById(R.id.btnCall);

        adapter = new KantorAdapter(this, content, "Kantor Polisi");
        listViewKantor.setAdapter(adapter);

        handler = new Handler();

        // String.valueOf returns "null" for a null reference, so this checks whether a live fix
        // exists; with none, the coordinates saved in UserPref are used instead.
        if (String.valueOf(UserData.latitude).equals("null")) {
            strLat = String.valueOf(UserPref.getLatitude(getBaseContext()));
            strLong = String.valueOf(UserPref.getLongitude(getBaseContext()));
        } else {
            strLat = String.valueOf(UserData.latitude);
            strLong = String.valueOf(UserData.longitude);
        }

        Log.e("strLat: " + strLat, "strLong: " + strLong);

        // Cell data is read once here so the first upload can include it; the upload's error retry
        // reads it again.
        getGSMCellLocation();

        alertDialogBuilderLoading = new AlertDialog.Builder(this);

        // The loading dialog must exist before the first GetDataKantor runs, because its
        // onPreExecute shows it while isFirstLoad is true.
        dialogLoading = new MyLoadingDialog(this, R.layout.dialog_loading);
        txtLoading = dialogLoading.findViewById(R.id.txtLoadingMessage);

        new GetDataKantor().execute(String.valueOf(page));

        listViewKantor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Both branches reuse the same builder, so each tap replaces the previous buttons;
                // they differ only in dialog text and both start ProcessingLaporanNew with the
                // kantor_id captured here.
                kantor_id = content.get(i).getId();
                if (mode.equals("pengaduan")) {
                    alertDialogBuilder
                            .setTitle("Kirim pengaduan?")
                            .setMessage("Anda akan mengirimkan pengaduan disertai dengan lokasi anda saat ini. Lanjutkan?")
                            .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    new ProcessingLaporanNew().execute();
                                }
                            })
                            .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // alertDialog holds the dialog created just below, so Tidak
                                    // closes the dialog that is being shown.
                                    alertDialog.cancel();
                                }
                            });

                    alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else {
                    alertDialogBuilder
                            .setTitle("Kirim Laporan?")
                            .setMessage("Anda akan mengirimkan laporan disertai dengan lokasi anda saat ini kepada kantor polisi yang anda pilih. Lanjutkan?")
                            .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    new ProcessingLaporanNew().execute();
                                }
                            })
                            .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    alertDialog.cancel();
                                }
                            });

                    alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }
        });

        listViewKantor.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Load the next page when the end of the list comes near
                if (totalItemCount - firstVisibleItem < visibleItemCount + 2) {

                    if (!isLoading) {
                        // The page advances before the request runs. In modes other than
                        // "pengaduan" the reply replaces the list instead of extending it.
                        page++;
                        new GetDataKantor().execute(String.valueOf(page));
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // App.paramArrayList is a shared static list that the upload copies, so it is emptied when
        // this screen ends and its entries are not carried into a later submission.
        App.paramArrayList.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow simply closes this screen.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on GetDataKantor's background thread. The coordinates go into the query string for both
     * endpoints, and the form parameters depend on mode. Only "pengaduan" sends pageNumberIn; the
     * other branch sends the user's id fields, kantor_type_id "1" and laporan_type_id.
     */
    public void requestNew(String pageNumberIn) {

        String apiPath = "https://api.server.example/index.php/api/kantor_pelayanan?longitude=" + strLong + "&latitude=" + strLat;

        if(mode.equals("pengaduan")) {
            apiPath = "https://api.server.example/index.php/api/kantor_polisi_pengaduan?longitude=" + strLong + "&latitude=" + strLat;
        }

        ArrayList<Param> params = new ArrayList<>();

        try {
            if(mode.equals("pengaduan")) {
                params.add(new Param("lat", String.valueOf(strLat)));
                params.add(new Param("long", String.valueOf(strLong)));
                params.add(new Param("pengaduan", getIntent().getStringExtra("contentPengaduan")));
                params.add(new Param("page", pageNumberIn));
            } else {
                params.add(new Param("user_no_ktp", UserPref.getNoKtp(getBaseContext())));
                params.add(new Param("hina", UserPref.getMagicID(getBaseContext())));
                params.add(new Param("kantor_type_id", "1"));
                params.add(new Param("laporan_type_id", laporan_type_id));
            }
        } catch (Exception e) {

        }

        responseString = "";
        // The listener's view changes are posted with runOnUiThread, because the view changes are
        // made inside that callback.
        httpRequest = new HttpRequest(true, apiPath, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object response) {
                dialogLoading.dismiss();
                // Clearing isLoading here lets the scroll listener request the next page once this
                // reply has arrived.
                isLoading = false;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hides whichever indicator GetDataKantor.onPreExecute showed: the dialog
                        // on the first load, the inline progress bar afterwards.
                        if (isFirstLoad) {
                            dialogLoading.dismiss();
                            isFirstLoad = false;
                        } else {
                            layoutProgressBar.setVisibility(View.GONE);
                        }
                    }
                });

                final String jsonString = response.toString();

                Gson gson = new Gson();

                try {
                    final KantorRequest request = gson.fromJson(jsonString, KantorRequest.class);

                    // On success, "pengaduan" mode appends the page to the list, and other modes
                    // replace it. A false success flag leaves the list unchanged. A reply that
                    // cannot be parsed ends in the catch and shows a snackbar.
                    if (request.getSuccess()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!mode.equals("pengaduan")) {
                                    content.clear();
                                }
                                content.addAll(request.getKantorContent());
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (Exception e) {
                    MySnackBar.show(layoutKantorList, "Gagal terhubung ke server. Silahkan coba lagi");
                }
            }

            @Override
            public void onError(String error) {
                dialogLoading.dismiss();
                // A null error skips the dialog. Otherwise Ya resends the current page and Tidak
                // closes the screen; setCancelable(false) forces one of the two choices.
                if (!String.valueOf(error).equals("null")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alertDialogBuilderFailed
                                    .setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                    .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                    .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            alertDialogFailed.dismiss();
                                            new GetDataKantor().execute(String.valueOf(page));
                                        }
                                    })
                                    .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            alertDialogFailed.cancel();
                                            finish();
                                        }
                                    });

                            alertDialogFailed = alertDialogBuilderFailed.create();
                            alertDialogFailed.setCancelable(false);
                            alertDialogFailed.show();
                        }
                    });
                }
            }
        });

        httpRequest.addParameterListParam(params);
        httpRequest.execute();
    }

    /**
     * onPreExecute runs on the UI thread before the background work, so isLoading is already true
     * when execute returns. doInBackground only starts the HTTP call, and results arrive through
     * requestNew's listener, which is why onPostExecute is empty.
     */
    private class GetDataKantor extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isLoading = true;
            if (isFirstLoad) {
                txtLoading.setText("Menyiapkan data. Mohon tunggu.");
                dialogLoading.show();
            } else {
                layoutProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Void doInBackground(String... strings) {
            requestNew(strings[0]);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }

    /**
     * Written by the upload's onFinish listener and returned by uploadFile; reset before each
     * request.
     */
    String responseString;
    /**
     * Shows the loading dialog, posts the submission in the background and turns the server reply
     * into a confirmation dialog, a move to another screen or a snackbar.
     */
    private class ProcessingLaporanNew extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            txtLoading.setText("Mengirim " + mode + ". Mohon tunggu.");
            dialogLoading.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // updating progress bar value
            progressDialog.setProgress(progress[0]);

        }

        @Override
        protected String doInBackground(Void... arg0) {
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            // The base URL is reassigned on each call, so repeated uploads do not keep appending
            // path segments.
            url_server = "https://api.server.example";

            if (mode.equals("pengaduan")) {
                url_server = url_server + "/index.php/api/Post_pengaduan";
            } else {
                url_server = url_server + "/index.php/api/Post_laporan";
            }

            ArrayList<Param> params = new ArrayList<>();
            try {
                // The shared static list is copied first, so its entries come before the office,
                // phone, location and cell fields added below.
                params.addAll(App.paramArrayList);

                if(mode.equals("pengaduan")) params.add(new Param("pengaduan", getIntent().getStringExtra("contentPengaduan")));
                // The tapped office id is sent under two parameter names, kantor_polisi_id and
                // kantor_id.
                params.add(new Param("kantor_polisi_id", kantor_id));
                params.add(new Param("kantor_id", kantor_id));
                params.add(new Param("nohp", UserPref.getNoHp(getBaseContext())));

                // Same null test as in onCreate. Without a live fix the saved coordinates are sent
                // with akurasi "-"; otherwise the live values are sent with their accuracy.
                if(String.valueOf(UserData.latitude).equals("null")) {
                    params.add(new Param("lat", UserPref.getLatitude(getBaseContext())));
                    params.add(new Param("long", UserPref.getLongitude(getBaseContext())));
                    params.add(new Param("akurasi", "-"));
                } else {
                    params.add(new Param("lat", UserData.latitude));
                    params.add(new Param("long", UserData.longitude));
                    params.add(new Param("akurasi", UserData.accuracy));
                }

                // mnc is only sent together with mcc, and only when getGSMCellLocation parsed an
                // operator code; 0 is the field default.
                if(mcc != 0) {
                    params.add(new Param("mnc", mnc));
                    params.add(new Param("mcc", mcc));
                }

                // cid and lac are sent only when a GSM cell location was obtained at some point;
                // they keep the values from the last successful read.
                if(!String.valueOf(gsmCellLocation).equals("null")) {
                    params.add(new Param("cid", cid));
                    params.add(new Param("lac", lac));
                }

                for(int i = 0 ; i < params.size() ; i ++) {

                }
            } catch (Exception e) {

            }

            responseString = "";
            // onFinish stores the body in responseString, which uploadFile returns after execute;
            // onError shows the retry dialog.
            httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
                @Override
                public void onFinish(Object response) {
                    responseString = response.toString();
                }

                @Override
                public void onError(final String error) {
                    dialogLoading.dismiss();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alertDialogBuilderFailed
                                    .setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                    .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                    .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            alertDialogFailed.dismiss();
                                            // The retry refreshes cell data before starting a new
                                            // upload task, so it sends current tower values; Tidak
                                            // closes the screen.
                                            getGSMCellLocation();
                                            new ProcessingLaporanNew().execute();
                                        }
                                    })
                                    .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            alertDialogFailed.cancel();
                                            finish();
                                        }
                                    });

                            alertDialogFailed = alertDialogBuilderFailed.create();
                            alertDialogFailed.setCancelable(false);
                            alertDialogFailed.show();
                        }
                    });
                }
            });

            httpRequest.addParameterListParam(params);
            httpRequest.execute();

            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            // String.valueOf turns a null result into "null". An empty or null body makes Gson
            // return null or fail, so the getter call throws and the catch shows error #003.
            dialogLoading.dismiss();
            final String resultString = String.valueOf(result);

            Gson gson = new Gson();
            try {
                if (mode.equals("pengaduan")) {
                    final JSONBiasaRequest jsonBiasaRequest = gson.fromJson(result, JSONBiasaRequest.class);

                    // Success in "pengaduan" mode is decided by comparing the server message text,
                    // ignoring case. Any other message is shown to the user as is.
                    if (jsonBiasaRequest.getMessage().equalsIgnoreCase("Pengaduan berhasil")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A fresh builder is used so the confirmation dialog does not
                                // inherit the Ya/Tidak buttons set on the shared one.
                                alertDialogBuilder = new AlertDialog.Builder(PilihPolresActivity.this);
                                alertDialogBuilder
                                        .setTitle("Pengaduan Terkirim")
                                        .setMessage("Pengaduan anda telah kami terima. Terimakasih atas kepercayaan anda.")
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                alertDialog.dismiss();
                                                startActivity(new Intent(PilihPolresActivity.this, MainNavigationActivity.class));
                                                finish();
                                            }
                                        });

                                alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MySnackBar.show(layoutMain, jsonBiasaRequest.getMessage());
                            }
                        });
                    }
                } else {
                    LaporanKirimRequest request = gson.fromJson(resultString, LaporanKirimRequest.class);

                    // In report mode a true response flag opens NotificationActivity and closes
                    // this screen. A false flag shows error #005, separate from #003, which covers
                    // unparseable replies.
                    if (request.getResponse()) {
                        Intent intent = new Intent(PilihPolresActivity.this, NotificationActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MySnackBar.show(layoutMain, "Gagal terhubung ke server. Silahkan coba lagi beberapa saat. (Error code: #005)");
                            }
                        });
                    }
                }
            } catch (Exception e) {
                MySnackBar.show(layoutMain, "Gagal terhubung ke server. Silahkan coba lagi beberapa saat. (Error code: #003)");
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Reads the network operator code and GSM cell data into fields. The operator string is split
     * after three characters into mcc and mnc; for example "12345" gives mcc 123 and mnc 45. An
     * empty or short operator string throws, and the catch keeps the earlier values.
     */
    void getGSMCellLocation() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) PilihPolresActivity.this.getSystemService(Context.TELEPHONY_SERVICE);

            String networkOperator = telephonyManager.getNetworkOperator();
            mcc = Integer.parseInt(networkOperator.substring(0, 3));
            mnc = Integer.parseInt(networkOperator.substring(3));

            // Without either location permission the method returns early, so mcc and mnc are
            // updated but the cell fields are not.
            if (ActivityCompat.checkSelfPermission(PilihPolresActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(PilihPolresActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            cellLocation = telephonyManager.getCellLocation();
            Log.e("cell location", String.valueOf(cellLocation));
            Log.e("operator", String.valueOf(networkOperator));
            Log.e("mcc", String.valueOf(mcc));
            Log.e("mnc", String.valueOf(mnc));

            Log.e("get phone type", String.valueOf(telephonyManager.getPhoneType()));

            telephonyManager.getPhoneType();
            // On a phone whose cell location is not a GsmCellLocation, this cast throws and the
            // catch keeps the previous cid, lac and gsmCellLocation. A null result passes the cast
            // and skips the block below.
            gsmCellLocation = (GsmCellLocation) telephonyManager.getCellLocation();
            Log.e("gsmCellLocation",String.valueOf(gsmCellLocation));

            if(!String.valueOf(gsmCellLocation).equals("null")) {
                cid = gsmCellLocation.getCid();
                lac = gsmCellLocation.getLac();
                Log.e("gsmCellLocation", String.valueOf(gsmCellLocation));
                Log.e("cid", String.valueOf(gsmCellLocation.getCid()));
                Log.e("lac", String.valueOf(gsmCellLocation.getLac()));
                Log.e("psc", String.valueOf(gsmCellLocation.getPsc()));
            }
        } catch (Exception e) {

        }
    }
}
