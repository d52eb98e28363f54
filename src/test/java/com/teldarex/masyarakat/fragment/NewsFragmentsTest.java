package com.teldarex.masyarakat.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.teldarex.masyarakat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.InfoScreenTestBase;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentsTest extends InfoScreenTestBase {

    private static ListView shown(Fragment fragment) {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment.getView().findViewById(R.id.listNews);
    }

    /** J48: the home's two list fragments show the nearest early warnings and the portal news. */
    @Test
    public void earlyWarningAndNewsLists() {
        assertEquals("Waspada penipuan undian berhadiah lewat pesan singkat",
                rows(shown(new InfoDiniFragment()), R.id.txtNewsTitle).get(0));
        assertEquals("Polisi amankan pelaku curanmor di Kebayoran",
                rows(shown(new NewsFragment()), R.id.txtNewsShortDescription).get(0));
    }
}
