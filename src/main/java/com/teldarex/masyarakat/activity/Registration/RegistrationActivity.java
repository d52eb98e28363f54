/*
 * Runs the registration screen and the sign-up upload for new users. onCreate sends a user who is
 * already registered to MainNavigationActivity if verified, or to VerificationActivity if not.
 * Otherwise it builds the form, asks for phone-state permission to read the device ID, and loads
 * the city list into spinnerKota through GetData and httpRequestKotaNew. It also lets the user
 * pick a KTP photo from the camera or the gallery. The sign-up button validates the fields, builds
 * the phone number, reads cell-tower data, then runs ProcessingRegisterNew, which compresses and
 * posts the form and photo. On success it saves the registration through UserPref and opens
 * verification. Both the photo paths and the upload read the static UserData.fotoKTPFileName and
 * fotoKTPFile, and GetData and ProcessingRegisterNew share the single progressDialog field.
 */
package com.teldarex.masyarakat.activity.Registration;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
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
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.teldarex.masyarakat.entity.content.KotaContent;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;

/**
 * Implements OnRequestPermissionsResultCallback so onRequestPermissionsResult receives the
 * READ_PHONE_STATE answer requested in onCreate.
 */
public class RegistrationActivity extends AppCompatActivity implements  ActivityCompat.OnRequestPermissionsResultCallback{

    private ImageView imageFotoKTP;
    private EditText inputNama, inputAlamat, inputKTP, inputHandphone, inputHandphoneArea;
    private RelativeLayout relativeLayoutRegister;
    private Button btnSignUp;
    HttpRequest httpRequest;

    ArrayList<String>daftarKota = new ArrayList<>();
    Spinner spinnerKota;
    ArrayAdapter adapter;
    /**
     * Set by mSubmitForm and read straight after it in the sign-up click handler, so it reflects
     * only the latest validation run.
     */
    boolean allDataFilled = false;
    /**
     * Refreshed by every checkConnection call; the sign-up handler calls checkConnection first so
     * this is current when it is tested.
     */
    private boolean isConnected = false;
    AlertDialog alertDialogFailed, alertDialogFotoKTP;
    AlertDialog.Builder alertDialogBuilderFailed,alertDialogBuilderFotoKTP;


    /**
     * Captured on the UI thread at sign-up time, then read by the upload on the background thread
     * and by UserPref.setRegistered after a successful response.
     */
    private String strKtp, strNama, strAlamat, strNoHp, strDevId;

    /**
     * id_Kota holds the id of the city last selected in spinnerKota. imei is set only when
     * READ_PHONE_STATE is granted; otherwise it stays null and is sent as the text "null".
     */
    String url_server, gotResponse="",id_Kota, myVersion,responseString,imei;
    String latKota, longKota;
    /**
     * Same order as daftarKota, so a spinner position indexes both lists; it stays null until the
     * city request succeeds.
     */
    ArrayList<KotaContent> arrayKota = null;

    /**
     * Static because the static getOutputMediaFile needs a Context to find the external pictures
     * directory; onCreate must assign it before any photo file is created.
     */
    public static Context context = null;

    /**
     * Last photo file created by getOutputMediaFile, returned to the caller and also stored in
     * UserData.fotoKTPFile.
     */
    private static File mediaFile;
    GsmCellLocation gsmCellLocation;
    CellLocation cellLocation;
    /**
     * Filled by getGSMCellLocation. mcc keeps 0 when the operator code could not be parsed, and
     * cid and lac are sent only when a GsmCellLocation was read.
     */
    int lac, cid,mcc,mnc;

    private static final String IMAGE_DIRECTORY_NAME = "GOSIGAP";
    private Uri fileUri; // file url to store image
    /**
     * The only type getOutputMediaFile accepts; any other value makes it return null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Matched in onActivityResult to route the camera result to mPreviewCapturedImage.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * Request code for picking the KTP photo from the gallery.
     */
    private static final int RESULT_LOAD_IMG = 1;
    /**
     * Matched in onRequestPermissionsResult; that method handles no other request code.
     */
    private static final int REQUEST_READ_PHONE_STATE = 0;
    LocationManager locationManager;
    private static final int MY_REQUEST_CODE = 1;


    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    long totalSize = 0;
    ProgressDialog progressDialog = null;
    /**
     * Receives the PNG-encoded, one-eighth-scale photo bytes inside uploadFile.
     */
    byte[] imageByte = new byte[0];
    /**
     * Built in startGCMService; registerGCMReceiver reads this field, so it must run after
     * startGCMService or it registers null.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private boolean isGCMServiceStarted = false;
    MarshMallowPermission cameraMarshMallowPermission;
    /**
     * Used in onCreate to run the OneSignal id lookup one second later on the main thread.
     */
    Handler handler;
    boolean gps_enabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting is started before the layout is inflated, so failures during setup are
        // also captured.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_registration);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView textView=(TextView)toolbar.findViewById(R.id.txtToolbarTitle);
        alertDialogBuilderFailed = new AlertDialog.Builder(this);


