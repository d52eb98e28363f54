package com.teldarex.masyarakat.entity.request.News;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldarex.masyarakat.entity.content.News.NewsDetailContent;
import java.util.List;

public class NewsDetailRequest {
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("news_detail_content")
    @Expose
    private List<NewsDetailContent> newsDetailContent;

    public boolean getSuccess() {
        return success;
    }

    public List<NewsDetailContent> getNewsDetailContent() {
        return newsDetailContent;
    }
}
