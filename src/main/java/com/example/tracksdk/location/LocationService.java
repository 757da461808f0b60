/*
 * Feeds device positions into the MobileAgent singleton. On creation it seeds the agent with each
 * enabled provider's cached fix, then subscribes the shared listener to every one of those
 * providers. Each update passes through the same static record method. onDestroy unsubscribes the
 * listener so updates stop with the service.
 */
package com.example.tracksdk.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.example.tracksdk.MobileAgent;

/**
 * 定位服务: 把系统给出的位置记到 MobileAgent, 上报时附在每条记录上
 */
public class LocationService extends Service {

    /**
     * 60000 ms is the minimum interval passed for updates. The distance filter is 0, so time alone
     * limits them.
     */
    private static final long MIN_TIME = 60 * 1000;

    private LocationManager locationManager;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            record(location);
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
    };

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // Only enabled providers are visited. If none is enabled, nothing is recorded and no
            // updates are requested.
            for (String provider : locationManager.getProviders(true)) {
                // The cached fix comes first so the agent has a position before the first update
                // arrives. A null fix is dropped inside record.
                record(locationManager.getLastKnownLocation(provider));
                locationManager.requestLocationUpdates(provider, MIN_TIME, 0, listener);
            }
        } catch (SecurityException e) {
            // 未授予定位权限: 记录不带位置
        }
    }

    @Override
    public void onDestroy() {
        // Removes the listener from all providers at once, matching the per-provider requests made
        // in onCreate.
        locationManager.removeUpdates(listener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and runs only when started.
        return null;
    }

    /**
     * Static, so onCreate and the listener share one path. It does nothing when the fix is null or
     * MobileAgent.getInstance() returns null.
     */
    private static void record(Location location) {
        MobileAgent agent = MobileAgent.getInstance();
        if (location != null && agent != null) {
            agent.setRecordLocation(location);
        }
    }
}
