/*
 * Shows the detectors attached to one camera and controls that camera's defence mode. The camera
 * comes from the intent_camera_info extra, and the screen closes when that extra is missing. The
 * detector list is fetched from DXOpenSDK on the first onResume only. After that, edits come back
 * through onActivityResult: request 0 from DetectorSettingActivity updates or removes one
 * detector, and request 1 from AlarmSettingsActivityImpl replaces cameraInfo. The mode buttons
 * call setDefence, which changes cameraInfo, the icons and the adapter only after the server
 * accepts, and then broadcasts the updated camera.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_DetectorListRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.detector.DX_DetectorInfo;
import com.hikvision.mobile.adapter.DetectorListViewAdapter;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.widget.PinnedHeaderListView;

import java.util.List;

public class AlarmBoxActivityImpl extends AppCompatActivity {

    @BindView(R.id.rlToolBarSpecialClickArea)
    RelativeLayout rlToolBarSpecialClickArea;

    @BindView(R.id.llCustomToolBar)
    RelativeLayout llCustomToolBar;

    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;

    @BindView(R.id.lvDetectorList)
    PinnedHeaderListView lvDetectorList;

    @BindView(R.id.ivCustomToolBarBack)
    ImageView ivCustomToolBarBack;

    @BindView(R.id.ivCustomToolBarMenu)
    ImageView ivCustomToolBarMenu;

    @BindView(R.id.rlNoDetectors)
    RelativeLayout rlNoDetectors;

    @BindView(R.id.ivAlarmOut)
    ImageView ivAlarmOut;

    @BindView(R.id.ivAlarmHome)
    ImageView ivAlarmHome;

    @BindView(R.id.ivAlarmSleep)
    ImageView ivAlarmSleep;

    @BindView(R.id.rlToolBarMenuClickArea)
    RelativeLayout rlToolBarMenuClickArea;

    @BindView(R.id.rlToolBarBackClickArea)
    RelativeLayout rlToolBarBackClickArea;

    @BindView(R.id.llCancelAlarm)
    LinearLayout llCancelAlarm;

    /**
     * Built at field creation time. Its detectors and defenceMode fields are assigned directly,
     * and each assignment is followed by notifyDataSetChanged.
     */
    DetectorListViewAdapter detectorAdapter = new DetectorListViewAdapter(this);

    /**
     * After a fetch this is the same list object as detectorAdapter.detectors, so set and remove
     * calls in onActivityResult change the rows shown.
     */
    private List<DX_DetectorInfo> detectorList = null;  // 要显示的探测器列表

    private CustomLoadingDialog loadingDialog = null;  //进度条对话框

    /**
     * Set from the Intent, replaced by the result of the settings screen, and changed in place
     * when a defence change succeeds.
     */
    DX_CameraInfo cameraInfo = null;

    /**
     * 首次显示时拉取探测器列表
     */
    private boolean needsRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        ButterKnife.bind(this);
        llCustomToolBar.setBackgroundResource(R.color.theme_color);
        tvCustomToolBarTitle.setText(R.string.alarm_box);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setImageResource(R.drawable.tb_setting);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 获取摄像机信息
        Intent intent = getIntent();
        cameraInfo = intent.getParcelableExtra("intent_camera_info");
        // Every request and every mode button needs cameraInfo.deviceSerial, so the screen closes
        // here, and return skips the list setup and the icon update below.
        if (cameraInfo == null) {
            finish();
            return;
        }

        // 探测器列表点击事件
        lvDetectorList.setAdapter(detectorAdapter);
        lvDetectorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(AlarmBoxActivityImpl.this, DetectorSettingActivity.class);
                DX_DetectorInfo detectorInfo = (DX_DetectorInfo) detectorAdapter.getItem
                        (position);
                it.putExtra("intent_detector_info", detectorInfo);
                it.putExtra("intent_camera_info", cameraInfo);
                // Request code 0 sends the result to the detector update/delete branch of
                // onActivityResult.
                startActivityForResult(it, 0);
            }
        });

        // The starting icons come from the defence value the camera arrived with.
        updateAlarmIcons(cameraInfo.defence);

        // rlNoDetectors shows whenever the adapter has no rows, including the time before the
        // first fetch returns.
        lvDetectorList.setEmptyView(rlNoDetectors);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 仅首次显示时拉取数据
        if (needsRefresh) {
            needsRefresh = false;
            showLoading();
            // 获取探测器列表
            DXOpenSDK.getInstance().getDetectorList(cameraInfo.deviceSerial, new ApiCallback
                    (AlarmBoxActivityImpl.this) {
                @Override
                public final void onFinished() {
                    dismissLoading();
                }

                @Override
                public final void handleSuccess(int resultCode, Object data) {
                    dismissLoading();
                    DX_DetectorListRspModel detectorListResp = (DX_DetectorListRspModel) data;
                    // A null response leaves the current list and adapter as they are.
                    if (detectorListResp != null) {
                        detectorList = detectorListResp.data;
                        detectorAdapter.detectors = detectorList;
                        detectorAdapter.notifyDataSetChanged();
                        lvDetectorList.startAnimation();
                    }
                }

                @Override
                public final void handleError(int errorCode, String message) {
                    dismissLoading();
                }
            });
        }
        // The list animation restarts on every resume, whether or not a fetch was made.
        lvDetectorList.startAnimation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK && data != null) {
                    // An option of 0 means the detector was edited, and any other value means it
                    // was deleted; a missing extra defaults to 0 and so counts as an edit.
                    int settingOption = data.getIntExtra("intent_key_detector_setting_option", 0);
                    DX_DetectorInfo detectorInfo = data.getParcelableExtra("intent_detector_info");
                    if (settingOption == 0) {
                        // 更新探测器信息
                        if (detectorInfo != null && detectorList != null && detectorList.size
                                () > 0) {
                            int size = detectorList.size();
                            for (int i = 0; i < size; i++) {
                                // Rows are matched by detectorSerial, and only the first match is
                                // replaced; break ends the loop right after the change.
                                if (detectorList.get(i).detectorSerial.equals(detectorInfo
                                        .detectorSerial)) {
                                    detectorList.set(i, detectorInfo);
                                    detectorAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                        // 删除探测器
                    } else {
                        if (detectorInfo != null && detectorList != null && detectorList.size
                                () > 0) {
                            int size = detectorList.size();
                            for (int i = 0; i < size; i++) {
                                if (detectorList.get(i).detectorSerial.equals(detectorInfo
                                        .detectorSerial)) {
                                    // The row is removed from the list the adapter shares, and
                                    // break stops the loop before the shifted indexes or the stale
                                    // size could be used.
                                    detectorList.remove(i);
                                    detectorAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }
                }

                break;
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    // This local variable hides the field; the field changes only when the result
                    // carries a camera.
                    DX_CameraInfo cameraInfo = data.getParcelableExtra("intent_camera_info");
                    if (cameraInfo != null) {
                        this.cameraInfo = cameraInfo;
                    }
                }

                break;
        }
    }

    /**
     * 修改设防状态按钮更新显示
     *
     * @param defense 0-睡眠，8-在家，16-外出
     */
    private void updateAlarmIcons(int defense) {
        // A value other than 0, 8 or 16 leaves all three icons unchanged, but it is still stored
        // in the adapter's defenceMode.
        switch (defense) {
            case 0:
                ivAlarmHome.setImageResource(R.drawable.alarm_home);
                ivAlarmOut.setImageResource(R.drawable.alarm_out);
                ivAlarmSleep.setImageResource(R.drawable.alarm_sleep_sel);
                break;

            case 8:
                ivAlarmHome.setImageResource(R.drawable.alarm_home_sel);
                ivAlarmOut.setImageResource(R.drawable.alarm_out);
                ivAlarmSleep.setImageResource(R.drawable.alarm_sleep);
                break;
            case 16:
                ivAlarmHome.setImageResource(R.drawable.alarm_home);
                ivAlarmOut.setImageResource(R.drawable.alarm_out_sel);
                ivAlarmSleep.setImageResource(R.drawable.alarm_sleep);
                break;
            default:
                break;
        }
        detectorAdapter.defenceMode = defense;
        detectorAdapter.notifyDataSetChanged();
    }

    /**
     * 修改设防模式
     *
     * @param deviceSerial 设备序列号
     * @param mode         设防模式
     */
    private void setDefence(String deviceSerial, final int mode) {
        // Local state changes only in handleSuccess, so a mode the server rejects is never shown;
        // on error only a toast with the server message appears.
        showLoading();
        DXOpenSDK.getInstance().defence(mode, deviceSerial, new ApiCallback
                (AlarmBoxActivityImpl.this) {
            @Override
            public final void onFinished() {
                dismissLoading();
            }

            @Override
            public final void handleSuccess(int resultCode, Object data) {
                /**
                 * 更新本地数据和ui
                 */
                cameraInfo.defence = mode;
                updateAlarmIcons(mode);
                /**
                 * 发送广播刷新摄像机列表
                 */
                Intent it = new Intent("broad_cast_refresh_camera_list");
                it.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                sendBroadcast(it);
                dismissLoading();
            }

            @Override
            public final void handleError(int errorCode, String message) {
                dismissLoading();
                ToastUtil.showToast(AlarmBoxActivityImpl.this, message);
            }
        });
    }

    @OnClick({R.id.ivAlarmOut, R.id.ivAlarmHome, R.id.ivAlarmSleep, R.id.rlToolBarMenuClickArea,
            R.id.llCancelAlarm})
    public void onClick(View v) {
        switch (v.getId()) {
            // 设防，外出
            case R.id.ivAlarmOut: {
                // Mode 16 is "out", matching the value that updateAlarmIcons maps to the selected
                // out icon.
                setDefence(cameraInfo.deviceSerial, 16);
                break;
            }
            case R.id.ivAlarmHome: {
                // Mode 8 is "home".
                setDefence(cameraInfo.deviceSerial, 8);
                break;
            }
            case R.id.ivAlarmSleep: {
                // Mode 0 is "sleep".
                setDefence(cameraInfo.deviceSerial, 0);
                break;
            }
            case R.id.rlToolBarMenuClickArea: {
                Intent it = new Intent(AlarmBoxActivityImpl.this, AlarmSettingsActivityImpl.class);
                it.putExtra("intent_camera_info", cameraInfo);
                // Request code 1 sends the returned camera info to the second branch of
                // onActivityResult.
                startActivityForResult(it, 1);
                break;
            }
            case R.id.llCancelAlarm: {
                // This request shows no loading dialog; success shows a fixed toast, and failure
                // shows the server message.
                DXOpenSDK.getInstance().cancelAlarm(cameraInfo.deviceSerial, new ApiCallback(this) {
                    @Override
                    public final void onFinished() {
                    }

                    @Override
                    public final void handleSuccess(int resultCode, Object data) {
                        ToastUtil.showToast(AlarmBoxActivityImpl.this, R.string.cancel_alrm);
                    }

                    @Override
                    public final void handleError(int errorCode, String message) {
                        ToastUtil.showToast(AlarmBoxActivityImpl.this, message);
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    /**
     * 显示进度条
     */
    private void showLoading() {
        // The dialog is created once and reused; the wait text is set again after each show.
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(AlarmBoxActivityImpl.this);
        }
        loadingDialog.show();
        loadingDialog.setLoadingText(R.string.wait);
    }

    /**
     * 去掉进度条
     */
    public final void dismissLoading() {
        // The isShowing check lets onFinished and the result handlers all call this; only the
        // first call actually dismisses the dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
