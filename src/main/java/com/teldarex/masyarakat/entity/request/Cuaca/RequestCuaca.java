package com.teldarex.masyarakat.entity.request.Cuaca;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class RequestCuaca {
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("content")
    @Expose
    private List<Content> content;

    public boolean getSuccess() {
        return success;
    }

    public List<Content> getContent() {
        return content;
    }
}
