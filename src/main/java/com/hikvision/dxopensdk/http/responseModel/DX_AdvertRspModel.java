/*
 * Single-field wrapper whose advertMap holds the advert image and link.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_AdvertInfo;

/**
 * 广告页的应答
 */
public class DX_AdvertRspModel {
    public DX_AdvertInfo advertMap;
}

