/*
 * Runs the registration screen: on start it sends users who are already registered to the main
 * screen or to VerificationActivity, and otherwise builds the form. For the form it fetches the
 * kota list and the NIK lookup URL from the server, and it fills in name and address from a lookup
 * each time the KTP field loses focus. It takes a KTP photo from the camera or the gallery,
 * validates the form, and posts it with device and cell data through ProcessingRegisterNew. On a
 * positive answer it stores the profile in UserPref and opens VerificationActivity. The steps
 * share state through instance fields (url_nik, id_Kota, arrayKota, fileUri) and the static
 * UserData photo fields. The NIK lookup uses url_nik, so it needs the link request to have
 * answered first.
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
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.teldarex.masyarakat.entity.content.KotaContent;
import com.teldarex.masyarakat.entity.request.KTP.RequestDataKTP;
import com.teldarex.masyarakat.entity.request.KTP.RequestLinkKTP;
import com.teldarex.masyarakat.entity.request.KotaRequest;
import com.teldarex.masyarakat.entity.request.RegistrationRequest;
import com.teldarex.masyarakat.service.GCM.GCMRegistrationIntentService;
import com.teldarex.masyarakat.service.MyLocationService;
import com.teldarex.masyarakat.service.OneSignal.MyOneSignalNotificationOpenedHandler;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;

import id.zelory.compressor.Compressor;

import io.fabric.sdk.android.Fabric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.SSLContext;

import okhttp3.MediaType;

public class RegistrationNewActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback, ProviderInstaller.ProviderInstallListener {
    private static final MediaType MEDIA_TYPE_PNG
            = MediaType.parse("image/png");
    /**
     * The only media type getOutputMediaFile accepts; it returns null for any other value.
     */
    public final static int MEDIA_TYPE_IMAGE = 1;
    /**
     * Subfolder, under the app's external Pictures directory, where captures on the pre-24 camera
     * path are written; it also serves as the log tag for a failed mkdirs.
     */
    private final static String IMAGE_DIRECTORY_NAME = "GOSIGAP";
    /**
     * Request code for the gallery picker; onActivityResult sends results with this code to the
     * gallery branch.
     */
    private static final int RESULT_LOAD_IMG = 1;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * Request code for the API 24+ camera path through FileProvider; onActivityResult checks it
     * first and acts only on RESULT_OK.
     */
    private static final int ACTIVITY_START_CAMERA_APP = 0;
    private static final int ERROR_DIALOG_REQUEST_CODE = 1;
    private static final int MY_REQUEST_CODE = 1;
    /**
     * Last file built by getOutputMediaFile; it is static because that method is static.
     */
    private static File mediaFile;
    /**
     * Application context assigned in onCreate; the static getOutputMediaFile reads it, so
     * onCreate must have run before a pre-24 capture.
     */
    public static Context context;
    ProgressDialog progressDialog;
    CellLocation cellLocation;
    GsmCellLocation gsmCellLocation;
    /**
     * Filled by getGSMCellLocation and left at 0 when they are not read; uploadFile sends mnc/mcc
     * only when mcc is nonzero.
     */
    int cid, lac, mcc, mnc;
    private static final int REQUEST_READ_PHONE_STATE = 0;
    /**
     * Holds the PNG bytes of the 1/8-scale photo that uploadFile produces.
     */
    byte imageByte[] = {};
    AlertDialog.Builder alertDialogBuilderLoading,alertDialogBuilderFailed,alertDialogBuilderFotoKTP;
    Dialog dialogLoading;
    AlertDialog alertDialogFailed,alertDialogFotoKTP;
    MarshMallowPermission cameraMarshMallowPermission;
    /**
     * Kota entries from the server, in the same order as daftarKota, so a position in the full
     * list indexes both.
     */
    ArrayList<KotaContent> arrayKota;
    AutoCompleteTextView textView;
    ArrayAdapter adapter;
    Spinner spinnerKota;
    private EditText inputKTP, inputNama, inputAlamat, inputHandphone, inputHandphoneArea;
    private Button btnSignUp;
    private LinearLayout relativeLayoutRegister;
    /**
     * url_server is overwritten by every request method before use; url_nik holds the lookup
     * address returned by the link request.
     */
    String url_server,url_nik;
    /**
     * Result of the most recent mSubmitForm; that method resets it to false before checking.
     */
    boolean allDataFilled = false;
    /**
     * Form values copied when the sign-up button passes its checks; uploadFile reads them on the
     * background thread.
     */
    private String strNama, strKtp, strAlamat,strDevId,strNoHp;
    /**
     * Kept current by checkConnection; the sign-up handler reads it right after calling that
     * method.
     */
    private boolean isConnected = false;
    private boolean mRetryProviderInstall;
    HttpRequest httpRequest;
    long totalSize = 0;
    /**
     * Set to "HTTP Request Failure" by the onError handlers.
     */
    String gotResponse = "";
    /**
     * Passed as they stand to UserPref.setRegistered on a successful registration.
     */
    String longKota,latKota;
    TextView txtLoading;
    Handler handler;
    /**
     * imei comes from getIMEI once READ_PHONE_STATE is granted, id_Kota from the latest dropdown
     * or spinner selection, and myVersion from Build.VERSION.RELEASE at submit.
     */
    String imei,id_Kota,myVersion;
    boolean gps_enabled = false;
    private boolean isGCMServiceStarted = false;
    LocationManager locationManager;
    String responseData,responseString;
    private ImageView imageFotoKTP,imageFotoKTPPreview;
    private Uri fileUri; // file url to store image
    /**
     * Kota names appended in server order; both adapters are built on this list.
     */
    ArrayList<String> daftarKota = new ArrayList<>();
    /**
     * Absolute path of the temp file made by createImageFile, which setReducedImageSize decodes
     * after the API 24+ capture.
     */
    private String mImageFileLocation = "";
    /**
     * Created in startGCMService; registerGCMReceiver registers this field, so it needs
     * startGCMService to have run first.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Sets up crash reporting, the TLS provider and a delayed OneSignal id lookup, then either
     * redirects a registered user or wires up the whole registration form.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_registration_new);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView txtToolbarTitle = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        // This one builder is shared by every failure dialog; each onError sets title, message and
        // both buttons again before create().
        alertDialogBuilderFailed = new AlertDialog.Builder(RegistrationNewActivity.this);
        txtToolbarTitle.setText("Registrasi");

        context = getApplicationContext();

        alertDialogBuilderLoading = new AlertDialog.Builder(RegistrationNewActivity.this);
        // A single loading dialog shared by all requests; txtLoading is its message view, which
        // each AsyncTask sets before show().
        dialogLoading = new MyLoadingDialog(RegistrationNewActivity.this, R.layout.dialog_loading);

        txtLoading = (TextView) dialogLoading.findViewById(R.id.txtLoadingMessage);


        textView = (AutoCompleteTextView) findViewById(R.id.autocomplete_country);

        // The async install reports back through onProviderInstalled/onProviderInstallFailed; the
        // blocking install that follows and the TLSv1.2 context are tried in one block, and any
        // exception is printed and startup continues.
        ProviderInstaller.installIfNeededAsync(this, this);
        try {
            ProviderInstaller.installIfNeeded(this.getApplicationContext());
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            // Null arguments make SSLContext use the default key managers, trust managers and
            // random source; the engine that is built is not kept.
            sslContext.init(null, null, null);
            sslContext.createSSLEngine();

        }  catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        handler = new Handler();

        // After a one-second delay, asks OneSignal for its ids; only a non-null registrationId is
        // copied into UserData.gcmToken, UserData.gcmID and UserPref, which the sign-up handler
        // later reads back.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                    @Override
                    public void idsAvailable(String userId, String registrationId) {
                        if (registrationId != null) {
                            UserData.gcmToken=registrationId;
                            UserData.gcmID =registrationId;
                            UserPref.setGCMId(registrationId,getBaseContext());
                        }
                    }
                });
            }
        },1000);



        locationManager = (LocationManager) getBaseContext().getSystemService(Context.LOCATION_SERVICE);

        // Registered and verified users start the location service and go to the main screen;
        // registered but unverified users go to verification. Both branches finish this activity
        // so Back does not return to the form.
        if (UserPref.getRegistered(getBaseContext())) {
            if (UserPref.getVerified(getBaseContext())) {

                RegistrationNewActivity.this.startService(new Intent(RegistrationNewActivity.this, MyLocationService.class));
                startActivity(new Intent(RegistrationNewActivity.this, MainNavigationActivity.class));
                finish();
            } else {
                startActivity(new Intent(RegistrationNewActivity.this, VerificationActivity.class));
                finish();
            }
        } else {

            // Assigned before checkConnection because the snackbar that method may show is
            // anchored on this layout.
            relativeLayoutRegister = (LinearLayout) findViewById(R.id.relativeLayoutRegister);

            checkConnection();

            // The IMEI is read here only if the permission is already granted; otherwise
            // onRequestPermissionsResult reads it, and if it is denied imei stays null and is sent
            // as the text "null".
            if (ContextCompat.checkSelfPermission(RegistrationNewActivity.this,
                    Manifest.permission.READ_PHONE_STATE)

                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(RegistrationNewActivity.this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        REQUEST_READ_PHONE_STATE);

            } else {
                imei = getIMEI(RegistrationNewActivity.this);
            }


            inputKTP = (EditText) findViewById(R.id.input_ktp);
            inputNama = (EditText) findViewById(R.id.input_nama);
            inputAlamat = (EditText) findViewById(R.id.input_alamat);
            inputHandphoneArea = (EditText) findViewById(R.id.input_phone_area);
            inputHandphone = (EditText) findViewById(R.id.input_phone);
            spinnerKota = (Spinner)findViewById(R.id.spinnerKota);


            TextView txtKesulitanEmail = (TextView) findViewById(R.id.txtKesulitanEmail);
            // Opens an email chooser for a help request, with the recipient from
            // R.string.email_link, a subject naming the app, and a two-line body template.
            txtKesulitanEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{RegistrationNewActivity.this.getResources().getString(R.string.email_link)});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Kesulitan aplikasi " + RegistrationNewActivity.this.getResources().getString(R.string.app_name));
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "Menu: (contoh: registrasi)\n" + "Kesulitan: (contoh: cara mengisi foto ktp)");

                    // The email message MIME type, so the chooser offers email clients.
                    emailIntent.setType("message/rfc822");
                    RegistrationNewActivity.this.startActivity(Intent.createChooser(emailIntent,
                            "Choose an Email client:"));
                }

            });


            btnSignUp = (Button) findViewById(R.id.button_signup);
            imageFotoKTP = (ImageView) findViewById(R.id.imageFotoKTP);
            imageFotoKTPPreview = (ImageView) findViewById(R.id.imageFotoKTPPreview);



            // Each task only builds and starts an HttpRequest in doInBackground; the results
            // arrive in the listener callbacks of httpRequestLinkKTPNew and httpRequestKotaNew.
            new GetLinkKTP().execute();
            new GetData().execute();

            // A NIK lookup runs every time the KTP field loses focus, whatever its content, and
            // each run shows the loading dialog.
            inputKTP.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if(!hasFocus){
                        new GetDataKTP().execute();
                    }

                }
            });


            imageFotoKTP.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    alertDialogBuilderFotoKTP = new AlertDialog.Builder(RegistrationNewActivity.this);
                    alertDialogBuilderFotoKTP.setTitle("Pilih Metode Ambil Gambar")
                            .setMessage("Pilih Media Pengambilan?")
                            .setPositiveButton("Camera", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    alertDialogFotoKTP.dismiss();
                                    if (Build.VERSION.SDK_INT >= 24){
                                        takePhoto();
                                    }else {
                                        mCaptureImage();
                                    }
                                }
                            })
                            .setNegativeButton("Galery", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    alertDialogFotoKTP.dismiss();
                                    choosePic();
                                }
                            })
                    ;
                    alertDialogFotoKTP = alertDialogBuilderFotoKTP.create();
                    alertDialogFotoKTP.show();

                }
            });

            // Order of checks: connection, non-empty fields, photo present, first KTP digit, then
            // a stored GCM id; only after all of them does it build the phone number, read the
            // cell data and start the upload task.
            btnSignUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkConnection();

                    if (isConnected) {
                        mSubmitForm(v);
                        if (allDataFilled) {
                            strKtp = inputKTP.getText().toString();

                            // A photo counts as present when fileUri is set (gallery or pre-24
                            // camera) or UserData.fotoKTPFileName is set (by any capture path).
                            if (fileUri == null && UserData.fotoKTPFileName == null){
                                MySnackBar.show(relativeLayoutRegister, "Harap masukkan foto KTP anda");
                            } else if (String.valueOf(strKtp.charAt(0)).equals("0")) {
                                MySnackBar.show(relativeLayoutRegister, "Nomor KTP anda tidak valid. Silahkan cek kembali.");
                            } else {
                                strNama = inputNama.getText().toString();
                                strAlamat = inputAlamat.getText().toString();

                                // The GCM id is read back from UserPref; if OneSignal has not
                                // delivered an id yet, the submit is refused with a
                                // server-connection snackbar.
                                UserData.gcmID = UserPref.getGcmId(getBaseContext());
                                UserData.gcmToken = UserPref.getGcmId(getBaseContext());

                                if (UserData.gcmID != null) {
                                    myVersion = Build.VERSION.RELEASE;
                                    String handphone = inputHandphone.getText().toString();
                                    // drop the leading zero, the area code is prepended below
                                    if(Character.toString(handphone.charAt(0)).equals("0")){
                                        handphone = handphone.substring(1);
                                    }
                                    // Example: area "62" and phone "0811" give "+62811", since the
                                    // leading zero was removed above.
                                    strNoHp= "+"+inputHandphoneArea.getText().toString()+ handphone;
                                    // Reads the cell data now so uploadFile can add mcc/mnc and
                                    // cid/lac to the request.
                                    RegistrationNewActivity.this.getGSMCellLocation();

                                    new ProcessingRegisterNew().execute();

                                } else {
                                    MySnackBar.show(relativeLayoutRegister, "Gagal terkoneksi ke server. Silahkan coba lagi beberapa saat");
                                }
                            }
                        } else {
                            MySnackBar.show(relativeLayoutRegister, "Silahkan lengkapi semua data diri anda secara benar.");
                        }
                    } else {
                        MySnackBar.show(relativeLayoutRegister, "Koneksi data tidak aktif. Harap aktifkan data koneksi hp anda");
                    }
                }
            });

        }
    }

    /**
     * Inflates menu_registration, which holds the skip item handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_registration, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Skip opens the main screen and finishes this one without registering anything.
        if (id == R.id.menu_skip) {
            startActivity(new Intent(RegistrationNewActivity.this, MainNavigationActivity.class));
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks connectivity each time the screen comes back, showing the offline snackbar if
        // needed.
        checkConnection();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Forces the soft keyboard to show, but only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Checks KTP, name, address and phone in that order and stops at the first empty one, so only
     * one error shows and focus lands on that field; allDataFilled becomes true only if all four
     * pass.
     */
    private void mSubmitForm(View v) {
        allDataFilled = false;

        if (!mValidasi(inputKTP, R.string.err_msg_ktp, v)) {
            return;
        }

        if (!mValidasi(inputNama, R.string.err_msg_name, v)) {
            return;
        }
        if (!mValidasi(inputAlamat, R.string.err_msg_address, v)) {
            return;
        }
        if (!mValidasi(inputHandphone, R.string.err_msg_phone, v)) {
            return;
        }
        allDataFilled = true;

    }

    private boolean mValidasi(EditText validationEditText, int errorResInt, View v) {
        // Text made only of whitespace counts as empty because of trim().
        if (validationEditText.getText().toString().trim().isEmpty()) {
            requestFocus(validationEditText);
            MySnackBar.show(v, getString(errorResInt));
            return false;
        }

        return true;
    }


    /**
     * True only on API 23 exactly; other versions return false.
     */
    private boolean checksdk() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Registers the same receiver for both actions on the local broadcast manager;
     * mRegistrationBroadcastReceiver must already exist (see startGCMService).
     */
    void registerGCMReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("RegistrationSuccess"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("RegistrationError"));
    }

    /**
     * Builds the receiver for the registration-result broadcasts, then starts
     * GCMRegistrationIntentService only when Play Services reports SUCCESS, setting
     * isGCMServiceStarted. Any exception is logged.
     */
    void startGCMService(){
        try {
            mRegistrationBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        if (intent.getAction().equals("RegistrationSuccess")) {
                            Log.e("Reg GCM Success", "GCM Token received");
                        }
                        else if(intent.getAction().equals("RegistrationError")){
                            MySnackBar.show(relativeLayoutRegister, "Koneksi data tidak aktif. Harap aktifkan data koneksi hp anda");
                            Log.e("Reg GCM Error", "GCM Token: can't get token");
                        }
                    }
                    catch (Exception ex){

                    }
                }
            };

            int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.getApplicationContext());
            if (resultCode != ConnectionResult.SUCCESS) {
                // A recoverable Play Services error gets a toast and a system notification that
                // lets the user fix it; any other error only gets a toast.
                if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                    Toast.makeText(getApplicationContext(),
                            "Google Play Service is not available", Toast.LENGTH_LONG)
                            .show();
                    Log.e("GPLAY", "not available");
                    GooglePlayServicesUtil.showErrorNotification(resultCode,
                            getApplicationContext());
                } else {
                    Log.e("GPLAY", "not available");
                    Toast.makeText(getApplicationContext(),
                            "This device doesn't support Google Play Service", Toast.LENGTH_LONG)
                            .show();
                }
            } else {
                isGCMServiceStarted = true;
                Intent itent_gcm = new Intent(this, GCMRegistrationIntentService.class);
                RegistrationNewActivity.this.startService(itent_gcm);
            }
        }
        catch (Exception e){
            Log.e("Reg startGCMService", "Error: "+e.getMessage().toString());
        }
    }

    /**
     * Initialises OneSignal with a handler that runs when the user opens a notification.
     */
    void startGCMOneSignalService(){
        Log.e("OneSignal", "Start GCM OneSignal Service");
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new MyOneSignalNotificationOpenedHandler(RegistrationNewActivity.this,getApplicationContext()))
                .init();
    }

    /**
     * A null active network counts as offline; the local result is copied into the isConnected
     * field, and the snackbar is shown only when offline.
     */
    private void checkConnection() {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetInfo != null && activeNetInfo.isConnectedOrConnecting();

        if (!isConnected) {
            this.isConnected = false;
            MySnackBar.show(relativeLayoutRegister, "Koneksi data tidak aktif, atau jaringan internet handphone anda sedang bermasalah");
        } else {

            this.isConnected = true;
        }

    }

    /**
     * POSTs the "hina" value from UserPref to the link endpoint. A positive response stores its
     * data as url_nik. A parse failure shows error #003, and a network failure shows a blocking
     * dialog that either retries through GetLinkKTP or finishes the activity.
     */
    public void httpRequestLinkKTPNew() {

        url_server = "https://op.server.example";
        url_server += "/index.php/api/get_url_nik";

        ArrayList<Param> param = new ArrayList<>();
        try {
            param.add(new com.ralviza.request.Param("hina", String.valueOf(UserPref.getHinaID(getBaseContext()))));
            for (int i = 0; i < param.size(); i++) {
            }
        } catch (Exception e) {

        }
        httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object o) {
                try {
                    String responseData = o.toString();
                    RequestLinkKTP linkKTPRequest = new Gson().fromJson(responseData, RequestLinkKTP.class);

                    if(linkKTPRequest.getResponse()){
                        url_nik=linkKTPRequest.getData();
                    }

                } catch (Exception e) {
                    MySnackBar.show(relativeLayoutRegister, "Gagal terhubung ke server. Silahkan coba lagi. (Error code: #003)");
                }
            }

            @Override
            public void onError(String message) {
                gotResponse = "HTTP Request Failure";
                // The dialog is built inside runOnUiThread so the views are touched on the main
                // thread.
                RegistrationNewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        alertDialogBuilderFailed
                                .setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        alertDialogFailed.cancel();

                                        new GetLinkKTP().execute();
                                    }
                                })
                                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        alertDialogFailed.cancel();
                                        RegistrationNewActivity.this.finish();
                                    }
                                });

                        // create alert dialog
                        alertDialogFailed = alertDialogBuilderFailed.create();
                        // Not cancelable, so the user must choose between retry and closing the
                        // screen.
                        alertDialogFailed.setCancelable(false);
                        alertDialogFailed.show();
                    }
                });
            }
        });
        httpRequest.addParameterListParam(param);
        httpRequest.execute();

    }

    /**
     * POSTs the typed KTP number as "nik" to url_nik. When the response status is true, it fills
     * name and address from the returned data, or shows a snackbar when the record looks empty.
     * Both outcomes dismiss the loading dialog.
     */
    public void httpRequestKTPNew() {

        url_server = "https://op.server.example";
        // The base address is replaced at once; the lookup always goes to url_nik from the link
        // request.
        url_server = url_nik;


        ArrayList<Param> param = new ArrayList<>();
        try {
            param.add(new com.ralviza.request.Param("nik", String.valueOf(inputKTP.getText().toString())));
            for (int i = 0; i < param.size(); i++) {
            }
        } catch (Exception e) {

        }
        httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object o) {
                // Dismisses the dialog that GetDataKTP.onPreExecute showed, before any parsing, so
                // it closes even if parsing fails.
                dialogLoading.dismiss();
                try {
                    responseData = o.toString();
                    final RequestDataKTP kotaRequest = new Gson().fromJson(responseData, RequestDataKTP.class);
                    if (kotaRequest.getStatus()) {
                        RegistrationNewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Rejected only when the name is empty and the address is
                                    // empty or contains "null"; any other record is used. Example
                                    // filled address: "Jl. A , RT : 1 RW : 2 , KelX , KecY ,
                                    // KabZ".
                                    if(kotaRequest.getData().getNAMALGKP().isEmpty() && (kotaRequest.getData().getALAMAT().isEmpty() || kotaRequest.getData().getALAMAT().contains("null"))){
                                        MySnackBar.show(relativeLayoutRegister,"Harap Gunakan No KTP yang valid");
                                    }else {
                                        inputNama.setText(kotaRequest.getData().getNAMALGKP());
                                        inputAlamat.setText(kotaRequest.getData().getALAMAT()
                                                + " , RT : " + kotaRequest.getData().getNORT() + " RW : " + kotaRequest.getData().getNORW()
                                                + " , " + kotaRequest.getData().getKELNAME() + " , " + kotaRequest.getData().getKECNAME() + " , " + kotaRequest.getData().getKABNAME());
                                    }
                                } catch (Exception e) {
                                    MySnackBar.show(relativeLayoutRegister,"Harap Gunakan No KTP yang valid");

                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // If the response can't be parsed, the name and address fields are enabled so
                    // the user can type them.
                    RegistrationNewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            inputNama.setEnabled(true);
                            inputAlamat.setEnabled(true);
                        }
                    });
                }

            }

            @Override
            public void onError(String message) {
                gotResponse = "HTTP Request Failure";
                dialogLoading.dismiss();
            }
        });
        httpRequest.addParameterListParam(param);
        httpRequest.execute();
    }




    /**
     * The pre-24 camera path. On API 23 it first calls requestPermissionForCamera. The target file
     * path is saved in UserPref so mPreviewCapturedImage can still find it if fileUri is null when
     * the result returns.
     */
    private void mCaptureImage() {
        checksdk();
        if (checksdk()){
            cameraMarshMallowPermission = new MarshMallowPermission(RegistrationNewActivity.this);
            cameraMarshMallowPermission.requestPermissionForCamera();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // start the image capture Intent
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
        UserPref.setKTPPhotoPicture(fileUri.getPath(),getBaseContext());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }


    /**
     * The API 24+ camera path: the camera writes into a temp file in the public Pictures
     * directory, exposed through a FileProvider content Uri. If the file can't be created, a toast
     * is shown and no camera is started.
     */
    public void takePhoto() {
        Intent takePictureIntent = new Intent();
        takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile =  null;
        try {
            photoFile = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (photoFile == null) {
            Toast.makeText(getApplicationContext(),
                    "Gagal mengambil gambar", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // The authority is the package name plus ".fileprovider"; it has to match a provider
        // declared for this app, or getUriForFile throws.
        Uri photoUri = FileProvider.getUriForFile
                (this, getApplicationContext().getPackageName() + ".fileprovider", photoFile);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(takePictureIntent, ACTIVITY_START_CAMERA_APP);
    }

    /**
     * Names the file "IMAGE_<yyyyMMdd_HHmmss>_" plus the random suffix that createTempFile adds
     * and ".jpg", and records its absolute path for setReducedImageSize.
     */
    File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "IMAGE_" + timeStamp + "_";
        File storageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File pictureFile = File.createTempFile(imageFileName, ".jpg", storageDirectory);
        mImageFileLocation = pictureFile.getAbsolutePath();
        return pictureFile;
    }

    /**
     * Decodes the captured photo at a size close to the preview view and records it as the KTP
     * photo in UserData.
     */
    void setReducedImageSize(){
        // first, get the dimensions of view where the bitmap will display
        int targetImageViewWidth = imageFotoKTPPreview.getWidth();
        int targetImageViewHeight = imageFotoKTPPreview.getHeight();

        // second, get dimension of our bitmap
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // The first decode with inJustDecodeBounds only fills outWidth/outHeight, without
        // allocating pixels.
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mImageFileLocation, bitmapOptions);
        int cameraImageWidth = bitmapOptions.outWidth;
        int cameraImageHeight = bitmapOptions.outHeight;

        // Uses the smaller ratio so the image stays at least as large as the view on one side.
        // Example: view 500x300 and photo 4000x3000 give min(8, 10) = 8, which decodes at about
        // 500x375.
        int scaleFactor = Math.min(cameraImageWidth/targetImageViewWidth, cameraImageHeight/targetImageViewHeight);
        bitmapOptions.inSampleSize = scaleFactor;
        bitmapOptions.inJustDecodeBounds = false;
        UserData.fotoKTPFileName = mImageFileLocation;
        UserData.fotoKTPFile = new File(UserData.fotoKTPFileName);
        Bitmap bitmap = BitmapFactory.decodeFile(UserData.fotoKTPFileName, bitmapOptions);

        imageFotoKTPPreview.setImageBitmap(bitmap);

    }

    /**
     * Opens a picker over external-storage images; the result comes back with RESULT_LOAD_IMG.
     */
    private void choosePic(){
        Intent i = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMG);
    }

    /**
     * The API 24+ camera result is handled first. A pre-24 cancel or failure clears fileUri and
     * fotoKTPFileName, so the sign-up check asks for a photo again. A gallery result is resolved
     * to a filesystem path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // if the result is capturing Image

        if (requestCode == ACTIVITY_START_CAMERA_APP && resultCode == RESULT_OK){
            setReducedImageSize();
        }else
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // successfully captured the image
                // display it in image view
                mPreviewCapturedImage();
            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                fileUri = null;
                UserData.fotoKTPFileName = null;
                Toast.makeText(getApplicationContext(),
                        "Batal mengambil gambar", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // failed to capture image
                fileUri = null;
                UserData.fotoKTPFileName = null;
                Toast.makeText(getApplicationContext(),
                        "Gagal mengambil gambar", Toast.LENGTH_SHORT)
                        .show();
            }
        }else if (requestCode == RESULT_LOAD_IMG) {
            if (resultCode == RESULT_OK) {
                Uri selectedImage = data.getData();
                // The DATA column gives the file path of the picked image; a null path shows a
                // toast and returns, leaving the earlier photo state as it was.
                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();
                if (picturePath == null) {
                    Toast.makeText(getApplicationContext(), "Sorry! failed to choose image",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // Wraps the plain path so fileUri is non-null for the sign-up check; getPath() on
                // it gives the same path back.
                fileUri = Uri.parse(picturePath);

                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 8 decodes at 1/8 in each dimension, e.g. a 4000x3000 photo
                    // becomes 500x375, which keeps the preview bitmap small.
                    options.inSampleSize = 8;
                    final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(),
                            options);

                    imageFotoKTPPreview.setImageBitmap(bitmap);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                UserData.fotoKTPFileName = picturePath;
                UserData.fotoKTPFile = (new File(picturePath));
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "User canceled choose image",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Sorry! failed to choose image",
                        Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Decodes the full-size image from a content Uri into the preview, with a toast if the stream
     * can't be opened.
     */
    public void getImage(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
            imageFotoKTPPreview.setImageBitmap(bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to open image", Toast.LENGTH_LONG).show();
        }

    }

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Creates the GOSIGAP directory under the app's external Pictures directory if needed and
     * names the file IMG_KTP_<yyyyMMdd_HHmmss>.jpg. It sets UserData.fotoKTPFileName and
     * fotoKTPFile before the camera runs, which is why a cancelled capture clears them again.
     */
    private static File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                (context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // If the directory can't be created, the failure is logged and null is returned.
            if (!mediaStorageDir.mkdirs()) {
                Log.e(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_KTP_" + timeStamp + ".jpg");

            UserData.fotoKTPFileName = mediaStorageDir.getPath() + File.separator
                    + "IMG_KTP_" + timeStamp + ".jpg";

            UserData.fotoKTPFile = mediaFile;
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * fileUri is an instance field and is not saved across recreation, so it is null if the
     * activity was rebuilt while the camera was open. The path then comes from UserPref, as stored
     * by mCaptureImage, and is decoded at 1/8 scale.
     */
    private void mPreviewCapturedImage() {


        if(fileUri==null){
            Log.e("Register", "File uri ketika null :" + UserData.fotoKTPFileName);
            // Reloads the path saved by mCaptureImage, passing the current UserData value along to
            // the UserPref call.
            UserData.fotoKTPFileName = UserPref.getKTPPhotoPicture(getBaseContext(), UserData.fotoKTPFileName);
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                final Bitmap bitmap = BitmapFactory.decodeFile(UserData.fotoKTPFileName,
                        options);

                imageFotoKTPPreview.setImageBitmap(bitmap);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }else {

            Log.e("Register", "File uri :"+fileUri.getPath());

            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(),
                        options);

                imageFotoKTPPreview.setImageBitmap(bitmap);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

    }



    /**
     * Takes no action, so startup continues with whatever security provider the device already
     * has.
     */
    private void onProviderInstallerNotAvailable() {
    }

    @Override
    public void onProviderInstalled() {
    }

    /**
     * For a recoverable Play Services error, shows Google's error dialog using
     * ERROR_DIALOG_REQUEST_CODE; cancelling that dialog, or any other error, leads to
     * onProviderInstallerNotAvailable.
     */
    @Override
    public void onProviderInstallFailed(int errorCode, Intent intent) {
        if (GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {
            GooglePlayServicesUtil.showErrorDialogFragment(
                    errorCode, this, ERROR_DIALOG_REQUEST_CODE, new DialogInterface.OnCancelListener(){

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            onProviderInstallerNotAvailable();
                        }
                    });
        } else {
            onProviderInstallerNotAvailable();
        }
    }

    /**
     * GETs the kota list. On success it fills arrayKota and daftarKota and binds the same names to
     * the autocomplete field and the spinner, and either one can set id_Kota. A failure shows the
     * retry-or-close dialog.
     */
    public void httpRequestKotaNew() {

        url_server = "https://op.server.example";
        url_server += "/index.php/api/kota";



        httpRequest = new HttpRequest(true, url_server, RequesMode.Get, new RequestListener() {
            @Override
            public void onFinish(Object o) {
                dialogLoading.dismiss();
                try {
                    String responseData = o.toString();
                    final KotaRequest kotaRequest = new Gson().fromJson(responseData, KotaRequest.class);

                    if(kotaRequest.getSuccess()){
                        // The cast expects getKotaContent() to be an ArrayList; any other list
                        // type throws ClassCastException, which the catch below turns into the
                        // #003 snackbar.
                        arrayKota = (ArrayList<KotaContent>) kotaRequest.getKotaContent();

                        for(int i=0;i< kotaRequest.getKotaContent().size();i++) {
                            daftarKota.add(kotaRequest.getKotaContent().get(i).getNama());
                        }

                        RegistrationNewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Adapters are created on the UI thread because they are attached
                                // to views.
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(RegistrationNewActivity.this, android.R.layout.simple_list_item_1, daftarKota);

                                textView.setAdapter(adapter);
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        textView.showDropDown();
                                    }
                                });
                                // A position in the autocomplete counts within the filtered
                                // dropdown, not the full list, so the id taken by position is then
                                // replaced by the entry whose name equals the chosen text.
                                textView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        id_Kota = kotaRequest.getKotaContent().get(position).getId();
                                        String tipeKota = String.valueOf(textView.getText().toString());

                                        for (int i = 0; i < arrayKota.size(); i++) {
                                            if (arrayKota.get(i).getNama().equals(tipeKota)) {
                                                id_Kota = arrayKota.get(i).getId();
                                            }
                                        }
                                    }
                                });

                                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(RegistrationNewActivity.this, android.R.layout.simple_spinner_dropdown_item, daftarKota);
                                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                spinnerKota.setAdapter(spinnerAdapter);

                                // Spinner positions line up with the full list; the spinner
                                // reports its initial selection too, so id_Kota becomes the first
                                // kota's id once the list is bound.
                                spinnerKota.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                        id_Kota = kotaRequest.getKotaContent().get(position).getId();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    MySnackBar.show(relativeLayoutRegister, "Gagal terhubung ke server. Silahkan coba lagi. (Error code: #003)");
                }
            }

            @Override
            public void onError(String message) {
                gotResponse = "HTTP Request Failure";
                dialogLoading.dismiss();
                RegistrationNewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        alertDialogBuilderFailed
                                .setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        alertDialogFailed.cancel();

                                        // Retry goes through GetData, which shows the loading
                                        // dialog again before requesting.
                                        new GetData().execute();
                                    }
                                })
                                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        alertDialogFailed.cancel();
                                        RegistrationNewActivity.this.finish();
                                    }
                                });

                        // create alert dialog
                        alertDialogFailed = alertDialogBuilderFailed.create();
                        alertDialogFailed.setCancelable(false);
                        alertDialogFailed.show();
                    }
                });
            }
        });
        httpRequest.execute();
    }

    /**
     * Starts the NIK link request from a background thread and shows no loading dialog.
     */
    private class GetLinkKTP extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... arg0) {

            httpRequestLinkKTPNew();

            return null;
        }
    }

    /**
     * Shows the loading dialog on the UI thread before the kota request; the request's callbacks
     * dismiss it.
     */
    private class GetData extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            txtLoading.setText("Menyiapkan data. Mohon tunggu.");
            dialogLoading.show();
        }

        @Override
        protected Void doInBackground(String... arg0) {

            httpRequestKotaNew();

            return null;
        }
    }

    /**
     * Shows the loading dialog for the NIK lookup; httpRequestKTPNew dismisses it in both onFinish
     * and onError.
     */
    private class GetDataKTP extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            txtLoading.setText("Menyiapkan data. Mohon tunggu.");
            dialogLoading.show();
        }

        @Override
        protected Void doInBackground(String... arg0) {

            httpRequestKTPNew();

            return null;
        }
    }

    /**
     * Reads the IMEI only if the READ_PHONE_STATE request returned a granted result; a denied or
     * empty result leaves imei null.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imei = getIMEI(RegistrationNewActivity.this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns TelephonyManager.getDeviceId(); this screen calls it only after READ_PHONE_STATE is
     * granted.
     */
    public String getIMEI(Activity activity) {
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(RegistrationNewActivity.this,Manifest.permission.READ_PHONE_STATE)!=PackageManager.PERMISSION_GRANTED){
            return telephonyManager.getDeviceId();
        }else{
            return telephonyManager.getDeviceId();
        }


    }



    /**
     * With GPS off, shows the location settings dialog; otherwise starts MyLocationService.
     * Exceptions are ignored.
     */
    private void checkGPS() {

        try {

            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (!gps_enabled) {
                showSettingsAlert(getBaseContext(), "Location");
            } else {
                RegistrationNewActivity.this.startService(new Intent(RegistrationNewActivity.this, MyLocationService.class));

            }

        }catch (Exception ex){

        }
    }

    /**
     * "Location" opens the system location settings; any other value opens the phone app's network
     * settings by class name. The dialog can't be cancelled and only offers Settings.
     */
    public void showSettingsAlert(Context mContext, String provider) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(RegistrationNewActivity.this);
        final Intent intent;

        if(provider.equals("Location")){
            alertDialog.setTitle(getResources().getString(R.string.dialog_gps_title));
            intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            alertDialog.setMessage(getResources().getString(R.string.dialog_gps_message));
        }
        else {
            alertDialog.setTitle("Network Disabled");
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName("com.android.phone", "com.android.phone.NetworkSetting");
            alertDialog.setMessage("Network data is not enabled. Please set it active on setting menu.");
        }

        alertDialog.setPositiveButton("Settings",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        RegistrationNewActivity.this.startActivity(intent);
                    }
                });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Avoids repeating the maker: manufacturer "abc" with model "abc one" gives "Abc One", while
     * model "Z1" gives "Abc Z1", with the model left as it is.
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


    // upper-cases the first letter of every whitespace-separated word
    private static String capitalize(String s) {
        // Null or empty input is returned unchanged. Digits don't clear the flag, so "2nd gen"
        // becomes "2Nd Gen".
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] chars = s.toCharArray();
        StringBuilder builder = new StringBuilder();
        boolean capitalizeNext = true;
        for (char c : chars) {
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
     * Returns the name whose id equals id_Kota; if none matches, it falls back to the spinner's
     * selected position. It needs arrayKota, so the kota list must have loaded.
     */
    private String getNamaKota() {
        for (KotaContent kota : arrayKota) {
            if (TextUtils.equals(kota.getId(), id_Kota)) {
                return kota.getNama();
            }
        }
        return arrayKota.get(spinnerKota.getSelectedItemPosition()).getNama();
    }

    /**
     * Splits the operator code into mcc (first three digits) and mnc (the rest), e.g. "12345"
     * gives 123 and 45. Then, if a location permission is granted, it reads the GSM cell id and
     * area code. Any exception, such as a short operator string, ends it silently with the earlier
     * values kept.
     */
    void getGSMCellLocation() {

        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String networkOperator = telephonyManager.getNetworkOperator();
            mcc = Integer.parseInt(networkOperator.substring(0, 3));

            mnc = Integer.parseInt(networkOperator.substring(3));


            // Without fine or coarse location permission it returns here, so mcc/mnc are set but
            // cid/lac are not.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            cellLocation = telephonyManager.getCellLocation();

            Log.e("cell location", String.valueOf(cellLocation));

            Log.e("operator", String.valueOf(networkOperator));

            Log.e("mcc", String.valueOf(mcc));
            Log.e("mnc", String.valueOf(mnc));

            Log.e("get phone type", String.valueOf(telephonyManager.getPhoneType()));

            telephonyManager.getPhoneType();

            // Get the GSM cell info; non-GSM phones fail the cast and end up in the catch
            gsmCellLocation = (GsmCellLocation) telephonyManager.getCellLocation();
            Log.e("gsmCellLocation", String.valueOf(gsmCellLocation));
            // String.valueOf(null) is "null", so this skips the reads when no GSM location was
            // returned.
            if(!String.valueOf(gsmCellLocation).equals("null")) {
                cid = gsmCellLocation.getCid();
                // Get the actual 16-bit Location Area Code (equivalent to Broadcast Channel)
                lac = gsmCellLocation.getLac();
                Log.e("cid", String.valueOf(gsmCellLocation.getCid()));
                Log.e("lac", String.valueOf(gsmCellLocation.getLac()));
                Log.e("psc", String.valueOf(gsmCellLocation.getPsc()));
            }


        } catch (Exception e) {

        }
    }


    /**
     * Shows the loading dialog, builds and sends the registration request in the background, then
     * parses the returned text on the UI thread.
     */
    private class ProcessingRegisterNew extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            txtLoading.setText("Memproses Register. Mohon tunggu.");
            dialogLoading.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            progressDialog.setProgress((int) (progress[0]));
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        /**
         * Makes PNG bytes of the photo, compresses the photo file, builds the registration
         * parameters from the form snapshot, device and cell data, and sends them; it returns
         * whatever text responseString holds when execute() returns.
         */
        @SuppressWarnings("deprecation")
        private String uploadFile() {
        try{
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            // Decodes at 1/8 scale and stores the PNG bytes in imageByte; the quality value 80
            // does not affect lossless PNG. Any failure is ignored.
            final Bitmap bitmap = BitmapFactory.decodeFile(UserData.fotoKTPFileName, options);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
            imageByte = stream.toByteArray();
        }catch (Exception e){
        }

        try {
                    if (!UserData.fotoKTPFile.getPath().isEmpty() || !UserData.fotoKTPFile.getPath().equals("null")) {
                        // Compressor writes a JPEG of at most 1000x1000 at quality 50 into the
                        // public Pictures directory, and the result replaces UserData.fotoKTPFile,
                        // so the upload sends the compressed copy.
                        UserData.fotoKTPFile = new Compressor.Builder(RegistrationNewActivity.this)
                                .setMaxWidth(1000)
                                .setMaxHeight(1000)
                                .setQuality(50)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_PICTURES).getAbsolutePath())
                                .build()
                                .compressToFile(UserData.fotoKTPFile);

                    }

                } catch (NullPointerException e) {
                    MySnackBar.show(relativeLayoutRegister, "Gagal Mendapatkan File Dari Kamera");
                }

            url_server = "https://op.server.example";
            url_server += "/index.php/api/Register";

            ArrayList<Param> param = new ArrayList<>();

            try {

                // String.valueOf turns a null field into the text "null" rather than leaving the
                // parameter out.
                param.add(new Param("no_ktp", String.valueOf(strKtp)));
                param.add(new Param("nama", String.valueOf(strNama)));
                param.add(new Param("alamat", String.valueOf(strAlamat)));
                param.add(new Param("nohp", String.valueOf(strNoHp)));
                param.add(new Param("kota", String.valueOf(id_Kota)));
                param.add(new Param("imei", String.valueOf(imei)));
                param.add(new Param("android_version", String.valueOf(myVersion)));
                param.add(new Param("device_name", String.valueOf(getDeviceName())));
                param.add(new Param("gcm_id", String.valueOf(UserData.gcmToken)));
                param.add(new Param("foto_ktp", UserData.fotoKTPFile));
                param.add(new Param("nama_aplikasi", RegistrationNewActivity.this.getResources().getString(R.string.app_name)));


                // mnc/mcc are sent only when getGSMCellLocation parsed an operator, and cid/lac
                // only when a GSM cell location was read.
                if(mcc != 0) {
                    param.add(new Param("mnc", mnc));
                    param.add(new Param("mcc", mcc));
                }
                if(!String.valueOf(gsmCellLocation).equals("null")) {
                    param.add(new Param("cid",cid));
                    param.add(new Param("lac",lac));
                }

                for(int i=0;i< param.size();i++) {
                }
            } catch (Exception e) {

            }
            responseString = "";
            httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
                @Override
                public void onFinish(Object o) {
                    // Stores the raw response body, which uploadFile returns to onPostExecute.
                    responseString = o.toString();


                }

                @Override
                public void onError(String message) {

                    // The failure dialog offers retry, which rereads the cell data and starts a
                    // new task, or closes the screen.
                    RegistrationNewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            alertDialogBuilderFailed
                                    .setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                    .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                    .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            alertDialogFailed.dismiss();
                                            RegistrationNewActivity.this.getGSMCellLocation();
                                            new ProcessingRegisterNew().execute();
                                        }
                                    })
                                    .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            alertDialogFailed.cancel();
                                            RegistrationNewActivity.this.finish();
                                        }
                                    });

                            // create alert dialog
                            alertDialogFailed = alertDialogBuilderFailed.create();
                            alertDialogFailed.setCancelable(false);
                            alertDialogFailed.show();
                        }
                    });
                }
            });

            httpRequest.addParameterListParam(param);

            httpRequest.execute();
            return responseString;

        }

        /**
         * Dismisses the loading dialog and parses the result. A positive response saves the
         * profile and opens verification; a negative one shows the server's message.
         */
        @Override
        protected void onPostExecute(String result) {
            dialogLoading.dismiss();
            try {
                final RegistrationRequest registrationRequest = new Gson().fromJson(result, RegistrationRequest.class);
                if (registrationRequest.getResponse()) {

                    // The stored city name is looked up from id_Kota, so name and id match
                    // whichever selection set id_Kota last.
                    UserPref.setRegistered(getBaseContext(), true, strKtp, UserData.gcmID, UserData.gcmToken,
                            strNama, strNoHp, String.valueOf(id_Kota), getNamaKota(),strAlamat,imei,latKota,longKota);

                    Intent intentVerification = new Intent(RegistrationNewActivity.this, VerificationActivity.class);
                    startActivity(intentVerification);
                    finish();
                } else {
                    RegistrationNewActivity.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            MySnackBar.show(relativeLayoutRegister, registrationRequest.getMessage());
                        }
                    });
                }
            } catch (Exception e) {
                // Reached when the result is empty or can't be parsed, since the null object from
                // Gson then fails on getResponse().
                MySnackBar.show(relativeLayoutRegister, "Gagal memproses ke server, silahkan coba lagi. (Error code: #004)");
            }

            super.onPostExecute(result);
        }

    }
}
