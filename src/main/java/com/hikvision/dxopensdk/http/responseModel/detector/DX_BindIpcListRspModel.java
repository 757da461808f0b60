package com.hikvision.dxopensdk.http.responseModel.detector;

/**
 * 探测器已关联的IPC（开放平台）
 */
public class DX_BindIpcListRspModel extends DX_BaseEZApiRspModel {
}

