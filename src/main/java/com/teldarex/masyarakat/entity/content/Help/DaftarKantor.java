package com.teldarex.masyarakat.entity.content.Help;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A police office near the user: its name, the number to dial and its distance in km as text.
 */
public class DaftarKantor {
    @SerializedName("nama")
    @Expose
    private String nama;
    @SerializedName("no_telp")
    @Expose
    private String noTelp;
    @SerializedName("distance")
    @Expose
    private String distance;

    public String getNama() {
        return nama;
    }

    public String getNoTelp() {
        return noTelp;
    }

    public String getDistance() {
        return distance;
    }
}
