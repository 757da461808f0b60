/*
 * Main screen: builds the page fragments for the current app mode (0, 1 or 2) and for whether the
 * live module is shown, serves them through a ViewPager, and keeps the bottom tab icons, the left
 * drawer's lock and the message edit bar in step with the selected page. currentPage is the shared
 * state: onCreate sets it, the click handlers and receivers read it, and onPageSelected still
 * holds the old page in it until the old tab is reset. onResume registers four broadcast receivers
 * and onPause unregisters them. messageHandler drives the unread red dot and also carries the
 * delayed JPush alias retry.
 */
package com.hikvision.mobile.view.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.MapsInitializer;
import com.example.tracksdk.MobileAgent;
import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.HttpClient;
import com.hikvision.dxopensdk.http.responseModel.DX_AppInfoRspModel;
import com.hikvision.dxopensdk.model.DX_AccountInfo;
import com.hikvision.dxopensdk.model.DX_AppInfo;
import com.hikvision.dxopensdk.model.DX_LoginInfo;
import com.hikvision.mobile.adapter.AlarmMessageAdapter;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.base.BaseActivity;
import com.hikvision.mobile.bean.UnReadAndLoadedMsg;
import com.hikvision.mobile.util.AppVersionUtil;
import com.hikvision.mobile.util.SharedPrefs;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.util.UnReadAlarmHelper;
import com.hikvision.mobile.widget.CustomDrawerLayout;
import com.hikvision.mobile.widget.DurationScroller;
import com.hikvision.mobile.widget.ScrollViewPager;
import com.hikvision.mobile.widget.dialog.ConfirmDialogListener;
import com.hikvision.mobile.widget.dialog.CustomPromptDialog;
import com.hikvision.mobile.widget.dialog.FirstLoginTipDialog;
import com.hikvision.mobile.widget.dialog.UpgradeDialog;
import com.hikvision.security.mobile.lanzhouts.R;
import hik.business.ga.hikan.common.account.AccountHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends BaseActivity implements
        DrawerMenuFragmentImpl.OnGroupSelectedListener,
        MessageFragmentImpl.EditModeListener,
        hik.business.ga.hikan.devicevideo.devicelist.view.impl.DeviceListFragmentImpl.BackListener {
    /**
     * Unread indicator; messageHandler shows or hides it and null-checks it first.
     */
    @BindView(R.id.redDot)
    ImageView redDot;
    /**
     * Bundle key under which onSaveInstanceState stores currentPage and from which onCreate reads
     * it back.
     */
    private String currentPageKey = "CURRENT_PAGE";
    /**
     * Selected pager index, -1 until onCreate sets it to the restored value or to 0. Inside
     * onPageSelected it still names the page being left until the old tab has been reset.
     */
    int currentPage = -1;
    /**
     * Pager holding every page; onCreate swaps its internal scroller through reflection to change
     * the switch animation.
     */
    @BindView(R.id.vpMain)
    ScrollViewPager vpMain;
    private FragmentManager fragmentManager;
    /**
     * Pages in pager order, built once in onCreate. Mode 2: work order, device list, map, message,
     * user center. Mode 1: device list, message, live (only if shown), user center. Mode 0: device
     * list, map, message, live (only if shown), user center. Every index used by the click
     * handler, resetTabIcon, isMessageTabActive, onPageSelected and the receivers depends on this
     * order.
     */
    List<Fragment> fragments;

    @BindView(R.id.rlWorkOrder)
    RelativeLayout rlWorkOrder;
    @BindView(R.id.rlMyDevice)
    RelativeLayout rlMyDevice;
    @BindView(R.id.rlMyMap)
    RelativeLayout rlMyMap;
    @BindView(R.id.rlDiscovery)
    RelativeLayout rlDiscovery;
    @BindView(R.id.rlMessage)
    RelativeLayout rlMessage;
    @BindView(R.id.rlUserCenter)
    RelativeLayout rlUserCenter;

    @BindView(R.id.ibWorkOrder)
    ImageButton ibWorkOrder;
    @BindView(R.id.ibMyDevice)
    ImageButton ibMyDevice;
    @BindView(R.id.ibMyMap)
    ImageButton ibMyMap;
    @BindView(R.id.ibMessage)
    ImageButton ibMessage;
    @BindView(R.id.ibUserCenter)
    ImageButton ibUserCenter;
    @BindView(R.id.ibDiscovery)
    ImageButton ibDiscovery;

    @BindView(R.id.tvWorkOrder)
    TextView tvWorkOrder;
    @BindView(R.id.tvMyDevice)
    TextView tvMyDevice;
    @BindView(R.id.tvMyMap)
    TextView tvMyMap;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.tvLive)
    TextView tvLive;
    @BindView(R.id.tvUserCenter)
    TextView tvUserCenter;
    @BindView(R.id.flDrawerMenu)
    FrameLayout flDrawerMenu;

    /**
     * The same instance as the device list entry in fragments, kept apart so group selection and
     * title updates reach it without working out its index.
     */
    private hik.business.ga.hikan.devicevideo.devicelist.view.impl.DeviceListFragmentImpl deviceListFragment = null;
    /**
     * Created in onResume and unregistered then nulled in onPause, so each receiver is registered
     * only while the activity is in the foreground.
     */
    private BroadcastReceiver checkedCountReceiver = null;
    private BroadcastReceiver pushMessageReceiver = null;
    private BroadcastReceiver deviceRefreshReceiver = null;

    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.tvSelectedAll)
    TextView tvSelectedAll;
    @BindView(R.id.tvAlreadyRead)
    TextView tvAlreadyRead;
    @BindView(R.id.dlMain)
    CustomDrawerLayout dlMain;
    /**
     * Normal tab row; onEditModeChanged shows either this row or llTvItems, never both.
     */
    @BindView(R.id.llTabItems)
    LinearLayout llTabItems;
    /**
     * Row with select all, delete and mark read, shown only while the message page is in edit
     * mode.
     */
    @BindView(R.id.llTvItems)
    LinearLayout llTvItems;
    /**
     * True once select all has checked every message; decides whether the next tap clears or
     * selects, and entering edit mode resets it to false.
     */
    private boolean allSelected = false;
    boolean messageRefreshPending = true; // is a message tab refresh pending?
    /**
     * Guards the one-time loadLiveList(true, 0) on the first visit to the live page;
     * refreshCurrentLives still runs on every visit.
     */
    boolean liveRefreshPending = true;
    private TitleRefreshReceiver titleRefreshReceiver = null;

    /**
     * Read from login info in onCreate only when the mode is not 2, so it stays false in mode 2.
     * It decides whether a live page exists and so shifts the user center page by one.
     */
    boolean liveModuleShown = false; // whether live module is displayed

    /**
     * open Drawer
     */
    @Override
    public final void onBack() {
        // Callback from the device list fragment's back action; opens the left drawer that hosts
        // the drawer menu fragment added in onCreate.
        dlMain.openDrawer(Gravity.LEFT);
    }

    /**
     * selected group
     *
     * @param groupIndex index of the selected group
     */
    @Override
    public final void onGroupSelected(int groupIndex) {
        // Callback from the drawer menu; forwards the group index to the device list presenter.
        // Nothing happens if the device list fragment has not been created yet.
        if (deviceListFragment != null) {
            deviceListFragment.presenter.selectGroup(groupIndex);
        }
    }

    /**
     * switches the bottom bar between tabs and edit actions
     *
     * @param editMode Edit Mode
     */
    @Override
    public final void onEditModeChanged(boolean editMode) {
        // Entering edit mode hides the tabs, shows the action row, resets the select-all label and
        // flag, and grays delete and mark read until CheckedCountReceiver reports a checked count
        // above zero.
        if (editMode) {
            llTabItems.setVisibility(View.GONE);
            llTvItems.setVisibility(View.VISIBLE);
            tvSelectedAll.setText(R.string.select_all);
            allSelected = false;
            tvDelete.setTextColor(getResources().getColor(R.color.assist_gray));
            tvAlreadyRead.setTextColor(getResources().getColor(R.color.assist_gray));
        } else {
            // Leaving edit mode makes delete non-clickable again; only CheckedCountReceiver turns
            // it back on.
            llTabItems.setVisibility(View.VISIBLE);
            llTvItems.setVisibility(View.GONE);
            tvDelete.setClickable(false);
        }
    }

    /**
     * lock Drawer function
     */
    final void lockDrawer() {
        // Closes first and then locks closed, so a swipe cannot reopen it. onPageSelected calls
        // this for every page except the device list, and onCreate calls it in mode 1.
        dlMain.closeDrawer(Gravity.LEFT);
        dlMain.setDrawerLockMode(
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
    }

    /**
     * @return if MessageTab is active
     */
    private boolean isMessageTabActive() {
        // The message page index depends on the pages before it: mode 1 has only the device list
        // (index 1), mode 0 has the device list and map (2), mode 2 has work order, device list
        // and map (3). Live comes after message, so liveModuleShown does not move it. Callers cast
        // fragments.get(currentPage) to MessageFragmentImpl only after this returns true.
        return getAppMode() == 1 && currentPage == 1
                || getAppMode() == 2 && currentPage == 3
                || getAppMode() == 0 && currentPage == 2;
    }

    /**
     * puts the tab at the given index back into its unselected look
     *
     * @param index page index of the tab
     */
    private void resetTabIcon(int index) {
        // Each branch maps a page index to its tab the same way fragments is ordered; indices
        // outside the range fall to default and change nothing. Mode 2: 0 work order, 1 device
        // list, 2 map, 3 message, 4 user center.
        if (getAppMode() == 2) {
            switch (index) {
                case 0:
                    ibWorkOrder.setImageResource(R.drawable.main_work_order);
                    tvWorkOrder.setTextColor(getResources().getColor(R.color.assist_gray));
                    break;
                case 1:
                    ibMyDevice.setImageResource(R.drawable.main_attention);
                    tvMyDevice.setTextColor(getResources().getColor(R.color.assist_gray));
                    break;
                case 2:
                    ibMyMap.setImageResource(R.drawable.main_map);
                    tvMyMap.setTextColor(getResources().getColor(R.color.assist_gray));
                    break;
                case 3:
                    ibMessage.setImageResource(R.drawable.main_message);
                    tvMessage.setTextColor(getResources().getColor(R.color.assist_gray));
                    break;
                case 4:
                    ibUserCenter.setImageResource(R.drawable.main_user_center);
                    tvUserCenter.setTextColor(getResources().getColor(R.color.assist_gray));
                    break;
                default:
                    break;
            }
        } else if (getAppMode() == 1) {
            // In mode 1 a shown live page takes index 2 and pushes user center to 3.
            if (liveModuleShown) {
                switch (index) {
                    case 0:
                        ibMyDevice.setImageResource(R.drawable.main_attention);
                        tvMyDevice.setTextColor(getResources().getColor(R.color.assist_gray));
                        break;
                    case 1:
                        ibMessage.setImageResource(R.drawable.main_message);
                        tvMessage.setTextColor(getResources().getColor(R.color.assist_gray));
                        break;
                    case 2:
                        ibDiscovery.setImageResource(R.drawable.main_live);
                        tvLive.setTextColor(getResources().getColor(R.color.assist_gray));
                        break;
                    case 3:
                        ibUserCenter.setImageResource(R.drawable.main_user_center);
                        tvUserCenter.setTextColor(getResources().getColor(R.color.assist_gray));
                        break;
                    default:
                        break;
                }
            } else {
                // Mode 1 without live: device list, message, user center at 0 to 2.
                switch (index) {
                    case 0:
                        ibMyDevice.setImageResource(R.drawable.main_attention);
                        tvMyDevice.setTextColor(getResources().getColor(R.color.assist_gray));
                        break;
                    case 1:
                        ibMessage.setImageResource(R.drawable.main_message);
                        tvMessage.setTextColor(getResources().getColor(R.color.assist_gray));
                        break;
                    case 2:
                        ibUserCenter.setImageResource(R.drawable.main_user_center);
                        tvUserCenter.setTextColor(getResources().getColor(R.color.assist_gray));
                        break;
                    default:
                        break;
                }
            }
        } else if (liveModuleShown) {
            // Mode 0 with live: map at 1, message at 2, live at 3, user center at 4.
            switch (index) {
                case 0:
                    ibMyDevice.setImageResource(R.drawable.main_attention);
                    tvMyDevice.setTextColor(getResources().getColor(R.color.assist_gray));
                    break;
                case 1:
                    ibMyMap.setImageResource(R.drawable.main_map);
                    tvMyMap.setTextColor(getResources().getColor(R.color.assist_gray));
                    break;
                case 2:
                    ibMessage.setImageResource(R.drawable.main_message);
                    tvMessage.setTextColor(getResources().getColor(R.color.assist_gray));
                    break;
                case 3:
                    ibDiscovery.setImageResource(R.drawable.main_live);
                    tvLive.setTextColor(getResources().getColor(R.color.assist_gray));
                    break;
                case 4:
                    ibUserCenter.setImageResource(R.drawable.main_user_center);
                    tvUserCenter.setTextColor(getResources().getColor(R.color.assist_gray));
                    break;
                default:
                    break;
            }
        } else {
            // Mode 0 without live: user center moves up to 3.
            switch (index) {
                case 0:
                    ibMyDevice.setImageResource(R.drawable.main_attention);
                    tvMyDevice.setTextColor(getResources().getColor(R.color.assist_gray));
                    break;
                case 1:
                    ibMyMap.setImageResource(R.drawable.main_map);
                    tvMyMap.setTextColor(getResources().getColor(R.color.assist_gray));
                    break;
                case 2:
                    ibMessage.setImageResource(R.drawable.main_message);
                    tvMessage.setTextColor(getResources().getColor(R.color.assist_gray));
                    break;
                case 3:
                    ibUserCenter.setImageResource(R.drawable.main_user_center);
                    tvUserCenter.setTextColor(getResources().getColor(R.color.assist_gray));
                    break;
                default:
                    break;
            }
        }
    }

    // shows or hides the unread red dot
    Handler messageHandler = new Handler() {
        // Besides message 5 this handler carries aliasRetryRunnable, which jpushCallback posts
        // with a delay and onDestroy removes.
        @Override
        public void handleMessage(Message msg) {
            // Only what == 5 is handled. The dot shows when either unread counter is above zero
            // and hides only when both are exactly zero, so a negative counter with no positive
            // one leaves the dot unchanged. Example: unread 0 and loaded-unread 2 gives a visible
            // dot.
            switch (msg.what) {
                case 5:
                    if (UnReadAndLoadedMsg.getInstance().getUnReadNum() > 0 || UnReadAndLoadedMsg.getInstance().getUnReadAndLoadedMsgNum() > 0) {
                        if (redDot != null) {
                            redDot.setVisibility(View.VISIBLE);
                        }
                    } else if (UnReadAndLoadedMsg.getInstance().getUnReadNum() == 0 && UnReadAndLoadedMsg.getInstance().getUnReadAndLoadedMsgNum() == 0) {
                        if (redDot != null) {
                            redDot.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Account user name taken in onCreate; it stays null without account info, and
     * registerJPushAlias then sets no alias.
     */
    private String userName = null;
    /**
     * ViewPager's private mScroller field, looked up in onCreate to install DurationScroller; it
     * keeps its looked-up value only if the lookup succeeded.
     */
    Field scrollerField = null;

    @OnClick(value = {
            R.id.rlWorkOrder, R.id.rlMyDevice, R.id.rlMyMap, R.id.rlMessage,
            R.id.rlLive, R.id.rlUserCenter, R.id.tvSelectedAll, R.id.tvDelete,
            R.id.tvAlreadyRead})
    public void onClick(View v) {
        // Set true only when the message list has entries, so the select-all label and allSelected
        // flip only when there was something to check or clear.
        boolean hasData;
        switch (v.getId()) {
            // Tab clicks turn into page indices per mode and must match the order of fragments;
            // the work order tab is visible only in mode 2, where it is page 0.
            case R.id.rlWorkOrder:
                vpMain.setCurrentItem(0);
                break;
            case R.id.rlMyDevice:
                // The device list is page 1 in mode 2 because work order comes first, page 0 in
                // every other mode.
                if (getAppMode() == 2) {
                    vpMain.setCurrentItem(1);
                } else {
                    vpMain.setCurrentItem(0);
                }
                break;
            case R.id.rlMyMap:
                // Only modes 0 and 2 have a map page; in mode 1 the map tab is hidden and this
                // case does nothing.
                if (getAppMode() == 0) {
                    vpMain.setCurrentItem(1);
                } else if (getAppMode() == 2) {
                    vpMain.setCurrentItem(2);
                }
                break;
            case R.id.rlMessage:
                if (getAppMode() == 2) {
                    vpMain.setCurrentItem(3);
                } else if (getAppMode() == 1) {
                    vpMain.setCurrentItem(1);
                } else {
                    vpMain.setCurrentItem(2);
                }
                break;
            // Live is page 2 in mode 1 and 3 in mode 0; mode 2 has no live page, so the click does
            // nothing there.
            case R.id.rlLive:
                if (getAppMode() == 1) {
                    vpMain.setCurrentItem(2);
                } else if (getAppMode() == 0) {
                    vpMain.setCurrentItem(3);
                }
                break;
            // User center is always the last page: 4 in mode 2, 3 or 4 with live, 2 or 3 without,
            // for modes 1 and 0.
            case R.id.rlUserCenter:
                if (getAppMode() == 2) {
                    vpMain.setCurrentItem(4);
                } else if (liveModuleShown) {
                    if (getAppMode() == 1) {
                        vpMain.setCurrentItem(3);
                    } else {
                        vpMain.setCurrentItem(4);
                    }
                } else {
                    if (getAppMode() == 1) {
                        vpMain.setCurrentItem(2);
                    } else {
                        vpMain.setCurrentItem(3);
                    }
                }
                break;
            case R.id.tvSelectedAll:
                // The cast below is valid only on the message page, which isMessageTabActive
                // checks.
                if (isMessageTabActive()) {
                    MessageFragmentImpl fragment = (MessageFragmentImpl) fragments.get(currentPage);
                    if (allSelected) {
                        // Clearing unchecks everything and redraws; with an empty or null list
                        // nothing changes and the label stays as it was.
                        if (fragment.alarmMessages != null && fragment.alarmMessages.size() != 0) {
                            fragment.alarmAdapter.clearChecked();
                            fragment.alarmAdapter.notifyDataSetChanged();
                            hasData = true;
                        } else {
                            hasData = false;
                        }
                        if (hasData) {
                            tvSelectedAll.setText(R.string.select_all);
                            allSelected = false;
                        }
                    } else {
                        if (fragment.alarmMessages != null && fragment.alarmMessages.size() != 0) {
                            // check every position of the adapter
                            AlarmMessageAdapter adapter = fragment.alarmAdapter;
                            if (adapter.checkedPositions == null) {
                                adapter.checkedPositions = new ArrayList<>();
                            } else {
                                adapter.checkedPositions.clear();
                            }
                            int size = adapter.alarms.size();
                            for (int i = 0; i < size; i++) {
                                adapter.checkedPositions.add(i);
                            }
                            fragment.alarmAdapter.notifyDataSetChanged();
                            hasData = true;
                        } else {
                            hasData = false;
                        }
                        if (hasData) {
                            tvSelectedAll.setText(R.string.clear_all);
                            allSelected = true;
                        }
                    }
                }
                break;
            case R.id.tvDelete:
                if (isMessageTabActive()) {
                    // Declared final so the dialog listener below can reach it after this method
                    // returns.
                    final MessageFragmentImpl fragment = (MessageFragmentImpl) fragments.get(currentPage);
                    if (fragment.alarmAdapter != null && fragment.presenter != null) {
                        // Deletion happens only after the user confirms. The checked positions are
                        // read at confirm time, not at click time, and the presenter gets the full
                        // message list plus those indices.
                        CustomPromptDialog promptDialog = new CustomPromptDialog(fragment.getActivity(),
                                new ConfirmDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        List<Integer> positionList = fragment.alarmAdapter.checkedPositions;
                                        fragment.presenter.deleteAlarms(fragment.alarmMessages, positionList);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                        promptDialog.show();
                        promptDialog.setPromptText("\u662f\u5426\u5220\u9664\u6240\u9009\u6d88\u606f");
                    }
                }
                break;
            case R.id.tvAlreadyRead:
                if (isMessageTabActive()) {
                    MessageFragmentImpl fragment = (MessageFragmentImpl) fragments.get(currentPage);
                    if (fragment.alarmAdapter != null && fragment.presenter != null) {
                        // With no messages the break leaves the switch without calling the
                        // presenter.
                        if (fragment.alarmMessages == null || fragment.alarmMessages.size() == 0) {
                            break;
                        }
                        List<Integer> positionList = fragment.alarmAdapter.checkedPositions;
                        // Marks all checked positions read in one presenter call, using the same
                        // list plus indices form as delete.
                        fragment.presenter.markBatchRead(fragment.alarmMessages, positionList);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adjust-pan keeps the layout size when the soft keyboard opens and pans the window
        // instead.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Restores the page shown before recreation, or starts on the first page.
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getInt(currentPageKey);
        } else {
            currentPage = 0;
        }
        // liveModuleShown must be known before the page list is built, since it decides whether a
        // LiveFragment is added; the session and its login info are null-checked first.
        if (getAppMode() != 2) {
            if (AccountHolder.UserSession.getInstance() != null
                    && AccountHolder.UserSession.getInstance().loginInfo != null) {
                liveModuleShown = AccountHolder.UserSession.getInstance().loginInfo.isLiveModuleShow();
            }
        }
        // The add order below is the index contract used throughout the class.
        fragments = new ArrayList<>();
        if (getAppMode() == 2) {
            fragments.add(new WorkOrderFragmentImpl());
        }
        deviceListFragment = new hik.business.ga.hikan.devicevideo.devicelist.view.impl.DeviceListFragmentImpl();
        fragments.add(deviceListFragment);
        if (getAppMode() != 1) {
            // The map SDK is initialized before MapFragment is created; a RemoteException is only
            // printed and the map page is still added.
            try {
                MapsInitializer.initialize(this);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            fragments.add(new MapFragment());
        }
        fragments.add(new MessageFragmentImpl());
        if (getAppMode() != 2 && liveModuleShown) {
            fragments.add(new LiveFragment());
        }
        // User center is added last in every mode.
        fragments.add(new UserCenterFragment(this));

        if (AccountHolder.UserSession.getInstance().accountInfo != null) {
            userName = AccountHolder.UserSession.getInstance().accountInfo.userName;
        }

        //get login Info
        DX_LoginInfo dxLoginInfo = AccountHolder.UserSession.getInstance().loginInfo;
        //init dxOpen SDK
        if (dxLoginInfo != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("ArtemisConfig:").append(dxLoginInfo.apiGatewayUrl).append("---").append(dxLoginInfo.artemisAppKey)
                    .append("---").append(dxLoginInfo.artemisAppSecret);
            // Configures the shared HTTP client with the gateway URL, key and secret from the
            // login info; without login info this whole block is skipped.
            HttpClient.init(dxLoginInfo.apiGatewayUrl, dxLoginInfo.artemisAppKey, dxLoginInfo.artemisAppSecret);
            // The mobile log agent gets the user name and log URL only when the login info turns
            // mobile logging on.
            if (dxLoginInfo.isMobLogOpen()) {
                MobileAgent.getInstance().setUserInfo(AccountHolder.UserSession.getInstance().accountInfo.userName);
                MobileAgent.getInstance().setUrl(dxLoginInfo.mobLogUrl);
            }
        }

        fragmentManager = getSupportFragmentManager();
        // The offscreen limit equals the page count (mode 1: 3 or 4, mode 0: 4 or 5, mode 2: 5),
        // which is at least one less than the count, so every page stays attached. Mode 2 always
        // takes the first branch because liveModuleShown is false there.
        if (!liveModuleShown) {
            if (getAppMode() == 1) {
                vpMain.setOffscreenPageLimit(3);
            } else if (getAppMode() == 0) {
                vpMain.setOffscreenPageLimit(4);
            } else {
                vpMain.setOffscreenPageLimit(5);
            }
        } else {
            if (getAppMode() == 1) {
                vpMain.setOffscreenPageLimit(4);
            } else if (getAppMode() == 0) {
                vpMain.setOffscreenPageLimit(5);
            }
        }
        // The adapter hands out the prebuilt fragments by position, and the page count is the list
        // size.
        vpMain.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Runs before the page listener is added further down, so this first selection does not
        // pass through onPageSelected; that is why mode 2's starting tab look is set by hand next.
        vpMain.setCurrentItem(currentPage);
        // Mode 2 starts on work order: highlight it and gray the device list tab.
        if (getAppMode() == 2) {
            ibWorkOrder.setImageResource(R.drawable.main_work_order_sel);
            tvWorkOrder.setTextColor(getResources().getColor(
                    R.color.main_text));
            ibMyDevice.setImageResource(R.drawable.main_attention);
            tvMyDevice.setTextColor(getResources().getColor(
                    R.color.assist_gray));
        }

        //modify the viewpager switch animation
        try {
            // Replaces the pager's private mScroller with DurationScroller to change the page
            // switch animation. If the field is missing or not accessible the stack trace is
            // printed and the default scroller stays.
            scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            DurationScroller scroller = new DurationScroller(vpMain.getContext());
            scrollerField.set(vpMain, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each mode branch tidies the page being left (currentPage is still the old
                // index), resets its tab look, stores the new position, then highlights the new
                // tab. The device list page unlocks the drawer and skips the final lockDrawer;
                // every other page locks it.
                switch (getAppMode()) {
                    case 0:
                        // Leaving the live page in mode 0 collapses its classify panel.
                        if (liveModuleShown && currentPage == 3) {
                            LiveFragment liveFragment = (LiveFragment) fragments
                                    .get(currentPage);
                            liveFragment.collapseClassify();
                        }
                        // Leaving the message page exits its edit mode and brings back the tab
                        // row; otherwise the action row would stay on screen over other pages.
                        if (currentPage == 2) {
                            MessageFragmentImpl messageFragment = (MessageFragmentImpl) fragments
                                    .get(currentPage);
                            messageFragment.exitEditMode();
                            onEditModeChanged(false);
                        }
                        resetTabIcon(currentPage);
                        currentPage = position;
                        // Inside mode 0 getAppMode() != 1 always holds, so the device list page
                        // always unlocks the drawer here.
                        if (position == 0) { // device list
                            ibMyDevice.setImageResource(R.drawable.main_attention_sel);
                            tvMyDevice.setTextColor(getResources().getColor(
                                    R.color.main_text));
                            if (getAppMode() != 1) {
                                dlMain.setDrawerLockMode(
                                        DrawerLayout.LOCK_MODE_UNLOCKED,
                                        Gravity.LEFT);
                            } else {
                                lockDrawer();
                            }
                            break;
                        }
                        if (liveModuleShown) {
                            switch (position) {
                                case 1: // map
                                    ibMyMap.setImageResource(R.drawable.main_map_sel);
                                    tvMyMap.setTextColor(getResources().getColor(
                                            R.color.main_text));
                                    break;
                                case 3: // live
                                    ibDiscovery.setImageResource(R.drawable.main_live_sel);
                                    tvLive.setTextColor(getResources().getColor(
                                            R.color.main_text));
                                    // On the first visit the live list is loaded from the start;
                                    // refreshCurrentLives runs on every visit. currentPage already
                                    // equals position, so both casts reach the same LiveFragment.
                                    if (liveRefreshPending) {
                                        LiveFragment liveFragment = (LiveFragment) fragments
                                                .get(position);
                                        liveFragment.loadLiveList(true, 0);
                                        liveRefreshPending = false;
                                    }
                                    LiveFragment liveFragement = (LiveFragment) fragments
                                            .get(currentPage);
                                    liveFragement.refreshCurrentLives();
                                    break;
                                case 2: // message
                                    ibMessage.setImageResource(R.drawable.main_message_sel);
                                    tvMessage.setTextColor(getResources().getColor(
                                            R.color.main_text));
                                    // The first visit to the message page calls showCurrentTab and
                                    // then clears the flag, so later visits skip it.
                                    if (messageRefreshPending) {
                                        MessageFragmentImpl messageFragment = (MessageFragmentImpl) fragments
                                                .get(position);
                                        messageFragment.showCurrentTab();
                                        messageRefreshPending = false;
                                    }
                                    break;
                                case 4: // user
                                    ibUserCenter.setImageResource(R.drawable.main_user_center_sel);
                                    tvUserCenter.setTextColor(getResources().getColor(
                                            R.color.main_text));
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            switch (position) {
                                case 1: // map
                                    ibMyMap.setImageResource(R.drawable.main_map_sel);
                                    tvMyMap.setTextColor(getResources().getColor(
                                            R.color.main_text));
                                    break;
                                case 2: // message
                                    ibMessage.setImageResource(R.drawable.main_message_sel);
                                    tvMessage.setTextColor(getResources().getColor(
                                            R.color.main_text));
                                    if (messageRefreshPending) {
                                        MessageFragmentImpl messageFragment = (MessageFragmentImpl) fragments
                                                .get(position);
                                        messageFragment.showCurrentTab();
                                        messageRefreshPending = false;
                                    }
                                    break;
                                case 3: // user
                                    ibUserCenter.setImageResource(R.drawable.main_user_center_sel);
                                    tvUserCenter.setTextColor(getResources().getColor(
                                            R.color.main_text));
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Reached for every page except the device list, whose branch broke out
                        // earlier.
                        lockDrawer();
                        break;
                    case 1:
                        // In mode 1 the live page is 2 and the message page is 1.
                        if (liveModuleShown && currentPage == 2) {
                            LiveFragment liveFragment = (LiveFragment) fragments
                                    .get(currentPage);
                            liveFragment.collapseClassify();
                        }
                        if (currentPage == 1) {
                            MessageFragmentImpl messageFragment = (MessageFragmentImpl) fragments
                                    .get(currentPage);
                            messageFragment.exitEditMode();
                            onEditModeChanged(false);
                        }
                        resetTabIcon(currentPage);
                        currentPage = position;
                        if (position == 0) { // device list
                            ibMyDevice.setImageResource(R.drawable.main_attention_sel);
                            tvMyDevice.setTextColor(getResources().getColor(
                                    R.color.main_text));
                            // Inside mode 1 this check is false, so the device list locks the
                            // drawer too, in line with onCreate locking it in mode 1.
                            if (getAppMode() != 1) {
                                dlMain.setDrawerLockMode(
                                        DrawerLayout.LOCK_MODE_UNLOCKED,
                                        Gravity.LEFT);
                            } else {
                                lockDrawer();
                            }
                            break;
                        }
                        if (liveModuleShown) {
                            switch (position) {
                                case 1: // message
                                    ibMessage.setImageResource(R.drawable.main_message_sel);
                                    tvMessage.setTextColor(getResources().getColor(
                                            R.color.main_text));
                                    if (messageRefreshPending) {
                                        MessageFragmentImpl messageFragment = (MessageFragmentImpl) fragments
                                                .get(position);
                                        messageFragment.showCurrentTab();
                                        messageRefreshPending = false;
                                    }
                                    break;
                                case 2: // live
                                    ibDiscovery.setImageResource(R.drawable.main_live_sel);
                                    tvLive.setTextColor(getResources().getColor(
                                            R.color.main_text));
                                    if (liveRefreshPending) {
                                        LiveFragment liveFragment = (LiveFragment) fragments
                                                .get(position);
                                        liveFragment.loadLiveList(true, 0);
                                        liveRefreshPending = false;
                                    }
                                    LiveFragment liveFragment = (LiveFragment) fragments
                                            .get(currentPage);
                                    liveFragment.refreshCurrentLives();
                                    break;
                                case 3: // user
                                    ibUserCenter.setImageResource(R.drawable.main_user_center_sel);
                                    tvUserCenter.setTextColor(getResources().getColor(
                                            R.color.main_text));
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            switch (position) {
                                case 1: // message
                                    ibMessage.setImageResource(R.drawable.main_message_sel);
                                    tvMessage.setTextColor(getResources().getColor(
                                            R.color.main_text));
                                    if (messageRefreshPending) {
                                        MessageFragmentImpl messageFragment = (MessageFragmentImpl) fragments
                                                .get(position);
                                        messageFragment.showCurrentTab();
                                        messageRefreshPending = false;
                                    }
                                    break;
                                case 2: // user
                                    ibUserCenter.setImageResource(R.drawable.main_user_center_sel);
                                    tvUserCenter.setTextColor(getResources().getColor(
                                            R.color.main_text));
                                    break;
                                default:
                                    break;
                            }
                        }
                        lockDrawer();
                        break;
                    case 2:
                        // Mode 2 has no live page; only the message page at index 3 needs tidying.
                        if (currentPage == 3) {
                            MessageFragmentImpl messageFragment = (MessageFragmentImpl) fragments
                                    .get(currentPage);
                            messageFragment.exitEditMode();
                            onEditModeChanged(false);
                        }
                        resetTabIcon(currentPage);
                        currentPage = position;
                        // The device list is page 1 in mode 2.
                        if (position == 1) { // device list
                            ibMyDevice.setImageResource(R.drawable.main_attention_sel);
                            tvMyDevice.setTextColor(getResources().getColor(
                                    R.color.main_text));
                            if (getAppMode() != 1) {
                                dlMain.setDrawerLockMode(
                                        DrawerLayout.LOCK_MODE_UNLOCKED,
                                        Gravity.LEFT);
                            } else {
                                lockDrawer();
                            }
                            break;
                        }
                        switch (position) {
                            case 0: // work order
                                ibWorkOrder.setImageResource(R.drawable.main_work_order_sel);
                                tvWorkOrder.setTextColor(getResources().getColor(
                                        R.color.main_text));
                                break;
                            case 2: // map
                                ibMyMap.setImageResource(R.drawable.main_map_sel);
                                tvMyMap.setTextColor(getResources().getColor(
                                        R.color.main_text));
                                break;
                            case 3: // message
                                ibMessage.setImageResource(R.drawable.main_message_sel);
                                tvMessage.setTextColor(getResources().getColor(
                                        R.color.main_text));
                                // This branch does not clear messageRefreshPending, so in mode 2
                                // showCurrentTab runs on every visit to the message page.
                                if (messageRefreshPending) {
                                    MessageFragmentImpl messageFragment = (MessageFragmentImpl) fragments
                                            .get(position);
                                    messageFragment.showCurrentTab();
                                }
                                break;
                            case 4: // user
                                ibUserCenter.setImageResource(R.drawable.main_user_center_sel);
                                tvUserCenter.setTextColor(getResources().getColor(
                                        R.color.main_text));
                                break;
                            default:
                                break;
                        }
                        lockDrawer();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A transparent scrim leaves the content undimmed; the slide listener below scales and
        // shifts the content instead.
        dlMain.setScrimColor(Color.TRANSPARENT);
        // The drawer starts unlocked only on the device list page; mode 1 locks it again further
        // down regardless.
        if (currentPage == (getAppMode() == 2 ? 1 : 0)) {
            dlMain.setDrawerLockMode(
                    DrawerLayout.LOCK_MODE_UNLOCKED,
                    Gravity.LEFT);
        } else {
            dlMain.setDrawerLockMode(
                    DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                    Gravity.LEFT);
        }
        // Keeps the custom layout's own open flag in step with the drawer and animates the content
        // while a drawer slides.
        dlMain.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerClosed(View view) {
                dlMain.setDrawerOpenState(false);
            }

            @Override
            public void onDrawerOpened(View view) {
                dlMain.setDrawerOpenState(true);
            }

            @Override
            public void onDrawerSlide(View view, float slideOffset) {
                // Child 0 of the drawer layout is the main content. scale runs from 1 when closed
                // to 0 when open, so rightScale shrinks the content from 1.0 to 0.8; at
                // slideOffset 0.5, scale is 0.5 and rightScale 0.9.
                View content = dlMain.getChildAt(0);
                float scale = 1.0F - slideOffset;
                float rightScale = 0.2F * scale + 0.8F;
                // The drawer tagged "LEFT" grows from 0.7 to 1.0 and fades from alpha 0.6 to 1.0
                // while sliding in. At slideOffset 0.5 that gives scale 0.85 and alpha 0.8.
                if (view.getTag().equals("LEFT")) {
                    float leftScale = 1.0F - 0.3F * scale;
                    com.nineoldandroids.view.ViewHelper.setScaleX(view, leftScale);
                    com.nineoldandroids.view.ViewHelper.setScaleY(view, leftScale);
                    float alpha = 0.6F + 0.4F * (1.0F - scale);
                    // older platforms set the alpha through the animation proxy
                    if (com.nineoldandroids.view.animation.AnimatorProxy.NEEDS_PROXY) {
                        com.nineoldandroids.view.animation.AnimatorProxy proxy = com.nineoldandroids.view.animation.AnimatorProxy.wrap(view);
                        if (proxy.getAlpha() != alpha) {
                            proxy.setAlpha(alpha);
                        }
                    } else {
                        view.setAlpha(alpha);
                    }
                    // width times (1 - scale) equals width times slideOffset, so the content moves
                    // right by exactly the visible part of the drawer.
                    com.nineoldandroids.view.ViewHelper.setTranslationX(content, view.getMeasuredWidth() * (1.0F - scale));
                    com.nineoldandroids.view.ViewHelper.setPivotX(content, 0.0F);
                    // The pivot sits at the left edge, halfway down (integer halving of the
                    // height), so the content shrinks toward its left side as it moves right.
                    com.nineoldandroids.view.ViewHelper.setPivotY(content, content.getMeasuredHeight() / 2);
                    content.invalidate();
                    com.nineoldandroids.view.ViewHelper.setScaleX(content, rightScale);
                    com.nineoldandroids.view.ViewHelper.setScaleY(content, rightScale);

                } else {
                    // Any other drawer pushes the content left by the same amount and shrinks it
                    // around its right edge; the drawer view itself is not scaled or faded.
                    com.nineoldandroids.view.ViewHelper.setTranslationX(content, -view.getMeasuredWidth() * slideOffset);
                    com.nineoldandroids.view.ViewHelper.setPivotX(content, content.getMeasuredWidth());
                    com.nineoldandroids.view.ViewHelper.setPivotY(content, content.getMeasuredHeight() / 2);
                    content.invalidate();
                    com.nineoldandroids.view.ViewHelper.setScaleX(content, rightScale);
                    com.nineoldandroids.view.ViewHelper.setScaleY(content, rightScale);

                }
            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });
        FragmentManager fm = getSupportFragmentManager();
        DrawerMenuFragmentImpl menuFragment = new DrawerMenuFragmentImpl();
        // After recreation the fragment manager puts the earlier menu fragment back into the
        // container, so it is added only when the container is empty, to avoid a second menu.
        if (fm.findFragmentById(R.id.flDrawerMenu) == null) {
            fm.beginTransaction().add(R.id.flDrawerMenu, menuFragment).commit();
        }

        DX_AccountInfo accountInfo = AccountHolder.UserSession.getInstance().accountInfo;
        // The version check runs only when pwdStatus is 1; onResume shows the first-login tip when
        // it is 0.
        if (accountInfo != null && accountInfo.pwdStatus == 1) {
            //check the version and update the version
            DXOpenSDK.getInstance().getVersionInfo(getPackageName(), new ApiCallback(activityContext) {
                @Override
                public void handleSuccess(int statusCode, Object obj) {
                    DX_AppInfoRspModel appInfoRspModel = (DX_AppInfoRspModel) obj;
                    if (appInfoRspModel != null) {
                        int currentVersion = AppVersionUtil.getVersionCode(activityContext);
                        // -1 means the installed version code could not be read, and no dialog is
                        // shown.
                        if (-1 != currentVersion) {
                            final DX_AppInfo appInfo = appInfoRspModel.appInfo;
                            try {
                                // Example: installed 12 and server "13" shows the dialog; "12" or
                                // "11" returns. A non-numeric code throws, is printed, and also
                                // returns without a dialog.
                                int latestVersion = Integer.parseInt(appInfo.versionCode);
                                if (latestVersion <= currentVersion) {
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            // Confirm opens downloadUrl with an ACTION_VIEW intent; an empty URL
                            // or a failure to start the intent shows an error toast instead.
                            UpgradeDialog upgradeDialog = new UpgradeDialog(MainActivity.this.activityContext, new ConfirmDialogListener() {
                                @Override
                                public void onConfirm() {
                                    String downloadUrl = appInfo.downloadUrl;
                                    if (TextUtils.isEmpty(downloadUrl)) {
                                        ToastUtil.show(activityContext, R.string.version_update_url_error);
                                    } else {
                                        try {
                                            Uri uri = Uri.parse(downloadUrl);
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ToastUtil.show(activityContext, R.string.version_update_url_error);
                                        }
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            // The prompt has three labelled lines: version name, size and update
                            // description.
                            String versionName = getString(R.string.latest_version_name) + appInfo.versionName + "\n";
                            String size = getString(R.string.latest_version_size) + appInfo.appSize + "\n";
                            String desc = getString(R.string.latest_version_description) + appInfo.updateDescription;
                            upgradeDialog.setPromptText(versionName + size + desc);
                            // When mustUpdate equals 1 the cancel button is removed and keepOpen
                            // is set.
                            if (1 == appInfo.mustUpdate.intValue()) {
                                upgradeDialog.hideCancelButton();
                                upgradeDialog.keepOpen = true;
                            }
                            // Back and outside touches never dismiss the dialog, whether or not
                            // the update is required; only its buttons do.
                            upgradeDialog.setCanceledOnTouchOutside(false);
                            upgradeDialog.setCancelable(false);
                            upgradeDialog.show();
                        }
                    }
                }

                @Override
                public void handleError(int statusCode, String message) {

                }

                @Override
                public void onFinished() {

                }
            });
        }

        // user home page display according to liveModuleShown
        switch (getAppMode()) {
            case 0:
                // Mode 0 hides the work order tab and shows the live tab only when the live module
                // is shown.
                rlWorkOrder.setVisibility(View.GONE);
                if (liveModuleShown) {
                    rlDiscovery.setVisibility(View.VISIBLE);
                } else {
                    rlDiscovery.setVisibility(View.GONE);
                }
                break;
            case 2:
                // Mode 2 has no live page, so only its tab is hidden; work order and map stay.
                rlDiscovery.setVisibility(View.GONE);
                break;
            case 1:
                // Mode 1 hides work order and map and locks the drawer from the start, including
                // on the device list page.
                rlWorkOrder.setVisibility(View.GONE);
                rlMyMap.setVisibility(View.GONE);
                lockDrawer();
                if (liveModuleShown) {
                    rlDiscovery.setVisibility(View.VISIBLE);
                } else {
                    rlDiscovery.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation; confirming stops JPush pushes and finishes the activity,
        // cancelling keeps it open.
        CustomPromptDialog promptDialog = new CustomPromptDialog(MainActivity.this, new ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                cn.jpush.android.api.JPushInterface.stopPush(getApplicationContext());
                MainActivity.this.finish();
            }

            @Override
            public void onCancel() {
            }
        });
        promptDialog.setPromptText(R.string.confirm_to_logout_app);
        promptDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Removes any pending alias retry so it cannot run after destruction, releases the
        // DXOpenSDK library and stores true under "searchType" in SharedPrefs.
        messageHandler.removeCallbacks(aliasRetryRunnable);
        DXOpenSDK.destroyLib();
        SharedPrefs.put("searchType", true);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the four instances created by the last onResume; nulling them drops the
        // references until the next resume makes fresh ones.
        unregisterReceiver(checkedCountReceiver);
        unregisterReceiver(pushMessageReceiver);
        unregisterReceiver(deviceRefreshReceiver);
        unregisterReceiver(titleRefreshReceiver);
        checkedCountReceiver = null;
        pushMessageReceiver = null;
        deviceRefreshReceiver = null;
        titleRefreshReceiver = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume creates new receivers; the action strings in the filters below must match
        // the ones the senders broadcast.
        checkedCountReceiver = new CheckedCountReceiver();
        pushMessageReceiver = new PushMessageReceiver();
        deviceRefreshReceiver = new DeviceRefreshReceiver();
        titleRefreshReceiver = new TitleRefreshReceiver();
        IntentFilter intentFilter = new IntentFilter(
                "UPDATE_DELETE_NUM");
        registerReceiver(checkedCountReceiver, intentFilter);

        IntentFilter jpushMsgIntentFilter = new IntentFilter(
                "JPUSH_HAS_NEW_MSG");
        registerReceiver(pushMessageReceiver, jpushMsgIntentFilter);

        IntentFilter deviceRefreshFilter = new IntentFilter("DEVICE_LIST_UPDATE");
        registerReceiver(deviceRefreshReceiver, deviceRefreshFilter);

        IntentFilter titleRefreshFilter = new IntentFilter("broad_cast_refresh_title");
        registerReceiver(titleRefreshReceiver, titleRefreshFilter);

        // Fetches the unread count on every return to the foreground, handing over messageHandler,
        // which is the handler that shows or hides the red dot.
        UnReadAlarmHelper.fetchUnreadCount(this, messageHandler);

        //show the first login tip dialog
        DX_AccountInfo accountInfo = AccountHolder.UserSession.getInstance().accountInfo;
        // While pwdStatus stays 0 the first-login tip appears on every resume.
        if (accountInfo != null && accountInfo.pwdStatus == 0) {
            FirstLoginTipDialog firstLoginTipDialog = new FirstLoginTipDialog(this);
            firstLoginTipDialog.show();
        }

        // set the alias name of JPush SDK
        cn.jpush.android.api.JPushInterface.init(getApplicationContext());
        registerJPushAlias();
        // Resumes pushes that the exit confirmation in onBackPressed stopped.
        cn.jpush.android.api.JPushInterface.resumePush(getApplicationContext());
    }

    /**
     * judge userName is valid, register JPush Alias
     */
    private void registerJPushAlias() {
        String pattern = "^[\u4e00-\u9fa50-9a-zA-Z_!@#$&*+=.|]+$"; // chinese, english, number and some special characters
        // The whole name must consist of at least one allowed character, so a null userName,
        // matched as an empty string, fails and no alias is set. A name with any other character
        // is skipped without retry.
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(userName == null ? "" : userName);
        if (m.matches()) {
            cn.jpush.android.api.JPushInterface.setAlias(getApplicationContext(), userName, jpushCallback);
        }
    }

    /**
     * Posted on messageHandler by jpushCallback; re-runs alias registration with the current
     * userName.
     */
    private final Runnable aliasRetryRunnable = new Runnable() {

        @Override
        public void run() {
            registerJPushAlias();
        }
    };

    private final cn.jpush.android.api.TagAliasCallback jpushCallback = new cn.jpush.android.api.TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, java.util.Set<String> tags) {
            // Code 0 needs nothing. For code 6002, and only with an active connected network, a
            // retry is scheduled 60 * 1000 = 60000 ms later, removing any pending one first so at
            // most one is queued. Offline, or for any other code, nothing is retried.
            switch (code) {
            case 0:
                break;
            case 6002:
                ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                // A null NetworkInfo means there is no active network, which counts as not
                // connected.
                boolean isConnected = (netInfo != null && netInfo.isConnected());
                if(isConnected){
                    messageHandler.removeCallbacks(aliasRetryRunnable);
                    messageHandler.postDelayed(aliasRetryRunnable, 60*1000);
                }
                break;
                
            default:
                break;
            }
        }
    };

    /**
     * save current tab
     */
    @Override
    public void onSaveInstanceState(Bundle outState,
                                    PersistableBundle outPersistentState) {
        // Stores currentPage under the key onCreate reads back.
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putInt(currentPageKey, currentPage);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /*
     * updates the delete and read buttons with the number of checked messages
     */
    final class CheckedCountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: 3 gives "(3)" on both buttons, delete red and clickable, mark read in the
            // theme color. Zero or a missing extra restores the plain labels in gray and makes
            // delete non-clickable.
            int checkedNum = intent.getIntExtra(
                    "CHECKED_MSG_NUM", 0);
            if (checkedNum > 0) {
                tvDelete.setText(getString(R.string.delete)
                        + "(" + checkedNum + ")");
                tvDelete.setTextColor(getResources().getColor(R.color.prompt_red));
                tvDelete.setClickable(true);

                tvAlreadyRead.setTextColor(getResources().getColor(
                        R.color.theme_color));
                tvAlreadyRead.setText(getString(R.string.already_read) + "(" + checkedNum + ")");
            } else {
                tvDelete.setText(R.string.delete);
                tvDelete.setTextColor(getResources().getColor(
                        R.color.assist_gray));
                tvDelete.setClickable(false);
                tvAlreadyRead.setTextColor(getResources().getColor(
                        R.color.assist_gray));
                tvAlreadyRead.setText(getString(R.string.already_read));
            }
        }
    }

    /**
     * receiver new JPush message
     */
    final class PushMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int notificationType = intent.getIntExtra("intent_key_notification_type",
                    0);
            // Only notification type 1 is handled: the dot is redrawn from the current counters at
            // once, then fresh counts are fetched.
            if (notificationType == 1) {
                // refresh unread state
                messageHandler.sendEmptyMessage(5);
                UnReadAlarmHelper.fetchUnreadCount(MainActivity.this, messageHandler);
            }
        }
    }

    /**
     * device list change
     */
    final class DeviceRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The device list page is index 1 in mode 2, after work order, and 0 in the other
            // modes; setRefreshing(true) turns on its refresh state.
            if(getAppMode() == 2) {
                hik.business.ga.hikan.devicevideo.devicelist.view.impl.DeviceListFragmentImpl fragment = (hik.business.ga.hikan.devicevideo.devicelist.view.impl.DeviceListFragmentImpl) fragments
                        .get(1);
                fragment.deviceListView
                        .setRefreshing(true);
            } else {
                hik.business.ga.hikan.devicevideo.devicelist.view.impl.DeviceListFragmentImpl fragment = (hik.business.ga.hikan.devicevideo.devicelist.view.impl.DeviceListFragmentImpl) fragments
                        .get(0);
                fragment.deviceListView
                        .setRefreshing(true);
            }
        }
    }

    /**
     * title refresh
     */
    final class TitleRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String groupName = intent.getStringExtra("groupName");
            int total = intent.getIntExtra("allDevCount", 0);
            int online = intent.getIntExtra("onlineDevCount", 0);
            if (deviceListFragment != null) {
                hik.business.ga.hikan.devicevideo.devicelist.view.impl.DeviceListFragmentImpl fragment = deviceListFragment;
                // The title is always set to the fixed device list string.
                String title = getResources().getString(R.string.device_list);
                fragment.titleView.setText(title);
            }
        }
    }
}
