/*
 * Collects a new complaint from a registered user. It gathers a subject picked from a dialog of
 * fixed labels, a free-text description, a date, and one photo taken with the camera or picked
 * from the gallery. On create, the subject dialog opens at once. The photo dialog leads to one of
 * three activity requests, whose results land in onActivityResult and set the static
 * fileFotoLaporan. The send button checks registration, non-blank text, a chosen subject and a
 * photo, in that order. It then converts the date, compresses the photo and hands every value to
 * PilihPolresActivity through the static App.paramArrayList before closing this screen.
 */
package com.teldarex.masyarakat.activity.Pengaduan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.CellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralviza.request.Param;
import com.crashlytics.android.Crashlytics;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.PilihPolresActivity;
import com.teldarex.masyarakat.activity.Registration.MarshMallowPermission;
import com.teldarex.masyarakat.activity.Registration.RegistrationActivity;
import com.teldarex.masyarakat.customview.MyLoadingDialog;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.content.JenisLaporanContent;
import com.teldarex.masyarakat.utils.App;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import id.zelory.compressor.Compressor;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class PengaduanBaruActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Request codes keep the three photo sources apart in onActivityResult: 0 for the FileProvider
     * camera path (API 24 and up), 100 for the file-Uri camera path below API 24, and 1 for the
     * gallery picker.
     */
    private static final int ACTIVITY_START_CAMERA_APP = 0;
    /**
     * Application context kept statically so the static getOutputMediaFile can reach
     * getExternalFilesDir; it is set in onCreate, so that helper depends on onCreate having run.
     */
    public static Context context;
    /**
     * Complaint text as read at send time; it is also passed on as the contentPengaduan extra.
     */
    public static String isiPengaduan;
    private static final String IMAGE_DIRECTORY_NAME = "Panic Button";
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int RESULT_LOAD_IMG = 1;
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    public static final int MEDIA_TYPE_IMAGE = 1;
    AlertDialog.Builder alertDialogBuilder, alertDialogBuilderOpen, alertDialogBuilderFoto, alertDialogBuilderLoading, alertDialogBuilderOpenUnregistered, alertDialogBuilderPelayananSurat;
    AlertDialog alertDialog, alertDialogOpen, alertDialogFoto, alertDialogOpenUnregistered;
    MarshMallowPermission cameraMarshMallowPermission;
    Dialog dialogLoading, dialogPilihPelayananSurat;
    TextView txtLoading;
    LinearLayout layoutLaporan;
    OkHttpClient okHttpClient;
    ProgressDialog progressDialog;
    EditText inputLaporan, inputTanggal;
    /**
     * subyek stays null until a subject button is pressed; a null value makes send reopen the
     * subject dialog instead of sending.
     */
    String gotResponse = "", subyek;
    ImageView imageLaporan;
    ArrayList<JenisLaporanContent> arrayLaporan = new ArrayList<JenisLaporanContent>();
    int id_spinner = 1;
    ArrayList<String> daftarJenisLaporan = new ArrayList<String>();
    /**
     * Written by mSubmitForm on every send click and read right after it, so it carries no meaning
     * between clicks.
     */
    boolean allFilled = false;
    String url_server = "";
    int sdkVersion = Build.VERSION.SDK_INT;
    long totalSize = 0;
    byte[] imageByte = new byte[0];
    /**
     * Absolute path of the temp file made by createImageFile; setReducedImageSize reads it after
     * the API 24+ camera returns.
     */
    private String mImageFileLocation = "";
    /**
     * Camera target on the older path, or the gallery path parsed as a Uri; mPreviewCapturedImage
     * decodes fileUri.getPath().
     */
    private Uri fileUri;
    CellLocation cellLocation;
    int cid, lac, mcc, mnc;
    GsmCellLocation gsmCellLocation;
    DatePickerDialog dpd;
    Button btnKirim;
    /**
     * Path string set together with fileFotoLaporan by the photo sources.
     */
    private static String fileNameFotoLaporan;
    /**
     * File to upload. While it is null, send stops with a snackbar. Being static, it survives
     * recreation of this screen within the same process; a freshly opened screen clears it.
     */
    private static File fileFotoLaporan;

    /**
     * Builds the toolbar, the subject dialog (shown immediately), the date field seeded with
     * today, the date picker, the unregistered prompt, and the send and photo click handlers.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //crashlytics
        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_pengaduan_baru);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        TextView tv = toolbar.findViewById(R.id.txtToolbarTitle);
        tv.setText("Buat Pengaduan");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        context = getApplicationContext();
        // On a fresh open, photo state left in the static fields by an earlier instance is
        // dropped; on recreation it is kept so a photo set before recreation can still be sent.
        if (savedInstanceState == null) {
            fileFotoLaporan = null;
            fileNameFotoLaporan = null;
        }

        //dialog loading
        alertDialogBuilderLoading = new AlertDialog.Builder(this);
        dialogLoading = new MyLoadingDialog(this, R.layout.dialog_loading);
        txtLoading = dialogLoading.findViewById(R.id.txtLoadingMessage);

        //dialog pilih pelayanan surat
        alertDialogBuilderPelayananSurat = new AlertDialog.Builder(this);
        dialogPilihPelayananSurat = alertDialogBuilderPelayananSurat.create();
        // This translucent, untitled Dialog replaces the one created from the builder just above
        // and is the one actually used; closing it by back or an outside touch leaves subyek null.
        dialogPilihPelayananSurat = new Dialog(this, android.R.style.Theme_Translucent);
        dialogPilihPelayananSurat.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPilihPelayananSurat.setCancelable(true);
        dialogPilihPelayananSurat.setContentView(R.layout.dialog_pilih_subyek_pengaduan);
        dialogPilihPelayananSurat.setCanceledOnTouchOutside(true);
        dialogPilihPelayananSurat.show();

        //find layout view
        Button btnHoax = dialogPilihPelayananSurat.findViewById(R.id.button_dialog_pengaduan_hoax);
        Button btnPenganiayaan = dialogPilihPelayananSurat.findViewById(R.id.button_dialog_pengaduan_penganiayaan);
        Button btnPungli = dialogPilihPelayananSurat.findViewById(R.id.button_dialog_pengaduan_pungutan_liar);
        Button btnKecelakaan = dialogPilihPelayananSurat.findViewById(R.id.button_dialog_pengaduan_kecelakaan);
        Button btnPenipuan = dialogPilihPelayananSurat.findViewById(R.id.button_dialog_pengaduan_penipuan);
        Button btnNarkoba = dialogPilihPelayananSurat.findViewById(R.id.button_dialog_pengaduan_narkoba);
        Button btnTeroris = dialogPilihPelayananSurat.findViewById(R.id.button_dialog_pengaduan_teroris);
        Button btnGangguan = dialogPilihPelayananSurat.findViewById(R.id.button_dialog_pengaduan_gangguan);
        Button btnLainnya = dialogPilihPelayananSurat.findViewById(R.id.button_dialog_pengaduan_lainnya);

        // Every subject button follows the same pattern: it stores its literal label in subyek,
        // which is sent unchanged as the "subyek" parameter, and closes the dialog.
        btnHoax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subyek = "Hoax";
                dialogPilihPelayananSurat.dismiss();
            }
        });

        btnPenganiayaan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subyek = "Penganiayaan";
                dialogPilihPelayananSurat.dismiss();
            }
        });

        btnPungli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subyek = "Pungutan Liar";
                dialogPilihPelayananSurat.dismiss();
            }
        });

        btnKecelakaan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subyek = "Kecelakaan";
                dialogPilihPelayananSurat.dismiss();
            }
        });

        btnNarkoba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subyek = "Narkoba";
                dialogPilihPelayananSurat.dismiss();
            }
        });

        btnTeroris.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subyek = "Teroris";
                dialogPilihPelayananSurat.dismiss();
            }
        });

        btnPenipuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subyek = "Penipuan";
                dialogPilihPelayananSurat.dismiss();
            }
        });

        btnGangguan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subyek = "Gangguan";
                dialogPilihPelayananSurat.dismiss();
            }
        });

        btnLainnya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subyek = "Lainnya";
                dialogPilihPelayananSurat.dismiss();
            }
        });

        //find view
        layoutLaporan = (LinearLayout) findViewById(R.id.layoutLaporanAdd);
        inputLaporan = (EditText) findViewById(R.id.txtInputLaporanContent);
        inputTanggal = (EditText) findViewById(R.id.txtInputLaporanTanggal);
        imageLaporan = (ImageView) findViewById(R.id.imageFotoLaporan);
        btnKirim = (Button) findViewById(R.id.btnLaporanKirim);

        //laporan
        inputTanggal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dpd is assigned further down in onCreate; this only runs on a click, after
                // onCreate has finished.
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });

        Calendar calendar = Calendar.getInstance();
        // Today's date in the same dd/MM/yyyy shape that the send handler parses.
        SimpleDateFormat spf = new SimpleDateFormat("dd/MM/yyyy");
        String newDate = spf.format(calendar.getTime());
        inputTanggal.setText(newDate);

        //calendar date picker
        Calendar cal = Calendar.getInstance();
        // The picker opens on today's date; months are zero-based here, as in Calendar.
        dpd = DatePickerDialog.newInstance(PengaduanBaruActivity.this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

        alertDialogBuilderOpenUnregistered = new AlertDialog.Builder(PengaduanBaruActivity.this);
        alertDialogBuilderOpenUnregistered
                .setTitle("Anda belum terdaftar")
                .setMessage("Anda dapat menggunakan fitur ini setelah mendaftarkan diri. Lanjutkan mendaftar?")
                .setPositiveButton("YA", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Registration replaces this screen: finish() drops the half-filled form.
                        alertDialogOpenUnregistered.dismiss();

                        //activity login
                        Intent intent = new Intent(PengaduanBaruActivity.this, RegistrationActivity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton("Nanti", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialogOpenUnregistered.dismiss();
                    }
                });

        alertDialogOpenUnregistered = alertDialogBuilderOpenUnregistered.create();

        // Send checks run in a fixed order and stop at the first failure: not registered (prompt
        // to register), blank text (snackbar from mValidasi), no subject (subject dialog reopens),
        // no photo (snackbar). Only when all pass is anything handed on.
        btnKirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserPref.getRegistered(getBaseContext())) {
                    alertDialogBuilderOpenUnregistered.show();
                } else {
                    // mSubmitForm sets allFilled from the current complaint text on every click.
                    mSubmitForm(v);
                    if (allFilled) {
                        if (subyek == null) {
                            dialogPilihPelayananSurat.show();
                        } else if (fileFotoLaporan == null) {
                            MySnackBar.show(v, "Anda belum memasukkan foto pengaduan");
                        } else {
                            try {
                                // The field text is parsed as dd/MM/yyyy and rewritten as
                                // yyyy-MM-dd plus a midnight time, e.g. day 7, month 3 becomes
                                // YYYY-03-07 00:00:00; text that does not parse throws
                                // ParseException, caught by the outer catch.
                                String ddmmyyyyDate = inputTanggal.getText().toString();
                                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                                Date ddmmyyyy = sdf.parse(ddmmyyyyDate);
                                sdf.applyPattern("yyyy-MM-dd");
                                String mySqlDate = sdf.format(ddmmyyyy);
                                mySqlDate = mySqlDate + " 00:00:00";

                                isiPengaduan = inputLaporan.getText().toString();
                                ArrayList<Param> params = new ArrayList<>();
                                params.add(new Param("tanggal", mySqlDate));
                                params.add(new Param("pengaduan", isiPengaduan));
                                // User values are read from UserPref at send time; the photo is
                                // added last, after compression.
                                params.add(new Param("user_no_ktp", UserPref.getNoKtp(getBaseContext())));
                                params.add(new Param("hina", UserPref.getMagicID(getBaseContext())));
                                params.add(new Param("nohp", UserPref.getNoHp(getBaseContext())));
                                params.add(new Param("subyek", subyek));

                                // Only NullPointerException is caught here; any other failure
                                // during compression falls through to the outer catch, which stops
                                // the send with a snackbar.
                                try {
                                    if (!fileFotoLaporan.getPath().isEmpty() || !fileFotoLaporan.getPath().equals("null")) {
                                        // Rescales into the public Pictures directory as JPEG at
                                        // quality 50, fitting within 1000 by 1000, and points
                                        // fileFotoLaporan at the result, so the "foto" parameter
                                        // below carries the compressed file.
                                        fileFotoLaporan = new Compressor.Builder(PengaduanBaruActivity.this)
                                                .setMaxWidth(1000)
                                                .setMaxHeight(1000)
                                                .setQuality(50)
                                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                                                .build()
                                                .compressToFile(fileFotoLaporan);
                                    }
                                } catch (NullPointerException e) {
                                    // A photo that cannot be decoded lands here. The snackbar is
                                    // shown, but the uncompressed photo is still attached below
                                    // and the flow continues.
                                    MySnackBar.show(layoutLaporan, "Gagal Mendapatkan File Dari Kamera");
                                }
                                params.add(new Param("foto", fileFotoLaporan));

                                // The parameter list travels through the static App.paramArrayList
                                // rather than the Intent; the complaint text also goes as an
                                // extra, along with a mode extra of "pengaduan".
                                App.paramArrayList = params;
                                Intent intent = new Intent(PengaduanBaruActivity.this, PilihPolresActivity.class);
                                intent.putExtra("mode", "pengaduan");
                                intent.putExtra("contentPengaduan", isiPengaduan);
                                startActivity(intent);

                                // This screen closes once the next one is started, so going back
                                // does not return to the filled form.
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                                MySnackBar.show(layoutLaporan, "Gagal mengirim pengaduan");
                            }
                        }
                    }
                }
            }
        });

        // The builder and dialog are rebuilt on every tap. The camera choice uses takePhoto with a
        // FileProvider Uri from API 24 up and mCaptureImage with a plain file Uri below it, since
        // from API 24 a file Uri handed to another app is refused.
        imageLaporan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogBuilderFoto = new AlertDialog.Builder(PengaduanBaruActivity.this);
                alertDialogBuilderFoto
                        .setTitle("Pilih Metode Ambil Gambar")
                        .setMessage("Pilih Media Pengambilan?")
                        .setPositiveButton("Camera", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialogFoto.dismiss();
                                if (Build.VERSION.SDK_INT >= 24) {
                                    takePhoto();
                                } else {
                                    mCaptureImage();
                                }
                            }
                        })
                        .setNegativeButton("Galery", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                alertDialogFoto.dismiss();
                                choosePic();
                            }
                        });

                alertDialogFoto = alertDialogBuilderFoto.create();
                alertDialogFoto.show();
            }
        });
    }

    /**
     * Sets allFilled to true only when the complaint text is non-blank. Otherwise allFilled is
     * cleared, the field is focused and a snackbar is shown.
     */
    private void mSubmitForm(View v) {
        if (!mValidasi(inputLaporan, v, R.string.error_pengaduan_empty)) {
            allFilled = false;
            return;
        }

        allFilled = true;
    }

    /**
     * The keyboard is forced visible only when the view actually took focus.
     */
    private void requestFocus(View focus) {
        if (focus.requestFocus()) {
            getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Returns false and reports when the text is empty after trimming, so input of only spaces
     * counts as empty; pesan is a string resource id shown in a snackbar anchored on view.
     */
    private boolean mValidasi(EditText editText, View view, int pesan) {
        if (editText.getText().toString().trim().isEmpty()) {
            requestFocus(editText);
            MySnackBar.show(view, getString(pesan));
            return false;
        }
        return true;
    }

    /**
     * Home finishes the screen; with no break, control falls out of the switch and super still
     * runs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes without zero padding, e.g. day 5 with monthOfYear 2 gives 5/3/ plus the year; the
     * send handler's dd/MM/yyyy parse still accepts one-digit day and month.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        inputTanggal.setText(date);
    }

    /**
     * Older camera path. On API 23 only, it requests the camera permission first, but the capture
     * intent is started right after, without waiting for the answer.
     */
    private void mCaptureImage() {
        if (checksdk()) {
            //request the camera permission on Marshmallow
            cameraMarshMallowPermission = new MarshMallowPermission(this);
            cameraMarshMallowPermission.requestPermissionForCamera();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // getOutputMediaFileUri also sets fileFotoLaporan and fileNameFotoLaporan. This happens
        // before the camera returns; a cancelled or failed capture clears the upload file again
        // in onActivityResult.
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
        // The camera app writes the full image to fileUri; the result comes back with request code
        // 100, and its Intent is not read.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    /**
     * True only on exactly API 23 (M), not on later versions.
     */
    private boolean checksdk() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            return true;
        } else
            return false;
    }

    //    camera via FileProvider (Nougat and above)
    public void takePhoto() {
        // Newer camera path: the image goes to a fresh temp file shared with the camera app
        // through a FileProvider whose authority is the package name plus ".fileprovider". If the
        // file cannot be made, a toast is shown and no camera starts. fileFotoLaporan is not set
        // here; it changes only when code 0 returns RESULT_OK.
        Intent takePicture = new Intent();
        takePicture.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        File imageFile = null;
        try {
            imageFile = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Sorry! failed to capture image", Toast.LENGTH_SHORT).show();
            return;
        }

        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                this,
                getApplicationContext().getPackageName() + ".fileprovider",
                imageFile
        ));
        startActivityForResult(takePicture, ACTIVITY_START_CAMERA_APP);
    }

    /**
     * createTempFile puts random characters between the IMAGE_<timestamp>_ prefix and ".jpg", so
     * two calls in the same second still get distinct files; the path is kept in
     * mImageFileLocation for setReducedImageSize.
     */
    File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "IMAGE_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        mImageFileLocation = image.getAbsolutePath();
        return image;
    }

    /**
     * Reads the image size without decoding pixels, then decodes at a reduced size for the
     * preview. E.g. a 4000x3000 photo in an 800x600 view gives min(5, 5) = 5; BitmapFactory rounds
     * inSampleSize down to a power of two, so it decodes at 1/4, giving 1000x750. The ImageView
     * needs a nonzero laid-out size, since its width and height are divisors here.
     */
    void setReducedImageSize() {
        int targetImageViewWidth = imageLaporan.getWidth();
        int targetImageViewHeight = imageLaporan.getHeight();

        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mImageFileLocation, bmOptions);
        int cameraImageWidth = bmOptions.outWidth;
        int cameraImageHeight = bmOptions.outHeight;

        int scaleFactor = Math.min(cameraImageWidth / targetImageViewWidth, cameraImageHeight / targetImageViewHeight);
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inJustDecodeBounds = false;

        // The file set for sending is the full-size one; the reduced bitmap is only for display.
        fileNameFotoLaporan = mImageFileLocation;
        fileFotoLaporan = new File(mImageFileLocation);

        Bitmap bitmap = BitmapFactory.decodeFile(mImageFileLocation, bmOptions);
        imageLaporan.setImageBitmap(bitmap);
    }

    //Pick Image from Galery
    private void choosePic() {
        // Opens the system picker over external image media; the chosen content Uri returns with
        // request code 1.
        Intent getPictureIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(getPictureIntent,
                RESULT_LOAD_IMG);
    }

    //Handle camera and gallery results
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on request code: 0 is the API 24+ camera, 100 the older camera, 1 the
        // gallery. Only the older camera branch clears fileFotoLaporan on cancel or failure,
        // because that path set it before launching the camera.
        if (requestCode == ACTIVITY_START_CAMERA_APP && resultCode == RESULT_OK) {
            setReducedImageSize();
        } else if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // successfully captured the image
                // display it in image view
                mPreviewCapturedImage();
            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                fileFotoLaporan = null;
                Toast.makeText(getApplicationContext(),
                        "User canceled image capture", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // failed to capture image
                fileFotoLaporan = null;
                Toast.makeText(getApplicationContext(),
                        "Sorry! failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (requestCode == RESULT_LOAD_IMG) {
            if (requestCode == ACTIVITY_START_CAMERA_APP && resultCode == RESULT_OK) {
                setReducedImageSize();
            } else if (resultCode == RESULT_OK) {
                //  Get Picture Path from URI
                Uri selectedImage = data.getData();
                // The gallery Uri is turned into a file path through the MediaStore DATA column,
                // since sending needs a File. A null cursor, no row or a missing column ends with
                // a toast and keeps whatever photo was set before.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                String picturePath = null;
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (cursor.moveToFirst() && columnIndex >= 0) {
                        picturePath = cursor.getString(columnIndex);
                    }
                    cursor.close();
                }
                if (picturePath == null) {
                    Toast.makeText(getApplicationContext(),
                            "Sorry! failed to choose image", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                // Wrapping the path in a Uri lets getPath() give the same path back for decoding.
                fileUri = Uri.parse(picturePath);

                //  Set to ImageView, cek null
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Preview at 1/8 of each side, e.g. 4000x3000 decodes to 500x375; decodeFile
                    // returns null for an unreadable file, which leaves the view empty.
                    options.inSampleSize = 8;
                    final Bitmap bitmap =
                            BitmapFactory.decodeFile(fileUri.getPath(), options);

                    imageLaporan.setImageBitmap(bitmap);
                } catch (
                        NullPointerException e)

                {
                    e.printStackTrace();
                }

                // The file set for sending is the full-size original at that path.
                fileNameFotoLaporan = picturePath;
                fileFotoLaporan = new File(picturePath);

            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled choosing an image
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
     * Decodes the whole stream behind a content Uri at full size into the preview; a Uri that
     * cannot be opened shows a long toast and leaves the view as it was.
     */
    public void getImage(Uri uri) {
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
            imageLaporan.setImageBitmap(bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to open image", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Wraps getOutputMediaFile in a file Uri, so it carries that method's side effect of setting
     * the static photo fields.
     */
    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Picks the output file inside the app-specific external Pictures folder, in a subfolder named
     * by IMAGE_DIRECTORY_NAME, which is created if needed. It returns null if that folder cannot
     * be made or type is not MEDIA_TYPE_IMAGE. Names have one-second resolution, so two captures
     * in the same second get the same name.
     */
    private static File getOutputMediaFile(int type) {

        File mediaStorageDir = new File(context.getExternalFilesDir(
                Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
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
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_LAPORAN_" + timeStamp + ".jpg");

            // Both static fields now point at a file the camera has not written yet;
            // onActivityResult clears fileFotoLaporan if the capture does not succeed.
            fileNameFotoLaporan = mediaStorageDir.getPath() + File.separator
                    + "IMG_LAPORAN_" + timeStamp + ".jpg";
            fileFotoLaporan = mediaFile;
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Display the captured image
     */
    private void mPreviewCapturedImage() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes the camera output at fileUri at 1/8 scale for the preview only;
            // fileFotoLaporan already points at the full file.
            options.inSampleSize = 8;

            final Bitmap bitmap =
                    BitmapFactory.decodeFile(fileUri.getPath(), options);

            imageLaporan.setImageBitmap(bitmap);
        } catch (
                NullPointerException e)

        {
            e.printStackTrace();
        }
    }
}
