/*
 * Shows work orders in two tabs, not processed and already processed, each a pull-to-refresh
 * pinned-section list with its own adapter and empty view. The fragment is the WorkOrderView for a
 * WorkOrderPresenter: refreshes, tab clicks and item clicks are forwarded to the presenter, which
 * calls back through the view methods to fill lists, switch tabs, open details and report
 * messages. A local broadcast receiver for ACTION_KEY_WORK_ORDER_CHANGE, such as the one sent
 * after an order is finished, passes the changed order to presenter.updateOrder. It is registered
 * in onCreateView and unregistered in onDestroy.
 */
package com.hikvision.mobile.view.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.model.DX_WorkOrderInfo;
import com.hikvision.mobile.adapter.WorkOrderListAdapter;
import com.hikvision.mobile.presenter.WorkOrderPresenter;
import com.hikvision.mobile.util.TimeFormatUtil;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.view.WorkOrderView;
import com.hikvision.mobile.widget.pulltorefresh.FooterLoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.LoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshDefs;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshHeader;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.Date;
import java.util.List;

public class WorkOrderFragmentImpl extends Fragment implements AdapterView.OnItemClickListener, WorkOrderView {

    /**
     * Created in onCreateView, before the receiver that calls it is registered.
     */
    WorkOrderPresenter presenter;

    private Context context;

    private WorkOrderListAdapter notProcessAdapter;

    private WorkOrderListAdapter alreadyProcessAdapter;

    @BindView(R.id.rlNotProcessList)
    RelativeLayout rlNotProcessList;

    @BindView(R.id.rlAlreadyProcessList)
    RelativeLayout rlAlreadyProcessList;

    @BindView(R.id.tvNotProcess)
    TextView tvNotProcess;

    @BindView(R.id.ivNotProcessLine)
    ImageView ivNotProcessLine;

    @BindView(R.id.prlvNotProcess)
    PullToRefreshPinnedSectionListView prlvNotProcess;

    @BindView(R.id.llNoDataNotProcess)
    LinearLayout llNoDataNotProcess;

    @BindView(R.id.tvAlreadyProcess)
    TextView tvAlreadyProcess;

    @BindView(R.id.ivAlreadyProcessLine)
    ImageView ivAlreadyProcessLine;

    @BindView(R.id.prlvAlreadyProcess)
    PullToRefreshPinnedSectionListView prlvAlreadyProcess;

    @BindView(R.id.llNoDataAlreadyProcess)
    LinearLayout llNoDataAlreadyProcess;

    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;

    @BindView(R.id.ivCustomToolBarBack)
    ImageView ivCustomToolBarBack;

    @BindView(R.id.ivCustomToolBarMenu)
    ImageView ivCustomToolBarMenu;

