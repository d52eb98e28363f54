package com.teldarex.masyarakat.entity.content.Pelayanan.SKCK;

/**
 * One sibling of an SKCK applicant. Like RiwayatSekolah, its selection flag can be flipped after
 * construction through setSelected.
 */
public class Saudara {
    String nama;
    String umur;
    String pekerjaan;
    String alamat;
    boolean selected;

    public Saudara(String nama, String umur, String pekerjaan, String alamat, boolean selected) {
        this.nama = nama;
        this.umur = umur;
        this.pekerjaan = pekerjaan;
        this.alamat = alamat;
        this.selected = selected;
    }

    public String getNama() {
        return nama;
    }

    public String getUmur() {
        return umur;
    }

    public String getPekerjaan() {
        return pekerjaan;
    }

    public String getAlamat() {
        return alamat;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
