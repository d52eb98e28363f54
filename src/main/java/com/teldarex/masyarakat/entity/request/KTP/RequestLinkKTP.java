package com.teldarex.masyarakat.entity.request.KTP;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of get_url_nik: the address of the NIK lookup.
 */
public class RequestLinkKTP {
    @SerializedName("response")
    @Expose
    private Boolean response;
    @SerializedName("data")
    @Expose
    private String data;

    public Boolean getResponse() {
        return response;
    }

    public String getData() {
        return data;
    }
}
