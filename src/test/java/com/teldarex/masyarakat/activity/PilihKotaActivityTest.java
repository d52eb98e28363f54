package com.teldarex.masyarakat.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.Kantor.KantorListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import com.teldarex.masyarakat.InfoScreenTestBase;

@RunWith(RobolectricTestRunner.class)
public class PilihKotaActivityTest extends InfoScreenTestBase {

    /** Picking a city lists that city's police offices, nearest first. */
    @Test
    public void pickedCityListsItsPoliceOffices() {
        PilihKotaActivity pilih = start(PilihKotaActivity.class, new Intent().putExtra("mode", "Kantor Polisi"));
        ListView kota = pilih.findViewById(R.id.listViewKota);
        assertEquals("Bandung", rows(kota, R.id.txtRowKota).get(1));

        click(kota, 1);
        Intent intent = next(pilih);
        assertEquals("Kantor Polisi by Kota", intent.getStringExtra("mode"));
        KantorListActivity list = start(KantorListActivity.class, intent);
        assertEquals(Arrays.asList("Polsek Coblong", "Polrestabes Bandung"),
                rows(list.findViewById(R.id.listViewKantor), R.id.txtRowKantorTitle));
    }
}
