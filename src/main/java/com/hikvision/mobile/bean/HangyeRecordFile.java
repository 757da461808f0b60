/*
 * A platform recording file described by start and stop Calendar values and a playback URL. The
 * setters keep the Calendar objects passed in, so later changes the caller makes to them show
 * through the getters.
 */
package com.hikvision.mobile.bean;

import java.util.Calendar;

/**
 * 行业平台录像文件：起止时间和回放地址
 */
public class HangyeRecordFile {

    private Calendar startTime;

    private Calendar stopTime;

    private String playbackUrl;

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getStopTime() {
        return stopTime;
    }

    public void setStopTime(Calendar stopTime) {
        this.stopTime = stopTime;
    }

    public String getPlaybackUrl() {
        return playbackUrl;
    }

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }
}
