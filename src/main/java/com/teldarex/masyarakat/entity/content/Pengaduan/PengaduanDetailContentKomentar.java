/*
 * Gson fills this class from one comment record, mapping the keys komentar, create_at and nama
 * onto fields. The timestamp stays unparsed text, and any key missing from the JSON leaves its
 * field null.
 */
package com.teldarex.masyarakat.entity.content.Pengaduan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PengaduanDetailContentKomentar {

    @SerializedName("komentar")
    @Expose
    private String komentar;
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
