/*
 * Gson fills this class from a village activity detail response. Each field is a success flag, a
 * message or a list of slider, activity or comment items. Each list starts as null and stays null
 * if its key is absent from the JSON. Callers should check response and each list for null before
 * reading or iterating.
 */
package com.teldarex.masyarakat.entity.request.DanaDesa;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldarex.masyarakat.entity.content.DanaDesa.ContentKegiatan;
import com.teldarex.masyarakat.entity.content.DanaDesa.ContentKomentar;
import com.teldarex.masyarakat.entity.content.DanaDesa.ContentSlider;

import java.util.List;

/**
 * Gson uses the implicit no-argument constructor, so the null initializers run before fields are
 * filled.
 */
public class RequestDetailKegiatanDesa {
    @SerializedName("content_slider")
    @Expose
    private List<ContentSlider> contentSlider = null;
    /**
     * Boxed Boolean, so a missing key leaves null, and unboxing it into a boolean would throw a
     * NullPointerException.
     */
    @SerializedName("response")
    @Expose
    private Boolean response;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("content_kegiatan")
    @Expose
    private List<ContentKegiatan> contentKegiatan = null;
    @SerializedName("content_komentar")
    @Expose
    private List<ContentKomentar> contentKomentar = null;

    public Boolean getResponse() {
        return response;
    }

    public void setResponse(Boolean response) {
        this.response = response;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ContentSlider> getContentSlider() {
        return contentSlider;
    }

    public void setContentSlider(List<ContentSlider> contentSlider) {
        this.contentSlider = contentSlider;
    }

    public List<ContentKegiatan> getContentKegiatan() {
        return contentKegiatan;
    }

    public void setContentKegiatan(List<ContentKegiatan> contentKegiatan) {
        this.contentKegiatan = contentKegiatan;
    }

    public List<ContentKomentar> getContentKomentar() {
        return contentKomentar;
    }

    public void setContentKomentar(List<ContentKomentar> contentKomentar) {
        this.contentKomentar = contentKomentar;
    }
}
