/*
 * Shows one complaint's details and its comments, and lets the user post a new comment. onCreate
 * binds the views and starts GetData, which calls requestNew to POST the user's stored identifiers
 * and the "id" intent extra to the detail endpoint. The listener parses the reply and fills the
 * title, description, status, photo and comment rows on the UI thread. A failure opens a dialog
 * that either retries GetData or closes the screen. The send button runs ProcessingKomentar, which
 * posts the comment text and, on success, appends a local row and clears the input.
 */
package com.teldarex.masyarakat.activity.Pengaduan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.ImageZoomActivity;
import com.teldarex.masyarakat.customview.MyLoadingDialog;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.content.Pengaduan.PengaduanDetailContent;
import com.teldarex.masyarakat.entity.content.Pengaduan.PengaduanDetailContentKomentar;
import com.teldarex.masyarakat.entity.request.JSONBiasaRequest;
import com.teldarex.masyarakat.entity.request.Pengaduan.PengaduanDetailRequest;
import com.teldarex.masyarakat.utils.UserPref;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Both background tasks and their request callbacks read and write the fields below. url_server,
 * gotResponse and httpRequest are reassigned by each request rather than kept per call.
 */
public class PengaduanDetailActivity extends AppCompatActivity {
    ProgressDialog progressDialog;
    CollapsingToolbarLayout collapsingToolbarLayout;
    ImageView imageView;
    LinearLayout layoutIsiKomentar, layoutProgressMengirim, layoutKomentar;
    EditText editTextKomentar;
    ImageButton btnKirim;
    TextView txtPengaduanDetailTitle, txtPengaduanDetailDesc, txtPengaduanDetailStatus, txtLoading;
    RelativeLayout layoutPengaduanDetail;
    AlertDialog.Builder alertDialogBuilderFailed, alertDialogBuilderLoading;
    /**
     * Built anew from alertDialogBuilderFailed on each failure. The field lets the dialog's own
     * button handlers dismiss or cancel it.
     */
    AlertDialog alertDialogFailed;
    /**
     * Shared loading dialog. GetData shows it, and both outcomes of the detail request dismiss it.
     * txtLoading is its message view, looked up once in onCreate.
     */
    Dialog dialogLoading;

    // Var untuk Http Request
    String url_server = "";
    /**
     * Holds the last raw reply of a comment post, which kirimKomentar returns. It is also set to a
     * failure marker when the detail request fails.
     */
    String gotResponse = "";
    HttpRequest httpRequest;
    /**
     * The parsed detail reply. It stays in a field so the image click listener can read the photo
     * URL after the parsing callback has returned.
     */
    PengaduanDetailRequest pengaduanDetailRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pengaduan_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        TextView txtToolbarTitle = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        txtToolbarTitle.setText("Pengaduan");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        layoutPengaduanDetail = (RelativeLayout) findViewById(R.id.layoutPengaduanDetail);
        layoutProgressMengirim = (LinearLayout) findViewById(R.id.layoutProgressMengirim);
        layoutKomentar = (LinearLayout) findViewById(R.id.layoutKomentar);
        imageView = (ImageView) findViewById(R.id.imagePengaduan);
        layoutIsiKomentar = (LinearLayout) findViewById(R.id.layoutIsiKomentar);
        txtPengaduanDetailTitle = (TextView) findViewById(R.id.txtPengaduanDetailTitle);
        txtPengaduanDetailDesc = (TextView) findViewById(R.id.txtPengaduanDetailContent);
        txtPengaduanDetailStatus = (TextView) findViewById(R.id.txtPengaduanDetailStatus);

