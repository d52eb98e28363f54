/*
 * Runs the login screen. On start it routes already registered users to verification or the main
 * screen, and otherwise shows a form for a KTP number and a phone number made of an area code plus
 * a local number. Before routing it requests location permission and installs the Play services
 * security provider, and after a one-second delay it stores the push token that OneSignal reports.
 * A sign-in tap checks connectivity, validates the fields, builds the international phone number
 * and runs ProcessingLoginNew, which posts the data with device details to the login endpoint. On
 * a positive JSON reply it marks the user registered and logged in, then opens
 * VerificationLoginActivity. State passes through UserData static fields and UserPref preferences,
 * which later launches read to pick the route.
 */
package com.teldarex.masyarakat.activity.Registration;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.security.ProviderInstaller;
import com.google.gson.Gson;
import com.onesignal.OneSignal;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.MainNavigationActivity;
import com.teldarex.masyarakat.customview.MyLoadingDialog;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.request.JSONBiasaRequest;
import com.teldarex.masyarakat.service.GCM.GCMRegistrationIntentService;
import com.teldarex.masyarakat.service.MyLocationService;
import com.teldarex.masyarakat.service.OneSignal.MyOneSignalNotificationOpenedHandler;
import com.teldarex.masyarakat.utils.OkHTTP.LoggingInterceptor;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;

import io.fabric.sdk.android.Fabric;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;

import okhttp3.OkHttpClient;

/**
 * Receives permission results and the asynchronous outcome of the security provider install
 * started in onCreate.
 */
