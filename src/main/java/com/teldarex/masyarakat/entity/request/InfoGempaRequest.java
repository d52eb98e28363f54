package com.teldarex.masyarakat.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldarex.masyarakat.entity.content.InfoGempa.Gempa;

import java.util.List;

/**
 * The quake feed after XmlToJson: the infogempa element holding one gempa element per quake.
 */
public class InfoGempaRequest {
    @SerializedName("infogempa")
    @Expose
    private Infogempa infogempa;

    public Infogempa getInfogempa() {
        return infogempa;
    }

    public static class Infogempa {
        @SerializedName("gempa")
        @Expose
        private List<Gempa> gempa;

        public List<Gempa> getGempa() {
            return gempa;
        }
    }
}
