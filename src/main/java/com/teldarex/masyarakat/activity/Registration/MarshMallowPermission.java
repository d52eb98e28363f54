package com.teldarex.masyarakat.activity.Registration;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for the runtime permissions that Android 6 and later grant only at run time.
 */
public class MarshMallowPermission {
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 3;

    Activity activity;

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks for the camera unless it is granted; the answer goes to the activity's
     * onRequestPermissionsResult with request code 3, which no caller uses for another request.
     */
    public void requestPermissionForCamera() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        }
    }
}
