/*
 * Gson fills this class from an estimate response holding a code, an out-of-town flag, a success
 * flag, a message, the estimate text and a list of offices. Callers read each field through
 * getters. Any key absent from the JSON leaves its field null.
 */
package com.teldarex.masyarakat.entity.request.Help;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldarex.masyarakat.entity.content.Help.DaftarKantor;

import java.util.List;

public class HelpRequestEstimasi {
    @SerializedName("code")
    @Expose
    private String code;
    /**
     * The JSON key is camel-cased luarKota while the field and its accessors use luarkota, so
     * renaming the field is safe but changing the annotation string breaks the mapping.
     */
    @SerializedName("luarKota")
    @Expose
    private Boolean luarkota;
    /**
     * Boxed Boolean, so null when the key is absent, and an unchecked unboxing throws.
     */
    @SerializedName("response")
    @Expose
    private Boolean response;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("estimasi")
    @Expose
    private String estimasi;
    /**
     * Stays null when the response has no office list.
     */
    @SerializedName("daftarKantor")
    @Expose
    private List<DaftarKantor> daftarKantor = null;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Boolean getLuarkota() {
        return luarkota;
    }

    public void setLuarkota(Boolean luarkota) {
        this.luarkota = luarkota;
    }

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

    public String getEstimasi() {
        return estimasi;
    }

    public void setEstimasi(String estimasi) {
        this.estimasi = estimasi;
    }

    public List<DaftarKantor> getDaftarKantor() {
        return daftarKantor;
    }

    public void setDaftarKantor(List<DaftarKantor> daftarKantor) {
        this.daftarKantor = daftarKantor;
    }
}
