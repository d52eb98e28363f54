package com.teldarex.masyarakat.entity.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The current app version on the server and the address to download it from.
 */
public class Version {
    @Expose
    @SerializedName("versioncode")
    private String versioncode;
    @Expose
    @SerializedName("url")
    private String url;

    public String getVersioncode() {
        return versioncode;
    }

    public String getUrl() {
        return url;
    }
}
