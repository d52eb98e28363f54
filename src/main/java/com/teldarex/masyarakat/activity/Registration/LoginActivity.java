/*
 * Decides where the app opens and, for unregistered users, runs the login form. onCreate reads the
 * stored flags: a verified user goes to MainNavigationActivity with MyLocationService started, a
 * registered but unverified user goes to one of two verification screens, and only an unregistered
 * user gets the form wired up. Sign-in checks connectivity, non-empty fields and a stored push ID,
 * copies the inputs into fields, then runs ProcessingLoginNew, whose background step posts them to
 * the server and whose onPostExecute parses the reply with Gson. Location permission is asked in
 * onCreate and phone-state permission in onResume; a refusal of either shows a dialog that closes
 * the activity.
 */
package com.teldarex.masyarakat.activity.Registration;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;
import com.onesignal.OneSignal;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.MainNavigationActivity;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.request.JSONBiasaRequest;
import com.teldarex.masyarakat.service.GCM.GCMRegistrationIntentService;
import com.teldarex.masyarakat.service.MyLocationService;
import com.teldarex.masyarakat.service.OneSignal.MyOneSignalNotificationOpenedHandler;
import com.teldarex.masyarakat.utils.OkHTTP.LoggingInterceptor;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

public class LoginActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private EditText inputKTP, inputHandphoneArea, inputHandphone;
    private Button btnSignIn, btnSignUp;

    // Requesting permission
    private static final int REQUEST_READ_PHONE_STATE = 0;
    /**
     * Request codes passed to requestPermissions and matched again in onRequestPermissionsResult
     * to tell the two answers apart.
     */
    private static final int REQUEST_LOCATION_SERVICE = 1;

    private RelativeLayout relativeLayoutRegister;
    /**
     * Written by checkConnection and read by the sign-in handler right after it, so it reflects
     * the network at the moment of the click.
     */
    private boolean isConnected = false;
    private boolean isGCMServiceStarted = false;
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    String url_server = "";

    private String strKtp, strNoHp;
    String imei;
    String myVersion;
    /**
     * Set only by mSubmitForm, which clears it first, so a failed check on a later click is never
     * masked by an earlier success.
     */
    boolean allDataFilled = false;

    // Http connection and response
    String responseString;
    HttpRequest httpRequest;

    /**
     * One dialog reference is shared by every login task of this activity.
     */
    ProgressDialog progressDialog;
    /**
     * Replaced in onCreate's unregistered branch by a client built with LoggingInterceptor.
     */
    OkHttpClient okHttpClient = new OkHttpClient();

    // GPS Handler
    boolean gps_enabled = false;
    LocationManager locationManager;

    /**
     * One builder is reused by each failure dialog; every use sets title, message and buttons
     * again before create(), and the result goes into alertDialogFailed so the button handlers can
     * dismiss it.
     */
    AlertDialog.Builder alertDialogBuilderFailed;
    AlertDialog alertDialogFailed;

    Handler handler;

    /**
     * Set in onDestroy and checked first in onPostExecute, so a login task that finishes after the
     * activity is gone does not touch its dialog or views.
     */
    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_login);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView txtToolbarTitle = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        txtToolbarTitle.setText("");

        // short delay before asking OneSignal for the GCM ID
        handler = new Handler();
        // After a 1000 ms delay OneSignal is asked for its IDs; only a non-null registrationId is
        // stored, in UserData and in preferences. Until that happens UserPref.getGcmId stays null
        // and the sign-in button refuses to log in.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                    @Override
                    public void idsAvailable(String userId, String registrationId) {
                        if (registrationId != null) {
                            UserData.gcmToken = registrationId;
                            UserData.gcmID = registrationId;
                            UserPref.setGCMId(registrationId, getBaseContext());
                        }
                    }
                });
            }
        }, 1000);

        alertDialogBuilderFailed = new AlertDialog.Builder(LoginActivity.this);

        // Request permission location
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in onRequestPermissionsResult, which assigns locationManager on a
            // grant; until then locationManager stays null.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_LOCATION_SERVICE);
        } else {

            locationManager = (LocationManager) getBaseContext().getSystemService(Context.LOCATION_SERVICE);
        }

        // Routing order: registered and verified goes to the main screen, registered and logged
        // goes to VerificationLoginActivity, registered only goes to VerificationActivity. Each
        // branch calls finish() so Back does not return here, and the form views below are looked
        // up only for unregistered users.
        if (UserPref.getRegistered(getBaseContext())) {
            if (UserPref.getVerified(getBaseContext())) {
                startService(new Intent(LoginActivity.this, MyLocationService.class));

                startActivity(new Intent(LoginActivity.this, MainNavigationActivity.class));
                finish();
            } else {
                if (UserPref.getLogged(getBaseContext())) {
                    startActivity(new Intent(LoginActivity.this, VerificationLoginActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(LoginActivity.this, VerificationActivity.class));
                    finish();
                }

            }
        } else {
            // Http Request connection
            okHttpClient = new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor()).build();

            relativeLayoutRegister = findViewById(R.id.relativeLayoutRegister);

            inputKTP = findViewById(R.id.input_ktp);
            inputHandphoneArea = findViewById(R.id.input_phone_area);
            inputHandphone = findViewById(R.id.input_phone);
            btnSignIn = findViewById(R.id.button_signin);
            btnSignUp = findViewById(R.id.button_signup);

            TextView txtKesulitanEmail = findViewById(R.id.txtKesulitanEmail);
            txtKesulitanEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.putExtra(Intent.EXTRA_EMAIL,
                            new String[]{"support@helpdesk.example"});
                    i.putExtra(Intent.EXTRA_SUBJECT, "Kesulitan aplikasi " + getResources().getString(R.string.app_name));
                    i.putExtra(Intent.EXTRA_TEXT, "Menu: (contoh: registrasi)" + "\n"
                            + "Kesulitan: (contoh: cara mengisi foto ktp)");
                    i.setType("message/rfc822");

                    startActivityForResult(
                            Intent.createChooser(i, "Choose an Email client:"),
                            1);
                }
            });

            btnSignUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(LoginActivity.this, RegistrationNewActivity.class));
                }
            });


            btnSignIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // checkConnection runs synchronously and updates isConnected before it is
                    // tested; when offline it also shows its own snackbar.
                    checkConnection();
                    if (isConnected) {
                        mSubmitForm(v);
                        if (allDataFilled) {
                            if (UserPref.getGcmId(getBaseContext()) == null) {
                                // String.valueOf turns a null imei into the text "null", which
                                // happens when the phone-state permission was not granted and
                                // getIMEI never ran; that case gets the permission message instead
                                // of the server one.
                                if (String.valueOf(imei).equals("null")) {
                                    MySnackBar.show(relativeLayoutRegister, "Gagal mendapatkan imei hp. Silahkan aktifkan permisi di pengaturan hp anda.");
                                } else {
                                    MySnackBar.show(relativeLayoutRegister, "Gagal terkoneksi ke server. Silahkan coba lagi beberapa saat. ");
                                }
                            } else {
                                myVersion = Build.VERSION.RELEASE;

                                strKtp = inputKTP.getText().toString();
                                String rawPhone = inputHandphone.getText().toString();
                                // charAt(0) is reached only after mValidasi found the field
                                // non-empty. A single leading zero is dropped, so area "62" and
                                // phone "08123" give strNoHp "+628123"; phone "8123" gives the
                                // same result.
                                String converted =  Character.toString(rawPhone.charAt(0));
                                if(converted.equals("0")){
                                    rawPhone = rawPhone.substring(1);
                                }

                                strNoHp = "+" + inputHandphoneArea.getText().toString() + rawPhone;

                                // Save data on UserData
                                UserData.KTP = strKtp;
                                UserData.NoHp = strNoHp;

                                // A new task object is needed on each click because an AsyncTask
                                // instance can be executed only once.
                                new ProcessingLoginNew().execute();
                            }
                        }
                    } else {
                        MySnackBar.show(relativeLayoutRegister, "Koneksi data tidak aktif. Harap aktifkan data koneksi hp anda");
                    }
                }
            });
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_registration, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The skip item opens the main screen and finishes this activity without logging in.
            case R.id.menu_skip:
                startActivity(new Intent(LoginActivity.this, MainNavigationActivity.class));
                finish();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onResume() {
        super.onResume();

        checkConnection();

        // Permissions and the device ID are needed only for the login form, so registered users
        // skip this block.
        if (!UserPref.getRegistered(getBaseContext())) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Wait until the location request has been answered; the next resume asks then.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_PHONE_STATE},
                            REQUEST_READ_PHONE_STATE);
                }
            } else {
                // With the permission already granted, the device ID is read again on every
                // resume.
                imei = getIMEI(LoginActivity.this);

            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The flag is raised before the dialog is dismissed so a task completing during teardown
        // returns early; dismissing a showing dialog keeps it from outliving its window.
        destroyed = true;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    // Input validation
    private void requestFocus(View view) {
        // The keyboard is forced visible only when the field actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Fields are checked in order KTP, area code, phone and the check stops at the first empty
     * one, so only one snackbar shows and focus lands on that field.
     */
    private void mSubmitForm(View v) {
        allDataFilled = false;
        if (!mValidasi(inputKTP, R.string.err_msg_ktp, v)) {
            return;
        }
        if (!mValidasi(inputHandphoneArea, R.string.err_msg_phone, v)) {
            return;
        }
        if (!mValidasi(inputHandphone, R.string.err_msg_phone, v)) {
            return;
        }

        allDataFilled = true;
    }

    private boolean mValidasi(EditText editText, int errMessage, View v) {
        // Input made only of spaces counts as empty because the text is trimmed before the test.
        if (editText.getText().toString().trim().isEmpty()) {
            requestFocus(editText);
            MySnackBar.show(v, getString(errMessage));
            return false;
        }
        return true;
    }

    // Register GCM Broadcast
    void registerGCMReceiver() {
        // The same receiver is registered for both actions; it must already have been created by
        // startGCMService, since that is where mRegistrationBroadcastReceiver is assigned.
        LocalBroadcastManager.getInstance(LoginActivity.this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("RegistrationSuccess"));
        LocalBroadcastManager.getInstance(LoginActivity.this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("RegistrationError"));
    }

    // Start GCM Service
    void startGCMService() {
        try {
            // The receiver is built before the Play Services check, so it exists even when the
            // registration service is not started.
            mRegistrationBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        if ((intent.getAction()).equals("RegistrationSuccess")) {
                            Log.e("Reg GCM Success", "GCM Token: " + String.valueOf(UserData.gcmToken));
                        } else if ((intent.getAction()).equals("RegistrationError")) {
                            MySnackBar.show(relativeLayoutRegister, "Koneksi data tidak aktif. Harap aktifkan data koneksi hp anda");
                            Log.e("Reg GCM Error", "GCM Token: " + "can't get token");
                        }
                    } catch (final Exception e) {
                    }
                }
            };

            int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());

            // isGCMServiceStarted becomes true only when Play Services reports SUCCESS and
            // GCMRegistrationIntentService is started.
            if (ConnectionResult.SUCCESS == resultCode) {
                isGCMServiceStarted = true;
                startService(new Intent(this, GCMRegistrationIntentService.class));

            } else {
                // A recoverable error gets a system notification that lets the user resolve it; an
                // unrecoverable one only gets a toast and a log line.
                if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                    Toast.makeText(getApplicationContext(), "Google Play Service is not available", Toast.LENGTH_LONG).show();
                    Log.e("GPLAY", "not available");
                    GooglePlayServicesUtil.showErrorNotification(resultCode, getApplicationContext());
                } else {
                    Log.e("GPLAY", "not available");
                    Toast.makeText(getApplicationContext(), "This device doesn't support Google Play Service", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("Reg startGCMService", "Error: " + e.getMessage().toString());
        }
    }

    // Start OneSignal
    void startGCMOneSignalService() {
        Log.e("OneSignal", "Start GCM OneSignal Service");
        // OneSignal is set up with a handler that receives notification-open events, given this
        // activity and the application context.
        OneSignal.startInit(this).setNotificationOpenedHandler(new MyOneSignalNotificationOpenedHandler(LoginActivity.this, getApplicationContext())).init();
    }

    // Check connection
    private void checkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as connected; the local variable shadows the
        // field, which is set explicitly through this.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        if (!isConnected) {
            this.isConnected = false;
            MySnackBar.show(relativeLayoutRegister, "Koneksi data tidak aktif, atau jaringan internet handphone anda sedang bermasalah");
        } else {
            this.isConnected = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // The device ID is read right after the grant so a later sign-in can send it.
                    imei = getIMEI(LoginActivity.this);
                } else {
                    // The dialog cannot be cancelled, so its only button, which closes the
                    // activity, is the single way out of it.
                    alertDialogBuilderFailed.setTitle("Gagal mengambil data dari Handphone")
                            .setMessage("Aplikasi gagal mengambil informasi data Handphone. Silahkan izinkan semua akses permisi di pengaturan.")
                            .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    alertDialogFailed.dismiss();

                                    finish();
                                }
                            });

                    alertDialogFailed = alertDialogBuilderFailed.create();
                    alertDialogFailed.setCancelable(false);
                    alertDialogFailed.show();
                }
                return;
            }
            case REQUEST_LOCATION_SERVICE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // The manager is fetched only here or in onCreate when the permission was
                    // already held.
                    locationManager = (LocationManager) getBaseContext().getSystemService(Context.LOCATION_SERVICE);
                } else {
                    alertDialogBuilderFailed.setTitle("Gagal mengambil lokasi Handphone")
                            .setMessage("Aplikasi gagal mengambil lokasi Handphone. Silahkan izinkan semua akses permisi di pengaturan.")
                            .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    alertDialogFailed.dismiss();

                                    finish();
                                }
                            });

                    alertDialogFailed = alertDialogBuilderFailed.create();
                    alertDialogFailed.setCancelable(false);
                    alertDialogFailed.show();
                }
                return;
            }
        }
    }


    /**
     * Method Name : getIMEI
     * Description : get IMEI
     * Parameter : Activity
     **/
    public String getIMEI(Activity activity) {
        // Needs READ_PHONE_STATE; it is called only after that permission has been checked or
        // granted.
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    // Real check GPS
    private void checkGPS() {
        try {
            // locationManager is assigned only once location permission is granted; any exception
            // thrown here is caught and nothing further happens.
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (!gps_enabled) {
                showSettingsAlert(getBaseContext(), "Location");
                // Location is disabled. Ask the user to turn on GPS
            } else {
                // Location is enabled. Start the location service
                startService(new Intent(LoginActivity.this, MyLocationService.class));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Method Name : showSettingsAlert
     * Description : Alert to direct user to activate network or gps
     **/
    public void showSettingsAlert(Context context, String param) {

        final Intent intent;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // "Location" opens the system location settings; any other value opens the phone's network
        // settings activity by its class name.
        if (param.equals("Location")) {

            alertDialog.setTitle(getResources().getString(R.string.dialog_gps_title));
            intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            alertDialog.setMessage(getResources().getString(R.string.dialog_gps_message));
        } else {
            alertDialog.setTitle("Network Disabled");
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName("com.android.phone", "com.android.phone.NetworkSetting");
            alertDialog.setMessage("Network data is not enabled. Please set it active on setting menu.");
        }

        // On pressing Settings button
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startActivity(intent);
            }
        });

        // With no negative button and cancelling turned off, the only way to leave the dialog is
        // the Settings button.
        alertDialog.setCancelable(false);
        // Showing Alert Message

        alertDialog.show();
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The check is case-sensitive. For manufacturer "htc" and model "htc one" the model alone
        // is used, giving "Htc One"; for manufacturer "samsung" and model "SM-G900" the result is
        // "Samsung SM-G900".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    // Upper-cases the first letter of every whitespace-separated word
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] chars = s.toCharArray();
        StringBuilder builder = new StringBuilder();
        boolean capitalizeNext = true;
        for (char c : chars) {
            // A word that starts with a non-letter keeps the flag set until its first letter, so
            // "3d tv" becomes "3D Tv".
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
     * Runs one login request: dialog shown on the UI thread, request sent in the background, reply
     * handled back on the UI thread.
     */
    private class ProcessingLoginNew extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Each run creates a new dialog and stores it in the shared field, which onPostExecute
            // and onDestroy later dismiss.
            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Memproses data. Mohon tunggu.");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressDialog.setProgress(values[0]);
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs off the UI thread and reads strKtp, strNoHp, imei and myVersion, which the
            // click handler set before calling execute.
            return uploadFile();
        }

        private String uploadFile() {

            url_server = "https://server.example";
            url_server += "/index.php/api/login_user";

            ArrayList<Param> listParam = new ArrayList<>();
            try {
                // String.valueOf sends the text "null" for any of these values that is still null.
                listParam.add(new Param("no_ktp", String.valueOf(strKtp)));
                listParam.add(new Param("nohp", String.valueOf(strNoHp)));
                listParam.add(new Param("imei", String.valueOf(imei)));
                listParam.add(new Param("android_version", String.valueOf(myVersion)));
                listParam.add(new Param("device_name", String.valueOf(getDeviceName())));
                // The sign-in handler starts this task only when this preference is non-null.
                listParam.add(new Param("gcm_id", String.valueOf(UserPref.getGcmId(getBaseContext()))));
                listParam.add(new Param("nama_aplikasi", getResources().getString(R.string.app_name)));

                for (int i = 0; i < listParam.size(); i++) {

                }
            } catch (Exception e) {

            }

            // Cleared on each run; the listener's onFinish stores the reply text here, and
            // uploadFile returns this field after execute().
            responseString = "";

            httpRequest = new HttpRequest<String>(true, url_server, RequesMode.Post, new RequestListener() {

                @Override
                public void onFinish(Object content) {
                    responseString = content.toString();
                }

                @Override
                public void onError(String error) {
                    // The dialog work is posted with runOnUiThread. "Ya" starts a fresh task with
                    // the same field values as a retry, and "Tidak" closes the activity.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alertDialogBuilderFailed.setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                    .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                    .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            alertDialogFailed.dismiss();

                                            new ProcessingLoginNew().execute();
                                        }
                                    })
                                    .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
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

            httpRequest.addParameterListParam(listParam);
            httpRequest.execute();

            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            // Past this check the activity is still alive, so the dialog and views can be used.
            if (destroyed) {
                return;
            }
            progressDialog.dismiss();
            try {
                // Gson returns null for an empty reply, so getResponse() then throws and the catch
                // below shows error #004; malformed JSON is caught the same way.
                final JSONBiasaRequest jsonBiasaRequest = new Gson().fromJson(result, JSONBiasaRequest.class);
                if (jsonBiasaRequest.getResponse()) {

                    // With registered and logged set, and unless verified is already set, the next
                    // onCreate routes straight to VerificationLoginActivity.
                    UserPref.setRegistered(getBaseContext(), true);
                    UserPref.setLogged(getBaseContext());

                    UserPref.setNoKTP(getBaseContext(), inputKTP.getText().toString());
                    UserPref.setNoHp(getBaseContext(), strNoHp);

                    Intent i = new Intent(LoginActivity.this, VerificationLoginActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    // onPostExecute already runs on the UI thread, so this Runnable runs at once;
                    // the server's message is shown after a "response : " prefix.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MySnackBar.show(relativeLayoutRegister, "response : " + jsonBiasaRequest.getMessage());
                        }
                    });
                }
            } catch (Exception e) {
                MySnackBar.show(relativeLayoutRegister, "Gagal memproses ke server, silahkan coba lagi. (Error code: #004)");
            }

            super.onPostExecute(result);
        }
    }

}
