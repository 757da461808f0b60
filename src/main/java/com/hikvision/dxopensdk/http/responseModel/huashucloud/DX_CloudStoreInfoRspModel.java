/*
 * Nested reply: the status object sits under ezviz.data, and each level is its own class.
 */
package com.hikvision.dxopensdk.http.responseModel.huashucloud;

/**
 * 云存储信息的应答
 */
public class DX_CloudStoreInfoRspModel {
    public Ezviz ezviz;

    public static class Ezviz {
        public DX_CloudStoreInnerData data;
    }
}

