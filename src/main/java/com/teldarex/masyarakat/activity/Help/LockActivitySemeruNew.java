/*
 * Holds the user on a locked screen after a panic alert and keeps sending the alert until the
 * server accepts it. onCreate first routes by the stored lock flags: to login when nothing is
 * locked, to HelpKantorTerdekatActivity when an office list is stored or the nearest-office lock
 * is set, and otherwise it registers local broadcast receivers and starts MyLocationService. Each
 * "panicbutton-event" broadcast updates the coordinates, refreshes the area and postal code in
 * UserData, and posts the alert through ProcessHelpNew while it is unconfirmed; onResume does the
 * same. The reply stores the unlock code and police estimate in UserPref and sets the LockingPref
 * flags, and an out-of-town reply hands over to the nearest-office screen. ProcessUnlockNew and
 * the "unlocked-success" broadcast both leave for MainNavigationActivity.
 */
package com.teldarex.masyarakat.activity.Help;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.onesignal.OneSignal;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.MainNavigationActivity;
import com.teldarex.masyarakat.activity.Registration.LoginNewActivity;
import com.teldarex.masyarakat.customview.MyLoadingDialog;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.request.Help.HelpRequest;
import com.teldarex.masyarakat.entity.request.Help.HelpRequestEstimasi;
import com.teldarex.masyarakat.entity.request.JSONBiasaRequest;
import com.teldarex.masyarakat.service.MyLocationService;
import com.teldarex.masyarakat.service.OneSignal.MyOneSignalNotificationOpenedHandler;
import com.teldarex.masyarakat.utils.LockingPref;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;
import com.teldarex.masyarakat.utils.database.DatabaseHelper;

import id.zelory.compressor.Compressor;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

/**
 * The tab listener callbacks have empty bodies; the activity's work runs through the lifecycle
 * methods, three local broadcast receivers and the AsyncTask subclasses below.
 */
