package com.hikvision.wifi.configuration;

/**
 * Description : bonjour查找设备的回调接口.
 */
public interface DeviceDiscoveryListener {

    /**
     * 找到设备(解析出ip后会再次回调).
     */
    void onDeviceFound(DeviceInfo deviceInfo);

    /**
     * 设备已注销.
     */
    void onDeviceLost(DeviceInfo deviceInfo);

    /**
     * 查找出错.
     */
    void onError(String message, int errorCode);
}
