/*
 * Lets a user file a village development proposal by choosing a kabupaten, kecamatan, desa and
 * sub-category from server-filled spinners, typing the proposal text and sending it. Optionally,
 * the user can also take or pick a photo for preview. onCreate starts the kabupaten and category
 * loads. Choosing a kabupaten sets id_Kota and loads its kecamatan, and choosing a kecamatan sets
 * id_Kec and loads its desa, so each level depends on the id chosen one level up. Every loader
 * builds an HttpRequest, parses the JSON reply with Gson, and on a network error offers retry or
 * exit. The send button geocodes the chosen names into UserData and posts the collected ids and
 * text.
 */
package com.teldarex.masyarakat.activity.DanaDesa;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.content.DanaDesa.ContentGetDesa;
import com.teldarex.masyarakat.entity.content.DanaDesa.ContentGetKabKot;
import com.teldarex.masyarakat.entity.content.DanaDesa.ContentGetKecamatan;
import com.teldarex.masyarakat.entity.content.DanaDesa.ContentListSubKategori;
import com.teldarex.masyarakat.entity.request.DanaDesa.RequestGetDesa;
import com.teldarex.masyarakat.entity.request.DanaDesa.RequestGetKabKot;
import com.teldarex.masyarakat.entity.request.DanaDesa.RequestGetKecamatan;
import com.teldarex.masyarakat.entity.request.DanaDesa.RequestListSubKategori;
import com.teldarex.masyarakat.entity.request.JSONBiasaRequest;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Closeable;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;

/**
 * Each location level is kept twice: a display-name list (daftar*) that backs the spinner adapter,
 * and an entity list (array*) used to turn a selected position or name back into a server id.
 */
public class UsulanPembangunanActivity extends AppCompatActivity {
    /**
     * Subfolder created under the public Pictures directory for camera output; also used as the
     * log tag when that folder cannot be made.
     */
    private static final String IMAGE_DIRECTORY_NAME = "SIAGA";
    /**
     * Request codes that onActivityResult uses to tell the camera result from the gallery result,
     * so the two values must stay different.
     */
    private static final int CAMERA_CAPTURE = 100;
    private static final int RESULT_LOAD_IMG = 1;
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * The only type getOutputMediaFile accepts; any other value makes it return null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;

    private CoordinatorLayout coordinatorLayoutPendataan;
    /**
     * Set by mCaptureImage before the camera starts, and by the gallery branch to a path-only Uri;
     * mPreviewCapturedImage decodes from its path.
     */
    private Uri fileUri; // file url to store image
    private EditText txtInputUsulan;
    private Spinner txtInputKabupaten, txtInputKecamatan, txtInputDesa, txtInputKategori;
    private Button btnPendataanKirim;
    private ImageView imageLaporan;

    /**
     * Shared by every task in this activity. Each onPreExecute that builds a dialog
     * replaces it, so any dismiss() closes whichever dialog was created last.
     */
    ProgressDialog progressDialog;

    /**
     * Replaced wholesale by each successful response and null until the first one, which the
     * clear() calls below rely on catching.
     */
    ArrayList<ContentGetKabKot> arrayKota;
    ArrayList<ContentGetKecamatan> arrayKecamatan;
    ArrayList<ContentGetDesa> arrayDesa;
    ArrayList<ContentListSubKategori> arrayKategori;

    /**
     * These lists are the live backing data of the adapters. The kecamatan, desa and kategori
     * lists are cleared before refilling; daftarKota is only appended to.
     */
    ArrayList<String> daftarKota = new ArrayList<>();
    ArrayList<String> daftarKecamatan = new ArrayList<>();
    ArrayList<String> daftarDesa = new ArrayList<>();
    ArrayList<String> daftarKategori = new ArrayList<>();

