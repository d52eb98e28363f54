package com.teldarex.masyarakat.entity.request.Gallery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldarex.masyarakat.entity.content.Gallery.GalleryUrlContent;

import java.util.List;

/**
 * The photo list has no success flag; a missing list stays null.
 */
public class GalleryPhotoRequest {
    @SerializedName("gallery_url_content")
    @Expose
    private List<GalleryUrlContent> galleryUrlContent = null;

    public List<GalleryUrlContent> getGalleryUrlContent() {
        return galleryUrlContent;
    }
}