        progressDialog = new ProgressDialog(this);
        editTextKomentar = (EditText) findViewById(R.id.editTextKomentar);
        btnKirim = (ImageButton) findViewById(R.id.btnSend);
        // Each tap starts a separate ProcessingKomentar task. Nothing here disables the button
        // while a post is in flight.
        btnKirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ProcessingKomentar().execute();
            }
        });

        alertDialogBuilderFailed = new AlertDialog.Builder(this);
        alertDialogBuilderLoading = new AlertDialog.Builder(this);
        dialogLoading = new MyLoadingDialog(this, R.layout.dialog_loading);
        // The message view is looked up inside the dialog, not the activity layout, so its text
        // can be changed before each show.
        txtLoading = (TextView) dialogLoading.findViewById(R.id.txtLoadingMessage);
        // Loads the details as soon as the views and dialogs exist. The failure dialog's retry
        // button starts this same task again.
        new GetData().execute();
    }

    /**
     * Shows the loading dialog on the UI thread, then builds and starts the detail request off it.
     * Dismissing the dialog is left to the request callbacks, so onPostExecute does nothing extra.
     */
    private class GetData extends AsyncTask<String, Void, Void>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            txtLoading.setText("Menyiapkan data. Mohon tunggu.");
            dialogLoading.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            requestNew();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes this screen instead of relying on a parent activity
        // declaration.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends three POST parameters: the stored "hina" value, the user's KTP number and the
     * complaint id from the "id" intent extra. It registers a listener that either renders the
     * reply or offers a retry.
     */
    public void requestNew(){
        url_server = "https://server.example";
        url_server = url_server+"/index.php/api/detail_pengaduan_for_masyarakat";
        ArrayList<Param> params = new ArrayList<>();
        // An exception while reading preferences or the intent is swallowed. Any parameters added
        // before it are still sent.
        try {
            params.add(new Param("hina", UserPref.getMagicID(getBaseContext())));
            params.add(new Param("user_no_ktp", UserPref.getNoKtp(getBaseContext())));
            params.add(new Param("id_pengaduan", getIntent().getStringExtra("id")));
        }catch (Exception e){}
        httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object response) {
                // The loading dialog is closed before parsing, so it also disappears when the
                // reply fails to parse or reports failure.
                dialogLoading.dismiss();
                String res = response.toString();
                Gson gson = new Gson();
                try {
                    // Any exception while parsing or reading the reply goes to the catch below,
                    // which routes it to onError and so to the retry dialog.
                    pengaduanDetailRequest = gson.fromJson(res, PengaduanDetailRequest.class);
                    // When the response flag is false, nothing is filled in and no dialog is
                    // shown. The screen keeps its layout defaults.
                    if (pengaduanDetailRequest.getResponse()){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Set Content Pengaduan
                                txtPengaduanDetailTitle.setText(String.valueOf(pengaduanDetailRequest.getContent().get(0).getNamaKantor()));
                                txtPengaduanDetailDesc.setText(String.valueOf(pengaduanDetailRequest.getContent().get(0).getPengaduan()));
                                // Only the first element of the content list is shown.
                                // String.valueOf turns a null status into the text "null", which
                                // the check below replaces with the waiting message.
                                String status = String.valueOf(pengaduanDetailRequest.getContent().get(0).getStatus());
                                if (status == null){
                                    status = "Menunggu Respon dari Operator";
                                } else {
                                    if (status.equals("null")){
                                        status = "Menunggu Respon dari Operator";
                                    }
                                }
                                // Maps numeric codes to labels, for example "1" is shown as
                                // "Status: Pengaduan Diterima". Codes other than 0, 1 and 2 are
                                // displayed as received.
                                if (status.equals("0")){
                                    status = "Belum Diterima";
                                } else if (status.equals("1")){
                                    status = "Pengaduan Diterima";
                                } else if (status.equals("2")){
                                    status = "Selesai Ditindak Lanjuti";
                                }
                                txtPengaduanDetailStatus.setText("Status: "+status);
                                // A failure while loading the photo or attaching the click
                                // listener is ignored, so the rest of the details still render.
                                try {
                                    Picasso.with(getBaseContext())
                                            .load(pengaduanDetailRequest.getContent().get(0).getFoto())
                                            .placeholder(R.drawable.ic_no_image)
                                            .error(R.drawable.ic_no_image)
                                            .placeholder(R.drawable.progress_animation)
                                            .tag(getBaseContext())
                                            .into(imageView);
                                    // Tapping the photo opens ImageZoomActivity with the same
                                    // photo URL under the "url" extra.
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent i = new Intent(PengaduanDetailActivity.this, ImageZoomActivity.class);
                                            i.putExtra("url", pengaduanDetailRequest.getContent().get(0).getFoto());
                                            startActivity(i);
                                        }
                                    });
                                }catch (Exception e){}
                                // The comments link is made visible only when at least one comment
                                // exists. It passes the same "id" extra on to
                                // PengaduanKomentarActivity.
                                if (pengaduanDetailRequest.getContentKomentar().size() > 0){
                                    layoutKomentar.setVisibility(View.VISIBLE);
                                    layoutKomentar.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent i = new Intent(PengaduanDetailActivity.this, PengaduanKomentarActivity.class);
                                            i.putExtra("id", getIntent().getStringExtra("id"));
                                            startActivity(i);
                                        }
                                    });
                                }
                                // Set Content Komentar
                                for (int i = 0; i < pengaduanDetailRequest.getContentKomentar().size(); i++){
                                    // One row_komentar view is inflated per comment and appended
                                    // to layoutIsiKomentar in list order.
                                    View v = LayoutInflater.from(getBaseContext()).inflate(R.layout.row_komentar, null);
                                    TextView vNama, vTanggal, vIsi;
                                    vNama = (TextView) v.findViewById(R.id.txtRowPengaduanCommentNama);
                                    vTanggal = (TextView) v.findViewById(R.id.txtRowPengaduanCommentTanggal);
                                    vIsi = (TextView) v.findViewById(R.id.txtRowPengaduanCommentIsi);
                                    vNama.setText(pengaduanDetailRequest.getContentKomentar().get(i).getNama());
                                    vIsi.setText(pengaduanDetailRequest.getContentKomentar().get(i).getKomentar());
                                    try {
                                        // The server timestamp is parsed as yyyy-MM-dd HH:mm:ss
                                        // and redisplayed as day/month and time. If parsing fails,
                                        // the date view keeps its layout text.
                                        Date createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                                .parse(pengaduanDetailRequest.getContentKomentar().get(i).getCreateAt());
                                        vTanggal.setText(new SimpleDateFormat("dd/MM HH:mm", Locale.getDefault()).format(createdAt));
                                    } catch (Exception e){}
                                    layoutIsiKomentar.addView(v);
                                }
                            }
                        });
                    }
                } catch (Exception e){
                    // A null exception message becomes the string "null" here, but onError ignores
                    // its argument and always shows the same connection-failure dialog.
                    onError(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onError(String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialogLoading.dismiss();
                        // Overwrites the field that kirimKomentar returns, so a later comment post
                        // can read this marker if the field is not set again first.
                        gotResponse = "HTTP Request Failure";
                        alertDialogBuilderFailed.setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialogFailed.dismiss();
                                        // Retry runs the whole load again, including showing the
                                        // loading dialog, and repeats the request with freshly
                                        // read parameters.
                                        new GetData().execute();
                                    }
                                })
                                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialogFailed.cancel();
                                        finish();
                                    }
                                });
                        alertDialogFailed = alertDialogBuilderFailed.create();
                        // Not cancellable, so the user must choose to retry or leave the screen.
                        alertDialogFailed.setCancelable(false);
                        alertDialogFailed.show();
                    }
                });
            }
        });
        // The parameter list is attached just before execute. The listener above runs only after
        // execute is called.
        httpRequest.addParameterListParam(params);
        httpRequest.execute();
    }

    /**
     * Shows a progress strip while a comment is posted and hides it again in onPostExecute. The
     * comment text is read from editTextKomentar on the background thread.
     */
    private class ProcessingKomentar extends AsyncTask<Void, Integer, String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            layoutProgressMengirim.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            layoutProgressMengirim.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {
            // The string returned here is what onPostExecute parses to decide whether to show an
            // error snackbar.
            return kirimKomentar();
        }

        /**
         * Posts the comment with the same identifiers as the detail request plus the "komentar"
         * field. It returns whatever gotResponse holds after execute returns.
         */
        private String kirimKomentar(){
            url_server = "https://server.example";
            url_server = url_server + "/index.php/api/post_pengaduan_komentar_masyarakat";
            ArrayList<Param> params = new ArrayList<>();
            try {
                params.add(new Param("hina", UserPref.getMagicID(getBaseContext())));
                params.add(new Param("user_no_ktp", UserPref.getNoKtp(getBaseContext())));
                params.add(new Param("id_pengaduan", getIntent().getStringExtra("id")));
                params.add(new Param("komentar", editTextKomentar.getText().toString()));
            }catch (Exception e){}
            httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
                @Override
                public void onFinish(Object response) {
                    // Stores the raw reply in the shared field that this method returns to
                    // onPostExecute.
                    gotResponse = response.toString();
                    boolean diterima = false;
                    try {
                        // A parse failure leaves diterima false, which suppresses the local row.
                        // Any error message is left to onPostExecute.
                        JSONBiasaRequest hasil = new Gson().fromJson(gotResponse, JSONBiasaRequest.class);
                        diterima = hasil.getResponse();
                    } catch (Exception e) {
                    }
                    // A rejected or unreadable reply adds no row and keeps the typed text, so the
                    // user can resend it.
                    if (!diterima) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Tampilkan ke Layout
                            View v = LayoutInflater.from(getBaseContext()).inflate(R.layout.row_komentar, null);
                            TextView vNama, vTanggal, vIsi;
                            vNama = (TextView) v.findViewById(R.id.txtRowPengaduanCommentNama);
                            vTanggal = (TextView) v.findViewById(R.id.txtRowPengaduanCommentTanggal);
                            vIsi = (TextView) v.findViewById(R.id.txtRowPengaduanCommentIsi);
                            // The new row uses the stored user name and the placeholder time "Baru
                            // saja", not server data. It takes the input text as it is when the
                            // reply arrives.
                            vNama.setText(UserPref.getNama(getBaseContext()));
                            vIsi.setText(editTextKomentar.getText().toString());
                            vTanggal.setText("Baru saja");
                            layoutIsiKomentar.addView(v);
                            // Clearing the input after the row is built ensures the row shows the
                            // sent text and the box is empty for the next comment.
                            editTextKomentar.setText("");
                        }
                    });
                }

                @Override
                public void onError(String message) {
                    // A transport error shows its message in a snackbar. Concatenating with ""
                    // turns a null message into the text "null".
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MySnackBar.show(layoutPengaduanDetail, ""+message);
                        }
                    });
                }
            });
            httpRequest.addParameterListParam(params);
            httpRequest.execute();
            // The value returned is whatever gotResponse holds at this moment. It may be the
            // earlier failure marker or the reply of a previous request.
            return gotResponse;
        }

        @Override
        protected void onPostExecute(final String response) {
            // The progress strip is hidden first, whichever way the result is handled below.
            layoutProgressMengirim.setVisibility(View.GONE);
            final JSONBiasaRequest jsonBiasaRequest;
            try {
                Gson gson = new Gson();
                jsonBiasaRequest = gson.fromJson(response, JSONBiasaRequest.class);
                // A reply with a false flag shows the server's message. A true flag shows nothing
                // here, because the row was added in onFinish.
                if (!jsonBiasaRequest.getResponse()){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MySnackBar.show(layoutPengaduanDetail, jsonBiasaRequest.getMessage());
                        }
                    });
                }
            }catch (Exception e){
                // Any parse failure, including an empty or non-JSON string, shows this fixed error
                // message with its error code.
                MySnackBar.show(layoutPengaduanDetail, "Gagal mengirim pesan ke server, silahkan coba lagi. (Error code: #004)");
            }
            super.onPostExecute(response);
        }
    }
}
