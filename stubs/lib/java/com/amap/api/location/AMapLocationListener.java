/*
 * Stand-in for the AMap location service's listener (com.amap.api.location.AMapLocationListener):
 * an android.location.LocationListener that is also handed AMapLocations. Written from
 * LoginActivity's listener.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
