package com.teldarex.masyarakat.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldarex.masyarakat.entity.content.ProfileContent;

import java.util.List;

/**
 * Reply of get_user_profil.
 */
public class ProfileRequest {
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("content")
    @Expose
    private List<ProfileContent> content;

    public boolean getSuccess() {
        return success;
    }

    public List<ProfileContent> getContent() {
        return content;
    }
}
