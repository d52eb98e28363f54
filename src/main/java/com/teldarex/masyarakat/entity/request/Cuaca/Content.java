package com.teldarex.masyarakat.entity.request.Cuaca;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One weather area of get_cuaca.
 */
public class Content {
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("parameter")
    @Expose
    private Parameter parameter;

    public String getDescription() {
        return description;
    }

    public Parameter getParameter() {
        return parameter;
    }
}
