package com.teldarex.masyarakat.activity.Registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.Run;
import com.teldarex.masyarakat.ScreenTest;
import com.teldarex.masyarakat.activity.Help.LockActivitySemeruNew;
import com.teldarex.masyarakat.activity.MainNavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import android.os.Looper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginNewActivityTest extends ScreenTest {

    LoginNewActivity login;

    @Before
    public void start() throws Exception {
        Run.phone();
        // the launcher's gate, not locked, forwards to the login screen
        login = Run.next(Robolectric.buildActivity(LockActivitySemeruNew.class).setup().get(), LoginNewActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A NIK and number the server does not know are refused, and "YA" leads to registration. */
    @Test
    public void unknownUserIsSentToRegistration() throws Exception {
        ((EditText) login.findViewById(R.id.input_ktp)).setText("3174010101800001");
        ((EditText) login.findViewById(R.id.input_phone)).setText("081234567890");
        login.findViewById(R.id.button_signin).performClick();
        AlertDialog dialog = Run.dialog("Anda belum terdaftar");
        assertEquals("response : No KTP atau nomor HP belum terdaftar", Run.snackbar(login));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RegistrationNewActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** The support link opens a mail chooser addressed to the helpdesk. */
    @Test
    public void supportEmail() {
        login.findViewById(R.id.txtKesulitanEmail).performClick();
        Intent mail = shadowOf(login).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@helpdesk.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    /** "Lewati" goes home as a guest, with nothing stored. */
    @Test
    public void skipGoesHomeAsGuest() {
        shadowOf(login).clickMenuItem(R.id.menu_skip);
        assertEquals(MainNavigationActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
