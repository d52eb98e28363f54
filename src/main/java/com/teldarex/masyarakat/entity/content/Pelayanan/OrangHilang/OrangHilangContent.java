package com.teldarex.masyarakat.entity.content.Pelayanan.OrangHilang;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A wanted or missing person, as the list and the detail reply carry it.
 */
public class OrangHilangContent {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("nama")
    @Expose
    private String nama;
    @SerializedName("umur")
    @Expose
    private String umur;
    @SerializedName("alamat")
    @Expose
    private String alamat;
    @SerializedName("jenis_kelamin")
    @Expose
    private String jenisKelamin;
    @SerializedName("tinggi_badan")
    @Expose
    private String tinggiBadan;
    @SerializedName("keterangan")
    @Expose
    private String keterangan;
    @SerializedName("kontak")
    @Expose
    private String kontak;
    @SerializedName("ciri")
    @Expose
    private List<CiriOrangHilangContent> ciri;
    @SerializedName("foto")
    @Expose
    private List<FotoOrangHilangContent> foto;

    public String getId() {
        return id;
    }

    public String getNama() {
        return nama;
    }

    public String getUmur() {
        return umur;
    }

    public String getAlamat() {
        return alamat;
    }

    public String getJenisKelamin() {
        return jenisKelamin;
    }

    public String getTinggiBadan() {
        return tinggiBadan;
    }

    public String getKeterangan() {
        return keterangan;
    }

    public String getKontak() {
        return kontak;
    }

    public List<CiriOrangHilangContent> getCiri() {
        return ciri;
    }

    public List<FotoOrangHilangContent> getFoto() {
        return foto;
    }
}
