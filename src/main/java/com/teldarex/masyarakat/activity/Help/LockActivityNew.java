/*
 * Keeps the user on a locked screen after a help request. It posts the request with location,
 * accuracy, battery and cell data, lets the user attach a preset or typed description with an
 * optional photo, and unlocks only after the server accepts an unlock code and NRP, or when an
 * unlocked-success broadcast arrives. Flags in LockingPref and UserPref decide, on create, on
 * resume and after each send, whether to stay, go to login, or hand off to
 * HelpKantorTerdekatActivity. Location arrives by local broadcast, while geocoding and the three
 * AsyncTasks read and write the static UserData fields. The help request is repeated until the
 * server accepts it and the sent flag is stored, and the unlock button refuses to proceed before
 * that.
 */
package com.teldarex.masyarakat.activity.Help;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
 * Most fields are package-private and are written both from the main thread and from AsyncTask
 * background threads, so a change to one task's use of a shared field such as url_server or
 * responseString affects the others.
 */
public class LockActivityNew extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    TextView txtEstimasi, txtProgressKeterangan;
    LinearLayout layoutProgressKirim, btnFoto;
    /**
     * These coordinates come from the launching Intent or the location broadcast; the help, unlock
     * and description requests send UserData.latitude and UserData.longitude instead, not these
     * fields.
     */
    double latitude;
    double longitude;
    LatLng latLng;
    ImageView imgFotoKeterangan;
    private Uri fileUri;

    HttpRequest httpRequest;
    /**
     * Sent by the help request as akurasi; it starts at 0, then takes the Intent value in onCreate
     * (default 0.01) and each location broadcast's value (default 2000).
     */
    double accuracy = 0;
    TextView txtLoading;
    OkHttpClient okHttpClient = new OkHttpClient();
    RelativeLayout rlUnlock;
    String gotResponse = "",mode;

    long lastSend = 0;
    boolean Sended = false;
    /**
     * Shared by all three request tasks: each sendHttp rebuilds url_server and resets
     * responseString to empty before its request, and that request's onFinish writes the reply
     * text back here.
     */
    String url_server = "", responseString;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    LinearLayout lnrGambarKeterangan, lnrKeterangan, lnrunlock;
    ImageButton btnKebakaran, btnKecelakaan, btnKemacetan, btnPenganiayaan, btnPerampokan, btnTawuran;
    Button btnUnlock, btnKirimKeterangan;
    DatabaseHelper databaseHelper;
    private boolean isGCMServiceStarted = false;
    long totalSize = 0;
    /**
     * Filled by getGSMCellLocation at startup and again after a failed help request; all four keep
     * 0 until a parse succeeds.
     */
    int mcc, mnc, cid, lac;
    GsmCellLocation gsmCellLocation;
    CellLocation cellLocation;
    Handler handler;
    /**
     * Text that ProcessKeteranganNew posts as keterangan; each preset button or the send button
     * sets it just before starting the task.
     */
    String inputKeterangan;
    EditText txtInputKeterangan, txtUnlockCode, txtNrp;
    TextView txt_bantuan;
    byte[] imageByte = new byte[]{};


    private static final String IMAGE_DIRECTORY_NAME = "Keterangan Panic Button";
    public static final int MEDIA_TYPE_IMAGE = 1;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private final static int RESULT_LOAD_IMG = 1;
    /**
     * Static application context set in onCreate; the static getOutputMediaFile needs it to find
     * the app's external Pictures directory, so it must be set before any capture.
     */
    public static Context context;
    /**
     * fileFotoKeterangan is static and shared: getOutputMediaFile points it at each new camera
     * file, and ProcessKeteranganNew replaces it with the compressed copy before uploading it.
     */
    private static File fileFotoKeterangan = null, GambarKeterangan = null;
    private static String fileNameFotoKeterangan = null;
    private static final MediaType MEDIA_TYPE_PNG
            = MediaType.parse("image/png");
    private Bitmap bitmap;
    ProgressDialog progressDialog;
    Dialog dialogLoading;
    AlertDialog.Builder alertDialogBuilderLoading;
    ProgressBar load;



    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Any unlocked-success local broadcast leaves for MainNavigationActivity without touching the
     * lock flags; ProcessUnlockNew is the path that clears them.
     */
    private BroadcastReceiver UnlockedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startActivity(new Intent(LockActivityNew.this, MainNavigationActivity.class));
            finish();
        }
    };

    private BroadcastReceiver DapatLokasiBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

        }
    };

    private BroadcastReceiver MyBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras fall back to 0.01 for both coordinates and 2000 for accuracy. These
            // are the activity's own fields, not UserData.latitude, which is what the geocoders
            // and requests read.
            LockActivityNew.this.latitude = intent.getDoubleExtra("latitude", 0.01);
            LockActivityNew.this.longitude = intent.getDoubleExtra("longitude", 0.01);
            LockActivityNew.this.accuracy = intent.getDoubleExtra("accuracy", 2000);
            LockActivityNew.this.mode = intent.getStringExtra("mode");
            // getGeoLocation runs on a background thread and the task below geocodes again in
            // the background. Both write UserData.address, so the one that finishes last decides
            // its separator.
            getGeoLocationInBackground();
            new LockActivityNew.GeocodeAsyncTask().execute();
            // A lock already moved to the nearest-office flow hands off to
            // HelpKantorTerdekatActivity and finishes, so no help request is sent from this
            // broadcast.
            if (LockingPref.getLockedKantorTerdekat(getBaseContext()))
            {
                Intent a = new Intent(LockActivityNew.this, HelpKantorTerdekatActivity.class);
                startActivity(a);
                finish();
            }
            else {
                // String.valueOf on a null object gives the text null, so this sends only when the
                // sent flag is false and UserData.latitude is set.
                if (UserPref.getHelpTerkirimStatus(getBaseContext()) == false && String.valueOf(UserData.latitude).equals("null") == false) {
                    Log.e("ProcessHelp", "From broadcast receiver");
                    new LockActivityNew.ProcessHelpNew().execute(UserPref.getNoKtp(getBaseContext()));
                }
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_lock_new);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView txtToolbar = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        ImageButton img = (ImageButton) toolbar.findViewById(R.id.btn_qr);
        txt_bantuan = (TextView) findViewById(R.id.txtBantuanBerhasilDikirim);
        txtToolbar.setText("TERKUNCI");
        img.setVisibility(View.VISIBLE);

        alertDialogBuilderLoading = new AlertDialog.Builder(LockActivityNew.this);
        // The loading dialog's message TextView is looked up once here; each task's onPreExecute
        // sets its text before showing the dialog.
        dialogLoading = new MyLoadingDialog(LockActivityNew.this, R.layout.dialog_loading);
        txtLoading = (TextView) dialogLoading.findViewById(R.id.txtLoadingMessage);

        // With neither lock flag set the user goes to login. finish() does not return from
        // onCreate, so the view setup below still runs in every branch.
        if (LockingPref.getLock(getBaseContext()) == false && LockingPref.getLockedKantorTerdekat(getBaseContext()) == false) {
            startActivity(new Intent(getApplicationContext(), LoginNewActivity.class));
            finish();
        } else {
            // A stored office-list response counts as present unless it is null. Locked with such
            // a list, or locked with the nearest-office flag, goes straight to
            // HelpKantorTerdekatActivity; the receivers and the location service are set up only
            // in the remaining branch.
            if ((LockingPref.getLock(getBaseContext()) == true && !String.valueOf(UserPref.getHelpJSONDaftarKantor(getBaseContext())).toString().equals("null")) || (LockingPref.getLock(getBaseContext()) == true && LockingPref.getLockedKantorTerdekat(getBaseContext()) == true)) {
                startActivity(new Intent(LockActivityNew.this, HelpKantorTerdekatActivity.class));
                finish();
            } else {
                // Three local receivers are registered here, for unlocked-success, dapatlokasi and
                // panicbutton-event; onDestroy unregisters the same three.
                LocalBroadcastManager.getInstance(this).registerReceiver(UnlockedBroadcastReceiver, new IntentFilter("unlocked-success"));
                startService(new Intent(this, MyLocationService.class));
                LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(DapatLokasiBroadcastReceiver, new IntentFilter("dapatlokasi"));
                LocalBroadcastManager.getInstance(this).registerReceiver(MyBroadcastReceiver, new IntentFilter("panicbutton-event"));
                // Absent extras give 0.01 for latitude, longitude and accuracy; latLng is built
                // from these once and not refreshed by later broadcasts.
                latitude = getIntent().getDoubleExtra("lat", 0.01);
                longitude = getIntent().getDoubleExtra("lon", 0.01);
                accuracy = getIntent().getDoubleExtra("accuracy", 0.01);
                latLng = new LatLng(latitude, longitude);
            }
        }
        LockActivityNew.context = getApplicationContext();

        // The local database is created on first run; an IOException from createDataBase is
        // ignored and setup continues.
        databaseHelper = new DatabaseHelper(getBaseContext());
        boolean dbexist = databaseHelper.checkDataBase();

        if (!dbexist) {
            try {
                databaseHelper.createDataBase();
            } catch (IOException e) {

            }
        }
        progressDialog = new ProgressDialog(LockActivityNew.this);
        rlUnlock = (RelativeLayout) findViewById(R.id.rlUnlock);
        txtEstimasi = (TextView) findViewById(R.id.txtEstimasi);
        txtProgressKeterangan = (TextView) findViewById(R.id.txtProgressKeterangan);
        layoutProgressKirim = (LinearLayout) findViewById(R.id.layoutProgressMengirim);
        lnrGambarKeterangan = (LinearLayout) findViewById(R.id.lnrgambarketerangan);
        lnrKeterangan = (LinearLayout) findViewById(R.id.lnrketerangan);
        lnrunlock = (LinearLayout) findViewById(R.id.lnrunlock);
        btnFoto = (LinearLayout) findViewById(R.id.btnFoto);
        btnKebakaran = (ImageButton) findViewById(R.id.btn_kebakaran);
        btnKecelakaan = (ImageButton) findViewById(R.id.btn_kecelakaan);
        btnKemacetan = (ImageButton) findViewById(R.id.btn_kemacetan);
        btnPenganiayaan = (ImageButton) findViewById(R.id.btn_penganiayaan);
        btnPerampokan = (ImageButton) findViewById(R.id.btn_perampokan);
        btnTawuran = (ImageButton) findViewById(R.id.btn_tawuran);
        imgFotoKeterangan = (ImageView) findViewById(R.id.imageFotoKeterangan);
        txtInputKeterangan = (EditText) findViewById(R.id.txtInputKeterangan);
        btnKirimKeterangan = (Button) findViewById(R.id.btnKirimKeterangan);
        txtUnlockCode = (EditText) findViewById(R.id.edt_input);
        txtNrp = (EditText) findViewById(R.id.input_nrp_lock);
        btnUnlock = (Button) findViewById(R.id.btn_unlock);


        // Each preset incident button sets a fixed description, starts ProcessKeteranganNew and at
        // once swaps to the unlock panel without waiting for the upload; a successful reply sets
        // the same panels again.
        btnTawuran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The description is sent as the literal string written here, together with
                // whatever photo fileFotoKeterangan currently holds.
                inputKeterangan= "Terjadi Kerusuhan";
                new ProcessKeteranganNew().execute();
                lnrGambarKeterangan.setVisibility(View.GONE);
                lnrunlock.setVisibility(View.VISIBLE);
                lnrKeterangan.setVisibility(View.GONE);
            }
        });

        btnPerampokan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputKeterangan= "Terjadi Perampokan";
                new ProcessKeteranganNew().execute();
                lnrGambarKeterangan.setVisibility(View.GONE);
                lnrunlock.setVisibility(View.VISIBLE);
                lnrKeterangan.setVisibility(View.GONE);


            }
        });

        btnPenganiayaan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputKeterangan= "Terjadi Penganiayaan";
                new ProcessKeteranganNew().execute();
                lnrGambarKeterangan.setVisibility(View.GONE);
                lnrunlock.setVisibility(View.VISIBLE);
                lnrKeterangan.setVisibility(View.GONE);

            }
        });

        btnKebakaran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputKeterangan= "Terjadi Kebakaran";
                new ProcessKeteranganNew().execute();
                lnrGambarKeterangan.setVisibility(View.GONE);
                lnrunlock.setVisibility(View.VISIBLE);
                lnrKeterangan.setVisibility(View.GONE);

            }
        });

        btnKecelakaan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputKeterangan= "Terjadi Kecelakaan";
                new ProcessKeteranganNew().execute();
                lnrGambarKeterangan.setVisibility(View.GONE);
                lnrunlock.setVisibility(View.VISIBLE);
                lnrKeterangan.setVisibility(View.GONE);

            }
        });

        btnKemacetan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputKeterangan= "Terjadi Kemacetan";
                new ProcessKeteranganNew().execute();

                lnrGambarKeterangan.setVisibility(View.GONE);
                lnrunlock.setVisibility(View.VISIBLE);
                lnrKeterangan.setVisibility(View.GONE);
            }
        });


        // Opens the camera and shows the description panel, where btnKirimKeterangan later sends
        // the typed text together with the captured photo.
        btnFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCaptureImage();
                lnrGambarKeterangan.setVisibility(View.GONE);
                lnrunlock.setVisibility(View.GONE);
                lnrKeterangan.setVisibility(View.VISIBLE);

            }
        });

        // Tapping the preview retakes the photo; getOutputMediaFile creates a new timestamped file
        // each time, so the upload uses the latest capture.
        imgFotoKeterangan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCaptureImage();

            }
        });


        btnKirimKeterangan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is sent as it is, with no check for an empty field.
                inputKeterangan = txtInputKeterangan.getText().toString();
                new ProcessKeteranganNew().execute();
                lnrGambarKeterangan.setVisibility(View.GONE);
                lnrunlock.setVisibility(View.VISIBLE);
                lnrKeterangan.setVisibility(View.GONE);
            }
        });


        btnUnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: the help request must be recorded as sent, then the unlock
                // code and then the NRP must be non-empty; only after all three does
                // ProcessUnlockNew post them.
                if (UserPref.getHelpTerkirimStatus(getBaseContext()) == false)
                {
                    MySnackBar.show(rlUnlock,"Gagal membuka kunci. Bantuan masih dalam proses mengirim.");
                }
                else if (txtUnlockCode.getText().toString().equals("")) {
                    MySnackBar.show(rlUnlock, "Mohon isi kode unlock");
                }
                else if (txtNrp.getText().toString().equals("")) {
                    MySnackBar.show(rlUnlock, "Mohon isi kode NRP");
                } else {
                    new ProcessUnlockNew().execute();
                }
            }
        });


        // Cell data is read once at startup so a later help request can include it; OneSignal is
        // started after that.
        getGSMCellLocation();
        handler = new Handler();
        startGCMOneSignalService();

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar QR button opens QRScanLockActivity without finishing this screen.
                startActivity(new Intent(LockActivityNew.this, QRScanLockActivity.class));
            }
        });
    }

    private void mCaptureImage() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // start the image capture Intent
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(takePictureIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    /**
     * Gallery picker; its result arrives in onActivityResult under request code RESULT_LOAD_IMG.
     */
    private void choosePic() {
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMG);
    }


    /**
     * Request code 100 is the camera and 1 is the gallery; results for any other code are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // if the result is capturing Image

        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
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

                // The picked image's path is read from the MediaStore DATA column of the first row
                // and used for the preview and for UserData.fotoKTPFileName and fotoKTPFile. This
                // branch leaves fileFotoKeterangan, which the description upload sends, unchanged.
                Uri selectedImage = data.getData();

                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String part = cursor.getString(columnIndex);
                cursor.close();
                fileUri = Uri.parse(part);
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 8 keeps one pixel in eight along each side, so a 4000 by 3000
                    // photo decodes to a 500 by 375 preview bitmap.
                    options.inSampleSize = 8;
                    Bitmap bitmap = BitmapFactory
                            .decodeFile(fileUri.getPath(), options);
                    imgFotoKeterangan.setImageBitmap(bitmap);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                UserData.fotoKTPFileName = part;
                UserData.fotoKTPFile = new File(part);


            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled choosing an image
                Toast.makeText(getApplicationContext(), "User canceled choose image",
                        Toast.LENGTH_SHORT).show();

            } else {
                // failed to choose image
                Toast.makeText(getApplicationContext(), "Sorry! failed to choose image",
                        Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Decodes the whole image from a content Uri at full size, unlike the sampled previews; an
     * unopenable stream shows a long Toast instead.
     */
    public void getImage(Uri uri) {

        try {
            Bitmap bitmap = null;

            bitmap = BitmapFactory
                    .decodeStream(getContentResolver().openInputStream(uri));
            // Show selected image as preview
            imgFotoKeterangan.setImageBitmap(bitmap);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to open image", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Creating file uri to store image
     */
    public Uri getOutputMediaFileUri(int type) {
        // Wraps the path from getOutputMediaFile in a file Uri; that call also updates the static
        // photo fields as a side effect.
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * returning image file
     */
    private static File getOutputMediaFile(int type) {
        // External storage location
        File mediaStorageDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // Returns null when the directory cannot be created, leaving the static photo fields
            // at their earlier values.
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
        // Only MEDIA_TYPE_IMAGE yields a file; any other type returns null. Names are IMG_KTP_
        // plus the yyyyMMdd_HHmmss time, so two captures within the same second get the same name.
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_KTP_" + timeStamp + ".jpg");
            // The path and File are stored in the static fields before the camera runs, so the
            // upload points at this file whether or not the capture later succeeds.
            fileNameFotoKeterangan = mediaStorageDir.getPath() + File.separator
                    + "IMG_KTP_" + timeStamp + ".jpg";
            fileFotoKeterangan = mediaFile;
        }
        else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Display image from a path to ImageView
     */
    private void mPreviewCapturedImage() {
        // Without fileUri the preview falls back to the path in UserData.fotoKTPFileName, decoded
        // at one eighth size; a null bitmap just clears the ImageView.
        if (fileUri == null) {
            Log.e("Register", "File uri ketika null :" + UserData.fotoKTPFileName);
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;
                Bitmap bitmap = BitmapFactory
                        .decodeFile(UserData.fotoKTPFileName, options);
                imgFotoKeterangan.setImageBitmap(bitmap);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return;
        } else {
            Log.e("Register", "File uri :" + fileUri.getPath());
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();

            // downsample the image
            options.inSampleSize = 8;

            Bitmap bitmap = BitmapFactory
                    .decodeFile(fileUri.getPath(), options);
            imgFotoKeterangan.setImageBitmap(bitmap);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * One receiver is registered under both RegistrationSuccess and RegistrationError, so both
     * outcomes reach the same onReceive and must be told apart by action.
     */
    void registerGCMReceiver() {
        // Registering BroadcastReceiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("RegistrationSuccess"));

        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("RegistrationError"));
    }

    void startGCMOneSignalService() {
        // OneSignal is built and started here with a handler that receives this activity and the
        // application context for opened notifications.
        OneSignal.startInit(this).setNotificationOpenedHandler(new MyOneSignalNotificationOpenedHandler(this, getApplicationContext())).init();
    }

    /**
     * Runs the same routing on every return to the screen: the nearest-office flag wins;
     * otherwise, while locked, an unsent help request shows the progress layout and is retried.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (LockingPref.getLockedKantorTerdekat(getBaseContext()))
        {
            startActivity(new Intent(LockActivityNew.this, HelpKantorTerdekatActivity.class));
            finish();
        }
        else {
            if (LockingPref.getLockedKantorTerdekat(getBaseContext()) == false && LockingPref.getLock(getBaseContext()) == true) {

                if (UserPref.getHelpTerkirimStatus(getBaseContext()) == false) {
                    layoutProgressKirim.setVisibility(View.VISIBLE);
                    Log.e("status terkirim", "status terkirim " + String.valueOf(UserPref.getHelpTerkirimStatus(getBaseContext())));
                    getGeoLocationInBackground();
                    // getGeoLocationInBackground refreshes UserData.address and kodepos; the
                    // postcode is what the help request sends as kota and kode_pos.
                    if (!String.valueOf(UserData.latitude).equals("null")) {
                        new ProcessHelpNew().execute(UserPref.getNoKtp(getBaseContext()));
                    }
                } else {
                    if (LockingPref.getLockedKantorTerdekat(getBaseContext()) == true) {
                        startActivity(new Intent(LockActivityNew.this, HelpKantorTerdekatActivity.class));
                        finish();
                    } else {
                        // Help already sent: the success text is shown and the sending progress is
                        // hidden.
                        txt_bantuan.setVisibility(View.VISIBLE);
                        layoutProgressKirim.setVisibility(View.GONE);
                    }
                }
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

    private void getGeoLocationInBackground() {
        // Geocoder.getFromLocation blocks during the lookup, so getGeoLocation is handed to
        // AsyncTask's default executor rather than run on the calling thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                getGeoLocation();
            }
        });
    }

    public float getBatteryLevel() {
        // Reads the sticky ACTION_BATTERY_CHANGED intent without registering a real receiver and
        // turns level and scale into a percentage: level 45 of scale 100 gives 45.0, and level 3
        // of scale 4 gives 75.0. If either extra is missing, it returns 50.0.
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level == -1 || scale == -1) {
            return 50.0f;
        }

        return ((float) level / (float) scale) * 100.0f;
    }

    /**
     * Reverse-geocodes UserData.latitude and longitude to one address and stores its joined lines
     * in UserData.address; unlike getGeoLocation it leaves UserData.kodepos unchanged.
     */
    class GeocodeAsyncTask extends AsyncTask<Void, Void, Address> {

        String errorMessage = "";


        @Override
        protected void onPreExecute() {
            // Replaces the shared progressDialog field with a non-cancelable one carrying the
            // sending message; it is not shown here, and onPostExecute dismisses it.
            progressDialog = new ProgressDialog(LockActivityNew.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Mengirim data. Mohon tunggu.");
        }

        @Override
        protected Address doInBackground(Void... none) {
            Geocoder geocoder = new Geocoder(LockActivityNew.this, Locale.getDefault());
            List<Address> addresses = null;
            // A null UserData.latitude returns before any lookup; the coordinates are copied to
            // locals, which the lookup and the error log then use.
            if (UserData.latitude == null) {
                return null;
            }
            double aLatitude = UserData.latitude;
            double aLongitude = UserData.longitude;

            try {
                // get just a single address
                addresses = geocoder.getFromLocation(
                        aLatitude,
                        aLongitude,
                        1);
            } catch (IOException ioException) {
                // Catch network or other I/O problems.
                errorMessage = "Service Not Available";
                Log.e("Error", errorMessage, ioException);
            } catch (IllegalArgumentException illegalArgumentException) {
                // Catch invalid latitude or longitude values.
                errorMessage = "Invalid Latitude or Longitude Used";
                Log.e("Error", errorMessage + ". " +
                        "Latitude = " + aLatitude +
                        ", Longitude = " + aLongitude, illegalArgumentException);
            }

            // I/O errors, invalid coordinates and empty results all return null, and onPostExecute
            // then leaves UserData.address as it was.
            if (addresses != null && addresses.size() > 0) {
                return addresses.get(0);
            }
            // no address was found
            return null;
        }

        @Override
        protected void onPostExecute(Address address) {
            progressDialog.dismiss();
            if (address == null) {
                return;
            }
            ArrayList<String> addressFragments = new ArrayList<String>();
            // This join uses ", " rather than ",".
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }
            UserData.address = TextUtils.join(", ", addressFragments);
        }
    }

    /**
     * The TabLayout listener callbacks are left empty, so tab events change nothing on this
     * screen.
     */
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
     * Builds a long-duration snackbar with a red background and white centred text; the text view
     * is found by the design library's snackbar_text id.
     */
    void showSnackBar(View rootview, String message)
    {
        int color = Color.parseColor("#ee4b5e"); // Red
        Snackbar snackbar = Snackbar.make(rootview, message, Snackbar.LENGTH_LONG);
        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(color);
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setGravity(Gravity.CENTER);
        snackbar.show();

    }

    void getGSMCellLocation()
    {
        try {
            TelephonyManager telephonyManager = (TelephonyManager)
                    this.getSystemService(Context.TELEPHONY_SERVICE);

            // Get the network operator consisting of MCC MNC

            String networkOperator = telephonyManager.getNetworkOperator();



            // The operator string starts with a three-digit MCC and the rest is the MNC, so 12345
            // gives mcc 123 and mnc 45. A string shorter than three characters throws here, the
            // outer catch ignores it, and the cell fields keep their previous values.
            mcc = Integer.parseInt(networkOperator.substring(0, 3));

            mnc = Integer.parseInt(networkOperator.substring(3));

            cellLocation = telephonyManager.getCellLocation();

            Log.e("cell location",String.valueOf(cellLocation));
            Log.e("operator",String.valueOf(networkOperator));
            Log.e("mcc",String.valueOf(mcc));
            Log.e("mnc",String.valueOf(mnc));
            Log.e("get phone type",String.valueOf(telephonyManager.getPhoneType()));

            // The cast assumes a GSM cell location; any other type throws ClassCastException,
            // which the same catch absorbs, leaving cid and lac unchanged.
            gsmCellLocation = (GsmCellLocation) telephonyManager.getCellLocation();
            Log.e("gsmCellLocation",String.valueOf(gsmCellLocation));
            // Cell id and area code are copied only when a GSM location exists; ProcessHelpNew
            // checks the same null condition before sending them.
            if(!String.valueOf(gsmCellLocation).equals("null")) {
                cid = gsmCellLocation.getCid();
                lac = gsmCellLocation.getLac();
                Log.e("gsmCellLocation", String.valueOf(gsmCellLocation));
                Log.e("cid", String.valueOf(gsmCellLocation.getCid()));
                Log.e("lac", String.valueOf(gsmCellLocation.getLac()));
                Log.e("psc", String.valueOf(gsmCellLocation.getPsc()));
            }
        }
        catch(Exception e)
        {

        }
    }

    /**
     * Blocking reverse geocode, run through getGeoLocationInBackground. On success it sets
     * UserData.address with the lines joined by a bare comma, so lines A and B give A,B. It also
     * sets UserData.kodepos to the postal code, which can be null.
     */
    public void getGeoLocation() {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        List<Address> addresses = null;

        // Without UserData.latitude nothing is looked up and both address fields keep their
        // previous values.
        if(UserData.latitude!=null) {

            try {
                // get just a single address
                addresses = geocoder.getFromLocation(UserData.latitude, UserData.longitude, 1);
            } catch (IOException ioException) {
                // Catch network or other I/O problems.
                Log.e("Address #001 : ", "Address #001 : " + ioException.getMessage());
            } catch (IllegalArgumentException illegalArgumentException) {
                // Catch invalid latitude or longitude values.
                Log.e("Address #002 : ", "Address #002 : " + ". " +
                        "Latitude = " + UserData.latitude +
                        ", Longitude = " + UserData.longitude, illegalArgumentException);
            }

            // Handle case where no address was found.
            if (addresses == null || addresses.size() == 0) {
                Log.e("Address #003 : ", "Address Not Found");
            } else {
                Address address = addresses.get(0);
                ArrayList<String> addressFragments = new ArrayList<String>();

                // Fetch the address lines using getAddressLine and join them
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    // getMaxAddressLineIndex is -1 for an address with no lines, so the loop is
                    // skipped and the joined address is an empty string.
                    addressFragments.add(address.getAddressLine(i));
                }

                UserData.address = TextUtils.join(",", addressFragments);
                UserData.kodepos = address.getPostalCode();

                Log.e("Address Success : ", "Address Found : " + UserData.address);
            }
        }

    }

    /**
     * Posts the unlock code and NRP with the user's KTP number, hina value and current UserData
     * coordinates; an accepted reply clears every lock flag and opens MainNavigationActivity.
     */
    private class ProcessUnlockNew extends AsyncTask<String, Integer, String>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The shared loading dialog is shown with the unlock message; onPostExecute and the
            // error listener both dismiss it.
            txtLoading.setText("Membuka Kunci. Mohon tunggu.");
            dialogLoading.show();
        }

        @Override
        protected String doInBackground(String... params) {

            return sendHttp();
        }
        private String sendHttp()
        {
            url_server = "https://panic-server.example";
            url_server = url_server + "/index.php/api/Help_unlock";
            // String.valueOf turns null preferences or coordinates into the text null, so every
            // parameter value is a non-null string.
            ArrayList<Param> params = new ArrayList<Param>();
            try {
                params.add(new Param("user_no_ktp", String.valueOf(UserPref.getNoKtp(getBaseContext()))));
                params.add(new Param("hina", String.valueOf(UserPref.getMagicID(getBaseContext()))));
                params.add(new Param("lat", String.valueOf(UserData.latitude)));
                params.add(new Param("long", String.valueOf(UserData.longitude)));
                params.add(new Param("polisi_nrp", String.valueOf(txtNrp.getText().toString())));
                params.add(new Param("code", String.valueOf(txtUnlockCode.getText().toString())));


                for (int i = 0; i<params.size(); i++)
                {
                }
            }
            catch (Exception e)
            {

            }
            responseString = "";
            // The listener's onFinish stores the reply text in the shared responseString, which
            // sendHttp returns after execute and onPostExecute parses.
            httpRequest = new com.ralviza.request.HttpRequest<>(true, url_server, RequesMode.Post, new RequestListener() {

                @Override
                public void onFinish(Object response) {
                    responseString = response.toString();

                }

                // Every error dismisses the dialog and offers a retry that starts a fresh unlock
                // task when tapped.
                @Override
                public void onError(String message) {
                    dialogLoading.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //retry kirim unlock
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
        protected void onPostExecute(String result) {
            dialogLoading.dismiss();
            Gson gson = new Gson();
            try {
                // The reply is mapped onto HelpRequest and a true getResponse means the code was
                // accepted; a reply that cannot be mapped ends in the catch with no message shown.
                HelpRequest helpRequest = gson.fromJson(result, HelpRequest.class);
                if (helpRequest.getResponse()) {

                    //Jika Sukses Memproses Unlock
                    Intent in = new Intent("unlocked-stoplocationservice");
                    // Sends the unlocked-stoplocationservice local broadcast, then clears both
                    // lock flags and the stored image and description before leaving for
                    // MainNavigationActivity.
                    LocalBroadcastManager.getInstance(LockActivityNew.this).sendBroadcast(in);
                    LockingPref.setLock(getBaseContext(), false);
                    UserPref.setLocked(getBaseContext(),false);
                    UserPref.setImageKet(getBaseContext(),"");
                    UserPref.setKet(getBaseContext(), "");
                    Intent a = new Intent(LockActivityNew.this, MainNavigationActivity.class);
                    startActivity(a);
                    finish();
                } else {

                    //Jika Kode Unlock Salah
                    showSnackBar(rlUnlock, "Kode Unlock Salah. Tunggu polisi datang.");
                }
            }
            catch (Exception e)
            {
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Uploads the chosen description and the current photo file with the user's KTP number, hina
     * value and UserData coordinates, then switches to the unlock panel on success.
     */
    private class ProcessKeteranganNew extends AsyncTask<String, Integer, String>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            txtLoading.setText("Mengirim data. Mohon tunggu.");
            dialogLoading.show();
        }

        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected String doInBackground(String... params) {

            return sendHttp();
        }
        private String sendHttp()
        {
            url_server = "https://panic-server.example";
            url_server = url_server + "/index.php/api/Keteranga_help";
            try {
                // When fileFotoKeterangan is null, getPath throws a NullPointerException, which is
                // caught below, so the upload goes ahead without a photo. Otherwise the photo is
                // limited to 800 wide and 600 high, saved as JPEG at quality 50 in the public
                // Pictures directory, and the static field now points at that copy, so a repeated
                // send compresses the copy again.
                if (String.valueOf(fileFotoKeterangan.getPath().toString()).equals("null") == false) {
                    // compress the photo before uploading
                    fileFotoKeterangan = new Compressor.Builder(LockActivityNew.this)
                            .setMaxWidth(800)
                            .setMaxHeight(600)
                            .setQuality(50)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                            .build()
                            .compressToFile(fileFotoKeterangan);
                }

            }
            catch (NullPointerException e)
            {
                Log.e("Null FOTO",""+e.getMessage());
            }

            ArrayList<Param> params = new ArrayList<Param>();
            try {
                params.add(new Param("user_no_ktp", String.valueOf(UserPref.getNoKtp(getBaseContext()))));
                params.add(new Param("hina", String.valueOf(UserPref.getMagicID(getBaseContext()))));
                params.add(new Param("lat", String.valueOf(UserData.latitude)));
                params.add(new Param("long", String.valueOf(UserData.longitude)));
                params.add(new Param("keterangan", String.valueOf(inputKeterangan)));
                // The File itself is passed as foto, and it is null when no photo was taken.
                params.add(new Param("foto", fileFotoKeterangan));

                for (int i = 0; i < params.size(); i++) {
                }
            } catch (Exception e) {

            }
            responseString = "";
            httpRequest = new com.ralviza.request.HttpRequest<>(true, url_server, RequesMode.Post, new RequestListener() {

                @Override
                public void onFinish(Object response) {
                    responseString = response.toString();
                }

                // A failed upload is shown; the user can send the description again.
                @Override
                public void onError(String message) {
                    dialogLoading.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MySnackBar.show(rlUnlock, "Gagal memproses ke server, silahkan coba lagi. (Error code: #004)");
                        }
                    });
                }
            });
            httpRequest.addParameterListParam(params);
            httpRequest.execute();
            return responseString;
        }
        /**
         * Runs on the main thread, so runOnUiThread executes its Runnable straight away. A true
         * response shows the unlock panel, false shows the server's message, and a reply that
         * cannot be parsed shows error #004.
         */
        protected void onPostExecute(String result) {
            dialogLoading.dismiss();
            JSONBiasaRequest jsonBiasaRequest;
            try {
                jsonBiasaRequest = new Gson().fromJson(result,JSONBiasaRequest.class);
                if (jsonBiasaRequest.getResponse()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            lnrGambarKeterangan.setVisibility(View.GONE);
                            lnrunlock.setVisibility(View.VISIBLE);
                            lnrKeterangan.setVisibility(View.GONE);
                        }
                    });
                } else {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MySnackBar.show(lnrGambarKeterangan, jsonBiasaRequest.getMessage());
                        }
                    });
                }
            }
            catch (Exception e)
            {
                MySnackBar.show(lnrGambarKeterangan, "Gagal memproses ke server, silahkan coba lagi. (Error code: #004)");
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Posts the help request. On acceptance it records the request as sent, then branches on
     * getLuarkota into either the estimate view here or the nearest-office screen.
     */
    private class ProcessHelpNew extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            return sendHttp(params[0]);
        }

        private String sendHttp(String nama) {
            url_server = "https://panic-server.example";
            url_server = url_server + "/index.php/api/Help";
            ArrayList<Param> params = new ArrayList<Param>();
            try {
                params.add(new Param("user_no_ktp", String.valueOf(UserPref.getNoKtp(getBaseContext()))));
                params.add(new Param("hina", String.valueOf(UserPref.getMagicID(getBaseContext()))));
                params.add(new Param("lat", String.valueOf(UserData.latitude)));
                params.add(new Param("long", String.valueOf(UserData.longitude)));

                // akurasi is the activity field from the Intent or the last broadcast, and battery
                // is the percentage from getBatteryLevel. The phone number goes out as both nohp
                // and nohp2, and UserData.kodepos as both kota and kode_pos, as the text null when
                // no postcode was geocoded.
                params.add(new Param("akurasi", String.valueOf(accuracy)));
                params.add(new Param("battery", String.valueOf(getBatteryLevel())));
                params.add(new Param("nohp2", String.valueOf(UserPref.getNoHp(getBaseContext()))));
                params.add(new Param("kota", String.valueOf(UserData.kodepos)));
                params.add(new Param("nama", String.valueOf(UserPref.getNama(getBaseContext()))));
                params.add(new Param("alamat", String.valueOf(UserPref.getAlamat(getBaseContext()))));
                params.add(new Param("nohp", String.valueOf(UserPref.getNoHp(getBaseContext()))));
                params.add(new Param("kode_pos", String.valueOf(UserData.kodepos)));
                // mcc and mnc are sent as ints, only once getGSMCellLocation has parsed an
                // operator; until then they hold 0.
                if (mcc != 0) {
                    params.add(new Param("mnc", mnc));
                    params.add(new Param("mcc", mcc));
                }
                // cid and lac are sent as ints only when a GSM cell location was read.
                if(String.valueOf(gsmCellLocation).equals("null")==false)
                {
                    params.add(new Param("cid", cid));
                    params.add(new Param("lac", lac));
                }
                for (int i = 0; i < params.size(); i++) {
                }
            } catch (Exception e) {

            }
            responseString = "";
            httpRequest = new com.ralviza.request.HttpRequest<>(true, url_server, RequesMode.Post, new RequestListener() {

                @Override
                public void onFinish(Object response) {
                    responseString = response.toString();
                }

                // A failed help request refreshes the cell fields. The next location broadcast or
                // resume sends again until a send succeeds.
                @Override
                public void onError(String message) {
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
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            Gson gson = new Gson();
            try {
                // The reply is mapped onto HelpRequestEstimasi; the progress text is set before
                // the response check, so it changes whether or not the request succeeded.
                final HelpRequestEstimasi helpRequest = gson.fromJson(result, HelpRequestEstimasi.class);

                txtProgressKeterangan.setText("Mengirim Bantuan...");
                if (helpRequest.getResponse()) {
                    txt_bantuan.setVisibility(View.VISIBLE);

                    // The sent flag is stored first; from then on resumes, location broadcasts and
                    // the unlock button all treat help as sent.
                    UserPref.setHelpTerkirimStatus(getBaseContext(), true);
                    UserPref.setLocked(getBaseContext(), true);
                    LockingPref.setLock(getBaseContext(), true);
                    LockingPref.setLockedKantorTerdekat(getBaseContext(), false);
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

                    // In-town reply: the estimate is shown and saved unless it is the string null.
                    // A null estimate is shown as the text null, and the NullPointerException from
                    // the comparison is caught, so nothing is saved.
                    if (helpRequest.getLuarkota() == false) {
                        UserPref.setLocked(getBaseContext(), true);
                        LockingPref.setLock(getBaseContext(), true);
                        LockingPref.setLockedKantorTerdekat(getBaseContext(), false);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                layoutProgressKirim.setVisibility(View.GONE);
                                try {
                                    String estimasi_text = helpRequest.getEstimasi();
                                    txtEstimasi.setText(String.valueOf(estimasi_text));
                                    if (!estimasi_text.equals("null")) {
                                        UserPref.setEstimated(getBaseContext(), String.valueOf(estimasi_text));
                                    }
                                } catch (NullPointerException e) {
                                    Log.e("Null estimasi ", "" + e.getMessage());
                                }
                            }
                        });

                    } else if (helpRequest.getLuarkota() == true) {
                        // Out-of-town reply: the whole raw response is stored as the office list
                        // that onCreate checks, the coordinates are saved, and the screen hands
                        // off to HelpKantorTerdekatActivity.
                        LockingPref.setLock(getBaseContext(), true);
                        UserPref.setLocked(getBaseContext(), true);
                        UserPref.setHelpJSONDaftarKantor(getBaseContext(), result);
                        LockingPref.setLockedKantorTerdekat(getBaseContext(), true);
                        if (UserData.latitude != null) {
                            UserPref.setLatitude(getBaseContext(), String.valueOf(UserData.latitude));
                            UserPref.setLongitude(getBaseContext(), String.valueOf(UserData.longitude));
                        }

                        Intent a = new Intent(LockActivityNew.this, HelpKantorTerdekatActivity.class);
                        startActivity(a);
                        finish();
                    }


                } else {
                    // A rejected request keeps the sent flag false and shows the server's message.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MySnackBar.show(rlUnlock,helpRequest.getMessage().toString());

                        }
                    });

                }
            }
            catch (Exception e)
            {
            }
            super.onPostExecute(result);
        }

    }

}
