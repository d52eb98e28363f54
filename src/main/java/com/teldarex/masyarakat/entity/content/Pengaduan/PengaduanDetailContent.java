/*
 * Gson fills this class from one complaint detail record, mapping each JSON key onto a field
 * through its annotation. Date, photo and comment count arrive as text, and callers read them
 * through getters. Keys absent from the JSON leave their fields null.
 */
package com.teldarex.masyarakat.entity.content.Pengaduan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PengaduanDetailContent {

    @SerializedName("nama_kantor")
    @Expose
    private String namaKantor;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("tanggal")
    @Expose
    private String tanggal;
    @SerializedName("foto")
    @Expose
    private String foto;
    @SerializedName("pengaduan")
    @Expose
    private String pengaduan;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON value: a string gives String,
     * a number gives Double, true or false gives Boolean, an object gives a map, and an array
     * gives a list. Callers must check the type before casting, because a JSON 2 arrives as 2.0.
     */
    @SerializedName("status")
    @Expose
    private Object status;
    /**
     * Kept as a string, so it must be parsed before any arithmetic.
     */
    @SerializedName("jumlah_komentar")
    @Expose
    private String jumlahKomentar;

    public String getNamaKantor() {
        return namaKantor;
    }

    public void setNamaKantor(String namaKantor) {
        this.namaKantor = namaKantor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getPengaduan() {
        return pengaduan;
    }

    public void setPengaduan(String pengaduan) {
        this.pengaduan = pengaduan;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public String getJumlahKomentar() {
        return jumlahKomentar;
    }

    public void setJumlahKomentar(String jumlahKomentar) {
        this.jumlahKomentar = jumlahKomentar;
    }

}
