package com.teldarex.masyarakat.activity.Pelayanan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.Kantor.KantorDetailActivity;
import com.teldarex.masyarakat.activity.Notification.NotificationActivity;
import com.teldarex.masyarakat.activity.Pelayanan.Perpanjangan.PerpanjanganListActivity;
import com.teldarex.masyarakat.activity.PilihPolresActivity;
import com.teldarex.masyarakat.utils.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import server.ServiceScreenTestBase;

@RunWith(RobolectricTestRunner.class)
public class PelayananActivityTest extends ServiceScreenTestBase {

    private PelayananActivity form;

    private void type(int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    /** Sends the form through the office picker; gives what the server kept as the letter's content. */
    private JsonObject send(int button) {
        PilihPolresActivity offices = sendToNearestOffice(form, button);
        assertEquals(NotificationActivity.class.getName(), next(offices).getComponent().getClassName());
        return new JsonParser().parse((String) sent("laporan", "content").get(0)).getAsJsonObject();
    }

    /** Opens the letter form and waits for the loss types, which come by an asynchronous call. */
    private void open() throws Exception {
        form = start(PelayananActivity.class, new Intent());
        Spinner lost = form.findViewById(R.id.spinnerFormPelayananKehilanganBerupa);
        waitFor(() -> lost.getAdapter() != null);
    }

    private void choose(int form) {
        ((Spinner) this.form.findViewById(R.id.spinnerJenisPengajuan)).setSelection(form);
        idle();
    }

    /** A lost-STNK letter, quotes typed in, reaches the office as well-formed JSON with the vehicle nested. */
    @Test
    public void lossReportLetter() throws Exception {
        registered();
        open();
        type(R.id.txtFormKehilanganNama, "Budi \"Bob\" Santoso");
        type(R.id.txtFormKehilanganTempatLahir, "Jakarta");
        type(R.id.txtFormKehilanganTglLahir, "07/01/1990");
        type(R.id.txtFormKehilanganPekerjaan, "Guru");
        type(R.id.txtFormKehilanganKewarganegaraan, "Indonesia");
        type(R.id.txtFormKehilanganAlamat, "Jl. Melati 5");
        type(R.id.txtFormKehilanganSTNKNoPol, "B 1234 XYZ");
        type(R.id.txtFormKehilanganSTNKDeskripsi, "Motor \"Beat\" merah");
        type(R.id.txtFormKehilanganTanggal, "05/12/2026");
        form.onTimeSet(null, 9, 5, 0);
        type(R.id.inputFormKehilanganPerkiraanLokasi, "Pasar Minggu");

        JsonObject content = send(R.id.btnFormKehilanganKirim);
        assertEquals("Budi \"Bob\" Santoso", content.get("nama").getAsString());
        assertEquals("Motor \"Beat\" merah", content.getAsJsonObject("deskripsiBarangHilang").get("deskripsi").getAsString());
        assertEquals("2026-12-05 09:05:00", content.get("waktuKehilangan").getAsString());
        assertEquals(Arrays.asList("2"), sent("laporan", "laporan_type_id"));
        assertEquals(Arrays.asList("1"), sent("laporan", "syarat_kehilangan_id"));
    }

    /** The SIM choice shows the licence site. */
    @Test
    public void simSite() throws Exception {
        open();
        choose(1);
        assertEquals("http://sim.korlantas.polri.go.id/", shadowOf((WebView) form.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** An SKCK application with a sibling and a school, added on their list screens, reaches the office. */
    @Test
    public void skckApplication() throws Exception {
        registered();
        UserData.saudaraList.clear();
        UserData.riwayatSekolahList.clear();
        open();
        choose(2);
        int[] required = {R.id.inputFormSKCKNamaPemohon, R.id.inputFormSKCKKeperluan, R.id.inputFormSKCKNama, R.id.inputFormSKCKTempatLahir,
                R.id.inputFormSKCKTglLahir, R.id.inputFormSKCKKebangsaan, R.id.inputFormSKCKPekerjaan, R.id.inputFormSKCKAlamat,
                R.id.inputFormSKCKnoKTP, R.id.inputFormSKCKnoTelp, R.id.inputFormSKCKNamaAyah, R.id.inputFormSKCKUmurAyah,
                R.id.inputFormSKCKKebangsaanAyah, R.id.inputFormSKCKPekerjaanAyah, R.id.inputFormSKCKAlamatAyah, R.id.inputFormSKCKNamaIbu,
                R.id.inputFormSKCKUmurIbu, R.id.inputFormSKCKKebangsaanIbu, R.id.inputFormSKCKPekerjaanIbu, R.id.inputFormSKCKAlamatIbu};
        for (int id : required) type(id, "isi");
        type(R.id.inputFormSKCKPerkaraPidanaDalamPerkaraApa, "Tidak ada");
        type(R.id.inputFormSKCKPerkaraPidanaDalamProses, "Tidak");

        form.findViewById(R.id.btnFormSKCKTambahDaftarSaudara).performClick();
        add(next(form), R.id.fabAddSaudara, R.id.btnFormSKCKTambahSaudara, R.id.inputFormSKCKNamaSaudara, "Siti");
        form.findViewById(R.id.btnFormSKCKTambahDaftarRiwayatSekolah).performClick();
        add(next(form), R.id.fabAddRiwayatSekolah, R.id.btnFormSKCKTambahRiwayatSekolah, R.id.inputFormSKCKNamaSekolah, "SMAN 8 Jakarta", R.id.inputFormSKCKTahunLulus, "2008");

        JsonObject content = send(R.id.btnFormSKCKKirim);
        assertEquals("Siti", content.getAsJsonArray("saudaraSekandung").get(0).getAsJsonObject().get("nama").getAsString());
        assertEquals("SMAN 8 Jakarta", content.getAsJsonArray("riwayatSekolah").get(0).getAsJsonObject().get("nama").getAsString());
        assertEquals("Tidak", content.get("perkaraPidanaDalamProses").getAsString());
        assertEquals(Arrays.asList("4"), sent("laporan", "laporan_type_id"));
    }

    /** SKCK renewal lists the offices nearest to the user (in Bandung) on the list and the map; a tap opens one. */
    @Test
    public void skckRenewalOffice() throws Exception {
        registered();
        UserData.latitude = -6.90;
        UserData.longitude = 107.61;
        open();
        choose(3);
        form.findViewById(R.id.btnPerpanjangan).performClick();
        PerpanjanganListActivity offices = start(PerpanjanganListActivity.class, next(form));
        ListView list = offices.findViewById(R.id.listViewKantor);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("Polsek Coblong", rows(list, R.id.txtRowKantorTitle).get(0));
        GoogleMap map = ReflectionHelpers.getField(offices, "googleMap");
        assertEquals("Polsek Coblong", map.getMarkers().get(0).getTitle());
        click(list, 0);
        Intent detail = next(offices);
        assertEquals(KantorDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Polsek Coblong", detail.getStringExtra("nama"));
    }

    /** On a list screen (started by the intent), adds an entry through its add screen: field ids and texts. */
    @SuppressWarnings("unchecked")
    private static void add(Intent listScreen, int fab, int save, Object... fields) throws Exception {
        Activity list = start((Class<Activity>) Class.forName(listScreen.getComponent().getClassName()), listScreen);
        list.findViewById(fab).performClick();
        Intent addScreen = next(list);
        Activity add = start((Class<Activity>) Class.forName(addScreen.getComponent().getClassName()), addScreen);
        for (int i = 0; i < fields.length; i += 2) ((TextView) add.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        add.findViewById(save).performClick();
    }
}
