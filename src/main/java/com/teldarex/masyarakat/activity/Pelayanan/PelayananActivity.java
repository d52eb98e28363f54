/*
 * Collects a citizen's public-service request on one screen and hands it on for submission. The
 * top spinner picks a form, which is inflated into one shared container and wires its own pickers
 * and send button. Each send handler checks required fields in order, turns the form into JSON in
 * content, and calls processForSending. That method packs the request fields into
 * App.paramArrayList and opens PilihPolresActivity. The loss form also fetches its loss-type list
 * over HTTP through GetData, and the renewal forms preview a photo taken with the camera or picked
 * from the gallery.
 */
package com.teldarex.masyarakat.activity.Pelayanan;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralviza.request.Param;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.Pelayanan.Perpanjangan.PerpanjanganListActivity;
import com.teldarex.masyarakat.activity.Pelayanan.RiwayatSekolah.PelayananSKCKDaftarRiwayatSekolah;
import com.teldarex.masyarakat.activity.Pelayanan.Saudara.PelayananSKCKDaftarSaudara;
import com.teldarex.masyarakat.activity.PilihPolresActivity;
import com.teldarex.masyarakat.activity.Registration.MarshMallowPermission;
import com.teldarex.masyarakat.activity.Registration.RegistrationActivity;
import com.teldarex.masyarakat.customview.MyLoadingDialog;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.content.AgamaContent;
import com.teldarex.masyarakat.entity.content.JenisKehilanganContent;
import com.teldarex.masyarakat.entity.content.Pelayanan.Kehilangan.HilangSTNK;
import com.teldarex.masyarakat.entity.content.Pelayanan.PelayananKehilanganContent;
import com.teldarex.masyarakat.entity.content.Pelayanan.PelayananPengajuanSIMContent;
import com.teldarex.masyarakat.entity.content.Pelayanan.PelayananSKCKContent;
import com.teldarex.masyarakat.entity.request.AgamaRequest;
import com.teldarex.masyarakat.entity.request.JenisKehilanganRequest;
import com.teldarex.masyarakat.utils.App;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Implements both picker listeners, so every date and time dialog opened here calls back into
 * onDateSet or onTimeSet. Those callbacks tell dialogs apart only by the fragment tag passed to
 * show.
 */
public class PelayananActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {
    /**
     * Static, so the two values are shared across instances and keep the last path written by
     * choosePic or getOutputMediaFile.
     */
    private static File fileFotoLaporan;
    private static String fileNameFotoLaporan;
    private static final String IMAGE_DIRECTORY_NAME = "Panic Button";
    /**
     * Request codes that onActivityResult uses to tell a camera capture (100) from a gallery pick
     * (1).
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int RESULT_LOAD_IMG = 1;
    public static final int MEDIA_TYPE_IMAGE = 1;
    AlertDialog.Builder alertDialogBuilderLoading;
    AlertDialog.Builder alertDialogBuilderFailed;
    ArrayList<JenisKehilanganContent> arrayJenisKehilangan;
    MarshMallowPermission cameraMarshMallowPermission;
    AlertDialog.Builder alertDialogBuilderOpenUnregistered;
    AlertDialog.Builder alertDialogBuilderFoto;
    LayoutInflater layoutInflater;
    LinearLayout layoutPelayananActivity;
    ProgressDialog progressDialog;
    ArrayList<AgamaContent> arrayAgama;
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    LinearLayout layoutFormPengajuan;
    Dialog dialogLoading;
    OkHttpClient okHttpClient;
    /**
     * Where the camera app was told to write its photo; mPreviewCapturedImage decodes from this
     * path when the capture returns.
     */
    private Uri fileUri;
    /**
     * Set once in onCreate from the clock when the screen opens.
     */
    String tanggal;
    Spinner spinnerJenisPengajuan, spinnerAgama;
    /**
     * These fields are reassigned by whichever form is inflated last. onDateSet and onTimeSet
     * write into whatever the current values are, so a form must assign a field before it opens a
     * picker that targets it.
     */
    TextView txtLoading, inputTglLahir, inputTglDokumen, inputTglPasport, inputTglNoResi, inputTglKehilangan, inputJamHilang;
    EditText inputNama, inputTempatLahir, inputPekerjaan, inputKewarganegaraan, inputAlamat, inputBarangHilang;
    ProgressBar progress;
    ImageView imageViewPerpanjangan;
    /**
     * content carries the JSON payload from a form's send handler to processForSending and to
     * GetData's kirimLaporan branch. waktuHilang holds the loss time as HH:mm:ss from onTimeSet.
     */
    String subject, content, waktuHilang;
    AlertDialog alertDialogOpenUnregistered;
    AlertDialog alertDialogFailed, alertDialogFoto;

    Spinner spinnerJenisBarangHilang, spinnerAgamaIbu, spinnerAgamaBapak, spinnerAgamaIstri;
    /**
     * Display names of the loss types. This list is kept index-aligned with arrayJenisKehilangan,
     * so a spinner position maps straight to the matching entry's id.
     */
    ArrayList<String> daftarKehilangan;
    String id_jenis_kehilangan;
    LinearLayout layoutHilangSTNK;

