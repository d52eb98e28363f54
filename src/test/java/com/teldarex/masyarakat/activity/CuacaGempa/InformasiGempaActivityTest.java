package com.teldarex.masyarakat.activity.CuacaGempa;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.teldarex.masyarakat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.teldarex.masyarakat.InfoScreenTestBase;

@RunWith(RobolectricTestRunner.class)
public class InformasiGempaActivityTest extends InfoScreenTestBase {

    /** The feed's quakes listed with their 24-hour times and marked on the map; a tap centres one. */
    @Test
    public void quakesListedAndMarked() {
        InformasiGempaActivity gempa = start(InformasiGempaActivity.class, new Intent());
        ListView list = gempa.findViewById(R.id.listGempa);
        assertEquals("Bandung", rows(list, R.id.txtLokasiGempa).get(0));
        assertEquals("22:40 15-Mei-24", rows(list, R.id.txtWaktuGempa).get(2));
        GoogleMap map = ReflectionHelpers.getField(gempa, "googleMap");
        assertEquals(5, map.getMarkers().size());

        click(list, 3);
        assertEquals(2.71, map.getCameraPosition().target.latitude, 1e-9);
    }
}
