package com.teldarex.masyarakat.entity.request.Cuaca;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The area's time slots, in order 00, 06, 12, 18 h of today, then the same of the next days.
 */
public class Parameter {
    @SerializedName("timerange")
    @Expose
    private List<Timerange> timerange;

    public List<Timerange> getTimerange() {
        return timerange;
    }
}
