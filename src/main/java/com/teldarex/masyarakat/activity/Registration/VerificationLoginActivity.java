/*
 * Runs the verification screen shown after login. The user types a verification code, and a
 * background task posts it with no_ktp, the IMEI, the platform version, a device name and the
 * UserData token; on success it saves the returned profile through UserPref and opens
 * MainNavigationActivity. onCreate loads no_ktp and nohp, wires the buttons and dialogs and starts
 * a five-minute countdown, and when a countdown ends the enabled resend button replaces its
 * disabled twin. Resending goes through two confirmations and a phone-number form, and a
 * successful resend returns to the code form and restarts the countdown. The task classes read and
 * write the activity's fields (nohp, verification_code, myVersion, imei, url_server,
 * responseString) and share its dialogs, so each field must be set before the task that reads it
 * starts.
 */
package com.teldarex.masyarakat.activity.Registration;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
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
import com.teldarex.masyarakat.entity.request.VerificationLoginRequest;
import com.teldarex.masyarakat.entity.request.VerificationRequest;
import com.teldarex.masyarakat.service.MyLocationService;
import com.teldarex.masyarakat.utils.UserData;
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

public class VerificationLoginActivity extends AppCompatActivity {

    /**
     * btnResend2 and btnResendDisabled are always switched as a pair: every timer's onFinish shows
     * btnResend2 and hides btnResendDisabled, and a successful resend does the opposite.
     */
    Button btnVerify, btnResend, btnResendCancel, btnResend2, btnResendDisabled;
    TextView txtCountDownTimer, title, content, txtLoading;
    EditText inputVerificationCode, inputVerificationNumberResend;
    ProgressDialog progressDialog;
    /**
     * The code form and the phone-number form are swapped by hand: onCreate hides the resend form,
     * Ya in the Peringatan dialog swaps to it, and btnResendCancel or a successful resend swaps
     * back.
     */
    LinearLayout layoutVerificationResend, layoutVerification;

    /**
     * Filled once in onCreate by getIMEI and then read by the tasks and by UserPref.setRegistered,
     * so it must be set before any task starts.
     */
    String imei;

    HttpRequest httpRequest;
    /**
     * These fields carry state between the click handlers and the tasks. verification_code is set
     * by btnVerify. nohp is first loaded from UserPref and later overwritten from the resend form.
     * url_server is reassigned at the start of every request. Each sendHttp method declares a
     * local responseString that hides this field, so only the two New tasks write the field
     * itself.
     */
    String responseString, verification_code="", nohp="", gotResponse="", no_ktp="", url_server="";
    /**
     * Set only by btnVerify, just before ProcessVerification runs; ProcessResend and
     * ProcessVerificationNew also read it and get null if btnVerify was never pressed.
     */
    String myVersion;
    AlertDialog.Builder alertDialogBuilderLoading, alertDialogBuilderResend, alertDialogBuilderPeringatan, alertDialogBuilderFailed;
    /**
     * alertDialogFailed holds the newest failure dialog built from alertDialogBuilderFailed; its
     * Ya and Tidak handlers act on this field rather than on their dialog argument.
     */
    AlertDialog alertDialog, alertDialogFailed;
    Dialog dialogLoading;
    /**
     * Last parsed verification response, written by the onPostExecute of both verification tasks.
     */
    VerificationLoginRequest verificationLoginRequest;
    CountDownTimer countDownTimer;

