/*
 * Single-method callback that runs on the main thread once an alarm picture has finished loading.
 */
package com.hikvision.mobile.util;

/**
 * 告警图片加载完成的回调（主线程）
 */
public interface LoadCallback {
    void onComplete();
}
