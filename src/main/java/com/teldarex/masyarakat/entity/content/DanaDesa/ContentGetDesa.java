/*
 * Gson data holder that maps the JSON keys "id_deskel" and "nama_deskel" to two String fields with
 * getters and setters. Its id key is "id_deskel", not the "id_desa" used by ContentDesaTerdekat,
 * so idDeskel stays null when given JSON keyed by "id_desa".
 */
package com.teldarex.masyarakat.entity.content.DanaDesa;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentGetDesa {
    @Expose
    @SerializedName("id_deskel")
    private String idDeskel;
    @Expose
    @SerializedName("nama_deskel")
    private String namaDeskel;

    public String getIdDeskel() {
        return idDeskel;
    }

    public void setIdDeskel(String idDeskel) {
        this.idDeskel = idDeskel;
    }

    public String getNamaDeskel() {
        return namaDeskel;
    }

    public void setNamaDeskel(String namaDeskel) {
        this.namaDeskel = namaDeskel;
    }
}
