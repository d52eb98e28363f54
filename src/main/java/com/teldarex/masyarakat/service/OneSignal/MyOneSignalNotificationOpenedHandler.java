package com.teldarex.masyarakat.service.OneSignal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.teldarex.masyarakat.activity.Kantor.KantorDetailChatActivity;
import com.teldarex.masyarakat.activity.Notification.NotificationActivity;
import com.teldarex.masyarakat.entity.content.ChatContent;
import com.teldarex.masyarakat.entity.content.NotificationNewContent;
import com.teldarex.masyarakat.utils.UserPref;
import com.teldarex.masyarakat.utils.database.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Handles a push notification that the user opened. Each one goes into the inbox that
 * NotificationActivity lists. A chat message from an office (title containing "pesan masuk dari
 * kantor polisi", text "<message>-split-<office name>-split-<office id>") is also stored in that
 * office's chat history and broadcast locally as "chatreceived-update" to an open chat screen.
 * Then it opens the chat with that office, or for any other notification the inbox.
 */
public class MyOneSignalNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    Activity activity;
    Context context;

    public MyOneSignalNotificationOpenedHandler(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        String title = result.notification.payload.title;
        String message = result.notification.payload.body;
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        databaseHelper.insertNotif(new NotificationNewContent("0", title, message, now));
        Intent open = new Intent(context, NotificationActivity.class);

        if (String.valueOf(title).contains("pesan masuk dari kantor polisi")) {
            String[] separated = message.split("-split-");
            ChatContent chat = new ChatContent("text", separated[0], UserPref.getNoKtp(context), separated[2], now);
            chat.setMode("RECEIVED");
            databaseHelper.sendChat(chat);

            Intent intent = new Intent("chatreceived-update");
            intent.putExtra("kantor_polisi_id", separated[2]);
            intent.putExtra("message", separated[0]);
            intent.putExtra("type", "text");
            intent.putExtra("create_at", now);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            open = new Intent(context, KantorDetailChatActivity.class)
                    .putExtra("kantor_polisi_id", separated[2]).putExtra("kantor_polisi_nama", separated[1]);
        }
        databaseHelper.close();
        context.startActivity(open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
