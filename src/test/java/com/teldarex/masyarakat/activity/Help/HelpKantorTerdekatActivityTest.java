package com.teldarex.masyarakat.activity.Help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.Run;
import com.teldarex.masyarakat.ScreenTest;
import com.teldarex.masyarakat.activity.MainNavigationActivity;
import com.teldarex.masyarakat.entity.content.Help.DaftarKantor;
import com.teldarex.masyarakat.utils.LockingPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HelpKantorTerdekatActivityTest extends ScreenTest {

    HelpKantorTerdekatActivity offices;

    /** Help called from Cirebon, where no office is near: the lock screen hands over to the office list. */
    @Before
    public void outOfArea() throws Exception {
        LockActivitySemeruNew lock = Run.helpFrom(-6.7320, 108.5523);
        offices = Run.next(lock, HelpKantorTerdekatActivity.class);
    }

    /** "Lanjutkan" loads the offices nearest first after the help reply's own, each once, and a tap calls one. */
    @Test
    public void listAndCallOffices() throws Exception {
        String app = offices.getString(R.string.app_name);
        Run.dialog("Anda berada diluar area layanan " + app).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListView list = offices.findViewById(R.id.listKantorTerdekat);
        waitFor(() -> list.getAdapter().getCount() > 5);
        Set<String> names = new HashSet<>();
        for (DaftarKantor office : offices.kantorTerdekatContentArrayList) names.add(office.getNama());
        assertEquals(list.getAdapter().getCount(), names.size());
        shadowOf(list).performItemClick(0);
        Intent call = shadowOf(offices).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0257200148", call.getDataString());
    }

    /** "Bantuan selesai", confirmed, unlocks the app and goes home. */
    @Test
    public void finishHelp() throws Exception {
        offices.findViewById(R.id.btnHelpKantorBantuanSelesai).performClick();
        Run.dialog("Bantuan sudah selesai?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Run.next(offices, MainNavigationActivity.class);
        assertFalse(LockingPref.getLock(offices));
        assertFalse(LockingPref.getLockedKantorTerdekat(offices));
    }
}
