/*
 * Gson data holder with two String fields, mapped from the JSON keys "foto_ktp" and
 * "nrp_referral", each with a getter and setter.
 */
package com.teldarex.masyarakat.entity.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileContent {

    @Expose
    @SerializedName("foto_ktp")
    private String fotoKtp;


    public String getFotoKtp() {
        return fotoKtp;
    }

    public void setFotoKtp(String fotoKtp) {
        this.fotoKtp = fotoKtp;
    }


    @Expose
    @SerializedName("nrp_referral")
    private String nrp_referral;

    public String getNrp_referral() {
        return nrp_referral;
    }

    public void setNrp_referral(String nrp_referral) {
        this.nrp_referral = nrp_referral;
    }
}
