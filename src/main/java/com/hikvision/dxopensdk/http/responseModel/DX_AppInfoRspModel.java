/*
 * Wraps one DX_AppInfo object under the field appInfo.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_AppInfo;

/**
 * 版本信息的应答
 */
public class DX_AppInfoRspModel {
    public DX_AppInfo appInfo;
}

