/*
 * Gson data holder for one JSON object with seven String fields, keyed "nama", "alamat", "nohp",
 * "idkota", "namakota", "latkota" and "longkota". Getters and setters pass the values through
 * untouched.
 */
package com.teldarex.masyarakat.entity.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerificationLoginContent {
    @Expose
    @SerializedName("nama")
    private String nama;

    @Expose
    @SerializedName("alamat")
    private String alamat;

    /**
     * Stored as text, so leading zeros survive where a numeric type would drop them.
     */
    @Expose
    @SerializedName("nohp")
    private String nohp;

    @Expose
    @SerializedName("idkota")
    private String idkota;

    @Expose
    @SerializedName("namakota")
    private String namakota;

    /**
     * Kept as a String, so a JSON number such as -6.2 arrives as "-6.2". Math needs
     * Double.parseDouble, which throws NumberFormatException on non-numeric text.
     */
    @Expose
    @SerializedName("latkota")
    private String latkota;

    /**
     * Handled like latkota: text in, text out, with parsing left to callers.
     */
    @Expose
    @SerializedName("longkota")
    private String longkota;

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getAlamat() {
        return alamat;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }

    public String getNohp() {
        return nohp;
    }

    public void setNohp(String nohp) {
        this.nohp = nohp;
    }

    public String getIdkota() {
        return idkota;
    }

    public void setIdkota(String idkota) {
        this.idkota = idkota;
    }

    public String getNamakota() {
        return namakota;
    }

    public void setNamakota(String namakota) {
        this.namakota = namakota;
    }

    public String getLatkota() {
        return latkota;
    }

    public void setLatkota(String latkota) {
        this.latkota = latkota;
    }

    public String getLongkota() {
        return longkota;
    }

    public void setLongkota(String longkota) {
        this.longkota = longkota;
    }



}
