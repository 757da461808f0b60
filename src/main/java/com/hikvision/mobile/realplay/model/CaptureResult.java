package com.hikvision.mobile.realplay.model;

/**
 * 抓图结果：state 0 开始，1 结束（success 表示成败），path 为保存的缩略图路径
 */
public class CaptureResult {
    public int state;
    public boolean success;
    public String path;
}
