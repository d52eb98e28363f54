/*
 * Gson data holder for one JSON object with fourteen String fields, from "id" through "jarak".
 * Gson fills them through the implicit no-argument constructor. Every getter returns its field
 * unchanged and every setter overwrites it, with no parsing, checks or defaults, so keys absent
 * from the JSON stay null.
 */
package com.teldarex.masyarakat.entity.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Slider {

    @Expose
    @SerializedName("id")
    private String id;
    /**
     * "tgl" and "tgl_cantik" arrive as two separate Strings; neither is derived from the other
     * here.
     */
    @Expose
    @SerializedName("tgl")
    private String tgl;
    @Expose
    @SerializedName("tgl_cantik")
    private String tglCantik;
    @Expose
    @SerializedName("judul")
    private String judul;
    /**
     * "img", "img_ori" and "img_desc" are three independent keys; the class does not load or check
     * any image.
     */
    @Expose
    @SerializedName("img")
    private String img;
    @Expose
    @SerializedName("img_ori")
    private String imgOri;
    @Expose
    @SerializedName("img_desc")
    private String imgDesc;
    /**
     * Kept beside "kategori" as text; nothing here keeps the two consistent.
     */
    @Expose
    @SerializedName("kategori_id")
    private String kategoriId;
    @Expose
    @SerializedName("kategori")
    private String kategori;
    @Expose
    @SerializedName("intro")
    private String intro;
    /**
     * Both URL strings are stored exactly as received, with no parsing or validation.
     */
    @Expose
    @SerializedName("url_all")
    private String urlAll;
    @Expose
    @SerializedName("url_clean")
    private String urlClean;
    @Expose
    @SerializedName("kantor_polisi")
    private String kantorPolisi;
    /**
     * As in ContentDesaTerdekat, "jarak" is text and must be parsed before numeric use.
     */
    @Expose
    @SerializedName("jarak")
    private String jarak;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTgl() {
        return tgl;
    }

    public void setTgl(String tgl) {
        this.tgl = tgl;
    }

    public String getTglCantik() {
        return tglCantik;
    }

    public void setTglCantik(String tglCantik) {
        this.tglCantik = tglCantik;
    }

    public String getJudul() {
        return judul;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgOri() {
        return imgOri;
    }

    public void setImgOri(String imgOri) {
        this.imgOri = imgOri;
    }

    public String getImgDesc() {
        return imgDesc;
    }

    public void setImgDesc(String imgDesc) {
        this.imgDesc = imgDesc;
    }

    public String getKategoriId() {
        return kategoriId;
    }

    public void setKategoriId(String kategoriId) {
        this.kategoriId = kategoriId;
    }

    public String getKategori() {
        return kategori;
    }

    public void setKategori(String kategori) {
        this.kategori = kategori;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getUrlAll() {
        return urlAll;
    }

    public void setUrlAll(String urlAll) {
        this.urlAll = urlAll;
    }

    public String getUrlClean() {
        return urlClean;
    }

    public void setUrlClean(String urlClean) {
        this.urlClean = urlClean;
    }

    public String getKantorPolisi() {
        return kantorPolisi;
    }

    public void setKantorPolisi(String kantorPolisi) {
        this.kantorPolisi = kantorPolisi;
    }

    public String getJarak() {
        return jarak;
    }

    public void setJarak(String jarak) {
        this.jarak = jarak;
    }
}
