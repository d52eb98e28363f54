/*
 * Holds six text values for a lost vehicle registration report, all set once through the
 * constructor; with no accessors, the fields are reachable only from code in the same package.
 */
package com.teldarex.masyarakat.entity.content.Pelayanan.Kehilangan;

public class HilangSTNK {
    String deskripsi, noPol, noRangka, noMesin, atasNama, alamat;

    public HilangSTNK(String deskripsi, String noPol, String noRangka, String noMesin, String atasNama, String alamat) {
        this.deskripsi = deskripsi;
        this.noPol = noPol;
        this.noRangka = noRangka;
        this.noMesin = noMesin;
        this.atasNama = atasNama;
        this.alamat = alamat;
    }
}
