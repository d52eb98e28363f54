package com.teldarex.masyarakat.activity.Registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.Run;
import com.teldarex.masyarakat.ScreenTest;
import com.teldarex.masyarakat.activity.MainNavigationActivity;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VerificationLoginActivityTest extends ScreenTest {

    Application app;

    @Before
    public void start() throws Exception {
        app = Run.phone();
        Run.account("3174010101800001", "AHMAD SUBAGYO", "JL. WIJAYA I NO. 10", "+6281234567890");
    }

    /** After a fresh install, log in, type the code the server printed, and the profile is stored on the way home. */
    @Test
    public void loginCodeLeadsHome() throws Exception {
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) login.findViewById(R.id.input_ktp)).setText("3174010101800001");
        ((EditText) login.findViewById(R.id.input_phone)).setText("081234567890");
        login.findViewById(R.id.button_signin).performClick();

        VerificationLoginActivity verification = Run.next(login, VerificationLoginActivity.class);
        ((EditText) verification.findViewById(R.id.input_verify)).setText(Run.code("+6281234567890"));
        verification.findViewById(R.id.button_verify).performClick();
        Run.next(verification, MainNavigationActivity.class);
        assertTrue(UserPref.getVerified(app));
        assertEquals("AHMAD SUBAGYO", UserPref.getNama(app));
        assertEquals("Jakarta Selatan", UserPref.getKotaString(app));
    }

    /** Once the countdown ends, a new login code goes to the number typed. */
    @Test
    public void resendLoginCode() throws Exception {
        UserPref.setRegistered(app, true);
        UserPref.setLogged(app);
        UserPref.setNoKTP(app, "3174010101800001");
        UserPref.setNoHp(app, "+6281234567890");
        UserData.gcmToken = "gcm";
        VerificationLoginActivity verification = Robolectric.buildActivity(VerificationLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));

        verification.findViewById(R.id.button_verify_resend_enable).performClick();
        Run.dialog("Kirim ulang kode verifikasi").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) verification.findViewById(R.id.input_verify_phone)).setText("+6281277776666");
        verification.findViewById(R.id.button_resend_verify).performClick();
        Run.dialog("Apakah anda yakin?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Run.code("+6281277776666");
        waitFor(() -> verification.findViewById(R.id.button_verify_resend_disable).getVisibility() == View.VISIBLE);
    }
}
