package com.teldarex.masyarakat.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The help call rests on this: each fix is kept and broadcast as "panicbutton-event"; an unlock stops it. */
@RunWith(RobolectricTestRunner.class)
public class MyLocationServiceTest {

    @Test
    public void broadcastsFixesUntilUnlocked() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        final List<Intent> events = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent);
            }
        }, new IntentFilter("panicbutton-event"));
        MyLocationService service = Robolectric.buildService(MyLocationService.class).create().startCommand(0, 1).get();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-6.2);
        fix.setLongitude(106.8);
        fix.setAccuracy(12f);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, events.size());
        assertEquals(-6.2, events.get(0).getDoubleExtra("latitude", 0), 0);
        assertEquals(12.0, events.get(0).getDoubleExtra("accuracy", 0), 0);
        assertEquals("gps", events.get(0).getStringExtra("mode"));
        assertEquals(106.8, UserData.longitude, 0);
        assertEquals("-6.2", UserPref.getLatitude(app));

        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("unlocked-stoplocationservice"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
