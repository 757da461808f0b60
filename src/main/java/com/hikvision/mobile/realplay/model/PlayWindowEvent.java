/*
 * Bundles one window's camera, device, play status and control state for publication.
 */
package com.hikvision.mobile.realplay.model;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

/**
 * 分屏中某个播放窗口的播放状态变化事件
 */
public class PlayWindowEvent {
    public DX_CameraInfo cameraInfo;
    public EZDeviceInfo deviceInfo;
    /**
     * Holds the status SingleRealPlayView publishes, which is 3 when the event is sent from
     * onPlaySuccess.
     */
    public int playStatus;
    public PlayControlState playControlState;

    public PlayWindowEvent(DX_CameraInfo cameraInfo, EZDeviceInfo deviceInfo, int playStatus,
                           PlayControlState playControlState) {
        this.cameraInfo = cameraInfo;
        this.deviceInfo = deviceInfo;
        this.playStatus = playStatus;
        this.playControlState = playControlState;
    }
}
