/*
 * Wraps the group entries in one list field, groupList.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_GroupInfo;
import java.util.List;

/**
 * 分组列表的应答
 */
public class DX_GroupListRspModel {
    public List<DX_GroupInfo> groupList;
}

