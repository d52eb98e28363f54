package com.teldarex.masyarakat.entity.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One Halo Polisi report; status "0" means not processed yet.
 */
public class Polisi {
    @SerializedName("nama")
    @Expose
    private String nama;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("lokasi")
    @Expose
    private String lokasi;
    @SerializedName("hp")
    @Expose
    private String hp;
    @SerializedName("foto")
    @Expose
    private String foto;
    @SerializedName("tanggal")
    @Expose
    private String tanggal;
    @SerializedName("caption")
    @Expose
    private String caption;

    public String getNama() {
        return nama;
    }

    public String getStatus() {
        return status;
    }

    public String getLokasi() {
        return lokasi;
    }

    public String getHp() {
        return hp;
    }

    public String getFoto() {
        return foto;
    }

    public String getTanggal() {
        return tanggal;
    }

    public String getCaption() {
        return caption;
    }
}
