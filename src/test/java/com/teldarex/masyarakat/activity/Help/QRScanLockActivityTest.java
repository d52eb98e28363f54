package com.teldarex.masyarakat.activity.Help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.Run;
import com.teldarex.masyarakat.ScreenTest;
import com.teldarex.masyarakat.activity.MainNavigationActivity;
import com.teldarex.masyarakat.utils.LockingPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QRScanLockActivityTest extends ScreenTest {

    /** The officer's QR "<code>_<nrp>" unlocks the app; a wrong one says so. */
    @Test
    public void unlockByOfficerQr() throws Exception {
        LockActivitySemeruNew lock = Run.helpFrom(-6.2400, 106.8000);
        String code = ((TextView) lock.findViewById(R.id.textKodeBantuan)).getText().toString().replace("KODE BANTUAN: ", "");
        lock.findViewById(R.id.btn_qr).performClick();
        QRScanLockActivity scanner = Run.next(lock, QRScanLockActivity.class);

        scanner.handleResult(new Result(code + "_99999999", null, null, BarcodeFormat.QR_CODE));
        waitFor(() -> "Password salah. Tunggu polisi datang.".equals(Run.snackbar(scanner)));
        scanner.handleResult(new Result(code + "_85010001", null, null, BarcodeFormat.QR_CODE));
        Run.dialog("Hasil Scan QR Code").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Run.next(scanner, MainNavigationActivity.class);
        assertFalse(LockingPref.getLock(scanner));
        assertEquals(true, scanner.isFinishing());
    }
}
