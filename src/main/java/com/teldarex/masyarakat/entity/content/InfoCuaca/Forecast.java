package com.teldarex.masyarakat.entity.content.InfoCuaca;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Forecast {
    @SerializedName("area")
    @Expose
    private List<Area> area;

    public List<Area> getArea() {
        return area;
    }
}
