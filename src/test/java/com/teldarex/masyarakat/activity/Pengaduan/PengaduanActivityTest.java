package com.teldarex.masyarakat.activity.Pengaduan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.Run;
import com.teldarex.masyarakat.activity.MainNavigationActivity;
import com.teldarex.masyarakat.activity.PilihPolresActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import server.ServiceScreenTestBase;

@RunWith(RobolectricTestRunner.class)
public class PengaduanActivityTest extends ServiceScreenTestBase {

    /** A complaint with a camera photo goes to the chosen office, then shows in the list and its detail. */
    @Test
    public void fileComplaintAndSeeIt() throws Exception {
        registered();
        Run.phone();
        PengaduanActivity list = start(PengaduanActivity.class, new Intent());
        list.findViewById(R.id.btnTambahPengaduan).performClick();
        PengaduanBaruActivity form = start(PengaduanBaruActivity.class, next(list));
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_pengaduan_hoax).performClick();
        ((EditText) form.findViewById(R.id.txtInputLaporanContent)).setText("Kabar bohong soal banjir");
        form.findViewById(R.id.imageFotoLaporan).performClick();
        yes();
        takePhoto(form);
        PilihPolresActivity offices = sendToNearestOffice(form, R.id.btnLaporanKirim);
        yes();
        assertEquals(MainNavigationActivity.class.getName(), next(offices).getComponent().getClassName());
        assertEquals(Arrays.asList("Hoax"), sent("pengaduan", "subyek"));
        assertTrue(sent("pengaduan", "foto").get(0).toString().startsWith("https://api.server.example/asset/pengaduan/"));

        list = start(PengaduanActivity.class, new Intent());
        ListView rows = list.findViewById(R.id.listViewPengaduan);
        assertEquals(Arrays.asList("Polres Metro Jakarta Selatan"), rows(rows, R.id.txtRowPengaduanTitle));
        click(rows, 0);
        PengaduanDetailActivity detail = start(PengaduanDetailActivity.class, next(list));
        assertEquals("Kabar bohong soal banjir", ((TextView) detail.findViewById(R.id.txtPengaduanDetailContent)).getText().toString());
        assertEquals("Status: Belum Diterima", ((TextView) detail.findViewById(R.id.txtPengaduanDetailStatus)).getText().toString());
    }

    /** A comment shows at once under the complaint, and in the list of all its comments. */
    @Test
    public void commentOnComplaint() throws Exception {
        registered();
        Intent intent = new Intent().putExtra("id", complaint("Jalan berlubang di depan sekolah"));
        PengaduanDetailActivity detail = start(PengaduanDetailActivity.class, intent);
        ((EditText) detail.findViewById(R.id.editTextKomentar)).setText("Mohon segera diperbaiki");
        detail.findViewById(R.id.btnSend).performClick();
        idle();
        View row = ((LinearLayout) detail.findViewById(R.id.layoutIsiKomentar)).getChildAt(0);
        assertEquals("Baru saja", ((TextView) row.findViewById(R.id.txtRowPengaduanCommentTanggal)).getText().toString());

        detail = start(PengaduanDetailActivity.class, intent);
        detail.findViewById(R.id.layoutKomentar).performClick();
        PengaduanKomentarActivity all = start(PengaduanKomentarActivity.class, next(detail));
        ((EditText) all.findViewById(R.id.editTextKomentar)).setText("Terima kasih");
        all.findViewById(R.id.btnSend).performClick();
        idle();
        assertEquals(Arrays.asList("Terima kasih", "Mohon segera diperbaiki"), rows(all.findViewById(R.id.listKomentar), R.id.txtRowPengaduanCommentIsi));
        assertEquals(Arrays.asList("Mohon segera diperbaiki", "Terima kasih"), sent("komentar", "komentar"));
    }
}
