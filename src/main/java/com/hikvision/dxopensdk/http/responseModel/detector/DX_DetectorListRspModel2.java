/*
 * Holds the same detector entries as DX_DetectorListRspModel, but under detectorList and without
 * code or msg.
 */
package com.hikvision.dxopensdk.http.responseModel.detector;

import com.hikvision.dxopensdk.model.detector.DX_DetectorInfo;
import java.util.List;

/**
 * 探测器列表
 */
public class DX_DetectorListRspModel2 {
    public List<DX_DetectorInfo> detectorList;
}

