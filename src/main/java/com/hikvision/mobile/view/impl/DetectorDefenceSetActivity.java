/*
 * Screen with three switches that turn a detector on or off for the home, away and sleep defence
 * modes. onCreate reads the detector and camera from the intent and sets each switch from the
 * detector's stored flag. A tap computes the opposite of that flag and sends it through
 * setDefenceStatus. Only a successful reply writes the new value into detectorInfo and moves the
 * switch, and the updated detectorInfo is passed back in the result when the user goes back.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.detector.DX_DetectorInfo;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.SwitchButton;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.security.mobile.lanzhouts.R;

public class DetectorDefenceSetActivity extends AppCompatActivity {

    @BindView(R.id.swbtnHome) SwitchButton swbtnHome;
    @BindView(R.id.swbtnOut) SwitchButton swbtnOut;
    @BindView(R.id.swbtnSleep) SwitchButton swbtnSleep;
    @BindView(R.id.tvCustomToolBarTitle) TextView tvCustomToolBarTitle;
    @BindView(R.id.rlToolBarMenuClickArea) RelativeLayout rlToolBarMenuClickArea;
    @BindView(R.id.rlToolBarBackClickArea) RelativeLayout rlToolBarBackClickArea;

    /**
     * Both come from intent extras in onCreate; detectorInfo also holds the local copy of the mode
     * flags, which clicks read and successful replies update.
     */
    private DX_DetectorInfo detectorInfo = null;
    private DX_CameraInfo cameraInfo = null;
    /**
     * Created lazily on the first request, so the wait text is set only once, when the dialog is
     * created.
     */
    private CustomLoadingDialog loadingDialog;

    /**
     * type: 0=在家, 1=外出, 2=睡眠; enable: 1=开启, 0=关闭
     */
    private void setDefenceStatus(final int type, final int enable) {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(this);
            loadingDialog.setLoadingText(R.string.wait);
        }
        loadingDialog.show();
        // type selects the mode and enable is 1 or 0, as computed in onClick.
        DXOpenSDK.getInstance()
                .setDetectorStatus(cameraInfo.deviceSerial, detectorInfo.detectorSerial, type, enable,
                        new ApiCallback(this) {
                            @Override
                            public void handleSuccess(int retCode, Object data) {
                                if (null != loadingDialog) {
                                    loadingDialog.dismiss();
                                }
                                // Flags and switches change only here, so a failed request leaves
                                // both as they were; any type other than 0 or 1 updates the sleep
                                // flag.
                                if (type == 0) {
                                    detectorInfo.atHomeEnable = enable;
                                    if (detectorInfo.atHomeEnable == 1) {
                                        swbtnHome.turnOn();
                                    } else {
                                        swbtnHome.turnOff();
                                    }
                                } else if (type == 1) {
                                    detectorInfo.outerEnable = enable;
                                    if (detectorInfo.outerEnable == 1) {
                                        swbtnOut.turnOn();
                                    } else {
                                        swbtnOut.turnOff();
                                    }
                                } else {
                                    detectorInfo.sleepEnable = enable;
                                    if (detectorInfo.sleepEnable == 1) {
                                        swbtnSleep.turnOn();
                                    } else {
                                        swbtnSleep.turnOff();
                                    }
                                }
                            }

                            @Override
                            public void handleError(int errorCode, String msg) {
                                if (null != loadingDialog) {
                                    loadingDialog.dismiss();
                                }
                                String failTip;
                                // Shows the server's message when there is one, and otherwise a
                                // generic text saying the mode could not be set.
                                if (TextUtils.isEmpty(msg)) {
                                    failTip = getString(R.string.set_detector_mode_fail);
                                } else {
                                    failTip = msg;
                                }
                                ToastUtil.show(DetectorDefenceSetActivity.this, failTip);
                            }

                            @Override
                            public void onFinished() {
                                if (null != loadingDialog) {
                                    loadingDialog.dismiss();
                                }
                            }
                        });

    }

    /**
     * Puts the possibly updated detectorInfo into the result so the caller receives the new mode
     * flags.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(DetectorDefenceSetActivity.this, DetectorSettingActivity.class);
        intent.putExtra("intent_detector_info", detectorInfo);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @OnClick({R.id.swbtnHome, R.id.swbtnOut, R.id.swbtnSleep})
    public void onClick(View view) {
        // The value sent is the opposite of the stored flag, not of how the switch looks:
        // atHomeEnable 1 sends 0, while 0 or any other value sends 1.
        int enable = 0;
        switch (view.getId()) {
            case R.id.swbtnHome:
                enable = detectorInfo.atHomeEnable == 1 ? 0 : 1;
                setDefenceStatus(0, enable);
                break;
            case R.id.swbtnOut:
                enable = detectorInfo.outerEnable == 1 ? 0 : 1;
                setDefenceStatus(1, enable);
                break;
            case R.id.swbtnSleep:
                enable = detectorInfo.sleepEnable == 1 ? 0 : 1;
                setDefenceStatus(2, enable);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detector_defence_set);
        ButterKnife.bind(this);

        tvCustomToolBarTitle.setText(R.string.defence_set);
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        detectorInfo = getIntent().getParcelableExtra("intent_detector_info");
        if (detectorInfo == null) {
            finish();
        }

        cameraInfo = getIntent().getParcelableExtra("intent_camera_info");
        if (cameraInfo == null) {
            finish();
        }

        // Only a stored 1 shows a switch as on; every other value shows it as off.
        if (detectorInfo.atHomeEnable == 1) {
            swbtnHome.turnOn();
        } else {
            swbtnHome.turnOff();
        }
        if (detectorInfo.outerEnable == 1) {
            swbtnOut.turnOn();
        } else {
            swbtnOut.turnOff();
        }
        if (detectorInfo.sleepEnable == 1) {
            swbtnSleep.turnOn();
        } else {
            swbtnSleep.turnOff();
        }
    }
}
