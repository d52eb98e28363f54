package com.teldarex.masyarakat.entity.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A brochure from the home version check: the first one is shown as a popup that opens its early
 * warning item.
 */
public class Brosur {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("judul")
    private String judul;
    @Expose
    @SerializedName("small_pic")
    private String smallPic;

    public String getId() {
        return id;
    }

    public String getJudul() {
        return judul;
    }

    public String getSmallPic() {
        return smallPic;
    }
}
