package com.teldarex.masyarakat.entity.content.News;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One early-warning item as Info_dini_detail returns it.
 */
public class NewsDetailContent {
    @SerializedName("judul")
    @Expose
    private String judul;
    @SerializedName("tanggal")
    @Expose
    private String tanggal;
    @SerializedName("kantor_polisi")
    @Expose
    private String kantorPolisi;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("full_pic")
    @Expose
    private String fullPic;

    public String getJudul() {
        return judul;
    }

    public String getTanggal() {
        return tanggal;
    }

    public String getKantor_polisi() {
        return kantorPolisi;
    }

    public String getContent() {
        return content;
    }

    public String getFullPic() {
        return fullPic;
    }
}