    /**
     * Expects the changed order in the intent extras under intent_key_work_order_info, as the
     * finish screen sends it.
     */
    private BroadcastReceiver orderChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DX_WorkOrderInfo theOrder = (DX_WorkOrderInfo) intent.getExtras().get("intent_key_work_order_info");
            presenter.updateOrder(theOrder);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_order, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        presenter = new WorkOrderPresenter(context, this);
        // 0 is used for the not-processed list and 1 for the processed list, the same values
        // onClick passes to setTab for the matching tabs.
        notProcessAdapter = new WorkOrderListAdapter(context, 0);
        alreadyProcessAdapter = new WorkOrderListAdapter(context, 1);
        ivCustomToolBarBack.setVisibility(View.GONE);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.work_order_manage);
        prlvNotProcess.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout createLoadingLayout(Context context, boolean headerOrFooter) {
                // Header layouts are always PullToRefreshHeader, which the casts in showOrders and
                // showArchivedOrders rely on.
                return headerOrFooter ? new PullToRefreshHeader(context) : new FooterLoadingLayout(context);
            }
        });
        prlvNotProcess.setOnRefreshListener(new PullToRefreshDefs.OnRefreshListener<PinnedSectionListView>() {

            @Override
            public void onRefresh(boolean isPullDownRefresh) {
                // The pull direction flag is passed straight to the presenter, which reports it
                // back in showOrders.
                presenter.loadOrders(isPullDownRefresh);
            }
        });
        // BOTH allows pull-down refresh and footer loading; the footer is later turned on or off
        // by showOrders.
        prlvNotProcess.setMode(PullToRefreshDefs.PullToRefreshMode.BOTH);
        prlvNotProcess.setEmptyView(llNoDataNotProcess);
        prlvNotProcess.setOnItemClickListener(this);
        (prlvNotProcess.getRefreshableView()).setAdapter(notProcessAdapter);
        prlvAlreadyProcess.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout createLoadingLayout(Context context, boolean headerOrFooter) {
                return headerOrFooter ? new PullToRefreshHeader(context) : new FooterLoadingLayout(context);
            }
        });
        prlvAlreadyProcess.setOnRefreshListener(new PullToRefreshDefs.OnRefreshListener<PinnedSectionListView>() {

            @Override
            public void onRefresh(boolean isPullDownRefresh) {
                presenter.loadArchivedOrders(isPullDownRefresh);
            }
        });
        prlvAlreadyProcess.setMode(PullToRefreshDefs.PullToRefreshMode.BOTH);
        prlvAlreadyProcess.setEmptyView(llNoDataAlreadyProcess);
        prlvAlreadyProcess.setOnItemClickListener(this);
        prlvAlreadyProcess.setAdapter(alreadyProcessAdapter);
        // Only the not-processed list is requested at start; the processed list is loaded through
        // its own refresh listener.
        presenter.loadOrders(true);
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_KEY_WORK_ORDER_CHANGE");
        // Registered on the activity's LocalBroadcastManager; onDestroy unregisters the same
        // receiver from the same manager.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(orderChangeReceiver, filter);
        return view;
    }

    @Override
    public void showMessage(String message) {
        // Ends the refresh animation only on the not-processed list before showing the message.
        prlvNotProcess.onRefreshComplete();
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showOrders(boolean isPullDownRefresh, List<DX_WorkOrderInfo> orders) {
        // The refresh animation ends even when orders is null, so a failed load does not leave the
        // spinner running.
        prlvNotProcess.onRefreshComplete();
        if (isPullDownRefresh) {
            String time = TimeFormatUtil.formatDateTime(new Date());
            // A pull-down refresh stamps every header with the current time, prefixed by ":".
            for (LoadingLayout layout : prlvNotProcess.getLoadingLayoutProxy(true, false).layouts) {
                ((PullToRefreshHeader) layout).setLastRefreshTime(":" + time);
            }
        }
        // Footer loading stays enabled and visible while presenter.hasMore() is true, and is
        // disabled and hidden otherwise.
        if (presenter.hasMore()) {
            prlvNotProcess.setFooterRefreshEnabled(true);
            for (LoadingLayout layout : prlvNotProcess.getLoadingLayoutProxy(false, true).layouts) {
                layout.show();
            }
        } else {
            prlvNotProcess.setFooterRefreshEnabled(false);
            for (LoadingLayout layout : prlvNotProcess.getLoadingLayoutProxy(false, true).layouts) {
                layout.hide();
            }
        }
        // A null list leaves the adapter's current orders on screen.
        if (orders != null) {
            notProcessAdapter.setWorkOrders(orders);
        }
    }

    @Override
    public void showArchivedOrders(boolean isPullDownRefresh, List<DX_WorkOrderInfo> orders) {
        // Same steps as showOrders, applied to the processed list and adapter.
        prlvAlreadyProcess.onRefreshComplete();
        if (isPullDownRefresh) {
            String time = TimeFormatUtil.formatDateTime(new Date());
            for (LoadingLayout layout : prlvAlreadyProcess.getLoadingLayoutProxy(true, false).layouts) {
                ((PullToRefreshHeader) layout).setLastRefreshTime(":" + time);
            }
        }
        // Reads the same presenter.hasMore() flag that showOrders uses.
        if (presenter.hasMore()) {
            prlvAlreadyProcess.setFooterRefreshEnabled(true);
            for (LoadingLayout layout : prlvAlreadyProcess.getLoadingLayoutProxy(false, true).layouts) {
                layout.show();
            }
        } else {
            prlvAlreadyProcess.setFooterRefreshEnabled(false);
            for (LoadingLayout layout : prlvAlreadyProcess.getLoadingLayoutProxy(false, true).layouts) {
                layout.hide();
            }
        }
        if (orders != null) {
            alreadyProcessAdapter.setWorkOrders(orders);
        }
    }

    @Override
    public void showWorkOrder(DX_WorkOrderInfo order) {
        // A null order opens nothing.
        if (order != null) {
            Intent intent = new Intent(getActivity(), WorkOrderDetailActivity.class);
            intent.putExtra("intent_key_work_order_info", order);
            startActivity(intent);
        }
    }

    @Override
    public void showOrdersTab() {
        // Highlights the not-processed tab text in white, shows its underline and list, and greys
        // and hides the other tab.
        tvNotProcess.setTextColor(ContextCompat.getColor(context, R.color.white));
        ivNotProcessLine.setVisibility(View.VISIBLE);
        tvAlreadyProcess.setTextColor(ContextCompat.getColor(context, R.color.work_order_light_gray));
        ivAlreadyProcessLine.setVisibility(View.GONE);
        rlNotProcessList.setVisibility(View.VISIBLE);
        rlAlreadyProcessList.setVisibility(View.GONE);
    }

    @Override
    public void showArchivedTab() {
        // Mirror of showOrdersTab: highlights the processed tab and shows its list.
        tvNotProcess.setTextColor(ContextCompat.getColor(context, R.color.work_order_light_gray));
        ivNotProcessLine.setVisibility(View.GONE);
        tvAlreadyProcess.setTextColor(ContextCompat.getColor(context, R.color.white));
        ivAlreadyProcessLine.setVisibility(View.VISIBLE);
        rlNotProcessList.setVisibility(View.GONE);
        rlAlreadyProcessList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        // Ends the refresh animation only on the processed list before showing the message.
        prlvAlreadyProcess.onRefreshComplete();
        ToastUtil.showToast(context, message);
    }

    @Override
    public void refresh() {
        // Redraws only the not-processed list with the adapter's current data.
        notProcessAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.rlNotProcessOption, R.id.rlAlreadyProcessOption})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlNotProcessOption:
                // Only the tab index is sent; the presenter calls showOrdersTab or showArchivedTab
                // to change the screen.
                presenter.setTab(0);
                break;
            case R.id.rlAlreadyProcessOption:
                presenter.setTab(1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, while getActivity() is still used to reach the same
        // manager it was registered on.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(orderChangeReceiver);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The raw list position is passed on, and the presenter maps it to an order and calls
        // showWorkOrder.
        presenter.openOrder(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lists are redrawn when the fragment returns to the front, so changes made elsewhere
        // are shown.
        notProcessAdapter.notifyDataSetChanged();
        alreadyProcessAdapter.notifyDataSetChanged();
    }
}
