/*
 * Lets the user set a camera's detection sensitivity with a seek bar and saves it on the device.
 * The camera id and stored level come from the intent, and levels map to bar progress in steps of
 * 15. While the bar is dragged, its position is turned into a pending level from 0 to 6 plus a
 * low, middle or high tip. Releasing the bar sends the pending level through the SDK behind a
 * loading dialog, and only a successful reply copies it into sensitivity. Leaving the screen
 * returns that committed value as the activity result.
 */
package hik.business.ga.hikan.devicevideo.deviceset.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;

import hik.business.ga.hikan.common.base.BaseActivity;
import hik.business.ga.hikan.common.base.BaseCallback;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.MarqueeTextView;
import hik.business.ga.hikan.common.widget.ThumbTextSeekbar;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;

/**
 * @description: 侦测灵敏度
 */

public class DetectSensitivitySelectActivity extends BaseActivity {
    RelativeLayout backArea;
    MarqueeTextView titleView;
    RelativeLayout menuArea;
    ThumbTextSeekbar seekBar;
    ImageView tipsIcon;
    TextView tipsText;
    /**
     * Level last confirmed by the device or read from the intent, or -1 when the intent has none.
     * This is the value onBackPressed returns.
     */
    int sensitivity;
    /**
     * Level chosen by the current bar position and sent to the device on release. It stays 0 when
     * no stored level was given and the bar has not moved.
     */
    int pendingSensitivity;
    int cameraId;
    /**
     * Created on the first release of the bar and reused for later requests.
     */
    CustomLoadingDialog loadingDialog;

    /**
     * 灵敏度档位
     */
    final static class SensitivityLevel {
        public static final int LOW = 1;
        public static final int MIDDLE = 2;
        public static final int HIGH = 3;

        protected SensitivityLevel() {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DeviceVideoResources.LayoutRes.activity_detect_sensitivity_select);

        backArea = findViewById(DeviceVideoResources.IdRes.rlToolBarBackClickArea);
        titleView = findViewById(DeviceVideoResources.IdRes.tvCustomToolBarTitle);
        menuArea = findViewById(DeviceVideoResources.IdRes.rlToolBarMenuClickArea);
        seekBar = findViewById(DeviceVideoResources.IdRes.seekBar);
        tipsIcon = findViewById(DeviceVideoResources.IdRes.ivSensitivityTips);
        tipsText = findViewById(DeviceVideoResources.IdRes.tvSensitivityTips);

        // -1 marks a missing extra for both the id and the level.
        cameraId = getIntent().getIntExtra("intent_key_camera_id", -1);
        sensitivity = getIntent().getIntExtra(
                "intent_key_defence_detect_sensitivity", -1);
        if (sensitivity != -1) {
            // Level to progress is level*15, e.g. 3 gives 45. The listener is registered later, so
            // pendingSensitivity is set here to the stored level until the bar moves.
            seekBar.setProgress(sensitivity * 15);
            pendingSensitivity = sensitivity;
            // Levels 1 and 2 show the low band, 3 and 4 the middle band, and 5 and above the high
            // band. For example, level 4 gives progress 60, the top of the middle band.
            if (sensitivity * 15 <= 30) {
                showSensitivityLevel(SensitivityLevel.LOW);
            } else if (sensitivity * 15 <= 60) {
                showSensitivityLevel(SensitivityLevel.MIDDLE);
            } else {
                showSensitivityLevel(SensitivityLevel.HIGH);
            }
            seekBar.resetTextColor();
        }

        menuArea.setVisibility(View.GONE);
        titleView.setText(DeviceVideoResources.StringRes.sound_sensibility_select);

        backArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each 15-wide span of progress rounds up to one level. For example, progress 40
                // falls in 31 to 45 and gives level 3 in the middle band, and anything above 75
                // gives 6. The bands split at 30 and 60, matching the initial mapping in onCreate.
                if (progress == 0) {
                    pendingSensitivity = 0;
                    showSensitivityLevel(SensitivityLevel.LOW);
                } else if (progress <= 15) {
                    pendingSensitivity = 1;
                    showSensitivityLevel(SensitivityLevel.LOW);
                } else if (progress <= 30) {
                    pendingSensitivity = 2;
                    showSensitivityLevel(SensitivityLevel.LOW);
                } else if (progress <= 45) {
                    pendingSensitivity = 3;
                    showSensitivityLevel(SensitivityLevel.MIDDLE);
                } else if (progress <= 60) {
                    pendingSensitivity = 4;
                    showSensitivityLevel(SensitivityLevel.MIDDLE);
                } else if (progress <= 75) {
                    pendingSensitivity = 5;
                    showSensitivityLevel(SensitivityLevel.HIGH);
                } else {
                    pendingSensitivity = 6;
                    showSensitivityLevel(SensitivityLevel.HIGH);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int rest = seekBar.getProgress() % 15; // 0到15有一个档位
                if (rest > 0) {
                    int multiple = seekBar.getProgress() / 15;
                } else {
                    int multiple = seekBar.getProgress() / 15;
                }
                if (loadingDialog == null) {
                    loadingDialog = new CustomLoadingDialog(DetectSensitivitySelectActivity.this);
                    loadingDialog.setLoadingText(DeviceVideoResources.StringRes.dialog_msg_process);
                }
                loadingDialog.show();
                // Sends the pending level as a decimal string, e.g. 3 as "3", on every release,
                // even when the level did not change.
                DXOpenSDK.getInstance().setDevAlgConfig(cameraId,
                        "0", "" + pendingSensitivity, new BaseCallback(context) {
                            @Override
                            public void onFinish() {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMsg) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                // TextUtils.isEmpty covers both null and empty messages, which
                                // fall back to the generic failure text.
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    ToastUtil.showToast(DetectSensitivitySelectActivity.this.context, errorMsg);
                                } else {
                                    ToastUtil.showToast(DetectSensitivitySelectActivity.this.context, getString(
                                            DeviceVideoResources.StringRes.operate_fail));
                                }
                            }

                            @Override
                            public void onSuccess(Object s) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                // Because the level is committed only here, a failed request
                                // leaves the bar moved but the returned result unchanged.
                                sensitivity = pendingSensitivity;
                            }
                        });
            }
        });
    }

    /**
     * Any value outside the three bands falls back to the low visuals.
     */
    final void showSensitivityLevel(int level) {
        switch (level) {
            case SensitivityLevel.LOW:
                updateTips(DeviceVideoResources.StringRes.low,
                        DeviceVideoResources.StringRes.sensitivity_low_tips,
                        DeviceVideoResources.DrawableRes.detect_sensitivity_low);
                break;
            case SensitivityLevel.MIDDLE:
                updateTips(DeviceVideoResources.StringRes.middle,
                        DeviceVideoResources.StringRes.sensitivity_middle_tips,
                        DeviceVideoResources.DrawableRes.detect_sensitivity_middle);
                break;
            case SensitivityLevel.HIGH:
                updateTips(DeviceVideoResources.StringRes.high,
                        DeviceVideoResources.StringRes.sensitivity_high_tips,
                        DeviceVideoResources.DrawableRes.detect_sensitivity_high);
                break;
            default:
                updateTips(DeviceVideoResources.StringRes.low,
                        DeviceVideoResources.StringRes.sensitivity_low_tips,
                        DeviceVideoResources.DrawableRes.detect_sensitivity_low);
                break;
        }
    }

    /**
     * Puts the band name on the seek bar thumb and updates the tip text and icon below it.
     */
    private void updateTips(int value, int tips, int icon) {
        seekBar.setThumbText(getString(value));
        tipsText.setText(tips);
        tipsIcon.setImageResource(icon);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The back arrow also routes here, so both exits return the committed level with
        // RESULT_OK, even when nothing changed. setResult has to run before super.onBackPressed
        // finishes the activity.
        intent.putExtra("intent_key_defence_detect_sensitivity", sensitivity);
        new StringBuilder("灵敏度水平：").append(sensitivity);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

}
