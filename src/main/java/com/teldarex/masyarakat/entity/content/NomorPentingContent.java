package com.teldarex.masyarakat.entity.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NomorPentingContent {
    @SerializedName("nama")
    @Expose
    private String nama;
    @SerializedName("no_telp")
    @Expose
    private String noTelp;

    public String getNama() {
        return nama;
    }

    public String getNoTelp() {
        return noTelp;
    }
}
