package com.hikvision.dxopensdk.http.responseModel;

/**
 * 无数据的应答
 */
public class DX_EmptyRspModel {
}

