/*
 * Shows and edits a camera's arming ("defence") settings. onCreate takes the camera from the
 * intent, reads the account's alarm-sound and algorithm rights, and asks the SDK for the algorithm
 * config, which supplies the detection sensitivity. The switch sends a new defence value to the
 * SDK; only on success does it store the value in cameraInfo, redraw the switch and both option
 * rows, and broadcast the changed camera. The sound-mode and sensitivity rows open picker screens
 * with request codes 1 and 2, and onActivityResult applies what they return. Each option row is
 * visible only while defence is nonzero and the matching right is held; the sensitivity row also
 * needs the config to have loaded.
 */
package hik.business.ga.hikan.devicevideo.deviceset.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_DevAlgorithmListRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_DevAlgorithmConfigInfo;
import com.videogo.util.LogUtil;

import hik.business.ga.hikan.common.account.AccountHolder;
import hik.business.ga.hikan.common.base.BaseActivity;
import hik.business.ga.hikan.common.base.BaseCallback;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.SwitchButton;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;

import java.util.Iterator;

public class DeviceDefenceSettingActivity extends BaseActivity implements View.OnClickListener {
    SwitchButton defenceSwitch;
    RelativeLayout soundModeLayout;
    TextView soundModeText;
    TextView soundModeTips;
    RelativeLayout detectSensitivityLayout;
    TextView detectSensitivityText;
    TextView toolBarTitle;
    RelativeLayout toolBarMenuArea;
    RelativeLayout toolBarBackArea;
    DX_CameraInfo cameraInfo;
    CustomLoadingDialog loadingDialog;
    /**
     * Sensitivity level as sent by the device config or a picker; updateDetectSensitivityView maps
     * 3–4 to middle, 5–6 to high and anything else to low.
     */
    int detectSensitivity;
    /**
     * Both rights flags stay false unless onCreate finds a session with account info, which keeps
     * both option rows hidden.
     */
    private boolean soundModeSupported = false;
    private boolean algorithmSupported = false;
    /**
     * Set true by a config callback even when the list is empty, and back to false on failure; the
     * sensitivity row stays hidden until it is true.
     */
    boolean algorithmLoaded = false;

    /**
     * Any nonzero defence value counts as armed, so 1 and 2 both turn the switch on.
     */
    final void refreshDefenceSwitch() {
        if (cameraInfo.defence == 0) {
            defenceSwitch.turnOff();
        } else {
            defenceSwitch.turnOn();
        }
    }

    /**
     * Modes 0, 1 and 2 map to warn, alarm and mute labels; any other value leaves the label text
     * as it was.
     */
    final void updateSoundModeView() {
        if (cameraInfo.defence != 0) {
            new StringBuilder("AlarmSoundMode:").append(cameraInfo.alarmSoundMode);
            switch (cameraInfo.alarmSoundMode) {
                case 0:
                    soundModeText.setText(DeviceVideoResources.StringRes.sound_warn);
                    break;
                case 1:
                    soundModeText.setText(DeviceVideoResources.StringRes.sound_alarm);
                    break;
                case 2:
                    soundModeText.setText(DeviceVideoResources.StringRes.sound_mute);
                    break;
            }
            // The early return keeps the GONE lines below from running; reaching them means
            // defence is 0 or the right is missing.
            if (this.soundModeSupported) {
                this.soundModeLayout.setVisibility(View.VISIBLE);
                this.soundModeTips.setVisibility(View.VISIBLE);
                return;
            }
        }
        this.soundModeLayout.setVisibility(View.GONE);
        this.soundModeTips.setVisibility(View.GONE);
    }

    /**
     * Example: 4 shows middle, 6 shows high, and 7 or the -1 fallback from onActivityResult falls
     * to the default and shows low.
     */
    final void updateDetectSensitivityView() {
        if (cameraInfo.defence != 0) {
            new StringBuilder("DetectSensitivity:").append(detectSensitivity);
            switch (detectSensitivity) {
                case 3:
                case 4:
                    detectSensitivityText.setText(DeviceVideoResources.StringRes.middle);
                    break;
                case 5:
                case 6:
                    detectSensitivityText.setText(DeviceVideoResources.StringRes.high);
                    break;
                case 0:
                case 1:
                case 2:
                default:
                    detectSensitivityText.setText(DeviceVideoResources.StringRes.low);
                    break;
            }
            // Both conditions are needed, so before a config callback succeeds the row stays
            // hidden even for accounts with the right.
            if (this.algorithmSupported && this.algorithmLoaded) {
                detectSensitivityLayout.setVisibility(View.VISIBLE);
                return;
            }
        }
        detectSensitivityLayout.setVisibility(View.GONE);
    }

