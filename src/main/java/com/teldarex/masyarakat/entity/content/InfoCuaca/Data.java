/*
 * Holds one JSON object for Gson: the "source" and "productioncenter" keys become strings, and
 * "forecast" is parsed into a nested Forecast through the annotated field names. The accessors
 * only read and write those fields.
 */
package com.teldarex.masyarakat.entity.content.InfoCuaca;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data
{
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("forecast")
    @Expose
    private Forecast forecast;
    @SerializedName("productioncenter")
    @Expose
    private String productioncenter;

    public String getSource ()
    {
        return source;
    }

    public void setSource (String source)
    {
        this.source = source;
    }

    public Forecast getForecast ()
    {
        return forecast;
    }

    public void setForecast (Forecast forecast)
    {
        this.forecast = forecast;
    }

    public String getProductioncenter ()
    {
        return productioncenter;
    }

    public void setProductioncenter (String productioncenter)
    {
        this.productioncenter = productioncenter;
    }

    @Override
    public String toString()
    {
        // Builds a debug string by concatenation, so an absent field prints as "null" and forecast
        // appears through its own toString.
        return "ClassPojo [source = "+source+", forecast = "+forecast+", productioncenter = "+productioncenter+"]";
    }
}
