/*
 * Stand-in for the AMap location service's error (com.amap.api.location.AMapLocException):
 * the error code of an AMapLocation, 0 when the location is good. Written from LoginActivity,
 * which reads getErrorCode() only.
 */
package com.amap.api.location;

public class AMapLocException extends Exception {

    private final int mErrorCode;

    AMapLocException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
