/*
 * Shows the details of one record fetched from a server by the "id" extra of the launching intent.
 * onCreate sets up the toolbar, dialogs, views and call button, then runs GetData, which shows the
 * progress dialog and calls requestNew. requestNew posts the id and hands the answer to a
 * listener: onFinish parses it with Gson and, on success, fills the views from the first content
 * entry, keeps its contact in Telp and loads its first photo. onError offers a retry that reruns
 * GetData, or closes the activity. The progress dialog is shared by GetData and both listener
 * paths, and Telp is written by onFinish and read by the call button.
 */
package com.teldarex.masyarakat.activity.OrangHilang;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.ImageZoomActivity;
import com.teldarex.masyarakat.customview.MySnackBar;
import com.teldarex.masyarakat.entity.content.Pelayanan.OrangHilang.CiriOrangHilangContent;
import com.teldarex.masyarakat.entity.content.Pelayanan.OrangHilang.FotoOrangHilangContent;
import com.teldarex.masyarakat.entity.content.Pelayanan.OrangHilang.OrangHilangContent;
import com.teldarex.masyarakat.entity.request.OrangHilangRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The detail fields hold the first content entry of the most recent successful response; until
 * then the views keep their layout text.
 */
public class OrangHilangDetailActivity extends AppCompatActivity {
    /**
     * Shown by GetData.onPreExecute and closed by onFinish, onError or onDestroy.
     */
    ProgressDialog progressDialog;

    CollapsingToolbarLayout collapsingToolbarLayout;
    TextView txtOrangHilangNama, txtOrangHilangUsia, txtOrangHilangAlamat, txtOrangHilangJenisKelamin, txtOrangHilangTinggiBadan, txtOrangHilangDetailCiriCiri, txtOrangHilangDetailKeterangan;
    ImageView imageView;
    FloatingActionMenu fabMenu;
    FloatingActionButton fabTelpon;
    HttpRequest httpRequest;
    /**
     * The builder is reused; each onError builds a new alertDialogFailed from it so its button
     * listeners can reach the dialog.
     */
    AlertDialog.Builder alertDialogBuilderFailed;
    AlertDialog alertDialogFailed;
    AlertDialog.Builder alertDialogBuilderComingSoon;
    AlertDialog alertDialogComingSoon;
    RelativeLayout layoutOrangHilang;
    /**
     * Null until a successful response sets it, so the call button only dials a fetched number
     * after data arrives.
     */
    String Telp;
    /**
     * Rebuilt from scratch on each requestNew call, so retries do not append the path twice.
     */
    String url_server = "";
    /**
     * Only written by onError.
     */
    String gotResponse = "";

    OrangHilangContent OrangHilangContent;
    com.teldarex.masyarakat.entity.request.OrangHilangRequest OrangHilangRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each instance creates its own dialog, used by its GetData and listener.
        progressDialog = new ProgressDialog(this);
        setContentView(R.layout.activity_orang_hilang);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        TextView txtToolbar = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        // The "" + concatenation turns a missing "mode" extra into the text "null".
        txtToolbar.setText("" + getIntent().getStringExtra("mode"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        alertDialogBuilderComingSoon = new AlertDialog.Builder(this);
        alertDialogBuilderComingSoon.setTitle("Coming Soon")
                .setMessage("Menu ini akan aktif pada update aplikasi versi selanjutnya.")
                .setPositiveButton("Tutup", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Refers to the field assigned below; the button can only be pressed after
                        // the dialog exists, so the field is set by then.
                        alertDialogComingSoon.dismiss();
                    }
                });

        alertDialogComingSoon = alertDialogBuilderComingSoon.create();
        alertDialogBuilderFailed = new AlertDialog.Builder(this);

