/*
 * Shows a paged list of entries fetched from a backend, loads the next page as the user scrolls
 * near the bottom, and opens a detail screen when a row is tapped. onCreate starts the first
 * GetData task. Each task marks isLoading, shows either a full loading dialog (first load) or an
 * inline progress bar, then calls requestNew, which posts the page and mode to the server.
 * Successful responses are parsed with Gson and appended to the list the adapter shares, then the
 * adapter is refreshed on the UI thread. The page, isLoading and isFirstLoad fields tie together
 * the scroll listener, the refresh menu and the retry dialog.
 */
package com.teldarex.masyarakat.activity.OrangHilang;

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
import com.teldarex.masyarakat.customview.MyLoadingDialog;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.adapter.OrangHilangAdapter;
import com.teldarex.masyarakat.entity.content.Pelayanan.OrangHilang.OrangHilangContent;
import com.teldarex.masyarakat.entity.request.OrangHilangRequest;
import com.teldarex.masyarakat.utils.UserData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;

public class OrangHilangActivity extends AppCompatActivity {
    Handler handler;
    HttpRequest httpRequest;
    OkHttpClient okHttpClient;
    ListView listNews;
    TextView txtLoading;
    AlertDialog.Builder alertDialogBuilderFailed;
    AlertDialog.Builder alertDialogBuilderLoading;
    AlertDialog alertDialogFailed;
    Dialog dialogLoading;
    RelativeLayout layoutProgressBar;
    ProgressDialog progressDialog;
    RelativeLayout rlOrangHilangActivity;
    /**
     * The adapter holds this same list, so every add or clear here must be followed by
     * notifyDataSetChanged before the ListView reads it again.
     */
    List<OrangHilangContent> contentOrangHilang = new ArrayList<>();
    OrangHilangAdapter adapter;
    String mode = "";
    String url_server = "";
    String gotResponse = "";
    /**
     * One-based page number sent to the server. Scrolling increments it before each request,
     * refresh resets it to 1, and the retry dialog resends its current value.
     */
    int page = 1;
    /**
     * Set in onPreExecute and cleared by the request callbacks. The scroll listener checks it so
     * that only one page request starts at a time.
     */
    boolean isLoading = false;
    /**
     * Chooses between the full-screen loading dialog and the inline progress bar. The first finish
     * or error callback clears it.
     */
    boolean isFirstLoad = true;
    /**
     * Read and set inside doInBackground, so the click-count request goes out at most once per
     * activity instance.
     */
    boolean menuClickCounted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oranghilang_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        toolbarTitle.setText(getIntent().getStringExtra("mode"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        alertDialogBuilderLoading = new AlertDialog.Builder(this);
        dialogLoading = new MyLoadingDialog(this, R.layout.dialog_loading);
        txtLoading = (TextView) dialogLoading.findViewById(R.id.txtLoadingMessage);
        handler = new Handler();
        okHttpClient = new OkHttpClient();
        alertDialogBuilderFailed = new AlertDialog.Builder(OrangHilangActivity.this);
        progressDialog = new ProgressDialog(this);

        layoutProgressBar = (RelativeLayout) findViewById(R.id.layoutProgressOrangHilang);
        listNews = (ListView) findViewById(R.id.listOrangHilang);

        mode = getIntent().getStringExtra("mode");
        // Concatenating with "" turns a missing "mode" extra into the text "null" instead of an
        // empty title.
        toolbarTitle.setText("" + mode);

        adapter = new OrangHilangAdapter(OrangHilangActivity.this, contentOrangHilang);
        listNews.setAdapter(adapter);

        listNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent detailNewsIntent = new Intent(OrangHilangActivity.this, OrangHilangDetailActivity.class);
                // The position indexes contentOrangHilang directly, which lines up with the rows
                // because the adapter shows that same list.
                detailNewsIntent.putExtra("id", "" + contentOrangHilang.get(position).getId());
                detailNewsIntent.putExtra("mode", mode);
                startActivity(detailNewsIntent);
            }
        });

        // Starts page 1. AsyncTask.execute runs onPreExecute synchronously, so isLoading is
        // already true before any scroll callback arrives.
        new GetData().execute(mode, String.valueOf(page));

        listNews.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Load the next page once the end of the list comes near
                if (totalItemCount - firstVisibleItem < visibleItemCount + 2) {
                    // Example: with 20 items, first visible item 12 and 7 visible rows, 20 - 12 =
                    // 8 < 9, so a request fires. The initial empty list (0 - 0 < 0 + 2) also meets
                    // the condition, but it is skipped because the first task has already set
                    // isLoading.
                    if (!isLoading) {
                        // The page is advanced before the request, so each scroll-triggered task
                        // asks for the following page.
                        page = page + 1;
                        new GetData().execute(mode, String.valueOf(page));
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        contentOrangHilang.clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }else if (item.getItemId() == R.id.menu_refresh) {
            // Clearing the list and notifying the adapter before resetting the page keeps the
            // ListView from reading stale rows while page 1 reloads.
            contentOrangHilang.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            new GetData().execute(mode, String.valueOf(page));
        }
        // Handled items still fall through to the superclass, and its result is what gets
        // returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * strings[0] is the mode and strings[1] is the page number as text. The task returns null, so
     * all UI updates come from the HttpRequest listener callbacks rather than from onPostExecute.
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
            requestNew(strings[0],strings[1]);
            // The click count is sent only together with the first data request.
            if (!menuClickCounted) {
                menuClickCounted = true;
                requestContingMenuNew();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... text) {
            super.onProgressUpdate(text);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    public void request(String mode, String page) {
    }

    public void requestNew(String mode, String page) {
        // url_server is a shared field that requestContingMenuNew also overwrites, so each builder
        // must rebuild it from the base before appending its path.
        url_server = "https://backend.example";
        url_server+=("/index.php/api/orang_Hilang");

        ArrayList<Param> params = new ArrayList<Param>();

        try {
            // The server receives the page under "page" and the mode under "type".
            params.add(new Param("page", page));
            params.add(new Param("type", mode));
        }catch (Exception ex){

        }

        // The httpRequest field is also reassigned by the click-count request, so after both start
        // it refers to whichever was built last.
        httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object object) {
                // The loading indicator is removed before parsing, so it goes away whether or not
                // the body parses.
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

                String response = object.toString();
                Gson gson = new Gson();

                try {
                    // Malformed JSON makes Gson throw, and an empty body makes it return null,
                    // which fails at getSuccess. Both cases reach the catch block and show the
                    // snackbar.
                    final OrangHilangRequest orangHilangRequest = gson.fromJson(response, OrangHilangRequest.class);

                    // Only a successful response appends rows. When success is false, nothing is
                    // added and no message is shown.
                    if(orangHilangRequest.getSuccess()){
                        // Appending is delayed by 1000 ms. The handler was created on the main
                        // thread in onCreate, so the delayed runnable already runs there and the
                        // inner runOnUiThread executes at once.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        contentOrangHilang.addAll(orangHilangRequest.getContent());
                                        adapter.notifyDataSetChanged();

                                    }
                                });
                            }
                        }, 1000);
                        // Loading is cleared as soon as the append is scheduled, before the
                        // delayed runnable adds the rows.
                        isLoading = false;
                    }
                }catch (Exception ex){

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MySnackBar.show(layoutProgressBar,"Gagal terhubung ke server, silahkan coba lagi");
                        }
                    });
                }

            }

            @Override
            public void onError(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFirstLoad) {
                            dialogLoading.dismiss();
                            isFirstLoad = false;
                        } else {
                            layoutProgressBar.setVisibility(View.GONE);
                        }

                        // Choosing "Ya" retries with the same mode and current page, which is the
                        // page that just failed. Choosing "Tidak" closes the screen.
                        alertDialogBuilderFailed.setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        alertDialogFailed.dismiss();
                                        new OrangHilangActivity.GetData().execute(mode, String.valueOf(page));
                                    }
                                })
                                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        alertDialogFailed.cancel();
                                        finish();
                                    }
                                });

                        // A fresh dialog is built from the shared builder on each error, and
                        // making it non-cancelable forces the user to pick one of the two buttons.
                        alertDialogFailed = alertDialogBuilderFailed.create();
                        alertDialogFailed.setCancelable(false);
                        alertDialogFailed.show();
                    }
                });

                // This flag is cleared immediately, unlike the UI work posted above, so the scroll
                // listener may start another request before the dialog appears.
                isLoading = false;
            }
        });

        httpRequest.addParameterListParam(params);
        httpRequest.execute();
    }

    /**
     * Sends a click count for this menu once per screen and ignores both the result and any error.
     */
    public void requestContingMenuNew() {
        url_server = "https://backend.example";
        url_server+=("/index.php/api/count_menu_click");
        ArrayList<Param> params = new ArrayList<Param>();

        try {
            // The request identifies the menu through the fixed "nama" value.
            params.add(new Param("nama", "orangdicari"));
        }catch (Exception ex){

        }

        httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object object) {
            }

            @Override
            public void onError(String msg) {

            }
        });

        httpRequest.addParameterListParam(params);
        httpRequest.execute();
    }

    /**
     * Reverse-geocodes UserData.latitude and UserData.longitude into at most one address and
     * stores its lines in UserData.address. On any failure it only logs and leaves
     * UserData.address unchanged.
     */
    public void getGeoLocation() {

        /** Getting address with reverse geocode **/
        Geocoder geo_coder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;
        try {
            // Geocoder throws IOException when the service or network is unavailable, and
            // IllegalArgumentException when the latitude is outside -90..90 or the longitude
            // outside -180..180. In both cases addresses stays null.
            addresses = geo_coder.getFromLocation(UserData.latitude, UserData.longitude, 1);
        } catch (IOException ioException) {
            Log.e("Address #001 : ", "Address #001 : "+ioException.getMessage());
        } catch (IllegalArgumentException illegalArgumentException) {
            Log.e("Address #002 : ", "Address #002 : "+". Latitude = " + UserData.latitude + ", Longitude = " +
                    UserData.longitude, illegalArgumentException);
        }

        // Handle case where no address was found.
        if (addresses == null || addresses.size() == 0) {
            Log.e("Address #003 : ", "Address Not Found");
        } else {
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<String>();

            // getMaxAddressLineIndex returns -1 when the address has no lines, so the loop is
            // skipped and the join yields an empty string.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }
            // The lines are joined with a bare comma and no space, so lines "A" and "B" become
            // "A,B".
            UserData.address = TextUtils.join(",", addressFragments);

            Log.e("Address Success : ", "Address Found : "+UserData.address);
        }
    }
}
