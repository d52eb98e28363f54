/*
 * Gson data holder for one JSON object with four String fields, "foto_progress",
 * "keterangan_progress", "persentase_progress" and "tanggal_progress", each with a getter and
 * setter.
 */
package com.teldarex.masyarakat.entity.content.DanaDesa;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentSlider {
    @Expose
    @SerializedName("foto_progress")
    private String fotoProgress;
    @Expose
    @SerializedName("keterangan_progress")
    private String keteranganProgress;
    /**
     * Text, so a JSON number such as 40 arrives as "40" and a value like "40%" is kept as is. The
     * caller must parse it before any arithmetic.
     */
    @Expose
    @SerializedName("persentase_progress")
    private String persentaseProgress;
    /**
     * Date text kept unparsed; no format is enforced here.
     */
    @Expose
    @SerializedName("tanggal_progress")
    private String tanggalProgress;

    public String getFotoProgress() {
        return fotoProgress;
    }

    public void setFotoProgress(String fotoProgress) {
        this.fotoProgress = fotoProgress;
    }

    public String getKeteranganProgress() {
        return keteranganProgress;
    }

    public void setKeteranganProgress(String keteranganProgress) {
        this.keteranganProgress = keteranganProgress;
    }

    public String getPersentaseProgress() {
        return persentaseProgress;
    }

    public void setPersentaseProgress(String persentaseProgress) {
        this.persentaseProgress = persentaseProgress;
    }

    public String getTanggalProgress() {
        return tanggalProgress;
    }

    public void setTanggalProgress(String tanggalProgress) {
        this.tanggalProgress = tanggalProgress;
    }
}