        layoutOrangHilang = (RelativeLayout) findViewById(R.id.layoutOrangHilang);
        fabMenu = (FloatingActionMenu) findViewById(R.id.fabMenu);
        fabTelpon = (FloatingActionButton) findViewById(R.id.fabTelepon);
        imageView = (ImageView) findViewById(R.id.imageOrangHilang);
        txtOrangHilangNama = (TextView) findViewById(R.id.txtOrangHilangDetailNama);
        txtOrangHilangUsia = (TextView) findViewById(R.id.txtOrangHilangDetailUsia);
        txtOrangHilangAlamat = (TextView) findViewById(R.id.txtOrangHilangDetailAlamat);
        txtOrangHilangJenisKelamin = (TextView) findViewById(R.id.txtOrangHilangDetailJenisKelamin);
        txtOrangHilangTinggiBadan = (TextView) findViewById(R.id.txtOrangHilangDetailTinggiBadan);
        txtOrangHilangDetailCiriCiri = (TextView) findViewById(R.id.txtOrangHilangDetailDetailCiriCiri);
        txtOrangHilangDetailKeterangan = (TextView) findViewById(R.id.txtOrangHilangDetailDetailKeterangan);


        // Both extras go to GetData, but requestNew sends only the id to the server.
        new GetData().execute(getIntent().getStringExtra("mode"), getIntent().getStringExtra("id"));

        fabTelpon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials directly instead of opening the dialer, which is why the
                // CALL_PHONE check follows.
                Intent intent = new Intent(Intent.ACTION_CALL);

