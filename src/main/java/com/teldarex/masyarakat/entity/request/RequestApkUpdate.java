package com.teldarex.masyarakat.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldarex.masyarakat.entity.content.Brosur;
import com.teldarex.masyarakat.entity.content.Slider;
import com.teldarex.masyarakat.entity.content.Version;

import java.util.List;

/**
 * Reply of the home version check: the app version, the number of chat messages received, the
 * slides and the brochures.
 */
public class RequestApkUpdate {
    @Expose
    @SerializedName("success")
    private boolean success;
    @Expose
    @SerializedName("version")
    private List<Version> version;
    @Expose
    @SerializedName("chat")
    private String chat;
    @Expose
    @SerializedName("slider")
    private List<Slider> slider;
    @Expose
    @SerializedName("brosur")
    private List<Brosur> brosur;

    public boolean getSuccess() {
        return success;
    }

    public List<Version> getVersion() {
        return version;
    }

    public String getChat() {
        return chat;
    }

    public List<Slider> getSlider() {
        return slider;
    }

    public List<Brosur> getBrosur() {
        return brosur;
    }
}
