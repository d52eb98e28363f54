/*
 * Shows a paged list of Halo PolisiKu entries for one month of the current year, and lets a
 * registered user open the complaint form. Each GetData task first marks a load as running. From
 * its background thread it then posts the list request and, once per activity, a menu-use count.
 * Replies arrive in requestNew's listener, which appends the page to content a second later or
 * marks the last page, then clears isLoading. The scroll listener asks for the next page near the
 * end of the list. The month spinner and the refresh menu clear the list, reset page and
 * isLastPage, and raise requestGeneration so older replies are ignored.
 */
package com.teldarex.masyarakat.activity.HaloPolisi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.github.clans.fab.FloatingActionButton;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.adapter.ListHaloPolisiKuAdapter;
import com.teldarex.masyarakat.entity.content.Polisi;
import com.teldarex.masyarakat.entity.request.RequestDataHaloPolisi;
import com.teldarex.masyarakat.utils.UserPref;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.OkHttpClient;

public class HaloPolisiActivity extends AppCompatActivity {

    Handler handler;
    /**
     * Shared by requestNew and requestContingMenuNew, so after a GetData run it holds whichever
     * request was built last.
     */
    HttpRequest httpRequest;
    OkHttpClient okHttpClient;
    /**
     * Blocking dialog used only for the first load; later loads show layoutProgressBar instead.
     */
    ProgressDialog progressDialog;
    ListView listNews;
    FloatingActionButton  fabPengaduanBaru;
    ArrayList<String> BulanList;
    Spinner spinnerBulan;
    /**
     * bulan holds the month number as text, "1" to "12", and is sent as the "bulan" parameter.
     */
    String bulan,tahun;

    /**
     * Backing list handed to the adapter, so every change here must be followed by
     * notifyDataSetChanged on the UI thread.
     */
    List<com.teldarex.masyarakat.entity.content.Polisi> content = new ArrayList<>();
    ListHaloPolisiKuAdapter adapter;
    String mode = "";
    AlertDialog alertDialog, alertDialogFailed;
    AlertDialog.Builder alertDialogBuilder, alertDialogBuilderFailed;
    boolean show = false;
    String url_server = "";
    String gotResponse = "";
    RelativeLayout layoutProgressBar;
    RelativeLayout rlLaporanKegiatanActivity;
    /**
     * 1-based page sent with each request; the scroll listener raises it and each restart of the
     * list sets it back to 1.
     */
    int page = 1;
    /**
     * True from GetData.onPreExecute until a reply of the current generation clears it; while true
     * the scroll listener starts no new page.
     */
    boolean isLoading = false;
    /**
     * Set once a reply reports no success, which ends the month's pages. The scroll listener then
     * starts no further page until the list starts over.
     */
    boolean isLastPage = false;
    /**
     * Raised whenever the list starts over. Replies to requests made before that are dropped.
     */
    int requestGeneration = 0;
    /**
     * Picks the blocking dialog for the very first load and the inline bar for later ones; the
     * first reply or error clears it.
     */
    boolean isFirstLoad = true;
    /**
     * Makes the menu-use count go out on the first GetData run only, not on later pages or
     * retries.
     */
    boolean menuClickCounted = false;
    Calendar c = Calendar.getInstance();
    int year = c.get(Calendar.YEAR);
    /**
     * Read once when the activity object is built; Calendar.MONTH is zero-based, so January is 0.
     */
    int month  = c.get(Calendar.MONTH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_halo_polisi);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        TextView txtTitle = toolbar.findViewById(R.id.txtToolbarTitle);
        txtTitle.setText("Halo PolisiKu");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        handler = new Handler();
        okHttpClient = new OkHttpClient();
        alertDialogBuilderFailed = new AlertDialog.Builder(this);
        progressDialog = new ProgressDialog(this);

        layoutProgressBar =  findViewById(R.id.layoutProgress);
        rlLaporanKegiatanActivity =  findViewById(R.id.rlNewsActivity);
        listNews = findViewById(R.id.listNews);
        spinnerBulan = this.<Spinner>findViewById(R.id.spinnerBulan);
        fabPengaduanBaru = this.<FloatingActionButton>findViewById(R.id.fabPengaduan);

