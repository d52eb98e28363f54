/*
 * Gson data holder that maps the JSON keys "id_kabkot" and "nama_kabkot" to String fields. A key
 * absent from the JSON leaves its field null.
 */
package com.teldarex.masyarakat.entity.content.DanaDesa;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentGetKabKot {
    @Expose
    @SerializedName("id_kabkot")
    private String idKabkot;
    @Expose
    @SerializedName("nama_kabkot")
    private String namaKabkot;

    /**
     * Returns the id as text, with no conversion to a number.
     */
    public String getIdKabkot() {
        return idKabkot;
    }

    public void setIdKabkot(String idKabkot) {
        this.idKabkot = idKabkot;
    }

    public String getNamaKabkot() {
        return namaKabkot;
    }

    public void setNamaKabkot(String namaKabkot) {
        this.namaKabkot = namaKabkot;
    }
}
