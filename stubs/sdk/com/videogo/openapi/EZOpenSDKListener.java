// Stand-in for the device and video SDK (com.videogo): its listener types.
package com.videogo.openapi;

public class EZOpenSDKListener {

    /** 配网进度回调 */
    public interface EZStartConfigWifiCallback {
        void onStartConfigWifiCallback(String deviceSerial, EZConstants.EZWifiConfigStatus status);
    }
}
