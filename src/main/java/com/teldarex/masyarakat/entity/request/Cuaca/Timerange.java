package com.teldarex.masyarakat.entity.request.Cuaca;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A get_cuaca time slot: the forecast's Timerange (h = temperature) with its single "value".
 */
public class Timerange extends com.teldarex.masyarakat.entity.content.InfoCuaca.Timerange {
    @SerializedName("value")
    @Expose
    private Value value;

    public Value getValue() {
        return value;
    }
}
