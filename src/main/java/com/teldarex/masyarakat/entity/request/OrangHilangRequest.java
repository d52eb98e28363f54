package com.teldarex.masyarakat.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldarex.masyarakat.entity.content.Pelayanan.OrangHilang.OrangHilangContent;
import java.util.List;

public class OrangHilangRequest {
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("content")
    @Expose
    private List<OrangHilangContent> content;

    public boolean getSuccess() {
        return success;
    }

    public List<OrangHilangContent> getContent() {
        return content;
    }
}
