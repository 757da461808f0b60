/*
 * Shows a detector's three defence-mode switches (at home, out, sleep) and sends each toggle to
 * the server through DXOpenSDK.setDetectorStatus. onCreate reads the detector and camera info from
 * the launching Intent and sets each switch from the detector's enable flag. onClick works out the
 * opposite of the stored flag and passes it to setDetectorMode. setDetectorMode changes the local
 * flag and the switch only in the success callback. onBackPressed hands the possibly changed
 * detector info back to the caller as RESULT_OK.
 */
package hik.business.ga.hikan.devicevideo.alarmbox.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.detector.DX_DetectorInfo;

import hik.business.ga.hikan.common.base.BaseCallback;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.SwitchButton;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;

public class DetectorDefenceSetActivity extends AppCompatActivity
    implements View.OnClickListener {
  RelativeLayout backButtonArea;

  TextView titleText;

  RelativeLayout menuButtonArea;

  SwitchButton homeSwitch;

  SwitchButton outerSwitch;

  SwitchButton sleepSwitch;

  /**
   * Holds the three enable flags, where 1 means on and any other value means off. onClick reads
   * them, the success callback writes them, and onBackPressed returns this object to the caller.
   */
  private DX_DetectorInfo detectorInfo = null;
  private DX_CameraInfo cameraInfo = null;

  /**
   * 此处包含本地修改状态，及调用底层接口来修改服务端数据
   * @param type    类型：0-在家布防  1-外出布防   2-休眠/睡眠
   * @param isEnable 是否启用 （0-禁用，1-启用）
   */
  private void setDetectorMode(final int type, final int isEnable) {
    // The dialog is created on the first toggle and reused on later ones, so only one instance
    // ever exists.
    if (loadingDialog == null) {
      loadingDialog = new CustomLoadingDialog(this);
      loadingDialog.setLoadingText(DeviceVideoResources.StringRes.wait);
    }

    loadingDialog.show();
    // The request takes the device serial from the camera, the detector serial, the mode type (0
    // home, 1 out, 2 sleep) and the target flag.
    DXOpenSDK.getInstance()
        .setDetectorStatus(cameraInfo.deviceSerial, detectorInfo.detectorSerial, type,
            isEnable, new BaseCallback(this) {
              @Override
              public void onSuccess(Object data) {
                if (loadingDialog != null) {
                  loadingDialog.dismiss();
                }

                // The flag and switch change only after the server accepts the change. Any type
                // other than 0 or 1 falls to the sleep branch. For example, type 1 with isEnable 0
                // sets outerEnable to 0 and turns outerSwitch off.
                if (type == 0) {
                  detectorInfo.atHomeEnable = isEnable;

                  if (detectorInfo.atHomeEnable == 1) {
                    homeSwitch.turnOn();
                  } else {
                    homeSwitch.turnOff();
                  }
                } else if (type == 1) {
                  detectorInfo.outerEnable = isEnable;
                  if (detectorInfo.outerEnable == 1) {
                    outerSwitch.turnOn();
                  } else {
                    outerSwitch.turnOff();
                  }
                } else {
                  detectorInfo.sleepEnable = isEnable;
                  if (detectorInfo.sleepEnable == 1) {
                    sleepSwitch.turnOn();
                  } else {
                    sleepSwitch.turnOff();
                  }
                }
              }

              // On failure the stored flag stays as it was, so the next click asks for the same
              // target value again. The server's reason is shown, or the generic failure string
              // when the reason is null or empty.
              @Override
              public void onFailure(int errorCode, String reason) {
                if (loadingDialog != null) {
                  loadingDialog.dismiss();
                }

                String message = reason;
                if (TextUtils.isEmpty(message)) {
                  message = getString(DeviceVideoResources.StringRes.set_detector_mode_fail);
                }
                ToastUtil.showToast(DetectorDefenceSetActivity.this, message);
              }

              @Override
              public void onFinish() {
                if (loadingDialog != null) {
                  loadingDialog.dismiss();
                }
              }
            });
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(DeviceVideoResources.LayoutRes.activity_detector_defence_set);
    backButtonArea = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlToolBarBackClickArea);
    titleText = (TextView) findViewById(DeviceVideoResources.IdRes.tvCustomToolBarTitle);
    menuButtonArea = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlToolBarMenuClickArea);
    homeSwitch = (SwitchButton) findViewById(DeviceVideoResources.IdRes.swbtnHome);
    outerSwitch = (SwitchButton) findViewById(DeviceVideoResources.IdRes.swbtnOut);
    sleepSwitch = (SwitchButton) findViewById(DeviceVideoResources.IdRes.swbtnSleep);

    titleText.setText(DeviceVideoResources.StringRes.defence_set);
    menuButtonArea.setVisibility(View.GONE);
    backButtonArea.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });

    // These extra keys are the same ones DetectorSettingActivity uses when it starts this screen.
    detectorInfo = getIntent().getParcelableExtra("intent_detector_info");
    if (detectorInfo == null) {
      DetectorDefenceSetActivity.this.finish();
    }

    cameraInfo = getIntent().getParcelableExtra("intent_camera_info");
    if (cameraInfo == null) {
      DetectorDefenceSetActivity.this.finish();
    }

    homeSwitch.setOnClickListener(this);
    outerSwitch.setOnClickListener(this);
    sleepSwitch.setOnClickListener(this);

    // Only a flag equal to exactly 1 shows the switch as on; 0 or any other value shows it as off.
    if (detectorInfo.atHomeEnable == 1) {
      homeSwitch.turnOn();
    } else {
      homeSwitch.turnOff();
    }
    if (detectorInfo.outerEnable == 1) {
      outerSwitch.turnOn();
    } else {
      outerSwitch.turnOff();
    }
    if (detectorInfo.sleepEnable == 1) {
      sleepSwitch.turnOn();
    } else {
      sleepSwitch.turnOff();
    }
  }

  /**
   * Each switch asks for the opposite of its stored flag: 1 becomes 0, and any other value becomes
   * 1. For example, with atHomeEnable 0, a tap on the home switch calls setDetectorMode(0, 1).
   */
  @Override public void onClick(View v) {
    int viewId = v.getId();

    if (viewId == DeviceVideoResources.IdRes.swbtnHome) {
      int status = 1;
      int type1 = 1;
      if (detectorInfo.atHomeEnable == type1) {
        status = 0;
      }

      setDetectorMode(0, status);
    } else if (viewId == DeviceVideoResources.IdRes.swbtnOut) {
      int status = 1;
      int type1 = 1;

      if (detectorInfo.outerEnable == type1) {
        status = 0;
      }

      setDetectorMode(1, status);
    } else if (viewId == DeviceVideoResources.IdRes.swbtnSleep) {
      int status = 1;
      int type1 = 1;

      if (detectorInfo.sleepEnable == type1) {
        status = 0;
      }

      setDetectorMode(2, status);
    }
  }

  /**
   * DetectorSettingActivity started this screen with request code 1. It takes detectorInfo from
   * this result and replaces its own copy, so flags changed here show up the next time this screen
   * opens.
   */
  @Override
  public void onBackPressed() {
    Intent intent = new Intent(this, DetectorSettingActivity.class);
    intent.putExtra("intent_detector_info", detectorInfo);
    setResult(Activity.RESULT_OK, intent);

    super.onBackPressed();
  }

  /**
   * Stays null until the first call to setDetectorMode, which is why each callback checks it
   * before dismissing.
   */
  private CustomLoadingDialog loadingDialog;
}
