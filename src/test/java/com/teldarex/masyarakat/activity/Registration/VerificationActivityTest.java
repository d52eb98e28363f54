package com.teldarex.masyarakat.activity.Registration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.Run;
import com.teldarex.masyarakat.ScreenTest;
import com.teldarex.masyarakat.utils.UserPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VerificationActivityTest extends ScreenTest {

    /** Once the 5-minute countdown ends, a new sign-up code goes to the number typed. */
    @Test
    public void resendAfterCountdown() throws Exception {
        Application app = Run.phone();
        Run.register("3578031212850003", "YOHANES KURNIAWAN", "JL. DARMO PERMAI II NO. 8", "+6281311112222");
        UserPref.setRegistered(app, true, "3578031212850003", "gcm", "gcm", "YOHANES KURNIAWAN", "+6281311112222",
                "3", "Surabaya", "JL. DARMO PERMAI II NO. 8", "356938035643809", null, null);
        VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));

        assertEquals("00:00", ((TextView) verification.findViewById(R.id.txtCountDownTimer)).getText().toString());
        verification.findViewById(R.id.button_verify_resend_enable).performClick();
        Run.dialog("Kirim ulang kode verifikasi").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) verification.findViewById(R.id.input_verify_phone)).setText("081399998888");
        verification.findViewById(R.id.button_resend_verify).performClick();
        Run.dialog("Apakah anda yakin?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Run.code("+6281399998888");
        waitFor(() -> verification.findViewById(R.id.layout_verification).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, verification.findViewById(R.id.button_verify_resend_disable).getVisibility());
    }
}