                intent.setData(Uri.parse("tel:" + Telp));
                // Without CALL_PHONE permission the tap asks for it; a later tap makes the call
                // once it is granted.
                if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(OrangHilangDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Closes a dialog still showing when the activity is destroyed, for example while a
        // request is pending.
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Adds no extras, so getStringExtra returns null for both "mode" and "id" in an activity
     * started this way.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, OrangHilangDetailActivity.class);
        context.startActivity(starter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the menu_news_detail resource; only its menu_share item is handled below.
        getMenuInflater().inflate(R.menu.menu_news_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the activity, then falls through to the superclass result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.menu_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Shares the current name and age text separated by a blank line; before a response
            // arrives this is the layout text.
            sendIntent.putExtra(Intent.EXTRA_TEXT, txtOrangHilangNama.getText().toString() + "\n" + "\n" + txtOrangHilangUsia.getText().toString());
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share via"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Its parameters are mode at index 0 and id at index 1. The result comes back through the
     * request listener, so onPostExecute does nothing and closing the dialog is left to that
     * listener.
     */
    private class GetData extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user cannot dismiss it while waiting; only the listener or
            // onDestroy closes it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Mengambil data. Mohon tunggu.");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... mode) {
            // Both callers pass exactly two strings; fewer would throw
            // ArrayIndexOutOfBoundsException here.
            requestNew(mode[0], mode[1]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    public void requestNew(String mode, String id) {
        url_server = "https://server.example";
        url_server += "/index.php/api/orang_hilang_detail";
        ArrayList<Param> params = new ArrayList<>();
        // The id is the only parameter posted; mode is unused here.
        params.add(new Param("id", id));
        httpRequest = new HttpRequest<>(true, url_server, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object message) {
                // Dismissed before parsing so it closes whether the parse succeeds or throws.
                progressDialog.dismiss();
                String response = message.toString();
                Gson gson = new Gson();
                try {
                    // Malformed JSON throws inside this try and reaches the snackbar below; a
                    // false success flag shows nothing and leaves the views as they were.
                    final OrangHilangRequest orangHilangRequest = gson.fromJson(response, OrangHilangRequest.class);
                    if (orangHilangRequest.getSuccess()) {
                        // View updates are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                StringBuffer formattedName = new StringBuffer();
                                // Only the first content entry is shown, and the ciri text is set
                                // only when its ciri list is not null.
                                if (orangHilangRequest.getContent().get(0).getCiri() != null) {
                                    // An empty ciri list shows "-"; otherwise only the first
                                    // entry's nama is shown, even when there are several.
                                    String ciricirinya = orangHilangRequest.getContent().get(0).getCiri().size() == 0 ? "-" : orangHilangRequest.getContent().get(0).getCiri().get(0).getNama();
                                    txtOrangHilangDetailCiriCiri.setText("" + ciricirinya);
                                }

                                    // capitalise the first letter of each word of the name
                                    String[] array = String.valueOf(orangHilangRequest.getContent().get(0).getNama()).split(" ");
                                    for (String str : array)
                                    {
                                        char[] stringArray = str.trim().toCharArray();
                                        if (stringArray.length > 0) {
                                            // Only the first character changes; "aBC" becomes
                                            // "ABC", not "Abc".
                                            stringArray[0] = Character.toUpperCase(stringArray[0]);
                                        }
                                        str = new String(stringArray);

                                        formattedName.append(str).append(" ");
                                    }
                                txtOrangHilangNama.setText("" + formattedName.toString().trim());
                                // The "" + prefix turns each null field into the text "null"
                                // rather than throwing.
                                txtOrangHilangUsia.setText("" + orangHilangRequest.getContent().get(0).getUmur());
                                txtOrangHilangAlamat.setText("" + orangHilangRequest.getContent().get(0).getAlamat());
                                txtOrangHilangJenisKelamin.setText("" + orangHilangRequest.getContent().get(0).getJenisKelamin());
                                txtOrangHilangTinggiBadan.setText("" + orangHilangRequest.getContent().get(0).getTinggiBadan());
                                txtOrangHilangDetailKeterangan.setText("" + orangHilangRequest.getContent().get(0).getKeterangan());
                                // Read later by the call button to build the tel: URI.
                                Telp = String.valueOf(orangHilangRequest.getContent().get(0).getKontak());

                                // An empty or null photo list throws in get(0) and is swallowed
                                // here, leaving the image and its click handler unset while the
                                // text fields above are already filled.
                                try {
                                    // The second placeholder call replaces the first, so
                                    // progress_animation shows while loading and ic_no_image shows
                                    // on a load error.
                                    Picasso.with(getBaseContext())
                                            .load("" + orangHilangRequest.getContent().get(0).getFoto().get(0).getFullPic())
                                            .placeholder(R.drawable.ic_no_image)
                                            .error(R.drawable.ic_no_image)
                                            .placeholder(R.drawable.progress_animation)
                                            .tag(getBaseContext())
                                            .into(imageView);

                                    // Opens ImageZoomActivity with the same first photo URL as the
                                    // "url" extra.
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(OrangHilangDetailActivity.this, ImageZoomActivity.class);
                                            intent.putExtra("url", orangHilangRequest.getContent().get(0).getFoto().get(0).getFullPic());
                                            startActivity(intent);
                                        }
                                    });
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Reached when parsing throws, for example on a non-JSON body.
                    MySnackBar.show(layoutOrangHilang, "Gagal terhubung ke server, silahkan coba lagi");
                }
            }

            @Override
            public void onError(String message) {
                // All failure UI is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        gotResponse = "HTTP Request Failure";
                        // Each failure sets the same title, message and buttons on the shared
                        // builder, replacing the previous ones before a fresh dialog is created.
                        alertDialogBuilderFailed.setTitle(getResources().getString(R.string.dialog_error_gagalterhubungserver_title))
                                .setMessage(getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialogFailed.dismiss();
                                        // Retrying reruns the whole GetData with the same extras,
                                        // so the progress dialog shows again.
                                        new GetData().execute(getIntent().getStringExtra("mode"), getIntent().getStringExtra("id"));
                                    }
                                })
                                .setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialogFailed.cancel();
                                        // Declining closes the activity instead of leaving it
                                        // without data.
                                        finish();
                                    }
                                });
                        alertDialogFailed = alertDialogBuilderFailed.create();
                        // Not cancelable, so Back cannot close it; the user has to choose retry or
                        // close.
                        alertDialogFailed.setCancelable(false);
                        alertDialogFailed.show();
                    }
                });
            }
        });
        httpRequest.addParameterListParam(params);
        httpRequest.execute();
    }

    public void request(String mode, String id) {
    }
}
