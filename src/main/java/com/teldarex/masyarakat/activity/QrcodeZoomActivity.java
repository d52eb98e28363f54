/*
 * Shows a QR code bitmap in a zoomable PhotoView under a toolbar whose up arrow closes the screen.
 * The image comes from the static qrcodeBitmap field, read once in onCreate, so a caller must set
 * it before starting the activity.
 */
package com.teldarex.masyarakat.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.teldarex.masyarakat.R;

import io.fabric.sdk.android.Fabric;

import uk.co.senab.photoview.PhotoView;

public class QrcodeZoomActivity extends AppCompatActivity {

    /**
     * Static and shared process-wide, it keeps the bitmap alive until it is replaced; a null value
     * leaves the view without an image.
     */
    public static Bitmap qrcodeBitmap;

    PhotoView photoView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom);
        // Starts Crashlytics crash reporting through Fabric.
        Fabric.with(this, new Crashlytics());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        setSupportActionBar(toolbar);
        TextView txtToolbar = (TextView) toolbar.findViewById(R.id.txtToolbarTitle);
        txtToolbar.setText("QR Code");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        photoView = (PhotoView)findViewById(R.id.iv_photo);

        photoView.setImageBitmap(qrcodeBitmap);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
