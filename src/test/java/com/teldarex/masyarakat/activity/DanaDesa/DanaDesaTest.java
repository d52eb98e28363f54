package com.teldarex.masyarakat.activity.DanaDesa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.location.Geocoder;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.daimajia.slider.library.SliderLayout;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.ScreenTest;
import com.teldarex.masyarakat.utils.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.LocalServer;

/** The village fund's activities, villages, activity detail, problem report and proposals. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DanaDesaTest.NoGeocoderBackend.class)
public class DanaDesaTest extends ScreenTest {

    /** The host has no geocoding backend: a lookup fails at once, as on a device without one. */
    @Implements(Geocoder.class)
    public static class NoGeocoderBackend {
        @Implementation
        protected void getFromLocationName(String name, int max, double lowerLeftLat, double lowerLeftLong,
                double upperRightLat, double upperRightLong, Geocoder.GeocodeListener listener) {
            listener.onError("Service not Available");
        }
    }

    /** Home's village fund tile opens the two tabs with mode "Informasi Dini". */
    private KegiatanProgressActivity fromHome() {
        Intent intent = new Intent().putExtra("mode", "Informasi Dini");
        return Robolectric.buildActivity(KegiatanProgressActivity.class, intent).setup().get();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(to, next).setup().get();
    }

    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    private static void select(Spinner spinner, String item) throws InterruptedException {
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).equals(item)) spinner.setSelection(i);
        }
        waitFor(() -> item.equals(spinner.getSelectedItem()));
    }

    private static void waitForItems(Spinner spinner, String first, int count) throws InterruptedException {
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == count
                && first.equals(spinner.getAdapter().getItem(0)));
    }

    @Test
    public void activitiesOfAllVillages() throws Exception {
        KegiatanProgressActivity a = fromHome();
        ListView list = a.findViewById(R.id.listNews);
        waitFor(() -> list.getAdapter().getCount() == 6);
        assertEquals("Pengaspalan jalan dusun Karangwuni", row(list, 0, R.id.txtNewsTitle));
        list.performItemClick(null, 0, 0);
        assertEquals("1", shadowOf(a).getNextStartedActivity().getStringExtra("id_kegiatan"));
    }

    @Test
    public void pickNearbyVillageAndSeeItsActivities() throws Exception {
        UserData.latitude = -7.77;
        UserData.longitude = 110.39;
        KegiatanProgressActivity a = fromHome();
        a.findViewById(R.id.rlNewsActivity).findViewById(R.id.fabAddLaporan).performClick();
        PilihDesaTerdekatActivity pick = follow(a, PilihDesaTerdekatActivity.class);
        ListView villages = pick.findViewById(R.id.listViewKota);
        waitFor(() -> villages.getAdapter().getCount() == 10);
        assertEquals("Caturtunggal", row(villages, 0, R.id.txtRowKota));
        ((EditText) pick.findViewById(R.id.editTextFilter)).setText("condong");
        waitFor(() -> villages.getAdapter().getCount() == 1);
        villages.performItemClick(null, 0, 0);
        ListView list = follow(pick, KegiatanProgressActivity.class).findViewById(R.id.listNews);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Saluran air bersih Condongcatur", row(list, 0, R.id.txtNewsTitle));
    }

    @Test
    public void activityDetailWithProgress() throws Exception {
        Intent intent = new Intent().putExtra("id_kegiatan", "1");
        DetailKegiatanDesa d = Robolectric.buildActivity(DetailKegiatanDesa.class, intent).setup().get();
        waitFor(() -> text(d, R.id.txtNamaKegiatan).equals("Pengaspalan jalan dusun Karangwuni"));
        assertEquals(String.format("Dana : Rp. %,.2f", 185000000.0), text(d, R.id.txtNama));
        assertEquals("Bidang Kegiatan \nPembangunan Desa", text(d, R.id.txtBidang));
        TextRoundCornerProgressBar bar = d.findViewById(R.id.progress_kegiatan);
        assertEquals("100 %", bar.getProgressText());
        SliderLayout slider = d.findViewById(R.id.slider);
        waitFor(() -> String.valueOf(slider.getCurrentSlider().getDescription()).startsWith("20% - "));
    }

    @Test
    public void reportActivityProblem() throws Exception {
        DetailKegiatanDesa d = Robolectric.buildActivity(DetailKegiatanDesa.class,
                new Intent().putExtra("id_kegiatan", "2")).setup().get();
        d.findViewById(R.id.button_laporan).performClick();
        PengaduanBaruDanaDesaActivity report = follow(d, PengaduanBaruDanaDesaActivity.class);
        ((EditText) report.findViewById(R.id.txtInputPengaduanDanaDesa)).setText("Pekerjaan berhenti sejak bulan lalu");
        report.findViewById(R.id.btnPengaduanDanaDesaKirim).performClick();
        waitFor(() -> dialogMessage().equals("Laporan terkirim ke server"));
    }

    @Test
    public void proposalsTab() throws Exception {
        ListView list = fromHome().findViewById(R.id.listKomentar);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Desa Caturtunggal", row(list, 1, R.id.txtRowPengaduanCommentTanggal));
    }

    /** The proposals tab of a picked village lists that village's proposals only. */
    @Test
    public void proposalsOfThePickedVillage() throws Exception {
        Intent picked = new Intent().putExtra("id_desa", "3404011").putExtra("mode", "cari");
        ListView list = Robolectric.buildActivity(KegiatanProgressActivity.class, picked).setup().get().findViewById(R.id.listKomentar);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Desa Caturtunggal", row(list, 0, R.id.txtRowPengaduanCommentTanggal));
    }

    @Test
    public void submitProposalThroughPickers() throws Exception {
        KegiatanProgressActivity a = fromHome();
        a.findViewById(R.id.button_usulan_list).performClick();
        UsulanPembangunanActivity form = follow(a, UsulanPembangunanActivity.class);
        select(form.findViewById(R.id.txtInputKategoriUsulan), "Air bersih");
        select(form.findViewById(R.id.txtInputKabupaten), "Kabupaten Sleman");
        Spinner kecamatan = form.findViewById(R.id.txtInputKecamatan);
        waitForItems(kecamatan, "Depok", 2);
        select(kecamatan, "Ngaglik");
        waitForItems(form.findViewById(R.id.txtInputDesa), "Sinduharjo", 1);
        ((EditText) form.findViewById(R.id.txtInputUsulan)).setText("Sumur bor untuk dusun Gentan");
        form.findViewById(R.id.btnPendataanKirim).performClick();
        waitFor(() -> dialogMessage().equals("Data terkirim ke server"));

        ListView list = fromHome().findViewById(R.id.listKomentar);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("Sumur bor untuk dusun Gentan", row(list, 0, R.id.txtRowPengaduanCommentIsi));
        assertEquals("Desa Sinduharjo", row(list, 0, R.id.txtRowPengaduanCommentTanggal));
    }

    /** A failed village load, retried, loads the villages of the chosen district. */
    @Test
    public void villageRetryLoadsVillages() throws Exception {
        UsulanPembangunanActivity form = Robolectric.buildActivity(UsulanPembangunanActivity.class).setup().get();
        select(form.findViewById(R.id.txtInputKabupaten), "Kabupaten Sleman");
        Spinner kecamatan = form.findViewById(R.id.txtInputKecamatan);
        Spinner desa = form.findViewById(R.id.txtInputDesa);
        waitForItems(desa, "Caturtunggal", 2);
        LocalServer.stop();
        kecamatan.setSelection(1);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        LocalServer.start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForItems(desa, "Sinduharjo", 1);
        assertEquals("Ngaglik", kecamatan.getSelectedItem());
    }
}
