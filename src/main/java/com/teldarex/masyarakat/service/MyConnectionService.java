/*
 * Checks the network state each time the service is started and logs whether it is connected.
 * Returning START_STICKY asks the system to recreate the service after it is killed. A null intent
 * on restart causes no problem, since the intent is never read.
 */
package com.teldarex.masyarakat.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;

public class MyConnectionService extends Service {
    boolean isConnected;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ConnectivityManager connectivity = (ConnectivityManager) getBaseContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        // A connecting network counts as connected, and no active network counts as disconnected.
        isConnected = activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();

        if (this.isConnected)
            Log.e("MyConnService", "connect: " + this.isConnected);
        else {
            Log.e("MyConnService", "disconnect");
        }

        Log.e("My Connection Service", "Started");
        return Service.START_STICKY;
    }
}
