/*
 * Holds one picture address string, picUrl, and nothing else.
 */
package com.hikvision.dxopensdk.http.responseModel;

/**
 * 监控点封面的应答
 */
public class DX_CameraPicUrlRspModel {
    public String picUrl;
}

