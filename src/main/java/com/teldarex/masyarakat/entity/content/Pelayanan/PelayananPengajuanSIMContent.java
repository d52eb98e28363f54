/*
 * Carries the values of one SIM application as 38 package-private String fields, filled by one of
 * two constructors and not changed afterwards by code in this class. The 38-argument constructor
 * sets every field. The 29-argument one leaves the WNA, nomorResi and dikeluarkan fields null. No
 * value is parsed or checked, so heights, dates and flags keep whatever text the caller passed.
 */
package com.teldarex.masyarakat.entity.content.Pelayanan;

public class PelayananPengajuanSIMContent {

    /**
     * Request fields set by both constructors. Each is stored exactly as passed, null included.
     */
    String jenisPermohonan;
    String golonganSimPernahDimiliki;
    String nomorSimPernahDimiliki;
    String golonganSimDiminta;

    /**
     * Personal and address fields set by both constructors in this declaration order. tinggiBadan
     * and tanggalLahir are plain text, so no range or date format is enforced.
     */
    String namaDepan;
    String namaBelakang;
    String jenisKelamin;
    String kewarganegaraan;
    String tinggiBadan;
    String tempatLahir;
    String tanggalLahir;
    String pekerjaan;
    String alamatJalan;
    String alamatRT;
    String alamatKota;
    String alamatKodePos;
    String alamatNoTelp;
    String namaAyah;
    String namaIbu;
    String noKtp;
    String pendidikan;
    String berkacamata;
    String cacatFisikLain;
    String sertifikatMengemudi;

    /**
     * The Darurat block mirrors the five alamat fields above one for one and is set by both
     * constructors.
     */
    String alamatJalanDarurat;
    String alamatRTDarurat;
    String alamatKotaDarurat;
    String alamatKodePosDarurat;
    String alamatNoTelpDarurat;

    //WNA
    String negaraAsal;
    /**
     * These five fields are filled only by the 38-argument constructor. After the 29-argument one
     * they stay null, so any reader must allow for null here.
     */
    String nomorPasport;
    String tanggalPasport;
    String nomorDokumenImigrasi;
    String tanggalDokumenImigrasi;

    /**
     * Also set only by the 38-argument constructor. nomorResi is split into bank code, number and
     * date parts, each kept as separate text.
     */
    String nomorResiKodeBank;
    String nomorResiNomor;
    String nomorResiTanggal;
    String dikeluarkan;


    /**
     * Full constructor whose parameter order differs from the field order. The three nomorResi
     * values come right after golonganSimDiminta, the WNA values right after kewarganegaraan, and
     * dikeluarkan right after noKtp. Callers must follow this signature: every argument is a
     * String, so a misplaced one compiles and is stored silently.
     */
    public PelayananPengajuanSIMContent(String jenisPermohonan, String golonganSimPernahDimiliki, String nomorSimPernahDimiliki, String golonganSimDiminta, String nomorResiKodeBank, String nomorResiNomor, String nomorResiTanggal, String namaDepan, String namaBelakang, String jenisKelamin, String kewarganegaraan, String negaraAsal, String nomorPasport, String tanggalPasport, String nomorDokumenImigrasi, String tanggalDokumenImigrasi, String tinggiBadan, String tempatLahir, String tanggalLahir, String pekerjaan, String alamatJalan, String alamatRT, String alamatKota, String alamatKodePos, String alamatNoTelp, String namaAyah, String namaIbu, String noKtp, String dikeluarkan, String pendidikan, String berkacamata, String cacatFisikLain, String sertifikatMengemudi, String alamatJalanDarurat, String alamatRTDarurat, String alamatKotaDarurat, String alamatKodePosDarurat, String alamatNoTelpDarurat) {


        this.jenisPermohonan = jenisPermohonan;
        this.golonganSimPernahDimiliki = golonganSimPernahDimiliki;
        this.nomorSimPernahDimiliki = nomorSimPernahDimiliki;
        this.golonganSimDiminta = golonganSimDiminta;

        this.nomorResiKodeBank = nomorResiKodeBank;
        this.nomorResiNomor = nomorResiNomor;
        this.nomorResiTanggal = nomorResiTanggal;

        this.namaDepan = namaDepan;
        this.namaBelakang = namaBelakang;
        this.jenisKelamin = jenisKelamin;
        this.kewarganegaraan = kewarganegaraan;

        // WNA values are stored as given. Nothing here ties them to the kewarganegaraan value, so
        // a caller can fill them for any applicant.
        this.negaraAsal = negaraAsal;
        this.nomorPasport = nomorPasport;
        this.tanggalPasport = tanggalPasport;
        this.nomorDokumenImigrasi = nomorDokumenImigrasi;
        this.tanggalDokumenImigrasi = tanggalDokumenImigrasi;

        this.tinggiBadan = tinggiBadan;
        this.tempatLahir = tempatLahir;
        this.tanggalLahir = tanggalLahir;
        this.pekerjaan = pekerjaan;
        this.alamatJalan = alamatJalan;
        this.alamatRT = alamatRT;
        this.alamatKota = alamatKota;
        this.alamatKodePos = alamatKodePos;
        this.alamatNoTelp = alamatNoTelp;
        this.namaAyah = namaAyah;
        this.namaIbu = namaIbu;
        this.noKtp = noKtp;
        // dikeluarkan comes from between noKtp and pendidikan in the parameter list, one of the
        // places where argument order departs from field order.
        this.dikeluarkan = dikeluarkan;
        this.pendidikan = pendidikan;
        this.berkacamata = berkacamata;
        this.cacatFisikLain = cacatFisikLain;
        this.sertifikatMengemudi = sertifikatMengemudi;

        this.alamatJalanDarurat = alamatJalanDarurat;
        this.alamatRTDarurat = alamatRTDarurat;
        this.alamatKotaDarurat = alamatKotaDarurat;
        this.alamatKodePosDarurat = alamatKodePosDarurat;
        this.alamatNoTelpDarurat = alamatNoTelpDarurat;


    }

