/*
 * Loads the villages near the user's coordinates from a server into a list, lets the user narrow
 * it by name, and opens the chosen village's activity screen. onCreate picks the coordinates,
 * wires the list, the search box and its Enter key, then runs GetDataKotaTerdekat, which shows the
 * loading dialog and calls httpRequestKotaNew. The response fills both arrayKota, which the
 * adapter shows, and arrayKotaBackup, which holds every row. Edits and Enter start editingThread,
 * a countdown that shares editingdelay and firstediting with the listeners and, when it runs out,
 * rebuilds arrayKota from the backup through filterList.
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

public class PilihDesaActivity extends AppCompatActivity {

    AlertDialog alertDialog, alertDialogSelesai, alertDialogOpen, alertDialogFailed;
    AlertDialog.Builder alertDialogBuilder, alertDialogBuilderSelesai, alertDialogBuilderOpen, alertDialogBuilderFailed, alertDialogBuilderLoading;
    ProgressDialog progressDialog;
    String json;
    Intent intent;
    DesaTerdekatAdapter DesaTerdekatAdapter;
    /**
     * The same list object is given to the adapter, so it is always changed in place with clear
     * and addAll and never reassigned.
     */
    ArrayList<ContentDesaTerdekat> arrayKota = new ArrayList<>();
    /**
     * Keeps every row from the server so each filter starts from the full set, not from the
     * already narrowed arrayKota.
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
     * firstediting is true while no countdown thread runs; it turns false when one starts and true
     * again on the UI thread after filtering.
     */
    boolean isLoading = false, firstediting = true;
    /**
     * Countdown in 100 ms ticks; 5 means filtering happens about 500 ms after the last change.
     */
    int editingdelay = 5;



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

        // String.valueOf on a null Double gives "null", so saved preference coordinates are used
        // when UserData has no latitude. Double.parseDouble throws if the saved text is null or
        // not a number.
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
                intent = new Intent(PilihDesaActivity.this, KegiatanProgressActivity.class);
                // position indexes arrayKota, the filtered rows currently shown, so the id matches
                // the tapped row.
                intent.putExtra("id_desa", arrayKota.get(position).getIdDesa());
                intent.putExtra("mode", "cari");
                startActivity(intent);
                // Closing this screen keeps it off the back stack, so Back from the next screen
                // skips the picker.
                finish();
            }
        });
        editTextSearch.clearFocus();
        editTextSearch.addTextChangedListener(new TextWatcher() {
            private Timer timer;

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change puts a running countdown back to 5, so steady typing keeps delaying
                // the filter.
                editingdelay = 5;
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Only the first change starts a thread; later changes during the wait just reset
                // the counter in onTextChanged.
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
                // Enter on key-down starts a countdown unless one is already running, so the
                // filter also applies about 500 ms after Enter.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    if(firstediting == true) {
                        editingThread();
                        firstediting = false;
                    }
                    // Returning true consumes Enter so the EditText does not also handle it.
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
            // An exception while adding these is caught and ignored, and the request is sent with
            // whatever parameters were added.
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

                    // A false response flag leaves the list as it is and shows nothing; a parse
                    // failure or a missing flag ends in the catch below.
                    if(RequestDesaTerdekat.getResponse()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                arrayKota.addAll(RequestDesaTerdekat.getContent());
                                // Both lists start empty, so after the first load the backup holds
                                // exactly the rows just added.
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
                // A transport failure is recorded in gotResponse, closes the dialog and shows a
                // message.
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
                // With no typing the loop runs 5 ticks, about 500 ms, before the counter reaches
                // 0.
                while(editingdelay > 0) {
                    try {
                        Thread.sleep(100);
                        editingdelay--;
                    } catch(InterruptedException e) { e.printStackTrace(); }
                }
                // Filtering runs when the countdown ends at zero or below.
                if(editingdelay <= 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            arrayKota.clear();
                            // Uses the search box's current text against the full backup, so
                            // deleting characters widens the result again.
                            arrayKota.addAll(filterList(arrayKotaBackup, editTextSearch.getText().toString()));
                            // Resetting the counter and the flag lets the next edit start a new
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
     * Case-insensitive substring match on getNamaDeskel, keeping the backup's order. Example:
     * "SARI" lowers to "sari" and matches "Sukasari"; an empty s matches every row.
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
        // Returns true without adding items, so the options menu has no entries.
        return true;
    }

    /**
     * onPreExecute shows the loading dialog on the UI thread before doInBackground starts the
     * request; the dialog is closed by the request listener in onFinish or onError, not in
     * onPostExecute.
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
