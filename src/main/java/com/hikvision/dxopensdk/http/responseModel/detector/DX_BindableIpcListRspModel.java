package com.hikvision.dxopensdk.http.responseModel.detector;

/**
 * 探测器可关联的IPC（开放平台）
 */
public class DX_BindableIpcListRspModel extends DX_BaseEZApiRspModel {
}

