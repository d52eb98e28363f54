package com.teldarex.masyarakat.entity.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The weather area nearest to the posted position: id_id is its name.
 */
public class JarakTerdekatCuacaContent {
    @SerializedName("id_id")
    @Expose
    private String idId;
    @SerializedName("domain")
    @Expose
    private String domain;

    public String getIdID() {
        return idId;
    }

    public String getDomain() {
        return domain;
    }
}
