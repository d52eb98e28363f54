/*
 * Gson fills this class from one row of a complaint list, mapping six JSON keys onto string
 * fields. Callers then read the fields through getters. A key missing from the row leaves its
 * field null.
 */
package com.teldarex.masyarakat.entity.content.Pengaduan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PengaduanListContent {

    @SerializedName("nama_kantor")
    @Expose
    private String namaKantor;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The date stays as the server's text, so ordering by this field compares strings, not dates.
     */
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
     * The count is a string, so Integer.parseInt or similar is needed before comparing it as a
     * number.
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

    public String getJumlahKomentar() {
        return jumlahKomentar;
    }

    public void setJumlahKomentar(String jumlahKomentar) {
        this.jumlahKomentar = jumlahKomentar;
    }

}
