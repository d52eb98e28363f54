package com.teldarex.masyarakat.entity.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JenisLaporanContent {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("nama")
    @Expose
    private String nama;
    @SerializedName("hint")
    @Expose
    private String hint;

    public String getId() {
        return id;
    }

    public String getNama() {
        return nama;
    }

    public String getHint() {
        return hint;
    }
}
