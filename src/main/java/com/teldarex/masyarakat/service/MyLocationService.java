package com.teldarex.masyarakat.service;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.teldarex.masyarakat.utils.UserData;
import com.teldarex.masyarakat.utils.UserPref;

/**
 * Follows the phone's location from GPS and the network. Each fix goes into UserData and UserPref
 * and out as the local broadcasts "panicbutton-event" (latitude, longitude, accuracy as doubles and
 * mode = the provider) and "dapatlokasi". Stops on the local broadcast
 * "unlocked-stoplocationservice".
 */
public class MyLocationService extends Service implements LocationListener {
    private static final long INTERVAL = 5000;

    LocationManager locationManager;

    private BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        LocalBroadcastManager.getInstance(this).registerReceiver(stopReceiver, new IntentFilter("unlocked-stoplocationservice"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location last = null;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!locationManager.getAllProviders().contains(provider)) continue;
                locationManager.requestLocationUpdates(provider, INTERVAL, 0, this);
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) last = known;
            }
            if (last != null) onLocationChanged(last);
        }
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        UserData.latitude = location.getLatitude();
        UserData.longitude = location.getLongitude();
        UserData.accuracy = location.getAccuracy();
        UserPref.setLatitude(this, String.valueOf(UserData.latitude));
        UserPref.setLongitude(this, String.valueOf(UserData.longitude));

        Intent intent = new Intent("panicbutton-event");
        intent.putExtra("latitude", location.getLatitude());
        intent.putExtra("longitude", location.getLongitude());
        intent.putExtra("accuracy", (double) location.getAccuracy());
        intent.putExtra("mode", location.getProvider());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("dapatlokasi"));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stopReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
