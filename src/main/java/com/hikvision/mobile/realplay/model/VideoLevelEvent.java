/*
 * Event pairing a definition level with a success flag, both set in the constructor.
 */
package com.hikvision.mobile.realplay.model;

import com.videogo.openapi.EZConstants;

/**
 * 设置清晰度结果事件
 */
public class VideoLevelEvent {
    public boolean success;
    public EZConstants.EZVideoLevel videoLevel;

    public VideoLevelEvent(boolean success, EZConstants.EZVideoLevel videoLevel) {
        this.success = success;
        this.videoLevel = videoLevel;
    }
}
