/*
 * Shows the camera list in a pull-to-refresh pinned-section list whose data comes from a
 * CameraListPresenter. onCreateView binds the views, creates the presenter with this fragment as
 * its view, gives the large-picture adapter the presenter's camera list, sets up header and footer
 * loading layouts, and registers the broadcast receivers that onDestroyView later unregisters
 * under the same appMode test. Pull gestures call presenter.loadCameras, and the ToggleView
 * callbacks showLoadResult and finishRefresh stop the refresh animation and add or remove the "no
 * more data" footer. Broadcasts update or remove single cameras, or switch between the
 * large-picture adapter and a thumbnail adapter created on first use. The first onResume starts
 * one refresh.
 */
package com.hikvision.mobile.view.impl;

import android.app.Activity;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.adapter.DeviceListViewAdapter;
import com.hikvision.mobile.adapter.DeviceListViewThumbnailAdapter;
import com.hikvision.mobile.base.MainApplication;
import hik.business.ga.hikan.common.config.ConfigHolder;
import hik.business.ga.hikan.common.account.AccountHolder;
import com.hikvision.mobile.callback.CameraListView;
import com.hikvision.mobile.presenter.CameraListPresenter;
import com.hikvision.mobile.constant.IntentKeys;
import com.hikvision.mobile.util.DensityUtil;
import com.hikvision.mobile.util.WindowDimHelper;
import com.hikvision.mobile.view.ToggleView;
import com.hikvision.mobile.widget.pulltorefresh.FooterLoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.LoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshDefs;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshHeader;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import hik.business.ga.hikan.devicevideo.deviceadd.zxing.CaptureActivity;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.Date;

/**
 * 设备列表Fragment
 */
public class DeviceListFragmentImpl extends Fragment implements ToggleView {

    /**
     * 宿主Activity接口回调
     */
    interface HostCallback {

    }
    /**
     * 宿主Activity回调接口实例
     */
    private HostCallback host;

    /**
     * 刷新广播接收者
     */
    private RefreshReceiver refreshReceiver = new RefreshReceiver();
    /**
     * 切换视图广播接收者
     */
    private ViewModeReceiver viewModeReceiver = new ViewModeReceiver();

    /**
     * 缩略视图适配器
     */
    private DeviceListViewThumbnailAdapter thumbnailAdapter = null;
    /**
     * 列表大视图适配器
     */
    private DeviceListViewAdapter listAdapter;

    /**
     * 页面数据操纵器接口
     */
    CameraListView presenter;

    @BindView(R.id.llGroupContent)
    LinearLayout llGroupContent;
    @BindView(R.id.ibToolBarMenu)
    ImageButton ibToolBarMenu;
    @BindView(R.id.ibToolBarBack)
    ImageButton ibToolBarBack;
    @BindView(R.id.ibToolBarSpecial)
    ImageButton ibToolBarSpecial;
    @BindView(R.id.tvToolBarTitle)
    TextView tvToolBarTitle;
    /**
     * The refreshable list whose adapter ViewModeReceiver swaps between listAdapter and
     * thumbnailAdapter.
     */
    @BindView(R.id.prlvDeviceList)
    PullToRefreshPinnedSectionListView prlvDeviceList;
    @BindView(R.id.llNoDevices)
    RelativeLayout llNoDevices;
    @BindView(R.id.btnEmptyAddDev)
    Button btnEmptyAddDev;

    /**
     * 添加设备的弹出框
     */
    PopupWindow popupWindow;

    /**
     * 无更多数据Footer视图
     */
    private View footerView;
    /**
     * 是否需要初始刷新，默认需要
     */
    private boolean needsInitialRefresh = true;