    /**
     * Written by the HTTP callbacks with a failure description.
     */
    String gotResponse = "";
    String url_server = "";
    /**
     * One-based position of the selected religion, set by the listener that httpRequestAgama
     * installs. Position 0 gives 1.
     */
    int id_spinner = 1;
    int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * Backing list for the religion adapter. It is cleared and refilled on each successful
     * response, so the adapter that wraps it sees the new names.
     */
    ArrayList<String> daftarAgama = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pelayanan);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Removes the default gap between the up arrow and the custom title view.
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        TextView txtToolbar = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        txtToolbar.setText(getResources().getString(R.string.pelayanan));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        daftarKehilangan = new ArrayList<>();
        // Stored in the static context field. getOutputMediaFile is static and reads it, so
        // onCreate must have run before any camera capture.
        context = getApplicationContext();
        layoutInflater = LayoutInflater.from(this);
        // One client serves both HTTP requests of this screen.
        okHttpClient = new OkHttpClient();
        alertDialogBuilderFailed = new AlertDialog.Builder(this);
        progressDialog = new ProgressDialog(this);
        spinnerJenisPengajuan = (Spinner) findViewById(R.id.spinnerJenisPengajuan);
        layoutPelayananActivity = (LinearLayout) findViewById(R.id.layoutPelayananActivity);
        layoutFormPengajuan = (LinearLayout) findViewById(R.id.layoutFormPelayanan);
        alertDialogBuilderLoading = new android.app.AlertDialog.Builder(this);
        dialogLoading = new MyLoadingDialog(this, R.layout.dialog_loading);
        // The message view sits inside the loading dialog's own layout, so GetData can change its
        // text before showing it.
        txtLoading = (TextView)dialogLoading.findViewById(R.id.txtLoadingMessage);

        Calendar c = Calendar.getInstance();
        // hh is the 12-hour hour field, so a time of 14:05:09 is written as 02:05:09.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        tanggal = df.format(c.getTime());

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.pengajuan_array, R.layout.spinner_item);
        spinnerJenisPengajuan.setAdapter(adapter);
        // Spinner reports its first selection once it is laid out, so position 0 inflates the loss
        // form as soon as the screen appears. Positions beyond 3 inflate nothing and leave the
        // previous form in place.
        spinnerJenisPengajuan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each branch clears the container and inflates its form, so only one form exists
                // at a time. Position 1 opens the web page rather than the native licence form.
                if(position == 0) {
                    activeFormKehilangan();
                }else if(position == 1) {
                    activeFormPermohonanSIMWebView();
                }
                else if(position == 2) {
                    activeFormSKCK();
                }else if(position == 3) {
                    activeFormPerpanjanganSKCK();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Shown by every send handler when UserPref says the user is not registered. YA opens
        // registration and closes this screen; Nanti just closes the dialog.
        alertDialogBuilderOpenUnregistered = new AlertDialog.Builder(this);
        alertDialogBuilderOpenUnregistered.setTitle("Anda belum terdaftar")
                .setMessage("Anda dapat menggunakan fitur ini setelah mendaftarkan diri. Lanjutkan mendaftar?")
                .setPositiveButton("YA", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        alertDialogOpenUnregistered.dismiss();
                        startActivity(new Intent(PelayananActivity.this, RegistrationActivity.class));
                        finish();
                    }
                })
                .setNegativeButton("Nanti", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        alertDialogOpenUnregistered.dismiss();
                    }
                });

        // The dialog instance is created here so the button handlers above can dismiss it by
        // reference.
        alertDialogOpenUnregistered = alertDialogBuilderOpenUnregistered.create();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen instead of going to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the loss-report form. It binds the shared input fields, wires the date and time
     * pickers, and checks and serialises the form on send. It also starts the download of loss
     * types that fills the item-type spinner.
     */
    void activeFormKehilangan() {
        // Removes the previous form so that earlier views, and the handlers bound to them, no
        // longer take input.
        layoutFormPengajuan.removeAllViews();
        final View formKehilangan = layoutInflater.inflate(R.layout.form_surat_kehilangan, null);
        layoutFormPengajuan.addView(formKehilangan);

        inputNama = (EditText) formKehilangan.findViewById(R.id.txtFormKehilanganNama);
        inputTempatLahir = (EditText) formKehilangan.findViewById(R.id.txtFormKehilanganTempatLahir);
        inputTglLahir = (TextView) formKehilangan.findViewById(R.id.txtFormKehilanganTglLahir);
        spinnerAgama = (Spinner) formKehilangan.findViewById(R.id.spinnerFormPelayananAgama);
        inputPekerjaan = (EditText) formKehilangan.findViewById(R.id.txtFormKehilanganPekerjaan);
        inputKewarganegaraan = (EditText) formKehilangan.findViewById(R.id.txtFormKehilanganKewarganegaraan);
        inputAlamat = (EditText) formKehilangan.findViewById(R.id.txtFormKehilanganAlamat);
        spinnerJenisBarangHilang = (Spinner) formKehilangan.findViewById(R.id.spinnerFormPelayananKehilanganBerupa);
        final Spinner spinnerKehilanganJenisKelamin = (Spinner) formKehilangan.findViewById(R.id.spinnerFormKehilanganJenisKelamin);
        inputBarangHilang = (EditText) formKehilangan.findViewById(R.id.txtFormKehilanganBenda);
        inputTglKehilangan = (TextView) formKehilangan.findViewById(R.id.txtFormKehilanganTanggal);
        inputJamHilang = (TextView) formKehilangan.findViewById(R.id.txtFormKehilanganJam);
        final EditText inputPerkiraanLokasiKehilangan = (EditText) formKehilangan.findViewById(R.id.inputFormKehilanganPerkiraanLokasi);
        Button btnKirim = (Button) formKehilangan.findViewById(R.id.btnFormKehilanganKirim);

        ImageButton btnInputTglLahir = (ImageButton) formKehilangan.findViewById(R.id.btnInputKehilanganTglLahir);
        ImageButton btnInputTglKehilangan = (ImageButton) formKehilangan.findViewById(R.id.btnInputKehilanganDate);
        ImageButton btnInputJam =(ImageButton) formKehilangan.findViewById(R.id.btnInputKehilanganJam);

        // The gender spinner uses a fixed resource array; only the religion and loss-type spinners
        // are filled later.
        ArrayAdapter<CharSequence> adapterJenisKehilangan = ArrayAdapter.createFromResource(
                this, R.array.jenis_kelamin_array_laki_perem, R.layout.spinner_item
        );
        spinnerKehilanganJenisKelamin.setAdapter(adapterJenisKehilangan);
        // Looked up through the activity's view tree rather than the inflated form. This works
        // because the form was added to the container just above.
        layoutHilangSTNK = (LinearLayout) findViewById(R.id.layoutFormKehilanganSTNK);

        // The text fields and the icon buttons open the same dialogs with the same tags, so
        // tapping either one fills the same field.
        inputJamHilang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timePickerDialog("Perkiraan waktu kehilangan", "jamKehilangan");
            }
        });

        inputTglLahir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog("Tanggal lahir", "tanggalLahir");
            }
        });

        inputTglKehilangan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog("Perkiraan tanggal kehilangan", "tanggalKehilangan");
            }
        });
        btnInputTglLahir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog("Tanggal lahir", "tanggalLahir");
            }
        });

        btnInputTglKehilangan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog("Perkiraan tanggal kehilangan", "tanggalKehilangan");
            }
        });

        btnInputJam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timePickerDialog("Perkiraan waktu kehilangan", "jamKehilangan");
            }
        });

        // Send handler. It checks registration and then the required fields in screen order,
        // stopping at the first empty one. It builds the JSON payload and hands off to
        // processForSending.
        btnKirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!UserPref.getRegistered(getBaseContext())) {
                    alertDialogBuilderOpenUnregistered.show();
                }else {

                    // HTML escaping is turned off so characters such as < or & are written as-is.
                    // The same Gson instance is used for the string-to-object replacement below,
                    // so the quoted form it searches for is escaped the same way as the serialised
                    // payload.
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    String barangHilang = "";
                    PelayananKehilanganContent kehilanganContent = null;
                    // Each check returns as soon as one field is empty. That field gets focus and
                    // a snackbar, so only the first missing field is reported per tap.
                    if (!mValidasiEditText(inputNama, view, R.string.error_nama_empty)) {
                        return;
                    } else if (!mValidasiEditText(inputTempatLahir, view, R.string.error_tempatlahir_empty)) {
                        return;
                    } else if (!mValidasiTextView(inputTglLahir, view, R.string.error_tgllahir_empty)) {
                        return;
                    } else if (!mValidasiEditText(inputPekerjaan, view, R.string.error_pekerjaan_empty)) {
                        return;
                    } else if (!mValidasiEditText(inputKewarganegaraan, view, R.string.error_kewarganegaraan_empty)) {
                        return;
                    } else if (!mValidasiEditText(inputAlamat, view, R.string.error_alamat_empty)) {
                        return;
                    } else if (spinnerJenisBarangHilang.getSelectedItemPosition() == 0
                            || spinnerJenisBarangHilang.getSelectedItemPosition() == 1) {
                        // These views live inside layoutHilangSTNK in the inflated form and are
                        // found through the activity. Their content is sent as entered, with no
                        // empty check.
                        EditText inputSTNKDeskripsi = (EditText) findViewById(R.id.txtFormKehilanganSTNKDeskripsi);
                        EditText inputSTNKNoPol = (EditText) findViewById(R.id.txtFormKehilanganSTNKNoPol);
                        EditText inputSTNKNoRangka = (EditText) findViewById(R.id.txtFormKehilanganSTNKNoRangka);
                        EditText inputSTNKNoMesin = (EditText) findViewById(R.id.txtFormKehilanganSTNKNoMesin);
                        EditText inputSTNKAtasNama = (EditText) findViewById(R.id.txtFormKehilanganSTNKAtasNama);
                        EditText inputSTNKAlamat = (EditText) findViewById(R.id.txtFormKehilanganSTNKAlamat);

                        HilangSTNK hilangSTNK = new HilangSTNK(inputSTNKDeskripsi.getText().toString(), inputSTNKNoPol.getText().toString(),
                                inputSTNKNoRangka.getText().toString(), inputSTNKNoMesin.getText().toString(),
                                inputSTNKAtasNama.getText().toString(), inputSTNKAlamat.getText().toString());
                        // barangHilang becomes a JSON object string here; the leading { is what
                        // later triggers the nested-object rewrite of content.
                        barangHilang = gson.toJson(hilangSTNK);
                    } else if (!mValidasiEditText(inputBarangHilang, view, R.string.error_kehilangan_empty)) {
                        return;
                    } else {
                        barangHilang = inputBarangHilang.getText().toString();
                    }

                    // The remaining required fields are checked after the item branch, so both
                    // branches pass through the date, time and location checks.
                    if (!mValidasiTextView(inputTglKehilangan, view, R.string.error_tglhilang_empty)) {
                        return;
                    } else if (!mValidasiTextView(inputJamHilang, view, R.string.error_jamhilang_empty)) {
                        return;
                    } else if (!mValidasiEditText(inputPerkiraanLokasiKehilangan, view, R.string.error_perkiraanlokasi_empty)) {
                        return;
                    }

                    // Converts the two dd/MM/yyyy picker strings into yyyy-MM-dd. For example,
                    // 05/03/ followed by a year Y becomes Y-03-05.
                    Date date1 = null, date2 = null;
                    String tglLahirSql = "", tglHilangSql = "";

                    try {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                        date1 = simpleDateFormat.parse(inputTglLahir.getText().toString());
                        date2 = simpleDateFormat.parse(inputTglKehilangan.getText().toString());
                        tglLahirSql = new SimpleDateFormat("yyyy-MM-dd").format(date1);
                        tglHilangSql = new SimpleDateFormat("yyyy-MM-dd").format(date2);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    Log.e("PelayananActivity", "tgl hilang: " + tglHilangSql + " jam hilang: " + waktuHilang + " ");
                    // The gender and item-type spinners go through String.valueOf, while the
                    // religion spinner uses toString on its selected item.
                    kehilanganContent = new PelayananKehilanganContent(inputNama.getText().toString(),
                            inputTempatLahir.getText().toString(),
                            String.valueOf(spinnerKehilanganJenisKelamin.getSelectedItem()),
                            tglLahirSql, spinnerAgama.getSelectedItem().toString(),
                            inputPekerjaan.getText().toString(),
                            inputKewarganegaraan.getText().toString(),
                            inputAlamat.getText().toString(),
                            String.valueOf(spinnerJenisBarangHilang.getSelectedItem()),
                            barangHilang,
                            tglHilangSql + " " + waktuHilang,
                            inputPerkiraanLokasiKehilangan.getText().toString());


                    String jsonKehilangan = gson.toJson(kehilanganContent);
                    // Wraps the payload with an idPelayanan that is the request spinner position
                    // plus one, so the loss form at position 0 gives "1".
                    String jsonPengajuan = "{ \"idPelayanan\": \"" + (spinnerJenisPengajuan.getSelectedItemPosition() + 1) + "\", \"data\":" + jsonKehilangan + " }";
                    // turn the embedded STNK JSON string back into a nested object
                    content = jsonKehilangan;
                    // Gson writes barangHilang as a quoted string, so an STNK value such as
                    // {"a":"b"} arrives as "key":"{\"a\":\"b\"}". That quoted string alone is
                    // replaced by the object it holds, giving "key":{"a":"b"}; every other field
                    // keeps Gson's escaping.
                    if (barangHilang.startsWith("{")) content = content.replace(gson.toJson(barangHilang), barangHilang);
                    Log.e("JSON", content);
                    Log.e("barang hilang", barangHilang.replace("\\", ""));

                    // content now holds the loss JSON with any STNK details nested as an object.
                    processForSending();
                }
            }
        });
        // Fills the religion spinner from the static resource array until the server list, if
        // fetched, replaces it.
        spinnerAgama.setAdapter(ArrayAdapter.createFromResource(this, R.array.agama_array, R.layout.spinner_item));
        // Each time this form is shown, the loss types are fetched again, with the loading dialog
        // shown until the HTTP callback dismisses it.
        new PelayananActivity.GetData().execute("requestJenisBarangHilang");
    }

    /**
     * Shows the licence request as a web page inside the form container, with a progress bar fed
     * by MyWebChromeClient.
     */
    void activeFormPermohonanSIMWebView(){
        layoutFormPengajuan.removeAllViews();
        final View formPermohonanSIM = layoutInflater.inflate(R.layout.form_permohonan_sim_web_view, null);
        layoutFormPengajuan.addView(formPermohonanSIM);

        progress = (ProgressBar)formPermohonanSIM.findViewById(R.id.progressBar);
        progress.setMax(100);
        WebView myWebView = (WebView) formPermohonanSIM.findViewById(R.id.webview);
        // JavaScript is switched on for the loaded page.
        myWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an external browser.
        myWebView.setWebViewClient(new WebViewClient());
        myWebView.setWebChromeClient(new MyWebChromeClient());
        myWebView.loadUrl("http://sim.korlantas.polri.go.id/");

    }

   /**
    * Builds the native licence-request form. The send handler checks the required text fields in
    * order and serialises all fields into a PelayananPengajuanSIMContent.
    */
   void activeFormPermohonanSIM() {
       layoutFormPengajuan.removeAllViews();
       final View formPermohonanSIM = layoutInflater.inflate(R.layout.form_permohonan_sim_formatbaru, null);
       layoutFormPengajuan.addView(formPermohonanSIM);

       final Spinner spinnerPermohonanSimJenis     = (Spinner) formPermohonanSIM.findViewById(R.id.spinnerFormPermohonanSimJenisSim);
       final LinearLayout linearLayoutSimDimiliki = (LinearLayout) formPermohonanSIM.findViewById(R.id.linearLayoutSimDimiliki);
       final EditText inputGolonganSimDimiliki = (EditText)formPermohonanSIM.findViewById(R.id.inputFormPermohonanSimGolonganPernahDimiliki);
       final EditText inputNomorSimDimiliki = (EditText)formPermohonanSIM.findViewById(R.id.inputFormPermohonanSimNomorPernahDimiliki);
       final Spinner spinnerPermohonanSimGolongan  = (Spinner) formPermohonanSIM.findViewById(R.id.spinnerFormPermohonanSimGolonganDiminta);
       final EditText inputNamaDepan = (EditText) formPermohonanSIM.findViewById(R.id.inputFormPermohonanSimNamaDepan);
       final EditText inputNamaBelakang = (EditText) formPermohonanSIM.findViewById(R.id.inputFormPermohonanSimNamaBelakang);
       final Spinner spinnerPermohonanSimJenisKelamin  = (Spinner) formPermohonanSIM.findViewById(R.id.spinnerFormPermohonanSimJenisKelamin);
       final EditText inputTinggiBadan = (EditText) formPermohonanSIM.findViewById(R.id.inputFormPermohonanSimTinggiBadan);
       final EditText inputTempatLahir = (EditText) formPermohonanSIM.findViewById(R.id.inputFormPermohonanSimTempatLahir);
       inputTglLahir = (TextView) formPermohonanSIM.findViewById(R.id.inputFormPermohonanSimTanggalLahir);
       final Spinner spinnerPermohonanSimPekerjaan  = (Spinner) formPermohonanSIM.findViewById(R.id.spinnerFormPermohonanSimPekerjaan);
       final EditText inputAlamatLengkap = (EditText) formPermohonanSIM.findViewById(R.id.inputFormPermohonanSimAlamatNamaJalan);
       final EditText inputAlamatRT = (EditText)formPermohonanSIM.findViewById(R.id.inputFormPermohonanSimAlamatRT);
       final EditText inputAlamatKota = (EditText)formPermohonanSIM.findViewById(R.id.inputFormPermohonanSimAlamatKota);
       final EditText inputAlamatKodePos = (EditText)formPermohonanSIM.findViewById(R.id.inputFormPermohonanSimAlamatKodePos);
       final EditText inputAlamatNoTelp = (EditText)formPermohonanSIM.findViewById(R.id.inputFormPermohonanSimAlamatNoTelp);
       final EditText inputNamaIbu = (EditText)formPermohonanSIM.findViewById(R.id.inputFormPermohonanSimOrtuIbu);
       final EditText inputNomorKTP = (EditText)formPermohonanSIM.findViewById(R.id.inputFormPermohonanSimNoKTP);
       final Spinner spinnerPermohonanSimPendidikan  = (Spinner) formPermohonanSIM.findViewById(R.id.spinnerFormPermohonanSimPendidikan);
       final Spinner spinnerPermohonanSimBerkacamata  = (Spinner) formPermohonanSIM.findViewById(R.id.spinnerFormPermohonanSimBerkacamata);
       final Spinner spinnerPermohonanSimAdaSertifikat  = (Spinner) formPermohonanSIM.findViewById(R.id.spinnerFormPermohonanSimSertifikatMengemudi);
       Button btnKirim = (Button)formPermohonanSIM.findViewById(R.id.btnFormPermohonanSimKirim);


       ArrayAdapter<CharSequence> adapterJenisSim =ArrayAdapter.createFromResource(
               this, R.array.pengajuan_sim_jenis_formatbaru, R.layout.spinner_item);
       ArrayAdapter<CharSequence> adapterGolonganDiminta    = ArrayAdapter.createFromResource(
               this, R.array.pengajuan_sim_golongan, R.layout.spinner_item
       );
       ArrayAdapter<CharSequence> adapterGolonganDimiliki   = ArrayAdapter.createFromResource(
               this, R.array.pengajuan_sim_golongan_formatbaru, R.layout.spinner_item
       );
       ArrayAdapter<CharSequence> adapterJenisKelamin       = ArrayAdapter.createFromResource(
               this, R.array.jenis_kelamin_array, R.layout.spinner_item
       );
       ArrayAdapter<CharSequence> adapterPekerjaan          = ArrayAdapter.createFromResource(
               this, R.array.pengajuan_sim_pekerjaan, R.layout.spinner_item
       );
       ArrayAdapter<CharSequence> adapterPendidikan         = ArrayAdapter.createFromResource(
               this, R.array.pengajuan_sim_pendidikan, R.layout.spinner_item
       );
       ArrayAdapter<CharSequence> adapterBerkacamata         = ArrayAdapter.createFromResource(
               this, R.array.YaTidak, R.layout.spinner_item
       );
       ArrayAdapter<CharSequence> adapterAdaSertifikat         = ArrayAdapter.createFromResource(
               this, R.array.YaTidakAda, R.layout.spinner_item
       );

       spinnerPermohonanSimGolongan.setAdapter(adapterGolonganDiminta);
       spinnerPermohonanSimGolongan.setAdapter(adapterGolonganDimiliki);
       spinnerPermohonanSimJenisKelamin.setAdapter(adapterJenisKelamin);
       spinnerPermohonanSimPekerjaan.setAdapter(adapterPekerjaan);
       spinnerPermohonanSimPendidikan.setAdapter(adapterPendidikan);
       spinnerPermohonanSimBerkacamata.setAdapter(adapterBerkacamata);
       spinnerPermohonanSimAdaSertifikat.setAdapter(adapterAdaSertifikat);
       spinnerPermohonanSimJenis.setAdapter(adapterJenisSim);
       

       // Position 0 of the licence-type spinner hides the section for a previously held licence;
       // any other position shows it.
       spinnerPermohonanSimJenis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           @Override
           public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
               if (i == 0) {
                   linearLayoutSimDimiliki.setVisibility(View.GONE);
               } else {
                   linearLayoutSimDimiliki.setVisibility(View.VISIBLE);
               }
           }

           @Override
           public void onNothingSelected(AdapterView<?> adapterView) {

           }
       });


       inputTglLahir.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               datePickerDialog("Tanggal lahir", "tanggalLahir");
           }
       });

       btnKirim.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               if(!UserPref.getRegistered(getBaseContext())) {
                   alertDialogBuilderOpenUnregistered.show();
               }else {
                   // The condition compares the empty literal with itself, so the first branch
                   // runs and gajahBesar is always "Tidak ada".
                   String gajahBesar = "";
                   if("".equals("")) {
                       gajahBesar = "Tidak ada";
                   }else if("".endsWith(",")) {
                       gajahBesar = "".substring(0, "".length() - 1);
                   }

                   // Only text inputs are required here. Spinners always carry a selection, and
                   // the previous-licence fields and last name are optional.
                   if(!mValidasiEditText(inputNamaDepan, view, R.string.error_nama_depan_empty)) {
                        return;
                   }
                   if(!mValidasiEditText(inputTinggiBadan, view, R.string.error_tinggi_badan_empty)) {
                        return;
                   }
                   if(!mValidasiEditText(inputTempatLahir, view, R.string.error_tempatlahir_empty)) {
                        return;
                   }
                   if(!mValidasiTextView(inputTglLahir, view, R.string.error_tgllahir_empty)) {
                        return;
                   }
                   if(!mValidasiEditText(inputAlamatLengkap, view, R.string.error_alamat_jalan_empty)) {
                        return;
                   }
                   if(!mValidasiEditText(inputAlamatRT, view, R.string.error_alamat_rt_empty)) {
                        return;
                   }
                   if(!mValidasiEditText(inputAlamatKota, view, R.string.error_alamat_empty)) {
                       return;
                   }
                   if(!mValidasiEditText(inputAlamatKodePos, view, R.string.error_alamat_kodepos_empty)) {
                       return;
                   }
                   if(!mValidasiEditText(inputAlamatNoTelp, view, R.string.error_alamat_notelp_empty)) {
                       return;
                   }
                   if(!mValidasiEditText(inputNamaIbu, view, R.string.error_nama_ibu_empty)) {
                       return;
                   }
                   if(!mValidasiEditText(inputNomorKTP, view, R.string.error_noktp_empty)) {
                       return;
                   }
                   // Fixed literal values ("WNI" and the "-" strings) fill the fields this form
                   // does not collect; the argument order must match the content class's
                   // constructor.
                   PelayananPengajuanSIMContent simContent = new PelayananPengajuanSIMContent(
                           spinnerPermohonanSimJenis.getSelectedItem().toString(),
                           inputGolonganSimDimiliki.getText().toString(),
                           inputNomorSimDimiliki.getText().toString(),
                           spinnerPermohonanSimGolongan.getSelectedItem().toString(),
                           inputNamaDepan.getText().toString(),
                           inputNamaBelakang.getText().toString(),
                           spinnerPermohonanSimJenisKelamin.getSelectedItem().toString(),
                           "WNI",
                           inputTinggiBadan.getText().toString(),
                           inputTempatLahir.getText().toString(),
                           inputTglLahir.getText().toString(),
                           spinnerPermohonanSimPekerjaan.getSelectedItem().toString(),
                           inputAlamatLengkap.getText().toString(),
                           inputAlamatRT.getText().toString(),
                           inputAlamatKota.getText().toString(),
                           inputAlamatKodePos.getText().toString(),
                           inputAlamatNoTelp.getText().toString(),
                           "-",
                           inputNamaIbu.getText().toString(),
                           inputNomorKTP.getText().toString(),
                           spinnerPermohonanSimPendidikan.getSelectedItem().toString(),
                           spinnerPermohonanSimBerkacamata.getSelectedItem().toString(),
                           gajahBesar,
                           spinnerPermohonanSimAdaSertifikat.getSelectedItem().toString(),
                           "-",
                           "-",
                           "-",
                           "-",
                           "-"
                   );

                   String json = new Gson().toJson(simContent);
                   // The log line wraps the JSON the same way as the loss form, with idPelayanan
                   // being the spinner position plus one. Only the bare JSON is stored in content.
                   Log.e("JSON Pengajuan SIM", "{ \"idPelayanan\": \"" + (spinnerJenisPengajuan.getSelectedItemPosition() + 1) + "\", \"data\":" + json + " }");
                   content = json;
                   processForSending();
               }
           }
       });
    }

    /**
     * Builds the SKCK form. Required personal, father and mother fields are checked; spouse,
     * offence, sponsor and other fields are optional. Sibling and school lists are added from
     * UserData at send time.
     */
    void activeFormSKCK() {
        layoutFormPengajuan.removeAllViews();
        final View formSKCK = layoutInflater.inflate(R.layout.form_skck, null);
        layoutFormPengajuan.addView(formSKCK);

        final EditText inputNamaPemohon = (EditText)formSKCK.findViewById(R.id.inputFormSKCKNamaPemohon),
                inputKeperluan = (EditText)formSKCK.findViewById(R.id.inputFormSKCKKeperluan),
                inputNama = (EditText)formSKCK.findViewById(R.id.inputFormSKCKNama),
                inputTempatLahir = (EditText)formSKCK.findViewById(R.id.inputFormSKCKTempatLahir),
                inputKebangsaan = (EditText)formSKCK.findViewById(R.id.inputFormSKCKKebangsaan),
                inputNoKTP = (EditText)formSKCK.findViewById(R.id.inputFormSKCKnoKTP),
                inputPasport = (EditText)formSKCK.findViewById(R.id.inputFormSKCKnoPasport),
                inputKitas = (EditText)formSKCK.findViewById(R.id.inputFormSKCKnoKitas),
                inputNoHandphone = (EditText)formSKCK.findViewById(R.id.inputFormSKCKnoTelp),
                inputPekerjaan = (EditText)formSKCK.findViewById(R.id.inputFormSKCKPekerjaan),
                inputAlamat = (EditText)formSKCK.findViewById(R.id.inputFormSKCKAlamat),
                inputNamaIstri = (EditText)formSKCK.findViewById(R.id.inputFormSKCKNamaIstri),
                inputUmurIstri = (EditText)formSKCK.findViewById(R.id.inputFormSKCKUmurIstri),
                inputKebangsaanIstri = (EditText)formSKCK.findViewById(R.id.inputFormSKCKKebangsaanIstri),
                inputPekerjaanIstri = (EditText)formSKCK.findViewById(R.id.inputFormSKCKPekerjaanIstri),
                inputAlamatIstri = (EditText)formSKCK.findViewById(R.id.inputFormSKCKAlamatIstri),
                inputNamaBapak = (EditText)formSKCK.findViewById(R.id.inputFormSKCKNamaAyah),
                inputUmurBapak = (EditText)formSKCK.findViewById(R.id.inputFormSKCKUmurAyah),
                inputKebangsaanBapak = (EditText)formSKCK.findViewById(R.id.inputFormSKCKKebangsaanAyah),
                inputPekerjaanBapak = (EditText)formSKCK.findViewById(R.id.inputFormSKCKPekerjaanAyah),
                inputAlamatBapak = (EditText)formSKCK.findViewById(R.id.inputFormSKCKAlamatAyah),
                inputNamaIbu = (EditText)formSKCK.findViewById(R.id.inputFormSKCKNamaIbu),
                inputUmurIbu = (EditText)formSKCK.findViewById(R.id.inputFormSKCKUmurIbu),
                inputKebangsaanIbu = (EditText)formSKCK.findViewById(R.id.inputFormSKCKKebangsaanIbu),
                inputPekerjaanIbu = (EditText)formSKCK.findViewById(R.id.inputFormSKCKPekerjaanIbu),
                inputAlamatIbu = (EditText)formSKCK.findViewById(R.id.inputFormSKCKAlamatIbu),
                inputPerkaraPidanaPernahTersangkut = (EditText)formSKCK.findViewById(R.id.inputFormSKCKPerkaraPidanaPernahTersangkut),
                inputPerkaraPidanaDalamPerkara = (EditText)formSKCK.findViewById(R.id.inputFormSKCKPerkaraPidanaDalamPerkaraApa),
                inputPerkaraPidanaVonisHakim = (EditText)formSKCK.findViewById(R.id.inputFormSKCKPerkaraPidanaVonisHakim),
                inputPerkaraPidanaDalamProses= (EditText)formSKCK.findViewById(R.id.inputFormSKCKPerkaraPidanaDalamProses),
                inputPerkaraPidanaSejauhMana = (EditText)formSKCK.findViewById(R.id.inputFormSKCKPerkaraPidanaSejauhManaHukumnya),
                inputPelanggaranPernah = (EditText)formSKCK.findViewById(R.id.inputFormSKCKPelanggaranPernahMelanggarHukum),
                inputPelanggaranApa = (EditText)formSKCK.findViewById(R.id.inputFormSKCKPelanggaranMelanggarHukumApa),
                inputPelanggaranSejauhMana = (EditText)formSKCK.findViewById(R.id.inputFormSKCKPelanggaranSejauhManaProsesnya),
                inputInformasiLainRiwayatPekerjaan = (EditText) formSKCK.findViewById(R.id.inputFormSKCKInformasiLainRiwayatPekerjaan),
                inputInformasiLainKesenangan = (EditText)formSKCK.findViewById(R.id.inputFormSKCKInformasiLainKesenangan),
                inputInformasiLainAlamat = (EditText)formSKCK.findViewById(R.id.inputFormSKCKInformasiLainAlamatLain),
                inputSponsorOleh = (EditText)formSKCK.findViewById(R.id.inputFormSKCKSponsorOleh),
                inputSponsorAlamat = (EditText)formSKCK.findViewById(R.id.inputFormSKCKAlamatSponsor),
                inputSponsorTelp = (EditText)formSKCK.findViewById(R.id.inputFormSKCKSponsorTelpFax),
                inputJenisUsaha = (EditText)formSKCK.findViewById(R.id.inputFormSKCKSponsorJenisUsaha);

        final Spinner spinnerJenisKelamin = (Spinner) formSKCK.findViewById(R.id.spinnerFormSKCKJenisKelamin),
                spinnerKawinTidak = (Spinner)formSKCK.findViewById(R.id.spinnerFormSKCKKawinTidak);
        // Assigned to fields rather than locals, so httpRequestAgama in SKCK mode can set adapters
        // on them.
        spinnerAgama = (Spinner) formSKCK.findViewById(R.id.spinnerFormSKCKAgama);
        spinnerAgamaIstri = (Spinner) formSKCK.findViewById(R.id.spinnerFormSKCKAgamaIstri);
        spinnerAgamaBapak = (Spinner) formSKCK.findViewById(R.id.spinnerFormSKCKAgamaAyah);
        spinnerAgamaIbu = (Spinner) formSKCK.findViewById(R.id.spinnerFormSKCKAgamaIbu);

        // Reassigns the shared date field to this form's view, so the tanggalLahir callback writes
        // here.
        inputTglLahir = (TextView) formSKCK.findViewById(R.id.inputFormSKCKTglLahir);
        Button btnTambahSaudara = (Button) formSKCK.findViewById(R.id.btnFormSKCKTambahDaftarSaudara),
                btnTambahRiwayatSekolah = (Button) formSKCK.findViewById(R.id.btnFormSKCKTambahDaftarRiwayatSekolah),
                btnKirim = (Button) formSKCK.findViewById(R.id.btnFormSKCKKirim);

        ArrayAdapter<CharSequence> adapterJenisKelamin       = ArrayAdapter.createFromResource(
                this, R.array.jenis_kelamin_array, R.layout.spinner_item
        );
        ArrayAdapter<CharSequence> adapterKawinTidak    = ArrayAdapter.createFromResource(
                this, R.array.kawin_tidak_array, R.layout.spinner_item
        );
        ArrayAdapter<CharSequence> adapterAgama = ArrayAdapter.createFromResource(this, R.array.kawin_tidak_array, R.layout.spinner_item);

        spinnerJenisKelamin.setAdapter(adapterJenisKelamin);
        spinnerKawinTidak.setAdapter(adapterKawinTidak);
        spinnerKawinTidak.setAdapter(adapterAgama);

        inputTglLahir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog("Tanggal lahir", "tanggalLahir");
            }
        });

        // Siblings are entered on a separate screen; this form reads them from
        // UserData.saudaraList only when sending.
        btnTambahSaudara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PelayananActivity.this, PelayananSKCKDaftarSaudara.class));
            }
        });

        btnTambahRiwayatSekolah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PelayananActivity.this, PelayananSKCKDaftarRiwayatSekolah.class));
            }
        });

        // Send handler. Checks run in screen order and stop at the first empty required field;
        // spouse fields are not checked.
        btnKirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!UserPref.getRegistered(getBaseContext())) {
                    alertDialogBuilderOpenUnregistered.show();
                }else {

                    if(!mValidasiEditText(inputNamaPemohon, view, R.string.error_nama_pemohon_empty)) {
                        return;
                    }
                    if(!mValidasiEditText(inputKeperluan, view, R.string.error_keperluan_empty)) {
                        return;
                    }
                    if(!mValidasiEditText(inputNama, view, R.string.error_nama_empty)) {
                        return;
                    }
                    if(!mValidasiEditText(inputTempatLahir, view, R.string.error_tempatlahir_empty)) {
                        return;
                    }
                    if(!mValidasiTextView(inputTglLahir, view, R.string.error_tgllahir_empty)) {
                        return;
                    }
                    if(!mValidasiEditText(inputKebangsaan, view, R.string.error_kebangsaan_empty)) {
                        return;
                    }
                    if(!mValidasiEditText(inputPekerjaan, view, R.string.error_pekerjaan_empty)) {
                        return;
                    }
                    if(!mValidasiEditText(inputAlamat, view, R.string.error_alamat_empty)) {
                       return;
                    }
                    if(!mValidasiEditText(inputNoKTP, view, R.string.error_noktp_empty)) {
                       return;
                    }
                    if(!mValidasiEditText(inputNoHandphone, view, R.string.error_phone_empty)) {
                       return;
                    }

                    // The father block is checked before the mother block, so an empty father
                    // field is reported first even if mother fields are also empty.
                    if(!mValidasiEditText(inputNamaBapak, view, R.string.error_nama_empty)) {
                       return;
                    }
                    if(!mValidasiEditText(inputUmurBapak, view, R.string.error_umur_bapak_empty)) {
                        return;
                    }
                    if(!mValidasiEditText(inputKebangsaanBapak, view, R.string.error_kebangsaan_bapak_empty)) {
                        return;
                    }
                    if(!mValidasiEditText(inputPekerjaanBapak, view, R.string.error_pekerjaan_bapak_empty)) {
                        return;
                    }
                    if(!mValidasiEditText(inputAlamatBapak, view, R.string.error_alamat_bapak_empty)) {
                        return;
                    }

                    if(!mValidasiEditText(inputNamaIbu, view, R.string.error_nama_empty)) {
                        return;
                    }
                    if(!mValidasiEditText(inputUmurIbu, view, R.string.error_umur_bapak_empty)) {
                        return;
                    }
                    if(!mValidasiEditText(inputKebangsaanIbu, view, R.string.error_kebangsaan_bapak_empty)) {
                        return;
                    }
                    if(!mValidasiEditText(inputPekerjaanIbu, view, R.string.error_pekerjaan_bapak_empty)) {
                        return;
                    }
                    if(!mValidasiEditText(inputAlamatIbu, view, R.string.error_alamat_bapak_empty)) {
                        return;
                    }


                    // UserData.saudaraList and UserData.riwayatSekolahList are passed as they
                    // stand at this moment, so entries added on the other screens are included
                    // only if they were made before the tap.
                    PelayananSKCKContent skckContent = new PelayananSKCKContent(
                            inputNamaPemohon.getText().toString(),
                            inputKeperluan.getText().toString(),
                            inputNama.getText().toString(),
                            inputTempatLahir.getText().toString(),
                            inputTglLahir.getText().toString(),
                            spinnerAgama.getSelectedItem().toString(),
                            inputKebangsaan.getText().toString(),
                            spinnerJenisKelamin.getSelectedItem().toString(),
                            spinnerKawinTidak.getSelectedItem().toString(),
                            inputPekerjaan.getText().toString(),
                            inputAlamat.getText().toString(),
                            inputNoKTP.getText().toString(),
                            inputPasport.getText().toString(),
                            inputKitas.getText().toString(),
                            inputNoHandphone.getText().toString(),

                            inputNamaIstri.getText().toString(),
                            inputUmurIstri.getText().toString(),
                            spinnerAgamaIstri.getSelectedItem().toString(),
                            inputKebangsaanIstri.getText().toString(),
                            inputPekerjaanIstri.getText().toString(),
                            inputAlamatIstri.getText().toString(),

                            inputNamaBapak.getText().toString(),
                            inputUmurBapak.getText().toString(),
                            spinnerAgamaBapak.getSelectedItem().toString(),
                            inputKebangsaanBapak.getText().toString(),
                            inputPekerjaanBapak.getText().toString(),
                            inputAlamatBapak.getText().toString(),

                            inputNamaIbu.getText().toString(),
                            inputUmurIbu.getText().toString(),
                            spinnerAgamaIbu.getSelectedItem().toString(),
                            inputKebangsaanIbu.getText().toString(),
                            inputPekerjaanIbu.getText().toString(),
                            inputAlamatIbu.getText().toString(),

                            UserData.saudaraList,
                            UserData.riwayatSekolahList,

                            inputPerkaraPidanaPernahTersangkut.getText().toString(),
                            inputPerkaraPidanaDalamPerkara.getText().toString(),
                            inputPerkaraPidanaVonisHakim.getText().toString(),
                            inputPerkaraPidanaDalamProses.getText().toString(),
                            inputPerkaraPidanaSejauhMana.getText().toString(),

                            inputPelanggaranPernah.getText().toString(),
                            inputPelanggaranApa.getText().toString(),
                            inputPelanggaranSejauhMana.getText().toString(),

                            inputInformasiLainRiwayatPekerjaan.getText().toString(),
                            inputInformasiLainKesenangan.getText().toString(),
                            inputInformasiLainAlamat.getText().toString(),

                            inputSponsorOleh.getText().toString(),
                            inputSponsorAlamat.getText().toString(),
                            inputSponsorTelp.getText().toString(),
                            inputJenisUsaha.getText().toString()
                    );


                    // A default Gson is used here, so unlike the loss form, characters such as <
                    // and & are escaped in the output.
                    Gson gson = new Gson();
                    String json = gson.toJson(skckContent);

                    content = json;
                    AsyncHttpClient.log.e("content json skck :", json);
                    processForSending();
                }
            }
        });

        // The four religion spinners get the resource list after the send handler is set up, so
        // they are filled before any tap can read them.
        spinnerAgama.setAdapter(ArrayAdapter.createFromResource(this, R.array.agama_array, R.layout.spinner_item));
        spinnerAgamaIbu.setAdapter(ArrayAdapter.createFromResource(this, R.array.agama_array, R.layout.spinner_item));
        spinnerAgamaBapak.setAdapter(ArrayAdapter.createFromResource(this, R.array.agama_array, R.layout.spinner_item));
        spinnerAgamaIstri.setAdapter(ArrayAdapter.createFromResource(this, R.array.agama_array, R.layout.spinner_item));
    }

    /**
     * Builds the licence-renewal form, reusing the renewal layout with licence labels. A tap on
     * the image offers camera or gallery, and the list button opens PerpanjanganListActivity in
     * licence mode.
     */
    void activeFormPerpanjanganSIM() {
        layoutFormPengajuan.removeAllViews();
        final View formPerpanjangan = layoutInflater.inflate(R.layout.form_perpanjangan_2, null);
        layoutFormPengajuan.addView(formPerpanjangan);

        TextView txtNomor = (TextView) formPerpanjangan.findViewById(R.id.txtFormNomorPerpanjangan);
        TextView txtTitleFotoPerpanjangan = (TextView) formPerpanjangan.findViewById(R.id.txtTitleFotoPerpanjangan);
        txtNomor.setText("Nomor SIM");
        txtTitleFotoPerpanjangan.setText("Foto SIM");
        imageViewPerpanjangan = (ImageView) formPerpanjangan.findViewById(R.id.imageFotoPerpanjangan);
        imageViewPerpanjangan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new builder and dialog are made on each tap, and the dialog is stored in
                // alertDialogFoto before show so the buttons can dismiss that same instance.
                alertDialogBuilderFoto = new AlertDialog.Builder(PelayananActivity.this);
                alertDialogBuilderFoto.setTitle("Pilih Metode Ambil Gambar").setMessage("Pilih Media Pengambilan?")
                        .setPositiveButton("Camera", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                alertDialogFoto.dismiss();
                                mCaptureImage();
                            }
                        }).setNegativeButton("Galery", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        alertDialogFoto.dismiss();
                        choosePic();
                    }
                });
                alertDialogFoto = alertDialogBuilderFoto.create();
                alertDialogFoto.show();
            }
        });

        // The mode extra is the only difference between the two renewal list launches.
        Button btnPerpanjanganList = (Button)formPerpanjangan.findViewById(R.id.btnPerpanjangan);
        btnPerpanjanganList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PelayananActivity.this, PerpanjanganListActivity.class);
                intent.putExtra("mode", "Perpanjangan SIM");
                startActivity(intent);
            }
        });
    }



    /**
     * Same layout and flow as the licence renewal, but with KTP and SKCK labels and "Perpanjangan
     * SKCK" as the list mode.
     */
    void activeFormPerpanjanganSKCK() {
        layoutFormPengajuan.removeAllViews();
        final View formPerpanjangan = layoutInflater.inflate(R.layout.form_perpanjangan_2, null);
        layoutFormPengajuan.addView(formPerpanjangan);

        TextView txtNomor = (TextView) formPerpanjangan.findViewById(R.id.txtFormNomorPerpanjangan);
        TextView txtTitleFotoPerpanjangan = (TextView) formPerpanjangan.findViewById(R.id.txtTitleFotoPerpanjangan);
        txtNomor.setText("Nomor KTP");
        txtTitleFotoPerpanjangan.setText("Foto SKCK");
        imageViewPerpanjangan = (ImageView) formPerpanjangan.findViewById(R.id.imageFotoPerpanjangan);
        imageViewPerpanjangan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogBuilderFoto = new AlertDialog.Builder(PelayananActivity.this);
                alertDialogBuilderFoto.setTitle("Pilih Metode Ambil Gambar").setMessage("Pilih Media Pengambilan?")
                        .setPositiveButton("Camera", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                alertDialogFoto.dismiss();
                                mCaptureImage();
                            }
                        }).setNegativeButton("Galery", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        alertDialogFoto.dismiss();
                        choosePic();
                    }
                });
                alertDialogFoto = alertDialogBuilderFoto.create();
                alertDialogFoto.show();
            }
        });

        Button btnPerpanjanganList = (Button)formPerpanjangan.findViewById(R.id.btnPerpanjangan);
        btnPerpanjanganList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PelayananActivity.this, PerpanjanganListActivity.class);
                intent.putExtra("mode", "Perpanjangan SKCK");
                startActivity(intent);
            }
        });
    }

    /**
     * Opens a date dialog set to today. The tag is the only link to the target field, since
     * onDateSet routes on it.
     */
    void datePickerDialog(String title, String tag) {
        Calendar now = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(PelayananActivity.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setTitle(title);
        datePickerDialog.show(getFragmentManager(), tag);
    }

    /**
     * Writes the picked date as dd/MM/yyyy into the field named by the dialog's tag. Tags that
     * match none of the branches are ignored.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int i, int i1, int i2) {

        // The picker's month is zero-based, so one is added before padding. Month index 2 with day
        // 5 gives "03" and "05", and the result is 05/03/ followed by the year.
        String bulanString = "" + (i1+1);
        AsyncHttpClient.log.d("bulan", "nilai bulan" + i1);
        String tanggalString = "" + i2;

        if(i1 + 1 < 10) {
            bulanString = "0" + bulanString;
        }

        if(i2 < 10) {
            tanggalString = "0" + tanggalString;
        }

        // Each target field must have been assigned by the current form; the loss form assigns
        // both tanggalKehilangan and tanggalLahir, and the other forms assign only tanggalLahir.
        if (datePickerDialog.getTag().equals("tanggalKehilangan")) {
            inputTglKehilangan.setText(tanggalString + "/" + bulanString + "/" + i);
        } else if (datePickerDialog.getTag().equals("tanggalLahir")) {
            inputTglLahir.setText(tanggalString + "/" + bulanString + "/" + i);
        }else if (datePickerDialog.getTag().equals("tanggalDokumen")) {
            inputTglDokumen.setText(tanggalString + "/" + bulanString + "/" + i);
        }else if (datePickerDialog.getTag().equals("tanggalNoResi")) {
            inputTglNoResi.setText(tanggalString + "/" + bulanString + "/" + i);
        }else if (datePickerDialog.getTag().equals("tanggalPasport")) {
            inputTglPasport.setText(tanggalString + "/" + bulanString + "/" + i);
        }
    }

    /**
     * Opens a time dialog set to the current time in 24-hour mode, so picked hours range from 0 to
     * 23.
     */
    void timePickerDialog(String title, String tag) {
        Calendar now = Calendar.getInstance();
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(PelayananActivity.this
                , now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND), true);
        timePickerDialog.setTitle(title);
        timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.d("TimePicker", "Dialog was cancelled");
            }
        });

        timePickerDialog.show(getFragmentManager(), tag);
    }

    /**
     * Pads each part to two digits. The field shows HH:mm, while waktuHilang keeps HH:mm:ss for
     * the payload; 9, 5 and 0 give "09:05" and "09:05:00".
     */
    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int i, int i1, int i2) {
        String hourString = i < 10 ? "0" + i : ""+i;
        String minuteString = i1 < 10 ? "0"+i1 : ""+i1;
        String secondString = i2 < 10 ? "0"+i2 : ""+i2;
        String time = hourString + ":" + minuteString;
        waktuHilang = hourString + ":" + minuteString + ":" + secondString;
        inputJamHilang.setText(time);
    }

    /**
     * Raises the soft keyboard only when the view actually accepted focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Trims before checking, so text made only of spaces counts as empty. On failure it focuses
     * the field, shows the message in a snackbar anchored on the tapped view, and returns false.
     */
    private boolean mValidasiEditText(EditText editText, View view, int message) {
        if (editText.getText().toString().trim().isEmpty()) {
            requestFocus(editText);
            MySnackBar.show(view, getString(message));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same check for the picker-filled TextViews, which stay empty until a date or time is chosen.
     */
    private boolean mValidasiTextView(TextView textView, View view, int message) {
        if (textView.getText().toString().trim().isEmpty()) {
            requestFocus(textView);
            MySnackBar.show(view, getString(message));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Packs the request into a Param list shared through App.paramArrayList and opens
     * PilihPolresActivity in pelayanan mode. On success this screen is closed, so back does not
     * return to the filled form.
     */
    void processForSending(){
        try{
            ArrayList<Param> paramArrayList = new ArrayList<>();
            paramArrayList.add(new Param("subject", String.valueOf(spinnerJenisPengajuan.getSelectedItem())));
            paramArrayList.add(new Param("content", content));
            // The type id is the request spinner position plus two. The SKCK form at position 2
            // sends "4", and the loss form at position 0 sends "2".
            paramArrayList.add(new Param("laporan_type_id", String.valueOf(spinnerJenisPengajuan.getSelectedItemPosition()+2)));
            paramArrayList.add(new Param("laporan_sub_type_id", "0"));
            paramArrayList.add(new Param("user_no_ktp", UserPref.getNoKtp(getBaseContext())));
            paramArrayList.add(new Param("hina", UserPref.getMagicID(getBaseContext())));
            // The id is read from the list that httpRequestJenisKehilangan fills, indexed by the
            // loss-type spinner's position. Any exception here, for example before that list has
            // loaded, lands in the catch at the end of the method. In that case the activity
            // stays open, nothing is sent and a message is shown.
            paramArrayList.add(new Param("jenis_kehilangan", String.valueOf(arrayJenisKehilangan.get(spinnerJenisBarangHilang.getSelectedItemPosition()).getId())));

            // String.valueOf gives "null" for a null reference. In that case the coordinates come
            // from UserPref; otherwise the live values in UserData are used.
            if(String.valueOf(UserData.latitude).equals("null")) {
                paramArrayList.add(new Param("lat", String.valueOf(UserPref.getLatitude(getBaseContext()))));
                paramArrayList.add(new Param("long", String.valueOf(UserPref.getLongitude(getBaseContext()))));
            }else {
                paramArrayList.add(new Param("lat", String.valueOf(UserData.latitude)));
                paramArrayList.add(new Param("long", String.valueOf(UserData.longitude)));
            }


            // The next screen receives the params through this shared static field; only the mode
            // and type id travel in the intent.
            App.paramArrayList = paramArrayList;
            Intent intent = new Intent(PelayananActivity.this, PilihPolresActivity.class);
            intent.putExtra("mode", "pelayanan");
            intent.putExtra("laporan_type_id", String.valueOf(spinnerJenisPengajuan.getSelectedItemPosition()+2));
            startActivity(intent);
            finish();
        }catch (Exception e) {
            // A failure anywhere in building the list lands here. No params are stored, no screen
            // is opened, and a snackbar reports the error.
            e.printStackTrace();
            MySnackBar.show(layoutFormPengajuan, "Gagal terkoneksi ke server. Silahkan coba lagi");
        }
    }

    /**
     * Fetches the religion list and fills the religion spinner. In SKCK mode it also fills the
     * spouse, father and mother religion spinners. On network failure it offers a retry that
     * reruns itself with the same mode.
     */
    public void httpRequestAgama(final String mode) {
        url_server = "https://api.backend.example";
        String endPoint = "/index.php/api/agama";
        String url = url_server + endPoint;

        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once and runs the callbacks on an OkHttp worker thread, so every view
        // change below is posted to the UI thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                gotResponse = "HTTP Request Failure";
                dialogLoading.dismiss();
                e.printStackTrace();
                PelayananActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The shared failure builder is reconfigured on each failure, and the
                        // created dialog is kept in alertDialogFailed so its buttons can cancel
                        // it.
                        alertDialogBuilderFailed.setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialogFailed.cancel();
                                        // The retry keeps the original mode by choosing the
                                        // matching GetData command, so a SKCK retry fills the
                                        // extra spinners again.
                                        if(mode.equals("SKCK")) {
                                            new PelayananActivity.GetData().execute("requestAgamaSKCK");
                                        }else {
                                            new PelayananActivity.GetData().execute("requestAgamaKehilangan");
                                        }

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
                        // Not cancelable, so the user must either retry or leave the screen.
                        alertDialogFailed.setCancelable(false);
                        alertDialogFailed.show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // A non-2xx status is only recorded; the body is still parsed. A body that does
                // not parse, or has no success flag, falls into the catch below.
                if (!response.isSuccessful()) {
                    gotResponse = "Unexpected code " + response;
                }
                dialogLoading.dismiss();
                try {
                    // The body can be read only once, so it is kept in a string before parsing.
                    final String responseJsonString = response.body().string();
                    Gson gson = new Gson();
                    final AgamaRequest volleyResponse = gson.fromJson(responseJsonString, AgamaRequest.class);
                    boolean success = volleyResponse.getSuccess();
                    if (success) {
                        // The list is cast to ArrayList; the names are then copied into
                        // daftarAgama in the same order, so spinner positions match arrayAgama
                        // indexes.
                        arrayAgama = (ArrayList<AgamaContent>) volleyResponse.getAgamaContent();
                        daftarAgama.clear();
                        for (int i = 0; i < volleyResponse.getAgamaContent().size(); i++) {
                            daftarAgama.add(volleyResponse.getAgamaContent().get(i).getNama());
                        }


                        PelayananActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                ArrayAdapter adapter = new ArrayAdapter<String>(PelayananActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, daftarAgama);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerAgama.setAdapter(adapter);

                                // The same adapter object backs all four spinners in SKCK mode, so
                                // they show the same list.
                                if(mode.equals("SKCK")) {
                                    spinnerAgamaIstri.setAdapter(adapter);
                                    spinnerAgamaBapak.setAdapter(adapter);
                                    spinnerAgamaIbu.setAdapter(adapter);
                                }

                                spinnerAgama.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        // Records the one-based position of the chosen religion;
                                        // the second entry gives 2.
                                        id_spinner = i + 1;
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });
                            }
                        });
                    }
                }catch (Exception e) {
                    // Any failure in parsing or in reading the body is reported with the same
                    // connection message.
                    MySnackBar.show(layoutFormPengajuan, "Gagal terkoneksi ke server. Silahkan coba lagi");
                }

            }
        });
    }

    /**
     * Fetches the loss types into arrayJenisKehilangan and daftarKehilangan, fills the item-type
     * spinner, and installs a listener that switches between the STNK section and the free-text
     * field. Failure offers a retry through GetData.
     */
    public void httpRequestJenisKehilangan() {
        url_server = "https://api.backend.example";
        String endPoint = "/index.php/api/syarat";
        String url = url_server + endPoint;

        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                gotResponse = "HTTP Request Failure";
                dialogLoading.dismiss();
                e.printStackTrace();
                PelayananActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alertDialogBuilderFailed.setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialogFailed.cancel();
                                        new PelayananActivity.GetData().execute("requestJenisBarangHilang");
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

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (!response.isSuccessful()) {
                    gotResponse = "Unexpected code " + response;
                }
                dialogLoading.dismiss();
                try {
                    final String responseJsonString = response.body().string();
                    Gson gson = new Gson();
                    final JenisKehilanganRequest volleyResponse = gson.fromJson(responseJsonString, JenisKehilanganRequest.class);
                    boolean success = volleyResponse.getSuccess();
                    if (success) {
                        // Stored before the spinner is refilled, so the selection listener and
                        // processForSending index the list that matches what the spinner shows.
                        arrayJenisKehilangan = (ArrayList<JenisKehilanganContent>) volleyResponse.getContent();
                        daftarKehilangan.clear();
                        for (int i = 0; i < volleyResponse.getContent().size(); i++) {
                            daftarKehilangan.add(volleyResponse.getContent().get(i).getSyarat());
                        }


                        PelayananActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                ArrayAdapter adapter = new ArrayAdapter<String>(PelayananActivity.this,
                                        android.R.layout.simple_spinner_dropdown_item, daftarKehilangan);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinnerJenisBarangHilang.setAdapter(adapter);
                                // Replacing the adapter makes the spinner report a selection
                                // again, so the visible section is set for the first entry without
                                // a user tap.
                                spinnerJenisBarangHilang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        id_jenis_kehilangan = arrayJenisKehilangan.get(i).getId();
                                        // Loss types with id "1" or "2" show the STNK detail
                                        // section and hide the free-text field; any other id does
                                        // the reverse.
                                        if(id_jenis_kehilangan.equals("1") || id_jenis_kehilangan.equals("2")) {
                                            layoutHilangSTNK.setVisibility(View.VISIBLE);
                                            inputBarangHilang.setVisibility(View.GONE);
                                        }else {
                                            layoutHilangSTNK.setVisibility(View.GONE);
                                            inputBarangHilang.setVisibility(View.VISIBLE);
                                        }

                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });
                            }
                        });
                    }
                }catch (Exception e) {
                    MySnackBar.show(layoutFormPengajuan, "Gagal terkoneksi ke server. Silahkan coba lagi");
                }

            }
        });
    }


     /**
      * Runs one named command behind the loading dialog. The dialog is shown on the UI thread
      * first. The HTTP commands only enqueue a request and return, and their callbacks later
      * dismiss the dialog. kirimLaporan instead posts its work to the UI thread.
      */
     private class GetData extends AsyncTask<String, Void, Void> {
        @Override protected void onPreExecute() {
            super.onPreExecute();
            txtLoading.setText("Menyiapkan data. Mohon tunggu.");
            dialogLoading.show();
        }
        @Override
        protected Void doInBackground(String... arg) {
            // Builds the same fields as processForSending, but as multipart parts, on the UI
            // thread because it reads spinner state.
            if (arg[0].equals("kirimLaporan")) {
                PelayananActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ArrayList<FormBodyPart> paramArrayList = new ArrayList<>();
                            paramArrayList.add(new FormBodyPart("subject", new StringBody(String.valueOf(spinnerJenisPengajuan.getSelectedItem()))));
                            paramArrayList.add(new FormBodyPart("content", new StringBody(content)));
                            paramArrayList.add(new FormBodyPart("laporan_type_id", new StringBody(String.valueOf(spinnerJenisPengajuan.getSelectedItemPosition()+2))));
                            paramArrayList.add(new FormBodyPart("laporan_sub_type_id", new StringBody("0")));
                            paramArrayList.add(new FormBodyPart("user_no_ktp", new StringBody(UserPref.getNoKtp(getBaseContext()))));
                            paramArrayList.add(new FormBodyPart("hina", new StringBody(UserPref.getMagicID(getBaseContext()))));
                            paramArrayList.add(new FormBodyPart("jenis_kehilangan", new StringBody(String.valueOf(arrayJenisKehilangan.get(spinnerJenisBarangHilang.getSelectedItemPosition()).getId()))));
                            if(String.valueOf(UserData.latitude).equals("null")) {
                                paramArrayList.add(new FormBodyPart("lat", new StringBody(String.valueOf(UserPref.getLatitude(getBaseContext())))));
                                paramArrayList.add(new FormBodyPart("long", new StringBody(String.valueOf(UserPref.getLongitude(getBaseContext())))));
                            }else {
                                paramArrayList.add(new FormBodyPart("lat", new StringBody(String.valueOf(UserData.latitude))));
                                paramArrayList.add(new FormBodyPart("long", new StringBody(String.valueOf(UserData.longitude))));
                            }

                            // Stored in a separate shared field from App.paramArrayList, so the
                            // next screen can read either form of the request.
                            App.formBodyPartListPelayanan = paramArrayList;
                            dialogLoading.dismiss();
                            Intent intent = new Intent(PelayananActivity.this, PilihPolresActivity.class);
                            intent.putExtra("mode", "pelayanan");
                            intent.putExtra("laporan_type_id", String.valueOf(spinnerJenisPengajuan.getSelectedItemPosition()+2));
                            startActivity(intent);
                            finish();
                        }catch (Exception e) {}
                    }
                });

            } else if (arg[0].equals("requestAgamaKehilangan")) {
                httpRequestAgama("Kehilangan");
            }else if (arg[0].equals("requestAgamaSKCK")) {
                httpRequestAgama("SKCK");
            }else if (arg[0].equals("requestJenisBarangHilang")) {
                httpRequestJenisKehilangan();
            }
            return null;
        }
        @Override protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Starts a camera capture that writes to a new file under the app's pictures folder. On API 23
     * and up it first asks for camera permission, and then launches the camera without waiting for
     * the answer.
     */
    private void mCaptureImage() {
        if(sdkVersion >= 23){
            cameraMarshMallowPermission = new MarshMallowPermission(this);
            cameraMarshMallowPermission.requestPermissionForCamera();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Creating the URI also records the target file in the static photo fields.
        fileUri = getOutputMediaFileUri(PelayananActivity.MEDIA_TYPE_IMAGE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, PelayananActivity.CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    /**
     * Opens an image picker on the public pictures directory. It also records a timestamped file
     * path in the static photo fields, while the picked image itself comes back as a URI in
     * onActivityResult.
     */
    private void choosePic() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String pictureDirectoryPath = path.getPath();
        // The directory path is parsed into a URI and given with an image/png type as the picker's
        // starting data.
        Uri data = Uri.parse(pictureDirectoryPath);
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile = new File(path.getPath()+ File.separator + "IMG_LAPORAN_" + timeStamp + ".jpg");
        PelayananActivity.fileNameFotoLaporan = path.getPath()+ File.separator + "IMG_LAPORAN_" + timeStamp + ".jpg";
        PelayananActivity.fileFotoLaporan = mediaFile;

        Log.e("value fileNameFotoLaporan", String.valueOf(PelayananActivity.fileFotoLaporan));
        Log.e("value fileNameFotoLaporan", String.valueOf(PelayananActivity.fileNameFotoLaporan));

        intent.setDataAndType(data, "image/png");
        startActivityForResult(intent, RESULT_LOAD_IMG);
    }

    /**
     * Routes results by request code. A camera result is decoded from fileUri; a gallery result is
     * decoded from the returned data URI. Cancelled or failed results only show a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                mPreviewCapturedImage();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "User canceled image capture", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Sorry! failed to capture image", Toast.LENGTH_SHORT).show();
            }
        }else if (requestCode == RESULT_LOAD_IMG) {
            if (resultCode == RESULT_OK) {
                getImage(data.getData());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "User canceled choose image", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Sorry! failed to choose image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Decodes the selected image and shows it in the renewal preview. If BitmapFactory cannot
     * decode the stream it returns null, which clears the preview.
     */
    public void getImage(Uri uri) {
        try {
            InputStream inputStream = getContentResolver().openInputStream(uri);
            Bitmap image;
            try {
                image = BitmapFactory.decodeStream(inputStream);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            imageViewPerpanjangan.setImageBitmap(image);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(PelayananActivity.this, "Unable to open image", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Application context set in onCreate, used by the static file helper below.
     */
    public static Context context;

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(PelayananActivity.getOutputMediaFile(type));
    }

    /**
     * Builds a timestamped file under a Panic Button folder in the app's external pictures
     * directory. It returns null if that folder cannot be created or if type is not
     * MEDIA_TYPE_IMAGE.
     */
    private static File getOutputMediaFile(int type) {
        File mediaStorageDir = new File(context.getExternalFilesDir(
                Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create " + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }
        // Second-level timestamp. A capture at 14:05:09 gives a name ending in _140509.jpg, so two
        // captures in the same second share a name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_LAPORAN_" + timeStamp + ".jpg");
            PelayananActivity.fileNameFotoLaporan = mediaStorageDir.getPath() + File.separator
                    + "IMG_LAPORAN_" + timeStamp + ".jpg";
            PelayananActivity.fileFotoLaporan = mediaFile;
        } else {
            return null;
        }
        return mediaFile;
    }

    /**
     * Shows the captured photo in the renewal preview at reduced size.
     */
    private void mPreviewCapturedImage() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 8 divides each side by 8, so a 4000x3000 photo decodes as 500x375,
            // about 1/64 of the pixels.
            options.inSampleSize = 8;
            Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);
            imageViewPerpanjangan.setImageBitmap(bitmap);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Feeds page-load progress (0 to 100) into the web form's bar and hides it at 100. Each new
     * web form inflates a fresh, visible bar.
     */
    public void setValue(int progress) {
        this.progress.setProgress(progress);
        if(progress == 100) {
            this.progress.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards WebView load progress to setValue, so the progress bar follows the page load.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            setValue(newProgress);
            super.onProgressChanged(view, newProgress);
        }

    }
}
