/*
 * Pairs a recording success flag with its state type.
 */
package com.hikvision.mobile.realplay.model;

/**
 * 录像状态事件：type 与 RecordResult.state 取值相同
 */
public class PlayerStatusEvent {
    public boolean success;
    public int type;

    public PlayerStatusEvent(boolean success, int type) {
        this.success = success;
        this.type = type;
    }
}
