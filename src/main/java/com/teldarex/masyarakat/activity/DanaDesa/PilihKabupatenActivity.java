/*
 * Shows a searchable list of nearby villages and opens the progress screen for the one the user
 * taps. On creation it resolves coordinates, binds an adapter to arrayKota, and starts an
 * AsyncTask that posts lat and long to the nearby-village endpoint. A successful reply fills
 * arrayKota and its full copy arrayKotaBackup. While the user types, a countdown thread waits for
 * a pause and then rebuilds arrayKota from arrayKotaBackup by name match on the UI thread. The
 * editingdelay counter and the firstediting flag are shared by the text watcher, the Enter key
 * listener and that countdown thread.
 */
package com.teldarex.masyarakat.activity.DanaDesa;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.customview.MyLoadingDialog;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.adapter.DanaDesa.DesaTerdekatAdapter;
import com.teldarex.masyarakat.entity.content.DanaDesa.ContentDesaTerdekat;
import com.teldarex.masyarakat.entity.request.DanaDesa.RequestDesaTerdekat;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Timer;

public class PilihKabupatenActivity extends AppCompatActivity {
    RelativeLayout layoutKota, layoutProgressBar, btnHelpKotaTerdekatBantuanSelesai;
    /**
     * List the adapter draws; each filter pass clears and refills it, so a row position always
     * indexes the filtered view on screen.
     */
    ArrayList<ContentDesaTerdekat> arrayKota = new ArrayList<ContentDesaTerdekat>();
    /**
     * Full result set; filterList is only ever fed this list, so clearing arrayKota during a
     * search never loses entries.
     */
    ArrayList<ContentDesaTerdekat> arrayKotaBackup = new ArrayList<ContentDesaTerdekat>();
    DesaTerdekatAdapter DesaTerdekatAdapter;
    ListView listViewKotaTerdekat;
    HttpRequest httpRequest;
    String url_server = "", gotResponse = "", json;
    int page = 1;
    Intent intent;
    AlertDialog alertDialog, alertDialogOpen, alertDialogFailed, alertDialogSelesai;
    AlertDialog.Builder alertDialogBuilder, alertDialogBuilderFailed, alertDialogBuilderOpen, alertDialogBuilderLoading, alertDialogBuilderSelesai;
    ProgressDialog progressDialog;
    Dialog dialogLoading;
    TextView txtLoading;
    /**
     * firstediting is true when no countdown thread is pending; a listener clears it when it
     * starts one, and the filter pass sets it back.
     */
    boolean isLoading = false, firstediting = true;
    EditText editTextSearch;
    Double myLat, myLong;
    /**
     * Remaining 100 ms ticks before a filter pass; 5 means about half a second without typing.
     */
    int editingdelay = 5;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kota_list);

        Fabric.with(this, new Crashlytics());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        title.setText("Pilih Desa");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // koordinat: pakai lokasi tersimpan bila lokasi saat ini belum ada
        if(String.valueOf(UserData.latitude).equals("null")){
            // String.valueOf yields "null" for a null latitude, so the stored preference strings
            // are parsed instead; Double.parseDouble throws if either is null or not numeric.
            myLat = Double.parseDouble(UserPref.getLatitude(getBaseContext()));
            myLong = Double.parseDouble(UserPref.getLongitude(getBaseContext()));
        } else {
            myLat = UserData.latitude;
            myLong = UserData.longitude;
        }

        editTextSearch = (EditText)findViewById(R.id.editTextFilter);
        layoutKota = (RelativeLayout)findViewById(R.id.layoutKotaList);

        progressDialog = new ProgressDialog(PilihKabupatenActivity.this);
        alertDialogBuilder = new AlertDialog.Builder(PilihKabupatenActivity.this);
        alertDialogBuilderFailed = new AlertDialog.Builder(PilihKabupatenActivity.this);
        alertDialogBuilderLoading = new AlertDialog.Builder(PilihKabupatenActivity.this);
        // Shared loading dialog: the AsyncTask shows it, and only the request callbacks dismiss
        // it.
        dialogLoading = new MyLoadingDialog(this, R.layout.dialog_loading);
        txtLoading = (TextView)dialogLoading.findViewById(R.id.txtLoadingMessage);


        // The adapter is built on arrayKota itself, so in-place changes followed by
        // notifyDataSetChanged are enough to redraw the list.
        DesaTerdekatAdapter = new DesaTerdekatAdapter(PilihKabupatenActivity.this, arrayKota);
        listViewKotaTerdekat = (ListView)findViewById(R.id.listViewKota);
        listViewKotaTerdekat.setAdapter(DesaTerdekatAdapter);

        listViewKotaTerdekat.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                intent = new Intent(PilihKabupatenActivity.this, KegiatanProgressActivity.class);
                // Reads from arrayKota, the filtered list, so after a search the id comes from the
                // matching row rather than the original order.
                intent.putExtra("id_desa", arrayKota.get(position).getIdDesa());
                intent.putExtra("mode", "cari");
                startActivity(intent);
                // Finishing removes the picker, so Back from the progress screen skips it.
                finish();
            }
        });

        //filtering
        editTextSearch.clearFocus();
        editTextSearch.addTextChangedListener(new TextWatcher() {
            private Timer timer;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Locks on the activity, the same monitor editingThread uses for its decrement, so
                // a reset and a tick never interleave.
                synchronized (PilihKabupatenActivity.this) {
                    // Each change refills the countdown, so the pass runs about 500 ms after the
                    // latest keystroke.
                    editingdelay = 5;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged fires before onTextChanged, so the thread starts on the first
                // change and the reset that follows gives it a full budget.
                if (firstediting) {
                    editingThread();
                    firstediting = false;
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Enter starts a filter pass on the same countdown unless one is already
                    // waiting. Returning true consumes the key.
                    if (firstediting) {
                        editingThread();
                        firstediting = false;
                    }
                    return true;
                }
                // Enter release and every other key return false and keep their default handling.
                return false;
            }
        });

        // Runs once per creation; results arrive later through the listener set up in
        // httpRequestKotaNew.
        new GetDataKotaTerdekat().execute();

    }

    /**
     * Shows the loading dialog on the UI thread, then in the background only builds and starts the
     * request; onPostExecute adds nothing, and the dialog stays up until a callback closes it.
     */
    private class GetDataKotaTerdekat extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            txtLoading.setText("Menyiapkan data. Mohon tunggu.");
            dialogLoading.show();
        }

        @Override
        protected Void doInBackground(String... params) {

            httpRequestKotaNew();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

    }

    /**
     * Posts the coordinates to the nearby-village endpoint. A reply whose response flag is true is
     * appended on the UI thread. A false flag leaves the list empty with no message. A body that
     * cannot be read shows the #003 snackbar.
     */
    public void httpRequestKotaNew(){
        url_server =  "https://api-host.example";
        ArrayList<Param> params = new ArrayList<>();

        try{
            // Any exception while building the parameters is swallowed, and the request still goes
            // out with whatever was added.
            params.add(new Param("lat", myLat));
            params.add(new Param("long", myLong));
        } catch (Exception e){}

        url_server = url_server+ "/danadesa/index.php/Api/List_desa_terdekat";

        httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object o) {
                dialogLoading.dismiss();

                try {
                    String response = o.toString();
                    // A null body or malformed JSON throws here and ends in the #003 catch below.
                    final RequestDesaTerdekat RequestDesaTerdekat = new Gson().fromJson(response, RequestDesaTerdekat.class);

                    if(RequestDesaTerdekat.getResponse()==true){
                        PilihKabupatenActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                arrayKota.addAll(RequestDesaTerdekat.getContent());
                                // Copied after the append, so on this single load the backup holds
                                // the same entries as the displayed list.
                                arrayKotaBackup.addAll(arrayKota);

                                DesaTerdekatAdapter.notifyDataSetChanged();
                            }
                        });

                    }

                } catch (Exception e){
                    MySnackBar.show(layoutKota, "Gagal terhubung ke server. Silahkan coba lagi. (Error code: #003)");
                }
            }

            @Override
            public void onError(String s) {
                // A transport failure records this text, closes the dialog and shows a message.
                gotResponse = "HTTP Request Failure";
                dialogLoading.dismiss();
                PilihKabupatenActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        MySnackBar.show(layoutKota, "Gagal terhubung ke server. Silahkan coba lagi.");
                    }
                });
            }
        });
        httpRequest.addParameterListParam(params);
        httpRequest.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        // super still runs after finishing on Home, so other items get the default handling.
        return super.onOptionsItemSelected(item);
    }

    // tunggu sampai ketikan berhenti (5 x 100 ms), lalu saring daftar
    private void editingThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each 100 ms sleep decrements the counter under the activity lock until it
                // reaches 0. Example: typing at t=0 sets it to 5, and typing again at t=300 ms,
                // when it stands at 2, resets it to 5, so the loop ends near t=800 ms.
                boolean elapsed = false;
                while (!elapsed) {
                    try {
                        Thread.sleep(100);
                        synchronized (PilihKabupatenActivity.this) {
                            elapsed = --editingdelay <= 0;
                        }
                    } catch (InterruptedException e) {
                        // An interrupted sleep skips that tick's decrement, and the loop keeps
                        // waiting.
                        e.printStackTrace();
                    }
                }
                if (elapsed) {
                    // The pass touches arrayKota, the EditText and the adapter, so it is posted to
                    // the UI thread.
                    PilihKabupatenActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            arrayKota.clear();
                            // The text is read when the pass runs, so characters typed during the
                            // countdown are included.
                            arrayKota.addAll(filterList(arrayKotaBackup, editTextSearch.getText().toString()));
                            editingdelay = 5;
                            // Resetting both lets the next change start a fresh countdown thread.
                            firstediting = true;
                            DesaTerdekatAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Keeps entries whose getNamaDeskel contains the filter, ignoring case, in a new list and
     * leaves the input untouched. An empty filter keeps every entry, because every string contains
     * "". Example: "SARI" keeps "Mekarsari" because "mekarsari" contains "sari".
     */
    private ArrayList<ContentDesaTerdekat> filterList (ArrayList<ContentDesaTerdekat> arrayListData, String filter) {

        ArrayList<ContentDesaTerdekat> arrayList = new ArrayList<ContentDesaTerdekat>();

        for (ContentDesaTerdekat contentKota : arrayListData) {
            if (contentKota.getNamaDeskel().toLowerCase().contains(filter.toLowerCase())) {

                arrayList.add(contentKota);
            }
        }
        return arrayList;
    }


}
