/*
 * Wraps one DX_UserInfo object under the field userInfo.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_UserInfo;

/**
 * 查找用户的应答
 */
public class DX_UserInfoRspModel {
    public DX_UserInfo userInfo;
}

