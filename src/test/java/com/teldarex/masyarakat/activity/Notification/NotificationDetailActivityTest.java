package com.teldarex.masyarakat.activity.Notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.QrcodeZoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ServiceScreenTestBase;

@RunWith(RobolectricTestRunner.class)
public class NotificationDetailActivityTest extends ServiceScreenTestBase {

    private NotificationDetailActivity receipt() throws Exception {
        registered();
        Intent intent = new Intent().putExtra("mode", "Surat Keterangan Kehilangan").putExtra("code", "LP00005")
                .putExtra("id", report()).putExtra("syarat", "1").putExtra("kantor_id", "1");
        return start(NotificationDetailActivity.class, intent);
    }

    /** The receipt shows its code, the office's requirements for the lost item, and its QR code to zoom. */
    @Test
    public void reportReceipt() throws Exception {
        NotificationDetailActivity detail = receipt();
        assertEquals("LP00005", ((TextView) detail.findViewById(R.id.txtNotifDetailCode)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.txtSyarat)).getText().toString().startsWith("1. Fotokopi KTP pemilik \n\n2. "));
        detail.findViewById(R.id.imgNotifDetailQRCode).performClick();
        QrcodeZoomActivity zoom = start(QrcodeZoomActivity.class, next(detail));
        assertTrue(((ImageView) zoom.findViewById(R.id.iv_photo)).getDrawable() != null);
    }

    /** Cancelling the report deletes it on the server and goes back to the inbox. */
    @Test
    public void cancelReport() throws Exception {
        NotificationDetailActivity detail = receipt();
        detail.findViewById(R.id.btnNotifDetailCancel).performClick();
        yes();
        assertEquals(NotificationActivity.class.getName(), next(detail).getComponent().getClassName());
        assertEquals(0, sent("laporan", "id").size());
    }
}
