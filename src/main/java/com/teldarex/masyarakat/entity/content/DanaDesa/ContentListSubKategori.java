/*
 * Gson data holder with three String fields for a JSON object keyed "id_sub_kategori_bidang",
 * "nama_sub_kategori_bidang" and "fk_id_kategori_bidang", each with a getter and setter.
 */
package com.teldarex.masyarakat.entity.content.DanaDesa;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentListSubKategori {

    @Expose
    @SerializedName("id_sub_kategori_bidang")
    private String idSubKategoriBidang;

    @Expose
    @SerializedName("nama_sub_kategori_bidang")
    private String namaSubKategoriBidang;

    @Expose
    @SerializedName("fk_id_kategori_bidang")
    private String fkIdKategoriBidang;

    /**
     * The id is compared as text, so "07" and "7" are different values here.
     */
    public String getIdSubKategoriBidang() {
        return idSubKategoriBidang;
    }

    public void setIdSubKategoriBidang(String idSubKategoriBidang) {
        this.idSubKategoriBidang = idSubKategoriBidang;
    }

    public String getNamaSubKategoriBidang() {
        return namaSubKategoriBidang;
    }

    public void setNamaSubKategoriBidang(String namaSubKategoriBidang) {
        this.namaSubKategoriBidang = namaSubKategoriBidang;
    }

    /**
     * Kept as the JSON string; this class does nothing with it beyond get and set.
     */
    public String getFkIdKategoriBidang() {
        return fkIdKategoriBidang;
    }

    public void setFkIdKategoriBidang(String fkIdKategoriBidang) {
        this.fkIdKategoriBidang = fkIdKategoriBidang;
    }
}
