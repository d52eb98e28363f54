/*
 * Runs the registration verification screen: the user types a code, which is posted with the
 * stored KTP number and IMEI, plus mobile network and GSM cell data when they were read, to the
 * server's verifikasi endpoint. A five-minute countdown holds back resending; when it ends the
 * user can open a resend panel, enter an area code and phone number, and post them to the resend
 * endpoint, which restarts the countdown on success. Each request runs in an AsyncTask whose
 * background step writes shared fields such as responseString and whose onPostExecute parses the
 * JSON reply with Gson into a VerificationRequest. A verified reply marks the user verified,
 * starts the location service and opens the main navigation, while known duplicate-registration
 * messages open a failure screen. Other task classes build the same two requests as multipart
 * posts with Apache HttpClient.
 */
package com.teldarex.masyarakat.activity.Registration;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.MainNavigationActivity;
import com.teldarex.masyarakat.customview.MyLoadingDialog;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.request.VerificationRequest;
import com.teldarex.masyarakat.service.MyLocationService;
import com.teldarex.masyarakat.utils.UserPref;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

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
 * Screen state is kept in plain fields shared by the click handlers, the dialogs and the
 * background tasks, so any task can read what a handler stored just before it started it.
 */
public class VerificationActivity extends AppCompatActivity {

    RelativeLayout relativeLayoutVerificationActivity;
    ProgressDialog progressDialog;
    Button btnVerify;
    Button btnResend;
    Button btnResend2;
    Button btnResendDisabled;
    Button btnResendCancel;
    LinearLayout layoutVerification;
    LinearLayout layoutVerificationResend;
    EditText inputVerificationCode;
    EditText inputVerificationNumberResend;
    EditText inputHandphoneArea;
    TextView txtCountDownTimer;

    TextView title;
    TextView content;

    String gotResponse = "";

    /**
     * Phone number read from the resend input when the user presses resend or confirms the resend
     * dialog. The resend request itself rebuilds the number from the input fields.
     */
    String nohp = "";
    String no_ktp = "";
    String imei = "";
    /**
     * Set by the verify button just before the verification task starts, and read later on the
     * background thread, so it holds the code as typed at the moment of the click.
     */
    String verification_code = "";
    /**
     * Rebuilt from the base address before every request, so repeated requests never stack a
     * second path suffix onto an old value.
     */
    String url_server = "";

    HttpRequest httpRequest;
    /**
     * Reset to an empty string before each request and overwritten by the request listener's
     * onFinish. The upload methods return whatever it holds when execute returns.
     */
    String responseString;

    /**
     * Last verification reply parsed by a verify task. The resend tasks parse into a local of the
     * same name instead.
     */
    VerificationRequest verificationRequest;

    /**
     * Loading dialog shown by the resend task, whose message is set through txtLoading before it
     * is shown.
     */
    Dialog dialogLoading;
    TextView txtLoading;

    AlertDialog alertDialog;
    /**
     * Holds the most recent connection-failure dialog built from alertDialogBuilderFailed, so the
     * retry and cancel buttons dismiss the dialog that is actually on screen.
     */
    AlertDialog alertDialogFailed;

    AlertDialog.Builder alertDialogBuilderLoading;
    AlertDialog.Builder alertDialogBuilderPeringatan;
    AlertDialog.Builder alertDialogBuilderResend;
    AlertDialog.Builder alertDialogBuilderFailed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers Crashlytics with Fabric before the layout is set, so crash reporting is
        // running for the rest of onCreate.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_verification);

        // KTP number and IMEI are read once from the stored user preferences. The verify and
        // resend uploads read them from the preferences again when they run.
        no_ktp = UserPref.getNoKtp(getBaseContext());
        imei = UserPref.getImei(getBaseContext());

        progressDialog = new ProgressDialog(this);

        // One builder is shared by every connection-failure dialog. Each failure sets its title,
        // message and both buttons again before calling create.
        alertDialogBuilderFailed = new AlertDialog.Builder(this);

        //init toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        toolbarTitle.setText("Verifikasi");

