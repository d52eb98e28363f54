package com.teldarex.masyarakat.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.teldarex.masyarakat.InfoScreenTestBase;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.MainNavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentsTest extends InfoScreenTestBase {

    /** The home's early-warning and news items show the nearest early warnings and the portal news. */
    @Test
    public void earlyWarningAndNewsLists() {
        MainNavigationActivity home = Robolectric.buildActivity(MainNavigationActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.menu_info_dini);
        idle();
        assertEquals("Waspada penipuan undian berhadiah lewat pesan singkat",
                rows((ListView) home.findViewById(R.id.listNews), R.id.txtNewsTitle).get(0));

        shadowOf(home).clickMenuItem(R.id.menu_berita);
        idle();
        assertEquals("Polisi amankan pelaku curanmor di Kebayoran",
                rows((ListView) home.findViewById(R.id.listNews), R.id.txtNewsShortDescription).get(0));
    }
}
