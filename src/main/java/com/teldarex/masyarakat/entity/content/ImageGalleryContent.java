package com.teldarex.masyarakat.entity.content;

import java.io.Serializable;

/**
 * One photo of the gallery grid. Serializable, because the grid hands the whole list to the
 * slideshow in a Bundle.
 */
public class ImageGalleryContent implements Serializable {
    private String name;
    private String small, medium, large;
    private String timestamp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
