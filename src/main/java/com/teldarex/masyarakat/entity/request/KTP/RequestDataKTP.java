package com.teldarex.masyarakat.entity.request.KTP;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldarex.masyarakat.entity.content.KTP.DataKTP;

/**
 * Reply of the NIK lookup: a status and the registry record.
 */
public class RequestDataKTP {
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("data")
    @Expose
    private DataKTP data;

    public boolean getStatus() {
        return status;
    }

    public DataKTP getData() {
        return data;
    }
}
