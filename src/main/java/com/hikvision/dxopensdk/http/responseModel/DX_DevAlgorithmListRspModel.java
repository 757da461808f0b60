/*
 * Wraps the algorithm config entries in a list field named data.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_DevAlgorithmConfigInfo;
import java.util.List;

/**
 * 设备算法配置的应答
 */
public class DX_DevAlgorithmListRspModel {
    public List<DX_DevAlgorithmConfigInfo> data;
}

