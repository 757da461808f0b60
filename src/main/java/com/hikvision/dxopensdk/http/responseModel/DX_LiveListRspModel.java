/*
 * Wraps the live stream entries in one list, liveList.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_LiveInfo;
import java.util.List;

/**
 * 直播列表的应答
 */
public class DX_LiveListRspModel {
    public List<DX_LiveInfo> liveList;
}

