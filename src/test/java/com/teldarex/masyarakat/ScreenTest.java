package com.teldarex.masyarakat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.LocalServer;

/** Screens driven against the local server. */
public abstract class ScreenTest {

    @Before
    public void startServer() throws Exception {
        LocalServer.start();
        // a picked spinner item reaches its listener once, after layout, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    /**
     * Lets posted and delayed work and the screens' background requests run until a screen shows
     * what is awaited, then one frame more, so that the layout and the listeners it calls have run.
     */
    public static void waitFor(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 300 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("not shown in time", shown.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
