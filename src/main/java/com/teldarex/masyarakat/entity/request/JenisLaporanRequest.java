package com.teldarex.masyarakat.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldarex.masyarakat.entity.content.JenisLaporanContent;

import java.util.List;

public class JenisLaporanRequest {
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("jenis_laporan_content")
    @Expose
    private List<JenisLaporanContent> jenisLaporanContent = null;

    public Boolean getSuccess() {
        return success;
    }

    public List<JenisLaporanContent> getJenisLaporanContent() {
        return jenisLaporanContent;
    }
}
