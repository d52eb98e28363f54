package com.teldarex.masyarakat.entity.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AgamaContent {
    @SerializedName("nama")
    @Expose
    private String nama;

    public String getNama() {
        return nama;
    }
}
