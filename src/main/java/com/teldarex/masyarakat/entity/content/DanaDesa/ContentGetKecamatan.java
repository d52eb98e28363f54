package com.teldarex.masyarakat.entity.content.DanaDesa;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentGetKecamatan {
    @Expose
    @SerializedName("id_kec")
    private String idKec;
    @Expose
    @SerializedName("nama_kec")
    private String namaKec;

    public String getIdKec() {
        return idKec;
    }

    public String getNamaKec() {
        return namaKec;
    }
}
