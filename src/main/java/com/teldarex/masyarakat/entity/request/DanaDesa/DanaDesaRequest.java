package com.teldarex.masyarakat.entity.request.DanaDesa;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the village fund lists: the response flag, a message and the content list, whose
 * item type each subclass names.
 */
public class DanaDesaRequest<T> {
    @SerializedName("response")
    @Expose
    private Boolean response;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("content")
    @Expose
    private List<T> content = null;

    public Boolean getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public List<T> getContent() {
        return content;
    }
}
