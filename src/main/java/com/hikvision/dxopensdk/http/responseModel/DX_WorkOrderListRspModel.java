/*
 * Wraps the work order entries in one list field, workOrderList.
 */
package com.hikvision.dxopensdk.http.responseModel;

import com.hikvision.dxopensdk.model.DX_WorkOrderInfo;
import java.util.List;

/**
 * 工单列表的应答
 */
public class DX_WorkOrderListRspModel {
    public List<DX_WorkOrderInfo> workOrderList;
}

