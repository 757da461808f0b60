package com.hikvision.dxopensdk.http.responseModel;

/**
 * 云台控制结果
 */
public class DX_PtzControlGaRspModel {
}

