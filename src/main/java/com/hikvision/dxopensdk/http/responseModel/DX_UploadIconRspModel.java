/*
 * Holds one string, userIcon, set after an upload.
 */
package com.hikvision.dxopensdk.http.responseModel;

/**
 * 上传头像的应答
 */
public class DX_UploadIconRspModel {
    public String userIcon; // 新头像地址
}
