/*
 * Holds one string, appKey, and no other fields.
 */
package com.hikvision.dxopensdk.http.responseModel;

/**
 * 获取appKey的应答
 */
public class DX_AppKeyRspModel {
    public String appKey;
}

