/*
 * Shows one shared camera's time slots, weekdays and permissions from the DX_CameraShareResultInfo
 * passed in. The user edits the slots and days in SharePeriodActivity (request 0) and the
 * permissions in SharePermissionActivity (request 1). Their results are copied back into that same
 * object, and the screen is redrawn with showShareInfo. Both the toolbar back area and the system
 * back key end in onBackPressed, which always returns the edited object with RESULT_OK, so edits
 * reach the caller without a separate save.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.model.DX_CameraShareResultInfo;
import com.hikvision.mobile.util.ModuleNameFormatter;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.ArrayList;

/**
 * 共享设备详情：分享设置中某个设备的分享时段与权限，可分别修改，返回时把修改后的设备交给分享设置界面
 * （intent_key_share_camera_info）。
 */
public class SharedDeviceDetailActivity extends AppCompatActivity {
    /**
     * Weekday labels indexed by the day numbers 0 (Monday) to 6 (Sunday) that SharePeriodActivity
     * writes into timerPeriod.
     */
    private static final String[] WEEK_DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    @BindView(R.id.ivCustomToolBarBack)
    ImageView ivCustomToolBarBack;
    @BindView(R.id.rlToolBarBackClickArea)
    RelativeLayout rlToolBarBackClickArea;
    @BindView(R.id.tvCustomToolBarLeft)
    TextView tvCustomToolBarLeft;
    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;
    @BindView(R.id.ivCustomToolBarMenu)
    ImageView ivCustomToolBarMenu;
    @BindView(R.id.rlToolBarMenuClickArea)
    RelativeLayout rlToolBarMenuClickArea;
    @BindView(R.id.tvCustomToolBarRight)
    TextView tvCustomToolBarRight;
    @BindView(R.id.ivCustomToolBarSpecial)
    ImageView ivCustomToolBarSpecial;
    @BindView(R.id.rlToolBarSpecialClickArea)
    RelativeLayout rlToolBarSpecialClickArea;
    @BindView(R.id.llCustomToolBar)
    RelativeLayout llCustomToolBar;
    @BindView(R.id.tvTitleTimePeriod)
    TextView tvTitleTimePeriod;
    @BindView(R.id.tvTimeStart1)
    TextView tvTimeStart1;
    @BindView(R.id.tvTimeEnd1)
    TextView tvTimeEnd1;
    @BindView(R.id.llTime1)
    LinearLayout llTime1;
    @BindView(R.id.tvTimeStart2)
    TextView tvTimeStart2;
    @BindView(R.id.tvTimeEnd2)
    TextView tvTimeEnd2;
    @BindView(R.id.llTime2)
    LinearLayout llTime2;
    @BindView(R.id.tvTimeStart3)
    TextView tvTimeStart3;
    @BindView(R.id.tvTimeEnd3)
    TextView tvTimeEnd3;
    @BindView(R.id.llTime3)
    LinearLayout llTime3;
    @BindView(R.id.tvTimeFull)
    TextView tvTimeFull;
    @BindView(R.id.rlTimePeriod)
    RelativeLayout rlTimePeriod;
    @BindView(R.id.tvTitleRepDates)
    TextView tvTitleRepDates;
    @BindView(R.id.tvShareDates)
    TextView tvShareDates;
    @BindView(R.id.ivSharePeriodArrow)
    ImageView ivSharePeriodArrow;
    @BindView(R.id.tvPrivilegeTitle)
    TextView tvPrivilegeTitle;
    @BindView(R.id.ivPrivilegeArrow)
    ImageView ivPrivilegeArrow;
    @BindView(R.id.activity_shared_device_detail)
    LinearLayout activitySharedDeviceDetail;
    @BindView(R.id.rlPermission)
    RelativeLayout rlPermission;
    @BindView(R.id.tvSharePrivilege)
    TextView tvSharePrivilege;
    @BindView(R.id.tvSharePrivilege2)
    TextView tvSharePrivilege2;
    @BindView(R.id.rlShareSection)
    RelativeLayout rlShareSection;

