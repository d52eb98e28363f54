/*
 * Gson data holder with two String fields mapped from the JSON keys "syarat" and "id". Missing
 * keys leave them null.
 */
package com.teldarex.masyarakat.entity.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JenisKehilanganContent {
    @Expose
    @SerializedName("syarat")
    private String syarat;
    @Expose
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSyarat() {
        return syarat;
    }

    public void setSyarat(String syarat) {
        this.syarat = syarat;
    }
}