public class LoginNewActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback,
                                                                   ProviderInstaller.ProviderInstallListener {
    /**
     * Request code for the Play services error dialog in onProviderInstallFailed; it shares the
     * value 1 with REQUEST_LOCATION_SERVICE but belongs to activity results, not permission
     * results.
     */
    private static final int ERROR_DIALOG_REQUEST_CODE = 1;
    /**
     * allDataFilled is written by mSubmitForm and read right after it in the sign-in handler;
     * isConnected is refreshed by checkConnection before each sign-in attempt and on every resume.
     */
    boolean allDataFilled = false,isConnected = false;
    HttpRequest httpRequest;
    /**
     * responseString carries the login reply from the request callback back to uploadFile; imei
     * stays null until phone-state permission is granted and getIMEI has run.
     */
    String url_server = "",responseString, imei;
    AlertDialog alertDialogFailed, alertDialogOpenUnregistered;
    Dialog dialogLoading;
    TextView txtLoading;
    AlertDialog.Builder alertDialogBuilderFailed, alertDialogBuilderLoading, alertDialogBuilderOpenUnregistered;
    /**
     * Replaced in onCreate by a client with LoggingInterceptor when the login form is shown.
     */
    OkHttpClient okHttpClient = new OkHttpClient();
    ProgressDialog progressDialog;
    Handler handler;
    LocationManager locationManager;
    boolean gps_enabled = false;
    String myVersion;
    private static final int REQUEST_READ_PHONE_STATE = 0;
    /**
     * Matches the literal 1 passed with the location request in onCreate, so that result reaches
     * the REQUEST_LOCATION_SERVICE case of onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION_SERVICE = 1;

    private ImageView imgLogo;
    private EditText inputHandphone,inputKTP,inputHandphoneArea;
    private Button btnSignIn,btnSignUp;
    private String strKtp,strNoHp;
    private RelativeLayout relativeLayoutRegister;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private boolean mRetryProviderInstall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_login_new);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final TextView txtToolbar = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        txtToolbar.setText("LOGIN");

        handler = new Handler();
        // Waits one second, then asks OneSignal for its ids. A non-null push token is stored both
        // in UserData and in preferences, and the sign-in handler refuses to log in while
        // UserPref.getGcmId returns null.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                    @Override
                    public void idsAvailable(final String oneSignalUserId, final String gcmToken) {
                        if (gcmToken != null) {
                            UserData.gcmToken = gcmToken;
                            UserData.gcmID = gcmToken;
                            UserPref.setGCMId(UserData.gcmID, getBaseContext());
                        }
                    }
                });
            }
        }, 1000);

        alertDialogBuilderFailed = new AlertDialog.Builder(this);
        alertDialogBuilderLoading = new AlertDialog.Builder(this);
        // The loading dialog is built once and its message view kept, so each ProcessingLoginNew
        // run can set the text and show it.
        dialogLoading = new MyLoadingDialog(this,R.layout.dialog_loading);
        txtLoading = (TextView) dialogLoading.findViewById(R.id.txtLoadingMessage);


        //google security provider installer
        ProviderInstaller.installIfNeededAsync(this, this);
        // Besides the asynchronous install above, a blocking install is attempted and a TLS 1.2
        // context is created; each listed failure is only printed, so the screen carries on with
        // whatever provider the device already has.
        try {
            ProviderInstaller.installIfNeeded(getApplicationContext());
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();
        }
        catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        /*START STEP 1 VERIFY LOCATION PERMISSION*/
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // The request code 1 equals REQUEST_LOCATION_SERVICE; when the user grants it, the
            // location manager is obtained in onRequestPermissionsResult instead of in the else
            // branch here.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }
        else {
            // Obtained here only when permission was already granted; checkGPS reads this field.
            locationManager = (LocationManager) getBaseContext().getSystemService(LOCATION_SERVICE);
        }
        /*END STEP 1 VERIFY PERMISSION*/


        if(UserPref.getRegistered(getBaseContext())){
            if (UserPref.getVerified(getBaseContext())){
                startService(new Intent(this, MyLocationService.class));
                Intent intent = new Intent(this, MainNavigationActivity.class);
                startActivity(intent);
                finish();
            }
            else {
                if(UserPref.getLogged(getBaseContext())){
                    Intent intent = new Intent(this, VerificationLoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                else {
                    Intent intent = new Intent(this, VerificationActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
        else {
            // The form views and the logging client are created only on this branch, so
            // relativeLayoutRegister and the inputs stay null for registered users.
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new LoggingInterceptor())
                    .build();


            relativeLayoutRegister = (RelativeLayout) findViewById(R.id.relativeLayoutRegister);
            imgLogo = (ImageView) findViewById(R.id.ic_launch);
            inputKTP = (EditText) findViewById(R.id.input_ktp);
            inputHandphoneArea = (EditText) findViewById(R.id.input_phone_area);
            inputHandphone = (EditText) findViewById(R.id.input_phone);
            btnSignIn = (Button) findViewById(R.id.button_signin);
            btnSignUp = (Button) findViewById(R.id.button_signup);

            // On API levels above Lollipop the logo is forced to 150 by 150; layout params are in
            // pixels, so the on-screen size varies with screen density.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                imgLogo.getLayoutParams().height = 150;
                imgLogo.getLayoutParams().width = 150;
                imgLogo.requestLayout();
            }

            ((TextView) findViewById(R.id.txtKesulitanEmail))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens an email chooser prefilled with a support address, a subject
                            // naming the app and a template body for describing the problem.
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@helpdesk.example"});
                            intent.putExtra(Intent.EXTRA_SUBJECT, "Kesulitan aplikasi " + getResources().getString(R.string.app_name));
                            intent.putExtra(Intent.EXTRA_TEXT, "Menu: (contoh: registrasi)\nKesulitan: (contoh: cara mengisi foto ktp)");

                            intent.setType("message/rfc822");
                            startActivityForResult(Intent.createChooser(intent,
                                    "Choose an Email client:"), 1);
                        }
                    });

            ((TextView) findViewById(R.id.txtBelumTerdaftar))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Registration opens without finishing this screen, so Back returns to
                            // the login form; the sign-up button below does the same.
                            startActivity(new Intent(LoginNewActivity.this, RegistrationNewActivity.class));
                        }
                    });

            btnSignUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(LoginNewActivity.this, RegistrationNewActivity.class));
                }
            });

            btnSignIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isConnected is refreshed first; when offline, checkConnection has already
                    // shown one snackbar and the else branch below shows a second.
                    checkConnection();
                    if(isConnected){
                        // mSubmitForm resets allDataFilled and sets it only when all three fields
                        // are non-blank, showing a snackbar for the first blank one.
                        mSubmitForm(view);
                        if(allDataFilled ){
                            if (UserPref.getGcmId(getBaseContext()) != null) {
                                myVersion = Build.VERSION.RELEASE;
                                strKtp = inputKTP.getText().toString();
                                String strInputhp = inputHandphone.getText().toString();
                                // A leading zero of the local number is dropped before the area
                                // code is prefixed, e.g. area 62 and number 08123 become +628123,
                                // and 8123 gives the same result. The field is known non-blank
                                // here, so charAt(0) has a character to read.
                                if (Character.toString(inputHandphone.getText().toString().charAt(0)).equals("0")) {
                                    strInputhp = inputHandphone.getText().toString().substring(1);
                                }
                                strNoHp = "+"+inputHandphoneArea.getText().toString() + strInputhp;
                                // The values go into UserData static fields as well as into the
                                // fields ProcessingLoginNew reads.
                                UserData.KTP = strKtp;
                                UserData.NoHp = strNoHp;
                                new ProcessingLoginNew().execute();
                            }
                            else {
                                // Without a stored push token, a null imei (String.valueOf turns
                                // it into "null") points the user to the phone permission;
                                // otherwise the connection is blamed.
                                if(String.valueOf(imei).equals("null")){
                                    MySnackBar.show(relativeLayoutRegister,"Gagal mendapatkan imei hp. Silahkan aktifkan permisi di pengaturan hp anda.");
                                }
                                else {
                                    MySnackBar.show(relativeLayoutRegister,"Koneksi Bermasalah. Silahkan coba lagi beberapa saat atau restart handphone anda. ");
                                }

                            }
                        }
                    }
                    else {
                        MySnackBar.show(relativeLayoutRegister,"Koneksi data tidak aktif. Harap aktifkan data koneksi hp anda");
                    }

                }
            });
        }



    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_registration, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The skip item opens the main screen without logging in and closes this one.
        if (id == R.id.menu_skip) {
            Intent intent = new Intent(LoginNewActivity.this, MainNavigationActivity.class);
            startActivity(intent);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so an offline user sees the connection snackbar each time the
        // screen returns.
        checkConnection();
        // The phone-state permission is needed only before registration. When it is granted, the
        // imei is read again on every resume.
        // It waits until location is granted, so it never overlaps the location request.
        if(!UserPref.getRegistered(getBaseContext()) && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
            }
            else {
                imei = getIMEI(this);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }



    private void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Sets allDataFilled only when no field is empty.
     */
    private void mSubmitForm(View view){
        // Cleared first so a failed check leaves the form marked incomplete even after an earlier
        // success; checking stops at the first blank field.
        this.allDataFilled = false;
        if(!mValidasi(inputKTP, R.string.err_msg_ktp, view))return;
        if(!mValidasi(inputHandphoneArea, R.string.err_msg_phone, view))return;
        if(!mValidasi(inputHandphone, R.string.err_msg_phone, view))return;

        this.allDataFilled = true;

    }

    /**
     * xByte is the string resource id of the error text; whitespace-only input counts as empty,
     * and the blank field receives focus.
     */
    private boolean mValidasi(EditText xInput, int xByte, View view){

        if(xInput.getText().toString().trim().isEmpty()){
            requestFocus(xInput);
            MySnackBar.show(view,getString(xByte));
            return false;
        }

        return true;
    }


    /**
     * Must run after startGCMService, which creates mRegistrationBroadcastReceiver; both actions
     * reach the same receiver.
     */
    void registerGCMReceiver() {

        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("RegistrationSuccess"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("RegistrationError"));
    }

    void startGCMService(){
        try {

            // The receiver only logs on success and shows the connection snackbar on the error
            // action; any exception inside, such as an intent with no action, is swallowed.
            mRegistrationBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        if (intent.getAction().equals("RegistrationSuccess")) {
                            Log.e("Reg GCM Success", "GCM Token: " + UserData.gcmToken);
                        } else if (intent.getAction().equals("RegistrationError")) {
                            MySnackBar.show(relativeLayoutRegister, "Koneksi data tidak aktif. Harap aktifkan data koneksi hp anda");
                            Log.e("Reg GCM Error", "GCM Token: can't get token");
                        }
                    } catch (Exception ex) {
                    }
                }
            };

            // A user-recoverable Play services problem shows a toast and a system notification to
            // fix it, any other problem only a toast; the registration service starts only when
            // Play services report SUCCESS.
            int googlePlayError = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
            if (googlePlayError != ConnectionResult.SUCCESS) {
                if (GooglePlayServicesUtil.isUserRecoverableError(googlePlayError)) {
                    Toast.makeText(getApplicationContext(), "Google Play Service is not available", Toast.LENGTH_LONG).show();
                    Log.e("GPLAY", "not available");
                    //if not available
                    GooglePlayServicesUtil.showErrorNotification(googlePlayError, getApplicationContext());
                } else {
                    Log.e("GPLAY", "not available");
                    //if doesn't support
                    Toast.makeText(getApplicationContext(), "This device doesn't support Google Play Service", Toast.LENGTH_LONG).show();
                }
            } else {
                //if available
                isGCMServiceStarted = true;
                Intent gcmIntent = new Intent(this, GCMRegistrationIntentService.class);
                startService(gcmIntent);


            }
        } catch (Exception ex) {
            Log.e("Reg startGCMService", "Error: " + ex.getMessage().toString());
        }

    }

    /**
     * Set to true only on the startGCMService branch that starts GCMRegistrationIntentService.
     */
    private boolean isGCMServiceStarted = false;

    void startGCMOneSignalService() {
        Log.e("OneSignal", "Start GCM OneSignal Service");

        // Initialises OneSignal with MyOneSignalNotificationOpenedHandler, which receives this
        // activity and the application context.
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new MyOneSignalNotificationOpenedHandler(this, getApplicationContext()))
                .init();
    }



    private void checkConnection(){
        ConnectivityManager connMgr = (ConnectivityManager)
                getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // A connection still being set up counts as connected; no active network, or one that is
        // down, clears isConnected and shows a snackbar.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting ()) {
            isConnected = true;
        }
        else {
            isConnected = false;
            MySnackBar.show(relativeLayoutRegister,"Koneksi data tidak aktif, atau jaringan internet handphone anda sedang bermasalah");
        }
    }

    /**
     * Runs one login attempt: it shows the loading dialog, sends the form in the background, then
     * acts on the parsed reply. An AsyncTask instance can execute only once, which is why each
     * retry creates a new one.
     */
    private class ProcessingLoginNew extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            txtLoading.setText("Menyiapkan data. Mohon tunggu.");
            dialogLoading.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressDialog.setProgress(values[0]);
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }


        @SuppressWarnings("deprecation")
        private  String uploadFile() {
            // The endpoint is the server base plus the login path, rebuilt on each attempt.
            url_server = "https://api.server.example";
            url_server =  url_server + "/index.php/api/login_user";
            ArrayList<Param> listParameter = new ArrayList<>();
            try {
                // String.valueOf turns a null value into the text "null", so a missing imei or
                // number is still sent as a parameter.
                listParameter.add(new Param("no_ktp",String.valueOf(strKtp)));
                listParameter.add(new Param("nohp",String.valueOf(strNoHp)));
                listParameter.add(new Param("imei",String.valueOf(imei)));
                listParameter.add(new Param("android_version",String.valueOf(myVersion)));
                listParameter.add(new Param("device_name",String.valueOf(getDeviceName())));
                // If building the gcm_id parameter throws NullPointerException, a fixed fallback
                // id is sent in its place.
                try{ listParameter.add(new Param("gcm_id",UserData.gcmID)); }catch (NullPointerException npe){ listParameter.add(new Param("gcm_id","76as8dajskda8diskldhxjksdjhaskldhahdjaskljdkljasdj")); }
                listParameter.add(new Param("nama_aplikasi",getResources().getString(R.string.app_name)));

                for (int i = 0; i<listParameter.size(); i++){
                }
            }

            catch (Exception ex){
            }
            // Reset before each request so an earlier attempt's text is never returned; onFinish
            // writes the reply's text here, and uploadFile returns whatever the field holds once
            // execute returns.
            responseString = "";

            httpRequest = new HttpRequest<String>(true,  url_server, RequesMode.Post, new RequestListener() {
                @Override
                public void onFinish(Object response) {
                    responseString = response.toString();

                }

                @Override
                public void onError(String error) {
                    // Errors appear on the UI thread as a non-cancelable dialog: Ya dismisses it
                    // and starts a fresh ProcessingLoginNew, Tidak closes the activity.
                    runOnUiThread(new Runnable() {
                                      @Override
                                      public void run() {
                                          alertDialogBuilderFailed.setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                                  .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                                  .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                                      @Override
                                                      public void onClick(DialogInterface dialog, int which) {
                                                          alertDialogFailed.dismiss();
                                                          new ProcessingLoginNew().execute();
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
                                  }

                    );

                }
            });

            httpRequest.addParameterListParam(listParameter);
            httpRequest.execute();
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            dialogLoading.dismiss();
            try {
                // An empty or malformed reply leaves jsonBiasaRequest null or makes Gson throw;
                // either way the catch block shows error code #004.
                final JSONBiasaRequest jsonBiasaRequest = new Gson().fromJson(result, JSONBiasaRequest.class);

                if (jsonBiasaRequest.getResponse()) {
                    // Success stores the registered and logged flags, the KTP and the phone
                    // number, so on the next launch onCreate routes straight to
                    // VerificationLoginActivity.
                    UserPref.setRegistered(getBaseContext(),true);
                    UserPref.setLogged(getBaseContext());
                    UserPref.setNoKTP(getBaseContext(),inputKTP.getText().toString());
                    UserPref.setNoHp(getBaseContext(),strNoHp);
                    Intent intent = new Intent(LoginNewActivity.this, VerificationLoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                else {
                    // The server message is shown first, then a dialog offers registration, which
                    // closes this screen, or staying here to correct the input.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MySnackBar.show(relativeLayoutRegister,"response : "+jsonBiasaRequest.getMessage());
                            alertDialogBuilderOpenUnregistered = new AlertDialog.Builder(LoginNewActivity.this);
                            alertDialogBuilderOpenUnregistered.setTitle("Anda belum terdaftar")
                                    .setMessage("Apakah anda sudah pernah mendaftar? Jika Belum Tekan Ya")
                                    .setPositiveButton("YA", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            alertDialogOpenUnregistered.dismiss();
                                            Intent intent = new Intent(LoginNewActivity.this, RegistrationNewActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    })
                                    .setNegativeButton("Saya Sudah Terdaftar", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            alertDialogOpenUnregistered.dismiss();
                                        }
                                    });
                            alertDialogOpenUnregistered = alertDialogBuilderOpenUnregistered.create();
                            alertDialogOpenUnregistered.show();
                        }
                    });
                }
            } catch (Exception ex) {

                MySnackBar.show(relativeLayoutRegister,"Gagal memproses ke server, silahkan coba lagi. (Error code: #004)");
            }

            super.onPostExecute(result);
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Each denial shows a non-cancelable dialog whose only button closes the activity, so the
        // login screen cannot be used without phone-state and location permission.
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Granting phone state reads the imei at once; onResume rereads it on later
                    // resumes.
                    imei = getIMEI(this);
                }
                else {
                    alertDialogBuilderFailed.setTitle("Gagal mengambil data dari Handphone")
                            .setMessage("Aplikasi gagal mengambil informasi data Handphone. Silahkan izinkan semua akses permisi di pengaturan.")
                            .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialogFailed.dismiss();
                                    finish();
                                }
                            });
                    alertDialogFailed = alertDialogBuilderFailed.create();
                    alertDialogFailed.setCancelable(false);
                    alertDialogFailed.show();
                }
                break;
            }
            case REQUEST_LOCATION_SERVICE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationManager = (LocationManager) getBaseContext().getSystemService(LOCATION_SERVICE);
                }
                else {
                    alertDialogBuilderFailed.setTitle("Gagal mengambil lokasi Handphone")
                            .setMessage("Aplikasi gagal mengambil lokasi Handphone. Silahkan izinkan semua akses permisi di pengaturan.")
                            .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialogFailed.dismiss();
                                    finish();
                                }
                            });
                    alertDialogFailed = alertDialogBuilderFailed.create();
                    alertDialogFailed.setCancelable(false);
                    alertDialogFailed.show();
                }
                break;
            }
        }
    }

    /**
     * Reads the device id through TelephonyManager; it is called only after READ_PHONE_STATE is
     * granted and may return null, which the sign-in handler reports as a permission problem.
     */
    public String getIMEI(Activity activity) {
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        String imei = telephonyManager.getDeviceId();
        return imei;
    }

    private void checkGPS(){
        try{
            // If location services are off, the user is sent toward location settings; otherwise
            // MyLocationService starts. Any exception is dropped, including locationManager still
            // being null when location permission was never granted.
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (gps_enabled != true){
                showSettingsAlert(getBaseContext(),"Location");
            }
            else {
                startService(new Intent(this, MyLocationService.class));
            }
        }
        catch (Exception ex){
        }
    }

    /**
     * "Location" picks the system location settings screen; any other string opens the phone app's
     * network settings activity by class name. The dialog cannot be cancelled, and its only button
     * launches the chosen screen.
     */
    public void showSettingsAlert(Context context, String string) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        Intent intent = null;
        if (string.equals("Location")) {
            // Setting Dialog Title
            alertDialog.setTitle(getResources().getString(R.string.dialog_gps_title));
            intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Setting Dialog Message
            alertDialog.setMessage(getResources().getString(R.string.dialog_gps_message));
        }
        else {
            // Setting Dialog Title
            alertDialog.setTitle("Network Disabled");
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName("com.android.phone", "com.android.phone.NetworkSetting");


            // Setting Dialog Message
            alertDialog.setMessage("Network data is not enabled. Please set it active on setting menu.");
        }

        final Intent finalIntent = intent;
        // On pressing Settings button
        alertDialog.setPositiveButton(
                "Settings",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(finalIntent);
                    }
                });
        alertDialog.setCancelable(false);

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * This method is only called if the provider is successfully updated (or is already up-to-date).
     */
    @Override
    public void onProviderInstalled() {
        // Provider is up-to-date, app can make secure network calls.
    }

    /**
     * Builds the readable name sent as device_name: manufacturer "samsung" with model "SM-G900"
     * gives "Samsung SM-G900", while a model that already starts with the manufacturer (a
     * case-sensitive check) is capitalised on its own.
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


    // Upper-cases the first letter of each whitespace-separated word
    private static String capitalize(String s) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] chars = s.toCharArray();
        StringBuilder builder = new StringBuilder();
        boolean capitalizeNext = true;
        for (char c : chars) {
            // Only letters are upper-cased, and a digit or symbol at a word start leaves the flag
            // set, so "4k tv" becomes "4K Tv".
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
     * This method is called if updating fails; the error code indicates
     * whether the error is recoverable.
     */
    @Override
    public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
        // A recoverable error shows the Play services dialog, and cancelling it ends in
        // onProviderInstallerNotAvailable like a non-recoverable error does; that method is empty,
        // so either way the activity continues.
        if (GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {
            // Recoverable error. Show a dialog prompting the user to
            // install/update/enable Google Play services.
            GooglePlayServicesUtil.showErrorDialogFragment(
                    errorCode,
                    this,
                    ERROR_DIALOG_REQUEST_CODE,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // The user chose not to take the recovery action
                            onProviderInstallerNotAvailable();
                        }
                    });
        } else {
            // Google Play services is not available.
            onProviderInstallerNotAvailable();
        }
    }

    /**
     * This method is called if updating fails in such a way that you should not try to fix it.
     */
    private void onProviderInstallerNotAvailable() {
    }
}
