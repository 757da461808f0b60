/*
 * Lets the user arm or disarm a device and, while it is armed, open pickers for the alarm sound
 * and the detection sensitivity. onCreate takes the camera from the intent, reads the account's
 * sound and algorithm rights, draws the first state and asks the SDK for the algorithm config to
 * learn the current sensitivity. The three refresh methods derive labels and visibility from
 * cameraInfo.defence, the right flags, algorithmConfigLoaded and detectSensitivity, so they must
 * run again after any of these changes. Defence and sound-mode changes are written into cameraInfo
 * and broadcast with it.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_DevAlgorithmListRspModel;
import com.hikvision.dxopensdk.model.DX_AccountInfo;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_DevAlgorithmConfigInfo;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.base.BaseActivity;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.MarqueeTextView;
import com.hikvision.mobile.widget.SwitchButton;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.util.LogUtil;

import hik.business.ga.hikan.common.account.AccountHolder;

/**
 * 设备布防设置
 */

public class DeviceDefenceSettingActivity extends BaseActivity {

    /**
     * 标题
     */
    @BindView(R.id.tvCustomToolBarTitle)
    MarqueeTextView tvCustomToolBarTitle;

    /**
     * 返回区
     */
    @BindView(R.id.rlToolBarBackClickArea)
    RelativeLayout rlToolBarBackClickArea;

    /**
     * The defence switch. refreshDefenceSwitch sets it from cameraInfo.defence, and it runs again
     * only after a defence request succeeds.
     */
    @BindView(R.id.swbtnDeviceDefence)
    SwitchButton swbtnDeviceDefence;

    /**
     * 报警声音点击区
     */
    @BindView(R.id.rlSoundMode)
    RelativeLayout rlSoundMode;

    /**
     * 侦测灵敏度点击区
     */
    @BindView(R.id.rlDetectSensitivity)
    RelativeLayout rlDetectSensitivity;

    /**
     * Label for the current alarm sound mode, set only by refreshSoundMode.
     */
    @BindView(R.id.tvSoundMode)
    TextView tvSoundMode;

    /**
     * Label for the sensitivity level, set by refreshDetectSensitivity from detectSensitivity.
     */
    @BindView(R.id.tvDetectSensitivity)
    TextView tvDetectSensitivity;

    /**
     * 报警声音提示信息
     */
    @BindView(R.id.tvSoundModeTips)
    TextView tvSoundModeTips;

    /**
     * 菜单点击区
     */
    @BindView(R.id.rlToolBarMenuClickArea)
    RelativeLayout rlToolBarMenuClickArea;

    /**
     * The camera from the launching intent. The defence and sound callbacks change its fields, and
     * the refresh broadcast sends it.
     */
    DX_CameraInfo cameraInfo;
    /**
     * Created on the first switch tap and reused for later taps.
     */
    CustomLoadingDialog loadingDialog;
    //灵敏度等级
    int detectSensitivity;
    /**
     * 是否有报警声音权限
     */
    private boolean hasAlarmSoundRight = false;
    /**
     * 是否有报警算法权限
     */
    private boolean hasAlgorithmRight = false;
    /**
     * Becomes true only when the algorithm config request succeeds. Until then the sensitivity row
     * stays hidden even if the account has the right.
     */
    boolean algorithmConfigLoaded = false;

    /**
     * 刷新布防开关状态
     */
    final void refreshDefenceSwitch() {
        // Any nonzero defence value counts as armed and turns the switch on.
        if (cameraInfo.defence == 0) {
            swbtnDeviceDefence.turnOff();
        } else {
            swbtnDeviceDefence.turnOn();
        }
    }

