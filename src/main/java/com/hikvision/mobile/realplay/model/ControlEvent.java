/*
 * Event object pairing a camera and its device with an intercom outcome.
 */
package com.hikvision.mobile.realplay.model;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

/**
 * 对讲事件：type 0 对讲已打开，1 对讲已关闭，2 对讲失败（errorCode 为错误码）
 */
public class ControlEvent {
    public DX_CameraInfo cameraInfo;
    public EZDeviceInfo deviceInfo;
    public int type;
    public int errorCode;

    public ControlEvent(DX_CameraInfo cameraInfo, EZDeviceInfo deviceInfo, int type) {
        this.cameraInfo = cameraInfo;
        this.deviceInfo = deviceInfo;
        this.type = type;
    }

    /**
     * The byte argument only selects this overload, and its value is ignored. new ControlEvent(c,
     * d, 5, (byte) 0) yields type 2 with errorCode 5, whereas the three-argument form would set
     * type 5.
     */
    public ControlEvent(DX_CameraInfo cameraInfo, EZDeviceInfo deviceInfo, int errorCode, byte failed) {
        this(cameraInfo, deviceInfo, 2);
        this.errorCode = errorCode;
    }
}
