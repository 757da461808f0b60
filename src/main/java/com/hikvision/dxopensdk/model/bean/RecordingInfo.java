/*
 * One recording segment with begin and end times and a playback URL. The getters return the public
 * fields unchanged, so callers can read either one.
 */
package com.hikvision.dxopensdk.model.bean;

/**
 * 一段录像：起止时间（秒）和回放地址
 */
public class RecordingInfo {
    public long beginTime;
    public long endTime;
    public String playbackUrl;

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getPlaybackUrl() {
        return playbackUrl;
    }
}

