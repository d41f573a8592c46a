/*
 * Stand-in for the AMap location service's result (com.amap.api.location.AMapLocation): an
 * android.location.Location from Android's own location service, with an error code
 * (getAMapException) and a place name (getPoiName, from Android's Geocoder). Written from
 * LoginActivity, the only caller.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.util.List;

public class AMapLocation extends Location {

    private final Context mContext;
    private final AMapLocException mException;
    private String mPoiName;

    AMapLocation(Context context, Location location) {
        super(location);
        mContext = context;
        mException = new AMapLocException(0, "success");
    }

    AMapLocation(Context context, String provider, int errorCode, String message) {
        super(provider);
        mContext = context;
        mException = new AMapLocException(errorCode, message);
    }

    public AMapLocException getAMapException() {
        return mException;
    }

    /** The name of the place here from the Geocoder ("" when it knows none). */
    public String getPoiName() {
        if (mPoiName == null) {
            mPoiName = "";
            try {
                if (mException.getErrorCode() == 0 && Geocoder.isPresent()) {
                    List<Address> addresses = new Geocoder(mContext)
                            .getFromLocation(getLatitude(), getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        String name = address.getFeatureName() != null ? address.getFeatureName()
                                : address.getAddressLine(0);
                        mPoiName = name == null ? "" : name;
                    }
                }
            } catch (IOException | RuntimeException e) {
                // No geocoder answer: the place stays unnamed.
            }
        }
        return mPoiName;
    }
}
