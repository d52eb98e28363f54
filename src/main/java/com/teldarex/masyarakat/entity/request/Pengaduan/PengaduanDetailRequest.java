package com.teldarex.masyarakat.entity.request.Pengaduan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldarex.masyarakat.entity.content.Pengaduan.PengaduanDetailContent;
import com.teldarex.masyarakat.entity.content.Pengaduan.PengaduanDetailContentKomentar;

import java.util.List;

public class PengaduanDetailRequest {
    @SerializedName("response")
    @Expose
    private Boolean response;
    @SerializedName("content")
    @Expose
    private List<PengaduanDetailContent> content = null;
    @SerializedName("content_komentar")
    @Expose
    private List<PengaduanDetailContentKomentar> contentKomentar = null;

    public Boolean getResponse() {
        return response;
    }

    public List<PengaduanDetailContent> getContent() {
        return content;
    }

    public List<PengaduanDetailContentKomentar> getContentKomentar() {
        return contentKomentar;
    }
}
