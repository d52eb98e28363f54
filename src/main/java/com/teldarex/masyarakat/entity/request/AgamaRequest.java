package com.teldarex.masyarakat.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldarex.masyarakat.entity.content.AgamaContent;

import java.util.List;

public class AgamaRequest {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("agama_content")
    @Expose
    private List<AgamaContent> agamaContent = null;

    public Boolean getSuccess() {
        return success;
    }

    public List<AgamaContent> getAgamaContent() {
        return agamaContent;
    }
}
