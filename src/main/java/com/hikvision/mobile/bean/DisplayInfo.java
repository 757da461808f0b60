package com.hikvision.mobile.bean;

/**
 * 屏幕显示信息
 */
public class DisplayInfo {
    
    /** 屏幕宽 */
    public int width;
    
    /** 屏幕高 */
    public int height;
    
    /** 屏幕像素密度 */
    public float density;
    
}
