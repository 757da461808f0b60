/*
 * Wraps the camera entries in one list field, cameraList.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import java.util.List;

/**
 * 监控点列表的应答
 */
public class DX_CameraListRspModel {
    public List<DX_CameraInfo> cameraList;
}