    /**
     * Shorter constructor for 29 values whose parameters run in field declaration order. The nine
     * omitted fields keep Java's default null, not an empty string.
     */
    public PelayananPengajuanSIMContent(String jenisPermohonan,
                                        String golonganSimPernahDimiliki,
                                        String nomorSimPernahDimiliki,
                                        String golonganSimDiminta,
                                        String namaDepan,
                                        String namaBelakang,
                                        String jenisKelamin,
                                        String kewarganegaraan,
                                        String tinggiBadan,
                                        String tempatLahir,
                                        String tanggalLahir,
                                        String pekerjaan,
                                        String alamatJalan,
                                        String alamatRT,
                                        String alamatKota,
                                        String alamatKodePos,
                                        String alamatNoTelp,
                                        String namaAyah,
                                        String namaIbu,
                                        String noKtp,
                                        String pendidikan,
                                        String berkacamata,
                                        String cacatFisikLain,
                                        String sertifikatMengemudi,
                                        String alamatJalanDarurat,
                                        String alamatRTDarurat,
                                        String alamatKotaDarurat,
                                        String alamatKodePosDarurat,
                                        String alamatNoTelpDarurat) {
        // Assignments follow the same order as the parameters, so each line pairs one parameter
        // with its same-named field.
        this.jenisPermohonan = jenisPermohonan;
        this.golonganSimPernahDimiliki = golonganSimPernahDimiliki;
        this.nomorSimPernahDimiliki = nomorSimPernahDimiliki;
        this.golonganSimDiminta = golonganSimDiminta;
        this.namaDepan = namaDepan;
        this.namaBelakang = namaBelakang;
        this.jenisKelamin = jenisKelamin;
        this.kewarganegaraan = kewarganegaraan;
        this.tinggiBadan = tinggiBadan;
        this.tempatLahir = tempatLahir;
        this.tanggalLahir = tanggalLahir;
        this.pekerjaan = pekerjaan;
        this.alamatJalan = alamatJalan;
        this.alamatRT = alamatRT;
        this.alamatKota = alamatKota;
        this.alamatKodePos = alamatKodePos;
        this.alamatNoTelp = alamatNoTelp;
        this.namaAyah = namaAyah;
        this.namaIbu = namaIbu;
        this.noKtp = noKtp;
        this.pendidikan = pendidikan;
        this.berkacamata = berkacamata;
        this.cacatFisikLain = cacatFisikLain;
        this.sertifikatMengemudi = sertifikatMengemudi;
        this.alamatJalanDarurat = alamatJalanDarurat;
        this.alamatRTDarurat = alamatRTDarurat;
        this.alamatKotaDarurat = alamatKotaDarurat;
        this.alamatKodePosDarurat = alamatKodePosDarurat;
        this.alamatNoTelpDarurat = alamatNoTelpDarurat;
    }
}
