/*
 * Shows the comments on one complaint, named by the "id" intent extra, and lets the user post a
 * new comment. On creation the activity starts GetData, whose background step calls
 * requestAllLaporanNew to POST the user's stored identifiers and the complaint id. That request's
 * listener either fills listContent, the list behind the adapter, or offers a retry dialog. The
 * send button starts ProcessingKomentar, which POSTs the typed text through kirimKomentar and,
 * once the server accepts it, inserts the comment at the top of the list. Both requests write the
 * same url_server, httpRequest and gotResponse fields, so each overwrites what the other left
 * there.
 */
package com.teldarex.masyarakat.activity.Pengaduan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.customview.MyLoadingDialog;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.adapter.pengaduan.PengaduanListKomentarAdapter;
import com.teldarex.masyarakat.entity.content.Pengaduan.PengaduanKomentarContent;
import com.teldarex.masyarakat.entity.request.JSONBiasaRequest;
import com.teldarex.masyarakat.entity.request.Pengaduan.PengaduanKomentarRequest;
import com.teldarex.masyarakat.utils.UserPref;

import java.util.ArrayList;
import java.util.List;

public class PengaduanKomentarActivity extends AppCompatActivity {
    // Deklarasi Objek
    List<PengaduanKomentarContent> listContent = new ArrayList<PengaduanKomentarContent>();
    /**
     * Wraps the same listContent instance, so clear, addAll and add on that list show in the
     * ListView once notifyDataSetChanged is called.
     */
    PengaduanListKomentarAdapter pengaduanKomentarAdapter;
    AlertDialog alertDialog;
    AlertDialog.Builder alertDialogBuilder;
    /**
     * Rebuilt on each fetch error; its button listeners read this field, which is assigned before
     * the dialog is shown.
     */
    AlertDialog alertDialogFailed;
    AlertDialog.Builder alertDialogBuilderFailed;
    AlertDialog.Builder alertDialogBuilderLoading;
    ProgressDialog progressDialog;
    HttpRequest httpRequest;
    ListView listView;
    RelativeLayout layoutPengaduan;
    ImageButton btnKirim;
    LinearLayout layoutKomentar, layoutProgressMengirim;
    Dialog dialogLoading;
    TextView txtLoading;
    EditText editTextKomentar;

    // Deklarasi Variable
    String url_server = "", gotResponse = "";
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, or those lookups find no views.
        setContentView(R.layout.activity_pengaduan_komentar);

        // set toolbar
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Removes the default gap between the up arrow and the custom title view.
        myToolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(myToolbar);
        TextView txtToolbarTitle = (TextView) myToolbar.findViewById(R.id.txtToolbarTitle);
        txtToolbarTitle.setText("Komentar");
        // The up arrow enabled here sends android.R.id.home, which onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        pengaduanKomentarAdapter = new PengaduanListKomentarAdapter(PengaduanKomentarActivity.this, listContent);
        listView = (ListView) findViewById(R.id.listKomentar);
        layoutPengaduan = (RelativeLayout) findViewById(R.id.layoutPengaduanKomentar);
        listView.setAdapter(pengaduanKomentarAdapter);
        // Progress Dialog
        progressDialog = new ProgressDialog(this);
        // Kept in a field so each fetch error reuses it to build the retry dialog.
        alertDialogBuilderFailed = new AlertDialog.Builder(this);
        alertDialogBuilderLoading = new AlertDialog.Builder(this);
        // Loading dialog
        dialogLoading = new MyLoadingDialog(this, R.layout.dialog_loading);
        txtLoading = (TextView) dialogLoading.findViewById(R.id.txtLoadingMessage);
        // Execute GetData
        GetData gd = new GetData();
        // progressDialog must already exist here, because GetData.onPreExecute shows it.
        gd.execute();