    /**
     * Edited in place by onActivityResult and handed back whole in onBackPressed.
     */
    DX_CameraShareResultInfo cameraInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_device_detail);
        ButterKnife.bind(this);
        cameraInfo = getIntent().getParcelableExtra("intent_key_share_camera_info");
        // Without the extra an empty object is used, so the screen still draws and back returns
        // that empty object.
        if (cameraInfo == null) {
            cameraInfo = new DX_CameraShareResultInfo();
        }
        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarLeft.setVisibility(View.GONE);
        tvCustomToolBarRight.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(cameraInfo.cameraName);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the toolbar back tap through onBackPressed, so the result is set just as
                // it is for the system back key.
                onBackPressed();
            }
        });
        showShareInfo();
    }

    /**
     * Rebuilds every displayed value from cameraInfo; it runs on create and after each accepted
     * sub-screen result.
     */
    private void showShareInfo() {
        // All three calls run before the test below, so each row is updated even when an earlier
        // one is shown.
        boolean slot1 = showSlot(llTime1, tvTimeStart1, tvTimeEnd1, cameraInfo.timerStart1, cameraInfo.timerEnd1);
        boolean slot2 = showSlot(llTime2, tvTimeStart2, tvTimeEnd2, cameraInfo.timerStart2, cameraInfo.timerEnd2);
        boolean slot3 = showSlot(llTime3, tvTimeStart3, tvTimeEnd3, cameraInfo.timerStart3, cameraInfo.timerEnd3);
        // 没有任何时间段时显示全天
        tvTimeFull.setVisibility(slot1 || slot2 || slot3 ? View.GONE : View.VISIBLE);
        StringBuilder dates = new StringBuilder();
        if (!TextUtils.isEmpty(cameraInfo.timerPeriod)) {
            // Parts keep the string's order and unknown parts are skipped: "0,2,6" shows 周一、周三、周日,
            // while "7" or an empty value shows nothing.
            for (String day : cameraInfo.timerPeriod.split(",")) {
                for (int i = 0; i < WEEK_DAYS.length; i++) {
                    if (day.equals(String.valueOf(i))) {
                        dates.append(dates.length() > 0 ? "、" : "").append(WEEK_DAYS[i]);
                    }
                }
            }
        }
        tvShareDates.setText(dates);
        // 前三项权限显示在第一行，其余在第二行
        ArrayList<String> perms = ModuleNameFormatter.parseModuleList(cameraInfo.permission);
        StringBuilder perm1 = new StringBuilder();
        StringBuilder perm2 = new StringBuilder();
        // No separator is added between permission names. Five names put three on the first line
        // and two on the second, and the second line is then shown.
        for (int i = 0; i < perms.size(); i++) {
            (i < 3 ? perm1 : perm2).append(perms.get(i));
        }
        tvSharePrivilege.setText(perm1);
        tvSharePrivilege2.setText(perm2);
        tvSharePrivilege2.setVisibility(perms.size() > 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * A slot is shown only when both its start and its end are non-empty; the method returns
     * whether it was shown.
     */
    private static boolean showSlot(LinearLayout row, TextView startView, TextView endView, String start, String end) {
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            row.setVisibility(View.GONE);
            return false;
        }
        row.setVisibility(View.VISIBLE);
        startView.setText(start);
        endView.setText(end);
        return true;
    }

    @OnClick({R.id.rlPermission, R.id.rlShareSection})
    public void OnCLick(View v) {
        switch (v.getId()) {
            case R.id.rlPermission:
                Intent permission = new Intent(this, SharePermissionActivity.class);
                permission.putExtra("intent_key_permission", cameraInfo.permission);
                // Request codes 1 and 0 here must match the branches in onActivityResult.
                startActivityForResult(permission, 1);
                break;
            case R.id.rlShareSection:
                Intent timer = new Intent(this, SharePeriodActivity.class);
                timer.putExtra("intent_key_timer_start_one", cameraInfo.timerStart1);
                timer.putExtra("intent_key_timer_start_two", cameraInfo.timerStart2);
                timer.putExtra("intent_key_timer_start_three", cameraInfo.timerStart3);
                timer.putExtra("intent_key_timer_end_one", cameraInfo.timerEnd1);
                timer.putExtra("intent_key_timer_end_two", cameraInfo.timerEnd2);
                timer.putExtra("intent_key_timer_end_three", cameraInfo.timerEnd3);
                // Passes the current values so SharePeriodActivity opens on them; a null period
                // there selects every day.
                timer.putExtra("intent_key_timer_period", cameraInfo.timerPeriod);
                startActivityForResult(timer, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or data-less return keeps cameraInfo unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // 请求码与选择分享设备界面一致：0 时段，1 权限
        if (requestCode == 0) {
            // All six times are overwritten, so slots that SharePeriodActivity did not return
            // become null and their rows hide. Keeping one slot clears slots two and three.
            cameraInfo.timerStart1 = data.getStringExtra("intent_key_timer_start_one");
            cameraInfo.timerEnd1 = data.getStringExtra("intent_key_timer_end_one");
            cameraInfo.timerStart2 = data.getStringExtra("intent_key_timer_start_two");
            cameraInfo.timerEnd2 = data.getStringExtra("intent_key_timer_end_two");
            cameraInfo.timerStart3 = data.getStringExtra("intent_key_timer_start_three");
            cameraInfo.timerEnd3 = data.getStringExtra("intent_key_timer_end_three");
            cameraInfo.timerPeriod = data.getStringExtra("intent_key_timer_period");
        } else if (requestCode == 1) {
            // The permission string is stored as returned and parsed again by showShareInfo.
            cameraInfo.permission = data.getStringExtra("intent_key_permission");
        }
        showShareInfo();
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity.
        Intent result = new Intent();
        result.putExtra("intent_key_share_camera_info", cameraInfo);
        setResult(RESULT_OK, result);
        super.onBackPressed();
    }
}