    /**
     * The order matters: views are bound first, then the presenter and adapters are created, then
     * the widget is configured, and the receivers are registered last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_device, container, false);
        // Every @BindView field stays null until this call, so no view field may be touched above
        // it.
        ButterKnife.bind(this, rootView);

        //获取presenter实例，进行数据的拉取工作
        presenter = new CameraListPresenter(getActivity(), this);
        // The presenter is created with this fragment as its view, so its results come back
        // through initToolbar, showLoadResult and finishRefresh.
        presenter.initToolbar();
        //将presenter中的dataset与listviewadapter对接
        listAdapter = new DeviceListViewAdapter(getActivity());
        // The adapter gets the presenter's camera collection instead of a list of its own. Changes
        // made through presenter.updateCamera or removeCamera appear after notifyDataSetChanged.
        listAdapter.cameras = presenter.getCameras();

        //无更多数据Footer
        footerView = getActivity().getLayoutInflater().inflate(R.layout.no_more_footer, null);
        //空列表标志视图
        prlvDeviceList.setEmptyView(llNoDevices);

        //上拉下拉刷新控件的支持
        prlvDeviceList.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout createLoadingLayout(Context context, boolean headerOrFooter) {

                // True builds the header, and showLoadResult casts every header layout to
                // PullToRefreshHeader. A different header type here would throw ClassCastException
                // there.
                if (headerOrFooter) {
                    return new PullToRefreshHeader(context);
                }
                else {
                    // Footer loading layouts use the DEVICE_LIST style; only headers get the
                    // refresh-time label that showLoadResult updates.
                    return new FooterLoadingLayout(context, FooterLoadingLayout.FooterLoadingStyle.DEVICE_LIST);
                }
            }
        });
        //上拉下拉一起支持
        prlvDeviceList.setMode(PullToRefreshDefs.PullToRefreshMode.BOTH);
        //刷新监听器
        prlvDeviceList.setOnRefreshListener(new PullToRefreshDefs.OnRefreshListener<PinnedSectionListView>() {
            @Override
            public void onRefresh(boolean biggenPic) {
                // The widget's boolean is passed to loadCameras unchanged. The presenter answers
                // through showLoadResult or finishRefresh, and both call onRefreshComplete to end
                // the animation. The "no more" footer is added once during setup below, before the
                // adapter is set, and showLoadResult removes or re-adds it later.
                presenter.loadCameras(biggenPic);
            }
        });
        //添加无更多数据Footer
        prlvDeviceList.getRefreshableView().addFooterView(footerView);
        //上拉下拉刷新的ListView
        prlvDeviceList.setAdapter(listAdapter);

        //如果账户不能进行设备增删操作，隐藏相关按钮
        if (!AccountHolder.UserSession.getInstance().accountInfo.hasRightDeviceAddDel()) {
            // Without add/delete rights, both ways of adding a device are hidden: the toolbar menu
            // button and the empty-list button.
            ibToolBarMenu.setVisibility(View.GONE);
            btnEmptyAddDev.setVisibility(View.GONE);
        }

        //appType为1时隐藏返回按钮
        new StringBuilder("appType:").append(MainApplication.getInstance().appMode);
        // In appMode 1 the back button is hidden. In the same mode the view-mode receiver is not
        // registered, and the menu button opens a popup instead of the scanner.
        if (MainApplication.getInstance().appMode == 1) {
            ibToolBarBack.setVisibility(View.GONE);
        }

        //添加设备时的点击监听回调
        btnEmptyAddDev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // From the empty-list view, adding a device always goes straight to the QR scan
                // screen.
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivity(intent);
            }
        });

        IntentFilter filter = new IntentFilter("broad_cast_refresh_camera_list");
        // Receivers are registered on the host activity in onCreateView and unregistered in
        // onDestroyView, so each recreation of the view registers them again exactly once.
        getActivity().registerReceiver(refreshReceiver, filter);
        //appType为1时不需要
        if (MainApplication.getInstance().appMode != 1) {
            IntentFilter filterNm = new IntentFilter("broad_cast_set_device_listview_mode");
            // Registered only outside appMode 1. onDestroyView checks the same condition so that
            // it only unregisters what was registered here.
            getActivity().registerReceiver(viewModeReceiver, filterNm);
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the hosting activity implements HostCallback,
        // so any host must declare that interface even though it has no methods.
        host = (HostCallback) activity;
    }

    /**
     * 广播接受者 用来刷新设备列表
     */
    final class RefreshReceiver extends BroadcastReceiver {
        /**
         * The option defaults to 0, so an intent without it is treated as an update. Option 2
         * needs no camera extra. Options 0 and 1 hand the camera extra to the presenter as
         * received. Any other value only refreshes the adapters, so for example option 1 removes
         * the camera and then redraws both lists.
         */
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            //获取相机信息和刷新类型 0更新 1删除 2下拉刷新
            final DX_CameraInfo cameraInfo = intent.getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
            final int refreshOption = intent.getIntExtra(
                    "intent_key_refresh_device_list_option", 0);

            //读取布撤防状态
            if (cameraInfo != null) {
                int defence = cameraInfo.defence;
            }

