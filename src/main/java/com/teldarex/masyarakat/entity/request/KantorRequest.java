package com.teldarex.masyarakat.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldarex.masyarakat.entity.content.KantorContent;
import java.util.List;

public class KantorRequest {
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("kantor_content")
    @Expose
    private List<KantorContent> kantorContent;

    public boolean getSuccess() {
        return success;
    }

    public List<KantorContent> getKantorContent() {
        return kantorContent;
    }
}
