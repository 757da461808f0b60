/*
 * Holds one string field, qrcodeURL, for the code image.
 */
package com.hikvision.dxopensdk.http.responseModel;

/**
 * 二维码地址的应答
 */
public class DX_QRCodeRspModel {
    public String qrcodeURL; // 二维码图片地址
}
