package com.teldarex.masyarakat.backup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.teldarex.masyarakat.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Takes a photo with the system camera into a file in the public Pictures folder and shows a
 * downscaled preview of it in imgLaporan.
 */
public class LaporanEmailActivity extends AppCompatActivity {

    Button btnUploadImage;
    ImageView imgLaporan;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;

    // directory name to store captured images
    private static final String IMAGE_DIRECTORY_NAME = "Hello Camera";

    /**
     * Kept in a field because the camera result carries no path; onActivityResult reads the file
     * back from here.
     */
    private Uri fileUri; // file url to store the image

    public static final int MEDIA_TYPE_IMAGE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laporan_email);

        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable("file_uri");
        }

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        btnUploadImage = (Button)findViewById(R.id.btnUploadImage);
        imgLaporan = (ImageView) findViewById(R.id.imageLaporan);

        btnUploadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View views) {
                mCaptureImage();
            }
        });

    }

    /**
     * The target file is fixed before the camera starts, so a cancelled capture still leaves
     * fileUri pointing at a name that may never be written.
     */
    private void mCaptureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // start the image capture Intent
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
        if (fileUri == null) {
            Toast.makeText(getApplicationContext(),
                    "Sorry! failed to create image file", Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // With EXTRA_OUTPUT set, the camera writes the full image to this file and the result
        // intent is not used to read the picture.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        // if the result is capturing Image
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            // Any code other than OK or CANCELED counts as a failure.
            if (resultCode == RESULT_OK) {
                // successfully captured the image
                // display it in image view
                mPreviewCapturedImage();
            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getApplicationContext(),
                        "User canceled image capture", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // failed to capture image
                Toast.makeText(getApplicationContext(),
                        "Sorry! failed to capture image", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * If fileUri is null, the NullPointerException is caught and only logged, and the image view
     * keeps its previous state.
     */
    private void mPreviewCapturedImage () {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();

            // down scaling image to prevent OutOfMemory exception
            options.inSampleSize = 8;

            // inSampleSize 8 scales each side by 1/8, so 1/64 of the pixels: a 4000x3000 photo
            // decodes to 500x375.
            final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);
            imgLaporan.setVisibility(View.VISIBLE);
            imgLaporan.setImageBitmap(bitmap);

        } catch(NullPointerException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),
                    "Sorry! failed to load captured image", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public Uri getOutputMediaFileUri(int type) {
        File mediaFile = getOutputMediaFile(type);
        if (mediaFile == null) {
            return null;
        }
        return Uri.fromFile(mediaFile);
    }

    /**
     * Returns null when the folder cannot be created or when type is not MEDIA_TYPE_IMAGE, which
     * is the only type handled.
     */
    private static File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        // The name has one-second resolution, so two captures within the same second get the same
        // file name.
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        }
        else {
            return null;
        }
        return mediaFile;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mi){
        switch (mi.getItemId()){
            case android.R.id.home:
                // Up finishes the screen, but the item is still passed to super.
                finish();
        }
        return super.onOptionsItemSelected(mi);
    }

}
