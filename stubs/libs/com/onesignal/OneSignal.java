// Stand-in for OneSignal, the push-notification service's client library (its 3.x needs Firebase
// messaging, which is not served here). Nothing reaches a push service: ids are made here, and a
// run or test delivers a notification with OneSignal.openNotification(title, body), which hands
// it to the app's opened-handler the way the library does when the user taps a notification.
package com.onesignal;

import android.content.Context;

import java.util.UUID;

public class OneSignal {

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public void init() {
            openedHandler = handler;
        }
    }

    private static NotificationOpenedHandler openedHandler;
    private static final String userId = UUID.randomUUID().toString();
    private static final String registrationId = UUID.randomUUID().toString().replace("-", "");

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** Answers at once with this process's device id and push token. */
    public static void idsAvailable(IdsAvailableHandler handler) {
        handler.idsAvailable(userId, registrationId);
    }

    /**
     * Delivers a tapped notification to the handler of the last init(); nothing happens before
     * any init().
     */
    public static void openNotification(String title, String body) {
        if (openedHandler == null) return;
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.title = title;
        payload.body = body;
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = payload;
        openedHandler.notificationOpened(result);
    }
}
