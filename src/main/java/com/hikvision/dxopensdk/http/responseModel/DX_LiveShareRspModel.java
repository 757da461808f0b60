/*
 * Wraps one live share status object under the field data.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_LiveShareInfo;

/**
 * 直播分享状态的应答
 */
public class DX_LiveShareRspModel {
    public DX_LiveShareInfo data;
}