            //更新时
            if (refreshOption == 0) {
                DeviceListFragmentImpl.this.presenter.updateCamera(cameraInfo);
            }
            //删除时
            else if (refreshOption == 1) {
                DeviceListFragmentImpl.this.presenter.removeCamera(cameraInfo);
            }
            //刷新时，直接触发一次刷新
            else if (refreshOption == 2) {
                // This is the same call onResume uses to start the first load, so a broadcast with
                // option 2 acts like a manual pull.
                DeviceListFragmentImpl.this.prlvDeviceList.setRefreshing(true);
            }
            //刷新适配器
            DeviceListFragmentImpl.this.listAdapter.notifyDataSetChanged();
            // The thumbnail adapter exists only after the first switch to thumbnail mode, so it is
            // skipped until then.
            if (DeviceListFragmentImpl.this.thumbnailAdapter != null) {
                DeviceListFragmentImpl.this.thumbnailAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置设备列表大缩略图视图的广播接收器
     */
    final class ViewModeReceiver extends BroadcastReceiver {
        /**
         * The mode is read from the app config, not from the intent, so the sender must update
         * deviceBigPicMode before broadcasting.
         */
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            //列表大图视图
            if (ConfigHolder.AppConfig.getInstance().deviceBigPicMode) {
                prlvDeviceList.setAdapter(listAdapter);
                // The large-picture branch clears any list-level item click listener; the
                // thumbnail branch leaves the listener as it is.
                prlvDeviceList.setOnItemClickListener(null);
                listAdapter.notifyDataSetChanged();
                //分隔线透明
                prlvDeviceList.getRefreshableView()
                        .setDivider(new ColorDrawable(getActivity().getResources()
                                .getColor(R.color.transparent)));
                // Large-picture rows are separated by a transparent gap whose height comes from a
                // dimension resource.
                prlvDeviceList.getRefreshableView().setDividerHeight(
                        getActivity().getResources().getDimensionPixelSize(R.dimen.device_list_item_divider_height));
            }
            //缩略图视图
            else {
                // Built once and then reused. Its cameras come from the same
                // presenter.getCameras() call as listAdapter, so both adapters show the
                // presenter's data.
                if (thumbnailAdapter == null) {
                    thumbnailAdapter = new DeviceListViewThumbnailAdapter(getActivity());
                    thumbnailAdapter.cameras = presenter.getCameras();
                }
                prlvDeviceList.setAdapter(thumbnailAdapter);
                thumbnailAdapter.notifyDataSetChanged();
                //分隔线
                prlvDeviceList.getRefreshableView()
                        .setDivider(new ColorDrawable(getActivity().getResources()
                                .getColor(R.color.user_center_divider)));
                // Thumbnail rows use a visible divider that is a fixed 2 pixels high, not a
                // dimension resource.
                prlvDeviceList.getRefreshableView().setDividerHeight(2);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //首次显示时刷新一次
        if (needsInitialRefresh) {
            // The flag belongs to the fragment instance, so returning to the screen or recreating
            // the view does not trigger another automatic refresh; later loads need a pull or an
            // option-2 broadcast.
            prlvDeviceList.setRefreshing(true);
            //刷新过了就不需要了
            needsInitialRefresh = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注销广播接收器
        getActivity().unregisterReceiver(refreshReceiver);
        if (MainApplication.getInstance().appMode != 1) {
            getActivity().unregisterReceiver(viewModeReceiver);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 响应点击事件
     * @param v 响应控件View
     */
    @OnClick({R.id.ibToolBarBack, R.id.ibToolBarSpecial, R.id.ibToolBarMenu})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.ibToolBarBack:
                if (presenter != null) {  }
                break;
            //点击搜索
            case R.id.ibToolBarSpecial:
                // The search toolbar button opens the search screen.
                Intent intent = new Intent(getActivity(), SearchActivityImpl.class);
                startActivity(intent);
                break;
            //扫码添加或添加按钮
            case R.id.ibToolBarMenu:

                // Outside appMode 1 the add button goes straight to the scanner. In appMode 1 it
                // shows a bottom popup with scan, add friend, share and cancel options.
                if (MainApplication.getInstance().appMode != 1) {
                    Intent intentScan = new Intent(getActivity(), CaptureActivity.class);
                    startActivity(intentScan);
                }
                else {
                    // The popup and its listeners are built on the first click and reused for
                    // later clicks.
                    if (popupWindow == null) {
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_window_device_add, null);

                        RelativeLayout rlDeviceClickArea = (RelativeLayout) view.findViewById(R.id.rlDeviceClickArea);
                        RelativeLayout rlFriendClickArea = (RelativeLayout) view.findViewById(R.id.rlFriendClickArea);
                        RelativeLayout rlShareClickArea = (RelativeLayout) view.findViewById(R.id.rlShareClickArea);
                        LinearLayout llCancelClickArea = (LinearLayout) view.findViewById(R.id.llCancelClickArea);

                        rlDeviceClickArea.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                final Intent intentScan = new Intent(getActivity(), CaptureActivity.class);

                                startActivity(intentScan);

                                if (popupWindow != null) {
                                    // Dismissing triggers the OnDismissListener, which removes the
                                    // window dim, so no option handler has to undo the dim itself.
                                    popupWindow.dismiss();
                                }
                            }
                        });

                        rlFriendClickArea.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                final Intent intentFriend = new Intent(getActivity(), AddFriendActivity.class);

                                startActivity(intentFriend);

                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                            }
                        });

