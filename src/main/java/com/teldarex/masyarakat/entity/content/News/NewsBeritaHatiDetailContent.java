package com.teldarex.masyarakat.entity.content.News;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One article of the news site's detail reply ("data"); deskripsi is HTML.
 */
public class NewsBeritaHatiDetailContent {
    @SerializedName("judul")
    @Expose
    private String judul;
    @SerializedName("deskripsi")
    @Expose
    private String deskripsi;
    @SerializedName("img_ori")
    @Expose
    private String imgOri;

    public String getJudul() {
        return judul;
    }

    public String getDeskripsi() {
        return deskripsi;
    }

    public String getImgOri() {
        return imgOri;
    }
}
