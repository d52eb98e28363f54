/*
 * Carries the values of one SKCK request: 48 String fields plus lists of Saudara and
 * RiwayatSekolah entries, all filled by the single constructor. Fields are package-private with no
 * accessors, so only code in this package, or reflection, reads them. No value is checked or
 * converted, and ages such as umurBapak are kept as text.
 */
package com.teldarex.masyarakat.entity.content.Pelayanan;

import com.teldarex.masyarakat.entity.content.Pelayanan.SKCK.RiwayatSekolah;
import com.teldarex.masyarakat.entity.content.Pelayanan.SKCK.Saudara;

import java.util.ArrayList;

public class PelayananSKCKContent {

    /**
     * namaPemohon and nama are set from separate arguments and never compared, so they may hold
     * different values.
     */
    String namaPemohon;
    String keperluan;
    String nama;
    String tempatLahir;
    String tanggalLahir;
    String agama;
    String kebangsaan;
    String jenisKelamin;
    String kawinTidak;
    String pekerjaan;
    String alamat;
    String noKTP;
    String pasport;
    String noKitas;
    String noHandphone;
    /**
     * Three groups of six fields, for SuamiIstri, Bapak and Ibu, follow the same pattern of nama,
     * umur, agama, kebangsaan, pekerjaan and alamat.
     */
    String namaSuamiIstri;
    String umurSuamiIstri;
    String agamaSuamiIstri;
    String kebangsaanSuamiIstri;
    String pekerjaanSuamiIstri;
    String alamatSuamiIstri;
    String namaBapak;
    String umurBapak;
    String agamaBapak;
    String kebangsaanBapak;
    String pekerjaanBapak;
    String alamatBapak;
    String namaIbu;
    String umurIbu;
    String agamaIbu;
    String kebangsaanIbu;
    String pekerjaanIbu;
    String alamatIbu;
    /**
     * The perkaraPidana and pelanggaran values are independent text fields. Nothing here requires
     * the follow-up fields to be empty or filled based on perkaraPidanaPernahTersangkut or
     * pelanggaranPernahMelakukan.
     */
    String perkaraPidanaPernahTersangkut;
    String perkaraPidanaPerkaraApa;
    String perkaraPidanaVonisHakim;
    String perkaraPidanaDalamProses;
    String perkaraPidanaSejauhMana;
    String pelanggaranPernahMelakukan;
    String pelanggaranHukumApa;
    String pelanggaranSejauhMana;
    String informasiLainRiwayatPekerjaan;
    String informasiLainKesenangan;
    String informasiLainAlamatMudahDihubungi;
    String sponsorOleh;
    String sponsorAlamat;
    String sponsorTelp;
    String sponsorJenisUsaha;

    /**
     * The constructor replaces these empty lists with the caller's lists, so a null argument
     * leaves the field null rather than empty.
     */
    ArrayList<Saudara> saudaraSekandung = new ArrayList<>();
    ArrayList<RiwayatSekolah> riwayatSekolah = new ArrayList<>();

    /**
     * Takes 50 arguments. The two lists sit after alamatIbu and before
     * perkaraPidanaPernahTersangkut, unlike their place at the end of the field list. With 48
     * String parameters, a misordered String argument compiles and is stored under the wrong
     * field.
     */
    public PelayananSKCKContent(String namaPemohon, String keperluan, String nama, String tempatLahir, String tanggalLahir, String agama, String kebangsaan, String jenisKelamin, String kawinTidak, String pekerjaan, String alamat, String noKTP, String pasport, String noKitas, String noHandphone, String namaSuamiIstri, String umurSuamiIstri, String agamaSuamiIstri, String kebangsaanSuamiIstri, String pekerjaanSuamiIstri, String alamatSuamiIstri, String namaBapak, String umurBapak, String agamaBapak, String kebangsaanBapak, String pekerjaanBapak, String alamatBapak, String namaIbu, String umurIbu, String agamaIbu, String kebangsaanIbu, String pekerjaanIbu, String alamatIbu, ArrayList<Saudara> saudaraSekandung, ArrayList<RiwayatSekolah> riwayatSekolah, String perkaraPidanaPernahTersangkut, String perkaraPidanaPerkaraApa, String perkaraPidanaVonisHakim, String perkaraPidanaDalamProses, String perkaraPidanaSejauhMana, String pelanggaranPernahMelakukan, String pelanggaranHukumApa, String pelanggaranSejauhMana, String informasiLainRiwayatPekerjaan, String informasiLainKesenangan, String informasiLainAlamatMudahDihubungi, String sponsorOleh, String sponsorAlamat, String sponsorTelp, String sponsorJenisUsaha) {
        this.namaPemohon = namaPemohon;
        this.keperluan = keperluan;
        this.nama = nama;
        this.tempatLahir = tempatLahir;
        this.tanggalLahir = tanggalLahir;
        this.agama = agama;
        this.kebangsaan = kebangsaan;
        this.jenisKelamin = jenisKelamin;
        this.kawinTidak = kawinTidak;
        this.pekerjaan = pekerjaan;
        this.alamat = alamat;
        this.noKTP = noKTP;
        this.pasport = pasport;
        this.noKitas = noKitas;
        this.noHandphone = noHandphone;
        this.namaSuamiIstri = namaSuamiIstri;
        this.umurSuamiIstri = umurSuamiIstri;
        this.agamaSuamiIstri = agamaSuamiIstri;
        this.kebangsaanSuamiIstri = kebangsaanSuamiIstri;
        this.pekerjaanSuamiIstri = pekerjaanSuamiIstri;
        this.alamatSuamiIstri = alamatSuamiIstri;
        this.namaBapak = namaBapak;
        this.umurBapak = umurBapak;
        this.agamaBapak = agamaBapak;
        this.kebangsaanBapak = kebangsaanBapak;
        this.pekerjaanBapak = pekerjaanBapak;
        this.alamatBapak = alamatBapak;
        this.namaIbu = namaIbu;
        this.umurIbu = umurIbu;
        this.agamaIbu = agamaIbu;
        this.kebangsaanIbu = kebangsaanIbu;
        this.pekerjaanIbu = pekerjaanIbu;
        this.alamatIbu = alamatIbu;
        // Stores the caller's list objects rather than copies, so adding to or clearing them later
        // also changes what this object holds.
        this.saudaraSekandung = saudaraSekandung;
        this.riwayatSekolah = riwayatSekolah;
        this.perkaraPidanaPernahTersangkut = perkaraPidanaPernahTersangkut;
        this.perkaraPidanaPerkaraApa = perkaraPidanaPerkaraApa;
        this.perkaraPidanaVonisHakim = perkaraPidanaVonisHakim;
        this.perkaraPidanaDalamProses = perkaraPidanaDalamProses;
        this.perkaraPidanaSejauhMana = perkaraPidanaSejauhMana;
        this.pelanggaranPernahMelakukan = pelanggaranPernahMelakukan;
        this.pelanggaranHukumApa = pelanggaranHukumApa;
        this.pelanggaranSejauhMana = pelanggaranSejauhMana;
        this.informasiLainRiwayatPekerjaan = informasiLainRiwayatPekerjaan;
        this.informasiLainKesenangan = informasiLainKesenangan;
        this.informasiLainAlamatMudahDihubungi = informasiLainAlamatMudahDihubungi;
        this.sponsorOleh = sponsorOleh;
        this.sponsorAlamat = sponsorAlamat;
        this.sponsorTelp = sponsorTelp;
        this.sponsorJenisUsaha = sponsorJenisUsaha;
    }
}
