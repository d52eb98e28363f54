package com.teldarex.masyarakat.activity;

import android.os.Bundle;

import com.squareup.picasso.Picasso;
import com.teldarex.masyarakat.R;

import uk.co.senab.photoview.PhotoView;

/**
 * Shows the picture of the "url" extra full screen, zoomable by pinch and double tap.
 */
public class ImageZoomActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom);
        setToolbar("Foto");

        PhotoView photoView = (PhotoView) findViewById(R.id.iv_photo);
        Picasso.with(this)
                .load(getIntent().getStringExtra("url"))
                .placeholder(R.drawable.progress_animation)
                .error(R.drawable.ic_no_image)
                .into(photoView);
    }
}
