package com.teldarex.masyarakat.service.OneSignal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.onesignal.OneSignal;
import com.teldarex.masyarakat.entity.content.ChatContent;
import com.teldarex.masyarakat.utils.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** An opened push goes to the inbox; an office's chat message also to its chat and screen. */
@RunWith(RobolectricTestRunner.class)
public class MyOneSignalNotificationOpenedHandlerTest {

    @Test
    public void keepsNotificationAndChat() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        OneSignal.startInit(activity)
                .setNotificationOpenedHandler(new MyOneSignalNotificationOpenedHandler(activity, activity.getApplicationContext()))
                .init();
        final List<Intent> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("chatreceived-update"));

        OneSignal.openNotification("Informasi Dini", "Banjir di jalan A");
        OneSignal.openNotification("pesan masuk dari kantor polisi", "Kami segera datang-split-Polsek A-split-7");
        shadowOf(Looper.getMainLooper()).idle();

        DatabaseHelper db = new DatabaseHelper(activity);
        assertEquals(2, db.getAllNotif().size());
        assertEquals("Kami segera datang-split-Polsek A-split-7", db.getAllNotif().get(0).getMessage());
        List<ChatContent> chat = db.getAllData("7");
        assertEquals(1, chat.size());
        assertEquals("Kami segera datang", chat.get(0).getMessage());
        assertEquals("RECEIVED", chat.get(0).getMode());
        assertEquals(1, broadcasts.size());
        assertEquals("7", broadcasts.get(0).getStringExtra("kantor_polisi_id"));
        assertEquals("Kami segera datang", broadcasts.get(0).getStringExtra("message"));
    }
}
