/*
 * Lists KantorContent entries fetched page by page from the server around the user's position, and
 * opens KantorDetailChatActivity for a tapped entry once UserPref.getNoKtp is set. onCreate reads
 * the chat counters and the location, wires the list, then starts GetData, whose doInBackground
 * calls requestNew and, once per activity, requestContingMenuNew. requestNew's listener appends
 * each page to the shared content list, sets isLastPage and clears isLoading, which together gate
 * the onScroll listener that asks for the next page. Failures show a retry dialog.
 * ProcessingChatText posts the unread count and stores the returned chats through DatabaseHelper.
 */
package com.teldarex.masyarakat.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.Kantor.KantorDetailChatActivity;
import com.teldarex.masyarakat.customview.MyLoadingDialog;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.adapter.KantorAdapter;
import com.teldarex.masyarakat.entity.content.ChatInsertContent;
import com.teldarex.masyarakat.entity.content.KantorContent;
import com.teldarex.masyarakat.entity.request.ChatInsertRequest;
import com.teldarex.masyarakat.entity.request.KantorRequest;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;
import com.teldarex.masyarakat.utils.database.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChatActivity extends AppCompatActivity{
    /**
     * Given the content list itself; requestNew appends to content and then calls
     * notifyDataSetChanged, which is how new pages reach the screen.
     */
    KantorAdapter adapter;
    /**
     * Only ever appended to in this class, one server page per successful response; list positions
     * index into it.
     */
    List<KantorContent> content = new ArrayList<KantorContent>();

    /**
     * Bottom progress bar shown for page loads after the first; the first load uses dialogLoading
     * instead.
     */
    RelativeLayout layoutProgressBar;
    RelativeLayout layoutKantorList;
    LinearLayout layoutNotFound;
    RelativeLayout btnChatTerdekat;

    Dialog dialogLoading;
    AlertDialog.Builder alertDialogBuilderFailed;
    AlertDialog.Builder alertDialogBuilderLoading;
    AlertDialog alertDialogFailed;
    TextView txtLoading;

    ListView listViewKantor;
    String mode;

    ProgressDialog progressDialog;
    /**
     * url_server and httpRequest are shared by requestNew, requestContingMenuNew and
     * ProcessingChatText; each method overwrites both before building its own request.
     */
    HttpRequest httpRequest;
    String url_server = "";
    /**
     * Written by ProcessingChatText's onFinish and returned by uploadFileNew.
     */
    String responseString;

    /**
     * Position chosen in onCreate, from UserData or UserPref; myLat and myLong are sent with every
     * page request.
     */
    Double myLat;
    Double myLong;
    LatLng myLoc;
    Handler handler;
    ArrayList<LatLng> MarkerPoints;

    /**
     * Number of the last page requested; starts at 1 and onScroll raises it before each further
     * request.
     */
    int page = 1;
    /**
     * True from GetData.onPreExecute until requestNew's onFinish or onError, so onScroll starts no
     * second request while one is pending.
     */
    boolean isLoading = false;
    /**
     * Set once the server returns an empty page or success=false, so onScroll requests no further
     * pages.
     */
    boolean isLastPage = false;
    /**
     * Set once the menu click has been reported, so later page loads do not report it again.
     */
    boolean menuClickCounted = false;
    boolean gps_enabled;

    /**
     * Chooses the full-screen dialog for the first load and the bottom bar afterwards; only
     * onFinish clears it, so onError leaves it set and a retried first load shows the dialog
     * again.
     */
    boolean isFirstLoad=true;

    AlertDialog alertDialog;
    AlertDialog.Builder alertDialogBuilder;

    /**
     * Chat counters read from UserPref in onCreate; hasil is their difference and is sent as
     * jumlah by ProcessingChatText.
     */
    int chatTersimpan;
    int chatDiterima;
    int hasil;

    Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        progressDialog = new ProgressDialog(this);

        setContentView(R.layout.activity_nomor_penting);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        TextView txtTitle = (TextView)toolbar.findViewById(R.id.txtToolbarTitle);
        txtTitle.setText("Chat");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // A stored count that is the string "null" or empty gives both counters 0; otherwise both
        // stored strings must parse as integers, or parseInt throws NumberFormatException.
        if (UserPref.getJumlahChat(getBaseContext()).equals("null") || UserPref.getJumlahChat(getBaseContext()).isEmpty()) {
            chatDiterima = 0;
            chatTersimpan = 0;
        } else if (UserPref.getJumlahChat(getBaseContext()).equals("null") && UserPref.getJumlahChat(getBaseContext()).isEmpty()) {
            chatDiterima = 0;
            chatTersimpan = 0;
        } else {
            chatTersimpan = Integer.parseInt(UserPref.getJumlahChat(getBaseContext()));
            chatDiterima = Integer.parseInt(UserPref.getJumlahChatDiterima(getBaseContext()));
        }

        alertDialogBuilderFailed = new AlertDialog.Builder(this);
        alertDialogBuilderLoading = new AlertDialog.Builder(this);

        // txtLoading is looked up once here, and GetData.onPreExecute sets its text before each
        // showing of the dialog.
        dialogLoading = new MyLoadingDialog(this, R.layout.dialog_loading);
        txtLoading = (TextView)dialogLoading.findViewById(R.id.txtLoadingMessage);

        listViewKantor = (ListView)findViewById(R.id.listNomorPenting);
        adapter = new KantorAdapter(this, content, "Kantor Polisi");
        listViewKantor.setAdapter(adapter);

        // Example: 7 received and 5 saved gives hasil 2. The value is negative when more chats are
        // saved than received.
        hasil = chatDiterima - chatTersimpan;

        int h = hasil;

        layoutProgressBar = (RelativeLayout)findViewById(R.id.layoutProgress);
        layoutKantorList = (RelativeLayout)findViewById(R.id.layoutKantorList);

        MarkerPoints = new ArrayList<LatLng>();
        layoutNotFound = (LinearLayout)findViewById(R.id.notFoundLayout);
        btnChatTerdekat = (RelativeLayout)findViewById(R.id.btnChatTerdekat);

        btnChatTerdekat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts this screen with a copy of the current intent plus terdekat=true, which
                // makes requestNew send terdekat=1. finish removes this instance, so only the new
                // one remains.
                Intent o = new Intent(getIntent());
                o.putExtra("terdekat", true);
                startActivity(o);
                finish();
            }
        });

        // String.valueOf gives "null" when UserData.latitude is null. In that case the last
        // location saved in UserPref is used, and those stored strings must parse as doubles.
        if(String.valueOf(UserData.latitude).equals("null")){
            Log.e(getLocalClassName(), "Error mengambil data GPS, ambil lokasi dari preference");

            myLat = Double.parseDouble(UserPref.getLatitude(ChatActivity.this.getBaseContext()));
            myLong = Double.parseDouble(UserPref.getLongitude(ChatActivity.this.getBaseContext()));
            myLoc = new LatLng(Double.parseDouble(UserPref.getLatitude(ChatActivity.this.getBaseContext())), Double.parseDouble(UserPref.getLongitude(ChatActivity.this.getBaseContext())));
        }else{
            Log.e(getLocalClassName(), "Berhasil mengambil lokasi GPS, lat: "+UserData.latitude+" long: "+UserData.longitude);

            // GPS values from UserData are used directly when present.
            myLat = UserData.latitude;
            myLong = UserData.longitude;
            myLoc = new LatLng(UserData.latitude, UserData.longitude);
        }

        alertDialogBuilderFailed = new AlertDialog.Builder(this);
        handler = new Handler();

        // First load, page 1; it shows dialogLoading because isFirstLoad is still true.
        new GetData().execute(mode, String.valueOf(myLat), String.valueOf(myLong), String.valueOf(page));

        listViewKantor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // String.valueOf turns a null KTP number into "null", so users without one get
                // this dialog instead of the detail screen.
                if (String.valueOf(UserPref.getNoKtp(getBaseContext())).equals("null")) {
                    alertDialogBuilder = new AlertDialog.Builder(ChatActivity.this);
                    alertDialogBuilder
                            .setTitle("Anda belum terdaftar")
                            .setMessage("Mohon maaf. Anda dapat mengaktifkan fitur ini setelah mendaftarkan diri.")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // alertDialog is assigned right after create, before the
                                    // button can be pressed, so this dismisses the dialog that is
                                    // on screen.
                                    alertDialog.dismiss();
                                }
                            });

                    alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else {

                    Intent intent = new Intent(ChatActivity.this, KantorDetailChatActivity.class);
                    // position indexes content, the list the adapter was given; the id and name
                    // are passed as strings.
                    intent.putExtra("kantor_polisi_id", String.valueOf(content.get(position).getId()));
                    intent.putExtra("kantor_polisi_nama", String.valueOf(content.get(position).getNama()));
                    startActivity(intent);
                }
            }
        });

        listViewKantor.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Load the next page when the end of the list comes into view
                if ((totalItemCount - firstVisibleItem)<(visibleItemCount+2)) {
                    // Example: with 20 items, first visible 10 and 9 visible, 10 < 11, so a load
                    // starts; with first visible 8, 12 < 11 is false and nothing happens.
                    // isLoading stops the many onScroll calls made during one pending request from
                    // starting more.
                    if (!isLoading && !isLastPage) {
                        // page is raised before the request, so the retry after a failed load
                        // reuses this same number.
                        page += 1;
                        new GetData().execute(mode, String.valueOf(myLat), String.valueOf(myLong), String.valueOf(page));
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts one page request. The latitude and longitude arguments go into the query string, while
     * the lat and long form fields come from myLat and myLong. modeLama is only passed on to the
     * retry. The listener must end by clearing isLoading, or paging stops.
     */
    public void requestNew(String modeLama, String latitudeS, String longitudeS, String page){
        url_server = "https://server.example";
        url_server += "/index.php/api/kantor_polisi_chat_list?longitude="+longitudeS+"&latitude="+latitudeS;

        ArrayList<Param> params = new ArrayList<>();
        // Any exception while building params leaves only the entries added so far, and the
        // request is still sent.
        try {
            params.add(new Param("page", page));
            params.add(new Param("lat", String.valueOf(myLat)));
            params.add(new Param("long", String.valueOf(myLong)));

            // terdekat is read from this activity's intent, where btnChatTerdekat sets it.
            if(getIntent().getBooleanExtra("terdekat", false))
                params.add(new Param("terdekat", "1"));

        } catch (Exception e) {
        }

        httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object o) {
                dialogLoading.dismiss();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first response closes the loading dialog and clears isFirstLoad so
                        // later loads use layoutProgressBar; later responses hide that bar.
                        if (isFirstLoad)
                        {
                            dialogLoading.dismiss();
                            isFirstLoad = false;
                        }
                        else{
                            layoutProgressBar.setVisibility(View.GONE);
                        }
                    }
                });
                String json = o.toString();
                Gson gson = new Gson();
                // A malformed body, or a null result from Gson for empty input, ends in the catch
                // block with the retry dialog.
                try {
                    final KantorRequest kantorRequest = gson.fromJson(json, KantorRequest.class);
                    if (kantorRequest.getSuccess()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty page marks the end of paging. It is still passed to
                                // addAll, so the not-found check below sees the whole list.
                                if (kantorRequest.getKantorContent().isEmpty()) {
                                    isLastPage = true;
                                }
                                content.addAll(kantorRequest.getKantorContent());
                                // The not-found views and the nearest button show only while no
                                // entries have arrived across all pages.
                                if(content.size() == 0){
                                    layoutNotFound.setVisibility(View.VISIBLE);
                                    btnChatTerdekat.setVisibility(View.VISIBLE);
                                }
                                else{
                                    layoutNotFound.setVisibility(View.GONE);
                                    btnChatTerdekat.setVisibility(View.GONE);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                    else{
                        // success=false also ends paging; the not-found views show only if nothing
                        // was loaded before.
                        isLastPage = true;
                        if(content.size()<1){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    layoutNotFound.setVisibility(View.VISIBLE);
                                    btnChatTerdekat.setVisibility(View.VISIBLE);
                                }
                            });

                        }
                    }

                } catch (Exception e) {
                    // Ya retries the same page with modeLama and the intent's "lat" and "lon"
                    // extras; Tidak closes the screen. The dialog is not cancelable, so the user
                    // must pick one of the two.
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
                                            new GetData().execute(modeLama, getIntent().getStringExtra("lat"), getIntent().getStringExtra("lon"), String.valueOf(ChatActivity.this.page));
                                        }
                                    })
                                    .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            alertDialogFailed.cancel();
                                            finish();

                                        }
                                    });
                            alertDialogFailed = alertDialogBuilderFailed.create();
                            alertDialogFailed.setCancelable(false);
                            alertDialogFailed.show();
                        }
                    });

                    MySnackBar.show(layoutKantorList, "Gagal terhubung ke server. Silahkan coba lagi");
                }
                // Cleared after every outcome, including parse failures, so scrolling or the retry
                // can start a request again.
                isLoading = false;
            }

            @Override
            public void onError(String s) {

                // Transport errors show their message, then the same retry dialog as a parse
                // failure.
                dialogLoading.dismiss();

                // String.valueOf maps a null message to "null", and that case is skipped.
                if (!String.valueOf(s).equals("null")) {
                    MySnackBar.show(layoutKantorList, String.valueOf(s));
                }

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
                                        new GetData().execute(modeLama, getIntent().getStringExtra("lat"), getIntent().getStringExtra("lon"), String.valueOf(ChatActivity.this.page));
                                    }
                                })
                                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        alertDialogFailed.cancel();
                                        finish();

                                    }
                                });
                        alertDialogFailed = alertDialogBuilderFailed.create();
                        alertDialogFailed.setCancelable(false);
                        alertDialogFailed.show();
                    }
                });
                // Cleared so a later scroll or the retry can start a request again.
                isLoading = false;
            }
        });
        httpRequest.addParameterListParam(params);
        httpRequest.execute();
    }

    /**
     * Reports one "chat" menu click and ignores the result. GetData calls it only on its first
     * run, so later page loads are not counted as clicks.
     */
    public void requestContingMenuNew(){
        // Overwrites url_server and httpRequest, so it must run after requestNew has built its own
        // request, which is the order doInBackground uses.
        url_server = "https://server.example";
        url_server += "/index.php/api/count_menu_click";

        ArrayList<Param> params = new ArrayList<>();
        try {
            params.add(new Param("nama", "chat"));
        } catch (Exception e) {
        }

        httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object o) {
            }

            @Override
            public void onError(String s) {
            }
        });
        httpRequest.addParameterListParam(params);
        httpRequest.execute();
    }

    /**
     * Runs the request calls off the UI thread. execute takes mode, latitude, longitude and page
     * as strings, in that order.
     */
    private class GetData extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set on the UI thread before doInBackground starts, so onScroll sees it at once.
            isLoading = true;
            if (isFirstLoad)
            {
                txtLoading.setText("Menyiapkan data. Mohon tunggu.");
                dialogLoading.show();
            }
            else{
                layoutProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Void doInBackground(String... params) {

            requestNew(params[0], params[1], params[2], params[3]);
            if (!menuClickCounted) {
                menuClickCounted = true;
                requestContingMenuNew();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Posts the user's KTP number, the MagicID value as hina and hasil as jumlah, then stores the
     * chats in the response with DatabaseHelper.receiveApiChat.
     */
    private class ProcessingChatText extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            return uploadFileNew();
        }

        /**
         * Returns whatever responseString holds when httpRequest.execute returns; only onFinish
         * writes that field.
         */
        private String uploadFileNew() {
            url_server = "https://server.example";
            url_server += "/index.php/api/content_unread_chat";

            final ArrayList<Param> params = new ArrayList<>();
            try {
                params.add(new Param("user_no_ktp", String.valueOf(UserPref.getNoKtp(getBaseContext())) ));
                params.add(new Param("hina", String.valueOf(UserPref.getMagicID(getBaseContext()))));
                params.add(new Param("jumlah", String.valueOf(hasil) ));

            } catch (Exception e) {
            }

            httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
                @Override
                public void onFinish(Object o) {
                    // Only stores the body; parsing happens in onPostExecute.
                    responseString = o.toString();
                }

                @Override
                public void onError(final String s) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // "" + s turns a null message into the text "null" rather than
                            // throwing.
                            MySnackBar.show(layoutKantorList, ""+s);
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

            try {
                Gson gson = new Gson();
                // A null or malformed result makes fromJson return null or throw, so getSuccess or
                // parsing fails and the catch shows error #004.
                final ChatInsertRequest jsonBiasaRequest = gson.fromJson(result, ChatInsertRequest.class);
                if(jsonBiasaRequest.getSuccess()){

                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String formattedDate = sdf.format(c.getTime());

                    ArrayList<ChatInsertContent> chatInsert = new ArrayList<ChatInsertContent>();
                    chatInsert.addAll(jsonBiasaRequest.getContent());
                    DatabaseHelper db = new DatabaseHelper(getBaseContext());
                    // The whole returned content list goes to DatabaseHelper in one call.
                    db.receiveApiChat(chatInsert);

                }
                else{
                    // success=false shows the server's own message.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MySnackBar.show(layoutKantorList, jsonBiasaRequest.getMessage());
                        }
                    });
                }
            }
            catch (Exception e){
                MySnackBar.show(layoutKantorList, "Gagal mengirim pesan ke server, silahkan coba lagi. (Error code: #004)");
            }


            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

    }

}