        Calendar cal = Calendar.getInstance();
        // Converts to the 1-based month the request sends, e.g. March gives Calendar.MONTH 2 and
        // bulan "3".
        bulan =  String.valueOf(month+1);

        BulanList = new ArrayList<String>();
        init_bulan();
        // The adapter keeps init_bulan's order, so a spinner position is the month number.
        ArrayAdapter<String> adapter_state = new ArrayAdapter<String>(this,  android.R.layout.simple_spinner_dropdown_item, BulanList);
        spinnerBulan.setAdapter(adapter_state);
        spinnerBulan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, android.view.View v, int position, long id) {
                // posisi 0 adalah "Pilih Bulan", posisi lain sama dengan nomor bulan
                int postion = position;
                // A Spinner reports its initial selection (position 0) once laid out. This guard
                // keeps that from adding a request to the one started in onCreate. A picked month
                // starts its list over from page 1.
                if (postion >0){
                    // Position 3 is "Maret", so bulan becomes "3".
                    bulan  = String.valueOf(postion);
                    content.clear();
                    adapter.notifyDataSetChanged();
                    requestGeneration++;
                    isLastPage = false;
                    page = 1;
                    // The listener already runs on the UI thread, so this runnable runs at once;
                    // AsyncTask.execute has to be called from that thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new GetData().execute();
                        }
                    });

                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        fabPengaduanBaru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pengaduan hanya bisa dibuat bila no KTP sudah terdaftar
                if (String.valueOf(UserPref.getNoKtp(getBaseContext())).equals("null"))
                {
                    alertDialogBuilder = new AlertDialog.Builder(HaloPolisiActivity.this);
                    alertDialogBuilder
                            .setTitle("Anda belum terdaftar")
                            .setMessage("Mohon maaf. Anda dapat mengaktifkan fitur ini setelah mendaftarkan diri.")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();
                                }
                            });

                    alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
                else
                {
                    Intent intent = new Intent(HaloPolisiActivity.this, PengaduanHaloPolisiActivity.class);
                    startActivity(intent);
                }

            }
        });

        adapter = new ListHaloPolisiKuAdapter(this, content);
        listNews.setAdapter(adapter);
        listNews.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

        // execute runs onPreExecute right away, so isLoading is already true when the scroll
        // listener is attached. Without that, the first onScroll on the empty list (0 - 0 < 0 + 2)
        // would start page 2 alongside page 1.
        new GetData().execute();

        listNews.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when fewer than two rows remain past the visible window, e.g. 20 items,
                // first visible 12, 7 visible: 8 < 9, so the next page loads.
                if ((totalItemCount - firstVisibleItem) < (visibleItemCount + 2)){
                    if (!isLoading && !isLastPage){
                        // page is raised before the task starts, so requestNew reads the new page
                        // number.
                        page++;
                        new HaloPolisiActivity.GetData().execute();
                    }
                }
            }
        });

    }
    /**
     * Index 0 is the prompt and the months follow in order, so index i is month i.
     */
    public void init_bulan(){

        BulanList.add("Pilih Bulan");
        BulanList.add("Januari");
        BulanList.add("Februari");
        BulanList.add("Maret");
        BulanList.add("April");
        BulanList.add("Mei");
        BulanList.add("Juni");
        BulanList.add("Juli");
        BulanList.add("Agustus");
        BulanList.add("September");
        BulanList.add("Oktober");
        BulanList.add("November");
        BulanList.add("Desember");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the list and sets page back to 1 as the activity goes away.
        content.clear();
        page = 1;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        else if (item.getItemId() == R.id.menu_refresh){
            content.clear();
            adapter.notifyDataSetChanged();
            // Same restart as a month pick: replies from before this point are dropped and paging
            // starts over at page 1 for the current bulan.
            requestGeneration++;
            isLastPage = false;
            page = 1;
            new HaloPolisiActivity.GetData().execute();
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Runs on GetData's background thread. It posts page, hina, bulan and tahun, and its listener
     * fills content.
     */
    public void requestNew(){

        url_server = "https://api.server.example";
        url_server = "https://data.server.example/data_get/data_get2.php";
        ArrayList<Param> parameterlist = new ArrayList<>();
        // Captured so the listener can tell whether the list restarted while this request was in
        // flight.
        final int generation = requestGeneration;
        try {
            parameterlist.add(new Param("page", page));
            parameterlist.add(new Param("hina", String.valueOf(UserPref.getMagicID(getBaseContext()))));
            parameterlist.add(new Param("bulan", String.valueOf(bulan)));
            // The year comes from when the activity was created; only the month follows the
            // spinner.
            parameterlist.add(new Param("tahun", String.valueOf(year)));
           } catch (Exception e){}
        httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object result) {

                // Hides whichever indicator GetData.onPreExecute showed, choosing by isFirstLoad
                // the same way.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFirstLoad){
                            progressDialog.dismiss();
                            isFirstLoad = false;
                        } else {
                            layoutProgressBar.setVisibility(RelativeLayout.GONE);
                        }
                    }
                });


                String response = result.toString();
                Gson gson = new Gson();
                try{
                    final RequestDataHaloPolisi newsRequest = gson.fromJson(response, RequestDataHaloPolisi.class);
                    // Only "1" adds rows. Any other value marks the last page, and a null success
                    // field throws into the catch below.
                    if (newsRequest.getSuccess().equals("1")){                    
                        // The append waits 1000 ms and then checks the generation, so a restart
                        // during that second also drops this page.
                        handler .postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (generation == requestGeneration) {
                                            content.addAll(newsRequest.getPolisi());
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                                
                            }
                        },1000);
                    } else if (generation == requestGeneration) {
                        isLastPage = true;
                    }
                    // isLoading is cleared at once, not after the delayed append.
                    if (generation == requestGeneration) isLoading = false;
                }catch (Exception e){
                    if (generation == requestGeneration) isLoading = false;
                    MySnackBar.show(rlLaporanKegiatanActivity, "Gagal terhubung ke server, silahkan coba lagi");
                }
            }

            @Override
            public void onError(String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFirstLoad){
                            progressDialog.dismiss();
                            isFirstLoad = false;
                        } else {
                            layoutProgressBar.setVisibility(RelativeLayout.GONE);
                        }
                        alertDialogBuilderFailed
                                .setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title)) //Set Title
                                .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))//Set Pesan
                                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialogFailed.dismiss();
                                        // The retry reuses the current page and bulan, since
                                        // neither is changed on error.
                                        new HaloPolisiActivity.GetData().execute();

                                    }
                                })
                                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialogFailed.cancel();
                                        // Declining closes the whole screen.
                                        finish();
                                    }
                                });

                        alertDialogFailed = alertDialogBuilderFailed.create();
                        // Not cancelable, so the user must choose retry or leave.
                        alertDialogFailed.setCancelable(false);
                        alertDialogFailed.show();
                    }
                });

                // Cleared here without the generation check used in onFinish.
                isLoading = false;

            }
        });
        httpRequest.addParameterListParam(parameterlist);
        httpRequest.execute();

    }
    /**
     * Counts a "halopolisi" menu use on the first GetData run only, not on later pages or retries.
     * Its response is ignored.
     */
    public void requestContingMenuNew(){
        url_server = "https://api.server.example";
        url_server = url_server+"/index.php/api/count_menu_click";
        ArrayList parameterlist = new ArrayList<Param>();
        try {
            parameterlist.add(new Param("nama", "halopolisi"));
        } catch (Exception e){}
        // Replaces the httpRequest that requestNew just stored; each request is executed before
        // the field moves on.
        httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {

            @Override
            public void onFinish(Object result) {

            }

            @Override
            public void onError(String message) {

            }
        });
        httpRequest.addParameterListParam(parameterlist);
        httpRequest.execute();

    }   

    /**
     * Wraps one load: it shows progress on the UI thread, then sends the requests from a
     * background thread.
     */
    private class GetData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isLoading = true;
            if (isFirstLoad){
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Mengambil data. Mohon tunggu.");
                progressDialog.show();
            } else {
                layoutProgressBar.setVisibility(RelativeLayout.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            requestNew();
            // Checked and set on the background thread; only the first run after creation sends
            // the count.
            if (!menuClickCounted) {
                menuClickCounted = true;
                requestContingMenuNew();
            }
            // Nothing is returned; results arrive through requestNew's listener, not
            // onPostExecute.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }
}
