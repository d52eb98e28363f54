// Stand-in for OneSignal's opened-notification result (see OneSignal.java): the notification only.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
