/*
 * Lets the user pick cameras to share. Cameras already chosen come in through the launching
 * intent, and the camera list is paged from DXOpenSDK 20 at a time into a pull-to-refresh list.
 * Only cameras that are not already chosen and not shared to the user are shown. Each row's timer
 * and permission choices go through sub-activities started for result with request codes 0 and 1,
 * and their answers are forwarded to the adapter. The refresh listener and the callback share the
 * activity's list fields and flags: the listener picks the paging cursor and the callback fills
 * the lists and adjusts the footers. Loading starts from onResume while firstLoad is still set.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_CameraShareResultInfo;
import com.hikvision.mobile.adapter.SelectShareDeviceListAdapter;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.pulltorefresh.FooterLoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.LoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshDefs;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshHeader;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectShareDeviceActivity extends AppCompatActivity {

    @BindView(R.id.rl_tool_bar_menu_clickarea)
    RelativeLayout rlToolBarMenuClickArea;
    @BindView(R.id.iv_custom_tool_bar_left)
    ImageView ivCustomToolBarMenu;
    @BindView(R.id.rl_tool_bar_left_clickarea)
    RelativeLayout rlToolBarBackClickArea;
    @BindView(R.id.iv_custom_tool_bar_back)
    ImageView ivCustomToolBarBack;
    @BindView(R.id.rl_tool_bar_special_clickarea)
    RelativeLayout rlToolBarSpecialClickArea;
    @BindView(R.id.iv_custom_tool_bar_special)
    ImageView ivCustomToolBarSpecial;
    @BindView(R.id.tv_custom_tool_bar_left)
    TextView tvCustomToolBarLeft;
    @BindView(R.id.tv_custom_tool_bar_title)
    TextView tvCustomToolBarTitle;
    @BindView(R.id.tv_custom_tool_bar_right)
    TextView tvCustomToolBarRight;
    @BindView(R.id.ll_custom_tool_bar)
    RelativeLayout llCustomToolBar;
    @BindView(R.id.ll_no_devices)
    RelativeLayout llNoDevices;
    @BindView(R.id.ll_no_photos)
    ImageView ivNoPhotos;
    @BindView(R.id.lv_device)
    PullToRefreshPinnedSectionListView lvDevice;
    /**
     * Set by CameraListCallback from the size of the last page, and read by it to decide whether
     * to show the no-more footer.
     */
    boolean hasMore = false;
    /**
     * Cleared only after the first successful response, so failed loads leave it set and the next
     * onResume retries.
     */
    boolean firstLoad = true;
    SelectShareDeviceListAdapter listAdapter;
    View footerView;
    /**
     * Every camera fetched so far, including those filtered out of the display; onRefresh takes
     * its paging cursor from the last entry here.
     */
    List<DX_CameraInfo> cameraList = new ArrayList<>();
    /**
     * The rows actually shown; initialize gives this same list object to the adapter, so additions
     * appear after notifyDataSetChanged without reassigning.
     */
    List<DX_CameraInfo> unsharedCameraList = new ArrayList<>();
    /**
     * Replaced in initialize by the caller's current selection, which is used to hide cameras
     * already chosen.
     */
    List<DX_CameraShareResultInfo> sharedCameraList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_share_device);
        ButterKnife.bind(this);
        initialize(savedInstanceState);
    }

    private void initialize(Bundle savedInstanceState) {
        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarLeft.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.select_device);
        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        tvCustomToolBarRight.setText(R.string.completed);
        rlToolBarBackClickArea.setOnClickListener(new BackClickListener(this));
        Bundle bundle = getIntent().getExtras();
        // The caller passes its selection under the same key that onClick uses to hand the result
        // back. A missing list becomes an empty one so the size checks in handleSuccess still
        // work.
        sharedCameraList = bundle.getParcelableArrayList("intent_key_share_camera_list_info");
        if (sharedCameraList == null) {
            sharedCameraList = new ArrayList<>();
        }
        listAdapter = new SelectShareDeviceListAdapter(this, new ShareItemClickListener(this));
        listAdapter.cameraInfos = unsharedCameraList;
        listAdapter.notifyDataSetChanged();

        // The no-more footer starts attached; finishLoading and handleSuccess remove it after a
        // pull-down and re-add it once the last page has arrived.
        footerView = getLayoutInflater().inflate(R.layout.no_more_footer, null);
        lvDevice.getRefreshableView().addFooterView(footerView);
        lvDevice.setAdapter(listAdapter);
        lvDevice.setEmptyView(llNoDevices);
        lvDevice.setLoadingLayoutCreator(new DeviceListLoadingLayoutCreator(this));
        // BOTH allows a header pull, which reloads from the start, and a footer pull, which loads
        // the next page.
        lvDevice.setMode(PullToRefreshDefs.PullToRefreshMode.BOTH);
        lvDevice.setOnRefreshListener(new DeviceListRefreshListener(this));
    }


    /**
     * Called from the callback's onFinished and handleError. On a pull-down it also drops the
     * no-more footer, so it isn't shown under a first page that may still be followed by more.
     */
    public final void finishLoading(boolean isPullDown) {
        lvDevice.onRefreshComplete();
        if (isPullDown) {
            lvDevice.getRefreshableView().removeFooterView(footerView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the timer or permission screen also calls onResume, and the flag keeps
        // those returns from reloading the list once a load has succeeded.
        if (firstLoad) {
            lvDevice.setRefreshing(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes match those used in ShareItemClickListener: 0 for the period screen
        // and 1 for the permission screen.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK && data != null) {
                    String timerStartOne = data.getStringExtra("intent_key_timer_start_one");
                    String timerEndOne = data.getStringExtra("intent_key_timer_end_one");
                    String timerStartTwo = data.getStringExtra("intent_key_timer_start_two");
                    String timerEndTwo = data.getStringExtra("intent_key_timer_end_two");
                    String timerStartThree = data.getStringExtra("intent_key_timer_start_three");
                    String timerEndThree = data.getStringExtra("intent_key_timer_end_three");
                    String timerPeriod = data.getStringExtra("intent_key_timer_period");
                    String timerString = "所选择的分享时段：" + timerStartOne + " " + timerEndOne + " "
                            + timerStartTwo + " " + timerEndTwo + " " + timerStartThree + " "
                            + timerEndThree + " " + timerPeriod;
                    // Extras the period screen did not set arrive as null from getStringExtra and
                    // are passed on as they are.
                    listAdapter.setTimerSchedule(timerStartOne, timerEndOne, timerStartTwo, timerEndTwo, timerStartThree, timerEndThree, timerPeriod);
                }
                break;
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    String permission = data.getStringExtra("intent_key_permission");
                    listAdapter.setPermission(permission);
                }
                break;
        }
    }

    @OnClick({R.id.rl_tool_bar_left_clickarea, R.id.rl_tool_bar_right_clickarea})
    public void onClick(View view) {
        // The adapter builds this selection from the rows the user picked and from the timer and
        // permission results forwarded to it.
        ArrayList<DX_CameraShareResultInfo> cameraShareResultInfos = listAdapter.shareResults;
        String string = "所选择监控点为：";
        for (int i = 0; i < cameraShareResultInfos.size(); i++) {
            DX_CameraShareResultInfo cameraShareResultInfo = cameraShareResultInfos.get(i);
            string += cameraShareResultInfo.cameraName + ",";
        }
        // The intent only goes to setResult, so ShareSettingActivity is not started. Only the
        // bundle reaches the caller's onActivityResult.
        Intent intent = new Intent(this, ShareSettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("intent_key_share_camera_list_info", cameraShareResultInfos);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Row callbacks the adapter invokes with a row's share entry; ShareItemClickListener turns
     * them into sub-activity launches.
     */
    public interface ItemClickListener {
        void onTimerClick(DX_CameraShareResultInfo cameraShareResultInfo);
        void onPermissionClick(DX_CameraShareResultInfo cameraShareResultInfo);
    }

    private static final class BackClickListener
            implements View.OnClickListener {
        private final SelectShareDeviceActivity activity;

        BackClickListener(SelectShareDeviceActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            activity.onBackPressed();
        }
    }

    private static final class ShareItemClickListener
            implements SelectShareDeviceActivity.ItemClickListener {
        private final SelectShareDeviceActivity activity;

        ShareItemClickListener(SelectShareDeviceActivity activity) {
            this.activity = activity;
        }

        /**
         * Seeds the period screen with the row's current start and end times and period, under the
         * keys that onActivityResult reads back for request code 0.
         */
        @Override
        public final void onTimerClick(DX_CameraShareResultInfo shareResultInfo) {
            Intent intent_timer = new Intent(activity, SharePeriodActivity.class);
            intent_timer.putExtra("intent_key_timer_start_one", shareResultInfo.timerStart1);
            intent_timer.putExtra("intent_key_timer_start_two", shareResultInfo.timerStart2);
            intent_timer.putExtra("intent_key_timer_start_three", shareResultInfo.timerStart3);
            intent_timer.putExtra("intent_key_timer_end_one", shareResultInfo.timerEnd1);
            intent_timer.putExtra("intent_key_timer_end_two", shareResultInfo.timerEnd2);
            intent_timer.putExtra("intent_key_timer_end_three", shareResultInfo.timerEnd3);
            intent_timer.putExtra("intent_key_timer_period", shareResultInfo.timerPeriod);
            activity.startActivityForResult(intent_timer, 0);
        }

        @Override
        public final void onPermissionClick(DX_CameraShareResultInfo shareResultInfo) {
            Intent intent_permission = new Intent(activity, SharePermissionActivity.class);
            // Request code 1 routes the chosen permission string to listAdapter.setPermission.
            intent_permission.putExtra("intent_key_permission", shareResultInfo.permission);
            activity.startActivityForResult(intent_permission, 1);
        }
    }

    private static final class DeviceListLoadingLayoutCreator
            extends PullToRefreshBase.LoadingLayoutCreator {
        private final SelectShareDeviceActivity activity;

        DeviceListLoadingLayoutCreator(SelectShareDeviceActivity activity) {
            super();
            this.activity = activity;
        }

        /**
         * The header variant must be a PullToRefreshHeader, because handleSuccess casts each
         * header layout to that type to stamp the refresh time.
         */
        @Override
        public final LoadingLayout createLoadingLayout(Context context, boolean isHeader) {
            if (isHeader) {
                return new PullToRefreshHeader(context);
            } else {
                return new FooterLoadingLayout(context, FooterLoadingLayout.FooterLoadingStyle.NORMAL);
            }
        }
    }

    private static final class DeviceListRefreshListener
            implements PullToRefreshDefs.OnRefreshListener<PinnedSectionListView> {
        private final SelectShareDeviceActivity activity;

        DeviceListRefreshListener(SelectShareDeviceActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onRefresh(boolean isPullDown) {
            Integer position = null;
            if (isPullDown) {
                if (activity.cameraList != null) {
                    activity.cameraList.clear();
                }
            } else {
                if (activity.cameraList != null && activity.cameraList.size() > 0) {
                    position = activity.cameraList.get(activity.cameraList.size() - 1).cameraId;
                }
            }
            // The page size of 20 must equal the size checked in handleSuccess to decide hasMore.
            // The activity is passed twice, once as the owner to update and once as the Context
            // that ApiCallback needs.
            DXOpenSDK.getInstance().getCameraList(position, null, 20, "CAMERA", new CameraListCallback(activity, activity, isPullDown));
        }
    }

    private static final class CameraListCallback extends ApiCallback {

        private final SelectShareDeviceActivity activityRef;
        private final boolean fromPullRefresh;

        CameraListCallback(SelectShareDeviceActivity activity, Context context, boolean fromPullRefresh) {
            super(context);
            activityRef = activity;
            this.fromPullRefresh = fromPullRefresh;
        }

        @Override
        public final void onFinished() {
            activityRef.finishLoading(fromPullRefresh);
        }

        @Override
        public final void handleSuccess(int i, Object response) {
            // The SDK returns the response as an Object, so it is cast to the camera-list model.
            List<DX_CameraInfo> cameraList = ((DX_CameraListRspModel) response).cameraList;
            SelectShareDeviceActivity selectShareDeviceActivity = activityRef;
            if (cameraList != null && cameraList.size() > 0) {
                // Raw results are kept before filtering, so the cursor follows the last fetched
                // camera even when that camera is hidden.
                selectShareDeviceActivity.cameraList.addAll(cameraList);
                // When there is a prior selection, each fetched camera is compared by cameraId
                // against every selected entry. It is shown only if it matches none of them and
                // isShareToMe is false; for example, a camera with id 5 that is already selected
                // is skipped.
                if(selectShareDeviceActivity.sharedCameraList != null && selectShareDeviceActivity.sharedCameraList.size() > 0){
                    for(int k = 0; k < cameraList.size(); k++){
                        DX_CameraInfo cameraInfo = cameraList.get(k);
                        if(selectShareDeviceActivity.sharedCameraList == null){
                            break;
                        }
                        boolean found = false;
                        for(int j = 0; j < selectShareDeviceActivity.sharedCameraList.size(); j++){
                            DX_CameraShareResultInfo shareCameraInfo = selectShareDeviceActivity.sharedCameraList.get(j);
                            if(shareCameraInfo.cameraId == cameraInfo.cameraId){
                                found = true;
                                break;
                            }
                        }
                        if(!found && !cameraInfo.isShareToMe()){
                            selectShareDeviceActivity.unsharedCameraList.add(cameraInfo);
                        }
                    }
                }else{
                    for(int k = 0; k < cameraList.size(); k++){
                        DX_CameraInfo cameraInfo = cameraList.get(k);
                        if(!cameraInfo.isShareToMe()){
                            selectShareDeviceActivity.unsharedCameraList.add(cameraInfo);
                        }
                    }
                }
            }
            // A full page of 20 means more may follow. A shorter or null page marks the end; for
            // example, 13 results set hasMore to false. If the total is an exact multiple of 20,
            // the next request returns an empty page, which then ends paging.
            if (cameraList != null && cameraList.size() == 20) {
                selectShareDeviceActivity.hasMore = true;
            } else {
                selectShareDeviceActivity.hasMore = false;
            }
            selectShareDeviceActivity.lvDevice.onRefreshComplete();
            // After a pull-down the header shows the refresh time, footer loading is enabled
            // again, and the old no-more footer is removed before the check below decides whether
            // to re-add it.
            if (fromPullRefresh) {
                CharSequence currentTime = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date());
                for (LoadingLayout layout : selectShareDeviceActivity.lvDevice.getLoadingLayoutProxy(true, false).loadingLayouts) {
                    PullToRefreshHeader header = (PullToRefreshHeader) layout;
                    header.setLastRefreshTime(":" + currentTime);
                }
                selectShareDeviceActivity.lvDevice.setFooterRefreshEnabled(true);
                selectShareDeviceActivity.lvDevice.getRefreshableView().removeFooterView(selectShareDeviceActivity.footerView);
            }
            // On the last page, footer pulls are disabled and the no-more footer is attached.
            if (!selectShareDeviceActivity.hasMore) {
                selectShareDeviceActivity.lvDevice.setFooterRefreshEnabled(false);
                selectShareDeviceActivity.lvDevice.getRefreshableView().addFooterView(selectShareDeviceActivity.footerView);
            }
            // After the first success the header pull is turned off, so later loads come only from
            // footer pulls.
            if (selectShareDeviceActivity.firstLoad) {
                selectShareDeviceActivity.lvDevice.setHeaderRefreshEnabled(false);
                selectShareDeviceActivity.firstLoad = false;
            }
            selectShareDeviceActivity.listAdapter.notifyDataSetChanged();
        }

        @Override
        public final void handleError(int i, String s) {
            // Shows the SDK's message and stops the indicator; firstLoad is untouched, so the next
            // onResume tries again.
            ToastUtil.show(activityRef, s);
            activityRef.finishLoading(fromPullRefresh);
        }
    }
}
