package com.hikvision.mobile.realplay.model;

/**
 * 录像结果：state 0 开始，1 失败，2 缩略图已保存，3 录像中，5 停止中，6 已停止；path 为缩略图路径
 */
public class RecordResult {
    public int state;
    public boolean success;
    public String path;
}
