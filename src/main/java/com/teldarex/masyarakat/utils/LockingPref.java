package com.teldarex.masyarakat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The lock state of a help call, in its own preferences file: "lock" while the app is locked
 * after a call for help, "lockedKantorTerdekat" while the help goes to the offices nearby
 * (the caller is outside the served area).
 */
public class LockingPref {
    private static final String PREF = "locking";

    public static boolean getLock(final Context c) {
        return get(c, "lock");
    }

    public static void setLock(final Context c, final boolean lock) {
        set(c, "lock", lock);
    }

    public static boolean getLockedKantorTerdekat(final Context c) {
        return get(c, "lockedKantorTerdekat");
    }

    public static void setLockedKantorTerdekat(final Context c, final boolean locked) {
        set(c, "lockedKantorTerdekat", locked);
    }

    private static boolean get(final Context c, final String key) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    private static void set(final Context c, final String key, final boolean value) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean(key, value);
        spe.commit();
    }
}
