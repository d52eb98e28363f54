package com.teldarex.masyarakat.entity.content.Pelayanan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One floor plan of an office, as listed under "denah" by /api/syarat_detail.
 */
public class Denah {
    @SerializedName("foto_denah")
    @Expose
    private String fotoDenah;

    public String getFotoDenah() {
        return fotoDenah;
    }
}
