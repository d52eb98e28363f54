/*
 * Gson fills this class from a weather value holding a unit, a weather value and its display text,
 * all kept as strings with no parsing or checks.
 */
package com.teldarex.masyarakat.entity.request.Cuaca;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Value {
    @SerializedName("unit")
    @Expose
    private String unit;
    /**
     * Held as text, so any numeric use of it needs conversion first.
     */
    @SerializedName("cuaca")
    @Expose
    private String cuaca;
    @SerializedName("cuacatext")
    @Expose
    private String cuacatext;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCuaca() {
        return cuaca;
    }

    public void setCuaca(String cuaca) {
        this.cuaca = cuaca;
    }

    public String getCuacatext() {
        return cuacatext;
    }

    public void setCuacatext(String cuacatext) {
        this.cuacatext = cuacatext;
    }
}
