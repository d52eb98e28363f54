package com.teldarex.masyarakat.activity.Registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.Run;
import com.teldarex.masyarakat.ScreenTest;
import com.teldarex.masyarakat.activity.MainNavigationActivity;
import com.teldarex.masyarakat.utils.UserPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RegistrationNewActivityTest extends ScreenTest {

    RegistrationNewActivity registration;

    @Before
    public void start() throws Exception {
        Run.phone();
        registration = Robolectric.buildActivity(RegistrationNewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> ((Spinner) registration.findViewById(R.id.spinnerKota)).getAdapter() != null);
    }

    private EditText field(int id) {
        return registration.findViewById(id);
    }

    /** Leaving the NIK field fills the name and address from the registry. */
    @Test
    public void nikFillsNameAndAddress() throws Exception {
        field(R.id.input_ktp).requestFocus();
        field(R.id.input_ktp).setText("3174010101800001");
        field(R.id.input_nama).requestFocus();
        waitFor(() -> field(R.id.input_nama).getText().length() > 0);
        assertEquals("AHMAD SUBAGYO", field(R.id.input_nama).getText().toString());
        assertEquals("JL. WIJAYA I NO. 10 , RT : 3 RW : 5 , PETOGOGAN , KEBAYORAN BARU , KOTA ADM. JAKARTA SELATAN",
                field(R.id.input_alamat).getText().toString());
    }

    /**
     * Sign up with a KTP photo from the camera; on the verification screen a wrong code
     * shows the server's message and the printed code leads home.
     */
    @Test
    public void registerThenVerify() throws Exception {
        field(R.id.input_ktp).setText("3273024505900002");
        field(R.id.input_nama).setText("SRI WAHYUNI");
        field(R.id.input_alamat).setText("JL. DIPATIUKUR NO. 35");
        field(R.id.input_phone).setText("081298765432");
        registration.findViewById(R.id.imageFotoKTP).performClick();
        Run.dialog("Pilih Metode Ambil Gambar").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(registration).getNextStartedActivity();
        shadowOf(registration).receiveResult(camera, Activity.RESULT_OK, Run.takePhoto(camera));
        registration.findViewById(R.id.button_signup).performClick();

        VerificationActivity verification = Run.next(registration, VerificationActivity.class);
        EditText code = verification.findViewById(R.id.input_verify);
        code.setText("0");
        verification.findViewById(R.id.button_verify).performClick();
        waitFor(() -> "Kode verifikasi salah".equals(Run.snackbar(verification)));
        code.setText(Run.code("+6281298765432"));
        verification.findViewById(R.id.button_verify).performClick();
        Run.next(verification, MainNavigationActivity.class);
        assertTrue(UserPref.getVerified(verification));
        assertEquals("SRI WAHYUNI", UserPref.getNama(verification));
    }
}
