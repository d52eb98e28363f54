package com.teldarex.masyarakat.entity.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldarex.masyarakat.entity.content.JarakTerdekatCuacaContent;
import java.util.List;

public class JarakTerdekatCuacaRequest {
    @SerializedName("jarak_terdekat_cuaca_content")
    @Expose
    private List<JarakTerdekatCuacaContent> jarakTerdekatCuacaContent;

    public List<JarakTerdekatCuacaContent> getJarakTerdekatCuacaContent() {
        return jarakTerdekatCuacaContent;
    }
}
