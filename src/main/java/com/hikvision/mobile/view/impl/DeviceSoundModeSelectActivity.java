/*
 * Lets the user pick one of three alarm sound modes for a camera and saves the choice to the
 * device. onCreate reads the camera id and current mode from the intent and marks the matching
 * row. Row taps change only the local soundMode. The toolbar's right-hand "finish" area sends a
 * changed mode through DXOpenSDK.setAlarmSound and, on success, returns the new mode to the caller
 * as the activity result. Back, or finish with an unchanged mode, closes without a result.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.base.BaseActivity;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.MarqueeTextView;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.security.mobile.lanzhouts.R;

public class DeviceSoundModeSelectActivity extends BaseActivity {
    @BindView(R.id.ivCustomToolBarMenu)
    ImageView ivCustomToolBarMenu;
    @BindView(R.id.tvCustomToolBarTitle)
    MarqueeTextView tvCustomToolBarTitle;
    @BindView(R.id.tvCustomToolBarRight)
    TextView tvCustomToolBarRight;
    @BindView(R.id.rlToolBarMenuClickArea)
    RelativeLayout rlToolBarMenuClickArea;
    @BindView(R.id.rlToolBarBackClickArea)
    RelativeLayout rlToolBarBackClickArea;
    @BindView(R.id.ivSelectSoundAlarm)
    ImageView ivSelectSoundAlarm;
    @BindView(R.id.ivSelectSoundRemind)
    ImageView ivSelectSoundRemind;
    @BindView(R.id.ivSelectSoundMute)
    ImageView ivSelectSoundMute;

    /**
     * Created on the first save attempt and reused by later attempts, so a retry after an error
     * shows the same dialog.
     */
    CustomLoadingDialog loadingDialog;

    /**
     * Holds the current selection: 0 remind, 1 alarm, 2 mute, per the row handlers below. The save
     * step compares it with originalSoundMode.
     */
    int soundMode;
    private int originalSoundMode;
    private int cameraId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_mode_select);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Missing extras fall back to 0, so a caller that passes no mode sees the remind row
        // checked.
        cameraId = intent.getIntExtra("intent_key_camera_id", 0);
        originalSoundMode = intent.getIntExtra("intent_key_defence_sound_mode", 0);
        soundMode = originalSoundMode;

        tvCustomToolBarTitle.setText(R.string.sound_mode_select);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarRight.setText(R.string.finish);
        tvCustomToolBarRight.setVisibility(View.VISIBLE);

        // The menu area carries the "finish" text and acts as the save button here, while its icon
        // is hidden.
        rlToolBarMenuClickArea.setVisibility(View.VISIBLE);
        rlToolBarMenuClickArea.setOnClickListener(clickListener);
        rlToolBarBackClickArea.setOnClickListener(clickListener);

        updateSoundModeViews();
    }

    /**
     * Refreshes the views only on a real change, so tapping the row that is already selected does
     * nothing.
     */
    private void setSoundMode(int mode) {
        if (soundMode != mode) {
            this.soundMode = mode;
            updateSoundModeViews();
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Closes without setResult, so the caller gets RESULT_CANCELED and the device is
                // left unchanged.
                case R.id.rlToolBarBackClickArea:
                    finish();
                    break;
                case R.id.rlToolBarMenuClickArea:
                    // An unchanged selection closes the screen without a network call or a result.
                    if (originalSoundMode == soundMode) {
                        finish();
                    } else {
                        if(null == loadingDialog) {
                            loadingDialog = new CustomLoadingDialog(DeviceSoundModeSelectActivity.this);
                            loadingDialog.setLoadingText(R.string.dialog_msg_process);
                        }
                        loadingDialog.show();

                        // The mode is sent as a decimal string, for example 2 becomes "2". Each
                        // callback path below dismisses the dialog.
                        DXOpenSDK.getInstance().setAlarmSound(cameraId, soundMode + "",new ApiCallback(DeviceSoundModeSelectActivity.this) {
                            @Override
                            public void onFinished() {
                                if(null != loadingDialog) {
                                    loadingDialog.dismiss();
                                }
                            }

                            @Override
                            public void handleSuccess(int respCode, Object result) {
                                if(null != loadingDialog) {
                                    loadingDialog.dismiss();
                                }
                                // The result uses the same key as the incoming extra, so the
                                // caller can read the saved mode the same way it passed it in.
                                Intent data = new Intent(DeviceSoundModeSelectActivity.this, DeviceDefenceSettingActivity.class);
                                data.putExtra("intent_key_defence_sound_mode", soundMode);
                                setResult(RESULT_OK, data);
                                finish();
                            }

                            @Override
                            public void handleError(int errorCode, String errorMsg) {
                                if(null != loadingDialog) {
                                    loadingDialog.dismiss();
                                }
                                // An empty error message is replaced by a generic failure text.
                                // The activity stays open, so the user can change the choice and
                                // tap finish again.
                                if (TextUtils.isEmpty(errorMsg)) {
                                    errorMsg = getString(R.string.operate_fail);
                                }
                                ToastUtil.showToast(DeviceSoundModeSelectActivity.this, errorMsg);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows the check mark on the one row that matches soundMode. A value outside 0 to 2 leaves
     * every mark as it was.
     */
    private void updateSoundModeViews() {
        switch (soundMode) {
            case 0:
                ivSelectSoundAlarm.setVisibility(View.GONE);
                ivSelectSoundRemind.setVisibility(View.VISIBLE);
                ivSelectSoundMute.setVisibility(View.GONE);

                break;
            case 1:
                ivSelectSoundAlarm.setVisibility(View.VISIBLE);
                ivSelectSoundRemind.setVisibility(View.GONE);
                ivSelectSoundMute.setVisibility(View.GONE);

                break;
            case 2:
                ivSelectSoundAlarm.setVisibility(View.GONE);
                ivSelectSoundRemind.setVisibility(View.GONE);
                ivSelectSoundMute.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
    }

    /**
     * Maps each row to its mode code. Nothing is sent to the device until the finish area is
     * tapped.
     */
    @OnClick({R.id.rlSoundAlarm, R.id.rlSoundRemind, R.id.rlSoundMute})
    public void onClick(View view) {
        switch (view.getId()) {
            // 声音提醒
            case R.id.rlSoundRemind:
                setSoundMode(0);
                break;
            // 声音警示
            case R.id.rlSoundAlarm:
                setSoundMode(1);
                break;
            // 静音
            case R.id.rlSoundMute:
                setSoundMode(2);
                break;
            default:
                break;
        }
    }
}
