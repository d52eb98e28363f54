/*
 * Lists nearby villages and lets the user search them by name, then opens the progress screen for
 * the chosen village. onCreate picks coordinates, attaches an adapter to arrayKota, and starts an
 * AsyncTask that posts lat and long to the nearby-village endpoint. A successful reply fills
 * arrayKota and its full copy arrayKotaBackup. Typing starts a countdown thread that the text
 * watcher keeps resetting. When typing stops, the thread refills arrayKota from arrayKotaBackup by
 * name on the UI thread. editingdelay and firstediting are the state shared by the watcher, the
 * Enter key listener and that thread.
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

public class PilihKecamatanActivity extends AppCompatActivity {
    RelativeLayout layoutKota, layoutProgressBar, btnHelpKotaTerdekatBantuanSelesai;
    /**
     * Backing list of the adapter; every filter pass clears and refills it, so list positions
     * refer to the filtered rows.
     */
    ArrayList<ContentDesaTerdekat> arrayKota = new ArrayList<ContentDesaTerdekat>();
    /**
     * Complete download, the only source filterList reads, so searches can narrow and widen
     * without refetching.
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
     * firstediting true means no countdown is pending; starting one clears it, and the filter pass
     * restores it.
     */
    boolean isLoading = false, firstediting = true;
    EditText editTextSearch;
    Double myLat, myLong;
    /**
     * Ticks of 100 ms left before filtering; 5 gives roughly 500 ms of quiet.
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
            // A null latitude prints as "null", so the saved preference strings are parsed;
            // parseDouble throws on a null or non-numeric value.
            myLat = Double.parseDouble(UserPref.getLatitude(getBaseContext()));
            myLong = Double.parseDouble(UserPref.getLongitude(getBaseContext()));
        } else {
            myLat = UserData.latitude;
            myLong = UserData.longitude;
        }

        editTextSearch = (EditText)findViewById(R.id.editTextFilter);
        layoutKota = (RelativeLayout)findViewById(R.id.layoutKotaList);

        progressDialog = new ProgressDialog(PilihKecamatanActivity.this);
        alertDialogBuilder = new AlertDialog.Builder(PilihKecamatanActivity.this);
        alertDialogBuilderFailed = new AlertDialog.Builder(PilihKecamatanActivity.this);
        alertDialogBuilderLoading = new AlertDialog.Builder(PilihKecamatanActivity.this);
        // Loading dialog shown by the AsyncTask and dismissed only in the request callbacks.
        dialogLoading = new MyLoadingDialog(this, R.layout.dialog_loading);
        txtLoading = (TextView)dialogLoading.findViewById(R.id.txtLoadingMessage);


        // Because the adapter wraps arrayKota directly, mutating that list and calling
        // notifyDataSetChanged redraws the rows.
        DesaTerdekatAdapter = new DesaTerdekatAdapter(PilihKecamatanActivity.this, arrayKota);
        listViewKotaTerdekat = (ListView)findViewById(R.id.listViewKota);
        listViewKotaTerdekat.setAdapter(DesaTerdekatAdapter);

        listViewKotaTerdekat.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                intent = new Intent(PilihKecamatanActivity.this, KegiatanProgressActivity.class);
                // position indexes the filtered arrayKota, so the id is the one of the row
                // actually shown.
                intent.putExtra("id_desa", arrayKota.get(position).getIdDesa());
                intent.putExtra("mode", "cari");
                startActivity(intent);
                // Closing the picker keeps it out of the back stack behind the progress screen.
                finish();
            }
        });

        //filtering
        editTextSearch.clearFocus();
        editTextSearch.addTextChangedListener(new TextWatcher() {
            private Timer timer;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit puts the countdown back at 5 ticks, postponing the pass until 500 ms
                // after the last change.
                editingdelay = 5;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This callback precedes onTextChanged, so the countdown thread is started first
                // and then immediately given a full budget.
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
                // Other keys and the Enter release return false, so normal handling continues.
                return false;
            }
        });

        // Fetches once per creation; the list fills through the request listener.
        new GetDataKotaTerdekat().execute();

    }

    /**
     * onPreExecute shows the dialog on the UI thread, and doInBackground just builds and starts
     * the request. The dialog is closed by the request callbacks, not here.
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
     * Sends the coordinates by POST to the nearby-village endpoint. When the response flag is
     * true, the content is appended on the UI thread. When it is false, nothing is shown. A body
     * that fails to parse produces the #003 snackbar.
     */
    public void httpRequestKotaNew(){
        url_server =  "https://api-host.example";
        ArrayList<Param> params = new ArrayList<>();

        try{
            // Exceptions while adding parameters are ignored, and the request is sent with
            // whatever was added.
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
                    // A null body or JSON that Gson cannot map throws here and is handled by the
                    // #003 catch.
                    final RequestDesaTerdekat RequestDesaTerdekat = new Gson().fromJson(response, RequestDesaTerdekat.class);

                    if(RequestDesaTerdekat.getResponse()==true){
                        PilihKecamatanActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                arrayKota.addAll(RequestDesaTerdekat.getContent());
                                // Taken from arrayKota right after the append, so after this one
                                // load both lists match.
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
                // On transport failure this text is stored, the dialog closed and a message shown,
                // so the list stays empty.
                gotResponse = "HTTP Request Failure";
                dialogLoading.dismiss();
                PilihKecamatanActivity.this.runOnUiThread(new Runnable() {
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
        // Home finishes the activity, and super still handles every selection.
        return super.onOptionsItemSelected(item);
    }

    // tunggu sampai ketikan berhenti (5 x 100 ms), lalu saring daftar
    private void editingThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sleeps 100 ms and decrements the counter, reading it directly, until it reaches
                // 0. Example: an edit at t=0 sets 5, and another at t=200 ms, when it stands at 3,
                // sets 5 again, so filtering follows near t=700 ms.
                while (editingdelay > 0) {
                    try {
                        Thread.sleep(100);
                        editingdelay--;
                    } catch (InterruptedException e) {
                        // On interrupt the tick's decrement is skipped, and the loop carries on.
                        e.printStackTrace();
                    }
                }
                if (editingdelay <= 0) {
                    // Posted to the UI thread because it changes arrayKota and the adapter and
                    // reads the EditText.
                    PilihKecamatanActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            arrayKota.clear();
                            // The search text is read at pass time, so input typed during the
                            // countdown is used.
                            arrayKota.addAll(filterList(arrayKotaBackup, editTextSearch.getText().toString()));
                            editingdelay = 5;
                            // Restoring the counter and the flag lets the next edit start a new
                            // countdown.
                            firstediting = true;
                            DesaTerdekatAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Returns a new list of entries whose getNamaDeskel contains the filter, case-insensitively,
     * and leaves the input unchanged. An empty filter matches every entry. Example: "Jaya" keeps
     * "Sukajaya" because "sukajaya" contains "jaya".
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
