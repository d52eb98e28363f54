package com.teldarex.masyarakat.entity.content.Gallery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One photo of an album, as the album's photo list sends it.
 */
public class GalleryUrlContent {
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("image_small")
    private String imageSmall;
    @Expose
    @SerializedName("image_big")
    private String imageBig;
    @Expose
    @SerializedName("update_at")
    private String updateAt;

    public String getTitle() {
        return title;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public String getImageBig() {
        return imageBig;
    }

    public String getUpdateAt() {
        return updateAt;
    }
}
