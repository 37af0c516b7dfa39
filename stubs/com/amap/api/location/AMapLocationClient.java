package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.io.IOException;
import java.util.List;

/**
 * Stand-in for AMap's location client (com.amap.api:location): the real one asks AMap's servers
 * and needs an account key. Only the members the app calls. It reads Android's own location (the
 * newest last known fix, else one new fix) and its geocoder, and hands the listener one
 * AMapLocation on the main thread. Error codes: 0 located, 12 no location permission, 13 no
 * location provider on, 4 the address lookup failed.
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            deliver(new AMapLocation(12));
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                newest = fix;
            }
        }
        if (newest != null) {
            geocode(newest);
            return;
        }
        String provider = manager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            deliver(new AMapLocation(13));
            return;
        }
        manager.requestSingleUpdate(provider, this::geocode, Looper.getMainLooper());
    }

    public void onDestroy() {
        listener = null;
    }

    private void geocode(final Location fix) {
        new Thread(() -> {
            AMapLocation location;
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                location = addresses == null || addresses.isEmpty() ? new AMapLocation(4) : new AMapLocation(addresses.get(0));
            } catch (IOException e) {
                location = new AMapLocation(4);
            }
            deliver(location);
        }).start();
    }

    private void deliver(final AMapLocation location) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }
}
