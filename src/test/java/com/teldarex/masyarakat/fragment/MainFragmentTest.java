package com.teldarex.masyarakat.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.teldarex.masyarakat.HelpScreenTestBase;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.ChatActivity;
import com.teldarex.masyarakat.activity.CuacaGempa.InformasiCuacaActivity;
import com.teldarex.masyarakat.activity.CuacaGempa.InformasiGempaActivity;
import com.teldarex.masyarakat.activity.DanaDesa.KegiatanProgressActivity;
import com.teldarex.masyarakat.activity.HaloPolisi.HaloPolisiActivity;
import com.teldarex.masyarakat.activity.Help.LockActivitySemeruNew;
import com.teldarex.masyarakat.activity.Kantor.KantorListActivity;
import com.teldarex.masyarakat.activity.MainNavigationActivity;
import com.teldarex.masyarakat.activity.News.NewsDetailActivity;
import com.teldarex.masyarakat.activity.News.NewsActivity;
import com.teldarex.masyarakat.activity.News.NewsDetailWebviewActivity;
import com.teldarex.masyarakat.activity.OrangHilang.OrangHilangActivity;
import com.teldarex.masyarakat.activity.Pengaduan.PengaduanActivity;
import com.teldarex.masyarakat.activity.SKCK.PilihPolresSKCKActivity;
import com.teldarex.masyarakat.service.MyLocationService;
import com.teldarex.masyarakat.utils.LockingPref;
import com.teldarex.masyarakat.utils.UserPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Alerts;
import server.LocalServer;

