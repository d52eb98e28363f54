/*
 * Gson maps a notification payload onto this class, pairing each JSON key with a field through its
 * annotation. Callers then read the values through getters. A key missing from the JSON leaves its
 * field null.
 */
package com.teldarex.masyarakat.entity.content.Pengaduan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationNewContent {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("create_at")
    @Expose
    private String createAt;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("code")
    @Expose
    private String code;
    /**
     * The field name keeps the JSON's underscore form, and both getSyaratKehilangan and
     * getSyarat_kehilangan_id return this same value.
     */
    @SerializedName("syarat_kehilangan_id")
    @Expose
    private String syarat_kehilangan_id;
    @SerializedName("kantor_id")
    @Expose
    private String kantor_id;

    /**
     * The fields keep their defaults here and are set by Gson or by the setters.
     */
    public NotificationNewContent(String code, String createAt, String id, String subject) {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCode() {
        return code;
    }

    public String getSyaratKehilangan() {
        return syarat_kehilangan_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSyarat_kehilangan_id() {
        return syarat_kehilangan_id;
    }

    public void setSyarat_kehilangan_id(String syarat_kehilangan_id) {
        this.syarat_kehilangan_id = syarat_kehilangan_id;
    }

    public String getKantor_id() {
        return kantor_id;
    }

    public void setKantor_id(String kantor_id) {
        this.kantor_id = kantor_id;
    }
}
