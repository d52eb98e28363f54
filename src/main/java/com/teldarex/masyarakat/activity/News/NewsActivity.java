/*
 * Shows a paged, endlessly scrolling list of news rows for the mode given in the launching intent:
 * "Berita", "Informasi Dini" or "Informasi Dini by Kota". The GetData task turns on a loading
 * indicator and then calls requestNew off the UI thread. requestNew posts the page request and
 * parses the reply into one of two backing lists. After a one-second delay the rows are appended
 * on the UI thread. The scroll listener, the refresh menu item and the retry dialog all start
 * loads through GetData, and they coordinate through the shared fields page, isLoading,
 * isLastPage, isFirstLoad and loadGeneration. The first load also posts a single menu-click
 * counter request.
 */
package com.teldarex.masyarakat.activity.News;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.PilihKotaActivity;
import com.teldarex.masyarakat.customview.MyLoadingDialog;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.adapter.news.NewsAdapter;
import com.teldarex.masyarakat.entity.adapter.news.NewsBeritaHatiAdapter;
import com.teldarex.masyarakat.entity.content.News.NewsBeritaHatiContent;
import com.teldarex.masyarakat.entity.content.News.NewsContent;
import com.teldarex.masyarakat.entity.request.News.NewsRequest;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;

public class NewsActivity extends AppCompatActivity {

    Handler handler;
    OkHttpClient okHttpClient;
    HttpRequest httpRequest;

    RelativeLayout layoutProgressBar;
    ProgressDialog progressDialog;

    RelativeLayout rlNewsActivity;
    ListView listNews;

    NewsAdapter adapter;
    /**
     * Backs NewsAdapter for every mode except "Berita". contentBeritaHati below backs the "Berita"
     * adapter, and only one of the two adapters is created for each activity.
     */
    List<NewsContent> content = new ArrayList<>();

    NewsBeritaHatiAdapter adapterBeritaHati;
    List<NewsBeritaHatiContent> contentBeritaHati = new ArrayList<>();

    String mode = "", url_server = "", gotResponse = "";
    /**
     * The page number starts at 1 and is sent as the "page" parameter. For "Berita" it is also put
     * in the query string. It goes up by one each time the scroll listener asks for more rows.
     */
    int page = 1;
    /**
     * Set in onPreExecute and cleared by the request callbacks once rows are added or the request
     * fails. While it is true the scroll listener does not start another page.
     */
    boolean isLoading = false;
    /**
     * Picks the indicator for a load: the full-screen loading dialog while true, the inline
     * progress layout after that. It is cleared by the first onFinish or onError.
     */
    boolean isFirstLoad = true;
    /**
     * Set when a page comes back with zero items. It stops further scroll loads until a refresh
     * resets it.
     */
    boolean isLastPage = false;
    boolean menuClickCounted = false;
    /**
     * Each requestNew captures this value, and a refresh increments it, so callbacks from older
     * requests return without adding rows. Example: page 2 is requested with generation 0, then
     * refresh makes it 1; when page 2 arrives, 0 != 1 and it is dropped.
     */
    int loadGeneration = 0;


    Dialog dialogLoading;
    TextView txtLoading;
    AlertDialog.Builder alertDialogBuilderLoading, alertDialogBuilderFailed;
    AlertDialog alertDialogFailed;

    /**
     * Stays null for an unregistered user; these are sent to the server only when the user is
     * registered.
     */
    Double myLat, myLong;
    String modeTitle, nama = "";

    String[] news_title, news_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);

        // The intent must carry a "mode" extra, or this equals call throws. Only "Informasi Dini"
        // gets the "Informasi Terkini" title, and every other mode gets "Berita Terbaru"; the
        // by-Kota mode then overrides it just below.
        if (getIntent().getStringExtra("mode").equals("Informasi Dini")){
            modeTitle = "Informasi Terkini";
        } else {
            modeTitle = "Berita Terbaru";
        }

        if (getIntent().getStringExtra("mode").equals("Informasi Dini by Kota")){
            toolbarTitle.setText("Info Dini Kota "+getIntent().getStringExtra("kota"));
        } else {
            toolbarTitle.setText(modeTitle);
        }


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

