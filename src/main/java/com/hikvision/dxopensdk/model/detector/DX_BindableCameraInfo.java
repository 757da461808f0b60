/*
 * A camera a detector can be linked to, identified by device serial and camera name.
 */
package com.hikvision.dxopensdk.model.detector;

/**
 * 探测器可关联的监控点
 */
public class DX_BindableCameraInfo {
    public String deviceSerial;
    public String cameraName;
}

