/*
 * Holds one stream address, exposed unchanged by its getter.
 */
package com.hikvision.dxopensdk.http.responseModel;

/**
 * 预览取流地址
 */
public class DX_PreviewUrlRspModel {
    public String playrealUrl;

    public String getPlayrealUrl() {
        return playrealUrl;
    }
}

