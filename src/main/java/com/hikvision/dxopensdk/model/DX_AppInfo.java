/*
 * Plain public fields describing an app release, its download link and whether the update is
 * forced.
 */
package com.hikvision.dxopensdk.model;

/**
 * 应用版本信息
 */
public class DX_AppInfo {
    public String versionCode;
    public String versionName;
    public String appSize;
    public String updateDescription;
    public String downloadUrl;
    public Integer mustUpdate; // 1:强制升级
}

