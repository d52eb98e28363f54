package com.teldarex.masyarakat.entity.request.Pengaduan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldarex.masyarakat.entity.content.Pengaduan.PengaduanListContent;

import java.util.List;

public class PengaduanListRequest {
    @SerializedName("response")
    @Expose
    private Boolean response;
    @SerializedName("content")
    @Expose
    private List<PengaduanListContent> content = null;

    public Boolean getResponse() {
        return response;
    }

    public List<PengaduanListContent> getContent() {
        return content;
    }
}
