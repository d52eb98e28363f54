package com.teldarex.masyarakat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.service.MyConnectionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The stub screens and the connection service start and show what they are given. */
@RunWith(RobolectricTestRunner.class)
public class StubScreensTest {

    @Test
    public void stubScreensAndServiceStart() {
        Intent intent = new Intent().putExtra("mode", "Brosur");
        BrosurDetailActivity brosur = Robolectric.buildActivity(BrosurDetailActivity.class, intent).setup().get();
        assertEquals("Brosur", ((CollapsingToolbarLayout) brosur.findViewById(R.id.collapsing_toolbar)).getTitle());

        TestAnimasiActivity animasi = Robolectric.setupActivity(TestAnimasiActivity.class);
        assertNotNull(animasi.findViewById(R.id.toolbar));

        MyConnectionService service = Robolectric.setupService(MyConnectionService.class);
        assertEquals(android.app.Service.START_STICKY, service.onStartCommand(null, 0, 1));
    }
}
