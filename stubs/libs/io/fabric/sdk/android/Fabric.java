// Stand-in for Fabric, the crash-reporting service's entry point (not served here).
// It only records the kits it is started with; nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /** The base of what Fabric starts, such as Crashlytics. */
    public static abstract class Kit {
    }

    private static Kit[] kits = new Kit[0];

    public static void with(Context context, Kit... kits) {
        Fabric.kits = kits;
    }
}
