package com.hikvision.mobile.callback;

import com.hikvision.dxopensdk.model.DX_WorkOrderInfo;

/**
 * Presenter contract of the work order list: tabs, paging and opening an order.
 */
public interface WorkOrderView {
    void setTab(int tab);

    void updateOrder(DX_WorkOrderInfo orderInfo);

    void loadOrders(boolean refresh);

    boolean hasMore();

    void openOrder(int position);

    void loadArchivedOrders(boolean refresh);

}
