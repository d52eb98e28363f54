/*
 * Gson data holder for one JSON object with keys "id_desa", "nama_deskel" and "jarak". Each value
 * is kept as a String with a plain getter and setter.
 */
package com.teldarex.masyarakat.entity.content.DanaDesa;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentDesaTerdekat {
    @Expose
    @SerializedName("id_desa")
    private String idDesa;
    @Expose
    @SerializedName("nama_deskel")
    private String namaDeskel;
    @Expose
    @SerializedName("jarak")
    private String jarak;

    public String getIdDesa() {
        return idDesa;
    }

    public void setIdDesa(String idDesa) {
        this.idDesa = idDesa;
    }

    public String getNamaDeskel() {
        return namaDeskel;
    }

    public void setNamaDeskel(String namaDeskel) {
        this.namaDeskel = namaDeskel;
    }

    /**
     * "jarak" is stored as text, so any numeric use requires the caller to parse it first.
     */
    public String getJarak() {
        return jarak;
    }

    public void setJarak(String jarak) {
        this.jarak = jarak;
    }
}
