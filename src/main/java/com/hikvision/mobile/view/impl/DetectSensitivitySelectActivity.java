/*
 * Sets a camera's sound detection sensitivity as a level from 0 to 6 on a seek bar, with each
 * level taking 15 progress units. The starting level from the intent positions the bar. Dragging
 * updates a pending level and, through updateSensitivityLevel and updateTips, the low, middle or
 * high label, tip text and icon. Releasing the bar sends the pending level with setDevAlgConfig.
 * Only a successful call makes it the saved level, which onBackPressed returns to the caller as
 * RESULT_OK.
 */
package com.hikvision.mobile.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.base.BaseActivity;
import hik.business.ga.hikan.common.widget.ThumbTextSeekbar;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.MarqueeTextView;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * @title 声音侦测灵敏度设置
 */
public class DetectSensitivitySelectActivity extends BaseActivity {

    @BindView(R.id.rlToolBarBackClickArea)
    RelativeLayout rlToolBarBackClickArea;
    @BindView(R.id.tvCustomToolBarTitle)
    MarqueeTextView tvCustomToolBarTitle;
    @BindView(R.id.rlToolBarMenuClickArea)
    RelativeLayout rlToolBarMenuClickArea;
    @BindView(R.id.textSeekBar)
    ThumbTextSeekbar textSeekBar;
    @BindView(R.id.tvSensitivityTips)
    TextView tvSensitivityTips;
    @BindView(R.id.ivSensitivityTips)
    ImageView ivSensitivityTips;

    CustomLoadingDialog loadingDialog;
    /**
     * Defaults to -1 when the intent has no camera id, and is sent as-is in every request.
     */
    int cameraId;
    /**
     * Last level the server accepted; this is what gets returned to the caller.
     */
    int sensitivity;
    /**
     * Level matching the bar's current position; it is sent on release but not yet saved.
     */
    int tempSensitivity;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detect_sensitivity_select);
        ButterKnife.bind(this);
        cameraId = getIntent().getIntExtra("intent_key_camera_id", -1);
        sensitivity = getIntent().getIntExtra("intent_key_defence_detect_sensitivity", -1);
        // A value of -1 means no level was passed, so the bar keeps its layout default and
        // tempSensitivity stays 0. For example, a level of 3 sets progress to 45, which is at most
        // 60, so the label shows MIDDLE.
        if (sensitivity != -1) {
            textSeekBar.setProgress(sensitivity * 15);
            tempSensitivity = sensitivity;
            // These cut-offs match the drag mapping below: levels 0 to 2 are low, 3 and 4 are
            // middle, and 5 and 6 are high.
            if (sensitivity * 15 <= 30) {
                updateSensitivityLevel(SensitivityLevel.LOW);
            } else if (sensitivity * 15 <= 60) {
                updateSensitivityLevel(SensitivityLevel.MIDDLE);
            } else {
                updateSensitivityLevel(SensitivityLevel.HIGH);
            }
            textSeekBar.thumbText.setTextColor(Color.BLACK);
        }
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.sound_sensibility_select);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        textSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is rounded up to whole 15-unit steps: 0 gives level 0, 1 to 15 gives 1,
                // and so on, while anything above 75 gives 6. For example, progress 40 gives level
                // 3, shown as middle.
                if (progress == 0) {
                    tempSensitivity = 0;
                    updateSensitivityLevel(SensitivityLevel.LOW);
                } else if (progress <= 15) {
                    tempSensitivity = 1;
                    updateSensitivityLevel(SensitivityLevel.LOW);
                } else if (progress <= 30) {
                    tempSensitivity = 2;
                    updateSensitivityLevel(SensitivityLevel.LOW);
                } else if (progress <= 45) {
                    tempSensitivity = 3;
                    updateSensitivityLevel(SensitivityLevel.MIDDLE);
                } else if (progress <= 60) {
                    tempSensitivity = 4;
                    updateSensitivityLevel(SensitivityLevel.MIDDLE);
                } else if (progress <= 75) {
                    tempSensitivity = 5;
                    updateSensitivityLevel(SensitivityLevel.HIGH);
                } else {
                    tempSensitivity = 6;
                    updateSensitivityLevel(SensitivityLevel.HIGH);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int endPro = seekBar.getProgress();
                int remainder;
                if (endPro % 15 > 0) {
                    remainder = endPro / 15 + 1;
                } else {
                    remainder = endPro / 15;
                }
                // The dialog is created once, and its processing text is set only at creation.
                if (loadingDialog == null) {
                    loadingDialog = new CustomLoadingDialog(DetectSensitivitySelectActivity.this);
                    loadingDialog.setLoadingText(R.string.dialog_msg_process);
                }
                loadingDialog.show();
                // Every release sends a request, even when the level has not changed. The pending
                // level is sent as a decimal string next to the fixed "0" argument.
                DXOpenSDK.getInstance().setDevAlgConfig(cameraId, "0", tempSensitivity + "", new ApiCallback(activityContext) {
                    @Override
                    public void onFinished() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void handleSuccess(int flag, Object result) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        //保存值
                        sensitivity = tempSensitivity;
                    }
                    @Override
                    public void handleError(int flag, String errMsg) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // An empty server message is replaced with the generic operate_fail text,
                        // so the toast is never blank.
                        if (TextUtils.isEmpty(errMsg)) {
                            errMsg = getString(R.string.operate_fail);
                        }
                        ToastUtil.showToast(activityContext, errMsg);
                    }
                });
            }
        });
    }


    /**
     * Always sets RESULT_OK with the saved level, which is -1 if none was passed and none was
     * saved. setResult must come before super.onBackPressed so the result reaches the caller.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("intent_key_defence_detect_sensitivity", sensitivity);
        new StringBuilder("灵敏度水平：").append(sensitivity);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }


    /**
     * 更新灵敏度等级标识
     */
    final void updateSensitivityLevel(final int sensitivityLevel) {
        // Any value other than the three constants falls back to the low display.
        switch (sensitivityLevel) {
            case SensitivityLevel.LOW:
                updateTips(R.string.low, R.string.sensitivity_low_tips, R.drawable.detect_sensitivity_low);
                break;
            case SensitivityLevel.MIDDLE:
                updateTips(R.string.middle, R.string.sensitivity_middle_tips, R.drawable.detect_sensitivity_middle);
                break;
            case SensitivityLevel.HIGH:
                updateTips(R.string.high, R.string.sensitivity_high_tips, R.drawable.detect_sensitivity_high);
                break;
            default:
                updateTips(R.string.low, R.string.sensitivity_low_tips, R.drawable.detect_sensitivity_low);
                break;

        }
    }

    private void updateTips(final int text, final int tips, final int icon) {
        textSeekBar.setThumbText(getString(text));
        tvSensitivityTips.setText(tips);
        ivSensitivityTips.setImageResource(icon);
    }

    /**
     * Holds the int constants 1 to 3 that serve as the cases in updateSensitivityLevel.
     */
    static final class SensitivityLevel {
        protected SensitivityLevel() {
        }


        public static final int LOW = 0x1;
        public static final int MIDDLE = 0x2;
        public static final int HIGH = 0x3;
    }
}
