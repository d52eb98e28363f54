package com.teldarex.masyarakat.entity.request.Gallery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldarex.masyarakat.entity.content.Gallery.GalleryAlbumContent;

import java.util.List;

public class GalleryAlbumRequest {
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("content")
    @Expose
    private List<GalleryAlbumContent> content = null;

    public boolean getSuccess() {
        return success;
    }

    public List<GalleryAlbumContent> getContent() {
        return content;
    }
}
