/*
 * Gson data holder for one JSON object with six String fields, keyed "id", "create_at", "subject",
 * "code", "kantor_id" and "syarat_kehilangan_id". The class declares a four-argument constructor
 * and no no-argument one. Gson therefore allocates instances without running any constructor and
 * fills the fields by reflection.
 */
package com.teldarex.masyarakat.entity.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationContent {
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("create_at")
    private String createAt;

    @Expose
    @SerializedName("subject")
    private String subject;

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("kantor_id")
    private String kantor_id;

    @Expose
    @SerializedName("syarat_kehilangan_id")
    private String syarat_kehilangan_id;

    public NotificationContent(String id, String createAt, String subject, String code) {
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

    /**
     * Returns the same field as getSyarat_kehilangan_id, so the two getters always agree.
     */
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

    /**
     * Null when the JSON has no "kantor_id" key.
     */
    public String getKantor_id() {
        return kantor_id;
    }

    public void setKantor_id(String kantor_id) {
        this.kantor_id = kantor_id;
    }
}
