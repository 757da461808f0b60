/*
 * Wraps the notice entries in one list field, noticeList.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_NoticeInfo;
import java.util.List;

/**
 * 公告列表的应答
 */
public class DX_NoticeListRspModel {
    public List<DX_NoticeInfo> noticeList;
}

