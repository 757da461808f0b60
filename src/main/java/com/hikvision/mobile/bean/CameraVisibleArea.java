/*
 * Holds a camera's viewing sector (facing direction, opening angle and visible radius), all set by
 * the constructor and left public.
 */
package com.hikvision.mobile.bean;

public class CameraVisibleArea {
    
    public CameraVisibleArea(int directionAngle, int spanAngle, int visibleRadius) {
        this.directionAngle = directionAngle;
        this.spanAngle = spanAngle;
        this.visibleRadius = visibleRadius;
    }

    /**
     * 方向的角度
     */
    public int directionAngle;
    
    /**
     * 张合角度
     */
    public int spanAngle;
    
    /**
     * 可视半径
     */
    public int visibleRadius;
}
