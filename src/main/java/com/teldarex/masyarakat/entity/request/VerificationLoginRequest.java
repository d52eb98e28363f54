package com.teldarex.masyarakat.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldarex.masyarakat.entity.content.VerificationLoginContent;

import java.util.List;

/**
 * Reply of verifikasi_user: the response flag and message, and on success the stored profile.
 */
public class VerificationLoginRequest extends JSONBiasaRequest {
    @SerializedName("verification_login_content")
    @Expose
    private List<VerificationLoginContent> verificationLoginContent;

    public List<VerificationLoginContent> getVerificationLoginContent() {
        return verificationLoginContent;
    }
}
