/*
 * Stores one school entry: its name, its graduation year and a selection flag, each readable and
 * writable through plain getters and setters.
 */
package com.teldarex.masyarakat.entity.content.Pelayanan.SKCK;

public class RiwayatSekolah  {
    String nama;
    /**
     * The year is kept as free text, so nothing here checks its format or range.
     */
    String tahunLulus;
    /**
     * A plain flag with no link to other entries, so several entries can be selected at once.
     */
    boolean selected;

    public RiwayatSekolah(String nama, String tahunLulus, boolean selected) {
        this.nama = nama;
        this.tahunLulus = tahunLulus;
        this.selected = selected;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getTahunLulus() {
        return tahunLulus;
    }

    public void setTahunLulus(String tahunLulus) {
        this.tahunLulus = tahunLulus;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
