package com.teldarex.masyarakat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.Notification.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.ServiceScreenTestBase;

@RunWith(RobolectricTestRunner.class)
public class LaporanActivityTest extends ServiceScreenTestBase {

    /** A police report with identity, incident and photo goes to the chosen office; the inbox opens. */
    @Test
    public void policeReport() throws Exception {
        registered();
        LaporanActivity form = start(LaporanActivity.class, new Intent());
        int[] fields = {R.id.txtInputLaporanNama, R.id.txtInputLaporanTempatLahir, R.id.txtInputLaporanTglLahir, R.id.txtInputLaporanPekerjaan,
                R.id.txtInputLaporanAlamat, R.id.txtInputLaporanTelpFaxEmail, R.id.txtInputLaporanPendidikanTerakhir,
                R.id.txtInputLaporanKewarganegaraan, R.id.txtInputLaporanTempatKejadian, R.id.txtInputLaporanApaYgTerjadi};
        for (int id : fields) ((TextView) form.findViewById(id)).setText("isi " + id);
        for (int id : new int[]{R.id.radioPerkaraSudahDiberhentikan, R.id.radioPerkaraSudahDilaporkan, R.id.radioPerkaraSalingMelaporkan}) {
            RadioGroup group = form.findViewById(id);
            group.check(group.getChildAt(1).getId());
        }
        form.findViewById(R.id.imageFotoLaporan).performClick();
        takePhoto(form);
        PilihPolresActivity offices = sendToNearestOffice(form, R.id.btnLaporanKirim);
        assertEquals(NotificationActivity.class.getName(), next(offices).getComponent().getClassName());
        assertEquals(Arrays.asList("Laporan Pencurian"), sent("laporan", "subject"));
        JsonObject content = new JsonParser().parse((String) sent("laporan", "content").get(0)).getAsJsonObject();
        assertEquals("isi " + R.id.txtInputLaporanApaYgTerjadi, content.get("apaygterjadi").getAsString());
        assertEquals("Tidak", content.get("perkaraSalingMelaporkan").getAsString());
        assertTrue(sent("laporan", "foto").get(0).toString().contains("/asset/laporan/"));
    }
}
