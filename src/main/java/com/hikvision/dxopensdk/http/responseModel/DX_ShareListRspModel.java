/*
 * Wraps the share entries in one list field, shareList.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_ShareInfo;
import java.util.List;

/**
 * 分享列表的应答
 */
public class DX_ShareListRspModel {
    public List<DX_ShareInfo> shareList;
}

