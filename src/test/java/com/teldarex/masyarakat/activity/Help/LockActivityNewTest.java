package com.teldarex.masyarakat.activity.Help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.teldarex.masyarakat.HelpScreenTestBase;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.MainNavigationActivity;
import com.teldarex.masyarakat.utils.LockingPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockActivityNewTest extends HelpScreenTestBase {

    /** Locked as the home's help starts it, the screen sends the help call, takes an incident type, then unlocks by code and NRP. */
    @Test
    public void sendsHelpReportsAndUnlocks() throws Exception {
        String code = helpSent();
        Intent intent = new Intent(app(), LockActivityNew.class).putExtra("lat", -6.25).putExtra("lon", 106.80).putExtra("accuracy", 12.0);
        LockActivityNew lock = start(LockActivityNew.class, intent);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.txtBantuanBerhasilDikirim).getVisibility());
        assertEquals("1", ((TextView) lock.findViewById(R.id.txtEstimasi)).getText().toString());

        lock.findViewById(R.id.btn_kecelakaan).performClick();
        idle();
        assertEquals(View.VISIBLE, lock.findViewById(R.id.lnrunlock).getVisibility());

        unlockWith(lock, code);
        assertEquals(MainNavigationActivity.class.getName(), next(lock).getComponent().getClassName());
        assertFalse(LockingPref.getLock(app()));
    }
}
