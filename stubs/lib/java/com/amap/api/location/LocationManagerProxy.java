/*
 * Stand-in for the AMap location service's entry point (com.amap.api.location.LocationManagerProxy),
 * answering from Android's own LocationManager: "lbs" means the network provider. The provider's
 * last known location is answered first; then updates follow as they come (a single one when
 * minTime < 0 and nothing was known). Without location permission or provider the listener gets
 * an AMapLocation whose error code is 1. Callbacks run on the main thread. Written from
 * LoginActivity, the only caller.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class LocationManagerProxy {

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private LocationManagerProxy(Context context) {
        mContext = context;
    }

    public static LocationManagerProxy getInstance(Context context) {
        Context app = context.getApplicationContext();
        return new LocationManagerProxy(app != null ? app : context);
    }

    public void requestLocationData(String provider, long minTime, float minDistance,
            final AMapLocationListener listener) {
        final String androidProvider = "lbs".equals(provider) ? LocationManager.NETWORK_PROVIDER : provider;
        LocationListener relay = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new AMapLocation(mContext, location));
            }

            @Override
            public void onProviderEnabled(String name) {
                listener.onProviderEnabled(name);
            }

            @Override
            public void onProviderDisabled(String name) {
                listener.onProviderDisabled(name);
            }
        };
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            final Location last = manager.getLastKnownLocation(androidProvider);
            if (last != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLocationChanged(new AMapLocation(mContext, last));
                    }
                });
            }
            if (minTime >= 0) {
                manager.requestLocationUpdates(androidProvider, minTime, minDistance, relay,
                        Looper.getMainLooper());
            } else if (last == null) {
                manager.requestSingleUpdate(androidProvider, relay, Looper.getMainLooper());
            }
        } catch (RuntimeException e) {
            // No permission (SecurityException), no such provider, or no location service.
            final AMapLocation error = new AMapLocation(mContext, androidProvider, 1, String.valueOf(e));
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLocationChanged(error);
                }
            });
        }
    }

    /**
     * Whether GPS may be used besides the network. The one caller passes false, and this
     * stand-in never adds GPS to an "lbs" request, so there is nothing to change.
     */
    public void setGpsEnable(boolean enable) {
    }
}
