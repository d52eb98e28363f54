package com.teldarex.masyarakat.entity.request.Pengaduan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldarex.masyarakat.entity.content.Pengaduan.PengaduanKomentarContent;

import java.util.List;

public class PengaduanKomentarRequest {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("content")
    @Expose
    private List<PengaduanKomentarContent> content = null;

    public Boolean getSuccess() {
        return success;
    }

    public List<PengaduanKomentarContent> getContent() {
        return content;
    }
}
