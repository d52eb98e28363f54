/*
 * Shows the signed-in resident's list of complaints fetched from the server, or asks an
 * unregistered user to register first. For a registered user, onCreate wires the list, the detail
 * and new-complaint buttons, then starts GetData. GetData shows the loading dialog and calls
 * requestAllLaporanNew off the UI thread. That method posts the stored user values, parses the
 * JSON reply with Gson into the shared listContent, and refreshes the adapter. A failed request
 * opens a retry dialog that either runs GetData again or closes the screen.
 */
package com.teldarex.masyarakat.activity.Pengaduan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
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
import com.teldarex.masyarakat.activity.Registration.RegistrationNewActivity;
import com.teldarex.masyarakat.customview.MyLoadingDialog;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.adapter.pengaduan.PengaduanListAdapter;
import com.teldarex.masyarakat.entity.content.Pengaduan.PengaduanListContent;
import com.teldarex.masyarakat.entity.request.Pengaduan.PengaduanListRequest;
import com.teldarex.masyarakat.utils.UserPref;

import java.util.ArrayList;
import java.util.List;

public class PengaduanActivity extends AppCompatActivity {

    /**
     * The adapter is built over this same list instance, so the response callback clears and
     * refills it in place instead of replacing it; notifyDataSetChanged then shows the new rows.
     */
    List<PengaduanListContent> listContent = new ArrayList<>();
    PengaduanListAdapter pengaduanListAdapter;
    ListView listView;
    RelativeLayout btnTambahPengaduan, layoutPengaduan;
    TextView textNoData;

    HttpRequest httpRequest;
    String url_server = "";
    /**
     * Set only in onError, as a failure marker.
     */
    String gotResponse = "";

    AlertDialog.Builder alertDialogBuilderFailed;
    AlertDialog alertDialogFailed;

