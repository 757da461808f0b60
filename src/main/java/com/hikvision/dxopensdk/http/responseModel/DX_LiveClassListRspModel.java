/*
 * Wraps the live class entries in one list field, liveClassList.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_LiveClassInfo;
import java.util.List;

/**
 * 直播分类的应答
 */
public class DX_LiveClassListRspModel {
    public List<DX_LiveClassInfo> liveClassList;
}

