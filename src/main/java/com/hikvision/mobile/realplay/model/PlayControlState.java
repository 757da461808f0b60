/*
 * Value holder for one window's sound, PTZ and definition state.
 */
package com.hikvision.mobile.realplay.model;

import com.videogo.openapi.EZConstants;

/**
 * 播放控制状态：声音、云台、清晰度
 */
public class PlayControlState {
    /** 声音是否打开 */
    public boolean soundOn;
    /** 云台是否可用 */
    public boolean ptzEnabled;
    /** 清晰度 */
    public EZConstants.EZVideoLevel videoLevel;

    /**
     * All three fields are public and can be changed after construction.
     */
    public PlayControlState(boolean soundOn, boolean ptzEnabled, EZConstants.EZVideoLevel videoLevel) {
        this.soundOn = soundOn;
        this.ptzEnabled = ptzEnabled;
        this.videoLevel = videoLevel;
    }
}
