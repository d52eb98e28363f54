/*
 * Gson data holder for one JSON object with seven String fields, keyed "id_kegiatan_desa" through
 * "progress". It shares the "id_desa" key with ContentDesaTerdekat and ContentListUsulan. Each
 * getter returns its field unchanged and each setter overwrites it.
 */
package com.teldarex.masyarakat.entity.content.DanaDesa;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentListKegiatanDesa {

    @Expose
    @SerializedName("id_kegiatan_desa")
    private String idKegiatanDesa;

    @Expose
    @SerializedName("id_desa")
    private String idDesa;

    @Expose
    @SerializedName("nama_kegiatan")
    private String namaKegiatan;

    /**
     * "anggaran_dana" is a different JSON key from "jumlah_anggaran" in ContentKegiatan, so one
     * JSON object does not fill both classes alike.
     */
    @Expose
    @SerializedName("anggaran_dana")
    private String anggaranDana;

    @Expose
    @SerializedName("alamat_desa")
    private String alamatDesa;

    /**
     * Holds the text of "foto_progress" as received; ContentSlider reads the same key.
     */
    @Expose
    @SerializedName("foto_progress")
    private String fotoProgress;

    /**
     * Text, not a number: a JSON value such as 75 arrives as "75" and must be parsed by the
     * caller.
     */
    @Expose
    @SerializedName("progress")
    private String progress;

    public String getIdKegiatanDesa() {
        return idKegiatanDesa;
    }

    public void setIdKegiatanDesa(String idKegiatanDesa) {
        this.idKegiatanDesa = idKegiatanDesa;
    }

    public String getIdDesa() {
        return idDesa;
    }

    public void setIdDesa(String idDesa) {
        this.idDesa = idDesa;
    }

    public String getNamaKegiatan() {
        return namaKegiatan;
    }

    public void setNamaKegiatan(String namaKegiatan) {
        this.namaKegiatan = namaKegiatan;
    }

    public String getAnggaranDana() {
        return anggaranDana;
    }

    public void setAnggaranDana(String anggaranDana) {
        this.anggaranDana = anggaranDana;
    }

    public String getAlamatDesa() {
        return alamatDesa;
    }

    public void setAlamatDesa(String alamatDesa) {
        this.alamatDesa = alamatDesa;
    }

    public String getFotoProgress() {
        return fotoProgress;
    }

    public void setFotoProgress(String fotoProgress) {
        this.fotoProgress = fotoProgress;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }
}
