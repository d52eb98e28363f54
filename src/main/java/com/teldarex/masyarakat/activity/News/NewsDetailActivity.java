/*
 * Shows one news item on a collapsing-toolbar screen, loaded from a server chosen by the "mode"
 * intent extra and picked by the "id" extra. onCreate binds the views and starts GetData, whose
 * onPreExecute shows the loading dialog and whose doInBackground calls requestNew. requestNew
 * picks the endpoint, posts through HttpRequest, and its listener parses the reply with Gson into
 * newsBeritaHatiContent or newsRequest. It then fills the views inside runOnUiThread. A failed
 * request or parse goes to onError, which offers a retry that runs GetData again. The share menu
 * sends a link or the title and body, depending on the mode.
 */
package com.teldarex.masyarakat.activity.News;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.google.gson.Gson;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.ImageZoomActivity;
import com.teldarex.masyarakat.customview.MyLoadingDialog;
import com.teldarex.masyarakat.entity.content.News.NewsBeritaHatiDetailContent;
import com.teldarex.masyarakat.entity.content.News.NewsDetailContent;
import com.teldarex.masyarakat.entity.request.News.NewsDetailRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsDetailActivity extends AppCompatActivity {

    // Toolbar
    CollapsingToolbarLayout collapsingToolbarLayout;
    TextView txtTitle,txtContent,txtTime,txtOffice;
    ImageView imageView;

    // URL Server
    String url_server = "", url_berita;

    // HTTPRequest
    HttpRequest httpRequest;

    // Proses Dialog
    ProgressDialog progressDialog;
    /**
     * Custom loading dialog: GetData.onPreExecute shows it, and both onFinish and onError dismiss
     * it.
     */
    Dialog dialogLoading;
    TextView txtLoading;

    // AlertDialog Failed
    AlertDialog.Builder alertDialogBuilderFailed;
    AlertDialog alertDialogFailed;

    // AlertDialog Builder
    AlertDialog.Builder alertDialogBuilderLoading;

    // Response
    String gotResponse = "";

    // Model News
    NewsDetailRequest newsRequest;
    /**
     * Parsed "Berita" item, kept as a field because the UI Runnable and the image click listener
     * read it after onFinish returns.
     */
    NewsBeritaHatiDetailContent newsBeritaHatiContent;

    /**
     * Launches without extras, so "mode", "id" and "url_berita" read as null. In requestNew a null
     * mode becomes "", no case matches, and the request goes to the base address.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, NewsDetailActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        setContentView(R.layout.activity_news_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // A zero inset drops the gap between the up arrow and the title.
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // AlertDialog
        alertDialogBuilderFailed = new AlertDialog.Builder(this);

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // The mode text is the title until a reply is shown, and then it is blanked.
        collapsingToolbarLayout.setTitle(getIntent().getStringExtra("mode"));
        url_berita = getIntent().getStringExtra("url_berita");


        // Proses Dialog
        alertDialogBuilderLoading = new AlertDialog.Builder(this);
        dialogLoading = new MyLoadingDialog(this, R.layout.dialog_loading);
        // The message view is looked up in the dialog's own layout, not the activity's.
        txtLoading = (TextView) dialogLoading.findViewById(R.id.txtLoadingMessage);

        imageView = (ImageView) findViewById(R.id.imageNews);
        txtTitle = (TextView) findViewById(R.id.txtNewsDetailTitle);
        txtContent = (TextView) findViewById(R.id.txtNewsDetailContent);
        txtTime = (TextView) findViewById(R.id.txtNewsDetailTime);
        txtOffice = (TextView) findViewById(R.id.txtNewsDetailOffice);

        // Mode and id arrive in doInBackground as params[0] and params[1].
        new GetData().execute(getIntent().getStringExtra("mode"), getIntent().getStringExtra("id"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_news_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        } else if(id == R.id.menu_share){
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            // "Berita" items are shared as their url_berita link. Other modes share the title, a
            // blank line and the content, e.g. "Title\n\nBody".
            if(getIntent().getStringExtra("mode").equals("Berita")){
                shareIntent.putExtra(Intent.EXTRA_TEXT, url_berita);
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }else{
                shareIntent.putExtra(Intent.EXTRA_TEXT, txtTitle.getText().toString() + "\n\n" + txtContent.getText().toString());
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds and fires a POST for one item. The listener's onFinish and onError are where the
     * loading dialog closes and the views get filled.
     */
    public void requestNew(final String mode, String id){
        // Base address: "Berita" replaces it with the portal URL, the two info-dini modes append
        // their path, and any other mode posts to the base itself.
        url_server = "https://api.server.example";
        // A null mode is mapped to "" because switching on a null String throws
        // NullPointerException.
        switch(mode == null ? "" : mode){
            case "Berita" :
                // The id is taken from the intent rather than the parameter. Through GetData they
                // hold the same value.
                url_server = "http://newsportal.example/API-Berita.php?id=" + getIntent().getStringExtra("id");
                break;
            case "Informasi Dini":
            case "Informasi Dini by Kota":
                url_server += "/index.php/api/Info_dini_detail";
                break;
        }

        ArrayList<Param> params = new ArrayList<Param>();

        // "newsid" is sent only for non-"Berita" modes, since the portal gets the id in its query
        // string. A null mode throws here, the exception is swallowed, and params stays empty.
        try {
            if(!mode.equals("Berita")){
                params.add(new Param("newsid", id));
            }
        }catch(Exception e){
        }

        httpRequest = new HttpRequest(true, url_server, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object object) {
                dialogLoading.dismiss();
                final String responses = object.toString();
                Gson gson = new Gson();

                // Comparing from the literal side stays false for a null mode instead of throwing.
                boolean boolBerita = ("Berita".equals(mode));

                try{
                    if(boolBerita){
                        // The portal reply is an object whose "data" array holds the item as its
                        // first element.
                        JSONArray jsonArray = new JSONObject(responses).getJSONArray("data");

                        newsBeritaHatiContent = gson.fromJson(jsonArray.get(0).toString(), NewsBeritaHatiDetailContent.class);


                        // View updates are scheduled only when the data array has entries.
                        if(jsonArray.length() > 0){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // From API 24 the two-argument fromHtml with
                                    // FROM_HTML_MODE_LEGACY is used, and older devices use the
                                    // one-argument form. Both render the HTML markup in title and
                                    // description.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                        // A single space blanks the large collapsing title so it
                                        // no longer shows the mode.
                                        collapsingToolbarLayout.setTitle(" ");
                                        txtTitle.setText(Html.fromHtml(newsBeritaHatiContent.getJudul(), Html.FROM_HTML_MODE_LEGACY));
                                        txtContent.setText(Html.fromHtml(newsBeritaHatiContent.getDeskripsi(), Html.FROM_HTML_MODE_LEGACY));
                                    } else {
                                        collapsingToolbarLayout.setTitle(" ");
                                        txtTitle.setText(Html.fromHtml(newsBeritaHatiContent.getJudul()));
                                        txtContent.setText(Html.fromHtml(newsBeritaHatiContent.getDeskripsi()));
                                    }

                                    // ic_no_image is shown while loading and when loading fails.
                                    // Tagging with the context groups the request under that tag
                                    // in Picasso.
                                    Picasso.with(getBaseContext())
                                            .load(newsBeritaHatiContent.getImgOri())
                                            .placeholder(R.drawable.ic_no_image)
                                            .error(R.drawable.ic_no_image)
                                            .tag(getBaseContext())
                                            .into(imageView);

                                    // Tapping the picture opens ImageZoomActivity with the same
                                    // original-image URL in the "url" extra.
                                    imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent i = new Intent(NewsDetailActivity.this, ImageZoomActivity.class);
                                            i.putExtra("url", newsBeritaHatiContent.getImgOri());
                                            startActivity(i);
                                        }
                                    });


                                }
                            });
                        }



                    }else{
                        // Other modes map the whole reply to NewsDetailRequest. Views are filled
                        // only if success is true and the content list has at least one entry, of
                        // which only the first is used.
                        newsRequest = gson.fromJson(responses, NewsDetailRequest.class);

                        if(newsRequest.getSuccess() && !newsRequest.getNewsDetailContent().isEmpty()){

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    collapsingToolbarLayout.setTitle(" ");
                                    // Date and office are shown only for these modes and stay at
                                    // their layout visibility for "Berita".
                                    txtTime.setVisibility(View.VISIBLE);
                                    txtOffice.setVisibility(View.VISIBLE);

                                    txtTitle.setText(newsRequest.getNewsDetailContent().get(0).getJudul());
                                    txtTime.setText(newsRequest.getNewsDetailContent().get(0).getTanggal());
                                    txtOffice.setText(newsRequest.getNewsDetailContent().get(0).getKantor_polisi());
                                    txtContent.setText(newsRequest.getNewsDetailContent().get(0).getContent());

                                    // Any exception while loading the picture or setting its
                                    // listener is swallowed, so the text already set stays on
                                    // screen.
                                    try {
                                        Picasso.with(getBaseContext())
                                                .load(newsRequest.getNewsDetailContent().get(0).getFullPic())
                                                .placeholder(R.drawable.ic_no_image)
                                                .error(R.drawable.ic_no_image)
                                                .placeholder(R.drawable.progress_animation)
                                                .tag(getBaseContext())
                                                .into(imageView);

                                        imageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent i = new Intent(NewsDetailActivity.this, ImageZoomActivity.class);
                                                i.putExtra("url", newsRequest.getNewsDetailContent().get(0).getFullPic());
                                                startActivity(i);
                                            }
                                        });
                                    }catch(Exception e){}

                                }
                            });

                        }
                    }
                }catch(Exception e){
                    // Parse and mapping errors take the same path as network failures, so the user
                    // gets the same retry dialog.
                    onError(e.toString());
                }
            }

            @Override
            public void onError(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialogLoading.dismiss();
                        gotResponse = "HTTP Request Failure";

                        // AlertDialog
                        alertDialogBuilderFailed.setTitle(getResources().getString(
                                R.string.dialog_error_gagalterhubungserver_title)).setMessage(
                                getResources().getString(R.string.dialog_error_gagalterhubungserver_message))
                                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        alertDialogFailed.dismiss();
                                        // Retry closes the dialog and reruns GetData with the
                                        // original extras. This shows the loading dialog again and
                                        // builds a new HttpRequest.
                                        new GetData().execute(getIntent().getStringExtra("mode"), getIntent().getStringExtra("id"));
                                    }
                                }).setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                alertDialogFailed.cancel();
                                // Declining leaves the screen instead of showing an empty layout.
                                finish();

                            }
                        });

                        // Create the AlertDialog object
                        alertDialogFailed = alertDialogBuilderFailed.create();
                        // Not cancelable, so back or an outside tap cannot close it and the user
                        // must pick retry or leave.
                        alertDialogFailed.setCancelable(false);

                        alertDialogFailed.show();
                    }
                });
            }
        });

        // Parameters must be attached before execute sends the request.
        httpRequest.addParameterListParam(params);
        httpRequest.execute();
    }
    public void request(String mode, String id) {

    }

    // Get JSON
    private class GetData extends AsyncTask<String, Void, Void> {

        /**
         * Runs on the UI thread before doInBackground, so the dialog is up before the request
         * starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            txtLoading.setText("Menyiapkan data. Mohon tunggu.");
            dialogLoading.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            // This does not wait for the reply. The dialog is closed by the listener callbacks,
            // not by onPostExecute.
            requestNew(params[0], params[1]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }

    }
}
