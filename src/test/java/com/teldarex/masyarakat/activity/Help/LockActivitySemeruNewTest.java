package com.teldarex.masyarakat.activity.Help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.Run;
import com.teldarex.masyarakat.ScreenTest;
import com.teldarex.masyarakat.utils.LockingPref;
import com.teldarex.masyarakat.utils.UserPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class LockActivitySemeruNewTest extends ScreenTest {

    private static String text(LockActivitySemeruNew lock, int id) {
        return ((TextView) lock.findViewById(id)).getText().toString();
    }

    /** Help sent from the locked screen with a position in the served area shows its code and ETA. */
    @Test
    public void panicHelpShowsCodeAndEta() throws Exception {
        LockActivitySemeruNew lock = Run.helpFrom(-6.2400, 106.8000);
        assertEquals("BANTUAN DIKIRIM", text(lock, R.id.textStatusBantuan));
        assertTrue(text(lock, R.id.textKodeBantuan).matches("KODE BANTUAN: \\d{6}"));
        assertEquals("POLISI TERDEKAT AKAN DATANG DALAM WAKTU 2 MENIT", text(lock, R.id.textEstimasiPolisi));
        assertTrue(LockingPref.getLock(lock));
    }

    /** Help that could not reach the server goes out with the next location fix. */
    @Test
    public void failedHelpSentWithNextFix() throws Exception {
        Run.loggedIn("3174010101800001", "AHMAD SUBAGYO", "JL. WIJAYA I NO. 10", "+6281234567890");
        LocalServer.stop();
        LockActivitySemeruNew lock = Run.lockedAt(-6.2400, 106.8000);
        waitFor(() -> lock.helpInFlight == 0);
        LocalServer.start();
        Run.loggedIn("3174010101800001", "AHMAD SUBAGYO", "JL. WIJAYA I NO. 10", "+6281234567890");
        // the location service takes a fix at most every five seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Run.fix(-6.2401, 106.8001);
        waitFor(() -> UserPref.getHelpTerkirimStatus(lock));
        assertTrue(text(lock, R.id.textKodeBantuan).matches("KODE BANTUAN: \\d{6}"));
    }

    /** The lock screen's 110 button places the call. */
    @Test
    public void call110() throws Exception {
        LockActivitySemeruNew lock = Run.helpFrom(-6.2400, 106.8000);
        lock.findViewById(R.id.BtnCall110Bantuan).performClick();
        Intent call = shadowOf(lock).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:110", call.getDataString());
    }
}
