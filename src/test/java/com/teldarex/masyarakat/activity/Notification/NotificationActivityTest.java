package com.teldarex.masyarakat.activity.Notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.onesignal.OneSignal;
import com.teldarex.masyarakat.R;
import com.teldarex.masyarakat.activity.MainNavigationActivity;
import com.teldarex.masyarakat.activity.Pengaduan.PengaduanDetailActivity;
import com.teldarex.masyarakat.service.OneSignal.MyOneSignalNotificationOpenedHandler;
import com.teldarex.masyarakat.utils.database.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.ServiceScreenTestBase;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest extends ServiceScreenTestBase {

    /** Delivers pushes the way the service does once the app has handed over its handler; opens the inbox. */
    private NotificationActivity inbox(String... titlesAndTexts) {
        NotificationActivity inbox = start(NotificationActivity.class, new Intent());
        OneSignal.startInit(inbox).setNotificationOpenedHandler(new MyOneSignalNotificationOpenedHandler(inbox, inbox.getApplicationContext())).init();
        for (int i = 0; i < titlesAndTexts.length; i += 2) OneSignal.openNotification(titlesAndTexts[i], titlesAndTexts[i + 1]);
        return start(NotificationActivity.class, new Intent());
    }

    /** The home's menu opens the inbox; pushed notifications are listed; Detail opens the complaint a comment is about and takes the row out. */
    @Test
    public void inboxOpensWhatANotificationIsAbout() throws Exception {
        inbox("Informasi Dini", "Banjir di Kemang",
                "pesan masuk dari komentar pengaduan", "Petugas-split-9-split-Sudah kami tindak lanjuti");
        registered();
        MainNavigationActivity home = start(MainNavigationActivity.class, new Intent());
        shadowOf(home.getApplication()).clearNextStartedActivities(); // the screens the pushes opened
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_notification, 0);
        Intent opened = next(home);
        assertEquals(NotificationActivity.class.getName(), opened.getComponent().getClassName());
        NotificationActivity inbox = start(NotificationActivity.class, opened);
        ListView list = inbox.findViewById(R.id.list_notification);
        assertEquals(Arrays.asList("pesan dari komentar pengaduan", "Informasi Dini"), rows(list, R.id.txtNotificationTitle));

        list.getAdapter().getView(0, null, list).findViewById(R.id.btnNotifDetail).performClick();
        Intent open = next(inbox);
        assertEquals(PengaduanDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("9", open.getStringExtra("id"));
        assertEquals(Arrays.asList("Informasi Dini"), rows(list, R.id.txtNotificationTitle));
        assertEquals(1, new DatabaseHelper(inbox).getAllNotif().size());
    }

    /** The delete menu empties the inbox. */
    @Test
    public void clearAll() {
        NotificationActivity inbox = inbox("Informasi Dini", "Banjir di Kemang", "Informasi Dini", "Jalan ditutup");
        shadowOf(inbox).clickMenuItem(R.id.menu_delete);
        assertEquals(0, ((ListView) inbox.findViewById(R.id.list_notification)).getAdapter().getCount());
        assertEquals(0, new DatabaseHelper(inbox).getAllNotif().size());
    }

    /** The reports the server keeps for the user are fetched (nothing shows them). */
    @Test
    public void serverReportList() throws Exception {
        registered();
        report();
        NotificationActivity inbox = start(NotificationActivity.class, new Intent());
        inbox.requestAllLaporanNew();
        assertEquals("LP00005", inbox.notificationContents.get(0).getCode());
    }
}
