/*
 * Keeps two paged work-order lists, for tab 0 and tab 1, each with its own has-more flag, and
 * feeds them to a work-order view. setTab switches tabs and loads a first page only when the
 * target list is empty. The two load methods fetch 20 orders per request, replacing the list on
 * refresh or appending after the last item's updateTime. hasMore and openOrder read the list for
 * the current tab, while updateOrder patches only the tab 0 list.
 */
package com.hikvision.mobile.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_WorkOrderListRspModel;
import com.hikvision.dxopensdk.model.DX_WorkOrderInfo;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.callback.WorkOrderView;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单列表Presenter实现类
 */
public final class WorkOrderPresenter implements WorkOrderView {
    Context context;
    /**
     * 工单列表视图接口
     */
    com.hikvision.mobile.view.WorkOrderView view;
    /**
     * 当前所在tab，默认0
     */
    private int currentTab;
    /**
     * tab 0 的工单列表
     */
    List<DX_WorkOrderInfo> orders;
    /**
     * tab 1 的工单列表
     */
    List<DX_WorkOrderInfo> archivedOrders;
    /**
     * 是否有更多工单
     */
    boolean hasMoreOrders = true, hasMoreArchived = true;

    public WorkOrderPresenter(Context context, com.hikvision.mobile.view.WorkOrderView view) {
        this.context = context;
        this.view = view;
        currentTab = 0;
        orders = new ArrayList<DX_WorkOrderInfo>();
        archivedOrders = new ArrayList<DX_WorkOrderInfo>();
    }

    @Override
    public final void setTab(int tab) {
        // Choosing the tab already shown does nothing. The load starts before the view switches,
        // and its results arrive later through the callback.
        if (currentTab != tab) {
            if (tab == 1) {
                currentTab = 1;
                if (archivedOrders.size() == 0) {
                    loadArchivedOrders(true);
                }
                view.showArchivedTab();
            } else {
                currentTab = 0;
                if (orders.size() == 0) {
                    loadOrders(true);
                }
                view.showOrdersTab();
            }
        }
    }

    @Override
    public final void updateOrder(DX_WorkOrderInfo info) {
        // A null info changes nothing. The first tab 0 order with the same orderId value is
        // removed if the new status equals REFUSE's id and replaced otherwise. The view refreshes
        // even when no order matches.
        if (info != null) {
            for (int i = 0; i < orders.size(); i++) {
                if (info.orderId.intValue() == orders.get(i).orderId.intValue()) {
                    if (info.orderStatus != null && info.orderStatus.intValue() == DX_WorkOrderInfo.DX_WorkOrderStatus.REFUSE.getId()) {
                        orders.remove(i);
                    } else {
                        orders.set(i, info);
                    }
                    break;
                }
            }
            view.refresh();
        }
    }

    @Override
    public final void loadOrders(final boolean refresh) {
        // A null cursor requests the first page; otherwise the cursor is the updateTime of the
        // last loaded order, so 20 loaded orders send the 20th one's time.
        Long lastUpdateTime = null;
        if (!refresh && orders != null && orders.size() > 0) {
            lastUpdateTime = orders.get(orders.size() - 1).updateTime;
        }
        DXOpenSDK.getInstance().getWorkOrderList(0, lastUpdateTime, 20, new ApiCallback(context) {
            @Override
            public final void onFinished() {
                view.showMessage("网络连接失败");
            }

            @Override
            public final void handleSuccess(int stateCode, Object t) {
                DX_WorkOrderListRspModel data = (DX_WorkOrderListRspModel) t;
                if (data == null || data.workOrderList == null) {
                    view.showMessage(context.getString(R.string.get_data_error));
                } else {
                    // Refresh swaps in the returned list object; a later page is appended to
                    // whichever list is held at that point.
                    if (refresh) {
                        orders = data.workOrderList;
                    } else {
                        orders.addAll(data.workOrderList);
                    }
                    // A short page ends paging: 20 returned keeps the flag true, and 7 sets it
                    // false. A full final page costs one more request that returns fewer.
                    if (data.workOrderList.size() < 20) {
                        hasMoreOrders = false;
                    } else {
                        hasMoreOrders = true;
                    }
                    view.showOrders(refresh, orders);
                }
            }

            @Override
            public final void handleError(int errorCode, String errorInfo) {
                // Gives, for example, "timeout(500)", or "(500)" when errorInfo is empty.
                StringBuilder errorText = new StringBuilder();
                if (!TextUtils.isEmpty(errorInfo)) {
                    errorText.append(errorInfo);
                }
                errorText.append("(" + errorCode + ")");
                view.showMessage(errorText.toString());
            }
        });
    }

    @Override
    public final boolean hasMore() {
        boolean hasMore;
        if (currentTab == 1) {
            hasMore = hasMoreArchived;
        } else {
            hasMore = hasMoreOrders;
        }
        return hasMore;
    }

    @Override
    public final void openOrder(int position) {
        if (currentTab == 1) {
            if (archivedOrders != null && position < archivedOrders.size()) {
                view.showWorkOrder(archivedOrders.get(position));
            }
        } else {
            if (orders != null && position < orders.size()) {
                view.showWorkOrder(orders.get(position));
            }
        }
    }

    @Override
    public final void loadArchivedOrders(final boolean refresh) {
        Long lastUpdateTime = null;
        if (!refresh && archivedOrders != null && archivedOrders.size() > 0) {
            lastUpdateTime = archivedOrders.get(archivedOrders.size() - 1).updateTime;
        }
        // Argument 1 selects the tab 1 list, and failures go to showError instead of showMessage.
        DXOpenSDK.getInstance().getWorkOrderList(1, lastUpdateTime, 20, new ApiCallback(context) {
            @Override
            public final void onFinished() {
                view.showError("网络连接失败");
            }

            @Override
            public final void handleSuccess(int stateCode, Object t) {
                DX_WorkOrderListRspModel data = (DX_WorkOrderListRspModel) t;
                if (data == null || data.workOrderList == null) {
                    view.showError(context.getString(R.string.get_data_error));
                } else {
                    if (refresh) {
                        archivedOrders = data.workOrderList;
                    } else {
                        archivedOrders.addAll(data.workOrderList);
                    }
                    if (data.workOrderList.size() < 20) {
                        hasMoreArchived = false;
                    } else {
                        hasMoreArchived = true;
                    }
                    view.showArchivedOrders(refresh, archivedOrders);
                }
            }

            @Override
            public final void handleError(int errorCode, String errorInfo) {
                StringBuilder errorText = new StringBuilder();
                if (!TextUtils.isEmpty(errorInfo)) {
                    errorText.append(errorInfo);
                }
                errorText.append("(" + errorCode + ")");
                view.showError(errorText.toString());
            }
        });
    }

}
