// Stand-in for the device and video SDK (com.videogo): what a probe for a serial number finds.
package com.videogo.openapi.bean;

public class EZProbeDeviceInfo {

    /** 1: 设备在线, 其他: 不在线 */
    private final int status;
    /** 大于 0 时设备支持 Wi-Fi 配网 */
    private final int supportWifi;

    public EZProbeDeviceInfo(int status, int supportWifi) {
        this.status = status;
        this.supportWifi = supportWifi;
    }

    public int getStatus() {
        return status;
    }

    public int getSupportWifi() {
        return supportWifi;
    }
}
