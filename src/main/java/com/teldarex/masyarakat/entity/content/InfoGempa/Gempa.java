/*
 * Holds one earthquake record read by Gson, mapping capitalised JSON keys such as "Wilayah" and
 * "Magnitude", plus the "_symbol" key, onto private fields with plain accessors. Every value is
 * kept as text except "point", which Gson parses into a nested Point object.
 */
package com.teldarex.masyarakat.entity.content.InfoGempa;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Gempa {

    /**
     * The JSON key has a leading underscore that the Java field drops, and only this annotation
     * links them. Renaming the field is harmless, but changing the string breaks the mapping.
     */
    @SerializedName("_symbol")
    @Expose
    private String symbol;
    @SerializedName("Wilayah")
    @Expose
    private String wilayah;
    @SerializedName("Lintang")
    @Expose
    private String lintang;
    /**
     * As a String field, this also accepts a JSON number, which Gson stores as its text, so this
     * class does no numeric parsing or range check.
     */
    @SerializedName("Magnitude")
    @Expose
    private String magnitude;
    @SerializedName("Bujur")
    @Expose
    private String bujur;
    @SerializedName("point")
    @Expose
    private Point point;
    @SerializedName("Kedalaman")
    @Expose
    private String kedalaman;
    @SerializedName("Jam")
    @Expose
    private String jam;
    @SerializedName("Tanggal")
    @Expose
    private String tanggal;

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public Point getPoint ()
    {
        return point;
    }

    public void setPoint (Point point)
    {
        this.point = point;
    }

    public String getWilayah ()
    {
        return wilayah;
    }

    public void setWilayah (String wilayah)
    {
        this.wilayah = wilayah;
    }

    public String getLintang ()
    {
        return lintang;
    }

    public void setLintang (String lintang)
    {
        this.lintang = lintang;
    }

    public String getMagnitude ()
    {
        return magnitude;
    }

    public void setMagnitude (String magnitude)
    {
        this.magnitude = magnitude;
    }

    public String getBujur ()
    {
        return bujur;
    }

    public void setBujur (String bujur)
    {
        this.bujur = bujur;
    }

    public String getKedalaman ()
    {
        return kedalaman;
    }

    public void setKedalaman (String kedalaman)
    {
        this.kedalaman = kedalaman;
    }

    public String getJam ()
    {
        return jam;
    }

    public void setJam (String jam)
    {
        this.jam = jam;
    }

}
