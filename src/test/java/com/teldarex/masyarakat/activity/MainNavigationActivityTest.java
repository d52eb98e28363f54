package com.teldarex.masyarakat.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.Run;
import com.teldarex.masyarakat.ScreenTest;
import com.teldarex.masyarakat.utils.UserPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class MainNavigationActivityTest extends ScreenTest {

    /** The profile shows the stored data; a new KTP photo and a referral NRP are saved. */
    @Test
    public void editProfile() throws Exception {
        Run.phone();
        Run.loggedIn("3174010101800001", "AHMAD SUBAGYO", "JL. WIJAYA I NO. 10", "+6281234567890");
        MainNavigationActivity home = Robolectric.buildActivity(MainNavigationActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.menu_profil);
        waitFor(() -> home.findViewById(R.id.input_nama) != null);
        assertEquals("AHMAD SUBAGYO", ((TextView) home.findViewById(R.id.input_nama)).getText().toString());

        home.findViewById(R.id.imageFotoKTP).performClick();
        Run.dialog("Pilih Metode Ambil Gambar").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, Run.takePhoto(camera));
        ((EditText) home.findViewById(R.id.input_referral)).setText("85010001");
        home.findViewById(R.id.btnSave).performClick();

        waitFor(() -> "Berhasil mengupdate profil".equals(Run.snackbar(home)));
        assertEquals("85010001", UserPref.getReferral(home));
        // the server keeps the new photo, shrunk to 1000 px wide
        BitmapFactory.Options photo = new BitmapFactory.Options();
        photo.inJustDecodeBounds = true;
        try (InputStream in = new URL("https://op.server.example/asset/ktp/KTP_3174010101800001.jpg").openStream()) {
            BitmapFactory.decodeStream(in, null, photo);
        }
        assertEquals(1000, photo.outWidth);
    }

    /** The privacy and About items open the privacy page with their titles. */
    @Test
    public void privacyAndAbout() {
        MainNavigationActivity home = Robolectric.buildActivity(MainNavigationActivity.class).setup().get();
        for (int item : new int[]{R.id.menu_kebijakan_privasi, R.id.menu_about}) {
            shadowOf(home).clickMenuItem(item);
            Intent intent = shadowOf(home).getNextStartedActivity();
            KebijakanPrivasiActivity page = Robolectric.buildActivity(KebijakanPrivasiActivity.class, intent).setup().get();
            assertEquals(intent.getStringExtra("mode"), ((TextView) page.findViewById(R.id.txtToolbarTitle)).getText().toString());
            assertEquals("https://server.example/privacy_page/?page=privasi",
                    shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }
}
