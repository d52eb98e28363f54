package com.teldarex.masyarakat.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldarex.masyarakat.entity.content.Pelayanan.Denah;
import com.teldarex.masyarakat.entity.content.Pelayanan.SyaratKehilanganContent;

import java.util.List;

public class SyaratKehilanganRequest {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("content")
    @Expose
    private List<SyaratKehilanganContent> content = null;
    @SerializedName("denah")
    @Expose
    private List<Denah> denah = null;

    public Boolean getSuccess() {
        return success;
    }

    public List<SyaratKehilanganContent> getContent() {
        return content;
    }

    public List<Denah> getDenah() {
        return denah;
    }
}
