/*
 * Gson fills this class from one comment entry, mapping the keys komentar, create_at and nama onto
 * fields. Callers read them through getters, and missing keys give null.
 */
package com.teldarex.masyarakat.entity.content.Pengaduan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PengaduanKomentarContent {

    @SerializedName("komentar")
    @Expose
    private String komentar;
    /**
     * The creation time is held as the raw string from the JSON, with no date parsing.
     */
    @SerializedName("create_at")
    @Expose
    private String createAt;
    @SerializedName("nama")
    @Expose
    private String nama;

    public String getKomentar() {
        return komentar;
    }

    public void setKomentar(String komentar) {
        this.komentar = komentar;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

}
