package com.teldarex.masyarakat.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldarex.masyarakat.entity.content.JenisKehilanganContent;

import java.util.List;

public class JenisKehilanganRequest {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("content")
    @Expose
    private List<JenisKehilanganContent> content = null;

    public Boolean getSuccess() {
        return success;
    }

    public List<JenisKehilanganContent> getContent() {
        return content;
    }
}
