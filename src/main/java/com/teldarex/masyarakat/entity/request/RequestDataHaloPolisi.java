/*
 * Gson maps a response holding a list of police entries and a success value onto this class.
 */
package com.teldarex.masyarakat.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldarex.masyarakat.entity.content.Polisi;

import java.util.List;

public class RequestDataHaloPolisi {
    @SerializedName("polisi")
    @Expose
    private List<Polisi> polisi = null;
    /**
     * Kept as a string rather than a boolean, so callers compare it as text.
     */
    @SerializedName("success")
    @Expose
    private String success;

    public List<Polisi> getPolisi() {
        return polisi;
    }

    public void setPolisi(List<Polisi> polisi) {
        this.polisi = polisi;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
