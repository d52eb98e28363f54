/*
 * Holds the twelve values of one Kehilangan request as package-private Strings, set once by the
 * constructor. No accessors are declared, so only code in this package, or reflection, reads them
 * back. Dates and times such as tglLahir and waktuKehilangan stay as unparsed text.
 */
package com.teldarex.masyarakat.entity.content.Pelayanan;

public class PelayananKehilanganContent {
    String nama;
    String tempatLahir;
    String jenisKelamin;
    String tglLahir;
    String agama;
    String pekerjaan;
    String kewarganegaraan;
    String alamat;
    String jenisBarangHilang;
    String deskripsiBarangHilang;
    String waktuKehilangan;
    String perkiraanLokasiKehilangan;

    /**
     * Every parameter is a String copied unchecked to its same-named field, so null or empty input
     * is stored as given, and swapping two arguments still compiles.
     */
    public PelayananKehilanganContent(String nama, String tempatLahir, String jenisKelamin, String tglLahir,
                                      String agama, String pekerjaan, String kewarganegaraan, String alamat, String jenisBarangHilang, String deskripsiBarangHilang, String waktuKehilangan, String perkiraanLokasiKehilangan) {
        this.nama = nama;
        this.tempatLahir = tempatLahir;
        this.jenisKelamin = jenisKelamin;
        this.tglLahir = tglLahir;
        this.agama = agama;
        this.pekerjaan = pekerjaan;
        this.kewarganegaraan = kewarganegaraan;
        this.alamat = alamat;
        this.jenisBarangHilang = jenisBarangHilang;
        this.deskripsiBarangHilang = deskripsiBarangHilang;
        this.waktuKehilangan = waktuKehilangan;
        this.perkiraanLokasiKehilangan = perkiraanLokasiKehilangan;
    }
}
