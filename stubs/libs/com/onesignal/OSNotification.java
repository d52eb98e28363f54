// Stand-in for OneSignal's notification (see OneSignal.java): its payload only.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
