/*
 * An Android screen that lets the user choose a detection sensitivity step for one camera and
 * sends it to the device through DXOpenSDK. onCreate reads the camera id and the current step from
 * the launching intent, places the seek bar at step×15, and shows the matching low, middle or high
 * label, tip and icon through applySensitivityLevel. Dragging the bar turns its progress into a
 * step in pendingSensitivity. Releasing the bar shows a loading dialog and sends that step with
 * setDevAlgConfig. Only onSuccess copies the pending step into sensitivity, and onBackPressed
 * returns that value to the caller.
 */
package hik.business.ga.hikan.devicevideo.alarmbox.view.impl;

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
import hik.business.ga.hikan.devicevideo.R;

public class DetectSensitivitySelectActivity extends BaseActivity {
    /**
     * Camera id from the launching intent, or -1 when the extra is absent.
     */
    int cameraId;

    /**
     * Step confirmed by the device, or received at launch; onBackPressed returns this value.
     */
    int sensitivity;

    /**
     * Step derived from the bar's current position but not yet confirmed; it is the value sent
     * when the user releases the bar.
     */
    int pendingSensitivity;

    RelativeLayout backClickArea;
    MarqueeTextView titleView;

    RelativeLayout menuClickArea;

    ThumbTextSeekbar seekBar;

    ImageView sensitivityTipsImage;
    TextView sensitivityTipsText;

    CustomLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detect_sensitivity_select);

        backClickArea = findViewById(R.id.rlToolBarBackClickArea);
        titleView = findViewById(R.id.tvCustomToolBarTitle);
        menuClickArea = findViewById(R.id.rlToolBarMenuClickArea);
        seekBar = findViewById(R.id.seekBar);
        sensitivityTipsImage = findViewById(R.id.ivSensitivityTips);
        sensitivityTipsText = findViewById(R.id.tvSensitivityTips);

        cameraId = getIntent().getIntExtra("intent_key_camera_id", -1);
        // -1 marks a missing extra; in that case the bar and labels keep their layout defaults and
        // pendingSensitivity stays 0.
        sensitivity = getIntent().getIntExtra("intent_key_defence_detect_sensitivity", -1);

        if (sensitivity != -1) {
            pendingSensitivity = sensitivity;
            // Each step spans 15 progress units, so step 3 becomes progress 45; the listener is
            // attached later, so this call does not run the mapping below and the level is applied
            // here directly.
            seekBar.setProgress(sensitivity * 15);
            // The thresholds match the listener's bands: steps 0–2 (progress up to 30) are low,
            // 3–4 (up to 60) are middle, 5 and above are high; for example, step 4 gives 60, which
            // is middle.
            if (sensitivity * 15 <= 30) {
                applySensitivityLevel(SensitivityLevel.LOW);
            } else if (sensitivity * 15 <= 60) {
                applySensitivityLevel(SensitivityLevel.MIDDLE);
            } else {
                applySensitivityLevel(SensitivityLevel.HIGH);
            }

            seekBar.resetTextColor();
        }

        // This toolbar has no menu action.
        menuClickArea.setVisibility(View.GONE);
        titleView.setText(R.string.sound_sensibility_select);

        backClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps to steps in bands of 15: 0 is step 0, 1–15 is step 1, and so on,
                // with anything above 75 being step 6; for example, progress 40 falls in 31–45,
                // which is step 3 and middle.
                if (progress == 0) {
                    pendingSensitivity = 0;
                    applySensitivityLevel(SensitivityLevel.LOW);
                } else if (progress <= 15) {
                    pendingSensitivity = 1;
                    applySensitivityLevel(SensitivityLevel.LOW);
                } else if (progress <= 30) {
                    pendingSensitivity = 2;
                    applySensitivityLevel(SensitivityLevel.LOW);
                } else if (progress <= 45) {
                    pendingSensitivity = 3;
                    applySensitivityLevel(SensitivityLevel.MIDDLE);
                } else if (progress <= 60) {
                    pendingSensitivity = 4;
                    applySensitivityLevel(SensitivityLevel.MIDDLE);
                } else if (progress <= 75) {
                    pendingSensitivity = 5;
                    applySensitivityLevel(SensitivityLevel.HIGH);
                } else {
                    pendingSensitivity = 6;
                    applySensitivityLevel(SensitivityLevel.HIGH);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() % 15 > 0) {
                    seekBar.getProgress();
                } else {
                    seekBar.getProgress();
                }
                // The dialog is created on the first release and reused on later ones.
                if (loadingDialog == null) {
                    loadingDialog = new CustomLoadingDialog(DetectSensitivitySelectActivity.this);
                    loadingDialog.setLoadingText(R.string.dialog_msg_process);
                }
                loadingDialog.show();
                // The step is sent as a decimal string, for example "3", together with the fixed
                // second argument "0".
                DXOpenSDK.getInstance().setDevAlgConfig(cameraId, "0", pendingSensitivity + "", new BaseCallback(DetectSensitivitySelectActivity.this.context) {
                    @Override
                    public void onFinish() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // A generic failure text is used when the response carries no message.
                        String errorMessage = TextUtils.isEmpty(message) ? getString(R.string.operate_fail) : message;
                        ToastUtil.show(DetectSensitivitySelectActivity.this.context, errorMessage);
                    }

                    // Only on success does the pending step become the confirmed one; after a
                    // failure, sensitivity keeps its old value even though the bar stays where the
                    // user left it.
                    @Override
                    public void onSuccess(Object t) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // 修改成功
                        sensitivity = pendingSensitivity;
                    }
                });
            }
        });
    }

    /**
     * Maps a SensitivityLevel constant to its label, tip text and icon; any unknown value falls
     * back to the low set.
     */
    final void applySensitivityLevel(int level) {
        switch (level) {
            case SensitivityLevel.LOW:
                updateSensitivityView(R.string.low, R.string.sensitivity_low_tips, R.drawable.detect_sensitivity_low);
                break;
            case SensitivityLevel.MIDDLE:
                updateSensitivityView(R.string.middle, R.string.sensitivity_middle_tips, R.drawable.detect_sensitivity_middle);
                break;
            case SensitivityLevel.HIGH:
                updateSensitivityView(R.string.high, R.string.sensitivity_high_tips, R.drawable.detect_sensitivity_high);
                break;
            default:
                updateSensitivityView(R.string.low, R.string.sensitivity_low_tips, R.drawable.detect_sensitivity_low);
                break;
        }
    }

    /**
     * The thumb takes a resolved string, while the tip text and image take resource ids directly.
     */
    private void updateSensitivityView(int textRes, int tipsRes, int iconRes) {
        seekBar.setThumbText(getString(textRes));
        sensitivityTipsText.setText(tipsRes);
        sensitivityTipsImage.setImageResource(iconRes);
    }

    @Override
    public void onBackPressed() {
        // The result is always RESULT_OK and carries the last confirmed step under the same key
        // read at launch, so a failed update returns the earlier value.
        Intent intent = new Intent();
        intent.putExtra("intent_key_defence_detect_sensitivity", sensitivity);
        DetectSensitivitySelectActivity.this.setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Int constants for the three display levels; values() hands out a clone, so callers cannot
     * change the shared array.
     */
    static final class SensitivityLevel {
        static final int LOW = 0x01;

        static final int MIDDLE = 0x02;

        static final int HIGH = 0x03;

        private static final int[] levelValues = new int[]{SensitivityLevel.LOW, SensitivityLevel.MIDDLE, SensitivityLevel.HIGH};

        static int[] values() {
            return levelValues.clone();
        }
    }
}
