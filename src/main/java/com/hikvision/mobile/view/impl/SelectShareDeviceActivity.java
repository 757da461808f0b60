package com.hikvision.mobile.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_CameraShareResultInfo;
import com.hikvision.mobile.adapter.SelectShareDeviceListAdapter;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshDefs;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick cameras to share and returns the selection to the caller. Cameras already in
 * the incoming share list, and cameras shared to this account, are left out of the list.
 */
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
     * hasMore is true when the last page came back full (20 cameras). firstLoad makes onResume
     * start a refresh until one page has loaded successfully.
     */
    boolean hasMore = false;
    boolean firstLoad = true;
    SelectShareDeviceListAdapter listAdapter;
    View footerView;
    /**
     * cameraList holds every camera fetched so far and supplies the paging cursor.
     * unsharedCameraList is the filtered subset the adapter shows. sharedCameraList holds the
     * cameras the caller has already chosen.
     */
    List<DX_CameraInfo> cameraList = new ArrayList<>();
    List<DX_CameraInfo> unsharedCameraList = new ArrayList<>();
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
        rlToolBarBackClickArea.setOnClickListener(new SelectShareDeviceActivity$1(this));
        // The launching intent must carry extras, because the bundle is used without a null check.
        Bundle bundle = getIntent().getExtras();
        sharedCameraList = bundle.getParcelableArrayList("intent_key_share_camera_list_info");
        // A missing list becomes an empty one, so the refresh callback treats it as "nothing
        // chosen yet".
        if (sharedCameraList == null) {
            sharedCameraList = new ArrayList<>();
        }
        listAdapter = new SelectShareDeviceListAdapter(this, new SelectShareDeviceActivity$2(this));
        // The adapter gets this list by reference, so later adds appear after notifyDataSetChanged
        // without reassigning it.
        listAdapter.cameraInfos = unsharedCameraList;
        listAdapter.notifyDataSetChanged();

        // The "no more" footer starts attached. A pull-down refresh removes it and a short page
        // adds it back.
        footerView = getLayoutInflater().inflate(R.layout.no_more_footer, null);
        lvDevice.getRefreshableView().addFooterView(footerView);
        lvDevice.setAdapter(listAdapter);
        lvDevice.setEmptyView(llNoDevices);
        lvDevice.setLoadingLayoutCreator(new SelectShareDeviceActivity$3(this));
        // BOTH enables pull-down, which reloads from the start, and pull-up, which fetches the
        // next page.
        lvDevice.setMode(PullToRefreshDefs.PullToRefreshMode.BOTH);
        lvDevice.setOnRefreshListener(new SelectShareDeviceActivity$4(this));
    }


    /**
     * Called by the list request callback when a request ends or fails. Only a pull-down drops the
     * "no more" footer, since a reload may bring more pages.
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
        // firstLoad is cleared only on a successful page, so coming back to this screen reloads
        // only if every earlier attempt failed.
        if (firstLoad) {
            lvDevice.setRefreshing(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes back from the period screen and 1 from the permission screen. Other
        // codes and cancelled results are ignored.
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
                    // Values are passed on as received; any of them is null if the result lacks
                    // that extra.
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

    /**
     * ButterKnife sets these listeners in bind(). initialize then replaces the one on the back
     * area, so in practice only the right area reaches this method.
     */
    @OnClick({R.id.rl_tool_bar_left_clickarea, R.id.rl_tool_bar_right_clickarea})
    public void onClick(View view) {
        ArrayList<DX_CameraShareResultInfo> cameraShareResultInfos = listAdapter.shareResults;
        String string = "所选择监控点为：";
        for (int i = 0; i < cameraShareResultInfos.size(); i++) {
            DX_CameraShareResultInfo cameraShareResultInfo = cameraShareResultInfos.get(i);
            string += cameraShareResultInfo.cameraName + ",";
        }
        Intent intent = new Intent(this, ShareSettingActivity.class);
        Bundle bundle = new Bundle();
        // The selection goes back under the same key it arrived with.
        bundle.putParcelableArrayList("intent_key_share_camera_list_info", cameraShareResultInfos);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Given to the adapter so that a row's timer or permission tap opens the matching editor
     * screen.
     */
    public interface ItemClickListener {
        void onTimerClick(DX_CameraShareResultInfo cameraShareResultInfo);
        void onPermissionClick(DX_CameraShareResultInfo cameraShareResultInfo);
    }
}
