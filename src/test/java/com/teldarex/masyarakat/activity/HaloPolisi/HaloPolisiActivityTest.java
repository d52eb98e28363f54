package com.teldarex.masyarakat.activity.HaloPolisi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.teldarex.masyarakat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import com.teldarex.masyarakat.InfoScreenTestBase;

@RunWith(RobolectricTestRunner.class)
public class HaloPolisiActivityTest extends InfoScreenTestBase {

    /** This month's reports, newest first; a picked month shows only its own. */
    @Test
    public void reportsByMonth() throws Exception {
        registered();
        HaloPolisiActivity halo = start(HaloPolisiActivity.class, new Intent());
        ListView list = halo.findViewById(R.id.listNews);
        assertEquals("Andi Wijaya", rows(list, R.id.txtNewsTitle).get(0));

        Calendar past = Calendar.getInstance();
        past.add(Calendar.DAY_OF_MONTH, -40);
        ((Spinner) halo.findViewById(R.id.spinnerBulan)).setSelection(past.get(Calendar.MONTH) + 1);
        idle();
        String month = String.format("%d-%02d-", Calendar.getInstance().get(Calendar.YEAR), past.get(Calendar.MONTH) + 1);
        for (String tanggal : rows(list, R.id.txtNewsDate)) {
            assertTrue(tanggal.startsWith(month));
        }
        assertFalse(rows(list, R.id.txtNewsTitle).contains("Andi Wijaya"));
    }

    /** Scrolled to the month's last report, each new layout of the list asks for no further page. */
    @Test
    public void pagingStopsAtTheEnd() throws Exception {
        registered();
        HaloPolisiActivity halo = start(HaloPolisiActivity.class, new Intent());
        ListView list = halo.findViewById(R.id.listNews);
        list.setSelection(list.getCount() - 1);
        idle();
        int page = halo.page;
        list.requestLayout();
        idle();
        assertEquals(page, halo.page);
    }

    /** A registered user's new report is sent and listed under this month, not yet processed. */
    @Test
    public void newReportListed() throws Exception {
        registered();
        HaloPolisiActivity halo = start(HaloPolisiActivity.class, new Intent());
        halo.findViewById(R.id.fabPengaduan).performClick();
        PengaduanHaloPolisiActivity lapor = start(PengaduanHaloPolisiActivity.class, next(halo));
        ((EditText) lapor.findViewById(R.id.inputHaloPolisiCaption)).setText("Pohon tumbang menutup jalan");
        ((EditText) lapor.findViewById(R.id.inputHaloPolisiLokasi)).setText("Jl. Wijaya I");
        lapor.findViewById(R.id.btnHaloPolisiKirim).performClick();
        idle();
        assertTrue(lapor.isFinishing());

        ListView list = start(HaloPolisiActivity.class, new Intent()).findViewById(R.id.listNews);
        int row = rows(list, R.id.txtNewsShortDescription).indexOf("Pohon tumbang menutup jalan");
        assertEquals("AHMAD SUBAGYO", rows(list, R.id.txtNewsTitle).get(row));
        assertEquals("Belum Diproses", rows(list, R.id.txtStatus).get(row));
    }
}
