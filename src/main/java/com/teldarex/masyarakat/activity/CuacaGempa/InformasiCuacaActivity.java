/*
 * Shows a weather forecast for the user's position. onCreate resolves coordinates and starts
 * GetDataKotaTerdekat, which posts them to a nearest-area endpoint, stores the first result's id
 * in kota and then starts GetDataCuacaNew. That task posts the same coordinates for a forecast
 * list. Each area whose description contains kota is copied by getFromModelNew into static
 * InfoCuacaValue fields, and setView paints those fields for the day held in the static selected.
 * A second path, GetDataCuaca with requestCuaca and getFromModel, reads an XML forecast from a
 * given URL into model; every failure raises a non-cancelable dialog whose Ya action restarts from
 * the nearest-area lookup.
 */
package com.teldarex.masyarakat.activity.CuacaGempa;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.customview.MyLoadingDialog;
import com.teldarex.masyarakat.entity.adapter.infocuaca.CuacaKotaAdapter;
import com.teldarex.masyarakat.entity.adapter.infocuaca.CuacaKotaAdapterNew;
import com.teldarex.masyarakat.entity.content.InfoCuaca.Area;
import com.teldarex.masyarakat.entity.content.InfoCuaca.InfoCuacaContent;
import com.teldarex.masyarakat.entity.content.InfoCuaca.Timerange;
import com.teldarex.masyarakat.entity.request.Cuaca.Content;
import com.teldarex.masyarakat.entity.request.Cuaca.RequestCuaca;
import com.teldarex.masyarakat.entity.request.JarakTerdekatCuacaRequest;
import com.teldarex.masyarakat.utils.InfoCuacaValue;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Holds the views, both forecast lists and the request state that the network callbacks share.
 * Parsed values do not stay in instance fields; they pass through the static InfoCuacaValue
 * fields, which setView reads.
 */
public class InformasiCuacaActivity extends AppCompatActivity {

    /**
     * Displays contentCuaca through adapterNew. Its row click listener is installed only after a
     * forecast response has been handled, so tapping a row before then does nothing.
     */
    ListView listViewCuaca;

    TextView txtLokasi, txtCuaca;
    /**
     * Four slot temperatures for the selected day, taken from timerange slots 0 to 3 of that day
     * and filled by setView.
     */
    TextView txtSuhu0am, txtSuhu6am, txtSuhu12pm, txtSuhu6pm;
    ImageView imgIconWeather;
    ImageView imgCuaca0am, imgCuaca6am, imgCuaca12pm, imgCuaca6pm;
    /**
     * Tabs for HARI_INI, BESOK and LUSA. Clicking one recolors all three and sets selected.
     */
    LinearLayout layoutHariIni, layoutBesok, layoutLusa;

    /**
     * content backs adapter and is filled by requestCuaca. contentCuaca backs adapterNew, the
     * adapter attached to the list, and is filled by requestDataCuacaNew. Both lists are only
     * appended to, so a repeated successful response adds its areas after the ones already there.
     */
    List<Area> content = new ArrayList<Area>();
    List<Content> contentCuaca = new ArrayList<Content>();

    /**
     * Holds the last XML forecast parsed by requestCuaca. getFromModel indexes into it, so
     * requestCuaca must succeed before getFromModel is called.
     */
    InfoCuacaContent model;
    Content modelNew;

    /**
     * Each request method rebuilds url_server and replaces httpRequest, so both hold only the most
     * recent request.
     */
    HttpRequest httpRequest;
    String url_server = "";
    Handler handler;
    boolean isLoading = false;
    boolean isFirstLoad = true;

    /**
     * The failure dialog. Request callbacks may rebuild it from this builder, and later onError
     * calls then show the rebuilt instance.
     */
    AlertDialog.Builder alertDialogBuilderFailed;
    AlertDialog alertDialogFailed;

    /**
     * The loading dialogs. Their message views are set in the AsyncTasks' onPreExecute, and the
     * dialogs are closed from the request callbacks.
     */
    Dialog dialogLoading, dialogLoading2;
    AlertDialog.Builder alertDialogBuilderLoading, alertDialogBuilderLoading2;
    TextView txtLoading, txtLoading2;

    CuacaKotaAdapter adapter;
    CuacaKotaAdapterNew adapterNew;
    /**
     * Id of the nearest area, taken from requestKotaTerdekat. It is matched as a substring against
     * forecast area descriptions, so it must be set before the forecast callback runs.
     */
    String kota = "";

    /**
     * Sent as the lat and long request parameters. onCreate assigns both on every path. myLoc is
     * set only when the location lookup completes without throwing.
     */
    Double myLong, myLat;
    LatLng myLoc;
    /**
     * Hour of day, 0 to 23, read once in onCreate. It picks today's current slot and the day or
     * night icon, and it is not refreshed while the activity stays open.
     */
    int hour;
    Context mContext;

    /**
     * Which day setView shows.
     */
    private enum Mode {
        HARI_INI, BESOK, LUSA
    }

