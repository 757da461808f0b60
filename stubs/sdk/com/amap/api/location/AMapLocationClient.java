// Stand-in for the location SDK (com.amap.api.location.AMapLocationClient). There is no positioning
// here: startLocation() reports, on the main looper, the position held in the system property
// "amap.location" ("latitude,longitude[,city]", e.g. "36.061,103.834,兰州市"), or an error fix
// when it is unset or malformed.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    public static final String LOCATION_PROPERTY = "amap.location";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(currentLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * This stub posts one report read from the system property and never uses the stored option or
     * context, whereas the SDK locates the device and, unless set to locate once, keeps reporting
     * at an interval.
     */
    public void startLocation() {
        mainHandler.removeCallbacks(report);
        mainHandler.post(report);
    }

    public void stopLocation() {
        mainHandler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    static AMapLocation currentLocation() {
        String setting = System.getProperty(LOCATION_PROPERTY);
        if (setting != null) {
            String[] parts = setting.split(",", 3);
            if (parts.length >= 2) {
                try {
                    double latitude = Double.parseDouble(parts[0].trim());
                    double longitude = Double.parseDouble(parts[1].trim());
                    String city = parts.length > 2 ? parts[2].trim() : "";
                    return new AMapLocation(latitude, longitude, city, 0, "success");
                } catch (NumberFormatException ignored) {
                    // 格式不对时按未设置处理
                }
            }
        }
        return new AMapLocation(0, 0, null, AMapLocation.ERROR_CODE_NO_LOCATION,
                "未设置位置 (" + LOCATION_PROPERTY + ")");
    }
}