    Dialog dialogLoading;
    AlertDialog.Builder alertDialogBuilderLoading;
    TextView txtLoading;
    boolean isLoading = false;
    Handler handler;
    ProgressDialog progressDialog;
    AlertDialog alertDialog, alertDialogOpenUnregistered;
    AlertDialog.Builder alertDialogBuilder, alertDialogBuilderOpenUnregistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pengaduan_list);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);

        //set toolbar custom title
        TextView textTitle = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        textTitle.setText("Pengaduan");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        alertDialogBuilderLoading = new AlertDialog.Builder(PengaduanActivity.this);
        dialogLoading = new MyLoadingDialog(PengaduanActivity.this, R.layout.dialog_loading);
        txtLoading = (TextView) dialogLoading.findViewById(R.id.txtLoadingMessage);

        // Only the registered branch creates the list views, adapter, failure dialog builder and
        // request; an unregistered user gets just the prompt, and those fields stay null.
        if (!UserPref.getRegistered(getBaseContext())) { //BELUM MELAKUKAN REGISTRASI
            alertDialogBuilderOpenUnregistered = new AlertDialog.Builder(PengaduanActivity.this);
            alertDialogBuilderOpenUnregistered.setTitle("Anda belum terdaftar")
                    .setMessage("Anda dapat menggunakan fitur ini setelah mendaftarkan diri. Lanjutkan mendaftar?")
                    .setPositiveButton("YA", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialogOpenUnregistered.dismiss();
                            Intent intent = new Intent(PengaduanActivity.this, RegistrationNewActivity.class);
                            startActivity(intent);
                            // Finishing here means Back from registration does not return to this
                            // empty list.
                            finish();
                        }
                    })
                    .setNegativeButton("Nanti", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Dismissing only closes the prompt and leaves this screen open
                            // without any data loaded.
                            alertDialogOpenUnregistered.dismiss();
                        }
                    });
            alertDialogOpenUnregistered = alertDialogBuilderOpenUnregistered.create();
            alertDialogOpenUnregistered.show();
        } else { //SUDAH MELAKUKAN REGISTRASI
            pengaduanListAdapter = new PengaduanListAdapter(PengaduanActivity.this, listContent);
            listView = (ListView) findViewById(R.id.listViewPengaduan);
            textNoData = (TextView) findViewById(R.id.txtTidakAdaData);
            layoutPengaduan = (RelativeLayout) findViewById(R.id.layoutPengaduanList);

            listView.setAdapter(pengaduanListAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent = new Intent(PengaduanActivity.this, PengaduanDetailActivity.class);
                    // Position i can index listContent directly because the adapter renders that
                    // same list; the numeric id is passed to the detail screen as a string extra.
                    intent.putExtra("id", String.valueOf(listContent.get(i).getId()));
                    startActivity(intent);
                }
            });

            btnTambahPengaduan = (RelativeLayout) findViewById(R.id.btnTambahPengaduan);
            btnTambahPengaduan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PengaduanActivity.this, PengaduanBaruActivity.class);
                    startActivity(intent);
                }
            });

            progressDialog = new ProgressDialog(PengaduanActivity.this);
            // Kept as a field because onError reuses this builder to build the retry dialog.
            alertDialogBuilderFailed = new AlertDialog.Builder(PengaduanActivity.this);

            // The load starts only after the adapter and views exist, since the response callback
            // touches them.
            new GetData().execute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // After finishing, control still falls through to the superclass call below.
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public void requestAllLaporanNew() {

        url_server = "https://op.appserver.example";
        // The endpoint path is appended to the base address each time a request is built.
        url_server = url_server + "/index.php/api/list_pengaduan_for_masyarakat";
        ArrayList<Param> paramList = new ArrayList<>();
        // An exception while reading the stored values is swallowed, so the request is still sent
        // with whatever parameters were added before it.
        try {
            paramList.add(new Param("hina", UserPref.getMagicID(getBaseContext())));
            paramList.add(new Param("user_no_ktp", UserPref.getNoKtp(getBaseContext())));
        } catch (Exception e) {
        }

        httpRequest = new HttpRequest(true, this.url_server, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object response) {
                // The loading dialog is closed first, so it is gone on success, on an empty result
                // and on a parse failure alike.
                dialogLoading.dismiss();

                String toString = response.toString();

                Gson gmaps = new Gson();

                try {
                    // Gson maps the raw reply; if it yields null or the JSON does not match, the
                    // exception goes to the catch below and shows the snackbar with code #003.
                    PengaduanListRequest responseReq = gmaps.fromJson(toString, PengaduanListRequest.class);
                    // A false response flag switches to the no-data text. A true flag with an
                    // empty content list just leaves the list empty and keeps the no-data text
                    // hidden.
                    if (responseReq.getResponse()) {
                        // Clearing before adding keeps a repeated load, such as a retry, from
                        // duplicating rows.
                        listContent.clear();
                        listContent.addAll(responseReq.getContent());
                        // The refresh is posted to the UI thread because adapter and view changes
                        // must run there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pengaduanListAdapter.notifyDataSetChanged();
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                textNoData.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (Exception exception) {
                    MySnackBar.show(layoutPengaduan, "Gagal terhubung ke server, silahkan coba lagi. (Error code: #003)");
                }
            }

            @Override
            public void onError(String error) {
                // This does not retry by itself; retrying is left to the dialog below.
                gotResponse = "HTTP Request Failure";
                dialogLoading.dismiss();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is built and shown on the UI thread because the error
                        // callback is not run through runOnUiThread.
                        alertDialogBuilderFailed.setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialogFailed.dismiss();
                                        // Ya starts a whole new GetData, so the loading dialog is
                                        // shown again before the request is resent.
                                        new GetData().execute("requestAllData");
                                    }
                                })
                                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialogFailed.cancel();
                                        // Tidak closes the screen because there is nothing to show
                                        // without data.
                                        finish();
                                    }
                                });
                        alertDialogFailed = alertDialogBuilderFailed.create();
                        // Making it non-cancelable forces the user to pick one of the two buttons.
                        alertDialogFailed.setCancelable(false);
                        alertDialogFailed.show();
                    }
                });
            }
        });
        // Parameters must be attached before execute, since they form the POST body of this
        // request.
        httpRequest.addParameterListParam(paramList);
        httpRequest.execute();
    }

    /**
     * Runs the request off the UI thread while the loading dialog is shown.
     */
    private class GetData extends AsyncTask<String, Void, Void> {


        /**
         * Runs on the UI thread before doInBackground, so the loading message is set and shown
         * before any network work starts.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            isLoading = true;
            txtLoading.setText("Menyiapkan data. Mohon tunggu.");
            dialogLoading.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            // The result is delivered through the listener in requestAllLaporanNew, not returned
            // from here, so this always returns null.
            requestAllLaporanNew();
            return null;
        }

        /**
         * Nothing is done on completion; the loading dialog is closed by the request callbacks
         * instead.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
}
