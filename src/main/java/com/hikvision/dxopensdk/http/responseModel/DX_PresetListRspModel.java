/*
 * Wraps the preset entries in a list field named data.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_PresetInfo;
import java.util.List;

/**
 * 预置点列表的应答
 */
public class DX_PresetListRspModel {
    public List<DX_PresetInfo> data;
}

