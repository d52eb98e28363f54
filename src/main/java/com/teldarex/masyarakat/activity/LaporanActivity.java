/*
 * Shows a crime report form: it loads report subtypes from a server into a spinner, lets the user
 * pick dates and a time, and captures a photo with the camera app. When the user taps send, it
 * checks that the user is registered and that the form is valid, then builds a parameter list with
 * the form fields as JSON. That list goes to PilihPolresActivity and this screen finishes.
 * onCreate starts GetData, which calls httpRequestJenisLaporanNew, whose callback fills
 * arrayLaporan and the spinner. The photo path runs from mCaptureImage through getOutputMediaFile
 * to onActivityResult, sharing the static photo file and the saved fileUri.
 */
package com.teldarex.masyarakat.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.Registration.RegistrationActivity;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.content.JenisLaporanContent;
import com.teldarex.masyarakat.entity.request.JenisLaporanRequest;
import com.teldarex.masyarakat.utils.App;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

/**
 * Listens for both picker callbacks itself. onDateSet tells the two date fields apart by fragment
 * tag, and onTimeSet always writes the incident time field.
 */
public class LaporanActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    /**
     * Sent with the camera intent and checked in onActivityResult, so results with any other
     * request code are ignored.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * Subfolder created under the public Pictures directory for captured photos, and also the log
     * tag for a failed directory creation.
     */
    private static final String IMAGE_DIRECTORY_NAME = "Panic Button";
    private static final MediaType MEDIA_TYPE_PNG = MediaType
            .parse("image/png");
    /**
     * The only type getOutputMediaFile accepts; any other value makes it return null without
     * creating a file.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;

    private static String fileNameFotoLaporan;
    /**
     * Both fields are static, so they live as long as the process, across instances of this
     * activity. They hold the last file chosen by getOutputMediaFile, except that a capture which
     * does not return RESULT_OK puts fileFotoLaporan back to the file it held before. The file is
     * sent as the "foto" param, and it is null if no capture has been started in this process.
     */
    private static File fileFotoLaporan;

    AlertDialog.Builder alertDialogBuilder;
    AlertDialog.Builder alertDialogBuilderLoading;
    /**
     * Reused on each load failure; onError sets its title, message and buttons again before
     * creating alertDialogFailed.
     */
    AlertDialog.Builder alertDialogBuilderFailed;
    AlertDialog alertDialogFailed;
    /**
     * Built once in onCreate; its YA button opens registration and closes this screen, while Nanti
     * only closes the dialog.
     */
    AlertDialog.Builder alertDialogBuilderOpenUnregistered;
    AlertDialog alertDialogOpenUnregistered;
    AlertDialog  alertDialog;

    EditText inputNama, inputTempatLahir, inputPekerjaan, inputAlamat,
            inputTelpFaxEmail, inputPendidikan,
            inputKewarganegaraan, inputTempatKejadian, inputKerugianMateriil, inputTerlapor, inputKorban, inputSaksi, inputBarangBukti;
    EditText inputUraianKejadian;
    EditText inputBagaimanaKejadinya,inputApaYgTerjadi;
    TextView inputTanggal, inputTanggalKejadian;
    TextView inputTglLahir, inputWaktuKejadian;

    Spinner spinnerJenisKelamin, spinnerAgama;

    CoordinatorLayout layoutLaporan;
    Spinner spinnerJenisLaporan;

    Button btnKirim;
    ImageView imageLaporan;
    TextView txtLoading;
    ProgressDialog progressDialog;
    Dialog dialogLoading;
    HttpRequest httpRequest;
    OkHttpClient okHttpClient;

    /**
     * Set only on the load error path, to "HTTP Request Failure".
     */
    String gotResponse = "";
    String waktu = "";
    String waktuLaporan = "";
    /**
     * Replaced by the server list on a successful load. Its index matches the spinner position
     * because daftarJenisLaporan is filled from the same list in the same order.
     */
    ArrayList<JenisLaporanContent> arrayLaporan = new ArrayList<>();
    /**
     * One-based copy of the spinner position, set in onItemSelected: position 0 gives 1.
     */
    int id_spinner = 1;
    ArrayList<String> daftarJenisLaporan = new ArrayList<>();
    /**
     * Result of the last mSubmitForm call; the send handler reads it right after that call.
     */
    boolean allFilled = false;
    String url_server = "";

    RadioGroup radioGroupPernahDiberhentikan;
    RadioButton radioButtonPernahDiberhentikan;
    RadioGroup radioGroupPernahDilaporkan;
    RadioButton radioButtonPernahDilaporkan;
    RadioGroup radioGroupSalingMelaporkan;
    RadioButton radioButtonSalingMelaporkan;
    /**
     * Camera output location; kept across activity recreation through onSaveInstanceState so the
     * preview can still find the image.
     */
    private Uri fileUri;
    /**
     * The photo file held before the current capture started, restored if the capture does not
     * succeed.
     */
    private File fileFotoSebelumnya;
    /**
     * One date picker shared by the incident date and birth date fields; the tag given to show()
     * tells onDateSet which field to fill.
     */
    DatePickerDialog dpd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera app may cause this activity to be recreated, so the pending output URI is
        // restored here for mPreviewCapturedImage.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("file_uri");
        }
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_laporan);

        Toolbar toolbarSettings = (Toolbar) findViewById(R.id.toolbar);
        // Removes the default gap between the up arrow and the custom title view.
        toolbarSettings.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbarSettings);

        TextView txtToolbarTitle = (TextView) toolbarSettings.findViewById(R.id.txtToolbarTitle);
        txtToolbarTitle.setText(getResources().getString(R.string.laporan));

        // The up arrow is handled in onOptionsItemSelected, which finishes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        okHttpClient = new OkHttpClient();
        alertDialogBuilder = new AlertDialog.Builder(LaporanActivity.this);
        alertDialogBuilderFailed = new AlertDialog.Builder(LaporanActivity.this);

        inputNama = (EditText) findViewById(R.id.txtInputLaporanNama);
        inputTempatLahir = (EditText) findViewById(R.id.txtInputLaporanTempatLahir);
        inputTglLahir = (TextView) findViewById(R.id.txtInputLaporanTglLahir);
        spinnerJenisKelamin = (Spinner) findViewById(R.id.spinnerLaporanJenisKelamin);
        inputPekerjaan = (EditText) findViewById(R.id.txtInputLaporanPekerjaan);
        inputAlamat = (EditText) findViewById(R.id.txtInputLaporanAlamat);
        inputTelpFaxEmail = (EditText) findViewById(R.id.txtInputLaporanTelpFaxEmail);
        spinnerAgama = (Spinner) findViewById(R.id.spinnerLaporanAgama);
        inputPendidikan = (EditText) findViewById(R.id.txtInputLaporanPendidikanTerakhir);
        inputKewarganegaraan = (EditText) findViewById(R.id.txtInputLaporanKewarganegaraan);
        layoutLaporan = (CoordinatorLayout) findViewById(R.id.layoutLaporanAdd);
        spinnerJenisLaporan = (Spinner) findViewById(R.id.spinnerJenisLaporan);
        inputUraianKejadian = (EditText) findViewById(R.id.txtInputLaporanContent);
        inputTanggal = (TextView) findViewById(R.id.txtInputLaporanTanggal);
        inputWaktuKejadian = (TextView) findViewById(R.id.txtInputLaporanWaktuKejadian);
        inputTanggalKejadian = (TextView) findViewById(R.id.txtInputLaporanTanggalKejadian);
        inputTempatKejadian = (EditText) findViewById(R.id.txtInputLaporanTempatKejadian);
        inputKerugianMateriil = (EditText) findViewById(R.id.txtInputLaporanKerugianMateriil);
        imageLaporan = (ImageView) findViewById(R.id.imageFotoLaporan);

        inputTerlapor = (EditText) findViewById(R.id.txtInputLaporanTerlapor);
        inputSaksi = (EditText) findViewById(R.id.txtInputLaporanSaksi);
        inputKorban = (EditText) findViewById(R.id.txtInputLaporanKorban);
        inputBagaimanaKejadinya = (EditText) findViewById(R.id.txtInputLaporanBagaimanaTerjadinya);
        inputApaYgTerjadi = (EditText) findViewById(R.id.txtInputLaporanApaYgTerjadi);
        inputBarangBukti = (EditText) findViewById(R.id.txtInputLaporanBarangBukti);
        btnKirim = (Button) findViewById(R.id.btnLaporanKirim);


        radioGroupPernahDiberhentikan = (RadioGroup)findViewById(R.id.radioPerkaraSudahDiberhentikan);
        radioGroupPernahDilaporkan = (RadioGroup)findViewById(R.id.radioPerkaraSudahDilaporkan);
        radioGroupSalingMelaporkan = (RadioGroup)findViewById(R.id.radioPerkaraSalingMelaporkan);

        inputTanggalKejadian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag "inputTanggalKejadian" routes the chosen date to the incident date field
                // in onDateSet.
                dpd.show(getFragmentManager(), "inputTanggalKejadian");
            }
        });

        inputWaktuKejadian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag goes only to the fragment manager; onTimeSet fills the incident time
                // field whatever tag is used.
                timePickerDialog("Perkiraan waktu kejadian", "waktuKejadian");
            }
        });

        inputTglLahir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dpd.show(getFragmentManager(), "inputTanggalLahir");
            }
        });

        // Both spinners use fixed resource arrays, and the selected item's text is what goes into
        // the report JSON.
        spinnerJenisKelamin.setAdapter(ArrayAdapter.createFromResource(LaporanActivity.this, R.array.jenis_kelamin_array_laki_perem, R.layout.spinner_item));
        spinnerAgama.setAdapter(ArrayAdapter.createFromResource(LaporanActivity.this, R.array.agama_array, R.layout.spinner_item));

        // The report date is shown as dd-MM-yyyy and the report time is kept as HH:mm in
        // waktuLaporan. For example, 9:05 in the morning gives "09:05". The local waktu here is
        // separate from the field of the same name.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm");
        String datetime = dateformat.format(c.getTime());
        String waktu = timeformat.format(c.getTime());

        inputTanggal.setText(datetime);
        waktuLaporan = waktu;
        Calendar now = Calendar.getInstance();
        // The shared date picker starts at today. After this, GetData starts loading the report
        // subtypes.
        dpd = DatePickerDialog.newInstance(LaporanActivity.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

        (new GetData()).execute();

        imageLaporan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCaptureImage();
            }
        });

        // Shown to unregistered users who tap send; YA opens RegistrationActivity and finishes
        // this screen so the unfinished form is dropped.
        alertDialogBuilderOpenUnregistered = new AlertDialog.Builder(LaporanActivity.this);
        alertDialogBuilderOpenUnregistered.setTitle("Anda belum terdaftar")
                .setMessage("Anda dapat menggunakan fitur ini setelah mendaftarkan diri. Lanjutkan mendaftar?")
                .setPositiveButton("YA", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialogOpenUnregistered.dismiss();
                        Intent intent = new Intent(LaporanActivity.this, RegistrationActivity.class);
                        startActivity(intent);
                        finish();
                        return;
                    }
                }).setNegativeButton("Nanti", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialogOpenUnregistered.dismiss();
                return;
            }
        });
        alertDialogOpenUnregistered = alertDialogBuilderOpenUnregistered.create();

        btnKirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Cek apakah sudah terdaftar atau belum
                if(!UserPref.getRegistered(getBaseContext())) {
                    alertDialogBuilderOpenUnregistered.show();
                    return;
                } else {
                    // mSubmitForm stops at the first invalid field, shows its message in a
                    // snackbar and leaves allFilled false, so nothing is sent.
                    mSubmitForm(v);

                    if(allFilled) {
                        // mSubmitForm has already checked that each group has a checked id other
                        // than -1, so each lookup finds one of the group's buttons.
                        radioButtonPernahDiberhentikan = (RadioButton) findViewById(radioGroupPernahDiberhentikan.getCheckedRadioButtonId());
                        radioButtonPernahDilaporkan = (RadioButton) findViewById(radioGroupPernahDilaporkan.getCheckedRadioButtonId());
                        radioButtonSalingMelaporkan = (RadioButton) findViewById(radioGroupSalingMelaporkan.getCheckedRadioButtonId());

                        // Each form value is stored under a fixed key, and the whole map becomes
                        // the JSON "content" param. Dropdowns and radio buttons contribute their
                        // visible text.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("nama", inputNama.getText().toString());
                        map.put("tempatLahir", inputTempatLahir.getText().toString());
                        map.put("tglLahir", inputTglLahir.getText().toString());
                        map.put("jenisKelamin", spinnerJenisKelamin.getSelectedItem().toString());
                        map.put("pekerjaan", inputPekerjaan.getText().toString());
                        map.put("alamat", inputAlamat.getText().toString());
                        map.put("telpFaxEmail", inputTelpFaxEmail.getText().toString());
                        map.put("agama", spinnerAgama.getSelectedItem().toString());
                        map.put("pendidikanTerakhir", inputPendidikan.getText().toString());
                        map.put("kewarganegaraan", inputKewarganegaraan.getText().toString());
                        map.put("uraianKejadian", inputUraianKejadian.getText().toString());
                        map.put("waktuKejadian", inputWaktuKejadian.getText().toString());
                        map.put("tanggalKejadian", inputTanggalKejadian.getText().toString());
                        map.put("tempatKejadian", inputTempatKejadian.getText().toString());
                        map.put("kerugianMateriil", inputKerugianMateriil.getText().toString());

                        map.put("terlapor", inputTerlapor.getText().toString());
                        map.put("korban", inputKorban.getText().toString());
                        map.put("saksi", inputSaksi.getText().toString());
                        map.put("tanggalLaporan", inputTanggal.getText().toString());
                        // The report time captured when the screen opened, not the time of
                        // sending.
                        map.put("waktuLaporan", waktuLaporan);
                        map.put("barangBukti", inputBarangBukti.getText().toString());
                        map.put("apaygterjadi", inputApaYgTerjadi.getText().toString());
                        map.put("bagaimanaterjadinya", inputBagaimanaKejadinya.getText().toString());
                        map.put("kejadian", String.valueOf(spinnerJenisLaporan.getSelectedItem().toString()));

                        map.put("perkaraSudahPernahDilaporkan", radioButtonPernahDilaporkan.getText().toString());
                        map.put("perkaraPernahDiberhentikanPenyidikan", radioButtonPernahDiberhentikan.getText().toString());
                        map.put("perkaraSalingMelaporkan", radioButtonSalingMelaporkan.getText().toString());

                        // Gson writes a HashMap in its iteration order, so the key order in the
                        // JSON is not fixed.
                        Gson gson = new Gson();
                        String strConverted = gson.toJson(map);

                        try {
                            ArrayList<Param> paramArrayList = new ArrayList<>();
                            // Subject is "Laporan " plus the selected subtype name; a subtype
                            // named "X" gives "Laporan X".
                            paramArrayList.add(new Param("subject", "Laporan " + arrayLaporan.get(spinnerJenisLaporan.getSelectedItemPosition()).getNama()));
                            paramArrayList.add(new Param("content", strConverted.toString()));
                            // The top-level report type is always "1" here, and the same value is
                            // passed as an intent extra below.
                            paramArrayList.add(new Param("laporan_type_id", "1"));
                            // Sub type id comes from the server record at the spinner position,
                            // not from id_spinner.
                            paramArrayList.add(new Param("laporan_sub_type_id", String.valueOf(arrayLaporan.get(spinnerJenisLaporan.getSelectedItemPosition()).getId())));
                            paramArrayList.add(new Param("user_no_ktp", UserPref.getNoKtp(getBaseContext())));
                            // The "hina" param carries the value returned by UserPref.getMagicID.
                            paramArrayList.add(new Param("hina", UserPref.getMagicID(getBaseContext())));
                            // The test is true when String.valueOf renders the value as "null", as
                            // it does for a null reference. In that case the coordinates stored in
                            // UserPref are sent instead of UserData's.
                            if (String.valueOf(UserData.latitude).equals("null")) {
                                paramArrayList.add(new Param("lat", String.valueOf(UserPref.getLatitude(getBaseContext()))));
                                paramArrayList.add(new Param("long", String.valueOf(UserPref.getLongitude(getBaseContext()))));
                            } else {
                                paramArrayList.add(new Param("lat", String.valueOf(UserData.latitude)));
                                paramArrayList.add(new Param("long", String.valueOf(UserData.longitude)));
                            }
                            // The photo file from the last successful capture, or null if no
                            // capture has been started in this process.
                            paramArrayList.add(new Param("foto", fileFotoLaporan));
                            // The params are handed over through the static App.paramArrayList;
                            // the intent carries only mode, lat, lon and the type id.
                            App.paramArrayList = paramArrayList;
                            Intent intent = new Intent(LaporanActivity.this, PilihPolresActivity.class);
                            intent.putExtra("mode", "laporan");

                            // Same location fallback as above, here written as strings for the
                            // intent extras.
                            if (String.valueOf(UserData.latitude).equals("null")) {
                                intent.putExtra("lat", "" + UserPref.getLatitude(getBaseContext()));
                                intent.putExtra("lon", "" + UserPref.getLongitude(getBaseContext()));
                            } else {
                                intent.putExtra("lat", "" + UserData.latitude);
                                intent.putExtra("lon", "" + UserData.longitude);
                            }
                            intent.putExtra("laporan_type_id", "1");
                            startActivity(intent);
                            // Finishing means Back from the next screen does not return to this
                            // form.
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    //----------------------------- MATERI FORM SUBMIT --S------------------------- //

    private void mSubmitForm(View view) {
        // Reset first so a true value from an earlier valid submit cannot let an invalid form
        // through.
        allFilled = false;
        // Fields are checked in screen order, and only the first empty one gets focus and a
        // message.
        if (!mValidasi(inputNama, view, R.string.error_nama_empty)) { return; }
        if (!mValidasi(inputTempatLahir, view, R.string.error_tempatlahir_empty)) { return; }
        if (!mValidasiTextView(inputTglLahir, view, R.string.error_tgllahir_empty)) { return; }
        if (!mValidasi(inputPekerjaan, view, R.string.error_pekerjaan_empty)) {return;}
        if (!mValidasi(inputAlamat, view, R.string.error_alamat_empty)) {return;}
        if (!mValidasi(inputTelpFaxEmail, view, R.string.error_phone_empty)) {return;}
        if (!mValidasi(inputPendidikan, view, R.string.error_pendidikan_empty)) {return;}
        if (!mValidasi(inputKewarganegaraan, view, R.string.error_kewarganegaraan_empty)) {return;}
        if (!mValidasi(inputTempatKejadian, view, R.string.error_tempat_kejadian_empty)) {return;}
        // No item is selected while the subtype list has not loaded or came back empty. Stopping
        // here keeps the send handler from indexing into an empty arrayLaporan.
        if (spinnerJenisLaporan.getSelectedItem() == null) {
            MySnackBar.show(view, "Jenis laporan belum tersedia. Silahkan coba lagi.");
            return;
        }
        // getCheckedRadioButtonId returns -1 when no button in the group is checked.
        if (radioGroupPernahDiberhentikan.getCheckedRadioButtonId() == -1
                || radioGroupPernahDilaporkan.getCheckedRadioButtonId() == -1
                || radioGroupSalingMelaporkan.getCheckedRadioButtonId() == -1) {
            MySnackBar.show(view, "Mohon pilih jawaban untuk setiap pertanyaan perkara.");
            return;
        }

        allFilled = true;
    }

    /**
     * The soft keyboard is forced visible only when the view actually takes focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Whitespace-only text counts as empty because of trim.
     */
    private boolean mValidasi(EditText input, View view, int stringID) {
        if (input.getText().toString().trim().isEmpty()) {
            requestFocus(input);
            MySnackBar.show(view, getString(stringID));
            return false;
        }

        return true;
    }

    /**
     * Same check for TextViews such as the birth date, which is filled by the date picker rather
     * than typed.
     */
    private boolean mValidasiTextView(TextView input, View view, int stringID) {
        if (input.getText().toString().trim().isEmpty()) {
            requestFocus(input);
            MySnackBar.show(view, getString(stringID));
            return false;
        }

        return true;
    }

    //----------------------------- MATERI FORM SUBMIT --E------------------------- //
    //----------------------------- MATERI REQUEST DATA --S------------------------- //
    public void httpRequestJenisLaporanNew() {
        // Server base URL plus the subtype endpoint, rebuilt on every call including retries.
        url_server = "https://backend.example";
        url_server = url_server + "/index.php/api/jenis_laporan_sub";
        httpRequest = new HttpRequest(true, url_server, RequesMode.Get, new RequestListener() {
            @Override
            public void onFinish(Object response) {
                // The loading dialog is closed before parsing, so it also closes when parsing
                // fails.
                progressDialog.dismiss();

                try {
                    String jsonOriginal = response.toString();
                    Gson gson = new Gson();
                    // The response text is parsed as a JenisLaporanRequest; a null response or
                    // malformed JSON throws and ends up in the catch below.
                    final JenisLaporanRequest jenisLaporanContent = gson.fromJson(jsonOriginal, JenisLaporanRequest.class);
                    // On a false success flag nothing happens: the spinner stays empty and
                    // mSubmitForm keeps blocking sending.
                    if (jenisLaporanContent.getSuccess()==true) {
                        // The cast succeeds only if the parsed list is an ArrayList; a
                        // ClassCastException would also reach the catch.
                        arrayLaporan = (ArrayList<JenisLaporanContent>) jenisLaporanContent.getJenisLaporanContent();

                        // Names are appended in list order, so a spinner position maps to the same
                        // index in arrayLaporan.
                        for(int i = 0; i < jenisLaporanContent.getJenisLaporanContent().size(); i++ ) {
                            daftarJenisLaporan.add(jenisLaporanContent.getJenisLaporanContent().get(i).getNama());
                        }

                        // Views may only be changed on the UI thread, so the adapter and listener
                        // are set through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayAdapter<String> versionArrayAdapter = new ArrayAdapter<String>(LaporanActivity.this, android.R.layout.simple_spinner_dropdown_item, daftarJenisLaporan);
                                versionArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerJenisLaporan.setAdapter(versionArrayAdapter);
                                spinnerJenisLaporan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        id_spinner = position + 1;
                                        // Each subtype supplies its own hint text for the incident
                                        // description field.
                                        inputUraianKejadian.setHint(jenisLaporanContent.getJenisLaporanContent().get(position).getHint());
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    // Covers any parse or handling failure, shown with error code #003.
                    MySnackBar.show(layoutLaporan, "Gagal terkoneksi ke server. Silahkan coba lagi. (Error code: #003)");
                }
            }

            @Override
            public void onError(String error) {
                // On failure the user chooses: Ya runs GetData again, which shows a new progress
                // dialog and repeats the request; Tidak closes the screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        gotResponse = "HTTP Request Failure";
                        progressDialog.dismiss();
                        alertDialogBuilderFailed.setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialogFailed.cancel();
                                        (new GetData()).execute();
                                        return;
                                    }
                                })
                                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialogFailed.cancel();
                                        finish();
                                        return;
                                    }
                                });
                        alertDialogFailed = alertDialogBuilderFailed.create();
                        // Not cancelable, so the user must pick retry or exit.
                        alertDialogFailed.setCancelable(false);
                        alertDialogFailed.show();
                    }
                });
            }
        });
        // Starts the request; results arrive in onFinish or onError.
        httpRequest.execute();
    }

    //----------------------------- MATERI REQUEST DATA --E------------------------- //
    //----------------------------- MATERI OPTION MENU--S------------------------- //
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen, and the item is still passed to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }

        return super.onOptionsItemSelected(item);
    }
    //----------------------------- MATERI OPTION MENU--E------------------------- //

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Day and month are not zero-padded, and the month is shifted from zero-based. Day 5 with
        // monthOfYear 2 gives "5-3-" followed by the year, unlike the dd-MM-yyyy report date.
        String date = "";
        date = dayOfMonth+"-"+(monthOfYear+1)+"-"+year;

        if(view.getTag().equals("inputTanggalKejadian")) {
            inputTanggalKejadian.setText(date);
        } else if (view.getTag().equals("inputTanggalLahir")) {
            inputTglLahir.setText(date);
        }
    }

    /**
     * Opens a 24-hour time picker at the current hour, minute and second, with the given title and
     * fragment tag.
     */
    void timePickerDialog(String title, String tag) {
        Calendar now = Calendar.getInstance();
        TimePickerDialog tpd = TimePickerDialog.newInstance(this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND), true);
        tpd.setTitle(title);
        tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Cancelling only logs; the field keeps its previous text.
                Log.d("TimePicker", "Dialog was cancelled");
            }
        });
        tpd.show(this.getFragmentManager(), tag);
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hour, int minute, int second) {
        // Pads each part to two digits. Hour 9, minute 5, second 0 shows "09:05" in the field and
        // sets waktu to "09:05:00".
        String hourString = hour < 10 ? "0"+hour : ""+hour;
        String minuteString = minute < 10 ? "0"+minute : ""+minute;
        String secondString = second < 10 ? "0"+second : ""+second;
        String time = hourString + ":" + minuteString;
        waktu =  hourString + ":" + minuteString + ":" + secondString;
        inputWaktuKejadian.setText(time);
    }

    /**
     * Order matters: the current photo file is saved before getOutputMediaFileUri replaces the
     * static fileFotoLaporan with the new target.
     */
    private void mCaptureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        fileFotoSebelumnya = fileFotoLaporan;
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);

        // With EXTRA_OUTPUT the camera writes the full image to this file, so the result intent's
        // data is not used.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        // start the image capture Intent
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending capture location for onCreate to restore.
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for the camera request code are handled.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                mPreviewCapturedImage();
            } else if (resultCode == RESULT_CANCELED) {
                // A cancelled capture restores the earlier file, so the previous photo, if any, is
                // still the one sent.
                fileFotoLaporan = fileFotoSebelumnya;
                Toast.makeText(getApplicationContext(),
                        "User canceled image capture", Toast.LENGTH_SHORT)
                        .show();
            } else {
                fileFotoLaporan = fileFotoSebelumnya;
                Toast.makeText(getApplicationContext(),
                        "Sorry! failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Creating file uri to store image
     */
    public Uri getOutputMediaFileUri(int type) {
        // Wraps the file chosen by getOutputMediaFile as a file URI.
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * returning image
     */
    private static File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // mkdirs can fail, for example without storage access; the method then returns null
            // and no photo file is recorded.
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        // The file name uses a timestamp to the second, so two captures within the same second get
        // the same name.
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_LAPORAN_" + timeStamp + ".jpg");
            // The path string and File are set here, before the camera runs, which is why
            // mCaptureImage keeps the previous file for rollback.
            fileNameFotoLaporan = mediaStorageDir.getPath() + File.separator + "IMG_LAPORAN_" + timeStamp + ".jpg";
            fileFotoLaporan = mediaFile;
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Display image from a path to ImageView
     */
    private void mPreviewCapturedImage() {
        // Only the preview is downsampled; the full-size file on disk is what gets sent.
        try {
            // bitmap factory
            BitmapFactory.Options options = new BitmapFactory.Options();

            // down sizing image
            options.inSampleSize = 8;

            // inSampleSize 8 decodes every eighth pixel in each direction, so a 4000x3000 photo
            // becomes about 500x375. decodeFile returns null if the file cannot be decoded.
            final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(),
                    options);
            imageLaporan.setImageBitmap(bitmap);
        } catch (NullPointerException e) {
            // A null fileUri throws here and is only printed, leaving the old preview in place.
            e.printStackTrace();
        }
    }

    //----------------------------------------------------------------------------------------------
    private class GetData extends AsyncTask<String, Void, Void> {
        /**
         * Wraps the subtype load: shows a blocking progress dialog, then starts the request. The
         * HTTP callbacks dismiss the dialog, not onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A new dialog each run replaces the field, so the callbacks dismiss the dialog of the
            // latest attempt.
            progressDialog = new ProgressDialog(LaporanActivity.this);
            progressDialog.setMessage("Mengambil data. Mohon tunggu.");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            // Only starts the request; the response is handled later in its listener.
            httpRequestJenisLaporanNew();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Does nothing beyond the superclass call.
            super.onPostExecute(aVoid);
        }
    }
    //-----------------------------------------------------------------------------------------------
}