    HttpRequest httpRequest;
    String url_server;
    /**
     * Filled by the spinner listeners and null until a selection is made. id_Kota goes into the
     * kecamatan URL, id_Kec into the desa URL, and id_Desa and id_kategori into the upload.
     */
    String id_Kota, id_Kec, id_Desa, id_kategori;
    /**
     * Appended as the page query parameter; nothing in this class changes them from 1.
     */
    int pageKota = 1, pageKec = 1, pageDes = 1;

    /**
     * Static, so every instance shares them. Both getOutputMediaFile and the gallery branch of
     * onActivityResult write them.
     */
    static File fileImageLaporan;
    static String fileNameImageLaporan;
    byte[] imageByte = new byte[0];
    /**
     * Holds the downscaled image while saveBitmapToFile writes it; that method recycles it in its
     * finally block.
     */
    Bitmap selectedBitmap;
    long totalSize = 0;
    /**
     * Written by the upload request listener and returned by uploadFileNew for onPostExecute to
     * parse.
     */
    String responseString;
    /**
     * One builder is reused for every load-failure dialog, so each failure overwrites the title,
     * message and buttons. alertDialogFailed is the dialog most recently shown, and its button
     * handlers cancel it through this field.
     */
    AlertDialog alertDialogFailed;
    AlertDialog.Builder alertDialogBuilderFailed;
    android.support.v7.app.AlertDialog.Builder alertDialogBuilderFoto;
    android.support.v7.app.AlertDialog alertDialogFoto;

