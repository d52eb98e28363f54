/*
 * Gson data holder for one JSON object with eight String fields, from "id_usulan" to
 * "nama_deskel". It declares no constructor, so Gson builds it with the implicit no-argument one
 * and fills fields by reflection. Anything missing from the JSON stays null. Getters and setters
 * pass values through unchanged.
 */
package com.teldarex.masyarakat.entity.content.DanaDesa;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContentListUsulan {
    @Expose
    @SerializedName("id_usulan")
    private String idUsulan;

    @Expose
    @SerializedName("id_desa")
    private String idDesa;

    @Expose
    @SerializedName("no_ktp")
    private String noKtp;

    @Expose
    @SerializedName("nama")
    private String nama;

    @Expose
    @SerializedName("content")
    private String content;

    /**
     * The JSON key is "fk_id_sub_kategori", not "id_sub_kategori_bidang" as in
     * ContentListSubKategori. Any matching of the two is left to callers comparing Strings.
     */
    @Expose
    @SerializedName("fk_id_sub_kategori")
    private String fkIdSubKategori;

    /**
     * Same "create_at" key as ChatContent and NotificationContent. The timestamp text is kept
     * unparsed.
     */
    @Expose
    @SerializedName("create_at")
    private String createAt;

    /**
     * Filled only when the JSON carries "nama_deskel"; otherwise it is null even when idDesa is
     * set.
     */
    @Expose
    @SerializedName("nama_deskel")
    private String namaDeskel;

    public String getIdUsulan() {
        return idUsulan;
    }

    public void setIdUsulan(String idUsulan) {
        this.idUsulan = idUsulan;
    }

    public String getIdDesa() {
        return idDesa;
    }

    public void setIdDesa(String idDesa) {
        this.idDesa = idDesa;
    }

    public String getNoKtp() {
        return noKtp;
    }

    public void setNoKtp(String noKtp) {
        this.noKtp = noKtp;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFkIdSubKategori() {
        return fkIdSubKategori;
    }

    public void setFkIdSubKategori(String fkIdSubKategori) {
        this.fkIdSubKategori = fkIdSubKategori;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getNamaDeskel() {
        return namaDeskel;
    }

    public void setNamaDeskel(String namaDeskel) {
        this.namaDeskel = namaDeskel;
    }
}
