/*
 * Shows a paged list of nearby police offices to a user who is outside the service area, lets them
 * call an office, and lets them confirm that help is finished. onCreate seeds the list from an
 * office JSON saved in preferences, then shows a notice dialog whose button loads the first server
 * page. Scrolling near the end loads later pages through GetDataKantorTerdekat, coordinated by the
 * shared page and isLoading fields. Confirming "done" runs GetData, which posts the user's
 * identifiers to an unlock endpoint. On a true response it clears the lock state, tells the
 * location service to stop and opens the main navigation screen.
 */
package com.teldarex.masyarakat.activity.Help;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.MainNavigationActivity;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.adapter.help.HelpKantorTerdekatAdapter;
import com.teldarex.masyarakat.entity.content.Help.DaftarKantor;
import com.teldarex.masyarakat.entity.request.Help.HelpRequestEstimasi;
import com.teldarex.masyarakat.entity.request.Help.HelpRequestKantorTerdekat;
import com.teldarex.masyarakat.entity.request.JSONBiasaRequest;
import com.teldarex.masyarakat.utils.LockingPref;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

public class HelpKantorTerdekatActivity extends AppCompatActivity {

    /**
     * Shows kantorTerdekatContentArrayList through kantorTerdekatAdapter. Item clicks index that
     * list by the row position.
     */
    ListView listViewKantorTerdekat;

    /**
     * Backing list for the adapter. It only grows: first from the stored JSON, then by appending
     * each page response. Nothing shown ever clears it.
     */
    ArrayList<DaftarKantor> kantorTerdekatContentArrayList = new ArrayList<>();
    HelpKantorTerdekatAdapter kantorTerdekatAdapter;

    LinearLayout layoutKantorTerdekat;
    /**
     * Raw office JSON read from preferences once, in onCreate.
     */
    String json;
    RelativeLayout btnHelpKantorTerdekatBantuanSelesai;

    AlertDialog.Builder alertDialogBuilder, alertDialogBuilderSelesai, alertDialogBuilderOpen, alertDialogBuilderFailed;
    AlertDialog alertDialog, alertDialogSelesai, alertDialogOpen, alertDialogFailed;
    /**
     * Reassigned by each request method, so it holds only the most recently started request.
     */
    HttpRequest httpRequest;
    /**
     * Rebuilt from the base address plus an endpoint path at the start of each request method.
     */
    String url_server = "";
    /**
     * Set to a marker string only when the unlock request fails.
     */
    String gotResponse = "";

    ProgressDialog progressDialog;

    RelativeLayout layoutProgressBar;

    /**
     * Coordinates sent with every page request. They are resolved once in onCreate.
     */
    Double myLat, myLong;