    /**
     * Sends the whole updated camera so another screen can refresh its list; the action string and
     * extra key must match what the receiver listens for.
     */
    final void broadcastCameraInfo() {
        Intent intent = new Intent("broad_cast_refresh_camera_list");
        intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", this.cameraInfo);
        sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; a cancelled or backed-out picker changes nothing here.
        if (resultCode == -1) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        // The current mode is the fallback, so a result without the extra leaves
                        // the mode unchanged but still redraws and broadcasts.
                        cameraInfo.alarmSoundMode = data.getIntExtra("intent_key_defence_sound_mode", cameraInfo.alarmSoundMode);
                        updateSoundModeView();
                        broadcastCameraInfo();
                        return;
                    }
                    return;
                case 2:
                    if (data != null) {
                        // Unlike the sound mode, a missing extra becomes -1, which the view shows
                        // as low; the new sensitivity is not broadcast.
                        detectSensitivity = data.getIntExtra("intent_key_defence_detect_sensitivity", -1);
                        LogUtil.e("DeviceDefenceSettingAct", "灵敏度水平："+detectSensitivity);
                        updateDetectSensitivityView();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onClick(View view) {
        final int newDefence;
        int id = view.getId();
        if (id == DeviceVideoResources.IdRes.swbtnDeviceDefence) {
            // A true button state requests 0 (disarm) and false requests 1; the switch is redrawn
            // to match only in the success callback.
            newDefence = this.defenceSwitch.getButtonState() ? 0 : 1;
            // The dialog is built once on first use and reused for later toggles.
            if (this.loadingDialog == null) {
                this.loadingDialog = new CustomLoadingDialog(this);
                this.loadingDialog.setLoadingText(DeviceVideoResources.StringRes.dialog_msg_process);
            }
            this.loadingDialog.show();
            DXOpenSDK.getInstance().defence(newDefence, this.cameraInfo.deviceSerial, new BaseCallback(this) {
                @Override
                public final void onFinish() {
                    // Dismiss also runs in onFailure and onSuccess, so the null checks allow the
                    // dialog to be dismissed in more than one callback.
                    if (DeviceDefenceSettingActivity.this.loadingDialog != null) {
                        DeviceDefenceSettingActivity.this.loadingDialog.dismiss();
                    }
                }

                @Override
                public final void onFailure(int errorCode, String msg) {
                    if (DeviceDefenceSettingActivity.this.loadingDialog != null) {
                        DeviceDefenceSettingActivity.this.loadingDialog.dismiss();
                    }
                    String fmsg = msg;
                    // An empty server message is replaced by the generic failure string so the
                    // toast is never blank.
                    if (TextUtils.isEmpty(msg)) {
                        fmsg = DeviceDefenceSettingActivity.this.getString(DeviceVideoResources.StringRes.operate_fail);
                    }
                    ToastUtil.show(DeviceDefenceSettingActivity.this, fmsg);
                }

                @Override
                public final void onSuccess(Object baseRspModel) {
                    if (DeviceDefenceSettingActivity.this.loadingDialog != null) {
                        DeviceDefenceSettingActivity.this.loadingDialog.dismiss();
                    }
                    // The new value is stored only after the server accepts it; the sound row,
                    // switch and sensitivity row all read cameraInfo.defence, so this must come
                    // before the redraws.
                    DeviceDefenceSettingActivity.this.cameraInfo.defence = newDefence;
                    DeviceDefenceSettingActivity.this.updateSoundModeView();
                    DeviceDefenceSettingActivity.this.refreshDefenceSwitch();
                    DeviceDefenceSettingActivity.this.updateDetectSensitivityView();
                    DeviceDefenceSettingActivity.this.broadcastCameraInfo();
                }
            });
        } else if (id == DeviceVideoResources.IdRes.rlSoundMode) {
            // Request code 1 and the extra key must match the sound-mode branch in
            // onActivityResult and what DeviceSoundModeSelectActivity reads.
            Intent intent = new Intent(this, DeviceSoundModeSelectActivity.class);
            intent.putExtra("intent_key_camera_id", this.cameraInfo.cameraId);
            intent.putExtra("intent_key_defence_sound_mode", this.cameraInfo.alarmSoundMode);
            startActivityForResult(intent, 1);
        } else if (id == DeviceVideoResources.IdRes.rlDetectSensitivity) {
            // Request code 2 routes the picker's answer to the sensitivity branch of
            // onActivityResult.
            Intent intent2 = new Intent(this, DetectSensitivitySelectActivity.class);
            intent2.putExtra("intent_key_camera_id", this.cameraInfo.cameraId);
            intent2.putExtra("intent_key_defence_detect_sensitivity", this.detectSensitivity);
            startActivityForResult(intent2, 2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DeviceVideoResources.LayoutRes.activity_device_defence_setting);
        this.toolBarBackArea = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlToolBarBackClickArea);
        this.toolBarTitle = (TextView) findViewById(DeviceVideoResources.IdRes.tvCustomToolBarTitle);
        this.toolBarMenuArea = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlToolBarMenuClickArea);
        this.defenceSwitch = (SwitchButton) findViewById(DeviceVideoResources.IdRes.swbtnDeviceDefence);
        this.soundModeLayout = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlSoundMode);
        this.soundModeText = (TextView) findViewById(DeviceVideoResources.IdRes.tvSoundMode);
        this.soundModeTips = (TextView) findViewById(DeviceVideoResources.IdRes.tvSoundModeTips);
        this.detectSensitivityLayout = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlDetectSensitivity);
        this.detectSensitivityText = (TextView) findViewById(DeviceVideoResources.IdRes.tvDetectSensitivity);
        this.defenceSwitch.setOnClickListener(this);
        this.soundModeLayout.setOnClickListener(this);
        this.detectSensitivityLayout.setOnClickListener(this);
        // Every later step dereferences cameraInfo, so a missing extra ends the screen before any
        // SDK request is made.
        this.cameraInfo = getIntent().getParcelableExtra("intent_camera_info");
        if (this.cameraInfo == null) {
            finish();
            return;
        }
        if (!(AccountHolder.UserSession.getInstance() == null || AccountHolder.UserSession.getInstance().accountInfo == null)) {
            this.soundModeSupported = AccountHolder.UserSession.getInstance().accountInfo.hasRightFunctionAlarmSound();
            this.algorithmSupported = AccountHolder.UserSession.getInstance().accountInfo.hasRightFunctionAlg();
        }
        // Defaults to 3 (middle) until a config entry of type "0" replaces it.
        this.detectSensitivity = 3;
        // This request stores the sensitivity and marks the config loaded but does not redraw; the
        // second request below is the one that refreshes the row.
        DXOpenSDK.getInstance().getDevAlgorithmConfig(this.cameraInfo.cameraId, new BaseCallback(this) {
            @Override
            public final void onFinish() {
            }

            @Override
            public final void onFailure(int errorCode, String msg) {
                DeviceDefenceSettingActivity.this.algorithmLoaded = false;
            }

            @Override
            public final void onSuccess(Object baseRspModel) {
                DX_DevAlgorithmListRspModel model = (DX_DevAlgorithmListRspModel) baseRspModel;
                // A null or empty list keeps the default 3 yet still sets algorithmLoaded to true.
                if (!(model == null || model.data == null || model.data.size() <= 0)) {
                    Iterator it = model.data.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            DX_DevAlgorithmConfigInfo info = (DX_DevAlgorithmConfigInfo) it.next();
                            // Only the first entry whose type is "0" is used; the loop stops there
                            // or at the end of the list.
                            if ("0".equals(info.type)) {
                                DeviceDefenceSettingActivity.this.detectSensitivity = info.value;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                DeviceDefenceSettingActivity.this.algorithmLoaded = true;
            }
        });
        this.toolBarTitle.setText(DeviceVideoResources.StringRes.device_defence_setting);
        this.toolBarMenuArea.setVisibility(View.GONE);
        this.toolBarBackArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DeviceDefenceSettingActivity.this.finish();
            }
        });
        // Initial draw: the sensitivity row is hidden here because algorithmLoaded is still false
        // at this point.
        updateSoundModeView();
        refreshDefenceSwitch();
        updateDetectSensitivityView();
        // Same request and parsing as above, but its success handler also redraws the sensitivity
        // row once the value is known.
        DXOpenSDK.getInstance().getDevAlgorithmConfig(this.cameraInfo.cameraId, new BaseCallback(this) {
            @Override
            public final void onFinish() {
            }

            @Override
            public final void onFailure(int errorCode, String msg) {
                DeviceDefenceSettingActivity.this.algorithmLoaded = false;
            }

            @Override
            public final void onSuccess(Object baseRspModel) {
                DX_DevAlgorithmListRspModel model = (DX_DevAlgorithmListRspModel) baseRspModel;
                if (!(model == null || model.data == null || model.data.size() <= 0)) {
                    Iterator it = model.data.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            DX_DevAlgorithmConfigInfo info = (DX_DevAlgorithmConfigInfo) it.next();
                            if ("0".equals(info.type)) {
                                DeviceDefenceSettingActivity.this.detectSensitivity = info.value;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                DeviceDefenceSettingActivity.this.algorithmLoaded = true;
                // Redraw runs after algorithmLoaded is set, so the row can become visible if
                // defence is on and the right is held.
                DeviceDefenceSettingActivity.this.updateDetectSensitivityView();
            }
        });
    }
}
