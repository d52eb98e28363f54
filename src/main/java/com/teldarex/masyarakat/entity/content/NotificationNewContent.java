package com.teldarex.masyarakat.entity.content;

/**
 * One push notification kept in the local inbox (DatabaseHelper): its row id, the title and text
 * it came with, and when it arrived ("yyyy-MM-dd HH:mm:ss").
 */
public class NotificationNewContent {
    String id;
    String title;
    String message;
    String create_at;

    public NotificationNewContent(String id, String title, String message, String create_at) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.create_at = create_at;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCreate_at() {
        return create_at;
    }
}
