package com.teldarex.masyarakat.service.GCM;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.onesignal.OneSignal;
import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;

/**
 * Gets the device's push token, which the push service (OneSignal) holds, keeps it as the GCM id
 * in UserData and UserPref and tells the screens by the local broadcast "RegistrationSuccess",
 * or "RegistrationError" when there is no token.
 */
public class GCMRegistrationIntentService extends IntentService {

    public GCMRegistrationIntentService() {
        super("GCMRegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                Intent result;
                if (registrationId != null) {
                    UserData.gcmToken = registrationId;
                    UserData.gcmID = registrationId;
                    UserPref.setGCMId(registrationId, getBaseContext());
                    result = new Intent("RegistrationSuccess");
                } else {
                    result = new Intent("RegistrationError");
                }
                LocalBroadcastManager.getInstance(GCMRegistrationIntentService.this).sendBroadcast(result);
            }
        });
    }
}
