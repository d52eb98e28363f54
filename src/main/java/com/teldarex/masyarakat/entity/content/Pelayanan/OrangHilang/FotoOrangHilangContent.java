package com.teldarex.masyarakat.entity.content.Pelayanan.OrangHilang;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FotoOrangHilangContent {
    @SerializedName("small_pic")
    @Expose
    private String smallPic;
    @SerializedName("full_pic")
    @Expose
    private String fullPic;

    public String getSmallPic() {
        return smallPic;
    }

    public String getFullPic() {
        return fullPic;
    }
}
