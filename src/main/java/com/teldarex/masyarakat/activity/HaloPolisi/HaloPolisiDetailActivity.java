/*
 * Detail screen for one Halo Polisi item, laid out with the news detail layout. onCreate sets up
 * the toolbar, dialogs and views, then fills title, time, office and content from the first entry
 * of newsRequest's detail list and loads its picture with Picasso. Tapping the picture opens
 * ImageZoomActivity with that picture's URL. The share menu sends url_berita when the launching
 * intent's "mode" extra is "Berita", and otherwise the toolbar title plus the content text.
 */
package com.teldarex.masyarakat.activity.HaloPolisi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralviza.request.HttpRequest;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.ImageZoomActivity;
import com.teldarex.masyarakat.customview.MyLoadingDialog;
import com.teldarex.masyarakat.entity.content.News.NewsBeritaHatiDetailContent;
import com.teldarex.masyarakat.entity.request.News.NewsDetailRequest;
import com.squareup.picasso.Picasso;

public class HaloPolisiDetailActivity extends AppCompatActivity {

    CollapsingToolbarLayout collapsingToolbarLayout;
    ImageView imageView;
    TextView txtTitle, txtContent, txtTime, txtOffice;
    ProgressDialog progressDialog;

    HttpRequest httpRequest;
    NewsDetailRequest newsRequest;
    NewsBeritaHatiDetailContent newsBeritaHatiContent;
    AlertDialog.Builder alertDialogBuilderFailed, alertDialogBuilderLoading;
    AlertDialog alertDialogFailed;
    Dialog dialogLoading;
    TextView txtLoading;
    /**
     * url_berita is the text shared in "Berita" mode.
     */
    String url_server = "", gotResponse = "", url_berita;

    /**
     * Starts the screen with no extras, so "mode" is null and sharing takes the title-plus-content
     * path.
     */
    public static void start(Context context){
        Intent i = new Intent(context, HaloPolisiDetailActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);

        setContentView(R.layout.activity_news_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        alertDialogBuilderFailed = new AlertDialog.Builder(this);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle("Halo Polisi");

        alertDialogBuilderLoading = new AlertDialog.Builder(this);
        // Loading dialog built from dialog_loading; txtLoading is its message view.
        dialogLoading = new MyLoadingDialog(this, R.layout.dialog_loading);
        txtLoading = dialogLoading.findViewById(R.id.txtLoadingMessage);

        imageView = findViewById(R.id.imageNews);
        txtTitle = findViewById(R.id.txtNewsDetailTitle);
        txtContent = findViewById(R.id.txtNewsDetailContent);
        txtTime = findViewById(R.id.txtNewsDetailTime);
        txtOffice = findViewById(R.id.txtNewsDetailOffice);

        // onCreate runs on the UI thread, so this runnable runs straight away, before onCreate
        // returns.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The title is set to a single space here, so title-plus-content sharing starts
                // with that space.
                collapsingToolbarLayout.setTitle(" ");
                txtTime.setVisibility(View.VISIBLE);
                txtOffice.setVisibility(View.VISIBLE);
                // Every field reads entry 0 of the detail list, so the list must hold at least one
                // entry.
                txtTitle.setText(newsRequest.getNewsDetailContent().get(0).getJudul());
                txtTime.setText(newsRequest.getNewsDetailContent().get(0).getTanggal());
                txtOffice.setText(newsRequest.getNewsDetailContent().get(0).getKantor_polisi());
                txtContent.setText(newsRequest.getNewsDetailContent().get(0).getContent());
                // An exception in the image setup is swallowed, leaving the text fields above
                // already filled.
                try {
                    Picasso.with(getBaseContext())
                            .load(newsRequest.getNewsDetailContent().get(0).getFullPic())
                            .placeholder(R.drawable.ic_no_image)
                            .error(R.drawable.ic_no_image)
                            .placeholder(R.drawable.progress_animation)
                            .tag(getBaseContext())
                            .into(imageView);
                    // Passes the same picture URL under the "url" extra to the zoom screen.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(HaloPolisiDetailActivity.this, ImageZoomActivity.class);
                            intent.putExtra("url", newsRequest.getNewsDetailContent().get(0).getFullPic());
                            startActivity(intent);
                        }
                    });
                } catch (Exception e){}

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_news_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        else if (item.getItemId() == R.id.menu_share){
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            // "Berita".equals is null-safe, so a missing "mode" extra falls to the else branch.
            if ("Berita".equals(getIntent().getStringExtra("mode"))){
                share.putExtra(Intent.EXTRA_TEXT, url_berita);
            } else {
                // Shares the title, a blank line, then the content text.
                share.putExtra(Intent.EXTRA_TEXT, collapsingToolbarLayout.getTitle().toString() + "\n\n" + txtContent.getText().toString());
            }
            // A chooser lets the user pick the app to share with; returning true marks the menu
            // event as handled.
            startActivity(Intent.createChooser(share, "Share via"));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