    /**
     * Must run after setContentView, because it looks up views from the inflated layout and
     * attaches the photo and send handlers.
     */
    private void findViews() {

        coordinatorLayoutPendataan = (CoordinatorLayout) findViewById(R.id.coordinatorLayoutPendataan);
        txtInputKabupaten = (Spinner) findViewById(R.id.txtInputKabupaten);
        txtInputKecamatan = (Spinner) findViewById(R.id.txtInputKecamatan);
        txtInputDesa = (Spinner) findViewById(R.id.txtInputDesa);
        txtInputUsulan = (EditText) findViewById(R.id.txtInputUsulan);
        txtInputKategori = (Spinner) findViewById(R.id.txtInputKategoriUsulan);

        imageLaporan = (ImageView) findViewById(R.id.imageLaporan);
        // Tapping the preview opens a chooser: the positive button starts the camera and the
        // negative button opens the gallery.
        imageLaporan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogBuilderFoto = new android.support.v7.app.AlertDialog.Builder(UsulanPembangunanActivity.this);

                alertDialogBuilderFoto.setTitle("Pilih Metode Ambil Gambar")
                        .setMessage("Pilih Media Pengambilan?")
                        .setPositiveButton("Camera", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The handler reaches the dialog through the field, which is
                                // assigned below before the dialog is shown and can be clicked.
                                alertDialogFoto.dismiss();
                                mCaptureImage();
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

        btnPendataanKirim = (Button) findViewById(R.id.btnPendataanKirim);
        btnPendataanKirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the proposal text is checked here; the spinner ids are not. The isEmpty
                // check passes text made only of spaces, so "  " is accepted.
                if (txtInputUsulan.getText().toString().isEmpty()) {
                    MySnackBar.show(coordinatorLayoutPendataan, "Anda Belum Mengisi Usulan Pembangunan");
                    txtInputUsulan.requestFocus();
                } else {
                    // Both tasks are started back to back. The upload parameters built later do
                    // not include the coordinates the geocoder stores.
                    new GeocodeAsyncTask().execute();
                    new ProcessingSendTambahDataDesa().execute();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usulan_pembangunan);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Removes the gap between the up arrow and the custom title view.
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        toolbar_title.setText("Tambah Desa");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        findViews();

        // Created once here and reused by every loader's failure dialog.
        alertDialogBuilderFailed = new AlertDialog.Builder(UsulanPembangunanActivity.this);

        // Only kabupaten and category are loaded up front; kecamatan and desa loads are started
        // only by spinner selections.
        new GetDataKota().execute();
        new GetDataKategori().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the activity, like back.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called from GetDataKota.doInBackground. The URL becomes ".../Get_data_kabkot?page=1" while
     * pageKota is 1. The method returns right after execute, and the outcome arrives in the
     * listener.
     */
    public void httpRequestKotaNew() {
        url_server = "https://server.example";
        url_server += "/danadesa/index.php/Api/Get_data_kabkot?page=" + pageKota;

        httpRequest = new HttpRequest(true, url_server, RequesMode.Get, new RequestListener() {
            @Override
            public void onFinish(final Object result) {
                // The dialog is dismissed first, so it closes even if parsing below throws.
                progressDialog.dismiss();
                try {

                    String responseText = result.toString();
                    Gson gson = new Gson();
                    // A body that is not valid JSON for RequestGetKabKot throws here and ends in
                    // the catch below, which shows error #003.
                    RequestGetKabKot data = gson.fromJson(responseText, RequestGetKabKot.class);

                    // When the server answers with a false response flag, nothing is shown and the
                    // spinner stays empty.
                    if (data.getResponse()) {
                        // The cast assumes Gson produced an ArrayList for the content list.
                        arrayKota = (ArrayList<ContentGetKabKot>) data.getContent();
                        for (int i = 0; i < data.getContent().size(); i++)
                            daftarKota.add(data.getContent().get(i).getNamaKabkot());
                        // Adapter changes are posted to the UI thread, because this callback is
                        // not assumed to run there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final ArrayAdapter<String> adapter;
                                adapter = new ArrayAdapter<String>(UsulanPembangunanActivity.this,
                                        android.R.layout.simple_list_item_1, daftarKota);

                                txtInputKabupaten.setAdapter(adapter);
                            }
                        });

                        // A spinner also reports its initial selection, so a non-empty kabupaten
                        // list triggers a kecamatan load for its first entry without any tap.
                        txtInputKabupaten.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                String str = String.valueOf(txtInputKabupaten.getSelectedItem().toString());
                                Log.e("id kota", "" + position);
                                // The id is found by matching the selected name, not the position.
                                // If two entries share a name, the last match wins.
                                for (int i = 0; i < arrayKota.size(); i++) {
                                    if (arrayKota.get(i).getNamaKabkot().equals(str)) {
                                        id_Kota = arrayKota.get(i).getIdKabkot();
                                        Log.e("id kota", "" + position + " - " + id_Kota);
                                    }
                                }

                                // GetDataKecamatan starts on the UI thread, where
                                // AsyncTask.execute has to be called.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new GetDataKecamatan().execute();
                                    }
                                });
                            }

                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    }
                } catch (Exception ex) {
                    // Catches every failure in parsing or filling, including a null result, and
                    // shows it only as error #003.
                    MySnackBar.show(coordinatorLayoutPendataan, "Gagal terhubung ke server. Silahkan coba lagi. (Error code: #003)");
                }
            }

            @Override
            public void onError(String message) {
                // The failure dialog is non-cancelable, so the user must pick "Ya" to retry with a
                // new GetDataKota or "Tidak" to close the activity.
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
                                        new GetDataKota().execute();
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
        httpRequest.execute();
    }

    /**
     * Depends on id_Kota having been set by the kabupaten listener before GetDataKecamatan runs.
     */
    public void httpRequestKecamatanNew() {
        url_server = "https://server.example";
        Log.e("id_Kota", id_Kota);
        // With id_Kota "12" and pageKec 1, this gives ".../Get_data_kec?id_kabkot=12&page=1".
        url_server += "/danadesa/index.php/Api/Get_data_kec?id_kabkot=" + id_Kota + "&page=" + pageKec;

        httpRequest = new HttpRequest(true, url_server, RequesMode.Get, new RequestListener() {
            @Override
            public void onFinish(final Object result) {
                progressDialog.dismiss();
                try {
                    String responseText = result.toString();
                    Gson gson = new Gson();
                    final RequestGetKecamatan data = gson.fromJson(responseText, RequestGetKecamatan.class);

                    if (data.getResponse()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    // On the first load arrayKecamatan is still null, so the
                                    // NullPointerException is swallowed and daftarKecamatan is
                                    // skipped; it is empty then anyway. On later loads both lists
                                    // are emptied before refilling.
                                    arrayKecamatan.clear();
                                    daftarKecamatan.clear();
                                } catch (NullPointerException e){

                                }

                                // Both lists are built in the same loop, one entry per item. This
                                // keeps position i in daftarKecamatan pointing at item i in
                                // arrayKecamatan.
                                arrayKecamatan = (ArrayList<ContentGetKecamatan>) data.getContent();
                                for (int i = 0; i < data.getContent().size(); i++)
                                    daftarKecamatan.add(data.getContent().get(i).getNamaKec());
                                final ArrayAdapter<String> adapter;
                                adapter = new ArrayAdapter<String>(UsulanPembangunanActivity.this,
                                        android.R.layout.simple_list_item_1, daftarKecamatan);

                                txtInputKecamatan.setAdapter(adapter);
                            }
                        });

                        // Registered from the callback thread, not inside the UI runnable. The
                        // listener first takes the id by position, then overrides it by name
                        // match.
                        txtInputKecamatan.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                            public void onItemSelected(AdapterView<?> parent,
                                                       View view, int position, long id) {
                                id_Kec = arrayKecamatan.get(position).getIdKec();

                                String str = String.valueOf(txtInputKecamatan.getSelectedItem().toString());
                                Log.e("id kota", "" + position);
                                for (int i = 0; i < arrayKecamatan.size(); i++) {
                                    if (arrayKecamatan.get(i).getNamaKec().equals(str)) {
                                        id_Kec = arrayKecamatan.get(i).getIdKec();
                                        Log.e("id kec", "" + position + " - " + id_Kec);
                                    }
                                }
                                Log.e("Kecamatan klik", "id: " + arrayKecamatan.get(position).getIdKec() + " nama:" + arrayKecamatan.get(position).getNamaKec());

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Picking a kecamatan starts the desa load, the next step
                                        // of the cascade.
                                        new GetDataDesa().execute();
                                    }
                                });
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                } catch (Exception ex) {
                    MySnackBar.show(coordinatorLayoutPendataan, "Gagal terhubung ke server. Silahkan coba lagi. (Error code: #003)");
                }
            }

            @Override
            public void onError(String message) {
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
                                        new GetDataKecamatan().execute();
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
        httpRequest.execute();
    }

    /**
     * Uses id_Kec from the kecamatan listener; with id_Kec "3" and pageDes 1, the URL ends
     * ".../Get_data_deskel?id_kec=3&page=1".
     */
    public void httpRequestDesaNew() {
        url_server = "https://server.example";
        url_server += "/danadesa/index.php/Api/Get_data_deskel?id_kec=" + id_Kec + "&page=" + pageDes;

        httpRequest = new HttpRequest(true, url_server, RequesMode.Get, new RequestListener() {
            @Override
            public void onFinish(final Object result) {
                progressDialog.dismiss();
                try {
                    String responseText = result.toString();
                    Gson gson = new Gson();
                    final RequestGetDesa data = gson.fromJson(responseText, RequestGetDesa.class);

                    if (data.getResponse()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The first load throws on the null arrayDesa and skips both
                                // clears, with nothing to clear yet.
                                try{
                                    arrayDesa.clear();
                                    daftarDesa.clear();
                                } catch (NullPointerException e){

                                }


                                arrayDesa = (ArrayList<ContentGetDesa>) data.getContent();
                                for (int i = 0; i < data.getContent().size(); i++)
                                    daftarDesa.add(data.getContent().get(i).getNamaDeskel());
                                final ArrayAdapter<String> adapter;
                                adapter = new ArrayAdapter<String>(UsulanPembangunanActivity.this,
                                        android.R.layout.simple_list_item_1, daftarDesa);

                                txtInputDesa.setAdapter(adapter);

                                // This level ends the cascade: a desa selection only sets id_Desa,
                                // which the upload reads.
                                txtInputDesa.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                                    public void onItemSelected(AdapterView<?> parent,
                                                               View view, int position, long id) {
                                        id_Desa = arrayDesa.get(position).getIdDeskel();

                                        String str = String.valueOf(txtInputDesa.getSelectedItem().toString());
                                        Log.e("id desa", "" + position);
                                        for (int i = 0; i < arrayDesa.size(); i++) {
                                            if (arrayDesa.get(i).getNamaDeskel().equals(str)) {
                                                id_Desa = arrayDesa.get(i).getIdDeskel();
                                                Log.e("id kec", "" + id_Desa + " - " + id_Desa);
                                            }
                                        }
                                        Log.e("Desa klik", "id: " + arrayDesa.get(position).getIdDeskel() + " nama:" + arrayDesa.get(position).getNamaDeskel());
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            }
                        });
                    }
                } catch (Exception ex) {
                    MySnackBar.show(coordinatorLayoutPendataan, "Gagal terhubung ke server. Silahkan coba lagi. (Error code: #003)");
                }
            }

            @Override
            public void onError(String message) {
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
                                        new GetDataDesa().execute();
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
        httpRequest.execute();
    }

    /**
     * Started from onCreate independently of the location cascade. The category list has no paging
     * parameter.
     */
    public void httpRequestKategoriNew() {
        url_server = "https://server.example";
        url_server += "/danadesa/index.php/Api/List_sub_kategori";

        httpRequest = new HttpRequest(true, url_server, RequesMode.Get, new RequestListener() {
            @Override
            public void onFinish(final Object result) {
                progressDialog.dismiss();
                try {
                    String responseText = result.toString();
                    Gson gson = new Gson();
                    RequestListSubKategori data = gson.fromJson(responseText, RequestListSubKategori.class);

                    if (data.getResponse()) {
                        // Unlike the other loaders, the old lists are cleared and refilled on the
                        // callback thread; only the adapter update is posted to the UI thread.
                        try{
                            arrayKategori.clear();
                            daftarKategori.clear();
                        } catch (NullPointerException e){

                        }

                        arrayKategori = (ArrayList<ContentListSubKategori>) data.getContent();
                        for (int i = 0; i < data.getContent().size(); i++)
                            daftarKategori.add(data.getContent().get(i).getNamaSubKategoriBidang());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final ArrayAdapter<String> adapter;
                                adapter = new ArrayAdapter<String>(UsulanPembangunanActivity.this,
                                        android.R.layout.simple_list_item_1, daftarKategori);

                                txtInputKategori.setAdapter(adapter);

                                // A category selection only sets id_kategori, which is sent as
                                // fk_id_sub_kategori in the upload.
                                txtInputKategori.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                                    public void onItemSelected(AdapterView<?> parent,
                                                               View view, int position, long id) {

                                        id_kategori = arrayKategori.get(position).getIdSubKategoriBidang();

                                        String str = String.valueOf(txtInputKategori.getSelectedItem().toString());
                                        Log.e("id kategori", "" + id_kategori);
                                        for (int i = 0; i < arrayKategori.size(); i++) {
                                            if (arrayKategori.get(i).getNamaSubKategoriBidang().equals(str)) {
                                                id_kategori = arrayKategori.get(i).getIdSubKategoriBidang();
                                                Log.e("id kec", "" + id_kategori + " - " + id_kategori);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            }
                        });
                    }
                } catch (Exception ex) {
                    MySnackBar.show(coordinatorLayoutPendataan, "Gagal terhubung ke server. Silahkan coba lagi. (Error code: #003)");
                }
            }

            @Override
            public void onError(String message) {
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
                                        new GetDataKategori().execute();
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
        httpRequest.execute();
    }

    /**
     * The target file is created before the camera intent starts, so the camera writes its
     * full-size image straight into fileUri. If no file can be made, a toast is shown and no
     * intent is started.
     */
    private void mCaptureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
        if (fileUri == null) {
            Toast.makeText(getApplicationContext(), "Sorry! failed to capture image", Toast.LENGTH_SHORT).show();
            return;
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        // start the image capture Intent
        startActivityForResult(intent, CAMERA_CAPTURE);
    }

    /**
     * Opens the system picker on external image media; the result comes back in onActivityResult
     * under RESULT_LOAD_IMG.
     */
    private void choosePic() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMG);
    }

    /**
     * Dispatches on the request code, then on the result code: OK shows a preview, CANCELED and
     * other codes only show a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == CAMERA_CAPTURE) {
            if (resultCode == RESULT_OK) {
                // The camera intent returns no data here, so the preview reads the file named by
                // fileUri.
                mPreviewCapturedImage();
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "User canceled image capture", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Sorry! failed to capture image", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == RESULT_LOAD_IMG) {
            if (resultCode == RESULT_OK) {
                try {
                    // The picked content Uri is turned into a file path through the DATA column. A
                    // null data intent or a null cursor throws a NullPointerException, which the
                    // outer catch only prints.
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();

                    // Parsing a bare path gives a Uri whose getPath() returns that same path for
                    // decodeFile.
                    fileUri = Uri.parse(picturePath);

                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // A sample size of 8 decodes at one eighth of each side. For example, a
                        // 4000x3000 photo previews as 500x375, one sixty-fourth of the pixels.
                        options.inSampleSize = 8;

                        final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);

                        imageLaporan.setImageBitmap(bitmap);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    String filePath = picturePath;
                    // The picked file becomes the shared static image file, just as a camera
                    // capture sets it in getOutputMediaFile.
                    fileNameImageLaporan = filePath;
                    fileImageLaporan = new File(filePath);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "Gagal mengambil foto dari gallery", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Sorry! failed to choose image", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Decodes the full image from a content Uri into the preview. The stream is closed in finally
     * even when decoding throws, and an unopenable Uri gives a long toast.
     */
    public void getImage(Uri imageUri) {
        Bitmap selected;

        try {
            InputStream imageStream = getContentResolver().openInputStream(imageUri);
            try {
                selected = BitmapFactory.decodeStream(imageStream);
            } finally {
                closeQuietly(imageStream);
            }
            imageLaporan.setImageBitmap(selected);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to open image", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A null argument is ignored, and an IOException from close is printed instead of thrown.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null fileUri throws a NullPointerException that is caught and printed, so the preview
     * stays unchanged.
     */
    private void mPreviewCapturedImage() {
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;

            final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);

            imageLaporan.setImageBitmap(bitmap);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * returning image
     */
    public Uri getOutputMediaFileUri(int type) {
        // Returns null when getOutputMediaFile returns null, which mCaptureImage treats as a
        // capture failure.
        File mediaFile = getOutputMediaFile(type);
        if (mediaFile == null) {
            return null;
        }
        return Uri.fromFile(mediaFile);
    }

    /**
     * returning image
     */
    private static File getOutputMediaFile(int type) {
        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // If the Pictures/SIAGA folder cannot be made, the method returns null and no camera
            // intent is started.
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        // Names follow IMG_LAPORAN_yyyyMMdd_HHmmss.jpg, so two captures in the same second get the
        // same file. This static method also overwrites the shared static file fields.
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + "LAPORAN_" + timeStamp + ".jpg");
            fileNameImageLaporan = mediaStorageDir.getPath() + File.separator
                    + "IMG_" + "LAPORAN_" + timeStamp + ".jpg";
            fileImageLaporan = mediaFile;
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Shrinks an image file in place. It first reads only the bounds, then picks a power-of-two
     * sample size, decodes at that size and overwrites the same file as JPEG. It returns the file,
     * or null on any failure.
     */
    public File saveBitmapToFile(File file) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;

            // Decode the image with inJustDecodeBounds=true to check the dimensions
            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();

            final int REQUIRED_SIZE = 900;

            // Find the correct scale value. It should be the power of 2.
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;

            // Keeps doubling while one more halving would leave both sides at least 900. For
            // 4000x3000: scale 1 gives 2000 and 1500, both at least 900, so scale becomes 2; then
            // 1000 and 750, and 750 is below 900, so the loop stops at 2 and decodes 2000x1500.
            while (true) {
                // If the bounds could not be read, the width is -1, so -1/1/2 is 0 and the loop
                // stops at scale 1; decoding then returns null and the method returns null.
                if (width_tmp / scale / 2 < REQUIRED_SIZE || height_tmp / scale / 2 < REQUIRED_SIZE) {
                    break;
                }
                scale *= 2;
            }

            // decode with current scale values
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            inputStream = new FileInputStream(file);
            selectedBitmap = BitmapFactory.decodeStream(inputStream, null, o2);
            inputStream.close();

            // here i override the original image file
            if (selectedBitmap != null) {
                file.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(file);

                try {
                    // Quality 60 JPEG replaces the original bytes, whatever format the file had
                    // before.
                    selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }
            } else {
                return null;
            }

            return file;
        } catch (Exception e) {
            return null;
        } finally {
            // The bitmap is recycled on every path, so callers get only the rewritten file, never
            // a usable bitmap.
            if (selectedBitmap != null) {
                selectedBitmap.recycle();
            }
        }
    }


    /**
     * Looks up coordinates for the selected desa, kecamatan and kabupaten names and stores the
     * first match's latitude and longitude in UserData.
     */
    class GeocodeAsyncTask extends AsyncTask<Void, Void, android.location.Address> {
        String errorMessage = "";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected android.location.Address doInBackground(Void... none) {
            // Uses the device's default locale for the geocoder.
            Geocoder geocoder = new Geocoder(UsulanPembangunanActivity.this, Locale.getDefault());
            List<android.location.Address> addresses = null;
            // The query is "desa,kecamatan,kabupaten" in that order. If any of the three spinners
            // has no selection, no lookup is made.
            if (txtInputDesa.getSelectedItem() == null || txtInputKecamatan.getSelectedItem() == null
                    || txtInputKabupaten.getSelectedItem() == null) {
                return null;
            }
            String str = txtInputDesa.getSelectedItem().toString() + ',' + txtInputKecamatan.getSelectedItem().toString() + "," + txtInputKabupaten.getSelectedItem().toString();

            try {
                // Asks for at most one match. An IOException leaves addresses null, so the task
                // returns null and only records errorMessage.
                addresses = geocoder.getFromLocationName(str, 1);
            } catch (IOException ioException) {

                errorMessage = "Service not available";
            }

            if (addresses == null || addresses.size() <= 0) {

                return null;
            }
            return addresses.get(0);
        }

        @Override
        protected void onPostExecute(android.location.Address location) {

            // With no match, UserData keeps whatever coordinates it held before.
            if (location != null) {
                android.location.Address address = location;

                ArrayList<String> addressfragments = new ArrayList<String>();

                for (int i = 0; i < address.getMaxAddressLineIndex(); i++) {
                    addressfragments.add(address.getAddressLine(i));
                }

                String alamatLengkap = TextUtils.join(", ", addressfragments);

                // The coordinates go into static UserData fields rather than into this activity's
                // upload parameters.
                UserData.latitude = address.getLatitude();
                UserData.longitude = address.getLongitude();

            }
        }
    }

    /**
     * Shows a non-cancelable horizontal progress dialog, runs the POST off the UI thread, then
     * parses the reply and either confirms success or shows an error snackbar.
     */
    private class ProcessingSendTambahDataDesa extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(UsulanPembangunanActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Mengirim usulan. Mohon tunggu.");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            progressDialog.setProgress(progress[0]);
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFileNew();
        }


        @SuppressLint("LongLogTag")
        public String uploadFileNew() {
            url_server = "https://server.example";
            url_server += "/danadesa/index.php/Api/Create_usulan_pembangunan";

            ArrayList<Param> param = new ArrayList<Param>();

            // If adding a parameter throws, the ones after it are skipped and the request still
            // goes out with those already added.
            try {
                // String.valueOf on a null id gives the text "null". For example, if no desa was
                // selected, id_desa is sent as "null".
                param.add(new Param("id_desa", String.valueOf(id_Desa)));
                param.add(new Param("no_ktp", String.valueOf(UserPref.getNoKtp(getBaseContext()))));
                param.add(new Param("nama", UserPref.getNama(getBaseContext())));
                param.add(new Param("content", String.valueOf(txtInputUsulan.getText().toString())));
                param.add(new Param("fk_id_sub_kategori", String.valueOf(id_kategori)));
            } catch (Exception ex) {

            }

            for (int i = 0; i < param.size(); i++) {
            }

            // Both callbacks store their text in responseString, so onPostExecute sees either the
            // server body or the error message.
            httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
                @Override
                public void onFinish(Object result) {
                    responseString = result.toString();
                }

                @Override
                public void onError(String responseString) {
                    // The qualified name is needed because the onError parameter shadows the
                    // responseString field.
                    UsulanPembangunanActivity.this.responseString = responseString;
                }
            });

            httpRequest.addParameterListParam(param);
            httpRequest.execute();

            // Returns the field's value at the moment execute returns.
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null result becomes the string "null", which Gson parses to a null object. The
            // getResponse() call then throws, and the catch shows error #003.
            progressDialog.dismiss();
            String responseText = String.valueOf(result);
            Gson gson = new Gson();
            try {
                JSONBiasaRequest data = gson.fromJson(responseText, JSONBiasaRequest.class);

                // A true response shows a dialog whose OK button closes the activity. A false
                // response shows error #005, and the user stays on the form.
                if (data.getResponse()) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(UsulanPembangunanActivity.this).create();

                            alertDialog.setTitle("Data Berhasil Terkirim");
                            alertDialog.setMessage("Data terkirim ke server");
                            alertDialog.setButton(android.support.v7.app.AlertDialog.BUTTON_NEUTRAL, "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    });
                            alertDialog.show();
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MySnackBar.show(coordinatorLayoutPendataan, "Gagal terkoneksi ke server. Silahkan cek jaringan internet anda. (Error code: #005)");
                        }
                    });
                }
            } catch (Exception ex) {
                MySnackBar.show(coordinatorLayoutPendataan, "Gagal terkoneksi ke server. Silahkan cek jaringan internet anda. (Error code: #003)");
            }

            super.onPostExecute(result);
        }


    }


    /**
     * onPreExecute runs on the UI thread, so the dialog is up before doInBackground starts the
     * request. The dialog is dismissed in the request listener, not in onPostExecute.
     */
    private class GetDataKota extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(UsulanPembangunanActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Mengambil data. Mohon tunggu.");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            httpRequestKotaNew();
            return null;
        }
    }

    /**
     * Same pattern as GetDataKota: show a blocking dialog, start the kecamatan request in the
     * background, and let the listener dismiss the dialog.
     */
    private class GetDataKecamatan extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(UsulanPembangunanActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Mengambil data. Mohon tunggu.");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            httpRequestKecamatanNew();

            return null;
        }
    }

    /**
     * Same pattern for the desa request. It is started only from the kecamatan selection listener
     * or the retry button.
     */
    private class GetDataDesa extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(UsulanPembangunanActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Mengambil data. Mohon tunggu.");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            httpRequestDesaNew();
            return null;
        }
    }

    /**
     * Unlike the other three loaders, this one creates no progress dialog before starting the
     * category request.
     */
    private class GetDataKategori extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            httpRequestKategoriNew();
            return null;
        }
    }
}