        textView.setText("Registrasi");

        // The application context is stored in the static field so getOutputMediaFile can resolve
        // its storage directory without an Activity instance.
        context=getApplicationContext();

        handler = new Handler();

        // After 1000 ms, OneSignal is asked for its ids. A non-null registrationId is cached in
        // UserData and persisted with UserPref.setGCMId. The sign-up handler later reads it back
        // with UserPref.getGcmId and refuses to register while it is null.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
                    @Override
                    public void idsAvailable(String userId, String registrationId) {
                        if (registrationId != null){
                            UserData.gcmToken = registrationId;
                            UserData.gcmID = registrationId;
                            UserPref.setGCMId(registrationId, getBaseContext());
                        }
                    }
                });
            }
        }, 1000);

        locationManager = (LocationManager)getBaseContext().getSystemService(Context.LOCATION_SERVICE);

        // A registered user never sees the form: verified users go to the main screen and
        // unverified ones to verification, and this activity finishes in both cases.
        if (UserPref.getRegistered(getBaseContext())){
            if (UserPref.getVerified(getBaseContext())){

                // The location service is started before the main screen opens, and only for
                // verified users.
                startService(new Intent(this, MyLocationService.class));


                Intent intent = new Intent(RegistrationActivity.this, MainNavigationActivity.class);
                startActivity(intent);
                finish();
            }else {
                Intent intent = new Intent(RegistrationActivity.this, VerificationActivity.class);
                startActivity(intent);
                finish();
            }
        }else {
            // Must be assigned before checkConnection, because its snackbars are anchored on this
            // layout.
            relativeLayoutRegister = (RelativeLayout) findViewById(R.id.relativeLayoutRegister);

            checkConnection();

            // If the permission is missing, it is requested and imei is filled later in
            // onRequestPermissionsResult. If the user denies it, imei stays null.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,new String[]{android.Manifest.permission.READ_PHONE_STATE},REQUEST_READ_PHONE_STATE);
            }else {
                imei = getIMEI(RegistrationActivity.this);
            }

            inputKTP = (EditText)findViewById(R.id.input_ktp);
            inputNama = (EditText)findViewById(R.id.input_nama);
            inputAlamat = (EditText)findViewById(R.id.input_alamat);
            inputHandphoneArea = (EditText)findViewById(R.id.input_phone_area);
            inputHandphone = (EditText)findViewById(R.id.input_phone);

            spinnerKota = (Spinner)findViewById(R.id.spinnerKota);

            TextView textEmail = (TextView)findViewById(R.id.txtKesulitanEmail);
            textEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.email_link)});
                    email.putExtra(Intent.EXTRA_SUBJECT, "Kesulitan aplikasi "+getResources().getString(R.string.app_name));
                    email.putExtra(Intent.EXTRA_TEXT, "Menu: (contoh: registrasi)\nKesulitan: (contoh: cara mengisi foto ktp)");
                    // The message/rfc822 type restricts the chooser to apps that handle email
                    // messages.
                    email.setType("message/rfc822");
                    startActivity(Intent.createChooser(email, "Choose an Email client:"));
                }
            });

            btnSignUp = (Button) findViewById(R.id.button_signup);
            imageFotoKTP = (ImageView)findViewById(R.id.imageFotoKTP);

            // Starts the city-list download; GetData shows a blocking progress dialog until the
            // request listener dismisses it.
            new GetData().execute();

            imageFotoKTP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A new builder is made on every tap, and the created dialog is kept in
                    // alertDialogFotoKTP so the button handlers can dismiss it.
                    alertDialogBuilderFotoKTP = new AlertDialog.Builder(RegistrationActivity.this);
                    alertDialogBuilderFotoKTP.setTitle("Pilih Metode Ambil Gambar")
                            .setMessage("Pilih Media Pengambilan?")
                            .setPositiveButton("Camera", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    // alertDialogFotoKTP is assigned before show(), so it is set
                                    // by the time either button can be pressed.
                                    alertDialogFotoKTP.dismiss();
                                    mCaptureImage();

                                }
                            })
                            .setNegativeButton("Galery", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    alertDialogFotoKTP.dismiss();
                                    choosePic();
                                }
                            });

                    alertDialogFotoKTP = alertDialogBuilderFotoKTP.create();
                    alertDialogFotoKTP.show();


                }
            });

            btnSignUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Connectivity is rechecked on each tap, so a network lost since onResume is
                    // caught before any validation.
                    checkConnection();

                    if (isConnected){

                        // Validation stops at the first empty field, focusing it and showing that
                        // field's message.
                        mSubmitForm(v);

                        if (allDataFilled){

                            strKtp = inputKTP.getText().toString();

                            // A photo counts as present if either fileUri is set by the camera or
                            // gallery path, or UserData.fotoKTPFileName is set by
                            // getOutputMediaFile or a gallery pick.
                            if (fileUri == null && UserData.fotoKTPFileName == null){
                                MySnackBar.show(relativeLayoutRegister,"Harap masukkan foto KTP anda");

                            }else if (String.valueOf(strKtp.charAt(0)).equals("0")){

                                MySnackBar.show(relativeLayoutRegister,"Nomor KTP anda tidak valid. Silahkan cek kembali.");

                            }else {

                                strNama = inputNama.getText().toString();
                                strAlamat = inputAlamat.getText().toString();

                                // Both in-memory ids are reloaded from preferences, replacing
                                // whatever the delayed OneSignal callback set in UserData.
                                UserData.gcmID = UserPref.getGcmId(getBaseContext());
                                UserData.gcmToken = UserPref.getGcmId(getBaseContext());


                                if (UserData.gcmID != null){

                                    myVersion = Build.VERSION.RELEASE;
                                    String strPhone = inputHandphone.getText().toString();

                                    // One leading 0 is dropped before the area code is prefixed.
                                    // For example, area "62" and phone "08123" give "+628123", and
                                    // phone "8123" gives the same result. The area field is not
                                    // validated, so an empty area with phone "8123" gives "+8123".
                                    if (Character.toString(strPhone.charAt(0)).equals("0")){
                                        strPhone = strPhone.substring(1);
                                        strNoHp = "+"+inputHandphoneArea.getText().toString()+strPhone;
                                    }else {
                                        strNoHp = "+"+inputHandphoneArea.getText().toString()+strPhone;
                                    }

                                    // Cell data is read on the UI thread before the task starts,
                                    // so the background upload sees the filled mcc, mnc, cid and
                                    // lac.
                                    getGSMCellLocation();

                                    new ProcessingRegisterNew().execute();

                                }else {

                                    MySnackBar.show(relativeLayoutRegister, "Koneksi Bermasalah. Silahkan coba lagi beberapa saat atau Restart handphone anda");

                                }

                            }

                        }else {
                            MySnackBar.show(relativeLayoutRegister, "Silahkan lengkapi semua data diri anda secara benar.");
                        }

                    }else {
                        MySnackBar.show(relativeLayoutRegister, "Koneksi data tidak aktif. Harap aktifkan data koneksi hp anda");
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

        // Skip opens the main screen without registering and finishes this activity. The item
        // still falls through to super, whose result is returned.
        if (id == R.id.menu_skip){

            Intent intent = new Intent(RegistrationActivity.this, MainNavigationActivity.class);
            startActivity(intent);
            finish();

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rechecks the network on every return to the screen, showing the offline snackbar when
        // there is no active connection.
        checkConnection();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void requestFocus(View view) {
        // The keyboard is forced visible only when the view actually accepted focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Clears allDataFilled first so an earlier successful run cannot carry over. It then checks ID
     * number, name, address and phone in that order; the area code and city are not checked here.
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

    private boolean mValidasi(EditText editText, int messageID, View v) {

        // Text that is only whitespace counts as empty, although the untrimmed text is what gets
        // submitted later.
        if (editText.getText().toString().trim().isEmpty()) {
            requestFocus(editText);
            MySnackBar.show(v, getString(messageID));
            return false;
        }

        return true;
    }

    private boolean checksdk() {

        // True only when SDK_INT equals M (API 23) exactly; every other level, higher or lower,
        // returns false.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.M){

            return true;

        } else {

            return false;

        }
    }



    /**
     * The same receiver is registered for both actions, and onReceive tells them apart by
     * intent.getAction().
     */
    void registerGCMReceiver(){

        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("RegistrationSuccess"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("RegistrationError"));

    }

    /**
     * Builds the broadcast receiver, then checks Google Play services. Only when they are
     * available does it set isGCMServiceStarted and start GCMRegistrationIntentService.
     * Unavailable services produce a toast, plus a system notification when the error is
     * user-recoverable.
     */
    void startGCMService(){

        try{

            mRegistrationBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    // Any exception in the receiver, such as a null action, is swallowed so a bad
                    // broadcast cannot crash the activity.
                    try {

                        if(intent.getAction().equals("RegistrationSuccess")){

                            Log.e("Reg GCM Success", "GCM Token: "+ UserData.gcmToken);

                        }else if(intent.getAction().equals("RegistrationError")){

                            MySnackBar.show(relativeLayoutRegister,"Koneksi data tidak aktif. Harap aktifkan data koneksi hp anda");
                            Log.e("Reg GCM Error", "GCM Token: can't get token");

                        }

                    }catch (Exception e){

                    }
                }
            };

            int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
            if(status != ConnectionResult.SUCCESS) {

                if(GooglePlayServicesUtil.isUserRecoverableError(status)) {

                    Toast.makeText(getApplicationContext(), "Google Play Service is not available", Toast.LENGTH_LONG).show();
                    Log.e("GPLAY","not available");

                    GooglePlayServicesUtil.showErrorNotification(status, getApplicationContext());

                }else {

                    Log.e("GPLAY","not available");

                    Toast.makeText(getApplicationContext(), "This device doesn't support Google Play Service", Toast.LENGTH_LONG).show();
                }
            }else {

                isGCMServiceStarted = true;

                startService(new Intent(this, GCMRegistrationIntentService.class));

            }

        }catch (Exception e){
            Log.e("Reg startGCMService", "Error: "+e.getMessage().toString());
        }

    }

    void startGCMOneSignalService(){

        Log.e("OneSignal","Start GCM OneSignal Service");

        // Sets up OneSignal with a handler that receives this activity and the application context
        // for opened notifications.
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new MyOneSignalNotificationOpenedHandler(this, getApplicationContext()))
                .init();

    }

    private void checkConnection(){

        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager)getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // isConnectedOrConnecting counts a network that is still connecting as connected; no
        // active network gives null, which counts as offline.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()){
            connected = true;
        }else {
            connected = false;
        }

        // The snackbar is shown on every offline check, including onCreate, onResume and each
        // sign-up tap.
        if (!connected){

            isConnected = false;
            MySnackBar.show(relativeLayoutRegister,"Koneksi data tidak aktif, atau jaringan internet handphone anda sedang bermasalah");

        }else {

            isConnected = true;

        }

    }

    /**
     * Prepares the camera capture. On API 23 only, it first calls requestPermissionForCamera, then
     * launches the capture intent straight away without waiting for the permission answer.
     */
    private void mCaptureImage(){

        // Camera permission is requested at runtime on Android M
        if (checksdk()) {
            cameraMarshMallowPermission = new MarshMallowPermission(RegistrationActivity.this);
            cameraMarshMallowPermission.requestPermissionForCamera();
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // untuk untuk simpan foto KTP
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);

        // The path is persisted because fileUri is not kept in the saved instance state. If the
        // activity is recreated while the camera is open, mPreviewCapturedImage falls back to this
        // stored value.
        UserPref.setKTPPhotoPicture(fileUri.getPath(), getBaseContext());
        // With EXTRA_OUTPUT set, the camera writes the full image to this file, which is why the
        // result handler reads the file rather than the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }


    // Pilih Foto dari directory
    private void choosePic(){
        // Opens the system picker on external image content; the result arrives with request code
        // RESULT_LOAD_IMG.
        Intent choosePicture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(choosePicture, RESULT_LOAD_IMG);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // if the result is capturing Image
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // successfully captured the image
                // display it in image view
                mPreviewCapturedImage();
            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getApplicationContext(),
                        "Batal mengambil gambar", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // failed to capture image
                Toast.makeText(getApplicationContext(),
                        "Gagal mengambil gambar", Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (requestCode == RESULT_LOAD_IMG) {

            if (resultCode == RESULT_OK) {

                // The picked content URI is resolved to a file path through the MediaStore DATA
                // column, because the later decode and upload work on plain paths.
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);

                cursor.close();
                // A null path shows a toast and returns before fileUri or UserData change, so an
                // earlier photo choice stays in effect.
                if (picturePath == null) {
                    Toast.makeText(getApplicationContext(),
                            "Sorry! failed to choose image", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // Parsing a plain path such as /storage/x.jpg gives a URI with no scheme whose
                // getPath() is that same path, so the decode below receives the file path.
                fileUri = Uri.parse(picturePath);

                try {

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 8 decodes at one eighth of each dimension, so a 4000×3000 photo
                    // previews as 500×375, about 1/64 of the pixels.
                    options.inSampleSize = 8;

                    final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(),options);
                    imageFotoKTP.setImageBitmap(bitmap);

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                // The gallery path replaces any earlier camera path in UserData, so the upload
                // sends the most recent choice.
                UserData.fotoKTPFileName = picturePath;
                UserData.fotoKTPFile = new File(UserData.fotoKTPFileName);

            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled choose image
                Toast.makeText(getApplicationContext(),
                        "User canceled choose image", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // failed to choose image
                Toast.makeText(getApplicationContext(),
                        "Sorry! failed to choose image", Toast.LENGTH_SHORT)
                        .show();
            }

        }
    }

    /**
     * Decodes the full-size image from a content URI through the ContentResolver and shows it in
     * the KTP image view; an unopenable URI shows a toast instead.
     */
    public void getImage(Uri uri) {
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver()
                    .openInputStream(uri));
            imageFotoKTP.setImageBitmap(bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to open image", Toast.LENGTH_LONG)
                    .show();
        }
    }


    /**
     * Creating file uri to store image
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * returning image
     */
    private static File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(

                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // mkdirs creates any missing parent folders too; on failure the error is logged and
            // null is returned.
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
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_KTP_" + timeStamp + ".jpg");

            // The stored name is built from the same parts as mediaFile's path, so the name and
            // the File always point to the same place.
            UserData.fotoKTPFileName = mediaStorageDir.getPath() + File.separator+ "IMG_KTP_" + timeStamp + ".jpg";
            UserData.fotoKTPFile = mediaFile;

        } else {
            return null;
        }

        return mediaFile;

    }
    /**
     * Shows the captured photo at one-eighth scale. When fileUri is null, the path comes from
     * UserPref, using the current UserData name as the default. Otherwise the path comes from
     * fileUri.
     */
    private void mPreviewCapturedImage() {

        if (fileUri == null){

            Log.e("Register", "File uri ketika null :"+UserData.fotoKTPFileName);
            UserData.fotoKTPFileName = UserPref.getKTPPhotoPicture(getBaseContext(), UserData.fotoKTPFileName);

            try {

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;

                final Bitmap bitmap = BitmapFactory.decodeFile(UserData.fotoKTPFileName,options);
                imageFotoKTP.setImageBitmap(bitmap);

            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }else {

            Log.e("Register", "File uri :"+fileUri.getPath());

            try {

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;

                final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(),options);
                imageFotoKTP.setImageBitmap(bitmap);

            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Fetches the city list with a GET request. The JSON is parsed with Gson into KotaRequest; on
     * success it fills arrayKota and daftarKota and binds the spinner on the UI thread. Errors
     * open a retry dialog. It is called from GetData.doInBackground, whose onPreExecute created
     * the progressDialog dismissed here.
     */
    public void httpRequestKotaNew(){

        url_server = "https://api.service.example";
        url_server +="/index.php/api/kota";
        httpRequest = new HttpRequest(true, url_server, RequesMode.Get, new RequestListener() {

            @Override
            public void onFinish(Object result) {
                // The dialog is dismissed before parsing, so it closes even when parsing throws.
                progressDialog.dismiss();

                try{
                    String stringHasil = result.toString();

                    KotaRequest kotaRequest = new Gson().fromJson(stringHasil,KotaRequest.class);

                    // When the response reports failure, nothing is added and no message is shown,
                    // leaving the spinner empty.
                    if (kotaRequest.getSuccess()){

                        arrayKota = (ArrayList<KotaContent>)kotaRequest.getKotaContent();

                        // Names are appended in response order, matching arrayKota, so a spinner
                        // position maps to the same city in both lists.
                        for (int i = 0; i < kotaRequest.getKotaContent().size(); i++) {
                            KotaContent kotaContent = kotaRequest.getKotaContent().get(i);
                            daftarKota.add(kotaContent.getNama());
                        }
                        // The adapter and listener are attached through runOnUiThread, so the
                        // spinner is touched on the main thread whichever thread delivers
                        // onFinish.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                ArrayAdapter adapter = new ArrayAdapter(RegistrationActivity.this, android.R.layout.simple_spinner_dropdown_item, daftarKota);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                spinnerKota.setAdapter(adapter);

                                spinnerKota.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                        // The selected position indexes the response's own list,
                                        // and id_Kota receives that city's id for the registration
                                        // request.
                                        KotaContent kotaContent = kotaRequest.getKotaContent().get(position);
                                        id_Kota = kotaContent.getId();

                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });

                            }
                        });

                    }


                }catch (Exception ex){
                    // Any exception while parsing or binding, such as malformed JSON, ends in this
                    // snackbar with code #003.
                    MySnackBar.show(relativeLayoutRegister, "Gagal terhubung ke server. Silahkan coba lagi. (Error code: #003)");
                }

            }

            @Override
            public void onError(String error) {

                // Both paths record the failure and close the progress dialog before the retry
                // dialog is built on the UI thread.
                gotResponse = "HTTP Request Failure";
                progressDialog.dismiss();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        alertDialogBuilderFailed
                                .setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        alertDialogFailed.cancel();

                                        // Retry runs GetData again, which creates and shows a new
                                        // progress dialog before repeating the request.
                                        new GetData().execute();

                                    }
                                })
                                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        alertDialogFailed.cancel();
                                        // Declining the retry closes the registration screen
                                        // entirely.
                                        finish();

                                    }
                                });

                        alertDialogFailed = alertDialogBuilderFailed.create();
                        // Not cancelable, so the user must pick retry or exit and cannot return to
                        // a form with no city list.
                        alertDialogFailed.setCancelable(false);
                        alertDialogFailed.show();

                    }
                });

            }

        });

        httpRequest.execute();

    }

    /**
     * Creates and shows the shared progressDialog before the request starts; the request
     * listener dismisses it on both success and error.
     */
    private class GetData extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(RegistrationActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Mengambil data. Mohon tunggu.");
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(String... params) {

            // Runs the request from the worker thread; doInBackground returns as soon as
            // httpRequestKotaNew returns, and the listener handles the outcome.
            httpRequestKotaNew();

            return null;
        }

    }

    /**
     * Posts the registration. onPreExecute shows a horizontal progress dialog scaled 0 to 100.
     * doInBackground runs uploadFile on a worker thread. onPostExecute parses the returned text
     * and either saves the registration and opens verification, or shows the server's message.
     */
    private class ProcessingRegisterNew extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(RegistrationActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Memproses Register. Mohon tunggu.");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // setting progress percentage
            progressDialog.setProgress(progress[0]);
        }

        @Override
        protected String doInBackground(Void... params) {
            // The string returned here is what onPostExecute receives and parses as a
            // RegistrationRequest.
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {

            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;

                // The decode and PNG encode are wrapped so any failure is swallowed. For example,
                // a null fotoKTPFileName makes decodeFile return null and compress throw, leaving
                // imageByte unchanged.
                final Bitmap bitmap = BitmapFactory.decodeFile(UserData.fotoKTPFileName,options);
                ByteArrayOutputStream outstr = new ByteArrayOutputStream();

                // PNG is lossless, so Android ignores the quality argument of 80 here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, outstr);

                imageByte = outstr.toByteArray();

            }catch (Exception e){

            }

            // Compress the KTP photo before uploading
            UserData.fotoKTPFile = new Compressor.Builder(RegistrationActivity.this)
                    .setMaxWidth(1000)
                    .setMaxHeight(1000)
                    .setQuality(50)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES).getAbsolutePath())
                    .build()
                    .compressToFile(UserData.fotoKTPFile);

            url_server = "https://api.service.example";
            url_server +="/index.php/api/Register";
            ArrayList<Param> nameValuePairs = new ArrayList<Param>();

            try {
                // String.valueOf turns a null field into the text "null", so a missing value such
                // as an unset imei or city id is sent as that text.
                nameValuePairs.add(new Param("no_ktp",String.valueOf(strKtp)));
                nameValuePairs.add(new Param("nama",String.valueOf(strNama)));
                nameValuePairs.add(new Param("alamat",String.valueOf(strAlamat)));
                nameValuePairs.add(new Param("nohp",String.valueOf(strNoHp)));
                nameValuePairs.add(new Param("kota",String.valueOf(id_Kota)));
                nameValuePairs.add(new Param("imei",String.valueOf(imei)));
                nameValuePairs.add(new Param("android_version",String.valueOf(myVersion)));
                nameValuePairs.add(new Param("device_name",String.valueOf(getDeviceName())));
                nameValuePairs.add(new Param("gcm_id",String.valueOf(UserData.gcmToken)));

                // The photo goes in as a File parameter alongside the text fields.
                nameValuePairs.add(new Param("foto_ktp",UserData.fotoKTPFile));

                nameValuePairs.add(new Param("nama_aplikasi",getResources().getString(R.string.app_name)));


                // mnc and mcc are ints; mcc holds 0 when getGSMCellLocation did not set them.
                if (mcc != 0){

                    // mnc and mcc are sent as ints, and only when a non-zero mcc was parsed.
                    nameValuePairs.add(new Param("mnc",mnc));
                    nameValuePairs.add(new Param("mcc",mcc));

                }

                // String.valueOf of a null reference gives "null", so this is a non-null test; cid
                // and lac are sent only when a GSM cell location was read.
                if (!String.valueOf(gsmCellLocation).equals("null")){

                    nameValuePairs.add(new Param("cid",cid));
                    nameValuePairs.add(new Param("lac",lac));

                }

                for (int i = 0; i < nameValuePairs.size(); i++) {
                }


            } catch(Exception pex){
            }


            // Making server call
            responseString = "";
            // responseString is reset before the call, and onFinish overwrites it with the
            // server's reply text.
            httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {

                @Override
                public void onFinish(Object result) {

                    String stringHasil = result.toString();
                    responseString = stringHasil;
                }

                @Override
                public void onError(String error) {

                    // On failure, a non-cancelable retry dialog is shown on the UI thread. Retry
                    // rereads the cell data and starts a fresh ProcessingRegisterNew; declining
                    // finishes the activity.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            alertDialogBuilderFailed
                                    .setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                    .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                    .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            alertDialogFailed.dismiss();

                                            // Cell data is read again before the retry, so the new
                                            // task sends current values.
                                            getGSMCellLocation();
                                            new ProcessingRegisterNew().execute();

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
            httpRequest.addParameterListParam(nameValuePairs);
            httpRequest.execute();

            // Returns responseString as it stands when execute() returns. If it is still empty,
            // Gson parses it to null and onPostExecute reaches its catch, showing error #004.
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {

            // The dialog is dismissed before parsing, so it closes on every path.
            progressDialog.dismiss();

            try{

                final RegistrationRequest registrationRequest = new Gson().fromJson(result,RegistrationRequest.class);

                if (registrationRequest.getResponse()){


                    // Persists the registration, with the city name taken from arrayKota at the
                    // spinner's current position, then replaces this screen with verification.
                    UserPref.setRegistered(getBaseContext(), true,
                            strKtp, UserData.gcmID, UserData.gcmToken, strNama, strNoHp, String.valueOf(id_Kota), arrayKota.get(spinnerKota.getSelectedItemPosition()).getNama(),strAlamat, imei, latKota, longKota);


                    Intent intent = new Intent(RegistrationActivity.this, VerificationActivity.class);
                    startActivity(intent);
                    finish();

                }else {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MySnackBar.show(relativeLayoutRegister, registrationRequest.getMessage());
                        }
                    });
                }

            }catch (Exception ex){

                // Any parse error or missing field ends here with code #004, and the user stays on
                // the form.
                MySnackBar.show(relativeLayoutRegister, "Gagal memproses ke server, silahkan coba lagi. (Error code: #004)");

            }

            super.onPostExecute(result);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only READ_PHONE_STATE is handled. An empty grant array, which happens when the request
        // is interrupted, counts as denied.
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imei = getIMEI(RegistrationActivity.this);
                }
                break;
        }
    }

    /**
     * Returns TelephonyManager.getDeviceId for the given activity; it needs READ_PHONE_STATE,
     * which is why it is called only once that permission is known to be granted.
     */
    public  String getIMEI(Activity activity) {
        TelephonyManager telephonyManager = (TelephonyManager) activity
                .getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    /**
     * Opens the location-settings dialog when GPS is off, otherwise starts MyLocationService. Any
     * exception from the provider check is swallowed.
     */
    private void checkGPS(){

        try{

            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (!gps_enabled) {
                showSettingsAlert(getBaseContext(),"Location");
            } else {
                startService(new Intent(this, MyLocationService.class));
            }

        }catch (Exception e){

        }

    }

    /**
     * "Location" builds a dialog that opens the system location settings. Any other string targets
     * the phone app's network settings component. The dialog has only a Settings button and cannot
     * be dismissed by back or by tapping outside.
     */
    public void showSettingsAlert(Context context, String str) {

        Intent panggil = null;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        if(str.equals("Location")) {
            alertDialog.setTitle(getResources().getString(R.string.dialog_gps_title));
            panggil = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            alertDialog.setMessage(getResources().getString(R.string.dialog_gps_message));
        } else {
            alertDialog.setTitle("Network Disabled");
            panggil = new Intent(Intent.ACTION_MAIN);
            ComponentName cn = new ComponentName("com.android.phone",
                    "com.android.phone.NetworkSetting");
            panggil.setComponent(cn);
            alertDialog.setMessage("Network data is not enabled. Please set it active on setting menu.");
        }
        // The intent is copied to a final local so the anonymous click listener can capture it.
        final Intent finalPanggil = panggil;
        // On pressing Settings button
        alertDialog.setPositiveButton("Settings",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(finalPanggil);

                    }
                });

        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Joins manufacturer and model unless the model already begins with the manufacturer. For
     * example, "acme" with "x1" gives "Acme x1", while model "acme x1" gives "Acme X1". startsWith
     * is case-sensitive, so "Acme" with "acme x1" gives "Acme acme x1".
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

    /**
     * Uppercases the first letter of the string and the first letter after each whitespace
     * character; non-letters before that letter keep the flag set. For example, "ab cd" gives "Ab
     * Cd" and "1x" gives "1X". Null or empty input is returned unchanged.
     */
    private static String capitalize(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;

        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }

        return phrase;
    }

    /**
     * Reads operator and cell-tower data into the mcc, mnc, cid, lac, cellLocation and
     * gsmCellLocation fields for the upload. Any exception is swallowed, and fields not yet
     * reached keep their earlier values.
     */
    void getGSMCellLocation(){

        try{

            TelephonyManager telephonyManager = ((TelephonyManager)
                    getSystemService(Context.TELEPHONY_SERVICE));
            // Get the network operator - MCC-MNC
            String networkOperator = telephonyManager.getNetworkOperator();

            // The operator string is split as the first three digits for MCC and the rest for MNC,
            // so "51010" gives mcc 510 and mnc 10. An empty string, as with no SIM, throws here
            // and leaves all fields unchanged.
            mcc = Integer.parseInt(networkOperator.substring(0, 3));
            mnc = Integer.parseInt(networkOperator.substring(3));

            // Get the Cell Location ...
            cellLocation = telephonyManager.getCellLocation();
            Log.e("cell location", String.valueOf(cellLocation));

            Log.e("operator", String.valueOf(networkOperator));
            Log.e("mcc", String.valueOf(mcc));
            Log.e("mnc", String.valueOf(mnc));

            int phoneType = telephonyManager.getPhoneType();
            Log.e("get phone type", String.valueOf(phoneType));

            // The cast succeeds only for GSM-type locations; any other type throws
            // ClassCastException, caught below, leaving cid and lac as before.
            gsmCellLocation = (GsmCellLocation) telephonyManager.getCellLocation();

            Log.e("gsmCellLocation", String.valueOf(gsmCellLocation));

            // Same null test as in uploadFile; cid and lac are copied only from a real GSM
            // location.
            if (!String.valueOf(gsmCellLocation).equals("null")){

                cid = gsmCellLocation.getCid();
                lac = gsmCellLocation.getLac();

                Log.e("cid", String.valueOf(gsmCellLocation.getCid()));
                Log.e("lac", String.valueOf(gsmCellLocation.getLac()));
                Log.e("psc", String.valueOf(gsmCellLocation.getPsc()));

            }

        }catch (Exception e){

        }
    }


}
