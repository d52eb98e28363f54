package com.teldarex.masyarakat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.ralviza.request.HttpRequest;
import com.ralviza.request.Param;
import com.ralviza.request.RequesMode;
import com.ralviza.request.RequestListener;
import com.teldarex.masyarakat.activity.Help.LockActivitySemeruNew;
import com.teldarex.masyarakat.service.MyLocationService;
import com.teldarex.masyarakat.utils.LockingPref;
import com.teldarex.masyarakat.utils.UserPref;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the account and help tests share: the phone as the host gives it (permissions, a device id,
 * a camera), the codes the local server prints, and waiting for the screens' background requests.
 */
public final class Run {
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    static {
        final PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (printed) {
                    printed.write(b);
                }
            }
        }, true));
    }

    /** Grants what the screens ask for and gives the phone a device id and a Pictures folder. */
    public static Application phone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // As on a phone, the public Pictures folder lies in the external storage; and, as in a new
        // process, the FileProvider has not yet cached the folders of an earlier test.
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        return app;
    }

    /** Waits for the dialog with this title and gives it. */
    public static AlertDialog dialog(String title) throws InterruptedException {
        ScreenTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The last verification code the server printed for the phone number. */
    public static String code(String nohp) throws InterruptedException {
        final Pattern p = Pattern.compile("code for " + Pattern.quote(nohp) + ": (\\d+)");
        ScreenTest.waitFor(() -> p.matcher(printedText()).find());
        Matcher m = p.matcher(printedText());
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    private static String printedText() {
        synchronized (printed) {
            return printed.toString();
        }
    }

    /** Waits for the activity the screen starts, checks it and brings it up as the intent asks. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        ScreenTest.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The text of the snackbar the screen shows. */
    public static String snackbar(Activity activity) {
        TextView text = activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Answers the camera intent the screen started, writing a photo in the file of its address (a file or in Pictures). */
    public static Intent takePhoto(Intent camera) throws Exception {
        Uri uri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = "file".equals(uri.getScheme()) ? new File(uri.getPath())
                : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), uri.getLastPathSegment());
        Bitmap bitmap = Bitmap.createBitmap(1600, 1000, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new Intent();
    }

    /** Signs up on the server as the registration screen does (the code waits, printed). */
    public static void register(String ktp, String nama, String alamat, String nohp) throws Exception {
        File foto = File.createTempFile("ktp", ".jpg");
        try (FileOutputStream out = new FileOutputStream(foto)) {
            Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<Param> register = new ArrayList<>();
        register.add(new Param("no_ktp", ktp));
        register.add(new Param("nama", nama));
        register.add(new Param("alamat", alamat));
        register.add(new Param("nohp", nohp));
        register.add(new Param("kota", "1"));
        register.add(new Param("imei", "other-phone"));
        register.add(new Param("foto_ktp", foto));
        post("https://op.server.example/index.php/api/Register", register);
    }

    /** A user who registered and verified on another phone. */
    public static void account(String ktp, String nama, String alamat, String nohp) throws Exception {
        register(ktp, nama, alamat, nohp);
        ArrayList<Param> verify = new ArrayList<>();
        verify.add(new Param("no_ktp", ktp));
        verify.add(new Param("imei", "other-phone"));
        verify.add(new Param("verification_code", code(nohp)));
        post("https://api.server.example/index.php/api/verifikasi", verify);
    }

    /** That user, logged in on this phone: the profile as the verification screens store it. */
    public static void loggedIn(String ktp, String nama, String alamat, String nohp) throws Exception {
        account(ktp, nama, alamat, nohp);
        UserPref.setRegistered(RuntimeEnvironment.getApplication(), true, ktp, "gcm", "gcm", nama, nohp, "1",
                "Jakarta Selatan", alamat, "356938035643809", "-6.2615", "106.8106");
        UserPref.setVerified(RuntimeEnvironment.getApplication());
    }

    /**
     * A logged-in user's call for help, as home sends it: the location service has a fix, the app
     * is locked and the lock screen starts with that position. Gives the lock screen once the
     * server has answered.
     */
    public static LockActivitySemeruNew helpFrom(double lat, double lon) throws Exception {
        loggedIn("3174010101800001", "AHMAD SUBAGYO", "JL. WIJAYA I NO. 10", "+6281234567890");
        LockActivitySemeruNew lock = lockedAt(lat, lon);
        ScreenTest.waitFor(() -> UserPref.getHelpTerkirimStatus(lock));
        return lock;
    }

    /** The lock screen of that call, started at once, whether or not the server answers. */
    public static LockActivitySemeruNew lockedAt(double lat, double lon) throws Exception {
        Application app = phone();
        Robolectric.buildService(MyLocationService.class).create().startCommand(0, 1);
        fix(lat, lon);
        UserPref.setHelpTerkirimStatus(app, false);
        LockingPref.setLock(app, true);
        Intent intent = new Intent().putExtra("lat", lat).putExtra("lon", lon).putExtra("accuracy", 12.0);
        return Robolectric.buildActivity(LockActivitySemeruNew.class, intent).setup().get();
    }

    /** A location fix, as the phone gives it to the running location service. */
    public static void fix(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(12f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void post(String url, ArrayList<Param> params) {
        HttpRequest request = new HttpRequest(true, url, RequesMode.Post, new RequestListener() {
            @Override
            public void onFinish(Object result) {
                if (!result.toString().contains("\"response\":true")) throw new AssertionError(result);
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        });
        request.addParameterListParam(params);
        request.execute();
    }
}
