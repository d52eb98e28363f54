/*
 * Shows one submitted report from a notification, using Intent extras for the toolbar title
 * ("mode"), the report code ("code"), the requirement and office ids ("syarat", "kantor_id") and
 * the record id ("id"). On start, GetData posts the two ids to the server, then fills a numbered
 * requirements list and loads an image from the response into imgDenah. The cancel button asks for
 * confirmation, then runs SendData, which posts the id to the delete endpoint and returns to
 * NotificationActivity on success. Both tasks show the shared dialogLoading, and only the request
 * listeners' onFinish or onError dismiss it. Tapping the QR image encodes the code as a QR bitmap,
 * passes it through a static field and opens QrcodeZoomActivity.
 */
package com.teldarex.masyarakat.activity.Notification;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.QrcodeZoomActivity;
import com.teldarex.masyarakat.customview.MyLoadingDialog;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.content.Pelayanan.SyaratKehilanganContent;
import com.teldarex.masyarakat.entity.request.JSONBiasaRequest;
import com.teldarex.masyarakat.entity.request.SyaratKehilanganRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NotificationDetailActivity extends AppCompatActivity {

    /**
     * Reused for every cancel confirmation: each click sets title, message and buttons again and
     * creates a new alertDialog from it.
     */
    AlertDialog.Builder alertDialogBuilder;

    /**
     * Builds alertDialogFailed, the retry-or-leave dialog shown when the requirements request
     * fails.
     */
    AlertDialog.Builder alertDialogBuilderFailed;

    AlertDialog.Builder alertDialogBuilderLoading;

    AlertDialog alertDialog;

    AlertDialog alertDialogFailed;

    String gotResponse = "";

    boolean isLoading = false;

    /**
     * Shown in onPreExecute of both tasks and dismissed inside the request callbacks, not in
     * onPostExecute.
     */
    Dialog dialogLoading;

    /**
     * Message view inside dialogLoading; each task writes its own text before showing the dialog.
     */
    TextView txtLoading;

    /**
     * Holds only the latest request; each request method replaces it.
     */
    HttpRequest httpRequest;

    /**
     * linearLayoutNotificaton anchors every snackbar; layoutSyarat is made visible only when the
     * requirements text is non-empty.
     */
    LinearLayout linearLayoutNotificaton, layoutSyarat;

    ProgressDialog progressDialog;

    /**
     * Rebuilt from the base address on every call, so endpoint paths never pile up across
     * requests.
     */
    String url_server = "";

    /**
     * Shown as text and also encoded as the QR image on tap.
     */
    String qrcode = "";

    TextView txtSyarat;

    ImageView imgDenah;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);

        TextView txtToolbarTitle = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        // The "mode" extra becomes the toolbar title.
        txtToolbarTitle.setText(getIntent().getStringExtra("mode"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        progressDialog = new ProgressDialog(this);
        linearLayoutNotificaton = (LinearLayout) findViewById(R.id.layoutNotificationDetail);

        qrcode = getIntent().getStringExtra("code");

        TextView txtCode = (TextView) findViewById(R.id.txtNotifDetailCode);
        layoutSyarat = (LinearLayout) findViewById(R.id.layoutSyarat);
        txtSyarat = (TextView) findViewById(R.id.txtSyarat);

        txtCode.setText(qrcode);

        imgDenah = (ImageView) findViewById(R.id.imgNotificationDetailDenah);

        ImageView imgQrcode = (ImageView) findViewById(R.id.imgNotifDetailQRCode);
        imgQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // QrcodeZoomActivity reads this static field, so it must be set before the
                    // activity starts; encodeAsBitmap returns null for an IllegalArgumentException
                    // and the activity still opens, while a WriterException skips startActivity.
                    QrcodeZoomActivity.qrcodeBitmap = encodeAsBitmap(qrcode);
                    startActivity(new Intent(NotificationDetailActivity.this,QrcodeZoomActivity.class));
                }
                catch (WriterException e){

                }


            }
        });

        alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilderFailed = new AlertDialog.Builder(this);
        alertDialogBuilderLoading = new AlertDialog.Builder(this);
        dialogLoading = new MyLoadingDialog(this,R.layout.dialog_loading);
        // The message view is looked up once here because the loading dialog is built from its own
        // layout.
        txtLoading = (TextView) dialogLoading.findViewById(R.id.txtLoadingMessage);
        progressDialog = new ProgressDialog(this);


        Button btnCanel = (Button) findViewById(R.id.btnNotifDetailCancel);
        btnCanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show confirm cancel dialog
                alertDialogBuilder
                        .setTitle("Batalkan laporan")
                        .setMessage("Apakah anda yakin akan menghapus pengajuan / laporan ini?")
                        .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                // Closes the confirmation, then sends the action name first and
                                // the "id" extra second, matching what SendData.doInBackground
                                // reads.
                                alertDialog.dismiss();
                                new SendData().execute("deleteData",getIntent().getStringExtra("id"));
                            }
                        })
                        .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                alertDialog.cancel();
                            }
                        });
                // A new dialog is created on each click so the button listeners, which use the
                // alertDialog field, act on the dialog actually shown.
                alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            }
        });


        // Requirements are requested once per onCreate; the failure dialog can start the request
        // again.
        new GetData().execute("requestAllSyarat");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar up arrow finishes the activity; the case has no break, but it is the
            // switch's last case, so control simply reaches the super call.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void deleteLaporan(String kode) {
    }



    /**
     * Background task for write actions: arg[0] names the action and arg[1] carries its argument;
     * only "deleteData" is handled, and the loading dialog is shown before the action is checked.
     */
    private class SendData extends AsyncTask<String,Void,Void> {
        protected void onPreExecute(){
            super.onPreExecute();
            isLoading = true;
            txtLoading.setText("Memproses data. Mohon tunggu.");
            dialogLoading.show();
        }

        protected Void doInBackground(String... arg) {

            if(arg[0].equals("deleteData")){
                deleteLaporanNew(arg[1]);
            }


            return null;
        }

        protected void onPostExecute(Void result){
            super.onPostExecute(result);
        }

    }

    /**
     * Posts the record id; a true response flag opens NotificationActivity and finishes this
     * screen, a false flag shows the server's message, and any exception while parsing or reading
     * the response shows the generic connection message.
     */
    public void deleteLaporanNew(String id){
        url_server = "https://api.server.example";
        url_server += "/index.php/api/Delete_laporan";

        ArrayList<Param> params = new ArrayList<>();
        try {
            params.add(new Param("id", id));
        }
        catch (Exception e){

        }

        httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object result) {
                // The loading dialog is dismissed before parsing, so it closes on every outcome of
                // a finished request.
                dialogLoading.dismiss();
                String strJson = result.toString();
                Gson gson = new Gson();

                try {
                    final JSONBiasaRequest response = gson.fromJson(strJson,JSONBiasaRequest.class);
                    if(response.getResponse()){
                        Intent intent = new Intent(NotificationDetailActivity.this,NotificationActivity.class);
                        // CLEAR_TOP reuses an existing NotificationActivity and removes the
                        // activities above it, so returning from the list does not reopen this
                        // deleted report.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();


                    }
                    else{
                        MySnackBar.show(linearLayoutNotificaton,response.getMessage());
                    }


                } catch (Exception e) {
                    MySnackBar.show(linearLayoutNotificaton,"Gagal terhubung ke server, silahkan coba lagi");
                }




            }

            @Override
            public void onError(String error) {
                // A transport failure ends in the same snackbar text as a parse failure, shown
                // through runOnUiThread.
                gotResponse = "HTTP Request Failure";
                dialogLoading.dismiss();
                runOnUiThread(new Runnable() {
                    public void run() {
                        MySnackBar.show(linearLayoutNotificaton,"Gagal terhubung ke server, silahkan coba lagi");
                    }
                });
            }
        });
        httpRequest.addParameterListParam(params);

        httpRequest.execute();
    }

    /**
     * Background task for reads; only "requestAllSyarat" is handled, and its loading text differs
     * from SendData's.
     */
    private class GetData extends AsyncTask<String,Void,Void> {
        protected void onPreExecute(){
            super.onPreExecute();
            isLoading = true;
            txtLoading.setText("Menyiapkan data. Mohon tunggu.");
            dialogLoading.show();
        }

        protected Void doInBackground(String... arg) {

            if(arg[0].equals("requestAllSyarat")){
                requestAllSyaratNew();
            }

            return null;
        }

        protected void onPostExecute(Void result){
            super.onPostExecute(result);
        }

    }

    public void requestAllSyarat() {
    }


    /**
     * Posts the "syarat" and "kantor_id" extras; a successful response updates the views on the UI
     * thread, while a false success flag leaves them unchanged once the loading dialog closes.
     */
    public void requestAllSyaratNew(){
        url_server = "https://api.server.example";
        url_server += "/index.php/api/syarat_detail";

        ArrayList<Param> params = new ArrayList<>();
        try {
            params.add(new Param("syarat_kehilangan_id", getIntent().getStringExtra("syarat")));
            params.add(new Param("kantor_id", getIntent().getStringExtra("kantor_id")));
        }
        catch (Exception e){

        }

        httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object result) {
                dialogLoading.dismiss();
                String strJson = result.toString();
                Gson gson = new Gson();

                try {
                    final SyaratKehilanganRequest response = gson.fromJson(strJson,SyaratKehilanganRequest.class);
                    if(response.getSuccess()){
                        NotificationDetailActivity.this.runOnUiThread(new Runnable() {
                            public void run() {

                                String result = "";

                                int count = 0;
                                // Builds a numbered list with a blank line only between entries,
                                // because count is compared after it is incremented; names A, B, C
                                // give "1. A \n\n2. B \n\n3. C".
                                for (SyaratKehilanganContent data:response.getContent()) {
                                    result += ++count + ". " + data.getNama();
                                    if(count < response.getContent().size()){
                                        result += " \n\n";
                                    }


                                }

                                txtSyarat.setText(result);

                                // An empty content list leaves the text empty, so this method does
                                // not show layoutSyarat.
                                if(!txtSyarat.getText().toString().equals("")) {
                                    layoutSyarat.setVisibility(View.VISIBLE);
                                }

                                // An empty image list makes get(0) throw; this catch then leaves
                                // imgDenah unchanged.
                                try{
                                    Picasso
                                            .with(getBaseContext())
                                            .load(response.getDenah().get(0).getFotoDenah())
                                            .placeholder(R.drawable.ic_no_image)
                                            .error(R.drawable.ic_no_image)
                                            .placeholder(R.drawable.progress_animation)
                                            .tag(getBaseContext())
                                            .into(imgDenah);
                                }
                                catch (Exception e){

                                }

                            }
                        });
                    }
                } catch (Exception e) {
                    // Reached when parsing or reading the response throws; this message carries
                    // its own error code, unlike the delete path.
                    MySnackBar.show(linearLayoutNotificaton,"Gagal terhubung ke server, silahkan coba lagi. (Error code: #003)");
                }




            }

            @Override
            public void onError(String error) {
                // On failure, a non-cancelable dialog lets the user retry or leave the screen.
                gotResponse = "HTTP Request Failure";
                dialogLoading.dismiss();
                runOnUiThread(new Runnable() {
                    public void run() {
                        alertDialogBuilderFailed
                                .setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        alertDialogFailed.dismiss();

                                        // Retry request server
                                        new GetData().execute("requestAllSyarat");

                                    }
                                })
                                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        alertDialogFailed.cancel();
                                        // Choosing not to retry closes the screen, since it cannot
                                        // show anything without the requirements response.
                                        finish();
                                    }
                                });

                        alertDialogFailed = alertDialogBuilderFailed.create();
                        // Back and outside taps are blocked, so the dialog closes only through
                        // retry or leave.
                        alertDialogFailed.setCancelable(false);
                        alertDialogFailed.show();
                    }
                });
            }
        });
        httpRequest.addParameterListParam(params);

        httpRequest.execute();
    }



    /**
     * Fully opaque ARGB colors: set modules of the QR matrix become BLACK and the rest WHITE.
     */
    public static final int WHITE = 0xFFFFFFFF;
    public static final int BLACK = 0xFF000000;

    /**
     * Requested size in pixels; the pixel loop uses the matrix's own width and height.
     */
    public static final int WIDTH = 400;
    public static final int HEIGHT = 400;

    /**
     * Encodes str as a QR matrix, returns null when the writer rejects the input with
     * IllegalArgumentException, and lets WriterException reach the caller.
     */
    Bitmap encodeAsBitmap(String str) throws WriterException {
        BitMatrix result;
        try {
            result = new MultiFormatWriter().encode(str,
                    BarcodeFormat.QR_CODE, WIDTH, HEIGHT, null);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        // Row-major buffer: pixel (x, y) sits at y * w + x, so with w = 400, pixel (3, 2) is index
        // 803.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Stride w matches the row-major layout, so each row of the matrix fills one bitmap row.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }


}
