package com.teldarex.masyarakat.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The plain reply of most posts: a response flag and a message shown when it is false. Boxed, so a
 * missing key gives null.
 */
public class JSONBiasaRequest {
    @SerializedName("response")
    @Expose
    private Boolean response;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }
}