    /**
     * Last page number requested. The notice dialog asks for page 1. Scrolling increments it
     * before each request, and a network error decrements it. Example: page 3 fails, so page
     * returns to 2 and the next scroll asks for 3 again.
     */
    int page = 1;
    /**
     * True from a page task's onPreExecute until its listener finishes or errors. onScroll starts
     * no new request while it is set.
     */
    boolean isLoading = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_kantorterdekat);

        Fabric.with(this, new Crashlytics());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);

        TextView titleToolbar = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        titleToolbar.setText("Kantor Polisi Terdekat");

        myLat = UserData.latitude;
        myLong = UserData.longitude;

        // String.valueOf on a null Double yields "null", so this tests whether the static latitude
        // is unset. Only latitude is checked; both coordinates then come from the same source. The
        // stored strings must parse as doubles, or parseDouble throws.
        if (String.valueOf(UserData.latitude).equals("null")){
            myLat = Double.parseDouble(UserPref.getLatitude(getBaseContext()));
            myLong = Double.parseDouble(UserPref.getLongitude(getBaseContext()));
        }
        else {
            myLat = UserData.latitude;
            myLong = UserData.longitude;
        }

        // Used to build the notice dialog's title and message.
        final String namaAplikasi = getString(R.string.app_name);

        layoutProgressBar = (RelativeLayout) findViewById(R.id.layoutProgress);
        // One ProgressDialog is shared by every GetData run. It is shown in onPreExecute and
        // dismissed in both unlock listener paths, because onPostExecute does nothing.
        progressDialog = new ProgressDialog(this);

        btnHelpKantorTerdekatBantuanSelesai = (RelativeLayout) findViewById(R.id.btnHelpKantorBantuanSelesai);

        /*
            dialog keluar dari lokasi
        */
        alertDialogBuilderSelesai = new AlertDialog.Builder(this);
        // "Ya" closes the dialog and starts the unlock request. "Tidak" only cancels the dialog.
        alertDialogBuilderSelesai
                .setTitle("Bantuan sudah selesai?")
                .setMessage("Apakah anda sudah mendapatkan respon dari polisi terdekat?")
                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialogSelesai.cancel();
                    }
                })
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialogSelesai.dismiss();

                        new GetData().execute();
                    }
                });
        alertDialogSelesai = alertDialogBuilderSelesai.create();

        // The button does nothing else; the request waits for confirmation in the dialog.
        btnHelpKantorTerdekatBantuanSelesai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogSelesai.show();
            }
        });

        alertDialogBuilder = new AlertDialog.Builder(this);
        // This builder is reconfigured on every unlock failure, and a fresh dialog is created from
        // it each time.
        alertDialogBuilderFailed = new AlertDialog.Builder(this);

        // Reads the office JSON that was saved earlier. The parse below requires it to contain an
        // office list.
        json = UserPref.getHelpJSONDaftarKantor(getBaseContext());
        Gson gson = new Gson();
        /*
            deserialize json to gson
        */
        HelpRequestEstimasi requestContent = gson.fromJson(json, HelpRequestEstimasi.class);
        // The stored offices fill the list before any network page, so server results are appended
        // after them.
        kantorTerdekatContentArrayList.addAll(requestContent.getDaftarKantor());

        layoutKantorTerdekat = (LinearLayout) findViewById(R.id.layoutKantorTerdekat);
        listViewKantorTerdekat = (ListView) findViewById(R.id.listKantorTerdekat);

        kantorTerdekatAdapter = new HelpKantorTerdekatAdapter(HelpKantorTerdekatActivity.this, kantorTerdekatContentArrayList);
        listViewKantorTerdekat.setAdapter(kantorTerdekatAdapter);

        alertDialogBuilderOpen = new AlertDialog.Builder(this);

        // Shown as soon as the screen is created. Its only button requests the page held in page,
        // which is still 1 unless scrolling has already advanced it.
        alertDialogBuilderOpen
                .setTitle("Anda berada diluar area layanan " + namaAplikasi)
                .setMessage("Saat ini anda berada di kota dimana kantor polisinya tidak terintegrasi dengan sistem " + namaAplikasi + ". " +
                        "Anda dapat meminta bantuan kepada daftar kantor polisi dalam daftar berikut.")
                .setPositiveButton("Lanjutkan", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialogOpen.dismiss();
                        new GetDataKantorTerdekat().execute(String.valueOf(page));
                    }
                });

        alertDialogOpen = alertDialogBuilderOpen.create();
        alertDialogOpen.show();

        // Refreshes the list after the stored offices were added before the adapter was attached.
        kantorTerdekatAdapter.notifyDataSetChanged();

        // Dials the tapped office's number directly with ACTION_CALL. Without the CALL_PHONE
        // permission the tap returns silently, and no permission is requested.
        listViewKantorTerdekat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + kantorTerdekatContentArrayList.get(position).getNoTelp()));

                if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            }
        });

        listViewKantorTerdekat.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when fewer than visibleItemCount + 2 rows remain from the first visible
                // row to the end. Example: 20 items, first visible 12, 8 visible gives 20 − 12 =
                // 8, which is less than 10, so the next page loads.
                if ((totalItemCount - firstVisibleItem) < (visibleItemCount + 2) && !isLoading) {
                    // The page number advances before the request and is rolled back in
                    // onError.
                    page = page + 1;
                    new GetDataKantorTerdekat().execute(String.valueOf(page));
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen. The item is still passed on to the superclass
        // afterward.
        switch(item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the unlock request behind a modal progress dialog that cannot be cancelled.
     * doInBackground only builds and starts the HttpRequest; the dialog is dismissed by the
     * request's listener.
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
        protected Void doInBackground(String... params) {
            requestHttp();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Marks loading and shows the inline spinner, then requests the page number passed as the
     * first parameter. Results are handled by the listener inside requestKantorTerdekat.
     */
    private class GetDataKantorTerdekat extends AsyncTask<String, Void, Void>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isLoading = true;
            layoutProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(String... params) {
            requestKantorTerdekat(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Posts the stored KTP number and magic ID to the unlock endpoint. It handles success, a parse
     * failure and a network error separately.
     */
    public void requestHttp() {
        url_server = "https://op.layanan.example";
        url_server += "/index.php/api/unlock_luar_area";

        final ArrayList<Param> paramArrayList = new ArrayList<>();

        // If reading a preference throws, the remaining parameters are skipped. The request is
        // still sent with whatever was added.
        try {
            paramArrayList.add(new Param("user_no_ktp", UserPref.getNoKtp(getBaseContext())));
            paramArrayList.add(new Param("hina", UserPref.getMagicID(getBaseContext())));
        } catch (Exception ignored) {
        }

        httpRequest = new HttpRequest<>(true, url_server, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object result) {
                progressDialog.dismiss();

                String str = result.toString();

                Gson gson = new Gson();

                try {
                    JSONBiasaRequest jsonBiasaRequest = gson.fromJson(str, JSONBiasaRequest.class);

                    // Only a true response acts. A false response leaves the dialog dismissed and
                    // the screen open, with no message.
                    if (jsonBiasaRequest.getResponse()) {
                        // Tells the location service to stop before any stored state is cleared.
                        // The lock flags, the stored note and image, and the office JSON are then
                        // reset. Only after that does the main screen open and this one finish.
                        Intent intent = new Intent("unlocked-stoplocationservice");

                        LocalBroadcastManager.getInstance(HelpKantorTerdekatActivity.this.getBaseContext()).sendBroadcast(intent);

                        LockingPref.setLock(HelpKantorTerdekatActivity.this.getBaseContext(), false);
                        UserPref.setLocked(HelpKantorTerdekatActivity.this.getBaseContext(), false);
                        UserPref.setImageKet(HelpKantorTerdekatActivity.this.getBaseContext(), "");
                        UserPref.setKet(HelpKantorTerdekatActivity.this.getBaseContext(), "");
                        UserPref.setHelpJSONDaftarKantor(HelpKantorTerdekatActivity.this.getBaseContext(), null);
                        LockingPref.setLockedKantorTerdekat(HelpKantorTerdekatActivity.this.getBaseContext(), false);
                        Intent listaseks = new Intent(HelpKantorTerdekatActivity.this, MainNavigationActivity.class);
                        startActivity(listaseks);

                        HelpKantorTerdekatActivity.this.finish();

                    }
                } catch (Exception e) {
                    // Reached when the body does not parse as JSONBiasaRequest, or when the parsed
                    // object has no response value.
                    MySnackBar.show(layoutKantorTerdekat, "Gagal terhubung ke server, silahkan coba lagi. (Error code: #003)");
                }
            }

            @Override
            public void onError(String e) {
                // Marks the failure, then builds a retry dialog on the UI thread. "Ya" reruns
                // GetData and "Tidak" closes the screen. Because the dialog cannot be cancelled,
                // the user must pick one.
                gotResponse = "HTTP Request Failure";
                progressDialog.dismiss();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alertDialogBuilderFailed
                                .setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialogFailed.dismiss();

                                        new GetData().execute();
                                    }
                                })
                                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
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
        httpRequest.addParameterListParam(paramArrayList);
        httpRequest.execute();
    }

    /**
     * Posts the coordinates and the requested page number to the nearby-offices endpoint.
     */
    private void requestKantorTerdekat(String pagenumber) {
        url_server = "https://op.layanan.example";
        url_server += "/index.php/api/list_help_terdekat";

        final ArrayList<Param> paramArrayList = new ArrayList<>();

        try {
            paramArrayList.add(new Param("lat", String.valueOf(myLat)));
            paramArrayList.add(new Param("long", String.valueOf(myLong)));
            paramArrayList.add(new Param("page", String.valueOf(pagenumber)));
            // Logs the coordinates being sent, at error level.
            Log.e("lat lon", String.valueOf(myLat + " " + myLong));
        } catch (Exception ignored) {
        }

        httpRequest = new HttpRequest<>(true, url_server, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object result) {
                // The spinner is hidden first, whether or not the body parses.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layoutProgressBar.setVisibility(View.GONE);
                    }
                });

                String str = result.toString();

                Gson gson = new Gson();

                try {
                    // Each page's offices are appended, and the adapter is notified both directly
                    // and again through runOnUiThread.
                    HelpRequestKantorTerdekat helpRequestKantorTerdekat = gson.fromJson(str, HelpRequestKantorTerdekat.class);
                    kantorTerdekatContentArrayList.addAll(helpRequestKantorTerdekat.getDaftarKantor());

                    kantorTerdekatAdapter.notifyDataSetChanged();
                    // Reattaches the adapter only if the list holds a different one.
                    if (listViewKantorTerdekat.getAdapter() != kantorTerdekatAdapter) {
                        listViewKantorTerdekat.setAdapter(kantorTerdekatAdapter);
                    }
                    listViewKantorTerdekat.setVisibility(View.VISIBLE);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            kantorTerdekatAdapter.notifyDataSetChanged();
                        }
                    });

                } catch (Exception ignored) {
                }
                // Cleared on both success and parse failure, so the next scroll can load another
                // page.
                isLoading = false;
            }

            @Override
            public void onError(String e) {
                // On failure the page number, the flag and the spinner are reset. The list keeps
                // what it already had.
                page = page - 1;
                isLoading = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layoutProgressBar.setVisibility(View.GONE);
                    }
                });
            }
        });
        httpRequest.addParameterListParam(paramArrayList);
        httpRequest.execute();
    }
}
