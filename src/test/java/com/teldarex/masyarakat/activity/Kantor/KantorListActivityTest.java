package com.teldarex.masyarakat.activity.Kantor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.teldarex.masyarakat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import com.teldarex.masyarakat.InfoScreenTestBase;

@RunWith(RobolectricTestRunner.class)
public class KantorListActivityTest extends InfoScreenTestBase {

    /** The home's place dialog lists the nearest hospitals, on the map too; a tap shows one. */
    @Test
    public void nearestPlacesOfTheChosenKind() {
        Intent intent = new Intent().putExtra("mode", "Rumah Sakit").putExtra("lat", "-6.25").putExtra("lon", "106.80");
        KantorListActivity list = start(KantorListActivity.class, intent);
        ListView listView = list.findViewById(R.id.listViewKantor);
        assertEquals(Arrays.asList("RS Pusat Pertamina", "RS Santo Borromeus"), rows(listView, R.id.txtRowKantorTitle));
        assertEquals(2, list.googleMap.getMarkers().size());

        click(listView, 0);
        KantorDetailActivity detail = start(KantorDetailActivity.class, next(list));
        assertEquals("RS Pusat Pertamina", ((TextView) detail.findViewById(R.id.txtKantorDetailTitle)).getText().toString());
        detail.findViewById(R.id.btnCall).performClick();
        assertEquals(Intent.ACTION_DIAL, next(detail).getAction());
    }
}
