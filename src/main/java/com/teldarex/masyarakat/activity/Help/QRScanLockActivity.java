/*
 * Opens a full-screen QR scanner, splits each decoded text into a code and an nrp value, and posts
 * them to a backend unlock endpoint along with stored user identifiers and coordinates. The scan
 * path runs from handleResult, which fills the code and nrp fields, to a new ProcessUnlockNew
 * task. That task shows the shared progress dialog, sends the request off the UI thread, and then
 * parses the JSON reply with Gson. On a true response it clears the lock flags in the preferences
 * and offers a dialog leading back to the main navigation screen; otherwise it shows a snackbar
 * and resumes the preview for another scan. ProcessUnlock follows the same steps using a multipart
 * post.
 */
package com.teldarex.masyarakat.activity.Help;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.zxing.Result;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.MainNavigationActivity;
import com.teldarex.masyarakat.activity.Registration.MarshMallowPermission;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.request.Help.HelpRequest;
import com.teldarex.masyarakat.utils.LockingPref;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;

import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * After each result the scanner stops delivering decodes until resumeCameraPreview is called, so
 * every path that should allow a new scan calls it.
 */
public class QRScanLockActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler
{
    private ZXingScannerView mScannerView;
    /**
     * Set in onPause and cleared in onResume, so the camera restarts only after it was stopped. On
     * the first resume it is false, because QrScanner has already started the camera.
     */
    private boolean cameraStopped;
    View v;
    /**
     * Written by the ProcessUnlockNew listener and returned as that task's result. ProcessUnlock
     * declares a local variable of the same name and does not touch this field.
     */
    String responseString;
    HttpRequest httpRequest;
    ProgressDialog progressDialog;
    RelativeLayout rlUnlock;
    LatLng latLng;
    /**
     * Filled by MyBroadcastReceiver. Both request builders send UserData.latitude and
     * UserData.longitude instead of these fields.
     */
    double latitude, longitude;
    double accuracy=0;

    /**
     * handleResult sets code and nrp before a task starts, and the tasks read them as the
     * polisi_nrp and code parameters. Each sendHttp call assigns url_server again.
     */
    String code,nrp, qr_result, url_server = "",hasil[];

    /**
     * Constructed with this during field initialisation, before onCreate runs.
     */
    MarshMallowPermission cameraMarshMallowPermission = new MarshMallowPermission(this);

