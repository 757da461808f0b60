/*
 * Lets the user choose a camera's alarm sound mode: 0 remind, 1 alarm, 2 mute. onCreate reads the
 * camera id and current mode from the intent, and the selection starts at that mode. Tapping a row
 * updates selectedSoundMode and moves the check icon. The toolbar's finish area closes at once if
 * nothing changed; otherwise it sends the new mode to the SDK and, on success, returns it as
 * RESULT_OK under the key DeviceDefenceSettingActivity reads. Back closes without a result.
 */
package hik.business.ga.hikan.devicevideo.deviceset.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;

import hik.business.ga.hikan.common.base.BaseActivity;
import hik.business.ga.hikan.common.base.BaseCallback;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.MarqueeTextView;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;

public class DeviceSoundModeSelectActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout alarmLayout;
    RelativeLayout muteLayout;
    MarqueeTextView toolBarTitle;
    TextView toolBarRightText;
    ImageView toolBarMenuIcon;
    RelativeLayout toolBarMenuArea, toolBarBackArea;
    ImageView alarmCheckIcon, remindCheckIcon, muteCheckIcon;
    RelativeLayout remindLayout;
    /**
     * Kept so that finishing can skip the server call when the choice has not changed.
     */
    private int originalSoundMode;
    int selectedSoundMode;
    private int cameraId;
    CustomLoadingDialog loadingDialog;
    /**
     * Handles only the two toolbar areas; the option rows use the activity's own onClick.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            int id = v.getId();
            if (id == DeviceVideoResources.IdRes.rlToolBarBackClickArea) {
                DeviceSoundModeSelectActivity.this.finish();
            } else if (id == DeviceVideoResources.IdRes.rlToolBarMenuClickArea) {
                // An unchanged choice closes without setResult, so the caller gets no RESULT_OK
                // and keeps its current mode.
                if (DeviceSoundModeSelectActivity.this.originalSoundMode == DeviceSoundModeSelectActivity.this.selectedSoundMode) {
                    DeviceSoundModeSelectActivity.this.finish();
                    return;
                }
                // Built once on first submit and reused if the user retries after a failure.
                if (DeviceSoundModeSelectActivity.this.loadingDialog == null) {
                    DeviceSoundModeSelectActivity.this.loadingDialog = new CustomLoadingDialog(DeviceSoundModeSelectActivity.this);
                    DeviceSoundModeSelectActivity.this.loadingDialog.setLoadingText(DeviceVideoResources.StringRes.dialog_msg_process);
                }
                DeviceSoundModeSelectActivity.this.loadingDialog.show();
                // The mode is sent as text, for example 2 becomes "2".
                DXOpenSDK.getInstance().setAlarmSound(DeviceSoundModeSelectActivity.this.cameraId, "" + DeviceSoundModeSelectActivity.this.selectedSoundMode, new BaseCallback(DeviceSoundModeSelectActivity.this) {
                    @Override
                    public final void onFinish() {
                        if (DeviceSoundModeSelectActivity.this.loadingDialog != null) {
                            DeviceSoundModeSelectActivity.this.loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public final void onFailure(int errorCode, String msg) {
                        if (DeviceSoundModeSelectActivity.this.loadingDialog != null) {
                            DeviceSoundModeSelectActivity.this.loadingDialog.dismiss();
                        }
                        // On failure the screen stays open with the user's choice intact, so
                        // finish can be tapped again to retry.
                        String fmsg = msg;
                        if (TextUtils.isEmpty(msg)) {
                            fmsg = DeviceSoundModeSelectActivity.this.getString(DeviceVideoResources.StringRes.operate_fail);
                        }
                        ToastUtil.show(DeviceSoundModeSelectActivity.this, fmsg);
                    }

                    @Override
                    public final void onSuccess(Object baseRspModel) {
                        if (DeviceSoundModeSelectActivity.this.loadingDialog != null) {
                            DeviceSoundModeSelectActivity.this.loadingDialog.dismiss();
                        }
                        // The extra key must equal the one DeviceDefenceSettingActivity reads for
                        // request code 1, or that screen keeps its old mode.
                        Intent intent = new Intent(DeviceSoundModeSelectActivity.this, DeviceDefenceSettingActivity.class);
                        intent.putExtra("intent_key_defence_sound_mode", DeviceSoundModeSelectActivity.this.selectedSoundMode);
                        DeviceSoundModeSelectActivity.this.setResult(-1, intent);
                        DeviceSoundModeSelectActivity.this.finish();
                    }
                });
            }
        }
    };

    /**
     * Tapping the row that is already selected does nothing, which avoids redundant icon updates.
     */
    private void selectSoundMode(int soundMode) {
        if (this.selectedSoundMode != soundMode) {
            this.selectedSoundMode = soundMode;
            updateCheckIcons();
        }
    }

    /**
     * For modes 0 to 2 exactly one check icon is shown; any other value leaves the icons as the
     * layout set them.
     */
    private void updateCheckIcons() {
        switch (this.selectedSoundMode) {
            case 0:
                this.alarmCheckIcon.setVisibility(View.GONE);
                this.remindCheckIcon.setVisibility(View.VISIBLE);
                this.muteCheckIcon.setVisibility(View.GONE);
                return;
            case 1:
                this.alarmCheckIcon.setVisibility(View.VISIBLE);
                this.remindCheckIcon.setVisibility(View.GONE);
                this.muteCheckIcon.setVisibility(View.GONE);
                return;
            case 2:
                this.alarmCheckIcon.setVisibility(View.GONE);
                this.remindCheckIcon.setVisibility(View.GONE);
                this.muteCheckIcon.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The mapping does not follow row order: the alarm row gives 1, remind gives 0 and mute
        // gives 2, matching updateCheckIcons and the labels in DeviceDefenceSettingActivity.
        if (id == DeviceVideoResources.IdRes.rlSoundAlarm) {
            selectSoundMode(1);
        } else if (id == DeviceVideoResources.IdRes.rlSoundRemind) {
            selectSoundMode(0);
        } else if (id == DeviceVideoResources.IdRes.rlSoundMute) {
            selectSoundMode(2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DeviceVideoResources.LayoutRes.activity_sound_mode_select);
        this.toolBarBackArea = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlToolBarBackClickArea);
        this.toolBarTitle = (MarqueeTextView) findViewById(DeviceVideoResources.IdRes.tvCustomToolBarTitle);
        this.toolBarMenuIcon = (ImageView) findViewById(DeviceVideoResources.IdRes.ivCustomToolBarMenu);
        this.toolBarMenuArea = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlToolBarMenuClickArea);
        this.toolBarRightText = (TextView) findViewById(DeviceVideoResources.IdRes.tvCustomToolBarRight);
        this.alarmCheckIcon = (ImageView) findViewById(DeviceVideoResources.IdRes.ivSelectSoundAlarm);
        this.remindCheckIcon = (ImageView) findViewById(DeviceVideoResources.IdRes.ivSelectSoundRemind);
        this.muteCheckIcon = (ImageView) findViewById(DeviceVideoResources.IdRes.ivSelectSoundMute);
        this.alarmLayout = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlSoundAlarm);
        this.remindLayout = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlSoundRemind);
        this.muteLayout = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlSoundMute);
        this.alarmLayout.setOnClickListener(this);
        this.remindLayout.setOnClickListener(this);
        this.muteLayout.setOnClickListener(this);
        // A missing extra gives camera id 0 and mode 0 (remind).
        this.cameraId = getIntent().getIntExtra("intent_key_camera_id", 0);
        this.originalSoundMode = getIntent().getIntExtra("intent_key_defence_sound_mode", 0);
        // Selection starts equal to the original, so pressing finish straight away only closes the
        // screen.
        this.selectedSoundMode = this.originalSoundMode;
        this.toolBarTitle.setText(DeviceVideoResources.StringRes.sound_mode_select);
        this.toolBarMenuIcon.setVisibility(View.GONE);
        this.toolBarRightText.setText(DeviceVideoResources.StringRes.finish);
        this.toolBarRightText.setVisibility(View.VISIBLE);
        this.toolBarMenuArea.setVisibility(View.VISIBLE);
        this.toolBarMenuArea.setOnClickListener(this.clickListener);
        this.toolBarBackArea.setOnClickListener(this.clickListener);
        // Draws the check icon for the starting mode; selectSoundMode would skip it because the
        // value does not change.
        updateCheckIcons();
    }
}
