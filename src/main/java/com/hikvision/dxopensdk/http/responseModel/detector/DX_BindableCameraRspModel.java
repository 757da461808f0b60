/*
 * Wraps the camera entries for detector binding in one list, bindIpcList.
 */
package com.hikvision.dxopensdk.http.responseModel.detector;

import com.hikvision.dxopensdk.model.detector.DX_BindableCameraInfo;
import java.util.List;

/**
 * 探测器可关联和已关联的监控点
 */
public class DX_BindableCameraRspModel {
    public List<DX_BindableCameraInfo> bindIpcList;
}

