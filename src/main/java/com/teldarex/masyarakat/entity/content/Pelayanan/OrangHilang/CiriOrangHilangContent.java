package com.teldarex.masyarakat.entity.content.Pelayanan.OrangHilang;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CiriOrangHilangContent {
    @SerializedName("nama")
    @Expose
    private String nama;

    public String getNama() {
        return nama;
    }
}
