package com.hikvision.mobile.view;

import com.hikvision.dxopensdk.model.DX_WorkOrderInfo;

import java.util.List;

/**
 * Contract for the work order list; showOrders and showArchivedOrders both take the header-view
 * flag along with the list.
 */
public interface WorkOrderView {
    void refresh();
    void showError(String error_msg);
    void showOrders(boolean isContainHeaderView, List<DX_WorkOrderInfo> workOrderInfos);
    void showArchivedOrders(boolean isContainHeaderView, List<DX_WorkOrderInfo> workOrderInfos);
    void showOrdersTab();

    void showMessage(String msg);

    void showWorkOrder(DX_WorkOrderInfo workOrderInfo);

    void showArchivedTab();
}
