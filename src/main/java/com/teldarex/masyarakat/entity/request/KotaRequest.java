package com.teldarex.masyarakat.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldarex.masyarakat.entity.content.KotaContent;

import java.util.List;

/**
 * Reply of the city list.
 */
public class KotaRequest {
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("kota_content")
    @Expose
    private List<KotaContent> kotaContent;

    public boolean getSuccess() {
        return success;
    }

    public List<KotaContent> getKotaContent() {
        return kotaContent;
    }
}