    /**
     * 刷新报警声音
     */
    private void refreshSoundMode() {
        // 判断是否打开布防开关以及拥有报警声音权限
        if (cameraInfo.defence != 0) {
            new StringBuilder().append("AlarmSoundMode:").append(cameraInfo.alarmSoundMode).toString();
            // Modes 0, 1 and 2 map to the warn, alarm and mute labels. Any other value leaves the
            // label's previous text.
            switch (cameraInfo.alarmSoundMode) {
                case 0:
                    tvSoundMode.setText(R.string.sound_warn);
                    break;
                case 1:
                    tvSoundMode.setText(R.string.sound_alarm);
                    break;
                case 2:
                    tvSoundMode.setText(R.string.sound_mute);
                    break;
            }
            // The row and its tip are shown only when the device is armed and the account has the
            // sound right. Every other case falls through and hides both.
            if (hasAlarmSoundRight) {
                rlSoundMode.setVisibility(View.VISIBLE);
                tvSoundModeTips.setVisibility(View.VISIBLE);
                return;
            }
        }
        rlSoundMode.setVisibility(View.GONE);
        tvSoundModeTips.setVisibility(View.GONE);
    }

    /**
     * 刷新侦测灵敏度
     */
    final void refreshDetectSensitivity() {
        // 判断是否打开布防开关以及拥有智能算法权限
        if (cameraInfo.defence != 0) {
            new StringBuilder().append("DetectSensitivity:").append(detectSensitivity).toString();
            // Values 0–2 show low, 3–4 middle and 5–6 high. Anything else, such as -1 from a
            // result without the extra, shows low. For example, the default 3 shows middle.
            switch (detectSensitivity) {
                case 0:
                case 1:
                case 2:
                    tvDetectSensitivity.setText(R.string.low);
                    break;
                case 3:
                case 4:
                    tvDetectSensitivity.setText(R.string.middle);
                    break;
                case 5:
                case 6:
                    tvDetectSensitivity.setText(R.string.high);
                    break;
                default:
                    tvDetectSensitivity.setText(R.string.low);
                    break;
            }
            // The row needs both the algorithm right and a loaded config. Otherwise it falls
            // through to be hidden.
            if (hasAlgorithmRight && algorithmConfigLoaded) {
                rlDetectSensitivity.setVisibility(View.VISIBLE);
                return;
            }
        }
        rlDetectSensitivity.setVisibility(View.GONE);
    }

