package com.teldarex.masyarakat.utils.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.teldarex.masyarakat.entity.content.ChatContent;
import com.teldarex.masyarakat.entity.content.ChatInsertContent;
import com.teldarex.masyarakat.entity.content.NotificationNewContent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's local SQLite database: the chat history with each office (mode "DELIVERED" for the
 * user's messages, "RECEIVED" for the office's) and the inbox of push notifications.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "masyarakat.db";
    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE chat (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, message TEXT,"
                + " user_no_ktp TEXT, kantor_polisi_id TEXT, create_at TEXT, mode TEXT)");
        db.execSQL("CREATE TABLE notification (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                + " message TEXT, create_at TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean checkDataBase() {
        return context.getDatabasePath(DB_NAME).exists();
    }

    public void createDataBase() throws IOException {
        getWritableDatabase();
    }

    /**
     * Stores one chat row as it is given, whichever way it went.
     */
    public void sendChat(ChatContent chat) {
        ContentValues values = new ContentValues();
        values.put("type", chat.getType());
        values.put("message", chat.getMessage());
        values.put("user_no_ktp", chat.getUser_no_ktp());
        values.put("kantor_polisi_id", chat.getKantorPolisiID());
        values.put("create_at", chat.getCreate_at());
        values.put("mode", chat.getMode());
        getWritableDatabase().insert("chat", null, values);
    }

    /**
     * Stores chat rows that the server sent as the office's messages.
     */
    public void receiveApiChat(List<ChatInsertContent> chats) {
        for (ChatInsertContent chat : chats) {
            chat.setMode("RECEIVED");
            sendChat(chat);
        }
    }

    /**
     * The chat with one office, oldest first.
     */
    public List<ChatContent> getAllData(String kantorPolisiId) {
        List<ChatContent> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery("SELECT id, type, message, user_no_ktp, kantor_polisi_id,"
                + " create_at, mode FROM chat WHERE kantor_polisi_id = ? ORDER BY id", new String[]{kantorPolisiId});
        while (c.moveToNext()) {
            list.add(new ChatContent(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                    c.getString(4), c.getString(5), c.getString(6)));
        }
        c.close();
        return list;
    }

    /**
     * The number of chat rows with all offices.
     */
    public int countAllData() {
        Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM chat", null);
        c.moveToFirst();
        int count = c.getInt(0);
        c.close();
        return count;
    }

    /**
     * Stores a notification under a new id; the id it carries is not used.
     */
    public void insertNotif(NotificationNewContent notif) {
        ContentValues values = new ContentValues();
        values.put("title", notif.getTitle());
        values.put("message", notif.getMessage());
        values.put("create_at", notif.getCreate_at());
        getWritableDatabase().insert("notification", null, values);
    }

    /**
     * The inbox, newest first.
     */
    public List<NotificationNewContent> getAllNotif() {
        List<NotificationNewContent> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery("SELECT id, title, message, create_at FROM notification ORDER BY id DESC", null);
        while (c.moveToNext()) {
            list.add(new NotificationNewContent(c.getString(0), c.getString(1), c.getString(2), c.getString(3)));
        }
        c.close();
        return list;
    }

    public void deleteDataNotif(String id) {
        getWritableDatabase().delete("notification", "id = ?", new String[]{id});
    }

    public void deleteAllDataNotif() {
        getWritableDatabase().delete("notification", null, null);
    }
}
