/*
 * Adds shareId to the create-share fields. It is primitive, so an unset value is 0.
 */
package com.hikvision.dxopensdk.http.requestModel;

/**
 * 修改分享的参数
 */
public class DX_ModShareInfoReqModel extends DX_ShareInfoReqModel {
    public int shareId;
}