        layoutProgressMengirim = (LinearLayout) findViewById(R.id.layoutProgressMengirim);
        layoutKomentar = (LinearLayout) findViewById(R.id.layoutKomentarInput);
        editTextKomentar = (EditText) findViewById(R.id.editTextKomentar);
        btnKirim = (ImageButton) findViewById(R.id.btnSend);
        // Each click creates a new task, because an AsyncTask instance can be executed only once.
        btnKirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProcessingKomentar procKomentar = new ProcessingKomentar();
                procKomentar.execute();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ketika tombol back diklik
        if (item.getItemId() == android.R.id.home){
            // After finishing, the event still goes to the superclass, whose result is returned.
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called from GetData.doInBackground; its listener callbacks move UI work to the main thread
     * with runOnUiThread.
     */
    public void requestAllLaporanNew() {
        url_server = "https://pengaduan-server.example";
        url_server = url_server + "/index.php/api/get_pengaduan_komentar_masyarakat";
        ArrayList<com.ralviza.request.Param> list = new ArrayList<>();
        // If a lookup throws, the exception is swallowed and the request still goes out with only
        // the params added before it.
        try {
            list.add(new com.ralviza.request.Param("hina", UserPref.getMagicID(getBaseContext())));
            list.add(new com.ralviza.request.Param("user_no_ktp", UserPref.getNoKtp(getBaseContext())));
            list.add(new com.ralviza.request.Param("id_pengaduan", getIntent().getStringExtra("id")));
        } catch (Exception e) {
        }
        // Creating HttpRequest
        httpRequest = new HttpRequest<String>(true,
                url_server,
                RequesMode.Post,
                new RequestListener() {
                    @Override
                    public void onFinish(Object obj) {
                        // Dismissed first, so the progress dialog closes whatever the body turns
                        // out to hold.
                        progressDialog.dismiss();
                        String konten = obj.toString();
                        Gson gson = new Gson();
                        try {
                            final PengaduanKomentarRequest pengaduanKomentarRequest = gson.fromJson(konten, PengaduanKomentarRequest.class);
                            // For example, a body with success true and three comments replaces
                            // the list with those three items.
                            if (pengaduanKomentarRequest.getSuccess()) {
                                // The list is changed and the adapter notified on the UI thread,
                                // so the call is posted there.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listContent.clear();
                                        // Clearing before addAll means a retried fetch replaces
                                        // the list instead of appending duplicates.
                                        listContent.addAll(pengaduanKomentarRequest.getContent());
                                        pengaduanKomentarAdapter.notifyDataSetChanged();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // An unsuccessful result hides the list and shows no
                                        // message.
                                        listView.setVisibility(View.GONE);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Reached when Gson cannot map the body, or when fromJson yields null
                            // and getSuccess then throws.
                            MySnackBar.show(layoutPengaduan, "Gagal terhubung ke server, silahkan coba lagi. (Error code: #003)");
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // This shared field is also what ProcessingKomentar returns, so a later
                        // send may read this text.
                        gotResponse = "HTTP Request Failure";
                        progressDialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Set Alert Dialog Request
                                alertDialogBuilderFailed.setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                        .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                        .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                alertDialogFailed.dismiss();
                                                GetData gd = new GetData();
                                                // The retry runs a fresh GetData, which shows the
                                                // progress dialog again; doInBackground ignores the
                                                // "requestAllData" argument.
                                                gd.execute("requestAllData");
                                            }
                                        })
                                        .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                alertDialogFailed.cancel();
                                                // Declining the retry closes the activity, since
                                                // without data the screen has nothing to show.
                                                finish();
                                            }
                                        });
                                alertDialogFailed = alertDialogBuilderFailed.create();
                                // With cancelling off, the dialog stays until one of its two
                                // buttons is pressed.
                                alertDialogFailed.setCancelable(false);
                                alertDialogFailed.show();
                            }
                        });
                    }
                });
        httpRequest.addParameterListParam(list);
        httpRequest.execute();
    }

    // Class GetData
    private class GetData extends AsyncTask<String, Void, Void> {
        /**
         * Runs on the main thread before the request; the progress dialog shown here is closed
         * only by the request listener's onFinish or onError.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isLoading = true;
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Mengambil data. Mohon tunggu.");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            // The return value is unused; results reach the screen only through the listener
            // inside requestAllLaporanNew.
            requestAllLaporanNew();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Does no UI work of its own; dismissing the dialog is left to the listener.
            super.onPostExecute(aVoid);
        }
    }
    // end class Get Data

    // async task
    private class ProcessingKomentar extends AsyncTask<Void, Integer, String> {
        /**
         * Shows the sending indicator until onPostExecute hides it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            layoutProgressMengirim.setVisibility(LinearLayout.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            layoutProgressMengirim.setVisibility(LinearLayout.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Passes on whatever kirimKomentar returns, which onPostExecute then parses.
            String response = kirimKomentar();
            return response;
        }

        /**
         * Builds and runs the comment POST, then returns the current value of the shared
         * gotResponse field.
         */
        private String kirimKomentar() {
            url_server = "https://pengaduan-server.example";
            url_server = url_server + "/index.php/api/post_pengaduan_komentar_masyarakat";
            ArrayList<com.ralviza.request.Param> list = new ArrayList<>();
            try {
                list.add(new com.ralviza.request.Param("hina", UserPref.getMagicID(getBaseContext())));
                list.add(new com.ralviza.request.Param("user_no_ktp", UserPref.getNoKtp(getBaseContext())));
                list.add(new com.ralviza.request.Param("id_pengaduan", getIntent().getStringExtra("id")));
                // The comment text is read here, when the request is built.
                list.add(new com.ralviza.request.Param("komentar", editTextKomentar.getText().toString()));
            } catch (Exception e) {

            }
            // Creating HttpRequest
            httpRequest = new HttpRequest<String>(true,
                    url_server,
                    RequesMode.Post,
                    new RequestListener() {
                        @Override
                        public void onFinish(Object obj) {
                            // Stores the raw body in the shared field that kirimKomentar returns.
                            gotResponse = obj.toString();
                            boolean diterima = false;
                            try {
                                JSONBiasaRequest hasil = new Gson().fromJson(gotResponse, JSONBiasaRequest.class);
                                // Any parse failure leaves diterima false, so the local list is
                                // left unchanged.
                                diterima = hasil.getResponse();
                            } catch (Exception e) {
                            }
                            // A rejected or unreadable reply adds nothing locally; any message is
                            // left to onPostExecute.
                            if (!diterima) {
                                return;
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Builds a local entry so the new comment appears without
                                    // fetching the whole list again.
                                    PengaduanKomentarContent pengaduanKomentarContent = new PengaduanKomentarContent();
                                    pengaduanKomentarContent.setCreateAt("Baru saja");
                                    pengaduanKomentarContent.setNama(UserPref.getNama(getBaseContext()));
                                    // The text is read from the field again when this runs, before
                                    // it is cleared below; reversing these steps would store an
                                    // empty comment.
                                    pengaduanKomentarContent.setKomentar(editTextKomentar.getText().toString());
                                    // Index 0 puts the new comment at the top of the list.
                                    listContent.add(0, pengaduanKomentarContent);
                                    pengaduanKomentarAdapter.notifyDataSetChanged();
                                    editTextKomentar.setText("");
                                }
                            });
                        }

                        @Override
                        public void onError(final String message) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The empty-string prefix turns a null message into the text
                                    // "null" instead of passing null.
                                    MySnackBar.show(layoutKomentar, "" + message);
                                }
                            });
                        }
                    });
            httpRequest.addParameterListParam(list);
            httpRequest.execute();
            // Returns whatever gotResponse holds at this moment, which may be text from an earlier
            // request.
            return gotResponse;
        }

        @Override
        protected void onPostExecute(String response) {
            // Hides the indicator first, whatever the outcome.
            layoutProgressMengirim.setVisibility(LinearLayout.GONE);
            try {
                Gson gson = new Gson();
                final JSONBiasaRequest jsonBiasaRequest = gson.fromJson(response, JSONBiasaRequest.class);
                // A parsed reply whose response is false shows the server's own message.
                if (!jsonBiasaRequest.getResponse()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MySnackBar.show(layoutKomentar, jsonBiasaRequest.getMessage());
                        }
                    });
                }
            } catch (Exception e) {
                // Reached when the reply cannot be parsed, or when fromJson yields null and
                // getResponse then throws.
                MySnackBar.show(layoutKomentar, "Gagal mengirim pesan ke server, silahkan coba lagi. (Error code: #004)");
            }
            super.onPostExecute(response);
        }
    }
}
