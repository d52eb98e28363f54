package com.teldarex.masyarakat.activity.Kantor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.onesignal.OneSignal;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.service.OneSignal.MyOneSignalNotificationOpenedHandler;
import com.teldarex.masyarakat.utils.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import server.ServiceScreenTestBase;

@RunWith(RobolectricTestRunner.class)
public class KantorDetailChatActivityTest extends ServiceScreenTestBase {

    /** A text and a camera photo reach the office and stay in the chat; the office's answer comes by push. */
    @Test
    public void chatWithOffice() throws Exception {
        registered();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent().putExtra("kantor_polisi_id", "1").putExtra("kantor_polisi_nama", "Polres Metro Jakarta Selatan");
        KantorDetailChatActivity chat = start(KantorDetailChatActivity.class, intent);
        ((EditText) chat.findViewById(R.id.editTextChat)).setText("Ada kecelakaan di Jl. Wijaya");
        chat.findViewById(R.id.btnSend).performClick();
        idle();

        chat.findViewById(R.id.btnCamera).performClick();
        yes();
        takePhoto(chat);
        idle();
        assertEquals(Arrays.asList("text", "image"), sent("chat", "type"));

        OneSignal.startInit(chat).setNotificationOpenedHandler(new MyOneSignalNotificationOpenedHandler(chat, chat.getApplicationContext())).init();
        OneSignal.openNotification("pesan masuk dari kantor polisi", "Petugas segera datang-split-Polres Metro Jakarta Selatan-split-1");
        idle();
        assertEquals("1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("kantor_polisi_id"));
        ListView list = chat.findViewById(R.id.listViewChat);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(Arrays.asList("Ada kecelakaan di Jl. Wijaya", "Petugas segera datang"),
                Arrays.asList(rows(list, R.id.txtLaporanMessage).get(0), rows(list, R.id.txtLaporanMessage).get(2)));
        assertEquals(3, new DatabaseHelper(chat).getAllData("1").size());
    }
}
