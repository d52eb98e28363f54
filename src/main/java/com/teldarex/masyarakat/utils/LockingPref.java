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
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getBoolean("lock", false);
    }

    public static void setLock(final Context c, final boolean lock) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean("lock", lock);
        spe.commit();
    }

    public static boolean getLockedKantorTerdekat(final Context c) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getBoolean("lockedKantorTerdekat", false);
    }

    public static void setLockedKantorTerdekat(final Context c, final boolean locked) {
        SharedPreferences sp = c.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean("lockedKantorTerdekat", locked);
        spe.commit();
    }
}