    /**
     * Copies the location extras into the fields. A missing extra gives 0.01 for each coordinate
     * and 2000 for accuracy.
     */
    private BroadcastReceiver MyBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Get extra data included in the Intent
            latitude = intent.getDoubleExtra("latitude", 0.01);
            longitude = intent.getDoubleExtra("longitude", 0.01);
            accuracy = intent.getDoubleExtra("accuracy", 2000);
        }
    };

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_scan_qr_code);
        // These views are looked up while activity_scan_qr_code is the content view, before
        // QrScanner replaces it with the scanner view.
        rlUnlock = (RelativeLayout) findViewById(R.id.lyt);
        // v is the content root and serves as the snackbar anchor for ProcessUnlockNew.
        v = getWindow().getDecorView().findViewById(android.R.id.content);
        QrScanner(v);
        // The dialog is shared by both tasks. It is created after the scanner starts,
        // and it is shown only from onPreExecute, which follows a scan result.
        progressDialog = new ProgressDialog(this);
    }

    /**
     * Requests camera permission first, then replaces the layout with a fresh scanner view,
     * registers this activity as its handler, and starts the camera.
     */
    public void QrScanner (View view) {
        cameraMarshMallowPermission.requestPermissionForCamera();
        mScannerView = new ZXingScannerView(this);
        setContentView(mScannerView);
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera while the activity is not in front.
        mScannerView.stopCamera();
        cameraStopped = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the camera released in onPause, including after the permission dialog.
        if (cameraStopped) {
            cameraStopped = false;
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        }
    }

    @Override
    public void handleResult(Result rawResult) {
        // Logs the barcode format at error level, whatever the outcome of the scan.
        Log.e("handler", rawResult.getBarcodeFormat().toString());
        qr_result =  rawResult.getText();
        // QR content is expected as "<code>_<nrp>"
        StringTokenizer st = new StringTokenizer(qr_result, "_");
        // StringTokenizer skips empty tokens. "A_B" and "A__B" both give code "A" and nrp "B". "A"
        // gives one token, so the preview resumes and no request is sent. For "A_B_C" the third
        // token is ignored.
        if (st.countTokens() < 2) {
            mScannerView.resumeCameraPreview(this);
            return;
        }
        code = st.nextToken();
        nrp = st.nextToken();

        // A new task is created for each scan, because an AsyncTask instance can be executed only
        // once.
        ProcessUnlockNew processUnlockNew = new ProcessUnlockNew();
        processUnlockNew.execute();
    }

    /**
     * Shows a long-duration snackbar with a red background and centred white text on the given
     * anchor view.
     */
    void showSnackBar(View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(Color.parseColor("#ee4b5e"));
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setGravity(Gravity.CENTER);
        snackbar.show();
    }

    /**
     * Posts the same six fields as a multipart entity. Its result is the body on status 200, an
     * error text on any other status, and null if an exception is thrown.
     */
    private class ProcessUnlock extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Membuka kunci. Mohon tunggu.");
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = sendHttp();
            return result;
        }

        private String sendHttp() {
            url_server = "https://backend.example";
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost post = new HttpPost(url_server + "/index.php/api/Help_unlock");

            HttpResponse response = null;
            String responseString = null;
            try {
                MultipartEntity multipartEntity = new MultipartEntity();
                multipartEntity.addPart("user_no_ktp", new StringBody(UserPref.getNoKtp(getBaseContext())));
                multipartEntity.addPart("hina", new StringBody(UserPref.getMagicID(getBaseContext())));
                multipartEntity.addPart("lat", new StringBody(String.valueOf(UserData.latitude)));
                multipartEntity.addPart("long", new StringBody(String.valueOf(UserData.longitude)));
                multipartEntity.addPart("polisi_nrp", new StringBody(String.valueOf(nrp)));
                multipartEntity.addPart("code", new StringBody(String.valueOf(code)));

                post.setEntity(multipartEntity);

                response = httpClient.execute(post);
                HttpEntity entity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                // The error text set for a non-200 status is not valid JSON for HelpRequest, so
                // the parsing in onPostExecute fails for it.
                if (statusCode == 200) {
                    responseString = EntityUtils.toString(entity);
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                    MySnackBar.show(rlUnlock, "Gagal terhubung ke server. (Error code: #004)");
                }
            } catch (ClientProtocolException e) {
                MySnackBar.show(rlUnlock, "Gagal memproses ke server. (Error code: #005)");
            } catch (IOException e) {
                MySnackBar.show(rlUnlock, "Gagal memproses ke server. (Error code: #006)");
            } catch (Exception e) {
                MySnackBar.show(rlUnlock, "Gagal memproses ke server. (Error code: #007)");
            }

            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();

            Gson gson = new Gson();
            HelpRequest httpResponse;
            try {
                // Gson returns null for a null string. getResponse then throws, and the empty
                // catch ends the method with only the dialog dismissed.
                httpResponse = gson.fromJson(result, HelpRequest.class);
                if (httpResponse.getResponse()) {
                    // Both lock flags are cleared before the dialog appears, so they stay cleared
                    // even if the user never presses OK.
                    LockingPref.setLock(getBaseContext(), false);
                    UserPref.setLocked(getBaseContext(), false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(QRScanLockActivity.this);
                    builder.setTitle("Hasil Scan QR Code");
                    builder.setMessage("Unlock Bantuan Berhasil, Silahkan Tekan OK Untuk Kembali");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(QRScanLockActivity.this, MainNavigationActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    showSnackBar(rlUnlock, "Password salah. Tunggu polisi datang.");
                }
            } catch (Exception e) {
            }

            super.onPostExecute(result);
        }

    }


    /**
     * Core proses mengirim paramater ke server web
     *
     */


    private class ProcessUnlockNew extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Membuka kunci. Mohon tunggu.");
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = sendHttp();
            return result;
        }

        /**
         * Builds the parameter list, creates an HttpRequest whose listener stores the reply in
         * responseString, then executes it. The returned value is whatever responseString holds
         * after execute returns: the listener's text if onFinish has already run, otherwise the
         * empty string set just before.
         */
        private String sendHttp() {
            url_server = "https://backend.example";
            // The endpoint path is appended to the base address on every call.
            url_server = url_server + "/index.php/api/Help_unlock";

            ArrayList<Param> param = new ArrayList<Param>();
            try {
                param.add(new Param("user_no_ktp", String.valueOf(UserPref.getNoKtp(getBaseContext()))));
                param.add(new Param("hina", String.valueOf(UserPref.getMagicID(getBaseContext()))));
                param.add(new Param("lat", String.valueOf(UserData.latitude)));
                param.add(new Param("long", String.valueOf(UserData.longitude)));
                param.add(new Param("polisi_nrp", String.valueOf(nrp)));
                param.add(new Param("code", String.valueOf(code)));
                for (int i = 0; i < param.size(); i++) {
                }
            } catch (Exception e) {
            }
            // Reset here so that text from an earlier request is never returned for this one.
            responseString = "";
            httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
                @Override
                public void onFinish(Object o) {
                    // The response object is turned into text with toString before it reaches
                    // Gson.
                    responseString = o.toString();
                }

                @Override
                public void onError(String s) {
                    QRScanLockActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            // The failure is reported on the UI thread and the scanner is
                            // resumed so that the user can scan again.
                            showSnackBar(v, "Gagal terhubung ke server.");
                            mScannerView.resumeCameraPreview(QRScanLockActivity.this);
                        }
                    });
                }
            });
            // All six parameters are attached before execute sends the post.
            httpRequest.addParameterListParam(param);
            httpRequest.execute();

            return responseString;
        }


        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();

            Gson gson = new Gson();
            HelpRequest httpResponse;
            try {
                // Gson returns null for an empty string, so an empty result makes getResponse
                // throw. The catch below then shows the processing failure and resumes scanning.
                httpResponse = gson.fromJson(result, HelpRequest.class);
                if (httpResponse.getResponse()) {
                    LockingPref.setLock(getBaseContext(), false);
                    UserPref.setLocked(getBaseContext(), false);
                    // Unlike ProcessUnlock, this task also empties the stored image and text
                    // values that are set through setImageKet and setKet.
                    UserPref.setImageKet(getBaseContext(), "");
                    UserPref.setKet(getBaseContext(), "");
                    AlertDialog.Builder builder = new AlertDialog.Builder(QRScanLockActivity.this);
                    builder.setTitle("Hasil Scan QR Code");
                    builder.setMessage("Unlock Bantuan Berhasil, Silahkan Tekan OK Untuk Kembali");
                    // OK starts MainNavigationActivity and finishes this activity, so Back does
                    // not return to the scanner.
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(QRScanLockActivity.this, MainNavigationActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // A false response leaves the lock state unchanged and reopens the preview so
                    // the user can scan again.
                    showSnackBar(v, "Password salah. Tunggu polisi datang.");
                    mScannerView.resumeCameraPreview(QRScanLockActivity.this);
                }
            } catch (Exception e) {
                showSnackBar(v, "Gagal memproses ke server.");
                mScannerView.resumeCameraPreview(QRScanLockActivity.this);
            }

            super.onPostExecute(result);
        }

    }

}
