package com.teldarex.masyarakat.entity.request.DanaDesa;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldarex.masyarakat.entity.request.JSONBiasaRequest;

import java.util.List;

/**
 * Reply of the village fund lists: the response flag and message, and the content list, whose
 * item type each subclass names.
 */
public class DanaDesaRequest<T> extends JSONBiasaRequest {
    @SerializedName("content")
    @Expose
    private List<T> content = null;

    public List<T> getContent() {
        return content;
    }
}
