/*
 * Open-platform detector list: it inherits code and msg and adds a data list of detectors.
 */
package com.hikvision.dxopensdk.http.responseModel.detector;

import com.hikvision.dxopensdk.model.detector.DX_DetectorInfo;
import java.util.List;

/**
 * 探测器列表（开放平台）
 */
public class DX_DetectorListRspModel extends DX_BaseEZApiRspModel {
    public List<DX_DetectorInfo> data;
}

