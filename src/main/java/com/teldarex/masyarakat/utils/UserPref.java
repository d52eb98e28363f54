/*
 * Keeps the app's user profile and status flags in one private SharedPreferences file, through
 * static getter and setter pairs that each reopen the file by name. Every setter opens an editor,
 * writes one or more keys and commits synchronously, so the value is stored before the call
 * returns. Registration writes the whole profile in a single commit and resets the verification
 * state, and later single-field setters adjust flags and fields. Several methods share the same
 * keys, such as noKtp and gcmId. The class also derives lowercase hex SHA-1 identifiers from
 * stored fields.
 */
package com.teldarex.masyarakat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UserPref {
    /**
     * Name of the file every method opens; changing it would leave all values stored under the old
     * name unreachable.
     */
    private static final String PREF = "registration";

    /**
     * Writes all profile strings in one commit and sets verified and locked back to false, so
     * registering again clears an earlier verification or lock. The lat and long keys keep
     * whatever was stored before.
     */
    public static void setRegistered(Context c,
            boolean value,
            String noKtp,
            String gcm_id,
            String gcm_token,
            String nama,
            String noHp,
            String kota,
            String kotaString,
            String alamat,
            String imei
    ) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean("registered", value);

        spe.putString("noKtp", noKtp);
        spe.putString("gcmId", gcm_id);
        spe.putString("gcmToken", gcm_token);
        spe.putString("noHp", noHp);
        spe.putString("nama", nama);
        spe.putString("alamat", alamat);
        spe.putString("kota", kota);
        spe.putString("kotaString", kotaString);
        spe.putString("imei", imei);

        spe.putBoolean("verified", false);
        spe.putBoolean("locked", false);

        spe.commit();
    }

    /**
     * Same as the eleven-argument overload, but it also stores the lat and long keys that
     * getLatitude and getLongitude read.
     */
    public static void setRegistered(Context c,
            boolean value,
            String noKtp,
            String gcm_id,
            String gcm_token,
            String nama,
            String noHp,
            String kota,
            String kotaString,
            String alamat,
            String imei,
            String latitude,
            String longitude
    ) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean("registered", value);

        spe.putString("noKtp", noKtp);
        spe.putString("gcmId", gcm_id);
        spe.putString("gcmToken", gcm_token);
        spe.putString("noHp", noHp);
        spe.putString("nama", nama);
        spe.putString("alamat", alamat);
        spe.putString("kota", kota);
        spe.putString("kotaString", kotaString);
        spe.putString("imei", imei);
        spe.putString("lat", latitude);
        spe.putString("long", longitude);

        spe.putBoolean("verified", false);
        spe.putBoolean("locked", false);

        spe.commit();
    }

    /**
     * Changes only registered and verified. The locked flag, the logged flag and every profile
     * string keep their stored values; for example, setRegistered(c, false) after setLocked(c,
     * true) still leaves getLocked true.
     */
    public static void setRegistered(final Context c, final boolean value) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean("registered", value);
        spe.putBoolean("verified", false);
        spe.commit();
    }

    public static void setHelpTerkirimStatus(final Context context, final boolean status) {
        SharedPreferences sp = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean("bantuanTerkirim", status);
        spe.commit();
    }

    /**
     * Stores the JSON text as a raw string with no parsing or validation; getHelpJSONDaftarKantor
     * returns it unchanged, or null if it was never stored.
     */
    public static void setHelpJSONDaftarKantor(final Context context, final String jsonDaftarKantor) {
        SharedPreferences sp = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString("bantuanJsonKantor", jsonDaftarKantor);
        spe.commit();
    }

    /**
     * @param context, Context
     * @return nrp_referral, nrp id referrer
     */
    public static String getReferral(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        // Returns null when no referral was ever stored.
        return sp.getString("nrp_referral", null);
    }

    /**
     * @param context, Context
     * @return Boolean, true if has referral code
     */
    public static Boolean hasReferral(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getBoolean("has_referral", false);
    }

    /**
     * @param context, Context
     * @param referral, nrp_referral
     */
    public static void setReferral(Context context, String referral) {
        SharedPreferences sp = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString("nrp_referral", referral);
        spe.putBoolean("has_referral", true);
        spe.commit();
    }

    public static String getHelpJSONDaftarKantor(final Context context){
        SharedPreferences sp = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getString("bantuanJsonKantor", null);
    }

    public static boolean getHelpTerkirimStatus(final Context context){
        SharedPreferences sp = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getBoolean("bantuanTerkirim", false);
    }

    public static boolean getRegistered(final Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getBoolean("registered", false);
    }

    public static boolean getVerified(final Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getBoolean("verified", false);
    }

    /**
     * Defaults to false. In this class setLogged is the only writer of logged, and it only ever
     * stores true.
     */
    public static boolean getLogged(final Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getBoolean("logged", false);
    }

    public static void setLogged(final Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean("logged", true);
        spe.commit();
    }

    /**
     * Stores true only; the setRegistered overloads are the methods here that set verified back to
     * false.
     */
    public static void setVerified(final Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean("verified", true);
        spe.commit();
    }

    /**
     * Defaults to false, and the eleven- and thirteen-argument setRegistered overloads also reset
     * it to false.
     */
    public static boolean getLocked(final Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getBoolean("locked", false);
    }

    public static void setLocked(final Context c,final boolean lock) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean("locked", lock);
        spe.commit();
    }

    public static String getNoKtp(final Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getString("noKtp", null);
    }

    /**
     * Defaults to the empty string, unlike getKota, which returns null when the key is absent.
     */
    public static String getKotaString(final Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getString("kotaString", "");
    }
    
    public static void setEstimated(final Context c, final String estimated) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString("estimated", estimated);
        spe.commit();
    }

    /**
     * Reads the key "Kode" with a capital K, matching setKodeUnlock; it returns the empty string
     * when nothing was stored.
     */
    public static String getKodeUnlock(final Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getString("Kode", "");
    }

    public static void setKodeUnlock(final Context c,final String Kode) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString("Kode", Kode);
        spe.commit();
    }

    /**
     * Chat counts are kept as strings and the default is "" rather than "0", so Integer.parseInt
     * on an unset value throws NumberFormatException.
     */
    public static String getJumlahChat(final Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getString("jumlahChat","");
    }

    public static void setJumlahChat(final Context c, final String jumlahChat) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString("jumlahChat", jumlahChat);
        spe.commit();
    }

    public static String getJumlahChatDiterima(final Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getString("jumlahChatDiterima","");
    }

    public static void setJumlahChatDiterima(final Context c, final String jumlahChatDiterima) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString("jumlahChatDiterima", jumlahChatDiterima);
        spe.commit();
    }

    /**
     * Writes the same noKtp key as setRegistered, so whichever of the two runs last decides what
     * getNoKtp and getMagicID see.
     */
    public static void setNoKTP(final Context c, final String NoKTP) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString("noKtp", NoKTP);
        spe.commit();
    }

    /**
     * Shares the noHp key with setRegistered, so a later registration overwrites this value and
     * this call overwrites the registered one.
     */
    public static void setNoHp(final Context c, final String NoHP) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString("noHp", NoHP);
        spe.commit();
    }

    public static String getEstimated(final Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getString("estimated", "");
    }
    
    public static String getNama(final Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getString("nama", null);
    }

    public static String getNoHp(final Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getString("noHp", null);
    }

    /**
     * The gcmId key is written both by setRegistered and by setGCMId.
     */
    public static String getGcmId(final Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getString("gcmId", null);
    }

    public static String getGcmToken(final Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getString("gcmToken", null);
    }
    
    public static String getAlamat(final Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getString("alamat", null);
    }

    /**
     * Coordinates are stored as strings; this returns null unless the thirteen-argument
     * setRegistered or setLatitude has run.
     */
    public static String getLatitude(final Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getString("lat", null);
    }

    public static void setLatitude(final Context c, final String latitude) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString("lat", latitude);
        spe.commit();
    }

    public static void setLongitude(final Context c, final String longitude) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString("long", longitude);
        spe.commit();
    }
    
    public static String getLongitude(final Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getString("long", null);
    }
    
    public static String getImei(final Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getString("imei", null);
    }

    public static String getKota(final Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getString("kota", null);
    }
    
    /**
     * Ignores the context and hashes a fixed input, so it returns the same value on every call and
     * every device.
     */
    public static String getHinaID(Context c) throws Exception {
        return SHA1("");
    }
    
    /**
     * Joins the three fields with no separator before hashing, and a missing field becomes the
     * text "null" through string concatenation. For example, nama "Ana", noKtp "12" and no alamat
     * give SHA1("Ana12null"). Because there is no separator, "Ab" + "c" and "A" + "bc" produce the
     * same ID.
     */
    public static String getMagicID(final Context c) throws Exception {
        return SHA1(getNama(c) + getNoKtp(c) + getAlamat(c));
    }
    
    /**
     * Turns each byte into two lowercase hex characters, high nibble first; for example, 0xA3
     * becomes "a3", and a 20-byte SHA-1 digest becomes 40 characters.
     */
    private static String convertToHex(final byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte aData : data) {
            // The byte is sign-extended to an int, so >>> leaves ones in the upper bits, and the
            // mask keeps only the byte's high nibble. For example, -93 (0xA3) gives 10.
            int halfbyte = (aData >>> 4) & 0x0F;
            int two_halfs = 0;
            // The loop body runs exactly twice: two_halfs++ < 1 is true after the first pass and
            // false after the second. The first pass emits the high nibble, and the reassignment
            // below switches to the low nibble for the second pass.
            do {
                // Values 0 to 9 map to '0' to '9' and values 10 to 15 map to 'a' to 'f'. The
                // masking above keeps halfbyte within 0 to 15.
                buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte - 10)));
                halfbyte = aData & 0x0F;
            } while (two_halfs++ < 1);
        }
        return buf.toString();
    }

    /**
     * Hashes the ISO-8859-1 bytes of text and returns lowercase hex; a null text throws
     * NullPointerException at getBytes.
     */
    public static String SHA1(final String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md;
        // A new digest is created on each call, so concurrent callers share no digest state.
        md = MessageDigest.getInstance("SHA-1");
        byte[] sha1hash;
        // The digest covers every encoded byte; a surrogate pair may encode as a single byte.
        // Characters outside that charset are replaced rather than expanded.
        byte[] textBytes = text.getBytes("iso-8859-1");
        md.update(textBytes, 0, textBytes.length);
        sha1hash = md.digest();
        return convertToHex(sha1hash);
    }

    /**
     * Takes the path before the context, the reverse of most methods here, and stores it under
     * ktp_path_temp.
     */
    public static void setKTPPhotoPicture(String path, Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString("ktp_path_temp", path);
        spe.commit();
    }

    /**
     * Returns defaultValue unchanged when no path has been stored.
     */
    public static String getKTPPhotoPicture(Context context, String defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getString("ktp_path_temp", defaultValue);
    }

    /**
     * Writes only the gcmId key; gcmToken keeps its value from setRegistered.
     */
    public static void setGCMId(String gcmId, Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString("gcmId", gcmId);
        spe.commit();
    }

    public static void setImageKet(final Context c, final String ImageKet) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString("ImageKet", ImageKet);
        spe.commit();
    }

    /**
     * Returns the empty string when no value was stored under ImageKet.
     */
    public static String getImageKet(final Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getString("ImageKet", "");
    }

    public static void setKet(final Context c, final String Ket) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString("Ket", Ket);
        spe.commit();
    }

    /**
     * Reads the key "Ket" with a capital K, matching setKet, and returns the empty string when it
     * is absent.
     */
    public static String getKet(final Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getString("Ket", "");
    }
}
