// Stand-in for the location SDK (com.amap.api.location.AMapLocation): one location fix, or an
// error (error code not 0).
package com.amap.api.location;

/**
 * AMap's class extends android.location.Location and has address getters; this stub keeps only
 * these five fields.
 */
public class AMapLocation {

    /** 错误码: 没有设置位置 */
    public static final int ERROR_CODE_NO_LOCATION = 12;

    private final double latitude;
    private final double longitude;
    private final String city;
    private final int errorCode;
    private final String errorInfo;

    AMapLocation(double latitude, double longitude, String city, int errorCode, String errorInfo) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
