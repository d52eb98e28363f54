// Stand-in for OneSignal's notification payload (see OneSignal.java): its title and text.
package com.onesignal;

public class OSNotificationPayload {
    public String title;
    public String body;
}
