package com.teldarex.masyarakat.utils;

/**
 * The weather of the chosen area as the weather screen read it from the forecast: the condition and
 * temperature at 00, 06, 12 and 18 h, the day's ranges, humidity and wind, for today (HariIni),
 * tomorrow (Besok) and the day after (Lusa).
 */
public class InfoCuacaValue {
    public static String lokasi;

    public static String kondisiCuacaHariIni, kondisiCuacaBesok, kondisiCuacaLusa;

    public static String cuaca0amHariIni, cuaca6amHariIni, cuaca12pmHariIni, cuaca6pmHariIni;
    public static String cuaca0amBesok, cuaca6amBesok, cuaca12pmBesok, cuaca6pmBesok;
    public static String cuaca0amLusa, cuaca6amLusa, cuaca12pmLusa, cuaca6pmLusa;

    public static String suhu0amHariIni, suhu6amHariIni, suhu12pmHariIni, suhu6pmHariIni;
    public static String suhu0amBesok, suhu6amBesok, suhu12pmBesok, suhu6pmBesok;
    public static String suhu0amLusa, suhu6amLusa, suhu12pmLusa, suhu6pmLusa;

    public static String suhuMinHariIni, suhuMaxHariIni, suhuMinBesok, suhuMaxBesok, suhuMinLusa, suhuMaxLusa;
    public static String kelembapanMinHariIni, kelembapanMaxHariIni, kelembapanMinBesok, kelembapanMaxBesok,
            kelembapanMinLusa, kelembapanMaxLusa;
    public static String kecAnginHariIni, kecAnginBesok, kecAnginLusa;
    public static String arahAnginHariIni, arahAnginBesok, arahAnginLusa;
}