                        rlShareClickArea.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                if (popupWindow != null) {
                                    final Intent intentShare = new Intent(getActivity(), ShareSettingActivity.class);

                                    // Passes source 0 to the share settings screen under the
                                    // shareSettingFrom key.
                                    intentShare.putExtra(IntentKeys.shareSettingFrom, 0);
                                    startActivity(intentShare);
                                    popupWindow.dismiss();
                                }
                            }
                        });

                        llCancelClickArea.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                if (popupWindow != null) {
                                    popupWindow.dismiss();
                                }
                            }
                        });

                        // The true argument makes the popup focusable, so it receives the back
                        // key.
                        popupWindow = new PopupWindow(view,
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                true);
                        popupWindow.setTouchable(true);
                        popupWindow.setOutsideTouchable(true);
                        // A non-null background, together with outside-touchable, lets a touch
                        // outside the popup dismiss it; on older platform versions a popup without
                        // a background ignores such touches.
                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                        // Every way of dismissing the popup (an option, cancel, an outside touch
                        // or back) ends here, so the dim set below is always cleared.
                        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                WindowDimHelper.setWindowDim(getActivity(), false);
                            }
                        });
                        popupWindow.setAnimationStyle(R.style.bottom_popwindow_anim_style);
                    }

                    popupWindow.showAtLocation(llGroupContent, Gravity.BOTTOM, 0, 0);
                    // The dim is applied after the popup is shown and cleared only by the dismiss
                    // listener.
                    WindowDimHelper.setWindowDim(getActivity(), true);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public final void initToolbar() {
        // Called back by presenter.initToolbar during onCreateView, after the views are bound; it
        // sets the toolbar icons and the title.
        ibToolBarBack.setImageResource(R.drawable.menu_group);
        ibToolBarMenu.setImageResource(R.drawable.device_add);
        ibToolBarSpecial.setImageResource(R.drawable.search);
        tvToolBarTitle.setText(R.string.device_list);
    }

    @Override
    public final void showLoadResult(final boolean isBigPicFooterRefresh) {
        // With the flag true, the header time is stamped, footer loading is re-enabled and the "no
        // more" footer is removed. If presenter.hasMore() is then false, footer loading is
        // disabled again and the footer is re-added. So a true flag with no more pages ends with
        // the footer shown and pull-up disabled.
        prlvDeviceList.onRefreshComplete();
        if (isBigPicFooterRefresh) {
            final CharSequence refreshTime = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date());
            //更新Header中的上次刷新时间
            for (LoadingLayout proxy : prlvDeviceList.getLoadingLayoutProxy(true, false).layouts) {
                ((PullToRefreshHeader) proxy).setLastRefreshTime(":" + refreshTime);
            }

            //加载更多功能可用
            prlvDeviceList.setFooterRefreshEnabled(true);
            //移除无更多footer
            prlvDeviceList.getRefreshableView().removeFooterView(footerView);
        }
        new StringBuilder("is there more data:").append(presenter.hasMore());
        //如果获取不到更多的数据了
        if (!presenter.hasMore()) {
            //不能再上拉加载
            prlvDeviceList.setFooterRefreshEnabled(false);
            //添加无更多footer
            prlvDeviceList.getRefreshableView().addFooterView(footerView);
        }
        //通知数据集变化
        if (ConfigHolder.AppConfig.getInstance().deviceBigPicMode) {
            // Only the adapter for the current mode is notified. In thumbnail mode before the
            // first switch, no adapter exists yet, so nothing is notified.
            listAdapter.notifyDataSetChanged();
        }
        else {
            if (thumbnailAdapter != null) {
                thumbnailAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void finishRefresh(final boolean isBigPicFooterRefresh) {
        // Ends the refresh animation without consulting hasMore, re-enabling footer loading or
        // notifying adapters. Only the flag decides whether the "no more" footer is removed.
        prlvDeviceList.onRefreshComplete();
        //移除无更多footer
        if (isBigPicFooterRefresh) {
            prlvDeviceList.getRefreshableView().removeFooterView(footerView);
        }
    }
}
