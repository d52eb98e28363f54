/*
 * Gson data holder for one JSON object with five String fields, from "nama_kegiatan" to
 * "nama_jenis_kegiatan". The getters and setters only read and write these fields, with no checks
 * or conversions, so absent keys give null.
 */
package com.teldarex.masyarakat.entity.content.DanaDesa;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentKegiatan {
    @Expose
    @SerializedName("nama_kegiatan")
    private String namaKegiatan;
    /**
     * Kept as a String even if the JSON holds a number. Gson gives a String field the text form of
     * a JSON number, so 1500000 becomes "1500000", and callers must parse it themselves.
     */
    @Expose
    @SerializedName("jumlah_anggaran")
    private String jumlahAnggaran;
    @Expose
    @SerializedName("nama_bidang")
    private String namaBidang;
    @Expose
    @SerializedName("nama_kategori_bidang")
    private String namaKategoriBidang;
    @Expose
    @SerializedName("nama_jenis_kegiatan")
    private String namaJenisKegiatan;

    public String getNamaKegiatan() {
        return namaKegiatan;
    }

    public void setNamaKegiatan(String namaKegiatan) {
        this.namaKegiatan = namaKegiatan;
    }

    public String getJumlahAnggaran() {
        return jumlahAnggaran;
    }

    public void setJumlahAnggaran(String jumlahAnggaran) {
        this.jumlahAnggaran = jumlahAnggaran;
    }

    public String getNamaBidang() {
        return namaBidang;
    }

    public void setNamaBidang(String namaBidang) {
        this.namaBidang = namaBidang;
    }

    public String getNamaJenisKegiatan() {
        return namaJenisKegiatan;
    }

    public void setNamaJenisKegiatan(String namaJenisKegiatan) {
        this.namaJenisKegiatan = namaJenisKegiatan;
    }

    public String getNamaKategoriBidang() {
        return namaKategoriBidang;
    }

    public void setNamaKategoriBidang(String namaKategoriBidang) {
        this.namaKategoriBidang = namaKategoriBidang;
    }
}
