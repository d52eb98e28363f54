/*
 * Shows a list of cities fetched from a server, lets the user narrow it by typing, and on a tap
 * opens either a police office list or a news screen for the chosen city. onCreate builds the
 * views, resolves the user's location and starts GetDataKotaTerdekat, which shows a loading dialog
 * and calls httpRequestKotaNew; the request listener parses the JSON with Gson and fills both
 * arrayKota and arrayKotaBackup on the UI thread, or offers a retry dialog on failure. Typing
 * resets the editingdelay countdown, and the first change starts editingThread. Once the countdown
 * runs out, it rebuilds arrayKota from arrayKotaBackup with filterList. arrayKota is the adapter's
 * own list, so it is always changed in place and followed by notifyDataSetChanged.
 */
package com.teldarex.masyarakat.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.Kantor.KantorListActivity;
import com.teldarex.masyarakat.activity.News.NewsActivity;
import com.teldarex.masyarakat.customview.MyLoadingDialog;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.adapter.KotaAdapter;
import com.teldarex.masyarakat.entity.content.KotaContent;
import com.teldarex.masyarakat.entity.request.KotaRequest;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Timer;

public class PilihKotaActivity extends AppCompatActivity {

    KotaAdapter kotaAdapter;
    /**
     * arrayKota holds the rows on screen; arrayKotaBackup keeps the full server list and is the
     * only source the filter reads, so clearing arrayKota never loses data.
     */
    ArrayList<KotaContent> arrayKota = new ArrayList<>();
    ArrayList<KotaContent> arrayKotaBackup = new ArrayList<>();
    ListView listViewKotaTerdekat;
    RelativeLayout btnHelpKotaTerdekatBantuanSelesai, layoutKota, layoutProgressBar;

    EditText editTextSearch;
    Intent intent;
    /**
     * Passed on to the next screen as the "lat" and "lon" extras.
     */
    Double myLat, myLong;
    ProgressDialog progressDialog;

    AlertDialog alertDialog, alertDialogFailed, alertDialogOpen, alertDialogSelesai;
    AlertDialog.Builder alertDialogBuilder, alertDialogBuilderFailed, alertDialogBuilderOpen, alertDialogBuilderSelesai, alertDialogBuilderLoading;

    String json, url_server = "", gotResponse = "";
    int page = 1;

    /**
     * firstediting is true while no countdown thread is running; it turns false when one starts
     * and true again once the filter has been applied.
     */
    boolean isLoading = false, firstediting = true;

    HttpRequest httpRequest;

    /**
     * Countdown in ticks of 100 ms, so 5 means about half a second of no typing before filtering.
     */
    int editingdelay = 5;

