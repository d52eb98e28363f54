package com.teldarex.masyarakat.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.teldarex.masyarakat.HelpScreenTestBase;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.Help.LockActivity;
import com.teldarex.masyarakat.service.MyLocationService;
import com.teldarex.masyarakat.utils.LockingPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Alerts;

/** The legacy home and its map lock screen (no caller in the code: started as they start each other). */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest extends HelpScreenTestBase {

    /** With a known location, help (a second number asked at low battery) is sent and the lock tabs open with lat, lon and accuracy. */
    @Test
    public void oldHomeSendsHelp() throws Exception {
        registered();
        battery(20);
        MainActivity_Old home = start(MainActivity_Old.class, new Intent(app(), MainActivity_Old.class));
        home.findViewById(R.id.button_help).performClick();
        Dialog nomor = ShadowDialog.getLatestDialog();
        ((EditText) nomor.findViewById(R.id.txtDialogInputNomorKedua)).setText("081298765432");
        nomor.findViewById(R.id.btnDialogKirim).performClick();

        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent lock = next(home);
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(-6.25, lock.getDoubleExtra("lat", 0), 0);
        assertTrue(lock.hasExtra("accuracy"));
        assertTrue(LockingPref.getLock(app()));
        assertEquals("081298765432", Alerts.help("3174010101800001").get("nohp2"));
    }

    /** The map lock screen sends each location fix, then unlocks with the officer's code and NRP. */
    @Test
    public void mapLockSendsFixesAndUnlocks() throws Exception {
        String code = helpSent();
        battery(80);
        Intent intent = new Intent(app(), LockMapActivity.class).putExtra("lat", -6.25).putExtra("lon", 106.80).putExtra("accuracy", 12.0);
        LockMapActivity lock = start(LockMapActivity.class, intent);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildService(MyLocationService.class).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-6.246);
        fix.setLongitude(106.801);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        waitFor(() -> Alerts.positions("3174010101800001").size() == 1);
        assertEquals("-6.246", Alerts.positions("3174010101800001").get(0).get("lat"));

        ((EditText) lock.findViewById(R.id.edt_input)).setText(code);
        ((EditText) lock.findViewById(R.id.input_nrp)).setText("85010001");
        lock.findViewById(R.id.btn_unlock).performClick();
        waitFor(() -> shadowOf(lock).peekNextStartedActivity() != null);
        assertEquals(MainActivity_Old.class.getName(), next(lock).getComponent().getClassName());
        assertFalse(LockingPref.getLock(app()));
    }
}
