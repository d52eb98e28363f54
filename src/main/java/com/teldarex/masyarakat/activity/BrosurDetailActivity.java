/*
 * Sets up a detail screen with a collapsing toolbar titled by the intent's "mode" extra and an up
 * arrow. It reads the "url_berita" extra and looks up the image, title and content views, keeping
 * each in a field.
 */
package com.teldarex.masyarakat.activity;

import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldarex.masyarakat.R;

public class BrosurDetailActivity extends AppCompatActivity{

    CollapsingToolbarLayout collapsingToolbarLayout;

    String url_berita;
    ImageView imageView;
    TextView txtTitle;
    TextView txtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brosur_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Removes the extra start gap the toolbar keeps when a navigation icon is shown, so the
        // title sits next to the up arrow.
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(getIntent().getStringExtra("mode"));

        url_berita = getIntent().getStringExtra("url_berita");

        imageView = (ImageView)findViewById(R.id.imageNews);
        txtTitle = (TextView)findViewById(R.id.txtNewsDetailTitle);
        txtContent = (TextView)findViewById(R.id.txtNewsDetailContent);

    }

}
