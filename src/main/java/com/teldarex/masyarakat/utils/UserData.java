package com.teldarex.masyarakat.utils;

import com.teldarex.masyarakat.entity.content.Pelayanan.SKCK.RiwayatSekolah;
import com.teldarex.masyarakat.entity.content.Pelayanan.SKCK.Saudara;

import java.io.File;
import java.util.ArrayList;

/**
 * What the running app keeps in memory for every screen: the user's profile as loaded from
 * UserPref, the push ids, the last location from MyLocationService and its address, the KTP
 * photo being taken, and the SKCK form's lists. Nothing here survives the process.
 */
public class UserData {
    public static String KTP;
    public static String Nama;
    public static String Alamat;
    public static String NoHp;

    public static String gcmID;
    public static String gcmToken;

    /** null until the first location is known. */
    public static Double latitude;
    public static Double longitude;
    public static float accuracy;
    public static String address;
    public static String kodepos;

    public static String fotoKTPFileName;
    public static File fotoKTPFile;

    /** A text that the chat screen sends on its own when it opens, then clears. */
    public static String chatAutoFill;

    /** Where the lock screens' UDP messages go. */
    public static String IpAddress;

    public static ArrayList<Saudara> saudaraList = new ArrayList<>();
    public static ArrayList<RiwayatSekolah> riwayatSekolahList = new ArrayList<>();
}
