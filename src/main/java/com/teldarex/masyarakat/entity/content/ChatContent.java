/*
 * Holds one chat message. Gson fills it from JSON keys such as "message" and "create_at", and two
 * more fields are kept only in the app: mode, which isMe compares with "DELIVERED", and a decoded
 * Bitmap image. Instances come from Gson through the empty constructor or from the five- and
 * seven-argument constructors. Only the seven-argument one sets id and mode, so after any other
 * constructor setMode must be called before isMe.
 */
package com.teldarex.masyarakat.entity.content;

import android.graphics.Bitmap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatContent {
    @Expose
    @SerializedName("id")
    String id;

    @Expose
    @SerializedName("type")
    String type;

    @Expose
    @SerializedName("message")
    String message;

    @Expose
    @SerializedName("user_no_ktp")
    String user_no_ktp;

    @Expose
    @SerializedName("kantor_polisi_id")
    String kantor_polisi_id;

    @Expose
    @SerializedName("create_at")
    String create_at;

    String mode;
    /**
     * Public and unannotated, so callers may assign it directly. A Bitmap is not a JSON value and
     * is held only in memory.
     */
    public Bitmap image;

    /**
     * Lets Gson create an instance before it fills fields by reflection. Until then id, mode and
     * image are null.
     */
    public ChatContent() {
    }

    /**
     * Leaves id, mode and image null, so isMe throws NullPointerException until setMode is called.
     */
    public ChatContent(String type, String message, String user_no_ktp, String kantor_polisi_id, String create_at) {
        this.type = type;
        this.message = message;
        this.user_no_ktp = user_no_ktp;
        this.kantor_polisi_id = kantor_polisi_id;
        this.create_at = create_at;
    }

    public ChatContent(String id, String type, String message, String user_no_ktp, String kantor_polisi_id, String create_at, String mode) {
        this.id = id;
        this.type = type;
        this.message = message;
        this.user_no_ktp = user_no_ktp;
        this.kantor_polisi_id = kantor_polisi_id;
        this.create_at = create_at;
        this.mode = mode;
    }

    /**
     * Exact, case-sensitive match: "DELIVERED" gives true, "delivered" or any other value gives
     * false, and a null mode throws NullPointerException.
     */
    public boolean isMe() {
        return mode.equals("DELIVERED");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUser_no_ktp() {
        return user_no_ktp;
    }

    public void setUser_no_ktp(String user_no_ktp) {
        this.user_no_ktp = user_no_ktp;
    }

    public String getKantorPolisiID() {
        return kantor_polisi_id;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setKantorPolisiID(String kantor_polisi_id) {
        this.kantor_polisi_id = kantor_polisi_id;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
