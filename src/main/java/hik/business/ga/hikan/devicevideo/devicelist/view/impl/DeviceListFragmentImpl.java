/*
 * Shows the camera list in a pull-to-refresh pinned-section list and serves as the view side of a
 * presenter pair. onCreateView finds the widgets, creates DeviceListPresenterImpl with this
 * fragment as its view, gives the flat adapter the list from presenter.getCameras(), and routes
 * pulls in either direction to presenter.loadCameras(isHeader). The presenter answers through
 * showLoadResult, finishRefresh, startRefresh and initToolbar. Two broadcast receivers are
 * registered in onCreateView and unregistered in onDestroy: one applies single-camera updates,
 * removals or a full refresh, and the other swaps between the flat adapter and the grouped adapter
 * according to the deviceBigPicMode config flag. The hosting activity must implement BackListener,
 * and the first onResume starts the initial pull-down load.
 */
package hik.business.ga.hikan.devicevideo.devicelist.view.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.model.DX_CameraInfo;

import hik.business.ga.hikan.common.base.BaseApplication;
import hik.business.ga.hikan.common.constant.ExtraKeys;
import hik.business.ga.hikan.common.account.AccountHolder;
import hik.business.ga.hikan.common.config.ConfigHolder;
import com.hikvision.mobile.util.DensityUtil;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.util.WindowDimHelper;
import com.hikvision.mobile.widget.pulltorefresh.FooterLoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.LoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshHeader;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshDefs;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.deviceadd.zxing.CaptureActivity;
import hik.business.ga.hikan.devicevideo.devicelist.adapter.DeviceListAdapter;
import hik.business.ga.hikan.devicevideo.devicelist.adapter.DeviceListAdapter2;
import hik.business.ga.hikan.devicevideo.devicelist.presenter.DeviceListPresenter;
import hik.business.ga.hikan.devicevideo.devicelist.presenter.impl.DeviceListPresenterImpl;
import hik.business.ga.hikan.devicevideo.devicelist.view.DeviceListView;

import java.util.Date;

/**
 * 设备列表
 */
public class DeviceListFragmentImpl extends Fragment implements View.OnClickListener, DeviceListView {

    /**
     * 标题栏回退按钮
     */
    ImageButton backButton;
    /**
     * 标题栏标题
     */
    public TextView titleView;
    /**
     * 添加设备按钮
     */
    ImageButton addButton;
    /**
     * 设备查询按钮，启动SearchActivity
     */
    ImageButton searchButton;
    /**
     * 设备列表显示
     */
    public PullToRefreshPinnedSectionListView deviceListView;
    /**
     * 无设备时显示
     */
    RelativeLayout noDevicesLayout;
    /**
     * 主界面
     */
    LinearLayout groupContentLayout;
    /**
     * 添加设备按钮
     */
    Button emptyAddButton;

    /**
     * 设备列表适配器,列表模式
     */
    private DeviceListAdapter adapter;
    /**
     * 设备列表适配器，分组模式
     */
    private DeviceListAdapter2 groupAdapter = null;
    /**
     * 设备列表显示到底部的footerView
     */
    private View footerView;
    /**
     * 首次加载设备列表
     */
    private boolean firstResume = true;
    /**
     * 接收设备刷新广播
     */
    private CameraRefreshReceiver cameraRefreshReceiver = new CameraRefreshReceiver();
    /**
     * 接受设备列表显示模式广播
     */
    private ListModeReceiver listModeReceiver = new ListModeReceiver();
    /**
     * 设备列表显示，刷新事件转发者
     */
    public DeviceListPresenter presenter;
    /**
     * 添加设备选择弹窗
     */
    PopupWindow popupWindow;
    /**
     * 得到app的类型
     */
    private int getAppType() {
        // Casts the application to BaseApplication, so this works only while the fragment is
        // attached to an activity; onCreateView, onClick and onDestroy all branch on whether the
        // result is 1.
        return ((BaseApplication) getActivity().getApplication()).getAppType();
    }

    /**
     * 标题栏回退函数管理者
     */
    private BackListener backListener;

    /**
     * 初始化标题栏
     */
    @Override
    public final void initToolbar() {
        // Runs during onCreateView through presenter.initToolbar(), so the four toolbar widgets
        // must already have been found before the presenter is created.
        backButton.setImageResource(R.drawable.menu_group);
        addButton.setImageResource(R.drawable.device_add);
        searchButton.setImageResource(R.drawable.search);
        titleView.setText(R.string.device_list);
    }