    /**
     * 发送刷新设备和主页消息
     */
    final void sendRefreshCameraBroadcast() {
        // The broadcast carries the changed camera, so receivers can refresh the device list and
        // home page.
        Intent localIntent = new Intent("broad_cast_refresh_camera_list");
        localIntent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
        sendBroadcast(localIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Request 1 comes from the sound picker and request 2
        // from the sensitivity picker.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        // If the extra is missing, the current mode is kept.
                        cameraInfo.alarmSoundMode = data.getIntExtra("intent_key_defence_sound_mode", cameraInfo.alarmSoundMode);
                        refreshSoundMode();
                        sendRefreshCameraBroadcast();
                    }
                    break;
                case 2://修改灵敏度
                    if (data != null) {
                        // A missing extra gives -1, which refreshDetectSensitivity shows as low.
                        detectSensitivity = data.getIntExtra("intent_key_defence_detect_sensitivity", -1);
                        LogUtil.e("DeviceDefenceSettingAct", "灵敏度水平：" + detectSensitivity);
                        refreshDetectSensitivity();
                    }
                    break;
            }
    }

    @OnClick({R.id.swbtnDeviceDefence,
            R.id.rlDetectSensitivity,
            R.id.rlSoundMode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.swbtnDeviceDefence://布防开关点击事件
                // Asks for the opposite of the switch's state: a true button state sends 0, a
                // false one sends 1.
                final int s = swbtnDeviceDefence.getButtonState() ? 0 : 1;
                if (loadingDialog == null) {
                    loadingDialog = new CustomLoadingDialog(DeviceDefenceSettingActivity.this);
                    // The loading text is set only once, when the dialog is created.
                    loadingDialog.setLoadingText(R.string.dialog_msg_process);
                }
                loadingDialog.show();
                DXOpenSDK.getInstance().defence(s, cameraInfo.deviceSerial, new ApiCallback(this) {
                    @Override
                    public void handleSuccess(int statusCode, Object data) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // The requested value is stored before the refresh and the broadcast, so
                        // both of them see the new defence state.
                        cameraInfo.defence = s;
                        refreshDefenceSwitch();
                        sendRefreshCameraBroadcast();
                    }

                    @Override
                    public void handleError(int errorCode, String msg) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // Falls back to the generic failure text when the error carries no
                        // message.
                        if (TextUtils.isEmpty(msg)) {
                            msg = getString(R.string.operate_fail);
                        }
                        ToastUtil.showToast(DeviceDefenceSettingActivity.this, msg);
                    }

                    @Override
                    public void onFinished() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                break;
            case R.id.rlSoundMode://声音提示点击事件
                Intent localIntent2 = new Intent(this, DeviceSoundModeSelectActivity.class);
                localIntent2.putExtra("intent_key_camera_id", cameraInfo.cameraId);
                localIntent2.putExtra("intent_key_defence_sound_mode", cameraInfo.alarmSoundMode);
                // Request code 1 routes the picker's result to the sound-mode branch of
                // onActivityResult.
                startActivityForResult(localIntent2, 1);
                break;
            case R.id.rlDetectSensitivity://侦测灵敏度点击事件
                Intent localIntent3 = new Intent(this, DetectSensitivitySelectActivity.class);
                localIntent3.putExtra("intent_key_camera_id", cameraInfo.cameraId);
                localIntent3.putExtra("intent_key_defence_detect_sensitivity", detectSensitivity);
                // Request code 2 routes the picked level to the sensitivity branch.
                startActivityForResult(localIntent3, 2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_defence_setting);
        ButterKnife.bind(this);
        cameraInfo = (DX_CameraInfo) getIntent().getParcelableExtra("intent_camera_info");
        if (null == cameraInfo) {
            finish();
            return;
        }
        //灵敏度默认中等
        detectSensitivity = 3;
        // 读取账户权限
        if (AccountHolder.UserSession.getInstance() != null) {
            // Both rights stay false when there is no session or no account info, which keeps the
            // sound and sensitivity rows hidden.
            DX_AccountInfo accountInfo = AccountHolder.UserSession.getInstance().accountInfo;
            if (null != accountInfo) {
                hasAlarmSoundRight = accountInfo.hasRightFunctionAlarmSound();
                hasAlgorithmRight = accountInfo.hasRightFunctionAlg();
            }
        }
        tvCustomToolBarTitle.setText(R.string.device_defence_setting);
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This first refresh runs before the config request returns, so the sensitivity row starts
        // hidden and its label shows middle while the device is armed.
        refreshDefenceSwitch();
        refreshSoundMode();
        refreshDetectSensitivity();
        DXOpenSDK.getInstance().getDevAlgorithmConfig(cameraInfo.cameraId, new ApiCallback(this) {
            @Override
            public void handleSuccess(int statusCode, Object data) {
                DX_DevAlgorithmListRspModel alogRspModel = (DX_DevAlgorithmListRspModel) data;
                if (alogRspModel != null && alogRspModel.data != null && alogRspModel.data.size() > 0) {
                    for (DX_DevAlgorithmConfigInfo info : alogRspModel.data) {
                        // Only the first entry of type "0" gives the sensitivity. If none matches,
                        // the default 3 stays.
                        if ("0".equals(info.type)) {
                            detectSensitivity = info.value;//侦测灵敏度
                            break;
                        }
                    }
                }
                // Marked as loaded even when the list is empty, so the row can appear with the
                // default level.
                algorithmConfigLoaded = true;
                refreshDetectSensitivity();
            }

            @Override
            public void handleError(int errorCode, String msg) {
                // After an error the sensitivity row stays hidden, because
                // refreshDetectSensitivity is not called again.
                algorithmConfigLoaded = false;
            }

            @Override
            public void onFinished() {
            }
        });
    }

}
