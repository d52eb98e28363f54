package com.teldarex.masyarakat.entity.request.Help;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldarex.masyarakat.entity.content.Help.DaftarKantor;

import java.util.List;

/**
 * Reply of list_help_terdekat: one page of nearby offices.
 */
public class HelpRequestKantorTerdekat {
    @SerializedName("daftar_kantor")
    @Expose
    private List<DaftarKantor> daftarKantor;

    public List<DaftarKantor> getDaftarKantor() {
        return daftarKantor;
    }
}
