/*
 * Fetches the villages near the user's position, shows them in a list filtered by name as the user
 * types, and passes the picked village id to KegiatanProgressActivity. onCreate sets the
 * coordinates and listeners, then GetDataKotaTerdekat shows the loading dialog and calls
 * httpRequestKotaNew, whose listener fills arrayKota and arrayKotaBackup. Text edits and Enter
 * start editingThread, which counts editingdelay down; the text listener resets it to 5 under a
 * lock on the activity, and the thread filters only when its own decrement reaches zero.
 * firstediting stops a second countdown from starting while one is pending.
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

public class PilihDesaTerdekatActivity extends AppCompatActivity {

    AlertDialog alertDialog, alertDialogSelesai, alertDialogOpen, alertDialogFailed;
    AlertDialog.Builder alertDialogBuilder, alertDialogBuilderSelesai, alertDialogBuilderOpen, alertDialogBuilderFailed, alertDialogBuilderLoading;
    ProgressDialog progressDialog;
    String json;
    Intent intent;
    DesaTerdekatAdapter DesaTerdekatAdapter;
    /**
     * Handed to the adapter, so it is only changed in place and must be followed by
     * notifyDataSetChanged.
     */
    ArrayList<ContentDesaTerdekat> arrayKota = new ArrayList<>();
    /**
     * Unfiltered copy of every loaded row; filterList always reads from here.
     */
    ArrayList<ContentDesaTerdekat> arrayKotaBackup = new ArrayList<>();
    ListView listViewKotaTerdekat;
    RelativeLayout layoutProgressBar, layoutKota, btnHelpKotaTerdekatBantuanSelesai;
    Dialog dialogLoading;
    String url_server = "", gotResponse = "";
    EditText editTextSearch;

    Double myLat, myLong;
    TextView txtLoading;

    HttpRequest httpRequest;
    int page = 1;
    /**
     * firstediting is true when no countdown is pending; cleared when a thread starts and set
     * again after the filter applies.
     */
    boolean isLoading = false, firstediting = true;
    /**
     * Written by the UI thread and the countdown thread; volatile makes each write visible to the
     * other thread, and the decrement itself runs under the activity lock.
     */
    volatile int editingdelay = 5;



    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_kota_list);
        Fabric.with(this,new Crashlytics());

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        TextView txtToolbarTitle = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        txtToolbarTitle.setText("Pilih Desa");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // A null UserData.latitude prints as "null", which selects the coordinates saved in
        // preferences; parsing throws on text that is not a number.
        if(String.valueOf(UserData.latitude).equals("null"))
        {
            myLat = Double.parseDouble(UserPref.getLatitude(getBaseContext()));
            myLong = Double.parseDouble(UserPref.getLongitude(getBaseContext()));
        }
        else
        {
            myLat = UserData.latitude;
            myLong = UserData.longitude;
        }

        editTextSearch = (EditText)findViewById(R.id.editTextFilter);
        layoutKota = (RelativeLayout)findViewById(R.id.layoutKotaList);

        progressDialog = new ProgressDialog(this);
        alertDialogBuilder =  new AlertDialog.Builder(this);
        alertDialogBuilderFailed = new AlertDialog.Builder(this);
        alertDialogBuilderLoading = new AlertDialog.Builder(this);
        dialogLoading = new MyLoadingDialog(this, R.layout.dialog_loading);
        txtLoading = (TextView) dialogLoading.findViewById(R.id.txtLoadingMessage);

        DesaTerdekatAdapter = new DesaTerdekatAdapter(this, arrayKota);
        listViewKotaTerdekat = (ListView)findViewById(R.id.listViewKota);
        listViewKotaTerdekat.setAdapter(DesaTerdekatAdapter);
        listViewKotaTerdekat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(PilihDesaTerdekatActivity.this, KegiatanProgressActivity.class);
                // arrayKota holds what the list shows, so position picks the tapped village even
                // after filtering.
                intent.putExtra("id_desa", arrayKota.get(position).getIdDesa());
                intent.putExtra("mode", "cari");
                startActivity(intent);
                // Finishing removes the picker, so Back from the progress screen does not return
                // to it.
                finish();
            }
        });
        editTextSearch.clearFocus();
        editTextSearch.addTextChangedListener(new TextWatcher() {
            private Timer timer;

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Takes the same lock as the countdown's decrement, so a reset cannot fall between
                // its read and write.
                synchronized (PilihDesaTerdekatActivity.this) {
                    editingdelay = 5;
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Starts a thread only on the first change; while it waits, onTextChanged resets
                // the counter instead.
                if(firstediting == true) {
                    editingThread();
                    firstediting = false;
                }
            }

            public void afterTextChanged(Editable s) {

            }

        });
        editTextSearch.setOnKeyListener(new View.OnKeyListener()
        {
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Enter on key-down starts a countdown unless one is pending and is consumed, so
                // the filter also applies about 500 ms later.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    if(firstediting == true) {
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    public void httpRequestKotaNew() {
        url_server = "https://server.example";
        ArrayList<Param> params = new ArrayList<>();

        try{
            // Exceptions here are swallowed and the request still goes out with the parameters
            // added so far.
            params.add(new Param("lat", myLat));
            params.add(new Param("long", myLong));
        }catch (Exception e) {}

        url_server += "/danadesa/index.php/Api/List_desa_terdekat";

        httpRequest = new HttpRequest<>(true, url_server, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object o) {
                dialogLoading.dismiss();
                try {
                    String result = o.toString();
                    final RequestDesaTerdekat RequestDesaTerdekat = new Gson().fromJson(result, RequestDesaTerdekat.class);

                    // Rows are added only for a true response flag; a false one leaves the list
                    // empty with no message.
                    if(RequestDesaTerdekat.getResponse()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                arrayKota.addAll(RequestDesaTerdekat.getContent());
                                // Copies the loaded rows into the backup; the two lists match
                                // after the first load.
                                arrayKotaBackup.addAll(arrayKota);
                                DesaTerdekatAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (Exception ex) {
                    MySnackBar.show(layoutKota, "Gagal terhubung ke server. Silahkan coba lagi. (Error code: #003)");
                }
            }

            @Override
            public void onError(String s) {
                // On transport failure the text is stored in gotResponse and the dialog closes.
                // A snackbar tells the user the connection failed.
                gotResponse = "HTTP Request Failure";
                dialogLoading.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MySnackBar.show(layoutKota, "Gagal terhubung ke server. Silahkan coba lagi.");
                    }
                });
            }
        });
        httpRequest.addParameterListParam(params);
        httpRequest.execute();
    }

    private void editingThread() {
        new Thread(new Runnable() {
            public void run() {
                // left is the value this thread read or produced itself; filtering depends on it
                // rather than a fresh read of editingdelay.
                int left = editingdelay;
                while(left > 0) {
                    try {
                        Thread.sleep(100);
                        synchronized (PilihDesaTerdekatActivity.this) {
                            // Example: typing after the third tick sets 5, the next tick yields 4,
                            // and four more ticks, about 400 ms, are needed before left reaches 0.
                            left = --editingdelay;
                        }
                    } catch(InterruptedException e) { e.printStackTrace(); }
                }
                // Filtering runs only when left is exactly 0, the normal end of the count from 5.
                if(left == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            arrayKota.clear();
                            // Filters the current search text against the backup, so removing
                            // characters brings rows back.
                            arrayKota.addAll(filterList(arrayKotaBackup, editTextSearch.getText().toString()));
                            // Restores the counter and the flag so the next edit starts a fresh
                            // countdown.
                            editingdelay = 5;
                            firstediting = true;
                            DesaTerdekatAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Lowercases both the name and s and keeps rows whose name contains s, in backup order; "DESA"
     * matches "Sukadesa", and an empty s keeps every row.
     */
    private ArrayList<ContentDesaTerdekat> filterList(ArrayList<ContentDesaTerdekat> backup, String s) {
        ArrayList<ContentDesaTerdekat> filteredList = new ArrayList<>();
        for(ContentDesaTerdekat temp : backup) {
            if (temp.getNamaDeskel().toLowerCase().contains(s.toLowerCase())) {
                filteredList.add(temp);
            }
        }
        return filteredList;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added, so the menu stays empty.
        return true;
    }

    /**
     * The UI-thread onPreExecute sets the message and shows the loading dialog; doInBackground
     * then calls httpRequestKotaNew, and the dialog is dismissed in the request's onFinish or
     * onError.
     */
    private class GetDataKotaTerdekat extends AsyncTask<String, Void, Void>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            txtLoading.setText("Menyiapkan data. Mohon tunggu.");
            dialogLoading.show();
        }

        @Override
        protected Void doInBackground(String... urls) {
            httpRequestKotaNew();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
}
