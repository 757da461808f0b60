package com.hikvision.mobile.callback;

import com.hikvision.dxopensdk.model.DX_WorkOrderInfo;

/**
 * View contract for work order status, detail and refresh state.
 */
public interface WorkOrderView {
    void showStatus(int status);

    void showDetail(DX_WorkOrderInfo orderInfo);

    void setRefreshing (boolean status);

    boolean isRefreshing();

    void setStatusFilter (int status);

    void setEmpty(boolean status);

}
