package com.teldarex.masyarakat.entity.content.InfoCuaca;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Area {
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("parameter")
    @Expose
    private Parameter[] parameter;

    public String getDescription() {
        return description;
    }

    public Parameter[] getParameter() {
        return parameter;
    }
}
