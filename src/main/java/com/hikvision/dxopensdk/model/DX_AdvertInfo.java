/*
 * Two strings for one advert: the image address and the click target.
 */
package com.hikvision.dxopensdk.model;

/**
 * 广告信息
 */
public class DX_AdvertInfo {
    public String advertPage; // 广告图片地址
    public String advertURL; // 点击跳转地址
}

