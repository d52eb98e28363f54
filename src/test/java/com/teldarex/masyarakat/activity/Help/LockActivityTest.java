package com.teldarex.masyarakat.activity.Help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teldarex.masyarakat.HelpScreenTestBase;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.Run;
import com.teldarex.masyarakat.activity.MainNavigationActivity;
import com.teldarex.masyarakat.utils.LockingPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import server.LocalServer;

/** The help tabs that the old home opens once the server has taken its help call (lat, lon, accuracy). */
@RunWith(RobolectricTestRunner.class)
public class LockActivityTest extends HelpScreenTestBase {

    private static LockActivity lockScreen() {
        Intent intent = new Intent(app(), LockActivity.class).putExtra("lat", -6.25).putExtra("lon", 106.80).putExtra("accuracy", 12.0);
        return start(LockActivity.class, intent);
    }

    /** The officer's code and NRP on the manual unlock tab unlock the app and go home. */
    @Test
    public void manualUnlockTabUnlocks() throws Exception {
        String code = helpSent();
        LockActivity lock = lockScreen();
        ((ViewPager) lock.findViewById(R.id.pager)).setCurrentItem(1);
        unlockWith(lock, code);

        assertEquals(MainNavigationActivity.class.getName(), next(lock).getComponent().getClassName());
        assertFalse(LockingPref.getLock(app()));
    }

    /** An incident type goes to the server; the tab then shows it instead of the buttons. */
    @Test
    public void incidentTypeReported() throws Exception {
        helpSent();
        LockActivity lock = lockScreen();
        lock.findViewById(R.id.btn_perampokan).performClick();
        idle();
        confirm("Keterangan Kejadian Terkirim");

        assertEquals(View.GONE, lock.findViewById(R.id.GridKeterangan).getVisibility());
        assertEquals("Terjadi Perampokan", ((TextView) lock.findViewById(R.id.txtKejadian)).getText().toString());
    }

    /** An incident type that can't reach the server is said so once; the buttons stay for another try. */
    @Test
    public void incidentTypeUnsent() throws Exception {
        helpSent();
        LockActivity lock = lockScreen();
        LocalServer.stop();
        lock.findViewById(R.id.btn_perampokan).performClick();
        idle();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Gagal memproses ke server, silahkan coba lagi. (Error code: #004)", Run.snackbar(lock));
        assertEquals(View.VISIBLE, lock.findViewById(R.id.GridKeterangan).getVisibility());
    }

    /** "other" opens the description screen; its text and camera photo reach the server. */
    @Test
    public void describedWithPhoto() throws Exception {
        String code = helpSent();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        LockActivity lock = lockScreen();
        lock.findViewById(R.id.btn_lain).performClick();
        KeteranganLainActivity lain = start(KeteranganLainActivity.class, next(lock));

        ((EditText) lain.findViewById(R.id.txtInputKeterangan)).setText("Motor dicuri di depan rumah");
        lain.findViewById(R.id.imageFotoKeterangan).performClick();
        Intent camera = next(lain);
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(lain).receiveResult(camera, Activity.RESULT_OK, null);
        lain.findViewById(R.id.btnKirimKeterangan).performClick();
        idle();
        confirm("Pengaduan Terkirim");
        assertTrue(lain.isFinishing());

        BitmapFactory.Options kept = new BitmapFactory.Options();
        kept.inJustDecodeBounds = true;
        try (InputStream in = new URL("https://server.example/asset/help/" + code + "_0.jpg").openStream()) {
            BitmapFactory.decodeStream(in, null, kept);
        }
        assertEquals(64, kept.outWidth);
    }
}