    RelativeLayout relativeLayoutVerificationActivity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crashlytics is registered with Fabric before the rest of the setup, so failures later in
        // onCreate can be reported.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_verification);
        // Both values come from UserPref, so a verification can run without the resend form ever
        // being opened; a later resend replaces nohp, and that replaced number is what
        // setRegistered stores on success.
        no_ktp = UserPref.getNoKtp(getBaseContext());
        nohp = UserPref.getNoHp(getBaseContext());
        progressDialog = new ProgressDialog(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView textViewHeader = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        textViewHeader.setText("Verifikasi");

        relativeLayoutVerificationActivity = (RelativeLayout) findViewById(R.id.layoutVerificationActivity);

        layoutVerification = (LinearLayout) findViewById(R.id.layout_verification);
        layoutVerificationResend = (LinearLayout) findViewById(R.id.layout_verification_resend);
        inputVerificationCode = (EditText) findViewById(R.id.input_verify);
        inputVerificationNumberResend = (EditText) findViewById(R.id.input_verify_phone);
        txtCountDownTimer = (TextView) findViewById(R.id.txtCountDownTimer);
        btnVerify = (Button) findViewById(R.id.button_verify);
        btnResend = (Button) findViewById(R.id.button_resend_verify);
        btnResend2 = (Button) findViewById(R.id.button_verify_resend_enable);
        btnResendDisabled = (Button) findViewById(R.id.button_verify_resend_disable);
        btnResendCancel = (Button) findViewById(R.id.button_resend_cancel);

        // The screen starts on the code form; the phone-number form appears only after Ya in the
        // Peringatan dialog.
        layoutVerificationResend.setVisibility(View.GONE);

        imei = getIMEI(this);

        // 300000 ms is five minutes, ticking once a second. For example, with 125000 ms left the
        // minutes are 2 and the seconds are 125 − 120 = 5, shown as "02:05". The timer is kept
        // in countDownTimer and cancelled in onDestroy, and any timer started later also writes
        // to txtCountDownTimer.
        countDownTimer = new CountDownTimer(300000, 1000){
            public void onTick(long millisUntilFinished){
                txtCountDownTimer.setText(String.format(""+"%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            // Every onFinish in this class is the only code that makes btnResend2 visible, so a
            // new resend becomes possible only after a full countdown.
            public void onFinish(){
                txtCountDownTimer.setText("00:00");
                btnResend2.setVisibility(View.VISIBLE);
                btnResendDisabled.setVisibility(View.GONE);
            }
        }.start();

        alertDialogBuilderLoading = new AlertDialog.Builder(VerificationLoginActivity.this);
        alertDialogBuilderFailed = new AlertDialog.Builder(VerificationLoginActivity.this);

        // Built once and reused by both New tasks, which set the message through txtLoading and
        // show the dialog in onPreExecute.
        dialogLoading = new MyLoadingDialog(VerificationLoginActivity.this, R.layout.dialog_loading);
        txtLoading = (TextView) dialogLoading.findViewById(R.id.txtLoadingMessage);

        alertDialogBuilderPeringatan = new AlertDialog.Builder(VerificationLoginActivity.this);

        alertDialogBuilderPeringatan.setTitle("Kirim ulang kode verifikasi");
        // Shown by btnResend2. Ya only switches to the phone-number form and sends nothing yet;
        // setCancelable(false) means the dialog can only be closed through one of its two buttons.
        alertDialogBuilderPeringatan
                .setMessage("Apakah anda yakin ingin mengirim ulang kode verifikasi?")
                .setCancelable(false)
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                layoutVerification.setVisibility(View.GONE);
                                layoutVerificationResend.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                })
                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        alertDialogBuilderResend = new AlertDialog.Builder(VerificationLoginActivity.this);

        alertDialogBuilderResend.setTitle("Apakah anda yakin?");
        // Second confirmation, shown by btnResend. Ya starts ProcessResendNew, which sends nohp as
        // the phone number.
        alertDialogBuilderResend
                .setMessage("Apakah nomor yang anda masukkan sudah benar?")
                .setCancelable(false)
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // nohp is read again when Ya is pressed, so the number sent is what the
                        // form holds at that moment; it is also the nohp that setRegistered later
                        // stores.
                        nohp = inputVerificationNumberResend.getText().toString();
                        new ProcessResendNew().execute();
                    }
                })
                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is taken as typed, with no local check, so an empty field is posted as
                // an empty verification_code.
                verification_code = inputVerificationCode.getText().toString();

                // myVersion has to be set before execute because sendHttp reads it on the
                // background thread.
                myVersion = Build.VERSION.RELEASE;
                new ProcessVerification().execute();
            }
        });

        btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // nohp is written here and again when Ya is pressed, so even a declined
                // confirmation leaves this value in nohp.
                nohp = inputVerificationNumberResend.getText().toString();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alertDialogBuilderResend.show();
                    }
                });
            }
        });

        btnResend2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogBuilderPeringatan.show();
            }
        });

        btnResendCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Goes back to the code form without sending anything, and nohp keeps the value
                // btnResend last set.
                layoutVerificationResend.setVisibility(View.GONE);
                layoutVerification.setVisibility(View.VISIBLE);

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Stops the timer started in onCreate before the activity goes away, so its onTick no
        // longer writes to txtCountDownTimer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Builds the device_name sent with each request from Build.MANUFACTURER and Build.MODEL, and
     * drops the manufacturer when the model already starts with it (case-sensitive). For example,
     * manufacturer "abc" with model "abc x1" gives capitalize("abc x1") = "Abc X1". Model "Z9 pro"
     * instead gives "Abc Z9 pro", because only the manufacturer part goes through capitalize.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    // Upper-cases the first letter of every whitespace-separated word
    private static String capitalize(String s) {
        // Empty or null input is returned unchanged, so null stays null.
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] chars = s.toCharArray();
        StringBuilder builder = new StringBuilder();
        boolean capitalizeNext = true;
        for (char c : chars) {
            // The flag is cleared only by a letter and set again only by whitespace. So "3g phone"
            // becomes "3G Phone", because the digit leaves the flag set, and "x-ray" becomes
            // "X-ray", because the hyphen does not set it again.
            if (capitalizeNext && Character.isLetter(c)) {
                builder.append(Character.toUpperCase(c));
                capitalizeNext = false;
            } else {
                if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Returns whatever TelephonyManager.getDeviceId gives for the activity's telephony service,
     * null included, and onCreate stores that in imei.
     */
    public String getIMEI(Activity activity) {
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    /**
     * Process Verification
     */
    private class ProcessVerification extends AsyncTask<String, Integer, String> {

        /**
         * Posts the entered code to verifikasi_user as an Apache HttpClient multipart form, and on
         * success stores the profile and opens the main screen. The shared progressDialog is made
         * non-cancelable and shown here, and onPostExecute dismisses it first on every outcome.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Memproses verifikasi. Mohon tunggu.");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            return sendHttp();

        }

        private String sendHttp() {

            // url_server is reset to the base on each run, and the path goes only into the
            // HttpPost URL, so the shared field never accumulates paths.
            url_server = "https://server.example";

            // This local hides the field of the same name and stays null if any exception is
            // thrown; onPostExecute turns that null into the text "null".
            String responseString = null;
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url_server + "/index.php/api/verifikasi_user");

            try {

                MultipartEntity entity = new MultipartEntity();

                // no_ktp is read again from UserPref here rather than taken from the field loaded
                // in onCreate.
                entity.addPart("no_ktp", new StringBody(UserPref.getNoKtp(getBaseContext())));
                // String.valueOf turns a null imei into the text "null" before StringBody receives
                // it.
                entity.addPart("imei", new StringBody(String.valueOf(imei)));
                entity.addPart("android_version", new StringBody(myVersion));
                entity.addPart("device_name", new StringBody(getDeviceName()));
                entity.addPart("gcm_id", new StringBody(UserData.gcmToken));
                entity.addPart("verification_code", new StringBody(verification_code));

                httppost.setEntity(entity);

                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                // The body is read only for status 200. Any other status returns an explanatory
                // text instead of JSON and shows the #004 snackbar; onPostExecute then cannot
                // parse that text and reports it again with #003.
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                    MySnackBar.show(relativeLayoutVerificationActivity, "Gagal terhubung ke server. (Error code: #004)");
                }

            } catch (ClientProtocolException e) {
                // ClientProtocolException is a subclass of IOException, so it has to be caught
                // first to get its own #005 code; the compiler rejects the reverse order.
                MySnackBar.show(relativeLayoutVerificationActivity, "Gagal memproses ke server. (Error code: #005)");
            } catch (IOException e) {
                MySnackBar.show(relativeLayoutVerificationActivity, "Gagal memproses ke server. (Error code: #006)");
            } catch (Exception e) {
                // Any other failure, such as a runtime exception while building the parts, ends up
                // as #007 with responseString still null.
                MySnackBar.show(relativeLayoutVerificationActivity, "Gagal memproses ke server. (Error code: #007)");
            }
            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {

            progressDialog.dismiss();

            // String.valueOf maps a null result to "null", so fromJson always receives a non-null
            // string.
            String json_result_string = String.valueOf(result);
            Gson gson = new Gson();

            try {

                // Gson returns null for the input "null", so getResponse below throws and the
                // catch shows "null. (Error code: #003)". Text that is not a JSON object makes
                // fromJson itself throw into the same catch.
                verificationLoginRequest = gson.fromJson(json_result_string, VerificationLoginRequest.class);

                if(verificationLoginRequest.getResponse()) {

                    // Every profile value comes from the first content item. An empty content list
                    // therefore throws before setRegistered runs, and nothing is saved. no_ktp and
                    // nohp come from the fields, and nohp is the last resend number if a resend
                    // was made.
                    UserPref.setRegistered(
                            getBaseContext(),
                            true,
                            no_ktp,
                            UserData.gcmToken,
                            UserData.gcmToken, verificationLoginRequest.getVerificationLoginContent().get(0).getNama(),
                            nohp,
                            verificationLoginRequest.getVerificationLoginContent().get(0).getIdkota(),
                            verificationLoginRequest.getVerificationLoginContent().get(0).getNamakota(),
                            verificationLoginRequest.getVerificationLoginContent().get(0).getAlamat(),
                            imei,
                            verificationLoginRequest.getVerificationLoginContent().get(0).getLatkota(),
                            verificationLoginRequest.getVerificationLoginContent().get(0).getLongkota()
                    );
                    // Preferences are written first, then the location service and the main screen
                    // are started; finish() takes this screen off the back stack.
                    UserPref.setVerified(getBaseContext());

                    startService(new Intent(VerificationLoginActivity.this, MyLocationService.class));
                    startActivity(new Intent(VerificationLoginActivity.this, MainNavigationActivity.class));
                    finish();

                }
                else {
                    // The server message is matched by case-sensitive substring, and the no_ktp
                    // phrase is checked first, so a message with both phrases shows the KTP text.
                    // Either match opens VerificationFailedActivity with the text in the
                    // "errormessage" extra and closes this screen. Any other message appears in a
                    // snackbar, and the user stays here to try again.
                    if(verificationLoginRequest.getMessage().contains("no ktp sudah digunakan")) {
                        Intent intent = new Intent(VerificationLoginActivity.this, VerificationFailedActivity.class);
                        intent.putExtra("errormessage", "Nomor KTP sudah terdaftar di sistem kami. Silahkan hubungi operator di Polres terdekat");
                        startActivity(intent);
                        finish();
                    } else if(verificationLoginRequest.getMessage().contains("imei sudah digunakan")) {
                        Intent intent = new Intent(VerificationLoginActivity.this, VerificationFailedActivity.class);
                        intent.putExtra("errormessage", "Handphone anda sudah terdaftar di sistem kami. Silahkan hubungi operator di Polres terdekat");
                        startActivity(intent);
                        finish();
                    } else {
                        MySnackBar.show(relativeLayoutVerificationActivity, verificationLoginRequest.getMessage());
                    }
                }

            } catch (Exception e) {
                MySnackBar.show(relativeLayoutVerificationActivity, json_result_string+". (Error code: #003)");
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Process Resend Verification
     */
    private class ProcessResend extends AsyncTask<String, Integer, String> {

        /**
         * Posts nohp with the other identifiers to resend_user, using the same HttpClient pattern,
         * progressDialog and error codes as ProcessVerification. It reads no_ktp, nohp, myVersion
         * and verification_code as they stand when doInBackground runs.
         */
        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            progressDialog.setCancelable(false);
            progressDialog.setMessage("Mengirim kode verifikasi. Mohon tunggu.");
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {

            return sendHttp();

        }

        /**
         * Same status and exception handling as the verification sendHttp, with nohp added to the
         * form and resend_user as the endpoint.
         */
        private String sendHttp() {

            url_server = "https://server.example";

            String responseString = null;
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url_server + "/index.php/api/resend_user");

            try {

                MultipartEntity entity = new MultipartEntity();

                entity.addPart("no_ktp", new StringBody(no_ktp));
                entity.addPart("nohp", new StringBody(nohp));
                entity.addPart("imei", new StringBody(imei));
                entity.addPart("android_version", new StringBody(myVersion));
                entity.addPart("device_name", new StringBody(getDeviceName()));
                entity.addPart("gcm_id", new StringBody(UserData.gcmToken));
                // verification_code is whatever btnVerify last stored, and stays empty if
                // btnVerify was never pressed.
                entity.addPart("verification_code", new StringBody(verification_code));

                httppost.setEntity(entity);

                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: " + statusCode;
                    MySnackBar.show(relativeLayoutVerificationActivity, "Gagal terhubung ke server. (Error code: #004)");
                }

            } catch (ClientProtocolException e) {
                MySnackBar.show(relativeLayoutVerificationActivity, "Gagal memproses ke server. (Error code: #005)");
            } catch (IOException e) {
                MySnackBar.show(relativeLayoutVerificationActivity, "Gagal memproses ke server. (Error code: #006)");
            } catch (Exception e) {
                MySnackBar.show(relativeLayoutVerificationActivity, "Gagal memproses ke server. (Error code: #007)");
            }
            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {

            progressDialog.dismiss();

            String json_result_string = String.valueOf(result);
            Gson gson = new Gson();

            try {

                // Only getResponse and getMessage of VerificationRequest are used here, so no
                // profile is saved on a resend.
                final VerificationRequest verificationRequest = gson.fromJson(json_result_string, VerificationRequest.class);

                // On success the screen returns to the code form, swaps the enabled resend button
                // for the disabled one and starts a fresh five-minute countdown, so the next
                // resend is offered only when that countdown ends.
                if(verificationRequest.getResponse()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            layoutVerificationResend.setVisibility(View.GONE);
                            layoutVerification.setVisibility(View.VISIBLE);
                            btnResend2.setVisibility(View.GONE);
                            btnResendDisabled.setVisibility(View.VISIBLE);

                            new CountDownTimer(300000, 1000){
                                public void onTick(long millisUntilFinished){
                                    txtCountDownTimer.setText(String.format(""+"%02d:%02d",
                                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                                    - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                                }

                                public void onFinish(){
                                    txtCountDownTimer.setText("00:00");
                                    btnResend2.setVisibility(View.VISIBLE);
                                    btnResendDisabled.setVisibility(View.GONE);
                                }
                            }.start();

                        }
                    });
                }
                else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            MySnackBar.show(relativeLayoutVerificationActivity, verificationRequest.getMessage());

                        }
                    });
                }

            } catch (Exception e) {
                // Null, empty and non-JSON results all end here, and the raw result is shown
                // followed by #003.
                MySnackBar.show(relativeLayoutVerificationActivity, json_result_string+". (Error code: #003)");
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Process Resend Verification New
     */
    private class ProcessResendNew extends AsyncTask<Void, Integer, String> {

        /**
         * Sends the resend through HttpRequest with a Param list instead of HttpClient, using
         * dialogLoading and txtLoading. The Resend dialog's Ya starts this task, and its failure
         * dialog can start a fresh copy of it.
         */
        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            txtLoading.setText("Mengirim kode verifikasi. Mohon tunggu.");
            dialogLoading.show();

        }

        @Override
        protected String doInBackground(Void... voids) {

            // url_server is reset before the path is appended, so repeated runs and retries build
            // the same URL instead of stacking paths.
            url_server = "https://server.example";

            url_server += "/index.php/api/resend_user";

            final ArrayList<Param> fileParam = new ArrayList<Param>();
            try {
                // Each value goes through String.valueOf, so a null field is sent as the text
                // "null"; nohp here is the number confirmed in the resend form.
                fileParam.add(new Param("no_ktp", UserPref.getNoKtp(getBaseContext())));
                fileParam.add(new Param("nohp", String.valueOf(nohp)));
                fileParam.add(new Param("imei", String.valueOf(imei)));
                // myVersion is set only when btnVerify is clicked, so the version is read directly
                // here in case a resend happens first.
                fileParam.add(new Param("android_version", Build.VERSION.RELEASE));
                fileParam.add(new Param("device_name", String.valueOf(getDeviceName())));
                fileParam.add(new Param("gcm_id", String.valueOf(UserData.gcmToken)));
                fileParam.add(new Param("verication_code", String.valueOf(verification_code)));

                for (int i = 0; i < fileParam.size(); i++) {
                }

                for (int i = 0; i < fileParam.size(); i++) {
                }

            } catch (Exception e) {
            }

            // Cleared before the request, so the value returned below is only what this request's
            // onFinish has written; if nothing has been written by then, an empty string reaches
            // onPostExecute.
            responseString = "";

            // On success the listener writes the result text into the shared responseString field;
            // on error it builds a non-cancelable dialog on the UI thread.
            httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
                @Override
                public void onFinish(Object result) {
                    responseString = result.toString();
                }

                @Override
                public void onError(String errorMessage) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The shared Failed builder is refilled on every error, and
                            // alertDialogFailed is then pointed at the newest dialog created from
                            // it.
                            alertDialogBuilderFailed.setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                    .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                    .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            alertDialogFailed.dismiss();
                                            // Ya starts a new task object because an AsyncTask
                                            // instance can execute only once; Tidak closes the
                                            // whole screen.
                                            new ProcessResendNew().execute();
                                        }
                                    })
                                    .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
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

            // The parameter list must be attached before execute so it goes out with the POST.
            httpRequest.addParameterListParam(fileParam);
            httpRequest.execute();

            // Returns the field's current value, which becomes the result passed to onPostExecute.
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {

            // Parsing and the success and failure handling below match ProcessResend, except that
            // the loading dialog closed here is dialogLoading.
            dialogLoading.dismiss();

            String json_result_string = String.valueOf(result);
            Gson gson = new Gson();

            try {

                final VerificationRequest verificationRequest = gson.fromJson(json_result_string, VerificationRequest.class);

                if(verificationRequest.getResponse()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            layoutVerificationResend.setVisibility(View.GONE);
                            layoutVerification.setVisibility(View.VISIBLE);
                            btnResend2.setVisibility(View.GONE);
                            btnResendDisabled.setVisibility(View.VISIBLE);

                            new CountDownTimer(300000, 1000){
                                public void onTick(long millisUntilFinished){
                                    txtCountDownTimer.setText(String.format(""+"%02d:%02d",
                                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                                    - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                                }

                                public void onFinish(){
                                    txtCountDownTimer.setText("00:00");
                                    btnResend2.setVisibility(View.VISIBLE);
                                    btnResendDisabled.setVisibility(View.GONE);
                                }
                            }.start();

                        }
                    });
                }
                else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            MySnackBar.show(relativeLayoutVerificationActivity, verificationRequest.getMessage());

                        }
                    });
                }

            } catch (Exception e) {
                // An empty result, left when responseString was never filled, also lands here and
                // shows only ". (Error code: #003)".
                MySnackBar.show(relativeLayoutVerificationActivity, json_result_string+". (Error code: #003)");
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Process Verification New
     */
    private class ProcessVerificationNew extends AsyncTask<Void, Integer, String> {

        /**
         * HttpRequest-based counterpart of ProcessVerification posting to verifikasi_user.
         * Failures offer a retry-or-close dialog instead of snackbars, and onPostExecute saves the
         * profile and chooses the failure screen the same way ProcessVerification does.
         */
        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            txtLoading.setText("Memproses verifikasi. Mohon tunggu.");
            dialogLoading.show();

        }

        @Override
        protected String doInBackground(Void... voids) {

            // Same reset-then-append of url_server as in ProcessResendNew, for the same reason.
            url_server = "https://server.example";

            url_server += "/index.php/api/verifikasi_user";

            final ArrayList<Param> fileParam = new ArrayList<Param>();
            try {
                fileParam.add(new Param("no_ktp", String.valueOf(UserPref.getNoKtp(getBaseContext()))));
                // This task sends the imei stored in UserPref, while setRegistered below still
                // stores the imei field read in onCreate.
                fileParam.add(new Param("imei", String.valueOf(UserPref.getImei(getBaseContext()))));
                // myVersion is set only by btnVerify; if it is still null, String.valueOf sends
                // the text "null".
                fileParam.add(new Param("android_version", String.valueOf(myVersion)));
                fileParam.add(new Param("device_name", String.valueOf(getDeviceName())));
                fileParam.add(new Param("gcm_id", String.valueOf(UserData.gcmToken)));
                fileParam.add(new Param("verification_code", String.valueOf(verification_code)));

                for (int i = 0; i < fileParam.size(); i++) {
                }

            } catch (Exception e) {
            }

            responseString = "";

            httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
                @Override
                public void onFinish(Object result) {
                    responseString = result.toString();
                }

                @Override
                public void onError(String errorMessage) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            alertDialogBuilderFailed.setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                    .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                    .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            alertDialogFailed.dismiss();
                                            // A retry builds a new instance, and that instance
                                            // reads all fields again when it runs.
                                            new ProcessVerificationNew().execute();
                                        }
                                    })
                                    .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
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

            httpRequest.addParameterListParam(fileParam);
            httpRequest.execute();

            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {

            dialogLoading.dismiss();

            String json_result_string = String.valueOf(result);
            Gson gson = new Gson();

            try {

                // The parsed object replaces the shared verificationLoginRequest field, just as in
                // ProcessVerification.
                verificationLoginRequest = gson.fromJson(json_result_string, VerificationLoginRequest.class);

                if(verificationLoginRequest.getResponse()) {

                    // As in ProcessVerification, an empty content list throws before anything is
                    // saved and shows the raw response with #003.
                    UserPref.setRegistered(
                            getBaseContext(),
                            true,
                            no_ktp,
                            UserData.gcmToken,
                            UserData.gcmToken, verificationLoginRequest.getVerificationLoginContent().get(0).getNama(),
                            nohp,
                            verificationLoginRequest.getVerificationLoginContent().get(0).getIdkota(),
                            verificationLoginRequest.getVerificationLoginContent().get(0).getNamakota(),
                            verificationLoginRequest.getVerificationLoginContent().get(0).getAlamat(),
                            imei,
                            verificationLoginRequest.getVerificationLoginContent().get(0).getLatkota(),
                            verificationLoginRequest.getVerificationLoginContent().get(0).getLongkota()
                    );
                    UserPref.setVerified(getBaseContext());

                    startService(new Intent(VerificationLoginActivity.this, MyLocationService.class));
                    startActivity(new Intent(VerificationLoginActivity.this, MainNavigationActivity.class));
                    finish();

                }
                else {
                    // Same substring order as ProcessVerification: the no_ktp phrase first, then
                    // the imei phrase, otherwise a snackbar.
                    if(verificationLoginRequest.getMessage().contains("no ktp sudah digunakan")) {
                        Intent intent = new Intent(VerificationLoginActivity.this, VerificationFailedActivity.class);
                        intent.putExtra("errormessage", "Nomor KTP sudah terdaftar di sistem kami. Silahkan hubungi operator di Polres terdekat");
                        startActivity(intent);
                        finish();
                    } else if(verificationLoginRequest.getMessage().contains("imei sudah digunakan")) {
                        Intent intent = new Intent(VerificationLoginActivity.this, VerificationFailedActivity.class);
                        intent.putExtra("errormessage", "Handphone anda sudah terdaftar di sistem kami. Silahkan hubungi operator di Polres terdekat");
                        startActivity(intent);
                        finish();
                    } else {
                        MySnackBar.show(relativeLayoutVerificationActivity, verificationLoginRequest.getMessage());
                    }
                }

            } catch (Exception e) {
                // Null, empty or non-JSON results and a failing content lookup all end here, and
                // the raw result is shown with #003.
                MySnackBar.show(relativeLayoutVerificationActivity, json_result_string+". (Error code: #003)");
            }
            super.onPostExecute(result);
        }
    }

}
