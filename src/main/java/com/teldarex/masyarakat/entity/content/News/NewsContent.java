package com.teldarex.masyarakat.entity.content.News;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One early-warning item of the Info_dini list.
 */
public class NewsContent {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("judul")
    @Expose
    private String judul;
    @SerializedName("kantor_polisi")
    @Expose
    private String kantorPolisi;
    @SerializedName("small_pic")
    @Expose
    private String smallPic;
    @SerializedName("tanggal")
    @Expose
    private String tanggal;
    @SerializedName("content")
    @Expose
    private String content;

    public String getId() {
        return id;
    }

    public String getJudul() {
        return judul;
    }

    public String getKantorPolisi() {
        return kantorPolisi;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public String getTanggal() {
        return tanggal;
    }

    public String getContent() {
        return content;
    }
}
