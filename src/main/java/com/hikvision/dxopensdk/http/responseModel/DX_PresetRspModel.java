package com.hikvision.dxopensdk.http.responseModel;

/**
 * 添加预置点的应答
 */
public class DX_PresetRspModel {
}