        relativeLayoutVerificationActivity = (RelativeLayout) findViewById(R.id.layoutVerificationActivity);

        layoutVerification = (LinearLayout) findViewById(R.id.layout_verification);
        layoutVerificationResend = (LinearLayout) findViewById(R.id.layout_verification_resend);

        inputVerificationCode = (EditText) findViewById(R.id.input_verify);
        inputHandphoneArea = (EditText) findViewById(R.id.input_verify_phone_area);
        inputVerificationNumberResend = (EditText) findViewById(R.id.input_verify_phone);

        txtCountDownTimer = (TextView) findViewById(R.id.txtCountDownTimer);

        btnVerify = (Button) findViewById(R.id.button_verify) ;
        btnResend = (Button) findViewById(R.id.button_resend_verify);
        btnResend2 = (Button) findViewById(R.id.button_verify_resend_enable);
        btnResendDisabled = (Button) findViewById(R.id.button_verify_resend_disable) ;
        btnResendCancel = (Button) findViewById(R.id.button_resend_cancel) ;

        // The screen opens on the code-entry panel. The resend panel stays hidden until the user
        // confirms a resend.
        layoutVerificationResend.setVisibility(View.GONE);

        // Counts down five minutes (300000 ms) in one-second ticks, showing the time left as
        // mm:ss.
        new CountDownTimer(300000, 1000) { // adjust the milli seconds here

            public void onTick(long millisUntilFinished) {

                // Minutes come from the whole remaining time, and seconds are the remainder after
                // those minutes. For example, 299000 ms gives 4 minutes and 299 - 240 = 59
                // seconds, shown as "04:59".
                txtCountDownTimer.setText(""+String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) ,
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                ));

            }

            // When the countdown ends the display is pinned at 00:00 and the enabled resend button
            // replaces the disabled one, which unlocks the resend flow.
            public void onFinish() {
                txtCountDownTimer.setText("00:00");
                btnResend2.setVisibility(View.VISIBLE);
                btnResendDisabled.setVisibility(View.GONE);
            }
        }.start();

        alertDialogBuilderLoading = new AlertDialog.Builder(this);
        dialogLoading = new MyLoadingDialog(this, R.layout.dialog_loading);

        txtLoading = (TextView) dialogLoading.findViewById(R.id.txtLoadingMessage);

        // alert dialog builder for question
        alertDialogBuilderPeringatan = new AlertDialog.Builder(this);
        // First confirmation dialog. Answering "Ya" only swaps the code-entry panel for the resend
        // panel; nothing is sent yet.
        alertDialogBuilderPeringatan.setTitle("Kirim ulang kode verifikasi");
        alertDialogBuilderPeringatan.setMessage("Apakah anda yakin ingin mengirim ulang kode verifikasi?")
                .setCancelable(false)
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        runOnUiThread(new Runnable(){
                            public void run() {
                                layoutVerification.setVisibility(View.GONE);
                                layoutVerificationResend.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }).setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // alert dialog builder for question
        alertDialogBuilderResend = new AlertDialog.Builder(this);
        alertDialogBuilderResend.setTitle("Apakah anda yakin?");
        // Second confirmation, shown from the resend panel. Answering "Ya" captures the typed
        // number and starts the resend request; "Tidak" closes the dialog and leaves the panel as
        // it is.
        alertDialogBuilderResend.setMessage("Apakah nomor yang anda masukkan sudah benar?")
                .setCancelable(false)
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        nohp = inputVerificationNumberResend.getText().toString();
                        new ProcessResendNew().execute();
                    }
                }).setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // The verify button stores the typed code and refreshes the network and cell fields before
        // starting the task. This order matters because the task's background step only reads
        // those fields.
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verification_code = inputVerificationCode.getText().toString();
                getGSMCellLocation();
                new ProcessingVerificationNew().execute();
            }
        });

        // The resend button on the resend panel only asks for confirmation. The request starts
        // from the confirmation dialog's positive button.
        btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nohp = inputVerificationNumberResend.getText().toString();

                runOnUiThread(new Runnable(){
                    public void run() {
                        alertDialogBuilderResend.show();
                    }
                });
            }
        });

        btnResend2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogBuilderPeringatan.show();
            }
        });

        // Cancel returns from the resend panel to the code-entry panel without sending anything.
        btnResendCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutVerificationResend.setVisibility(View.GONE);
                layoutVerification.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Filled by getGSMCellLocation and read by the verification uploads. mcc and mnc stay 0, and
     * gsmCellLocation stays null, until a read succeeds. A later read that fails partway keeps the
     * values from the earlier call.
     */
    CellLocation cellLocation;
    int mcc;
    int mnc;
    GsmCellLocation gsmCellLocation;

    int cid;
    int lac;

    /**
     * Reads the network operator code and the current GSM cell from TelephonyManager into the
     * fields above. Any exception, such as an operator string shorter than three characters or a
     * cell location that is not a GsmCellLocation, stops the read at that point and is swallowed,
     * so the fields keep whatever was set before the failure.
     */
    void getGSMCellLocation() {

        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String networkOperator = telephonyManager.getNetworkOperator();

            // The operator string joins MCC and MNC. The first three digits are the MCC and the
            // rest is the MNC; for example, "12345" gives mcc 123 and mnc 45.
            mcc = Integer.parseInt(networkOperator.substring(0, 3));
            mnc = Integer.parseInt(networkOperator.substring(3));

            cellLocation = telephonyManager.getCellLocation();

            Log.e("cell location", String.valueOf(cellLocation));
            Log.e("operator", String.valueOf(networkOperator));
            Log.e("mcc", String.valueOf(mcc));
            Log.e("mnc", String.valueOf(mnc));

            Log.e("get phone type", String.valueOf(telephonyManager.getPhoneType()));

            telephonyManager.getPhoneType();

            // The cast throws when the cell location is not a GSM one, which ends the read with
            // cid and lac unchanged.
            gsmCellLocation = (GsmCellLocation) telephonyManager.getCellLocation();

            Log.e("gsmCellLocation", String.valueOf(gsmCellLocation));

            // String.valueOf turns a null reference into the text "null", so this works as a null
            // check before the cell id and location area code are read.
            if (!String.valueOf(gsmCellLocation).equals("null")) {
                cid = gsmCellLocation.getCid();
                lac = gsmCellLocation.getLac();

                Log.e("cid", String.valueOf(gsmCellLocation.getCid()));
                Log.e("lac", String.valueOf(gsmCellLocation.getLac()));
                Log.e("psc", String.valueOf(gsmCellLocation.getPsc()));

            }
        } catch (Exception e) {

        }
    }

    /**
     * Verification request run off the UI thread. A blocking progress dialog stays up from
     * onPreExecute until onPostExecute parses the reply and decides where the user goes next.
     */
    private class ProcessingVerificationNew extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Memproses verifikasi. Mohon tunggu.");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        /**
         * Collects the form parameters, posts them through HttpRequest, and returns the reply text
         * left in responseString.
         */
        private String uploadFile() {
            url_server = "https://api.server.example";

            url_server = url_server + "/index.php/api/verifikasi";

            // Parameters
            ArrayList<Param> list = new ArrayList<>();

            try {
                // KTP number and IMEI are read from the preferences, and String.valueOf sends a
                // missing value as the text "null" instead of failing.
                list.add(new Param("no_ktp", String.valueOf(UserPref.getNoKtp(getBaseContext()))));
                list.add(new Param("imei", String.valueOf(UserPref.getImei(getBaseContext()))));
                list.add(new Param("verification_code", String.valueOf(verification_code)));

                // Network codes are sent only after an operator code has been parsed; an mcc of 0
                // means no successful read.
                if(mcc != 0) {

                    list.add(new Param("mnc", String.valueOf(mnc)));
                    list.add(new Param("mcc", String.valueOf(mcc)));
                }

                // Cell id and location area code are sent only when a GSM cell location was read,
                // using the same null-as-text check as getGSMCellLocation.
                if(!String.valueOf(gsmCellLocation).equals("null")) {

                    list.add(new Param("cid", String.valueOf(cid)));
                    list.add(new Param("lac", String.valueOf(lac)));
                }

                for(int x=0; x<list.size(); x++){
                }
            } catch (Exception e){
            }

            responseString = "";
            // The listener stores the reply for the return value. On a connection error it posts a
            // dialog to the UI thread that either retries the verification after re-reading the
            // cell data, or closes the screen.
            httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
                @Override
                public void onFinish(Object message) {
                    responseString = message.toString();
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(new Runnable(){
                        public void run() {
                            alertDialogBuilderFailed
                                    .setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                    .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                    .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            alertDialogFailed.dismiss();
                                            getGSMCellLocation();
                                            new ProcessingVerificationNew().execute();
                                        }
                                    })
                                    .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            alertDialogFailed.cancel();
                                            finish();
                                        }
                                    });

                            // The dialog is created only after every setter on the shared builder
                            // has run, so its buttons match this failure. It is also stored in
                            // alertDialogFailed, which those buttons dismiss.
                            alertDialogFailed = alertDialogBuilderFailed.create();
                            alertDialogFailed.setCancelable(false);
                            alertDialogFailed.show();
                        }
                    });

                }
            });

            httpRequest.addParameterListParam(list);
            httpRequest.execute();

            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            String responseText = String.valueOf(result);

            Gson gson = new Gson();

            try{
                verificationRequest = gson.fromJson(responseText, VerificationRequest.class);

                // Marking the user verified before leaving means the stored state is updated
                // before the location service and the main screen start. finish() removes this
                // screen from the back stack.
                if(verificationRequest.getResponse() == true){
                    UserPref.setVerified(getBaseContext());

                    // start service lokasi
                    startService(new Intent(VerificationActivity.this, MyLocationService.class));

                    startActivity(new Intent(VerificationActivity.this, MainNavigationActivity.class));
                    finish();
                } else if(verificationRequest.getMessage().contains("no ktp sudah digunakan")){
                    Intent i = new Intent(VerificationActivity.this, VerificationFailedActivity.class);
                    i.putExtra("errormessage", "Nomor KTP sudah terdaftar di sistem kami. Silahkan hubungi operator di Polres terdekat");
                    startActivity(i);
                    finish();
                } else if(verificationRequest.getMessage().contains("imei sudah digunakan")){
                    Intent i = new Intent(VerificationActivity.this, VerificationFailedActivity.class);
                    i.putExtra("errormessage", "Handphone anda sudah terdaftar di sistem kami. Silahkan hubungi operator di Polres terdekat");
                    startActivity(i);
                    finish();
                } else {
                    MySnackBar.show(relativeLayoutVerificationActivity, verificationRequest.getMessage());
                }

            } catch (Exception e){
                // Any exception while parsing or reading the reply lands here, for example a blank
                // or non-JSON body, which makes Gson return null or throw. The raw text is shown
                // with error code #003.
                MySnackBar.show(relativeLayoutVerificationActivity, responseText+". (Error code: #003)");
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Resend request run off the UI thread, shown with the custom loading dialog instead of the
     * progress dialog. On success it returns the user to the code-entry panel and restarts the
     * countdown.
     */
    private class ProcessResendNew extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            txtLoading.setText("Menyiapkan data. Mohon tunggu.");
            dialogLoading.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        /**
         * Normalises the phone number into international form and posts it with the stored KTP
         * number to the resend endpoint.
         */
        private String uploadFile() {
            url_server = "https://api.server.example";

            url_server = url_server + "/index.php/api/resend";

            // Parameters

            String nomor_telpon_manual = inputVerificationNumberResend.getText().toString();
            // A leading trunk zero is dropped before the area code is prefixed. For example, area
            // "62" and input "0812" give "+62812", while input "812" gives the same result. An
            // empty input is simply passed through.
            if(nomor_telpon_manual.startsWith("0")){
                nomor_telpon_manual = nomor_telpon_manual.substring(1);
            }
            String handphoneAreaCode = inputHandphoneArea.getText().toString();
            String nomor_hp = "+" + handphoneAreaCode + nomor_telpon_manual;

            ArrayList<Param> list = new ArrayList<>();

            try {
                list.add(new Param("no_ktp", String.valueOf(UserPref.getNoKtp(getBaseContext()))));
                list.add(new Param("nohp", String.valueOf(nomor_hp)));

                for(int x=0; x<list.size(); x++){
                }
            } catch (Exception e){
            }

            responseString = "";
            // Same listener shape as the verification task. Its retry button re-reads the cell
            // data and then runs the resend again with the current field contents.
            httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
                @Override
                public void onFinish(Object message) {
                    responseString = message.toString();
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(new Runnable(){
                        public void run() {
                            alertDialogBuilderFailed
                                    .setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                    .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                    .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            alertDialogFailed.dismiss();
                                            getGSMCellLocation();
                                            new ProcessResendNew().execute();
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
                            alertDialogFailed.setCancelable(false);
                            alertDialogFailed.show();
                        }
                    });

                }
            });

            httpRequest.addParameterListParam(list);
            httpRequest.execute();

            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            dialogLoading.dismiss();
            String responseText = String.valueOf(result);

            Gson gson = new Gson();

            try{
                // Declared final because the snackbar runnable below captures it.
                final VerificationRequest verificationRequest = gson.fromJson(responseText, VerificationRequest.class);

                if(verificationRequest.getResponse() == true){

                    runOnUiThread(new Runnable(){
                        public void run() {
                            layoutVerificationResend.setVisibility(View.GONE);
                            layoutVerification.setVisibility(View.VISIBLE);

                            btnResend2.setVisibility(View.GONE);
                            btnResendDisabled.setVisibility(View.VISIBLE);

                            // Uses the same mm:ss formatting as the countdown started in onCreate.
                            new CountDownTimer(300000, 1000) { // adjust the milli seconds here

                                public void onTick(long millisUntilFinished) {
                                    txtCountDownTimer.setText(""+String.format("%02d:%02d",
                                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) ,
                                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                                    ));
                                }

                                public void onFinish() {
                                    txtCountDownTimer.setText("00:00");
                                    btnResend2.setVisibility(View.VISIBLE);
                                    btnResendDisabled.setVisibility(View.GONE);

                                }
                            }.start();
                        }
                    });

                } else {

                    runOnUiThread(new Runnable(){
                        public void run() {
                            MySnackBar.show(relativeLayoutVerificationActivity, verificationRequest.getMessage());
                        }
                    });
                }

            } catch (Exception e){
                // Unparseable replies are shown raw with error code #003, as in the verification
                // task.
                MySnackBar.show(relativeLayoutVerificationActivity, responseText+". (Error code: #003)");
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Shows the progress dialog, then picks a handler by its first argument: "verify" or "resend".
     * Any other value does nothing.
     */
    private class GetData extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Mengambil data. Mohon tunggu.");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {

            // Needs at least one argument; calling execute with none throws an array index
            // exception on the background thread.
            if (params[0].equals("verify")){
                requestVerify();
            } else if (params[0].equals("resend")){
                requestResend();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
    public void requestVerify()
    {

    }

    public void requestResend()
    {

    }

    /**
     * Resend request built directly with Apache HttpClient as a multipart post. Its reply handling
     * matches ProcessResendNew, except that it uses the progress dialog.
     */
    private class ProcessResend extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Mengirim kode verifikasi. Mohon tunggu.");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String responseText = sendHttp();
            return responseText;
        }

        /**
         * Returns the body on HTTP 200 and a descriptive error string for any other status. It
         * returns null when the request throws, and a snackbar with an error code from #004 to
         * #007 identifies the failure.
         */
        private String sendHttp() {
            url_server = "https://api.server.example";
            HttpClient httpClient = new DefaultHttpClient();
            String baseURL = url_server + "/index.php/api/resend";
            HttpPost httpPost = new HttpPost(baseURL);
            HttpResponse httpResponse;
            String responseText = null;

            try {
                String nomor_telpon_manual = inputVerificationNumberResend.getText().toString();
                // An empty phone input makes charAt(0) throw, which the generic catch reports as
                // #007, and the task then returns null.
                Character firstNumber = nomor_telpon_manual.charAt(0);
                String firstNumberString = Character.toString(firstNumber);
                if(firstNumberString.equals("0")){
                    nomor_telpon_manual = nomor_telpon_manual.substring(1);
                }
                String handphoneAreaCode = inputHandphoneArea.getText().toString();
                String nomor_hp = "+" + handphoneAreaCode + nomor_telpon_manual;

                MultipartEntity entity = new MultipartEntity();
                // The KTP number comes from the value cached in onCreate, not from a fresh
                // preferences read.
                entity.addPart("no_ktp", new StringBody(no_ktp));
                entity.addPart("nohp", new StringBody(nomor_hp));

                httpPost.setEntity(entity);

                httpResponse = httpClient.execute(httpPost);

                // Checking response
                HttpEntity httpEntity = httpResponse.getEntity();
                int statusCode = httpResponse.getStatusLine().getStatusCode();

                // Get data form response
                if (statusCode == 200) {
                    // Server response
                    responseText = EntityUtils.toString(httpEntity);
                } else {
                    // The error string is not a JSON object, so parsing it in onPostExecute fails
                    // and the user sees it again with #003 appended.
                    responseText = "Error occurred! Http Status Code: " + statusCode;
                    MySnackBar.show(relativeLayoutVerificationActivity, "Gagal terhubung ke server. (Error code: #004)");
                }

            } catch (ClientProtocolException e) {
                MySnackBar.show(relativeLayoutVerificationActivity, "Gagal memproses ke server. (Error code: #005)");
            } catch (IOException e) {
                MySnackBar.show(relativeLayoutVerificationActivity, "Gagal memproses ke server. (Error code: #006)");
            } catch (Exception e) {
                MySnackBar.show(relativeLayoutVerificationActivity, "Gagal memproses ke server. (Error code: #007)");
            }

            return responseText;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            String responseText = String.valueOf(result);

            Gson gson = new Gson();

            try{
                final VerificationRequest verificationRequest = gson.fromJson(responseText, VerificationRequest.class);

                if(verificationRequest.getResponse() == true){

                    runOnUiThread(new Runnable(){
                        public void run() {
                            layoutVerificationResend.setVisibility(View.GONE);
                            layoutVerification.setVisibility(View.VISIBLE);

                            btnResend2.setVisibility(View.GONE);
                            btnResendDisabled.setVisibility(View.VISIBLE);

                            new CountDownTimer(300000, 1000) { // adjust the milli seconds here

                                public void onTick(long millisUntilFinished) {
                                    txtCountDownTimer.setText(""+String.format("%02d:%02d",
                                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) ,
                                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                                    ));
                                }

                                public void onFinish() {
                                    txtCountDownTimer.setText("00:00");
                                    btnResend2.setVisibility(View.VISIBLE);
                                    btnResendDisabled.setVisibility(View.GONE);

                                }
                            }.start();
                        }
                    });

                } else {

                    runOnUiThread(new Runnable(){
                        public void run() {
                            MySnackBar.show(relativeLayoutVerificationActivity, verificationRequest.getMessage());
                        }
                    });
                }

            } catch (Exception e){
                MySnackBar.show(relativeLayoutVerificationActivity, responseText+". (Error code: #003)");
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Verification request built directly with Apache HttpClient as a multipart post. It sends the
     * same fields under the same conditions as ProcessingVerificationNew, and onPostExecute
     * follows the same three outcomes.
     */
    private class ProcessVerification extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Memproses verifikasi. Mohon tunggu.");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String responseText = sendHttp();
            return responseText;
        }

        /**
         * The mcc and cell conditions below mirror those in ProcessingVerificationNew, so
         * getGSMCellLocation should run before this task for the optional fields to be included.
         */
        private String sendHttp() {
            url_server = "https://api.server.example";
            HttpClient httpClient = new DefaultHttpClient();
            String baseURL = url_server + "/index.php/api/verifikasi";
            HttpPost httpPost = new HttpPost(baseURL);
            HttpResponse httpResponse;

            String responseText = null;

            try {
                MultipartEntity entity = new MultipartEntity();
                // KTP number and IMEI are read from the preferences at send time.
                entity.addPart("no_ktp", new StringBody( UserPref.getNoKtp(getBaseContext()) ));
                entity.addPart("imei", new StringBody(UserPref.getImei(getBaseContext())));
                entity.addPart("verification_code", new StringBody(verification_code));

                if(mcc != 0) {
                    entity.addPart("mnc", new StringBody(String.valueOf(mnc)));
                    entity.addPart("mcc", new StringBody(String.valueOf(mcc)));
                }

                if(!String.valueOf(gsmCellLocation).equals("null")) {
                    entity.addPart("cid", new StringBody(String.valueOf(cid)));
                    entity.addPart("lac", new StringBody(String.valueOf(lac)));
                }

                httpPost.setEntity(entity);

                httpResponse = httpClient.execute(httpPost);

                // Checking response
                HttpEntity httpEntity = httpResponse.getEntity();
                // Only status 200 yields a body to parse. Any other status produces an error
                // string and a #004 snackbar.
                int statusCode = httpResponse.getStatusLine().getStatusCode();

                // Get data form response
                if (statusCode == 200) {
                    // Server response
                    responseText = EntityUtils.toString(httpEntity);
                } else {
                    responseText = "Error occurred! Http Status Code: " + statusCode;
                    MySnackBar.show(relativeLayoutVerificationActivity, "Gagal terhubung ke server. (Error code: #004)");
                }

            } catch (ClientProtocolException e) {
                MySnackBar.show(relativeLayoutVerificationActivity, "Gagal memproses ke server. (Error code: #005)");
            } catch (IOException e) {
                MySnackBar.show(relativeLayoutVerificationActivity, "Gagal memproses ke server. (Error code: #006)");
            } catch (Exception e) {
                MySnackBar.show(relativeLayoutVerificationActivity, "Gagal memproses ke server. (Error code: #007)");
            }

            return responseText;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            String responseText = String.valueOf(result);

            Gson gson = new Gson();

            try{
                verificationRequest = gson.fromJson(responseText, VerificationRequest.class);

                if(verificationRequest.getResponse() == true){
					UserPref.setVerified(getBaseContext());

                    // start service lokasi
                    startService(new Intent(VerificationActivity.this, MyLocationService.class));

                    startActivity(new Intent(VerificationActivity.this, MainNavigationActivity.class));
                    finish();
                } else if(verificationRequest.getMessage().contains("no ktp sudah digunakan")){
                    Intent i = new Intent(VerificationActivity.this, VerificationFailedActivity.class);
                    i.putExtra("errormessage", "Nomor KTP sudah terdaftar di sistem kami. Silahkan hubungi operator di Polres terdekat");
                    startActivity(i);
                    finish();
                } else if(verificationRequest.getMessage().contains("imei sudah digunakan")){
                    Intent i = new Intent(VerificationActivity.this, VerificationFailedActivity.class);
                    i.putExtra("errormessage", "Handphone anda sudah terdaftar di sistem kami. Silahkan hubungi operator di Polres terdekat");
                    startActivity(i);
                    finish();
                } else {
                    MySnackBar.show(relativeLayoutVerificationActivity, verificationRequest.getMessage());
                }

            } catch (Exception e){
                // A null result arrives here as the text "null", which Gson parses to null, so the
                // exception also lands here and the user sees "null. (Error code: #003)".
                MySnackBar.show(relativeLayoutVerificationActivity, responseText+". (Error code: #003)");
            }

            super.onPostExecute(result);
        }
    }
}
