package com.teldarex.masyarakat.utils.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teldarex.masyarakat.entity.content.ChatContent;
import com.teldarex.masyarakat.entity.content.NotificationNewContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The inbox lists newest first and deletes by row id; the chat is kept per office. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void keepsListsAndDeletes() throws Exception {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.createDataBase();
        assertTrue(db.checkDataBase());

        db.insertNotif(new NotificationNewContent("0", "Info dini", "banjir", "2020-01-01 10:00:00"));
        db.insertNotif(new NotificationNewContent("0", "Info dini", "macet", "2020-01-02 10:00:00"));
        List<NotificationNewContent> inbox = db.getAllNotif();
        assertEquals("macet", inbox.get(0).getMessage());
        db.deleteDataNotif(inbox.get(0).getId());
        assertEquals("banjir", db.getAllNotif().get(0).getMessage());
        assertEquals(1, db.getAllNotif().size());
        db.deleteAllDataNotif();
        assertEquals(0, db.getAllNotif().size());

        db.sendChat(new ChatContent(null, "text", "halo", "123", "7", "2020-01-01 10:00:00", "DELIVERED"));
        db.sendChat(new ChatContent(null, "text", "lain", "123", "8", "2020-01-01 10:01:00", "DELIVERED"));
        db.sendChat(new ChatContent(null, "text", "siap", "123", "7", "2020-01-01 10:02:00", "RECEIVED"));
        List<ChatContent> chat = db.getAllData("7");
        assertEquals(2, chat.size());
        assertEquals("siap", chat.get(1).getMessage());
        assertFalse(chat.get(1).isMe());
        assertEquals(3, db.countAllData());
    }
}