/** Home: MainNavigationActivity with MainFragment, opened for a registered user as the login router does. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest extends HelpScreenTestBase {

    private static MainNavigationActivity home() throws Exception {
        registered();
        battery(80);
        return start(MainNavigationActivity.class, new Intent(app(), MainNavigationActivity.class));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The first brochure pops up and opens its early warning; an installed build older than the server's asks for the update. */
    @Test
    public void dashboardBrochureAndUpdate() throws Exception {
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 0;
        MainNavigationActivity home = home();

        Dialog brosur = ShadowDialog.getLatestDialog();
        assertEquals("Waspada penipuan undian berhadiah lewat pesan singkat", text(brosur, R.id.textbrousr));
        brosur.findViewById(R.id.btnLihat).performClick();
        Intent detail = next(home);
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));
        assertEquals("Informasi Dini", detail.getStringExtra("mode"));

        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Terdapat update versi aplikasi terbaru", shadowOf(update).getTitle().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("https://server.example/apk/masyarakat.apk", next(home).getDataString());
        assertTrue(home.isFinishing());
    }

    /** The server's slides replace the built-in ones; a news slide opens the article, an early warning its detail. */
    @Test
    public void slidesOpenTheirItems() throws Exception {
        MainNavigationActivity home = home();
        SliderLayout slider = home.findViewById(R.id.slider);
        slider.stopAutoCycle();
        slider.setCurrentPosition(0);
        assertEquals("Polisi amankan pelaku curanmor di Kebayoran", slider.getCurrentSlider().getDescription());
        slider.getCurrentSlider().getView().performClick();
        Intent article = next(home);
        assertEquals(NewsDetailWebviewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1201", article.getStringExtra("id"));

        slider.setCurrentPosition(2);
        slider.getCurrentSlider().getView().performClick();
        Intent warning = next(home);
        assertEquals(NewsDetailActivity.class.getName(), warning.getComponent().getClassName());
        assertEquals("Informasi Dini", warning.getStringExtra("mode"));
    }

    /** A built-in slide, kept when the server can't be reached, opens nothing when tapped. */
    @Test
    public void builtInSlideOpensNothing() throws Exception {
        registered();
        LocalServer.stop();
        MainNavigationActivity home = start(MainNavigationActivity.class, new Intent(app(), MainNavigationActivity.class));
        SliderLayout slider = home.findViewById(R.id.slider);
        assertNull(slider.getCurrentSlider().getBundle().getString("mode"));
        slider.getCurrentSlider().getView().performClick();
        assertNull(next(home));
    }

    /** Every tile opens its screen (places and persons through their chooser); before a fix, places get the stored position. */
    @Test
    public void tilesOpenTheirScreens() throws Exception {
        MainNavigationActivity home = home();
        int[] tiles = {R.id.button_tempatwisata, R.id.button_nomorpenting, R.id.button_pengaduan, R.id.button_skck, R.id.button_sim,
                R.id.button_infodini, R.id.button_event, R.id.button_cuaca, R.id.button_gempa, R.id.button_halo_polisi, R.id.button_pelayanan};
        Class<?>[] screens = {KantorListActivity.class, ChatActivity.class, PengaduanActivity.class, PilihPolresSKCKActivity.class,
                PilihPolresSKCKActivity.class, NewsActivity.class, NewsActivity.class, InformasiCuacaActivity.class,
                InformasiGempaActivity.class, HaloPolisiActivity.class, KegiatanProgressActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            Intent opened = next(home);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            if (i == 0) assertEquals(UserPref.getLatitude(app()), opened.getStringExtra("lat"));
        }
        home.findViewById(R.id.button_kantor_terdekat).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_kantorpolisi).performClick();
        assertEquals(KantorListActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.button_orangdicari).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_dpo).performClick();
        assertEquals(OrangHilangActivity.class.getName(), next(home).getComponent().getClassName());
    }

    /** The service-letter chooser (no caller in the code) opens the loss-report chat, the SKCK office list and the SIM pages. */
    @Test
    public void serviceLetterChooser() throws Exception {
        MainNavigationActivity home = home();
        ((MainFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame)).dialogPelayanan();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.button_dialog_pelayanan_pengajuansuratkehilangan).performClick();
        Intent loss = next(home);
        assertEquals(ChatActivity.class.getName(), loss.getComponent().getClassName());
        assertTrue(loss.getBooleanExtra("terdekat", false));
        chooser.findViewById(R.id.button_dialog_pelayanan_pengajuansuratskck).performClick();
        assertEquals(PilihPolresSKCKActivity.class.getName(), next(home).getComponent().getClassName());
        chooser.findViewById(R.id.button_dialog_pelayanan_pengajuansuratsim).performClick();
        assertEquals("http://sim.korlantas.polri.go.id/", next(home).getStringExtra("url"));
        chooser.findViewById(R.id.button_dialog_pelayanan_pengajuansuratperpanjanganskck).performClick();
        assertEquals("Simulasi Ujian SIM", next(home).getStringExtra("title"));
    }

    /** With GPS off the home asks to turn it on and opens the location settings. */
    @Test
    public void gpsOffOpensSettings() throws Exception {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainNavigationActivity home = home();
        AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("GPS Tidak Aktif", shadowOf(gps).getTitle().toString());
        gps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next(home).getAction());
    }

    /** The help button, with a location fix and a second number, locks the app; the lock screen sends the call. */
    @Test
    public void helpButtonLocksAndSendsHelp() throws Exception {
        MainNavigationActivity home = home();
        Intent lock = helpWithSecondNumber(home, "081298765432");
        assertEquals(LockActivitySemeruNew.class.getName(), lock.getComponent().getClassName());
        assertEquals(-6.245, lock.getDoubleExtra("lat", 0), 0);
        assertEquals(12.0, lock.getDoubleExtra("accuracy", 0), 0);
        assertTrue(LockingPref.getLock(app()));
        assertTrue(home.isFinishing());

        LockActivitySemeruNew locked = start(LockActivitySemeruNew.class, lock);
        assertEquals("BANTUAN DIKIRIM", ((TextView) locked.findViewById(R.id.textStatusBantuan)).getText().toString());
        assertEquals("KODE BANTUAN: " + UserPref.getKodeUnlock(app()), ((TextView) locked.findViewById(R.id.textKodeBantuan)).getText().toString());
        assertEquals("081298765432", Alerts.help("3174010101800001").get("nohp2"));
        assertEquals("12.0", Alerts.help("3174010101800001").get("akurasi"));
    }

    /** At a low battery: the dialog warns, and the typed second number still reaches the server. */
    @Test
    public void helpAtLowBatterySendsTheSecondNumber() throws Exception {
        MainNavigationActivity home = home();
        battery(25);
        start(LockActivitySemeruNew.class, helpWithSecondNumber(home, "081299887766"));
        assertEquals("081299887766", Alerts.help("3174010101800001").get("nohp2"));
        assertEquals("25.0", Alerts.help("3174010101800001").get("battery"));
    }

    /** Before any location fix: no help goes out with a made-up place; the user is told why. */
    @Test
    public void helpBeforeAFixIsNotSent() throws Exception {
        MainNavigationActivity home = home();
        home.findViewById(R.id.button_help).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown == null || shown.findViewById(R.id.txtDialogInputNomorKedua) == null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Gagal mendapatkan lokasi HP anda."));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Gives the home a location fix, presses help, types the second number and sends; gives the lock screen's intent. */
    private static Intent helpWithSecondNumber(MainNavigationActivity home, String number) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildService(MyLocationService.class).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-6.245);
        fix.setLongitude(106.805);
        fix.setAccuracy(12f);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();

        home.findViewById(R.id.button_help).performClick();
        Dialog nomor = ShadowDialog.getLatestDialog();
        ((EditText) nomor.findViewById(R.id.txtDialogInputNomorKedua)).setText(number);
        nomor.findViewById(R.id.btnDialogKirim).performClick();
        return next(home);
    }
}
