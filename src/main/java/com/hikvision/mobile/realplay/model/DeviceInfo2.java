/*
 * Adapts industry device data to the EZDeviceInfo type the player expects, holding serial and name
 * in its own fields.
 */
package com.hikvision.mobile.realplay.model;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;

/**
 * 行业设备的播放设备信息：只有序列号和名称，不支持云台和对讲
 */
public class DeviceInfo2 extends EZDeviceInfo {

    private String deviceSerial;

    private String deviceName;

    public DeviceInfo2() {
        // The superclass gets nulls, false and an empty camera list. The overridden getters below
        // return this class's own fields, which stay null until their setters run.
        super(null, null, null, null, false, null, new ArrayList<EZCameraInfo>(), null);
    }

    @Override
    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