    /**
     * Static, so it is shared by every instance of this activity. onCreate resets it to HARI_INI
     * each time.
     */
    public static Mode selected;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_cuaca);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        toolbarTitle.setText("Informasi Cuaca");
        // Shows the up arrow, which onOptionsItemSelected handles by closing the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        txtLokasi = (TextView) findViewById(R.id.txtCuacaLokasi);
        txtCuaca = (TextView) findViewById(R.id.txtCuacaHariIni);

        layoutHariIni = (LinearLayout) findViewById(R.id.layoutCuacaHariIni);
        layoutBesok = (LinearLayout) findViewById(R.id.layoutCuacaBesok);
        layoutLusa = (LinearLayout) findViewById(R.id.layoutCuacaLusa);

        listViewCuaca = (ListView) findViewById(R.id.listCuaca);

        txtSuhu0am = (TextView) findViewById(R.id.txtCuacaSuhu0am);
        txtSuhu6am = (TextView) findViewById(R.id.txtCuacaSuhu6am);
        txtSuhu12pm = (TextView) findViewById(R.id.txtCuacaSuhu12pm);
        txtSuhu6pm = (TextView) findViewById(R.id.txtCuacaSuhu6pm);

        imgCuaca0am = (ImageView) findViewById(R.id.imgCuaca0am);
        imgCuaca6am = (ImageView) findViewById(R.id.imgCuaca6am);
        imgCuaca12pm = (ImageView) findViewById(R.id.imgCuaca12pm);
        imgCuaca6pm = (ImageView) findViewById(R.id.imgCuaca6pm);

        imgIconWeather = (ImageView) findViewById(R.id.imgIconWeather);

        // Each tab listener highlights its own layout and sets the other two back to the base
        // color. It then repaints from the values already in InfoCuacaValue. No new request is
        // made, so switching days is instant but shows only what was last copied.
        layoutHariIni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutHariIni.setBackgroundColor(Color.parseColor("#cf992c"));
                layoutBesok.setBackgroundColor(Color.parseColor("#2C3646"));
                layoutLusa.setBackgroundColor(Color.parseColor("#2C3646"));

                selected = Mode.HARI_INI;
                setView();
            }
        });

        layoutBesok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutBesok.setBackgroundColor(Color.parseColor("#cf992c"));
                layoutHariIni.setBackgroundColor(Color.parseColor("#2C3646"));
                layoutLusa.setBackgroundColor(Color.parseColor("#2C3646"));

                selected = Mode.BESOK;
                setView();
            }
        });

        layoutLusa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutLusa.setBackgroundColor(Color.parseColor("#cf992c"));
                layoutHariIni.setBackgroundColor(Color.parseColor("#2C3646"));
                layoutBesok.setBackgroundColor(Color.parseColor("#2C3646"));

                selected = Mode.LUSA;
                setView();
            }
        });

        // Default day before any tab is tapped. setView calls equals on selected, so it must be
        // non-null before the first repaint.
        selected = Mode.HARI_INI;

        // Only adapterNew is attached to the list. adapter is kept so that requestCuaca can notify
        // it after filling content.
        adapter = new CuacaKotaAdapter(this, content);
        adapterNew = new CuacaKotaAdapterNew(this, contentCuaca);
        listViewCuaca.setAdapter(adapterNew);

        handler = new Handler();

        // Ya retries from the nearest-area lookup. Tidak closes the activity.
        alertDialogBuilderFailed = new AlertDialog.Builder(this);
        alertDialogBuilderFailed
                .setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    // Retries from the nearest-area lookup, so kota is known again before the
                    // weather request matches areas against it.
                    public void onClick(DialogInterface dialog, int id) {
                        alertDialogFailed.dismiss();
                        new GetDataKotaTerdekat().execute();
                    }
                })
                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        alertDialogFailed.cancel();
                        finish();
                    }
                });

        alertDialogFailed = alertDialogBuilderFailed.create();
        // Non-cancelable, so the back key cannot dismiss the dialog and the user must pick Ya or
        // Tidak.
        alertDialogFailed.setCancelable(false);

        // String.valueOf of a null reference gives the text null, so the preference branch runs
        // when UserData.latitude is null.
        try {
            if(String.valueOf(UserData.latitude).equals("null")) {
                Log.e(getLocalClassName(), "Error mengambil data GPS, ambil lokasi dari preference");
                // The stored preference strings are parsed as doubles. A missing or malformed
                // value throws and falls through to the catch below.
                myLat = Double.parseDouble(UserPref.getLatitude(getBaseContext()));
                myLong = Double.parseDouble(UserPref.getLongitude(getBaseContext()));
                myLoc = new LatLng(Double.parseDouble(UserPref.getLatitude(getBaseContext())), Double.parseDouble(UserPref.getLongitude(getBaseContext())));
            } else {
                Log.e(getLocalClassName(), "Berhasil mengambil lokasi GPS, lat: " + UserData.latitude + " long: " + UserData.longitude);
                myLat = UserData.latitude;
                myLong = UserData.longitude;
                myLoc = new LatLng(UserData.latitude, UserData.longitude);
            }
        } catch (Exception x) {
            // Fixed fallback coordinates used whenever anything above throws. myLoc is not
            // assigned on this path, because every throw happens before its assignment completes.
            myLat = -6.2297264;
            myLong = 106.6894288;
        }

        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // HOUR_OF_DAY gives 0 to 23 in the device's default time zone. For example, 2:30 pm reads
        // as 14.
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        Log.e("sekarang jam", "" + hour);

        // The dialog created from the builder is replaced immediately by a MyLoadingDialog using
        // the dialog_loading layout. txtLoading is looked up inside that dialog so onPreExecute
        // can change its message.
        alertDialogBuilderLoading = new AlertDialog.Builder(this);
        dialogLoading = alertDialogBuilderLoading.create();
        dialogLoading = new MyLoadingDialog(this, R.layout.dialog_loading);
        txtLoading = (TextView) dialogLoading.findViewById(R.id.txtLoadingMessage);

        // Same setup for the second loading dialog, which GetDataCuaca shows.
        alertDialogBuilderLoading2 = new AlertDialog.Builder(this);
        dialogLoading2 = alertDialogBuilderLoading2.create();
        dialogLoading2 = new MyLoadingDialog(this, R.layout.dialog_loading);
        txtLoading2 = (TextView) dialogLoading.findViewById(R.id.txtLoadingMessage);

        // Starts the chain in order: nearest-area lookup, then the forecast request. The order
        // matters because the forecast callback filters on kota.
        new GetDataKotaTerdekat().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity. The call still falls through to super, whose return
        // value is passed back.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the coordinates to the forecast endpoint. On success the areas are appended to
     * contentCuaca, the one matching kota is shown, and row taps are wired up.
     * GetDataCuacaNew.doInBackground calls this method.
     */
    private void requestDataCuacaNew() {
        url_server = "https://op.weather-api.example";
        url_server += "/index.php/api/get_cuaca";

        ArrayList<Param> params = new ArrayList<>();
        try {
            params.add(new Param("lat", String.valueOf(myLat)));
            params.add(new Param("long", String.valueOf(myLong)));
        } catch (Exception x) {

        }

        httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object o) {
                // Loading state is cleared before parsing, so the dialog closes whether or not the
                // body parses.
                isLoading = false;
                dialogLoading.dismiss();
                // Gson reads the body into RequestCuaca. Exceptions from parsing, from getSuccess
                // or from addAll reach the catch below. Exceptions thrown inside the posted
                // Runnable do not, because it runs after this method has returned.
                String jsonData = o.toString();
                Gson gson = new Gson();
                try {
                    final RequestCuaca requestCuaca = gson.fromJson(jsonData, RequestCuaca.class);
                    // When success is false, nothing is shown and no dialog appears. Only the
                    // loading dialog has closed.
                    if (requestCuaca.getSuccess()) {
                        contentCuaca.addAll(requestCuaca.getContent());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Every area whose description contains kota is copied and drawn
                                // in list order, so when several match, the last one stays on
                                // screen. For example, with matches at positions 2 and 5, area 5's
                                // values remain.
                                for (int x = 0; x < contentCuaca.size(); x ++) {
                                    if (contentCuaca.get(x).getDescription().contains(kota)) {
                                        getFromModelNew(x);
                                        setView();
                                    }
                                }
                                // Notifying after the loop makes the list redraw with the newly
                                // appended areas.
                                adapterNew.notifyDataSetChanged();
                                // The listener is reinstalled on every successful response.
                                // Position i is used directly as an index into contentCuaca, the
                                // list handed to adapterNew.
                                listViewCuaca.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        getFromModelNew(i);
                                        setView();
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception x) {
                    // Rebuilds the failure dialog with the same title, message and actions as in
                    // onCreate, replaces alertDialogFailed with it and shows it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alertDialogBuilderFailed
                                    .setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                    .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                    .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            alertDialogFailed.dismiss();
                                            new GetDataKotaTerdekat().execute();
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
                }
            }

            @Override
            public void onError(String s) {
                // Shows the error dialog as last built. Its "Ya" action retries from the lookup.
                dialogLoading.dismiss();
                isLoading = false;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alertDialogFailed.show();
                    }
                });
            }
        });

        // Parameters are attached before execute so they are part of the request.
        httpRequest.addParameterListParam(params);
        httpRequest.execute();
    }

    /**
     * Posts the coordinates to the nearest-area endpoint and uses only the first entry of the
     * response: its id becomes kota and its domain goes to GetDataCuacaNew.
     */
    private void requestKotaTerdekat() {
        url_server = "https://op.weather-api.example";
        url_server += "/index.php/api/jarak_terdekat_cuaca";

        ArrayList<Param> params = new ArrayList<>();
        try {
            params.add(new Param("lat", String.valueOf(myLat)));
            params.add(new Param("long", String.valueOf(myLong)));
        } catch (Exception x) {

        }

        httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object o) {
                isLoading = false;
                dialogLoading.dismiss();
                String jsonData = o.toString();
                Gson gson = new Gson();
                try {
                    final JarakTerdekatCuacaRequest jarakTerdekatCuacaRequest = gson.fromJson(jsonData, JarakTerdekatCuacaRequest.class);
                    // An empty content list makes get(0) throw IndexOutOfBoundsException, and the
                    // catch turns that into the failure dialog. kota is assigned here, before the
                    // forecast task starts, because that task's callback filters on it.
                    kota = jarakTerdekatCuacaRequest.getJarakTerdekatCuacaContent().get(0).getIdID();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("url", String.valueOf(jarakTerdekatCuacaRequest.getJarakTerdekatCuacaContent().get(0).getDomain()));
                            // Posted to the main thread because AsyncTask.execute must be called
                            // from the UI thread.
                            new GetDataCuacaNew().execute(jarakTerdekatCuacaRequest.getJarakTerdekatCuacaContent().get(0).getDomain());
                        }
                    });
                } catch (Exception x) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alertDialogBuilderFailed
                                    .setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                    .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                    .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            alertDialogFailed.dismiss();
                                            new GetDataKotaTerdekat().execute();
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
                }
            }

            @Override
            public void onError(String s) {
                dialogLoading.dismiss();
                isLoading = false;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alertDialogFailed.show();
                    }
                });
            }
        });

        httpRequest.addParameterListParam(params);
        httpRequest.execute();
    }

    /**
     * onPreExecute shows the loading dialog on the main thread, then doInBackground runs
     * requestKotaTerdekat off it. The dialog is closed by the request's onFinish or onError, not
     * by onPostExecute.
     */
    private class GetDataKotaTerdekat extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            txtLoading.setText("Mendeteksi lokasi anda. Mohon tunggu.");
            dialogLoading.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            requestKotaTerdekat();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Same pattern as GetDataKotaTerdekat for the forecast request. It reuses dialogLoading and
     * its location message.
     */
    private class GetDataCuacaNew extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            txtLoading.setText("Mendeteksi lokasi anda. Mohon tunggu.");
            dialogLoading.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            requestDataCuacaNew();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Runs requestCuaca on params[0], which must be the forecast URL. Executing it without an
     * argument throws ArrayIndexOutOfBoundsException in doInBackground. Its message includes kota,
     * so kota should be set first.
     */
    private class GetDataCuaca extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            txtLoading2.setText("Mengambil data cuaca di " + kota + ". Mohon tunggu.");
            dialogLoading2.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            requestCuaca(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Sends a GET to the given URL and treats the body as XML. XmlToJson converts it to JSON, and
     * Gson, with Timerange.TimerangeDeserilizer registered for Timerange, parses that into model.
     * Areas matching kota are copied by getFromModel and shown, and all areas are appended to
     * content.
     */
    private void requestCuaca(String url) {
        httpRequest = new HttpRequest(true, url, RequesMode.Get, new RequestListener() {
            @Override
            public void onFinish(Object o) {
                String jsonData = o.toString();
                XmlToJson xmlToJson = new XmlToJson.Builder(jsonData).build();

                try {
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapter(Timerange.class, new Timerange.TimerangeDeserilizer())
                            .create();

                    model = gson.fromJson(String.valueOf(xmlToJson.toString()), InfoCuacaContent.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int x = 0; x < model.getData().getForecast().getArea().size(); x++) {
                                // Matching works both ways: an area counts when its description
                                // contains kota or kota contains its description. As in the other
                                // path, the last matching area is the one left on screen.
                                if (kota.contains(model.getData().getForecast().getArea().get(x).getDescription()) || model.getData().getForecast().getArea().get(x).getDescription().contains(kota)) {
                                    getFromModel(x);
                                    setView();
                                }
                            }

                            Log.e("lokasi", String.valueOf(InfoCuacaValue.lokasi));

                            // Areas are appended after matching, so content grows on each
                            // successful call.
                            content.addAll(model.getData().getForecast().getArea());
                            adapter.notifyDataSetChanged();
                            // Position i is used as an index into model's area list.
                            listViewCuaca.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    getFromModel(i);
                                    setView();
                                }
                            });
                        }
                    });
                } catch (Exception x) {
                    // Only failures raised before the Runnable is posted reach this catch. It
                    // shows the failure dialog as currently built.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alertDialogFailed.show();
                        }
                    });
                }

                // These lines run after the try either way, so the second loading dialog closes
                // both on success and on a parse failure.
                isLoading = false;
                dialogLoading2.dismiss();
            }

            @Override
            public void onError(String s) {
                dialogLoading2.dismiss();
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
     * Copies area x of model into InfoCuacaValue. The area's parameter array needs at least nine
     * entries. Parameters 5 to 8 are read by six-hour slot and need twelve timeranges: 0 to 3
     * today, 4 to 7 tomorrow, 8 to 11 the day after. Parameters 1 to 4 are read by day, with
     * timerange 0, 1 or 2. A shorter array throws ArrayIndexOutOfBoundsException.
     */
    void getFromModel(int model2) {
        int x = model2;
        // Picks today's current six-hour slot. Hours 0 to 5 use timerange 0, 6 to 11 use 1, 12 to
        // 17 use 2, and 18 to 23 use 3. For example, at 14 h slot 2 is read.
        if(hour < 6) {
            InfoCuacaValue.kondisiCuacaHariIni = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[6].getTimerange()[0].getMyValue().get(0).getContent());
        } else if (hour < 12) {
            InfoCuacaValue.kondisiCuacaHariIni = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[6].getTimerange()[1].getMyValue().get(0).getContent());
        } else if (hour < 18) {
            InfoCuacaValue.kondisiCuacaHariIni = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[6].getTimerange()[2].getMyValue().get(0).getContent());
        } else {
            InfoCuacaValue.kondisiCuacaHariIni = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[6].getTimerange()[3].getMyValue().get(0).getContent());
        }
        // Tomorrow and the day after take the first slot of their day, index 4 and 8, whatever the
        // current hour.
        InfoCuacaValue.kondisiCuacaBesok = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[6].getTimerange()[4].getMyValue().get(0).getContent());
        InfoCuacaValue.kondisiCuacaLusa = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[6].getTimerange()[8].getMyValue().get(0).getContent());

        // suhuMin fields come from parameter 4 and suhuMax fields from parameter 2. Here the
        // timerange index is the day number, 0, 1 or 2, not a six-hour slot.
        InfoCuacaValue.suhuMinHariIni = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[4].getTimerange()[0].getMyValue().get(0).getContent());
        InfoCuacaValue.suhuMaxHariIni = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[2].getTimerange()[0].getMyValue().get(0).getContent());

        InfoCuacaValue.suhuMinBesok = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[4].getTimerange()[1].getMyValue().get(0).getContent());
        InfoCuacaValue.suhuMaxBesok = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[2].getTimerange()[1].getMyValue().get(0).getContent());

        InfoCuacaValue.suhuMinLusa = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[4].getTimerange()[2].getMyValue().get(0).getContent());
        InfoCuacaValue.suhuMaxLusa = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[2].getTimerange()[2].getMyValue().get(0).getContent());

        // Fields read from parameters 8 and 7 take value index 1, so those timeranges need at
        // least two values. The slots used are 0, 4 and 8, the first of each day.
        InfoCuacaValue.kecAnginHariIni = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[8].getTimerange()[0].getMyValue().get(1).getContent());
        InfoCuacaValue.kecAnginBesok = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[8].getTimerange()[4].getMyValue().get(1).getContent());
        InfoCuacaValue.kecAnginLusa = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[8].getTimerange()[8].getMyValue().get(1).getContent());

        // kelembapanMin fields come from parameter 3 and kelembapanMax fields from parameter 1,
        // again indexed by day number.
        InfoCuacaValue.kelembapanMinHariIni = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[3].getTimerange()[0].getMyValue().get(0).getContent());
        InfoCuacaValue.kelembapanMaxHariIni = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[1].getTimerange()[0].getMyValue().get(0).getContent());

        InfoCuacaValue.kelembapanMinBesok = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[3].getTimerange()[1].getMyValue().get(0).getContent());
        InfoCuacaValue.kelembapanMaxBesok = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[1].getTimerange()[1].getMyValue().get(0).getContent());

        InfoCuacaValue.kelembapanMinLusa = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[3].getTimerange()[2].getMyValue().get(0).getContent());
        InfoCuacaValue.kelembapanMaxLusa = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[1].getTimerange()[2].getMyValue().get(0).getContent());

        InfoCuacaValue.arahAnginHariIni = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[7].getTimerange()[0].getMyValue().get(1).getContent());
        InfoCuacaValue.arahAnginBesok = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[7].getTimerange()[4].getMyValue().get(1).getContent());
        InfoCuacaValue.arahAnginLusa = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[7].getTimerange()[8].getMyValue().get(1).getContent());

        InfoCuacaValue.lokasi = String.valueOf(model.getData().getForecast().getArea().get(x).getDescription());

        // Parameter 6 fills the cuaca slot fields and parameter 5 fills the suhu slot fields.
        // Timerange index is day times four plus slot, so for example the 18 h slot of the day
        // after is 2*4+3 = 11.
        InfoCuacaValue.cuaca0amHariIni = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[6].getTimerange()[0].getMyValue().get(0).getContent());
        InfoCuacaValue.cuaca6amHariIni = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[6].getTimerange()[1].getMyValue().get(0).getContent());
        InfoCuacaValue.cuaca12pmHariIni = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[6].getTimerange()[2].getMyValue().get(0).getContent());
        InfoCuacaValue.cuaca6pmHariIni = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[6].getTimerange()[3].getMyValue().get(0).getContent());

        InfoCuacaValue.cuaca0amBesok = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[6].getTimerange()[4].getMyValue().get(0).getContent());
        InfoCuacaValue.cuaca6amBesok = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[6].getTimerange()[5].getMyValue().get(0).getContent());
        InfoCuacaValue.cuaca12pmBesok = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[6].getTimerange()[6].getMyValue().get(0).getContent());
        InfoCuacaValue.cuaca6pmBesok = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[6].getTimerange()[7].getMyValue().get(0).getContent());

        InfoCuacaValue.cuaca0amLusa = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[6].getTimerange()[8].getMyValue().get(0).getContent());
        InfoCuacaValue.cuaca6amLusa = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[6].getTimerange()[9].getMyValue().get(0).getContent());
        InfoCuacaValue.cuaca12pmLusa = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[6].getTimerange()[10].getMyValue().get(0).getContent());
        InfoCuacaValue.cuaca6pmLusa = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[6].getTimerange()[11].getMyValue().get(0).getContent());

        InfoCuacaValue.suhu0amHariIni = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[5].getTimerange()[0].getMyValue().get(0).getContent());
        InfoCuacaValue.suhu6amHariIni = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[5].getTimerange()[1].getMyValue().get(0).getContent());
        InfoCuacaValue.suhu12pmHariIni = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[5].getTimerange()[2].getMyValue().get(0).getContent());
        InfoCuacaValue.suhu6pmHariIni = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[5].getTimerange()[3].getMyValue().get(0).getContent());

        InfoCuacaValue.suhu0amBesok = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[5].getTimerange()[4].getMyValue().get(0).getContent());
        InfoCuacaValue.suhu6amBesok = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[5].getTimerange()[5].getMyValue().get(0).getContent());
        InfoCuacaValue.suhu12pmBesok = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[5].getTimerange()[6].getMyValue().get(0).getContent());
        InfoCuacaValue.suhu6pmBesok = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[5].getTimerange()[7].getMyValue().get(0).getContent());

        InfoCuacaValue.suhu0amLusa = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[5].getTimerange()[8].getMyValue().get(0).getContent());
        InfoCuacaValue.suhu6amLusa = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[5].getTimerange()[9].getMyValue().get(0).getContent());
        InfoCuacaValue.suhu12pmLusa = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[5].getTimerange()[10].getMyValue().get(0).getContent());
        InfoCuacaValue.suhu6pmLusa = String.valueOf(model.getData().getForecast().getArea().get(x).getParameter()[5].getTimerange()[11].getMyValue().get(0).getContent());
    }

    /**
     * Copies one area of contentCuaca into the static InfoCuacaValue fields that setView reads. x
     * must be a valid index into contentCuaca, and the area needs twelve timerange entries: the
     * 00/06/12/18 h slots of today, tomorrow and the day after. With fewer, get throws
     * IndexOutOfBoundsException.
     */
    void getFromModelNew(int model2) {
        int x = model2;
        // Same hour-to-slot rule as getFromModel. Here the text comes from getCuacatext on the
        // timerange's value.
        if(hour < 6) {
            InfoCuacaValue.kondisiCuacaHariIni = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(0).getValue().getCuacatext());
        } else if (hour < 12) {
            InfoCuacaValue.kondisiCuacaHariIni = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(1).getValue().getCuacatext());
        } else if (hour < 18) {
            InfoCuacaValue.kondisiCuacaHariIni = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(2).getValue().getCuacatext());
        } else {
            InfoCuacaValue.kondisiCuacaHariIni = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(3).getValue().getCuacatext());
        }

        // Tomorrow and the day after use slots 4 and 8, the first of each day.
        InfoCuacaValue.kondisiCuacaBesok = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(4).getValue().getCuacatext());
        InfoCuacaValue.kondisiCuacaLusa = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(8).getValue().getCuacatext());

        InfoCuacaValue.suhuMinHariIni = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(0).getH());
        InfoCuacaValue.suhuMaxHariIni = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(0).getH());

        InfoCuacaValue.suhuMinBesok = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(0).getH());
        InfoCuacaValue.suhuMaxBesok = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(0).getH());

        InfoCuacaValue.suhuMinLusa = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(0).getH());
        InfoCuacaValue.suhuMaxLusa = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(0).getH());

        InfoCuacaValue.kecAnginHariIni = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(0).getH());
        InfoCuacaValue.kecAnginBesok = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(0).getH());
        InfoCuacaValue.kecAnginLusa = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(0).getH());

        InfoCuacaValue.kelembapanMinHariIni = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(0).getH());
        InfoCuacaValue.kelembapanMaxHariIni = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(0).getH());

        InfoCuacaValue.kelembapanMinBesok = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(0).getH());
        InfoCuacaValue.kelembapanMaxBesok = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(0).getH());

        InfoCuacaValue.kelembapanMinLusa = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(0).getH());
        InfoCuacaValue.kelembapanMaxLusa = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(0).getH());

        InfoCuacaValue.arahAnginHariIni = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(0).getH());
        InfoCuacaValue.arahAnginBesok = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(0).getH());
        InfoCuacaValue.arahAnginLusa = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(0).getH());

        InfoCuacaValue.lokasi = String.valueOf(contentCuaca.get(x).getDescription());

        // The slot index follows the same day times four plus slot rule. For example, tomorrow at
        // 12 h is 1*4+2 = 6.
        InfoCuacaValue.cuaca0amHariIni = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(0).getValue().getCuacatext());
        InfoCuacaValue.cuaca6amHariIni = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(1).getValue().getCuacatext());
        InfoCuacaValue.cuaca12pmHariIni = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(2).getValue().getCuacatext());
        InfoCuacaValue.cuaca6pmHariIni = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(3).getValue().getCuacatext());

        InfoCuacaValue.cuaca0amBesok = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(4).getValue().getCuacatext());
        InfoCuacaValue.cuaca6amBesok = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(5).getValue().getCuacatext());
        InfoCuacaValue.cuaca12pmBesok = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(6).getValue().getCuacatext());
        InfoCuacaValue.cuaca6pmBesok = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(7).getValue().getCuacatext());

        InfoCuacaValue.cuaca0amLusa = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(8).getValue().getCuacatext());
        InfoCuacaValue.cuaca6amLusa = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(9).getValue().getCuacatext());
        InfoCuacaValue.cuaca12pmLusa = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(10).getValue().getCuacatext());
        InfoCuacaValue.cuaca6pmLusa = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(11).getValue().getCuacatext());

        // Slot temperatures use getH of the same timerange entries as the weather texts above.
        InfoCuacaValue.suhu0amHariIni = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(0).getH());
        InfoCuacaValue.suhu6amHariIni = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(1).getH());
        InfoCuacaValue.suhu12pmHariIni = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(2).getH());
        InfoCuacaValue.suhu6pmHariIni = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(3).getH());

        InfoCuacaValue.suhu0amBesok = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(4).getH());
        InfoCuacaValue.suhu6amBesok = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(5).getH());
        InfoCuacaValue.suhu12pmBesok = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(6).getH());
        InfoCuacaValue.suhu6pmBesok = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(7).getH());

        InfoCuacaValue.suhu0amLusa = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(8).getH());
        InfoCuacaValue.suhu6amLusa = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(9).getH());
        InfoCuacaValue.suhu12pmLusa = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(10).getH());
        InfoCuacaValue.suhu6pmLusa = String.valueOf(contentCuaca.get(x).getParameter().getTimerange().get(11).getH());
    }

    /**
     * Paints only from the static InfoCuacaValue fields, so it shows whichever area getFromModel
     * or getFromModelNew copied last. selected must be non-null, and the weather fields read for
     * the chosen day must be non-null because getIconDrawable calls equals on them.
     */
    void setView() {
        txtLokasi.setText(InfoCuacaValue.lokasi);
        if(selected.equals(Mode.HARI_INI)) {
            txtCuaca.setText(InfoCuacaValue.kondisiCuacaHariIni);
            // The large icon uses the day variant only for hours 7 to 17. At exactly 6 h the night
            // variant is used, even though the slot switched to timerange 1 at that hour.
            if(hour > 6 && hour < 18) {
                imgIconWeather.setImageDrawable(getIconDrawable(InfoCuacaValue.kondisiCuacaHariIni, "pagi"));
            } else {
                imgIconWeather.setImageDrawable(getIconDrawable(InfoCuacaValue.kondisiCuacaHariIni, "malam"));
            }

            // Slot icons are fixed by position: 00 and 18 h always get night art, and 06 and 12 h
            // always get day art.
            imgCuaca0am.setImageDrawable(getIconDrawable(InfoCuacaValue.cuaca0amHariIni, "malam"));
            imgCuaca6am.setImageDrawable(getIconDrawable(InfoCuacaValue.cuaca6amHariIni, "pagi"));
            imgCuaca12pm.setImageDrawable(getIconDrawable(InfoCuacaValue.cuaca12pmHariIni, "pagi"));
            imgCuaca6pm.setImageDrawable(getIconDrawable(InfoCuacaValue.cuaca6pmHariIni, "malam"));

            // Appends a degree sign and C. A null value would show as null followed by the unit,
            // because string concatenation turns null into that text.
            txtSuhu0am.setText(InfoCuacaValue.suhu0amHariIni + "\u00B0C");
            txtSuhu6am.setText(InfoCuacaValue.suhu6amHariIni + "\u00B0C");
            txtSuhu12pm.setText(InfoCuacaValue.suhu12pmHariIni + "\u00B0C");
            txtSuhu6pm.setText(InfoCuacaValue.suhu6pmHariIni + "\u00B0C");
        } else if (selected.equals(Mode.BESOK)) {
            txtCuaca.setText(InfoCuacaValue.kondisiCuacaBesok);
            if(hour > 6 && hour < 18) {
                imgIconWeather.setImageDrawable(getIconDrawable(InfoCuacaValue.kondisiCuacaBesok, "pagi"));
            } else {
                imgIconWeather.setImageDrawable(getIconDrawable(InfoCuacaValue.kondisiCuacaBesok, "malam"));
            }

            imgCuaca0am.setImageDrawable(getIconDrawable(InfoCuacaValue.cuaca0amBesok, "malam"));
            imgCuaca6am.setImageDrawable(getIconDrawable(InfoCuacaValue.cuaca6amBesok, "pagi"));
            imgCuaca12pm.setImageDrawable(getIconDrawable(InfoCuacaValue.cuaca12pmBesok, "pagi"));
            imgCuaca6pm.setImageDrawable(getIconDrawable(InfoCuacaValue.cuaca6pmBesok, "malam"));

            txtSuhu0am.setText(InfoCuacaValue.suhu0amBesok + "\u00B0C");
            txtSuhu6am.setText(InfoCuacaValue.suhu6amBesok + "\u00B0C");
            txtSuhu12pm.setText(InfoCuacaValue.suhu12pmBesok + "\u00B0C");
            txtSuhu6pm.setText(InfoCuacaValue.suhu6pmBesok + "\u00B0C");

        } else if (selected.equals(Mode.LUSA)) {
            txtCuaca.setText(InfoCuacaValue.kondisiCuacaLusa);
            if(hour > 6 && hour < 18) {
                imgIconWeather.setImageDrawable(getIconDrawable(InfoCuacaValue.kondisiCuacaLusa, "pagi"));
            } else {
                imgIconWeather.setImageDrawable(getIconDrawable(InfoCuacaValue.kondisiCuacaLusa, "malam"));
            }

            imgCuaca0am.setImageDrawable(getIconDrawable(InfoCuacaValue.cuaca0amLusa, "malam"));
            imgCuaca6am.setImageDrawable(getIconDrawable(InfoCuacaValue.cuaca6amLusa, "pagi"));
            imgCuaca12pm.setImageDrawable(getIconDrawable(InfoCuacaValue.cuaca12pmLusa, "pagi"));
            imgCuaca6pm.setImageDrawable(getIconDrawable(InfoCuacaValue.cuaca6pmLusa, "malam"));

            txtSuhu0am.setText(InfoCuacaValue.suhu0amLusa + "\u00B0C");
            txtSuhu6am.setText(InfoCuacaValue.suhu6amLusa + "\u00B0C");
            txtSuhu12pm.setText(InfoCuacaValue.suhu12pmLusa + "\u00B0C");
            txtSuhu6pm.setText(InfoCuacaValue.suhu6pmLusa + "\u00B0C");
        }
    }

    /**
     * Maps a weather code string to one of the label texts that getIconDrawable recognizes. Codes
     * 95 and 97 share a label, as do 101 and 102. Any other code yields an empty string, for which
     * getIconDrawable returns null. A null kode throws NullPointerException.
     */
    String convertCuaca(String kode) {
        String hasil = "";
        if(kode.equals("5")) {
            hasil = "Udara Kabur";
        } else if (kode.equals("10")) {
            hasil = "Asap";
        } else if (kode.equals("45")) {
            hasil = "Kabut";
        } else if (kode.equals("60")) {
            hasil = "Hujan Ringan";
        } else if (kode.equals("61")) {
            hasil = "Hujan Sedang";
        } else if (kode.equals("63")) {
            hasil = "Hujan Lebat";
        } else if (kode.equals("80")) {
            hasil = "Hujan Lokal";
        } else if (kode.equals("95") || kode.equals("97")) {
            hasil = "Hujan Petir";
        } else if (kode.equals("100")) {
            hasil = "Cerah";
        } else if (kode.equals("101") || kode.equals("102")) {
            hasil = "Cerah Berawan";
        } else if (kode.equals("103")) {
            hasil = "Berawan";
        } else if (kode.equals("104")) {
            hasil = "Berawan Tebal";
        }

        return hasil;
    }

    /**
     * Chooses an icon by exact, case-sensitive label match, and two labels share the fog icon. For
     * three labels waktu picks the variant: pagi gives the day art and any other text gives the
     * night art. An unknown label returns null, which clears the ImageView. A null kondisi throws
     * because equals is called on it.
     */
    Drawable getIconDrawable(String kondisi, String waktu) {
        return  kondisi.equals("Udara Kabur") ? ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_weather_halimunkabut) :
                kondisi.equals("Asap") ? ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_weather_asap) :
                kondisi.equals("Kabut") ? ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_weather_halimunkabut) :
                kondisi.equals("Hujan Ringan") ? ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_weather_hujanringan) :
                kondisi.equals("Hujan Sedang") ? ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_weather_hujansedang) :
                kondisi.equals("Hujan Lebat") ? ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_weather_hujanlebat) :
                kondisi.equals("Hujan Lokal") ? (waktu.equals("pagi")) ? ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_weather_hujanlokalsiang) : ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_weather_hujanlokalmalam) :
                kondisi.equals("Hujan Petir") ? ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_weather_hujanpetir) :
                kondisi.equals("Cerah") ? (waktu.equals("pagi")) ? ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_weather_cerahsiang) : ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_weather_cerahmalam) :
                kondisi.equals("Cerah Berawan") ? (waktu.equals("pagi")) ? ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_weather_cerahberawansiang) : ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_weather_cerahberawanmalam) :
                kondisi.equals("Berawan") ? ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_weather_berawan) :
                kondisi.equals("Berawan Tebal") ? ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_weather_berawantebal) : null;
    }
}
