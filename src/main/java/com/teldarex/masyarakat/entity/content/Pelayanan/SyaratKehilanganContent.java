package com.teldarex.masyarakat.entity.content.Pelayanan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyaratKehilanganContent {
    @SerializedName("nama")
    @Expose
    private String nama;

    public String getNama() {
        return nama;
    }
}