// Alert Dialog
        alertDialogBuilderLoading = new AlertDialog.Builder(this);
        // txtLoading is looked up inside the dialog's own view, so later loading messages are set
        // on the dialog and not on the activity layout.
        dialogLoading = new MyLoadingDialog(this, R.layout.dialog_loading);
        txtLoading = (TextView) dialogLoading.findViewById(R.id.txtLoadingMessage);

        handler = new Handler();
        okHttpClient = new OkHttpClient();

        alertDialogBuilderFailed = new AlertDialog.Builder(this);
        progressDialog = new ProgressDialog(this);

        layoutProgressBar = (RelativeLayout) findViewById(R.id.layoutProgress);
        rlNewsActivity = (RelativeLayout) findViewById(R.id.rlNewsActivity);
        listNews = (ListView) findViewById(R.id.listNews);
        mode = getIntent().getStringExtra("mode");

        // For a registered user, coordinates come from UserData when its latitude is set and from
        // stored preferences otherwise. String.valueOf on a null Double gives "null", which is how
        // the unset case is detected. The inner registration check repeats the outer one.
        if (UserPref.getRegistered(getBaseContext())) {
            if (String.valueOf(UserData.latitude).equals("null")){
                if (UserPref.getRegistered(getBaseContext())){
                    myLat = Double.parseDouble(UserPref.getLatitude(getBaseContext()));
                    myLong = Double.parseDouble(UserPref.getLongitude(getBaseContext()));
                }
            } else {
                myLat = UserData.latitude;
                myLong = UserData.longitude;
            }

        }




        // "Berita" rows open a web view detail with the row's URL. All other modes open
        // NewsDetailActivity with the row id and the current UserData.address.
        if (mode.equals("Berita")) {
            adapterBeritaHati = new NewsBeritaHatiAdapter(this, contentBeritaHati);
            listNews.setAdapter(adapterBeritaHati);

            listNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(NewsActivity.this, NewsDetailWebviewActivity.class);
                    intent.putExtra("id", ""+contentBeritaHati.get(i).getId());
                    intent.putExtra("mode", mode);
                    intent.putExtra("url_berita", contentBeritaHati.get(i).getUrlAll());
                    startActivity(intent);
                }
            });

        } else {
            adapter = new NewsAdapter(this, content);
            listNews.setAdapter(adapter);

            listNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(NewsActivity.this, NewsDetailActivity.class);
                    intent.putExtra("id", ""+content.get(i).getId());
                    intent.putExtra("alamat", ""+UserData.address);
                    intent.putExtra("mode", mode);
                    startActivity(intent);
                }
            });

        }

        // execute runs onPreExecute on this thread, so isLoading is already true when the scroll
        // listener below is attached. Any onScroll fired by attaching it therefore cannot queue a
        // second page 1.
        new GetData().execute(mode, String.valueOf(page));

        listNews.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Triggers when fewer than visibleItemCount + 2 rows lie at or below the first
                // visible one. Example: total 10, first 5, visible 4 gives 10 - 5 = 5 < 6, so the
                // next page loads. An empty list (0 - 0 = 0) also triggers.
                if (((totalItemCount - firstVisibleItem) < visibleItemCount + 2) && !isLoading && !isLastPage) {
                    // The page is incremented before its request, so a failed load leaves page
                    // pointing at the page that failed, and the retry dialog requests that same
                    // page again.
                    page++;
                    new GetData().execute(mode, String.valueOf(page));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the NewsAdapter list and the page counter when the activity is destroyed.
        content.clear();
        page = 1;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news_list, menu);

        // Only the "Informasi Dini" mode adds the "Pilih Kota" item. Its id 1 is matched in
        // onOptionsItemSelected.
        if (mode.equals("Informasi Dini")){
            menu.add(0, 1, 0, "Pilih Kota");
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menu_refresh) {
            // Refresh empties both lists and notifies whichever adapter exists. It bumps
            // loadGeneration so pending callbacks are discarded, then reloads from page 1.
            // isFirstLoad is already false by then, so the inline progress bar is used instead of
            // the dialog.
            content.clear();
            contentBeritaHati.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (adapterBeritaHati != null) {
                adapterBeritaHati.notifyDataSetChanged();
            }
            loadGeneration++;
            isLastPage = false;
            page = 1;
            new GetData().execute(mode, String.valueOf(page));

        } else if (item.getItemId() == 1) {
            // Opens the city picker in "Info Dini" mode and closes this list, so the user does not
            // return to it with Back.
            Intent intent = new Intent(this, PilihKotaActivity.class);
            intent.putExtra("mode", "Info Dini");
            startActivity(intent);
            finish();
        }
        // Returns the superclass result even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * onPreExecute runs on the UI thread and doInBackground on a worker thread. Loading state is
     * cleared by requestNew's callbacks, not by onPostExecute, which does nothing here.
     */
    private class GetData extends AsyncTask<String, String, String> {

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
        protected String doInBackground(String... strings) {
            // strings[0] is the mode and strings[1] the page number as text, matching every
            // execute call in this class.
            requestNew(strings[0], strings[1]);
            // Runs after requestNew has built and started its request. Both methods reassign the
            // shared url_server and httpRequest fields, so this call leaves them pointing at the
            // click-count request. The counter is posted only on the first load of this activity.
            if (!menuClickCounted) {
                // The flag is set before the call, so later loads skip the counter.
                menuClickCounted = true;
                requestContingMenuNew();
            }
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

    public void request(String mode, String page) {

    }

    public void requestNew(final String mode, final String page) {
        // Captured now so the delayed row update can tell whether a refresh happened in the
        // meantime.
        final int generation = loadGeneration;
        url_server = "https://backend.example";
        // Both info-dini modes use the same endpoint and differ only by the kota_id parameter
        // added below. "Berita" replaces the whole URL and carries the page in its query string. A
        // mode with no match leaves the bare base URL.
        switch (mode) {
            case "Informasi Dini":
                url_server += "/index.php/api/Info_dini";
                break;
            case "Informasi Dini by Kota":
                url_server += "/index.php/api/Info_dini";
                break;
            case "Berita":
                url_server = "http://beritahati.com/API-Berita.php?page="+page+"&aces=3";
                break;
        }

        ArrayList<Param> parameters = new ArrayList<>();
        try {
            parameters.add(new Param("page", page));

            // Reads the mode from the intent rather than the argument. Both hold the same value
            // because the mode field is taken from that extra.
            if (getIntent().getStringExtra("mode").equals("Informasi Dini by Kota")){
                parameters.add(new Param("kota_id", getIntent().getStringExtra("kota_id")));
            }

            // For a registered user in "Informasi Dini" mode, UserData.address is refreshed first.
            // It is reverse-geocoded when a live latitude exists, or taken from preferences
            // otherwise. Then address, lat and long go out as parameters. If geocoding finds
            // nothing, the previous address is sent.
            if (mode.equals("Informasi Dini") && UserPref.getRegistered(getBaseContext())) {
                try {
                    if (UserData.latitude != null) {
                        getGeoLocation();
                    } else {
                        UserData.address = UserPref.getAlamat(getBaseContext());
                    }
                } catch (Exception ex) {
                    Log.e("NewsActivity requestNew Exception", ex.getMessage().toString());
                }

                parameters.add(new Param("alamat", String.valueOf(UserData.address)));
                parameters.add(new Param("lat", String.valueOf(myLat)));
                parameters.add(new Param("long", String.valueOf(myLong)));
            }
        } catch (Exception ex) {
        }

        // Each callback first hides whichever loading indicator is showing, on the UI thread, and
        // then handles the reply.
        httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFirstLoad) {
                            dialogLoading.dismiss();
                            isFirstLoad = false;
                        } else {
                            layoutProgressBar.setVisibility(View.GONE);
                        }
                    }
                });

                String response = result.toString();
                final Gson gson = new Gson();

                // The "Berita" reply is a bare JSON array. Each element is mapped to a
                // NewsBeritaHatiContent with Gson, and an element that fails to read is skipped.
                if (mode.equals("Berita")){
                    try {
                        final JSONArray finalJsonArray = new JSONArray(response);

                        // Rows are added after a 1000 ms delay and on the UI thread, because the
                        // adapter must be notified there. The generation check runs at that point,
                        // so a refresh made during the delay still discards this page.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (generation != loadGeneration) {
                                            return;
                                        }
                                        for (int i=0; i<finalJsonArray.length(); i++){
                                            try {
                                                contentBeritaHati.add(gson.fromJson(finalJsonArray.get(i).toString(), NewsBeritaHatiContent.class));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        adapterBeritaHati.notifyDataSetChanged();
                                        // An empty array marks the last page, and scroll loading
                                        // stops.
                                        if (finalJsonArray.length() == 0) {
                                            isLastPage = true;
                                        }
                                        isLoading = false;
                                    }
                                });
                            }
                        }, 1000);
                        // isLoading is cleared in the delayed update, after the rows are added.
                    } catch (Exception ex){
                        Log.e("NewsActivity requestNew Exception", String.valueOf(ex.getMessage().toString()));
                        // A reply that is not a JSON array shows a connection-failure snackbar and
                        // adds no rows.
                        MySnackBar.show(rlNewsActivity, "Gagal terhubung ke server, silahkan coba lagi");
                    }
                } else {


                    try {

                        // Other modes reply with a JSON object mapped to NewsRequest, which
                        // carries a success flag and the page's items.
                        final NewsRequest newsRequest = gson.fromJson(response, NewsRequest.class);

                        // An unsuccessful reply clears isLoading at once, adds no rows and does
                        // not mark the last page.
                        if (newsRequest.getSuccess()) {

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {

                                            if (generation != loadGeneration) {
                                                return;
                                            }
                                            // An empty item list marks the last page; the addAll
                                            // below then adds nothing.
                                            if (newsRequest.getNewsContent().isEmpty()) {
                                                isLastPage = true;
                                            }
                                            content.addAll(newsRequest.getNewsContent());
                                            adapter.notifyDataSetChanged();
                                            isLoading = false;

                                        }
                                    });
                                }
                            }, 1000);
                        } else {
                            isLoading = false;
                        }
                    } catch (Exception ex) {
                        Log.e("NewsActivity requestNew Exception", String.valueOf(ex.getMessage().toString()));
                        MySnackBar.show(rlNewsActivity, "Gagal terhubung ke server, silahkan coba lagi");
                        isLoading = false;
                    }
                }

            }

            @Override
            public void onError(final String error) {
                // On failure the indicator is hidden and a non-cancelable dialog is shown. "Ya"
                // retries the current page through a new GetData, and "Tidak" closes the activity.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFirstLoad) {
                            dialogLoading.dismiss();
                            isFirstLoad = false;
                        } else {
                            layoutProgressBar.setVisibility(View.GONE);
                        }

                        alertDialogBuilderFailed.setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialogFailed.dismiss();
                                        new GetData().execute(mode, String.valueOf(page));
                                    }
                                })
                                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialogFailed.cancel();
                                        finish();
                                    }
                                });
                        // The builder is reused, so each error creates a new dialog, and
                        // alertDialogFailed always refers to the one the button handlers close.
                        alertDialogFailed = alertDialogBuilderFailed.create();
                        alertDialogFailed.setCancelable(false);
                        alertDialogFailed.show();

                    }
                });
                Log.e("NewsActivity", String.valueOf(error));
                // Cleared on the callback's thread right away, so a scroll can start a new load
                // while the error dialog is still showing.
                isLoading = false;
            }
        });
        httpRequest.addParameterListParam(parameters);
        httpRequest.execute();
    }

    public void requestContingMenuNew() {

        url_server = "https://backend.example";
        // Maps the mode to the menu name whose clicks are counted. An unmatched mode keeps the
        // previous nama, which starts empty. This counter is posted once, on the first load of the
        // activity, and its result is ignored.
        switch (mode) {
            case "Informasi Dini":
                nama = "infoterkini";
                break;
            case "Informasi Dini by Kota":
                nama = "infoterkini";
                break;
            case "Berita":
                nama = "berita";
                break;
        }

        // The endpoint is appended after the switch, so every mode posts to the same counter URL
        // and differs only in the "nama" value.
        url_server += "/index.php/api/count_menu_click";

        ArrayList<Param> parameters = new ArrayList<>();
        try {
            parameters.add(new Param("nama", nama));
        } catch (Exception ex) {
        }

        // Both callbacks are empty: the counter request changes no state in this activity, whether
        // it succeeds or fails.
        httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object result) {

            }

            @Override
            public void onError(final String error) {
            }
        });
        httpRequest.addParameterListParam(parameters);
        httpRequest.execute();
    }

    /**
     * Reverse-geocodes UserData.latitude and longitude to at most one address and stores its lines
     * in UserData.address. It is called from requestNew inside doInBackground, so this blocking
     * lookup runs off the UI thread. An IOException, an out-of-range coordinate or an empty result
     * leaves UserData.address unchanged.
     */
    public void getGeoLocation() {
        Geocoder geocoder;
        List<Address> addresses = null;
        geocoder = new Geocoder(this, Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(UserData.latitude, UserData.longitude, 1);

        } catch (IOException e) {
            Log.e("Address #001 : ", "Address #001 : " + e.getMessage());
        } catch (IllegalArgumentException e2) {
            Log.e("Address #002 : ", "Address #002 : " + ". Latitude = " + UserData.latitude + ", Longitude = " + UserData.longitude, e2);
        }
        if (addresses != null && addresses.size() != 0) {
            Address address = addresses.get(0);

            ArrayList<String> addressFragments = new ArrayList<String>();

            // getMaxAddressLineIndex() is the index of the last line, so it is included
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }
            // Lines are joined with commas and no spaces. Example: lines "L0" and "L1" become
            // "L0,L1".
            UserData.address = TextUtils.join(",", addressFragments);
            Log.e("Address Success : ", "Address Found : " + UserData.address);
        } else {
            Log.e("Address #003 : ", "Address Not Found");
        }
    }
}
