/*
 * A live-stream category as a numeric id paired with its name.
 */
package com.hikvision.dxopensdk.model;

/**
 * 直播分类
 */
public class DX_LiveClassInfo {
    public int classId;
    public String className;
}

