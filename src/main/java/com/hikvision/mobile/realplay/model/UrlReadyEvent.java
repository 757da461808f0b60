/*
 * Carries a captured picture's path, a success flag and a landscape flag, all set in the
 * constructor.
 */
package com.hikvision.mobile.realplay.model;

/**
 * 抓图完成事件：url 为图片路径
 */
public class UrlReadyEvent {
    public String url;
    public boolean success;
    public boolean isLandscape;

    public UrlReadyEvent(String url, boolean success, boolean isLandscape) {
        this.url = url;
        this.success = success;
        this.isLandscape = isLandscape;
    }
}