    /**
     * 设备列表装载成功之后的处理
     * @param isHeader    true 设备列表下拉处理；false 设备列表上拉处理
     */
    @Override
    public final void showLoadResult(boolean isHeader) {
        // Ends the pull spinner first, whichever direction started the load.
        deviceListView.onRefreshComplete();
        if (isHeader) {
            // 更新下拉头的最后刷新时间
            CharSequence date = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date());
            // Only header layouts are requested, and the creator set in onCreateView builds every
            // header as a PullToRefreshHeader, so the cast holds.
            for (LoadingLayout layout : deviceListView.getLoadingLayoutProxy(true, false).loadingLayouts) {
                ((PullToRefreshHeader)layout).setLastRefreshTime(":" + date);
            }
            // A pull-down reloads from the start, so pull-up loading is enabled again and the "no
            // more" footer is taken down before the hasMore check below decides whether it
            // returns.
            deviceListView.setFooterRefreshEnabled(true);
            deviceListView.getRefreshableView().removeFooterView(footerView);
        }
        new StringBuilder("is there more data:").append(presenter.hasMore());
        // When the presenter reports no further pages, pull-up is disabled and the footer is
        // appended to mark the end of the list; this runs after a pull in either direction.
        if (!presenter.hasMore()) {
            deviceListView.setFooterRefreshEnabled(false);
            deviceListView.getRefreshableView().addFooterView(footerView);
        }
        // Notifies only the adapter for the current mode: the flat adapter when deviceBigPicMode
        // is true, otherwise the grouped adapter, which stays null until ListModeReceiver has
        // created it.
        if (ConfigHolder.AppConfig.getInstance().deviceBigPicMode) {
            adapter.notifyDataSetChanged();
        } else {
            if (groupAdapter != null)
                groupAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void notifyBack() {
        // backListener is the hosting activity stored in onAttach; the null check covers calls
        // made before attachment.
        if (backListener != null) {
            backListener.onBack();
        }
    }

    /**
     * 刷新结束的事件处理
     * @param isHeader    true 下拉刷新 ； false 上拉刷新
     */
    @Override
    public final void finishRefresh(boolean isHeader) {
        // Unlike showLoadResult, this only ends the spinner and, after a pull-down, removes the
        // footer; it leaves footer refresh enabled or disabled as it was.
        deviceListView.onRefreshComplete();
        if (isHeader)
            deviceListView.getRefreshableView().removeFooterView(footerView);
    }


    /**
     * 开始刷新
     */
    @Override
    public final void startRefresh() {
        // Puts the list into its pull-down refreshing state; the presenter calls this, and
        // CameraRefreshReceiver calls it for option 2.
        deviceListView.setRefreshing(true);
    }

    /**
     * 保存回退监听者
     * @param activity The Activity in which the fragment is to be set.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must implement BackListener, otherwise this cast throws
        // ClassCastException as soon as the fragment attaches.
        backListener = (DeviceListFragmentImpl.BackListener) activity;
    }

    /**
     * 点击回退键、添加设备、搜索设备的事件处理
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Toolbar buttons share this handler and are told apart by view id; back is routed through
        // the presenter rather than straight to backListener.
        if (id == R.id.ibToolBarBack) {
            if (presenter != null) {
                presenter.notifyBack();
            }
        } else if (id == R.id.ibToolBarMenu) {
            // When the app type is not 1, the add button opens CaptureActivity directly; when it
            // is 1, a bottom popup offers device, friend and share choices.
            if (getAppType() != 1) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivity(intent);
            } else {
                //显示添加设备的选择条目
                if (popupWindow == null) {
                    // The popup and its listeners are built on the first click only and reused
                    // after that; each listener reads the popupWindow field, which is set by the
                    // time any item can be tapped.
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_window_device_add, null);
                    RelativeLayout rlDeviceClickArea = (RelativeLayout) view.findViewById(R.id.rlDeviceClickArea);
                    RelativeLayout rlFriendClickArea = (RelativeLayout) view.findViewById(R.id.rlFriendClickArea);
                    RelativeLayout rlShareClickArea = (RelativeLayout) view.findViewById(R.id.rlShareClickArea);
                    LinearLayout llCancelClickArea = (LinearLayout) view.findViewById(R.id.llCancelClickArea);
                    rlDeviceClickArea.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), CaptureActivity.class);
                            startActivity(intent);
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                        }
                    });
                    rlFriendClickArea.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            // The activity is chosen by class name, so a missing activity only
                            // surfaces at launch time as ActivityNotFoundException, which is
                            // turned into a toast instead of a crash.
                            intent.setClassName(getActivity(), "com.hikvision.mobile.view.impl.AddFriendActivity");
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                ToastUtil.showToast(getActivity(), "添加好友activity未找到!");
                            }
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                        }
                    });
                    rlShareClickArea.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (popupWindow != null) {
                                Intent intent = new Intent();
                                // Same name-based launch as the friend entry, passing 0 under
                                // ExtraKeys.EXTRA_MODE.
                                intent.setClassName(getActivity(), "com.hikvision.mobile.view.impl.ShareSettingActivity");
                                intent.putExtra(ExtraKeys.EXTRA_MODE, 0);
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    ToastUtil.showToast(getActivity(), "分享设置activity未找到!");
                                }
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                            }
                        }
                    });
                    llCancelClickArea.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                        }
                    });
                    // Passing true makes the popup focusable; together with outside touch and a
                    // non-null background drawable, a tap outside the popup or the back key
                    // dismisses it.
                    popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.setTouchable(true);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    // Every way the popup closes (an item, cancel, an outside tap) ends here,
                    // which undoes the dimming applied right after showAtLocation.
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            WindowDimHelper.setWindowDim(getActivity(), false);
                        }
                    });
                    popupWindow.setAnimationStyle(R.style.bottom_popwindow_anim_style);
                }
                // Shown at the bottom of the window that holds groupContentLayout, then the
                // activity window is dimmed until dismissal.
                popupWindow.showAtLocation(groupContentLayout, Gravity.BOTTOM, 0, 0);
                WindowDimHelper.setWindowDim(getActivity(), true);
            }

        } else if (id == R.id.ibToolBarSpecial) {
            Intent intent = new Intent(getActivity(), SearchActivityImpl.class);
            startActivity(intent);
        }
    }

    /**
     * 创建DeviceListFragment的View,包括控件初始化、刷新逻辑实现、广播注册
     * @param inflater The LayoutInflater object that can be used to inflate any views in the fragment
     * @param container If non-null, this is the parent view that the fragment's UI should be attached to.  The fragment
     *                  should not add the view itself, but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     *
     * @return 设备列表对应的View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every widget must be found before the presenter is created, because
        // presenter.initToolbar() calls back into initToolbar, which uses the toolbar views.
        View view = inflater.inflate(R.layout.fragment_device, container, false);
        backButton = (ImageButton) view.findViewById(R.id.ibToolBarBack);
        titleView = (TextView) view.findViewById(R.id.tvToolBarTitle);
        searchButton = (ImageButton) view.findViewById(R.id.ibToolBarSpecial);
        addButton = (ImageButton) view.findViewById(R.id.ibToolBarMenu);
        deviceListView = (PullToRefreshPinnedSectionListView) view.findViewById(R.id.prlvDeviceList);

        noDevicesLayout = (RelativeLayout) view.findViewById(R.id.llNoDevices);
        groupContentLayout = (LinearLayout) view.findViewById(R.id.llGroupContent);
        emptyAddButton = (Button) view.findViewById(R.id.btnEmptyAddDev);
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        //绑定presenter和view
        presenter = new DeviceListPresenterImpl(getActivity(), this);
        // The presenter receives this fragment as its view and immediately has it set up the
        // toolbar.
        presenter.initToolbar();
        // The flat adapter draws from the list returned by presenter.getCameras(), so results the
        // presenter loads appear after notifyDataSetChanged.
        adapter = new DeviceListAdapter(getActivity());
        //设置列表适配器数据源
        adapter.devices = presenter.getCameras();
        // The "no more data" footer is inflated without a parent and added to or removed from the
        // list as paging state changes.
        footerView = getActivity().getLayoutInflater().inflate(R.layout.no_more_footer, null);
        // The list shows noDevicesLayout instead of rows whenever the adapter is empty.
        deviceListView.setEmptyView(noDevicesLayout);
        // Headers are built as PullToRefreshHeader and footers as FooterLoadingLayout;
        // showLoadResult casts header layouts on this basis.
        deviceListView.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout createLoadingLayout(Context context, boolean header) {
                return header ?
                        new PullToRefreshHeader(context) :
                        new FooterLoadingLayout(context);
            }
        });
        /**
         * 设置刷新模式，下拉刷新、上拉加载、上下皆可刷新
         */
        deviceListView.setMode(PullToRefreshDefs.PullToRefreshMode.BOTH);
        // Both pull directions go to the same presenter call: isHeader is true for pull-down
        // (reload) and false for pull-up (next page).
        deviceListView.setOnRefreshListener(new PullToRefreshDefs.OnRefreshListener<PinnedSectionListView>() {
            @Override
            public void onRefresh(boolean isHeader) {
                presenter.loadCameras(isHeader);
            }
        });
        // The footer is added before setAdapter, the order older ListView versions require for
        // footers; the first pull-down result then removes it.
        deviceListView.getRefreshableView().addFooterView(footerView);
        // The list always starts on the flat adapter; the grouped adapter is only attached once
        // ListModeReceiver handles a broadcast with deviceBigPicMode off.
        deviceListView.setAdapter(adapter);

        //判断权限，是否需要显示添加设备按钮
        if (!AccountHolder.UserSession.getInstance().accountInfo.hasRightDeviceAddDel()) {
            // Without the add/delete right, both ways into device adding (toolbar and empty state)
            // are hidden.
            addButton.setVisibility(View.GONE);
            emptyAddButton.setVisibility(View.GONE);
        }
        new StringBuilder("appType:").append(getAppType());
        // When the app type is 1, the back button is hidden.
        if (getAppType() == 1) {
            backButton.setVisibility(View.GONE);
        }
        // The empty-state button opens CaptureActivity directly, whatever the app type.
        emptyAddButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivity(intent);
            }
        });
        // The camera refresh receiver is always registered, but the list mode receiver only when
        // the app type is not 1; onDestroy repeats the same condition so each unregister matches a
        // registration.
        IntentFilter filter = new IntentFilter("broad_cast_refresh_camera_list");
        getActivity().registerReceiver(cameraRefreshReceiver, filter);
        if (getAppType() != 1) {
            IntentFilter filter2 = new IntentFilter("broad_cast_set_device_listview_mode");
            getActivity().registerReceiver(listModeReceiver, filter2);
        }
        return view;
    }

    /**
     * 取消广播注册
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // getAppType() must return the same value as at registration time, because unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(cameraRefreshReceiver);
        if (getAppType() != 1) {
            getActivity().unregisterReceiver(listModeReceiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 首次显示时刷新设备列表
     */
    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume starts a pull-down load; later resumes keep the current data and
        // rely on broadcasts or user pulls to update it.
        if (firstResume) {
            deviceListView.setRefreshing(true);
            firstResume = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 回退接口
     */
    public interface BackListener {
        /**
         * Implemented by the hosting activity and called from notifyBack.
         */
        void onBack();
    }

    /**
     * 设备刷新，包括更新单个设备、删除单个设备、刷新整个设备列表
     */
    final class CameraRefreshReceiver extends BroadcastReceiver {
        /**
         * Handles broadcasts sent with the refresh-camera-list action, changing the presenter's
         * data and then redrawing the list.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The camera extra may be missing, leaving info null, and a missing option defaults to
            // 0, so such a broadcast is treated as an update with a null camera.
            DX_CameraInfo info = intent.getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
            int carmeraOption = intent.getIntExtra("intent_key_refresh_device_list_option", 0);
            int defence = 0;
            if (info != null) {
                defence = info.defence;
            }
            // Option 0 updates one camera, 1 removes one, 2 starts a full pull-down refresh; any
            // other value changes nothing and only redraws.
            if (carmeraOption == 0) {
                presenter.updateCamera(info);
            } else if (carmeraOption == 1) {
                presenter.removeCamera(info);
            } else if (carmeraOption == 2) {
                startRefresh();
            }
            // Both adapters are notified because either may be attached; the grouped one is
            // skipped while it has not yet been created.
            adapter.notifyDataSetChanged();
            if (groupAdapter != null)
                groupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads deviceBigPicMode when each broadcast arrives, so the sender must set the flag before
     * broadcasting the list mode action.
     */
    final class ListModeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Flat mode reattaches the flat adapter, clears any item click listener, and uses a
            // transparent divider whose height comes from a dimension resource.
            if (ConfigHolder.AppConfig.getInstance().deviceBigPicMode) {
                deviceListView.setAdapter(adapter);
                deviceListView.setOnItemClickListener(null);
                adapter.notifyDataSetChanged();
                deviceListView.getRefreshableView().setDivider(new ColorDrawable(getActivity().getResources().getColor(R.color.transparent)));
                deviceListView.getRefreshableView().setDividerHeight(getActivity().getResources().getDimensionPixelSize(R.dimen.device_list_item_divider_height));
            } else {
                // The grouped adapter is created once, on the first switch to grouped mode, and
                // takes the list from presenter.getCameras(); later switches reuse it.
                if (groupAdapter == null) {
                    groupAdapter = new DeviceListAdapter2(getActivity());
                    groupAdapter.cameraInfos = presenter.getCameras();
                }
                deviceListView.setAdapter(groupAdapter);
                groupAdapter.notifyDataSetChanged();
                deviceListView.getRefreshableView().setDivider(new ColorDrawable(getActivity().getResources().getColor(R.color.user_center_divider)));
                // setDividerHeight takes pixels, so the grouped divider is a fixed 2 pixels, while
                // the flat mode's height comes from a density-aware dimension resource.
                deviceListView.getRefreshableView().setDividerHeight(2);
            }
        }
    }
}
