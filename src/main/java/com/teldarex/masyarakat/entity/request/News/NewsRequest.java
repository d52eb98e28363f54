package com.teldarex.masyarakat.entity.request.News;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldarex.masyarakat.entity.content.News.NewsContent;
import java.util.List;

public class NewsRequest {
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("news_content")
    @Expose
    private List<NewsContent> newsContent;

    public boolean getSuccess() {
        return success;
    }

    public List<NewsContent> getNewsContent() {
        return newsContent;
    }
}