    Dialog dialogLoading;
    TextView txtLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kota_list);

        Fabric.with(this, new Crashlytics());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        TextView txtToolbarTitle = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        txtToolbarTitle.setText("Pilih Kota");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // String.valueOf of a null reference yields "null", so this tests for a missing latitude
        // and then falls back to the stored preference strings; only latitude is checked, and
        // longitude is taken from the same source.
        if(String.valueOf(UserData.latitude).equals("null")) {
            myLat = Double.parseDouble(UserPref.getLatitude(getBaseContext()));
            myLong = Double.parseDouble(UserPref.getLongitude(getBaseContext()));
        } else {
            myLat = UserData.latitude;
            myLong = UserData.longitude;
        }

        editTextSearch = (EditText) findViewById(R.id.editTextFilter);

        layoutKota = (RelativeLayout) findViewById(R.id.layoutKotaList);

        progressDialog = new ProgressDialog(PilihKotaActivity.this);
        alertDialogBuilder = new AlertDialog.Builder(PilihKotaActivity.this);
        alertDialogBuilderFailed = new AlertDialog.Builder(PilihKotaActivity.this);
        alertDialogBuilderLoading = new AlertDialog.Builder(PilihKotaActivity.this);
        dialogLoading = new MyLoadingDialog(PilihKotaActivity.this, R.layout.dialog_loading);
        txtLoading = (TextView) dialogLoading.findViewById(R.id.txtLoadingMessage);

        // The adapter is given the arrayKota reference itself, which is why later clear and addAll
        // calls show up after notifyDataSetChanged.
        kotaAdapter = new KotaAdapter(PilihKotaActivity.this, arrayKota);

        listViewKotaTerdekat = (ListView) findViewById(R.id.listViewKota);
        listViewKotaTerdekat.setAdapter(kotaAdapter);
        listViewKotaTerdekat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The "mode" extra of the starting intent picks the destination: "Kantor Polisi"
                // leads to KantorListActivity and "Info Dini" to NewsActivity, each with its own
                // "by Kota" mode.
                if(getIntent().getStringExtra("mode").equals("Kantor Polisi")) {
                    intent = new Intent(PilihKotaActivity.this, KantorListActivity.class);
                    intent.putExtra("mode", "Kantor Polisi by Kota");
                } else if(getIntent().getStringExtra("mode").equals("Info Dini")) {
                    intent = new Intent(PilihKotaActivity.this, NewsActivity.class);
                    intent.putExtra("mode", "Informasi Dini by Kota");
                }

                // Position i indexes the filtered arrayKota, so the row tapped maps to the city
                // shown; finish removes this picker from the back stack.
                intent.putExtra("kota_id", String.valueOf(arrayKota.get(i).getId()));
                intent.putExtra("kota", String.valueOf(arrayKota.get(i).getNama()));
                intent.putExtra("lat", myLat);
                intent.putExtra("lon", myLong);
                startActivity(intent);
                finish();
            }
        });

        editTextSearch.clearFocus();
        editTextSearch.addTextChangedListener(new TextWatcher() {
            private Timer timer;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Fires before every edit, but a countdown thread is started only when none is
                // running.
                if(firstediting) {
                    editingThread();
                    firstediting = false;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change pushes the countdown back to 5. For letters typed 200 ms apart, the
                // counter drops to 3 and is reset each time, so filtering runs about 500 ms after
                // the last letter.
                editingdelay = 5;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editTextSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is consumed by returning true, so it inserts nothing; it only starts a
                // countdown for the current text.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Enter starts a countdown thread unless one is already running.
                    if(firstediting) {
                        editingThread();
                        firstediting = false;
                    }
                    return true;
                }

                return false;
            }
        });

        new GetDataKotaTerdekat().execute();
    }

    /**
     * onPreExecute shows the loading dialog on the UI thread and doInBackground only fires the
     * request; the dialog is dismissed by the request listener, not by onPostExecute.
     */
    private class GetDataKotaTerdekat extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            txtLoading.setText("Menyiapkan data. Mohon tunggu.");
            dialogLoading.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            httpRequestKotaNew();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the toolbar shows no menu items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the endpoint address on each call, then creates and executes a GET HttpRequest whose
     * listener handles both the parsed result and the failure case.
     */
    public void httpRequestKotaNew() {
        url_server = "https://api.example";
        url_server += "/index.php/api/kota";

        httpRequest = new HttpRequest<>(true, url_server, RequesMode.Get, new RequestListener() {
            @Override
            public void onFinish(Object result) {
                dialogLoading.dismiss();
                try {
                    String response = result.toString();
                    Gson gson = new Gson();
                    // Any exception while parsing or reading the result falls to the catch below
                    // and shows error code #003 in a snackbar.
                    final KotaRequest kotaRequest = gson.fromJson(response, KotaRequest.class);

                    // When the success flag is false, nothing is added and the list stays as it
                    // was.
                    if(kotaRequest.getSuccess()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Both lists grow together, so the backup holds every city loaded
                                // and later filters search all of them.
                                arrayKota.addAll(kotaRequest.getKotaContent());
                                arrayKotaBackup.addAll(arrayKota);
                                kotaAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (Exception e) {
                    MySnackBar.show(layoutKota, "Gagal terhubung ke server. Silahkan coba lagi. (Error code: #003)");
                }
            }

            @Override
            public void onError(String error) {
                // Records the failure in the activity's gotResponse field before the dialog is
                // shown.
                gotResponse = "HTTP Request Failure";
                dialogLoading.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alertDialogBuilderFailed.setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Retry starts a fresh GetDataKotaTerdekat, which shows
                                        // the loading dialog again and repeats the request.
                                        alertDialogFailed.cancel();
                                        new GetDataKotaTerdekat().execute();
                                    }
                                })
                                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        alertDialogFailed.cancel();
                                        // Declining closes the screen, since there is no list to
                                        // pick from.
                                        finish();
                                    }
                                });
                        alertDialogFailed = alertDialogBuilderFailed.create();
                        // Not cancelable, so the user must choose either retry or leave.
                        alertDialogFailed.setCancelable(false);
                        alertDialogFailed.show();
                    }
                });
            }
        });

        httpRequest.execute();
    }

    // Waits until typing has paused for editingdelay ticks of 100 ms, then filters the list.
    private void editingThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass sleeps 100 ms and decrements; onTextChanged on the UI thread may set
                // the counter back to 5 meanwhile, which lengthens the wait. An interrupted sleep
                // skips that tick's decrement.
                while (editingdelay>0) {
                    try {
                        Thread.sleep(100);
                        editingdelay--;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // The filter is posted only if the counter still reads 0 after the loop ends.
                if(editingdelay==0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Rebuilds the visible list from the backup using the text at this
                            // moment, then resets the counter and re-arms firstediting so the next
                            // keystroke starts a new countdown.
                            arrayKota.clear();
                            arrayKota.addAll(filterList(arrayKotaBackup, editTextSearch.getText().toString()));
                            editingdelay = 5;
                            firstediting = true;
                            kotaAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Returns a new list of the entries whose name contains searchText, ignoring case through
     * toLowerCase on both sides; the input list is left unchanged. An empty search text matches
     * every name, because contains("") is true. Searching "ba" keeps "Kota Baru" but drops "Kota
     * Lama".
     */
    private ArrayList<KotaContent> filterList(ArrayList<KotaContent> arrayList, String searchText) {
        ArrayList<KotaContent> items = new ArrayList<>();
        for (KotaContent data : arrayList) {
            String nama = data.getNama();

            if(nama.toLowerCase().contains(searchText.toLowerCase())) {
                items.add(data);
            }
        }

        return items;
    }
}
