// Stand-in for Crashlytics, the crash-reporting kit (not served here): it reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Fabric;

public class Crashlytics extends Fabric.Kit {
}
