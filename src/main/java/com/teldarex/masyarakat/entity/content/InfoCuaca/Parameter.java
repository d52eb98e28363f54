package com.teldarex.masyarakat.entity.content.InfoCuaca;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Parameter {
    @SerializedName("timerange")
    @Expose
    private Timerange[] timerange;

    public Timerange[] getTimerange() {
        return timerange;
    }
}