public class LockActivitySemeruNew extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    /**
     * Sent as "akurasi" with each help request. It starts from the launch intent, where a missing
     * extra gives 0.01, and each panic-button broadcast replaces it, where a missing extra gives
     * 2000.
     */
    double accuracy = 0;

    /**
     * Holds the most recent request of any task; each sendHttp replaces it before calling execute.
     */
    HttpRequest httpRequest;
    OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Shared by every request task: sendHttp resets it to empty, onFinish fills it, and
     * doInBackground returns whatever it holds once execute returns, so an empty string means no
     * reply was recorded.
     */
    String responseString;
    /**
     * Rebuilt from the fixed base plus an endpoint path at the start of each sendHttp, so its
     * value depends on which task ran last.
     */
    String url_server = "";

    /**
     * Progress strip for the unconfirmed alert: onResume shows it while the help is unsent, and a
     * confirmed in-town reply hides it. rlUnlock is the anchor view for every snackbar here.
     */
    LinearLayout layoutProgressKirim;
    RelativeLayout rlUnlock;

    AlertDialog.Builder alertDialogBuilderLoading;
    /**
     * Loading dialog for the description and unlock tasks; txtLoading is its message view, looked
     * up once in onCreate, so the dialog must exist before either task starts.
     */
    Dialog dialogLoading;
    TextView txtLoading;

    /**
     * Set before the camera starts and read back in mPreviewCapturedImage; a gallery pick replaces
     * it with a Uri parsed from a plain file path.
     */
    private Uri fileUri; // file url to store image

    public static Context context;
    /**
     * Request codes for onActivityResult: 100 for the camera and RESULT_LOAD_IMG, which is 1, for
     * the gallery pick, so the two results stay apart.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * Replaced by GeocodeAsyncTask.onPreExecute each time that task starts and dismissed in its
     * onPostExecute.
     */
    ProgressDialog progressDialog;

    /**
     * Built from the launch intent's coordinates only on the onCreate branch that stays on this
     * screen; it stays null on both redirect branches.
     */
    LatLng latLng;
    DatabaseHelper databaseHelper;

    TextView textKodeBantuan;
    TextView textStatusBantuan;
    TextView textEstimasiPolisi;

    /**
     * Subfolder name for captured images, also used as the log tag when that folder cannot be
     * created.
     */
    private static final String IMAGE_DIRECTORY_NAME = "Keterangan Panic Button";
    private static final int RESULT_LOAD_IMG = 1;
    private Bitmap bitmap;
    /**
     * Static, and set as a side effect of getOutputMediaFile. ProcessKeteranganNew compresses and
     * uploads fileFotoKeterangan, so a capture must have produced a file before that task runs.
     */
    private static File fileFotoKeterangan;
    private static String fileNameFotoKeterangan;
    private static File GambarKeterangan;

    /**
     * Filled by getGSMCellLocation and sent with each help request. mcc stays 0 until an operator
     * code has been parsed, and cid and lac keep their last values when a later read fails.
     */
    CellLocation cellLocation;
    GsmCellLocation gsmCellLocation;
    int lac;
    int cid;

    int mcc,mnc;

    Handler handler;

    String mode;

    /**
     * Description text posted as "keterangan" by ProcessKeteranganNew; String.valueOf turns a null
     * value into the text "null".
     */
    String inputKeterangan;

    String gotResponse = "";


    long lastSend = 0;

    /**
     * Becomes true on the first reply that parses to a non-null object and is not reset anywhere
     * in this class. It gates both the one-time clearing of the stored unlock code and the sends
     * that the receiver starts.
     */
    boolean Sended = false;

    /**
     * Counts ProcessHelpNew tasks between onPreExecute and onPostExecute. Both callbacks run on
     * the main thread, as does the receiver that reads it, so the counter needs no locking.
     */
    int helpInFlight = 0;

    long totalSize = 0;
    byte[] imageByte = new byte[0];

    ImageButton ImageBantuan110;
    Button ButtonBantuan110;

    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.fragment_animasi_bantuan);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        ImageButton btnQR = (ImageButton) toolbar.findViewById(R.id.btn_qr);
        toolbarTitle.setText("TERKUNCI");
        btnQR.setVisibility(View.VISIBLE);

        alertDialogBuilderLoading = new AlertDialog.Builder(this);
        dialogLoading = new MyLoadingDialog(this, R.layout.dialog_loading);
        txtLoading = (TextView) dialogLoading.findViewById(R.id.txtLoadingMessage);

        // Routes by the stored flags. finish does not return, so on both redirect branches the
        // rest of onCreate still runs: views, listeners, the database and OneSignal are set up,
        // while no receiver is registered and latLng stays null.
        if (!LockingPref.getLock(getBaseContext()) && !LockingPref.getLockedKantorTerdekat(getBaseContext())) {
            startActivity(new Intent(getApplicationContext(), LoginNewActivity.class));
            finish();
        }else if(LockingPref.getLock(getBaseContext()) && !String.valueOf(UserPref.getHelpJSONDaftarKantor(getBaseContext())).toString().equals("null") || LockingPref.getLock(getBaseContext()) && LockingPref.getLockedKantorTerdekat(getBaseContext())){
            startActivity(new Intent(LockActivitySemeruNew.this, HelpKantorTerdekatActivity.class));
            finish();
        } else {

            // Registered only on this branch. onDestroy unregisters all three receivers whichever
            // branch ran, and LocalBroadcastManager returns quietly for a receiver it does not
            // hold.
            LocalBroadcastManager.getInstance(this).registerReceiver(UnlockedBroadcastReceiver,
                    new IntentFilter("unlocked-success"));


            startService(new Intent(this, MyLocationService.class));

            // Registered through getBaseContext, but LocalBroadcastManager.getInstance keeps one
            // instance per application, so the unregister call made with this in onDestroy removes
            // this same registration.
            LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(
                    DapatLokasiBroadcastReceiver, new IntentFilter("dapatlokasi"));

            LocalBroadcastManager.getInstance(this).registerReceiver(MyBroadcastReceiver, new IntentFilter("panicbutton-event"));

            // Starting coordinates from the intent that opened this screen, where a missing extra
            // gives 0.01. The help request sends UserData.latitude and UserData.longitude, not
            // these fields.
            latitude= getIntent().getDoubleExtra("lat",0.01);
            longitude = getIntent().getDoubleExtra("lon",0.01);
            accuracy = getIntent().getDoubleExtra("accuracy",0.01);
            latLng = new LatLng(latitude, longitude);
        }

        // The static getOutputMediaFile reads this context, so image capture must not start before
        // this assignment. It holds the application context, so no activity is kept.
        context = getApplicationContext();

        // createDataBase is called only when checkDataBase reports false; an IOException there is
        // swallowed and startup goes on.
        databaseHelper = new DatabaseHelper(getBaseContext());

        if (!databaseHelper.checkDataBase()) {
            try {
                databaseHelper.createDataBase();
            } catch (IOException io) {
            }
        }

        progressDialog = new ProgressDialog(LockActivitySemeruNew.this);

        rlUnlock = (RelativeLayout) findViewById(R.id.rlLockNew);
        layoutProgressKirim = (LinearLayout) findViewById(R.id.layoutProgressMengirimNew);

       textKodeBantuan = (TextView) findViewById(R.id.textKodeBantuan);

        textStatusBantuan = (TextView) findViewById(R.id.textStatusBantuan);
        textEstimasiPolisi = (TextView) findViewById(R.id.textEstimasiPolisi);

        ButtonBantuan110 = (Button) findViewById(R.id.BtnCall110Bantuan);
        ImageBantuan110 = (ImageButton) findViewById(R.id.ImgBtnCallBantuan);


        // The text button and the image button below run the same call logic for 110.
        ButtonBantuan110.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without CALL_PHONE the dialer opens with the number instead. No permission
                // request is made here.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + String.valueOf("110")));
                if (ActivityCompat.checkSelfPermission(LockActivitySemeruNew.this.getBaseContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(Intent.ACTION_DIAL, callIntent.getData()));
                    return;
                }
                startActivity(callIntent);
            }
        });

        ImageBantuan110.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + String.valueOf("110")));
                if (ActivityCompat.checkSelfPermission(LockActivitySemeruNew.this.getBaseContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(Intent.ACTION_DIAL, callIntent.getData()));
                    return;
                }
                startActivity(callIntent);
            }
        });

       // Reads the operator and cell ids once at startup so the first help request can include
       // them; a failed help request reads them again.
       getGSMCellLocation();
        handler = new Handler();
        // Initialises OneSignal with this activity's notification-opened handler each time
        // onCreate runs.
        startGCMOneSignalService();

        // The QR button opens QRScanLockActivity on top of this screen, which stays open
        // underneath it.
        btnQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LockActivitySemeruNew.this, QRScanLockActivity.class));
            }
        });
    }


    /*Camera Save image*/


    private void mCaptureImage() {

        // The camera app writes the full-size photo to fileUri, so it must be set before the
        // intent starts. getOutputMediaFileUri also records the target in the static photo fields
        // that ProcessKeteranganNew reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // start the image capture Intent
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);

    }

    /**
     * Opens the gallery picker; its result comes back to onActivityResult under RESULT_LOAD_IMG.
     */
    private void choosePic() {
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(i, RESULT_LOAD_IMG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches by request code; any other code falls through with no action.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            // On success the photo is already in the file behind fileUri, so only the preview
            // decode runs.
            if (resultCode == RESULT_OK) {
                // successfully captured the image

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
                // Resolves the picked content Uri to a file path through the MediaStore DATA
                // column, taking the first row and closing the cursor before the path is used.
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();
                // fileUri now holds a plain path rather than a content Uri, and getPath returns
                // that same path for the decode below.
                fileUri = Uri.parse(picturePath);
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 8 decodes at one eighth of each side, so a 4000 by 3000 image
                    // becomes 500 by 375 in memory.
                    options.inSampleSize = 8;
                    BitmapFactory.decodeFile(fileUri.getPath(), options);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                // The picked path is also stored in UserData's photo fields, which
                // mPreviewCapturedImage falls back to when fileUri is null.
                UserData.fotoKTPFileName = picturePath;
                UserData.fotoKTPFile = new File(picturePath);


            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled image selection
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
     * The decoded bitmap is not kept; a Uri whose stream cannot be opened is reported by a long
     * toast.
     */
    public void getImage(Uri uri) {
        try {
            BitmapFactory.decodeStream(getContentResolver()
                    .openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to open image", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Creating file uri to store image
     */
    public Uri getOutputMediaFileUri(int type) {
        // Wraps getOutputMediaFile, which returns null when the folder cannot be created or the
        // type is not MEDIA_TYPE_IMAGE.
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Returns the output file for a captured image
     */
    private static File getOutputMediaFile(int type) {

        // App-specific external pictures directory
        File mediaStorageDir = new File(
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // When mkdirs fails there is no folder, so null is returned and the static photo
            // fields keep their earlier values.
            if (!mediaStorageDir.mkdirs()) {
                Log.e(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        // Only MEDIA_TYPE_IMAGE gets a file. Example name: IMG_KTP_yyyyMMdd_HHmmss.jpg inside
        // "Keterangan Panic Button" under the app's external Pictures folder, so two captures in
        // the same second map to the same file.
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_KTP_" + timeStamp + ".jpg");
            // The static name and file are set here as a side effect, so each call replaces the
            // photo that ProcessKeteranganNew will upload.
            fileNameFotoKeterangan = mediaStorageDir.getPath() + File.separator
                    + "IMG_KTP_" + timeStamp + ".jpg";

            fileFotoKeterangan = mediaFile;
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Decodes the captured image at a reduced sample size
     */
    private void mPreviewCapturedImage() {
        // With no fileUri, the path last stored in UserData.fotoKTPFileName is decoded instead,
        // again at one eighth scale.
        if (fileUri == null) {
            Log.e("Register", "File uri ketika null :" + UserData.fotoKTPFileName);

            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                BitmapFactory.decodeFile(UserData.fotoKTPFileName, options);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }


        } else {
            Log.e("Register", "File uri :" + fileUri.getPath());
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                BitmapFactory.decodeFile(fileUri.getPath(), options);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }
    }

    /*End of camera save image*/

    private BroadcastReceiver mRegistrationBroadcastReceiver;

    /**
     * The same receiver field is registered for both registration actions, so it is called for
     * either one.
     */
    void registerGCMReceiver() {
        LocalBroadcastManager.getInstance(LockActivitySemeruNew.this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("RegistrationSuccess"));
        LocalBroadcastManager.getInstance(LockActivitySemeruNew.this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("RegistrationError"));
    }

    private boolean isGCMServiceStarted = false;

    /**
     * Builds the OneSignal setup with a handler that receives both this activity and the
     * application context, then calls init.
     */
    void startGCMOneSignalService() {
        OneSignal.startInit(LockActivitySemeruNew.this)
                .setNotificationOpenedHandler(new MyOneSignalNotificationOpenedHandler(this, getApplicationContext()))
                .init();
    }

    /**
     * On "unlocked-success" it opens the main screen and closes this one, the same end screen as
     * ProcessUnlockNew, without clearing any lock flag here.
     */
    private BroadcastReceiver UnlockedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startActivity(new Intent(LockActivitySemeruNew.this, MainNavigationActivity.class));
            finish();
        }
    };



    /**
     * Written by the panic-button receiver from its broadcast extras; the help request itself
     * sends UserData.latitude and UserData.longitude.
     */
    double latitude, longitude;
    /**
     * Registered in onCreate and unregistered in onDestroy; its body is empty, so "dapatlokasi"
     * broadcasts change nothing here.
     */
    private BroadcastReceiver DapatLokasiBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };

    /**
     * Main driver of the alert: each "panicbutton-event" broadcast refreshes the location data
     * and, while the help is unconfirmed, sends it again.
     */
    private BroadcastReceiver MyBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Extract data included in the Intent
            latitude = intent.getDoubleExtra("latitude",0.01);
            longitude = intent.getDoubleExtra("longitude",0.01);
            // A missing accuracy extra gives 2000, while missing coordinates give 0.01.
            accuracy = intent.getDoubleExtra("accuracy",2000);

            mode = intent.getStringExtra("mode");

            // getGeoLocation runs on a background thread and GeocodeAsyncTask repeats it. Both
            // write UserData.address and UserData.kodepos.
            getGeoLocationInBackground();
            // getGeoLocationInBackground, this task and ProcessHelpNew below all run on
            // AsyncTask's default serial executor, so the help request's background work starts
            // after both lookups and sends the postal code they set.
            new GeocodeAsyncTask().execute();



            // A nearest-office lock ends this screen at once, but finish does not return, so the
            // send check below still runs for this broadcast.
            if (LockingPref.getLockedKantorTerdekat(getBaseContext())) {
                Intent i = new Intent(LockActivitySemeruNew.this, HelpKantorTerdekatActivity.class);
                startActivity(i);
                finish();
            }
            // Sends only while the help is unconfirmed and UserData.latitude is set;
            // String.valueOf gives "null" for a null value.
            if (!UserPref.getHelpTerkirimStatus(getBaseContext()) && !String.valueOf(UserData.latitude).equals("null")) {
                Log.e("ProcessHelp", "From broadcast receiver");
                // Sended becomes true only in ProcessHelpNew.onPostExecute. Broadcasts that arrive
                // while a request is still in flight start none.
                if (!Sended && helpInFlight == 0) {
                    new ProcessHelpNew().execute(UserPref.getNoKtp(getBaseContext()));
                }
            }
        }
    };




    @Override
    protected void onResume() {
        super.onResume();
        // On resume the nearest-office lock takes precedence over everything else.
        if (LockingPref.getLockedKantorTerdekat(getBaseContext())) {
            Intent i = new Intent(LockActivitySemeruNew.this, HelpKantorTerdekatActivity.class);
            startActivity(i);
            finish();
        } else if (!LockingPref.getLockedKantorTerdekat(getBaseContext()) && LockingPref.getLock(getBaseContext())) {
            textKodeBantuan.setVisibility(View.VISIBLE);
            textKodeBantuan.setText("KODE BANTUAN: " + UserPref.getKodeUnlock(getBaseContext()));
            textStatusBantuan.setText("BANTUAN DIKIRIM");
            textEstimasiPolisi.setText("POLISI TERDEKAT AKAN DATANG DALAM WAKTU " + UserPref.getEstimated(getBaseContext()) + " MENIT");

            // Each resume while the help is unconfirmed shows the progress strip, refreshes the
            // geocode and sends again, without the Sended and helpInFlight checks that the
            // receiver applies.
            if (!UserPref.getHelpTerkirimStatus(getBaseContext())) {
                layoutProgressKirim.setVisibility(View.VISIBLE);
                Log.e("status terkirim","status terkirim "+ String.valueOf(UserPref.getHelpTerkirimStatus(getBaseContext())));
                getGeoLocationInBackground();
                if (!String.valueOf(UserData.latitude).equals("null")) {
                    new ProcessHelpNew().execute(UserPref.getNoKtp(getBaseContext()));
                }




        }else if (LockingPref.getLockedKantorTerdekat(getBaseContext())) {
                Intent i = new Intent(LockActivitySemeruNew.this, HelpKantorTerdekatActivity.class);
                startActivity(i);
                finish();
            } else {
                // Once the help is confirmed, the progress strip stays hidden.
                layoutProgressKirim.setVisibility(View.GONE);
            }

        }
    }


    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(UnlockedBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(DapatLokasiBroadcastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(MyBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Runs getGeoLocation on AsyncTask's serial executor, so it queues behind any AsyncTask
     * already running in the process.
     */
    private void getGeoLocationInBackground() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                getGeoLocation();
            }
        });
    }

    /**
     * Reads the sticky battery broadcast without a receiver and returns level over scale as a
     * percentage. Example: level 45 of scale 100 gives 45.0, level 3 of scale 4 gives 75.0, and a
     * missing extra gives 50.0.
     */
    public float getBatteryLevel() {
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level == -1 || scale == -1) {
            return 50.0f;
        }
        return ((float) level / (float) scale) * 100.0f;
    }


    /**
     * Red background with white, centred text, shown for a wrong unlock code. The text view is
     * found by the support library's snackbar_text id.
     */
    void showSnackBar(View view, String message) {
        Snackbar snackbar = Snackbar
                .make(view, message, Snackbar.LENGTH_LONG);

        snackbar.getView().setBackgroundColor(Color.parseColor("#ee4b5e"));
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setGravity(Gravity.CENTER);
        snackbar.show();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }





    /**
     * Posts the help alert and applies the reply. sendHttp takes the noKtp value but builds
     * user_no_ktp from UserPref itself.
     */
    private class ProcessHelpNew extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Counted on the main thread before doInBackground starts, so a broadcast arriving
            // during the request sees a non-zero count and starts no second send.
            helpInFlight++;
        }

        @Override
        protected String doInBackground(String... strings) {
            String noKatu = strings[0];
            return sendHttp(noKatu);
        }

        private String sendHttp(String noKtp) {

            // The endpoint is rebuilt on every send into the shared url_server field.
            url_server = "https://op.panic-service.example";


            url_server = url_server + "/index.php/api/Help";




            final ArrayList<Param> params = new ArrayList<Param>();

            try {

                // "kota" and "kode_pos" both carry UserData.kodepos; "nohp2" is the second number
                // typed on the home's help dialog.
                params.add(new Param("user_no_ktp", String.valueOf(UserPref.getNoKtp(getBaseContext()))));
                params.add(new Param("hina", String.valueOf(UserPref.getMagicID(getBaseContext()))));
                params.add(new Param("lat", String.valueOf(UserData.latitude)));
                params.add(new Param("long", String.valueOf(UserData.longitude)));
                params.add(new Param("akurasi", String.valueOf(accuracy)));
                // Battery percentage from getBatteryLevel, for example "45.0".
                params.add(new Param("battery", String.valueOf(getBatteryLevel())));
                // A launch intent without "nohp2" sends the text "null", as do the other
                // String.valueOf calls for missing values.
                params.add(new Param("nohp2", String.valueOf(getIntent().getStringExtra("nohp2"))));
                params.add(new Param("kota", String.valueOf(UserData.kodepos)));
                params.add(new Param("nama", String.valueOf(UserPref.getNama(getBaseContext()))));
                params.add(new Param("alamat", String.valueOf(UserPref.getAlamat(getBaseContext()))));
                params.add(new Param("nohp", String.valueOf(UserPref.getNoHp(getBaseContext()))));
                params.add(new Param("kode_pos", String.valueOf(UserData.kodepos)));






                // mnc and mcc are sent only when getGSMCellLocation has read an operator, which
                // leaves mcc non-zero.
                if(mcc != 0){
                    params.add(new Param("mnc", mnc));
                    params.add(new Param("mcc",mcc));
                }
                // cid and lac are sent once any GsmCellLocation has been read; their values are
                // those of the last successful read.
                if(!String.valueOf(gsmCellLocation).equals("null")){
                    params.add(new Param("cid", cid));
                    params.add(new Param("lac",lac));


                }




                for (int i = 0; i < params.size(); i++) {

                }



            } catch (Exception ce) {

            }

            responseString = "";


            // The listener only records the body or re-reads the cell data; onPostExecute sees an
            // empty string when no body was recorded.
            httpRequest = new HttpRequest<String>(true, url_server, RequesMode.Post, new RequestListener() {
                @Override
                public void onFinish(Object result) {
                    responseString = result.toString();
                }

                @Override
                public void onError(String error) {
                    // A failure re-reads the cell location. The next location broadcast or resume
                    // sends again until a send succeeds.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getGSMCellLocation();
                        }
                    });

                }
            });

            httpRequest.addParameterListParam(params);

            httpRequest.execute();


            // Returns the shared field as it stands once execute returns; it is still empty unless
            // onFinish has run by then.
            return responseString;
        }

        /**
         * Posts a click count for the "bantuan" menu to its own endpoint and ignores both
         * outcomes. It also replaces the shared url_server and httpRequest fields.
         */
        public void requestContingMenuNew() {

            url_server = "https://op.panic-service.example";


            url_server = url_server + "/index.php/api/count_menu_click";


            final ArrayList<Param> strings = new ArrayList<Param>();

            try {


                strings.add(new Param("nama", "bantuan"));

            } catch (Exception ce) {

            }

            httpRequest = new HttpRequest<String>(true, url_server, RequesMode.Post, new RequestListener() {
                @Override
                public void onFinish(Object result) {

                }

                @Override
                public void onError(String error) {

                }
            });

            httpRequest.addParameterListParam(strings);

            httpRequest.execute();


        }

        @Override
        protected void onPostExecute(String s) {
            // Decremented before parsing, so a reply that throws below still lets the counter drop
            // back and does not block later sends.
            helpInFlight--;
            try {
                final HelpRequestEstimasi helpRequest = new Gson().fromJson(s, HelpRequestEstimasi.class);

                // This runs before any field of helpRequest is read. A failed send leaves an
                // empty body, which Gson reads as null, and a body that is not valid JSON throws
                // at the parse above; both leave Sended false, so the next location update sends
                // again. The stored unlock code is cleared once, so the code from this first
                // response replaces any code left from an earlier alert.
                if (Sended == false && helpRequest != null) {
                    UserPref.setKodeUnlock(getBaseContext(), "");
                    Sended = true;
                }

                // Example: the first reply carries code A1; the block above clears the stored
                // code, so this check fails and the else branch shows A1 and stores it with the
                // estimate. A later reply with code B2 keeps the stored A1, and A1 stays on
                // screen.
                if (!String.valueOf(UserPref.getKodeUnlock(getBaseContext())).equals("null") && !UserPref.getKodeUnlock(getBaseContext()).isEmpty()) {
                    textKodeBantuan.setVisibility(View.VISIBLE);
                    textKodeBantuan.setText("KODE BANTUAN: " + UserPref.getKodeUnlock(getBaseContext()));
                    textStatusBantuan.setText("BANTUAN DIKIRIM");
                    textEstimasiPolisi.setText("POLISI TERDEKAT AKAN DATANG DALAM WAKTU " + UserPref.getEstimated(getBaseContext()) + " MENIT");
                } else {
                    textKodeBantuan.setVisibility(View.VISIBLE);
                    textKodeBantuan.setText("KODE BANTUAN: " + helpRequest.getCode());
                    textStatusBantuan.setText("BANTUAN DIKIRIM");
                    textEstimasiPolisi.setText("POLISI TERDEKAT AKAN DATANG DALAM WAKTU " + helpRequest.getEstimasi() + " MENIT");
                    UserPref.setKodeUnlock(getBaseContext(), helpRequest.getCode());
                    UserPref.setEstimated(getBaseContext(), helpRequest.getEstimasi());
                }


                // Only a reply with response true marks the help as sent, which stops the resend
                // in both the receiver and onResume.
                if (helpRequest.getResponse()) {

                    UserPref.setHelpTerkirimStatus(getBaseContext(), true);
                    UserPref.setLocked(getBaseContext(), true);
                    LockingPref.setLock(getBaseContext(), true);
                    LockingPref.setLockedKantorTerdekat(getBaseContext(), false);

                    // getLuarkota decides the nearest-office lock: false keeps this screen, and
                    // true stores the coordinates and, further down, hands over to
                    // HelpKantorTerdekatActivity.
                    if (helpRequest.getLuarkota() == false) {
                        UserPref.setLocked(getBaseContext(), true);
                        LockingPref.setLock(getBaseContext(), true);
                        LockingPref.setLockedKantorTerdekat(getBaseContext(), false);
                    } else if (helpRequest.getLuarkota() == true) {
                        UserPref.setLocked(getBaseContext(), true);
                        LockingPref.setLock(getBaseContext(), true);
                        LockingPref.setLockedKantorTerdekat(getBaseContext(), true);

                        if (UserData.latitude != null) {
                            UserPref.setLatitude(getBaseContext(), String.valueOf(UserData.latitude));
                            UserPref.setLongitude(getBaseContext(), String.valueOf(UserData.longitude));
                        }

                    }

                    if (helpRequest.getLuarkota() == false) {
                        UserPref.setLocked(getBaseContext(), true);
                        LockingPref.setLock(getBaseContext(), true);
                        LockingPref.setLockedKantorTerdekat(getBaseContext(), false);

                        // onPostExecute already runs on the main thread, so the strip is hidden
                        // here directly and again in the posted runnable.
                        layoutProgressKirim.setVisibility(View.GONE);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                layoutProgressKirim.setVisibility(View.GONE);
                                try {
                                    // Only a null estimate has an effect here: the call then
                                    // throws and the exception is logged.
                                    helpRequest.getEstimasi().equals("null");
                                }catch (NullPointerException error){
                                    Log.e("Null estimasi ",""+error.getMessage());
                                }
                            }
                        });

                    } else if (helpRequest.getLuarkota() == true) {
                        LockingPref.setLock(getBaseContext(), true);
                        UserPref.setLocked(getBaseContext(), true);
                        // The whole reply body is stored as the office list, which onCreate checks
                        // on a later start to route straight to HelpKantorTerdekatActivity.
                        UserPref.setHelpJSONDaftarKantor(getBaseContext(), s);
                        LockingPref.setLockedKantorTerdekat(getBaseContext(), true);

                        if (UserData.latitude != null) {
                            UserPref.setLatitude(getBaseContext(), String.valueOf(UserData.latitude));
                            UserPref.setLongitude(getBaseContext(), String.valueOf(UserData.longitude));
                        }


                        Intent i = new Intent(LockActivitySemeruNew.this, HelpKantorTerdekatActivity.class);
                        startActivity(i);
                        finish();
                    }


                } else {
                    // A rejected alert shows the server's message. Sended is already true after
                    // any parsed reply, so the receiver sends no more and only onResume tries
                    // again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MySnackBar.show(rlUnlock, helpRequest.getMessage().toString());
                        }
                    });


                }

            } catch (Exception ce) {
            }
            super.onPostExecute(s);
        }
    }


    /**
     * A second reverse geocode of UserData's coordinates, writing the same area and postal code
     * fields as getGeoLocation.
     */
    class GeocodeAsyncTask extends AsyncTask<Void,Void,Address> {
        String errorMessage = "";

        @Override
        protected void onPreExecute() {
            // A new dialog replaces the field on each run but is not shown; onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(LockActivitySemeruNew.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Mengirim data. Mohon tunggu.");
        }

        @Override
        protected Address doInBackground(Void ... none) {
            Geocoder geocoder = new Geocoder(LockActivitySemeruNew.this, Locale.getDefault());
            List<Address> addresses = null;

            // UserData.latitude and longitude are unboxed here, so they must be non-null by the
            // time this task runs; getGeoLocation checks for null, this task does not.
            double latitude = UserData.latitude;
            double longitude = UserData.longitude;

            try {
                addresses = geocoder.getFromLocation(
                        latitude,
                        longitude,
                        // Get just a single address.
                        1);
            } catch (IOException ioException) {
                // Catch network or other I/O problems.
                errorMessage = "Service Not Available";

                // Log the error
                Log.e("Error", errorMessage, ioException);
            } catch (IllegalArgumentException illegalArgumentException) {
                // Catch invalid latitude or longitude values.
                errorMessage = "Invalid Latitude or Longitude Used";
                Log.e("Error", errorMessage + ". Latitude = " + latitude +
                        ", Longitude = " + longitude, illegalArgumentException);
            }

            // Only the first match is used; no match, or a caught exception, gives null.
            if (addresses != null && addresses.size() > 0) {
                return addresses.get(0);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Address result) {
            progressDialog.dismiss();

            // A null result keeps the previous UserData values.
            if (result == null) {
                return;
            }

            String addressText = "";
            List<String> addressFragments = new ArrayList<String>();
            for(int i = 0; i < result.getMaxAddressLineIndex(); i++) {
                addressFragments.add(result.getAddressLine(i));
            }


            addressText = TextUtils.join(", ", addressFragments);
            // The admin area goes to UserData.address, and a null area becomes the text "null".
            UserData.address = String.valueOf(result.getAdminArea());
            // A missing postal code whose area contains "Jawa Timur" becomes the fixed code 65151;
            // elsewhere it becomes the text "null", which the help request then sends as both kota
            // and kode_pos.
            if(String.valueOf(result.getPostalCode()).equals("null") && UserData.address.contains("Jawa Timur")){
                UserData.kodepos = "65151";
            }else{
                UserData.kodepos = String.valueOf(result.getPostalCode());
            }
        }
    }



    /**
     * Parses the operator code as three digits of mcc and the rest as mnc, so "12345" gives mcc
     * 123 and mnc 45. An empty or short code throws inside the try and leaves every field as it
     * was.
     */
    void getGSMCellLocation(){

       try {  TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

                String networkOperator = tm.getNetworkOperator();

                mcc=Integer.parseInt(networkOperator.substring(0, 3));

                mnc=Integer.parseInt(networkOperator.substring(3));

                    // Without either location permission, mcc and mnc are already set but the cell
                    // read is skipped, so cid, lac and gsmCellLocation keep their earlier values.
                    if (ActivityCompat.checkSelfPermission(LockActivitySemeruNew.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(LockActivitySemeruNew.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {


                            return;
                }


                cellLocation = tm.getCellLocation();


                Log.e("cell location",String.valueOf(cellLocation));
                Log.e("operator",String.valueOf(networkOperator));
                Log.e("mcc",String.valueOf(mcc));
                Log.e("mnc",String.valueOf(mnc));

                int phoneType = tm.getPhoneType();

                Log.e("get phone type",String.valueOf(phoneType));

                // When the cell location is not a GsmCellLocation the cast throws; the catch
                // absorbs it and the earlier cell values remain.
                gsmCellLocation = (GsmCellLocation) tm.getCellLocation();

                    Log.e("gsmCellLocation",String.valueOf(gsmCellLocation));

                // cid and lac are copied only from a non-null GSM location.
                if(!String.valueOf(gsmCellLocation).equals("null")){
                    cid = gsmCellLocation.getCid();
                    lac = gsmCellLocation.getLac();
                    Log.e("gsmCellLocation",String.valueOf(gsmCellLocation));
                    Log.e("cid",String.valueOf(gsmCellLocation.getCid()));
                    Log.e("lac",String.valueOf(gsmCellLocation.getLac()));
                    Log.e("psc",String.valueOf(gsmCellLocation.getPsc()));
                }

            } catch (Exception e) {
        }


    }

    public void getGeoLocation() {
        // The lookup runs on the caller's thread. onResume and the receiver call it through
        // getGeoLocationInBackground, so the main thread does not wait for it.
        Geocoder geocoder = new Geocoder(LockActivitySemeruNew.this, Locale.getDefault());

        List<Address> addresses = null;
        // A null latitude skips the lookup entirely, so UserData.address and kodepos keep their
        // previous values.
        if((UserData.latitude) != null){
            try {
                addresses = geocoder.getFromLocation(
                        (UserData.latitude),
                        (UserData.longitude),
                        // Get just a single address.
                        1);
            } catch (IOException ioException) {
                // Catch network or other I/O problems.

                // Log the error
                Log.e("Address #001 : ", "Address #001 : " + ioException.getMessage());
            } catch (IllegalArgumentException illegalArgumentException) {
                // Catch invalid latitude or longitude values.

                Log.e("Address #002 : ", "Address #002 : " + ". Latitude = " + (UserData.latitude) +
                        ", Longitude = " + (UserData.longitude), illegalArgumentException);
            }

            // No match leaves UserData unchanged and is only logged.
            if (addresses == null || addresses.size() == 0) {

                Log.e("Address #003 : ", "Address Not Found");
            } else {
                Address address = addresses.get(0);
                ArrayList<String> addressFragments = new ArrayList<String>();

                // Fetch the address lines using getAddressLine
                for(int i = 0; i <address.getMaxAddressLineIndex(); i++) {
                    addressFragments.add(address.getAddressLine(i));
                }

                UserData.address = String.valueOf(address.getAdminArea());

                // The same area and postal-code rule as GeocodeAsyncTask.onPostExecute, so
                // whichever of the two lookups finishes last decides the stored values.
                if(String.valueOf(address.getPostalCode()).equals("null") && UserData.address.contains("Jawa Timur")){
                    UserData.kodepos = "65151";
                }else {
                    UserData.kodepos = String.valueOf(address.getPostalCode());
                }


                Log.e("Address Success : ", "Address Found : " + UserData.address);
            }
        }

    }


        /**
         * Uploads a description and the captured photo to its own endpoint behind the loading
         * dialog; the text comes from inputKeterangan and the photo from the static
         * fileFotoKeterangan.
         */
        private class ProcessKeteranganNew extends AsyncTask<String, Integer, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                txtLoading.setText("Mengirim data. Mohon tunggu.");
                dialogLoading.show();
            }

            @Override
            protected String doInBackground(String... strings) {

                return sendHttp();
            }

            private String sendHttp() {

                url_server = "https://op.panic-service.example";
                url_server = url_server + "/index.php/api/Keteranga_help";


            try{
                // A null photo file makes getPath throw; the NullPointerException is logged and
                // the request is still built with fileFotoKeterangan as it stands.
                if(!String.valueOf(fileFotoKeterangan.getPath().toString()).equals("null")){
                    // Compresses to fit within 800 by 600 at JPEG quality 50 in the public
                    // Pictures folder; the compressed copy replaces the static file reference and
                    // is what gets uploaded.
                    fileFotoKeterangan = new Compressor.Builder(LockActivitySemeruNew.this)
                            .setMaxWidth(800)
                            .setMaxHeight(600)
                            .setQuality(50)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES).getAbsolutePath())
                            .build()
                            .compressToFile(fileFotoKeterangan);
                }

            }catch(NullPointerException e){
                Log.e("Null FOTO",""+e.getMessage());
            }

                final ArrayList<Param> params = new ArrayList<Param>();

                try {

                    // Identity and coordinates are built the same way as in the help request;
                    // String.valueOf sends "null" for a missing value.
                    params.add(new Param("user_no_ktp", String.valueOf(UserPref.getNoKtp(getBaseContext()))));
                    params.add(new Param("hina", String.valueOf(UserPref.getMagicID(getBaseContext()))));
                    params.add(new Param("lat", String.valueOf(UserData.latitude)));
                    params.add(new Param("long", String.valueOf(UserData.longitude)));
                    params.add(new Param("keterangan", String.valueOf(inputKeterangan)));
                    params.add(new Param("foto", fileFotoKeterangan));

                    for (int i = 0; i < params.size(); i++) {

                    }
                } catch (Exception ce) {

                }

                responseString = "";

                httpRequest = new HttpRequest<String>(true, url_server, RequesMode.Post, new RequestListener() {
                    @Override
                    public void onFinish(Object result) {
                        responseString = result.toString();
                    }

                    @Override
                    public void onError(String error) {
                        // The loading dialog closes before the failure is shown.
                        dialogLoading.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The failure is shown; the user can send the description again.
                                MySnackBar.show(rlUnlock, "Gagal memproses ke server, silahkan coba lagi. (Error code: #004)");
                            }
                        });

                    }
                });

                httpRequest.addParameterListParam(params);

                httpRequest.execute();


                return responseString;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {

            }

            @Override
            protected void onPostExecute(String s) {
                // The dialog closes whatever the reply, and a reply that fails to parse is
                // ignored.
                dialogLoading.dismiss();
                try {
                    Gson gson = new Gson();
                    JSONBiasaRequest JSONBiasaRequest2 = gson.fromJson(s, JSONBiasaRequest.class);
                    if (JSONBiasaRequest2.getResponse()) {



                        LockActivitySemeruNew.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });

                    } else {
                        LockActivitySemeruNew.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });

                    }

                } catch (Exception ce) {

                }
                super.onPostExecute(s);
            }
        }

        /**
         * Asks the server to release the lock for the stored identity and coordinates, behind the
         * loading dialog.
         */
        private class ProcessUnlockNew extends AsyncTask<String, Integer, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                txtLoading.setText("Membuka Kunci. Mohon tunggu.");
                dialogLoading.show();
            }

            @Override
            protected String doInBackground(String... strings) {

                return sendHttp();
            }

            private String sendHttp() {

                url_server = "https://op.panic-service.example";
                url_server = url_server + "/index.php/api/Help_unlock";

                final ArrayList<Param> params = new ArrayList<Param>();

                try {

                    params.add(new Param("user_no_ktp", String.valueOf(UserPref.getNoKtp(getBaseContext()))));
                    params.add(new Param("hina", String.valueOf(UserPref.getMagicID(getBaseContext()))));
                    params.add(new Param("lat", String.valueOf(UserData.latitude)));
                    params.add(new Param("long", String.valueOf(UserData.longitude)));

                    for (int i = 0; i < params.size(); i++) {

                    }
                } catch (Exception ce) {

                }

                responseString = "";

                httpRequest = new HttpRequest<String>(true, url_server, RequesMode.Post, new RequestListener() {
                    @Override
                    public void onFinish(Object result) {
                        responseString = result.toString();
                    }

                    @Override
                    public void onError(String error) {
                        dialogLoading.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The failure snackbar stays until dismissed, and its retry action
                                // starts a fresh task with no arguments, which doInBackground does
                                // not read.
                                Snackbar.make(rlUnlock, "Gagal membuka kunci. Periksa koneksi internet.", Snackbar.LENGTH_INDEFINITE).setAction("Coba lagi", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new ProcessUnlockNew().execute();
                                    }
                                }).show();
                            }
                        });

                    }
                });

                httpRequest.addParameterListParam(params);

                httpRequest.execute();


                return responseString;
            }

            @Override
            protected void onPostExecute(String s) {
                // The dialog is dismissed here as well as in onError, so it closes on both
                // outcomes.
                dialogLoading.dismiss();
                Gson gson = new Gson();

                try {
                    HelpRequest helpRequest = gson.fromJson(s, HelpRequest.class);
                    if (helpRequest.getResponse()) {

                        // Broadcasts "unlocked-stoplocationservice", then clears the lock flags
                        // and the stored description fields before leaving for the main screen.
                        Intent returnIntent = new Intent("unlocked-stoplocationservice");
                        LocalBroadcastManager.getInstance(LockActivitySemeruNew.this).sendBroadcast(returnIntent);

                        LockingPref.setLock(getBaseContext(), false);
                        UserPref.setLocked(getBaseContext(), false);
                        UserPref.setImageKet(getBaseContext(),"");
                        UserPref.setKet(getBaseContext(),"");
                        Intent i = new Intent(LockActivitySemeruNew.this, MainNavigationActivity.class);
                        startActivity(i);
                        finish();

                    } else {
                        // A false response keeps every lock flag and only shows the red snackbar;
                        // a reply that fails to parse shows nothing.
                        showSnackBar(rlUnlock,"Kode Unlock Salah. Tunggu polisi datang.");

                    }




                } catch (Exception e) {

                }


                super.onPostExecute(s);
            }
        }



}
