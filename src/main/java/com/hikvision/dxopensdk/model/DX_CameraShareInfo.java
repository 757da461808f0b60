/*
 * Plain fields for one shared camera: its id, permission string, a timer period and up to three
 * start and end time pairs.
 */
package com.hikvision.dxopensdk.model;

/**
 * 分享的监控点及其权限
 */
public class DX_CameraShareInfo {
    public int cameraId;
    public String permission;
    public String timerPeriod;
    public String timerStart1;
    public String timerEnd1;
    public String timerStart2;
    public String timerEnd2;
    public String timerStart3;
    public String timerEnd3;
}

