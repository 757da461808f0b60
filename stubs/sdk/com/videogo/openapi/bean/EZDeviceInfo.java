// Stand-in for the device and video SDK (com.videogo): what the SDK answers about a device.
package com.videogo.openapi.bean;

import com.videogo.openapi.EZConstants;

import java.util.List;

public class EZDeviceInfo {

    private final String deviceSerial;
    private final String deviceName;
    private final String deviceType;
    private final String deviceCover;
    private final boolean supportPTZ;
    private final EZConstants.EZTalkbackCapability supportTalk;
    private final List<EZCameraInfo> cameraInfoList;
    /** 扩展能力, 以 "|" 分隔的能力位; 为空时没有扩展能力 (调用方通过反射读取) */
    private String supportExtShort;

    public EZDeviceInfo(String deviceSerial, String deviceName, String deviceType, String deviceCover,
                        boolean supportPTZ, EZConstants.EZTalkbackCapability supportTalk,
                        List<EZCameraInfo> cameraInfoList, String supportExtShort) {
        this.deviceSerial = deviceSerial;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.deviceCover = deviceCover;
        this.supportPTZ = supportPTZ;
        this.supportTalk = supportTalk;
        this.cameraInfoList = cameraInfoList;
        this.supportExtShort = supportExtShort;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceCover() {
        return deviceCover;
    }

    public boolean isSupportPTZ() {
        return supportPTZ;
    }

    public EZConstants.EZTalkbackCapability isSupportTalk() {
        return supportTalk;
    }

    public List<EZCameraInfo> getCameraInfoList() {
        return cameraInfoList;
    }
}
