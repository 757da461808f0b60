/*
 * A camera preset with its index, name and picture URL; every field is a reference and may be
 * null.
 */
package com.hikvision.dxopensdk.model;

/**
 * 预置点信息
 */
public class DX_PresetInfo {
    public Integer presetIndex;
    public String presetName;
    public String picUrl;
}

