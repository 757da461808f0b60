/*
 * Detector settings screen. It shows the detector's name, serial, online state, type icon and
 * owning camera name from the Intent extras, and loads the detector's linked cameras from the
 * server. It opens the defence-mode screen with request code 1 and the linkage camera list with
 * request code 0. onActivityResult reloads the linked cameras after code 0, and takes the returned
 * detector info after code 1. Pressing back and a confirmed delete both return RESULT_OK with the
 * detector info and an option value, 0 for back and 1 for delete, so the caller can tell the two
 * apart.
 */
package hik.business.ga.hikan.devicevideo.alarmbox.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_BindableCameraRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.detector.DX_BindableCameraInfo;
import com.hikvision.dxopensdk.model.detector.DX_DetectorInfo;

import java.util.List;

import hik.business.ga.hikan.common.base.BaseCallback;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.mobile.widget.dialog.CustomPromptDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogListener;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;

public class DetectorSettingActivity extends AppCompatActivity
    implements View.OnClickListener {
  RelativeLayout backButtonArea;

  TextView titleText;

  RelativeLayout menuButtonArea;

  ImageView       detectorCover;
  TextView        detectorName;
  TextView        detectorSerial;
  RelativeLayout  detectorTitleArea;
  TextView        statusText;
  RelativeLayout  defenceSetArea;
  TextView        relateDeviceText;
  TextView        relationIpcText;
  ImageView       relateIpcArrow;
  RelativeLayout  intelligentLinkageArea;
  Button          deleteButton;

  ImageView loadingView;
  private Animation      loadingAnimation;

  DX_DetectorInfo detectorInfo = null;
  DX_CameraInfo   cameraInfo = null;
  /**
   * Filled from the bindIpcList of the server response. Only the first entry's name is shown, and
   * a failed load leaves the previous value in place.
   */
  public List<DX_BindableCameraInfo> bindableCameras = null;

  /**
   * Created on the first confirmed delete and reused after that. hideLoadingDialog checks for null
   * because the dialog may never have been created.
   */
  CustomLoadingDialog loadingDialog = null;

  /**
   * loadingAnimation must already be loaded before this runs, since the spinner starts it right
   * away. onCreate loads it before the first call, and onActivityResult calls this again later.
   */
  private void loadBoundCameras() {
    loadingView.setVisibility(View.VISIBLE);
    loadingView.startAnimation(loadingAnimation);
    DXOpenSDK.getInstance()
        .getBoundCameraList(cameraInfo.deviceSerial, detectorInfo.detectorSerial,
            new BaseCallback(this) {
              @Override
              public void onSuccess(final Object response) {
                loadingView.clearAnimation();
                loadingView.setVisibility(View.INVISIBLE);

                // The response is cast to DX_BindableCameraRspModel. For example, a list of two
                // cameras shows the first camera's name. A null or empty list shows the "not
                // bound" text instead.
                bindableCameras = ((DX_BindableCameraRspModel) response).bindIpcList;
                if (bindableCameras != null && bindableCameras.size() > 0) {
                  relationIpcText.setText(bindableCameras.get(0).cameraName);
                } else {
                  relationIpcText.setText(DeviceVideoResources.StringRes.have_not_bind_ipc);
                }
              }

              @Override
              public void onFailure(final int errorCode, final String reason) {
                // On failure the spinner is hidden and the "not bound" text is shown.
                // bindableCameras keeps whatever the last successful load stored.
                loadingView.clearAnimation();
                loadingView.setVisibility(View.INVISIBLE);
                relationIpcText.setText(DeviceVideoResources.StringRes.have_not_bind_ipc);
              }

              @Override
              public void onFinish() {
                loadingView.clearAnimation();
                loadingView.setVisibility(View.INVISIBLE);
                relationIpcText.setText(DeviceVideoResources.StringRes.have_not_bind_ipc);
              }
            });
  }

  /**
   * Used by all three delete callbacks, so whichever one runs closes the dialog.
   */
  public final void hideLoadingDialog() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(DeviceVideoResources.LayoutRes.activity_detector_setting);
    backButtonArea = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlToolBarBackClickArea);
    titleText = (TextView) findViewById(DeviceVideoResources.IdRes.tvCustomToolBarTitle);
    menuButtonArea = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlToolBarMenuClickArea);
    detectorCover = (ImageView) findViewById(DeviceVideoResources.IdRes.ivDetectorCover);
    detectorName = (TextView) findViewById(DeviceVideoResources.IdRes.tvDetectorName);
    detectorSerial = (TextView) findViewById(DeviceVideoResources.IdRes.tvDetectorSerial);
    detectorTitleArea = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlDetectorTitle);
    statusText = (TextView) findViewById(DeviceVideoResources.IdRes.tvStatus);
    defenceSetArea = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlDefenceSet);
    relateDeviceText = (TextView) findViewById(DeviceVideoResources.IdRes.tvRelateDevice);
    relationIpcText = (TextView) findViewById(DeviceVideoResources.IdRes.tvRelationIPC);
    relateIpcArrow = (ImageView) findViewById(DeviceVideoResources.IdRes.ivRelateIPCArrow);
    intelligentLinkageArea = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlIntelligentLinkage);
    deleteButton = (Button) findViewById(DeviceVideoResources.IdRes.btnDelete);
    loadingView = (ImageView) findViewById(DeviceVideoResources.IdRes.ivLoading);

    titleText.setText(DeviceVideoResources.StringRes.settings);
    menuButtonArea.setVisibility(View.GONE);
    backButtonArea.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });

    // The child screens are started with these same keys, and they also return the detector info
    // under the detector key.
    detectorInfo = getIntent().getParcelableExtra("intent_detector_info");
    if (detectorInfo == null) {
      DetectorSettingActivity.this.finish();
    }

    cameraInfo = getIntent().getParcelableExtra("intent_camera_info");
    if (cameraInfo == null) {
      DetectorSettingActivity.this.finish();
    }

    defenceSetArea.setOnClickListener(this);
    intelligentLinkageArea.setOnClickListener(this);
    deleteButton.setOnClickListener(this);

    //加载Loading动画
    loadingAnimation = AnimationUtils.loadAnimation(this,
        DeviceVideoResources.AnimRes.dialog_loading_animation);
    // The request is answered through callbacks, so the rest of onCreate goes on to fill in the
    // detector details while the spinner runs.
    loadBoundCameras();

    // The location is shown when set. When it is null or empty, TextUtils.isEmpty sends the
    // display to the detector's type name instead.
    if (TextUtils.isEmpty(detectorInfo.location)) {
      detectorName.setText(detectorInfo.detectorTypeName);
    } else {
      detectorName.setText(detectorInfo.location);
    }

    detectorSerial.setText(detectorInfo.detectorSerial);

    // A state of exactly 1 shows "normal" in green. Any other value shows the offline text in red.
    if (detectorInfo.detectorState == 1) {
      statusText.setText(DeviceVideoResources.StringRes.normal);
      statusText.setTextColor(getResources().getColor(DeviceVideoResources.ColorRes.green_status_normal));
    } else {
      statusText.setText(DeviceVideoResources.StringRes.device_list_not_online);
      statusText.setTextColor(getResources().getColor(DeviceVideoResources.ColorRes.prompt_red));
    }

    relateDeviceText.setText(cameraInfo.cameraName);

    // The type is matched against the DX_DetectorInfo constants, ignoring case. A null or unknown
    // type matches none of them and gets the alertor icon, because equalsIgnoreCase(null) returns
    // false.
    String type = detectorInfo.detectorType;
    if (DX_DetectorInfo.DETECTOR_TYPE_PIR.equalsIgnoreCase(type)) {
      detectorCover.setImageResource(DeviceVideoResources.DrawableRes.detector_pir);
    } else if (DX_DetectorInfo.DETECTOR_TYPE_FIRE.equalsIgnoreCase(type)) {
      detectorCover.setImageResource(DeviceVideoResources.DrawableRes.detector_fire);
    } else if (DX_DetectorInfo.DETECTOR_TYPE_MAGNETOMETER.equalsIgnoreCase(type)) {
      detectorCover.setImageResource(DeviceVideoResources.DrawableRes.detector_magnetometer);
    } else if (DX_DetectorInfo.DETECTOR_TYPE_GAS.equalsIgnoreCase(type)) {
      detectorCover.setImageResource(DeviceVideoResources.DrawableRes.detector_gas);
    } else if (DX_DetectorInfo.DETECTOR_TYPE_WATERLOGGING.equalsIgnoreCase(type)) {
      detectorCover.setImageResource(DeviceVideoResources.DrawableRes.detector_waterlogging);
    } else if (DX_DetectorInfo.DETECTOR_TYPE_CALLHELP.equalsIgnoreCase(type)) {
      detectorCover.setImageResource(DeviceVideoResources.DrawableRes.detector_callhelp);
    } else if (DX_DetectorInfo.DETECTOR_TYPE_TELECONTROL.equalsIgnoreCase(type)) {
      detectorCover.setImageResource(DeviceVideoResources.DrawableRes.detector_telecontrol);
    } else if (DX_DetectorInfo.DETECTOR_TYPE_ALERTOR.equalsIgnoreCase(type)) {
      detectorCover.setImageResource(DeviceVideoResources.DrawableRes.detector_alertor);
    } else if (DX_DetectorInfo.DETECTOR_TYPE_CURTAIN.equalsIgnoreCase(type)) {
      detectorCover.setImageResource(DeviceVideoResources.DrawableRes.detector_curtain);
    } else if (DX_DetectorInfo.DETECTOR_TYPE_MOVE_MAGNETOMETER.equalsIgnoreCase(type)) {
      detectorCover.setImageResource(DeviceVideoResources.DrawableRes.detector_move_magnetometer);
    } else {
      detectorCover.setImageResource(DeviceVideoResources.DrawableRes.detector_alertor);
    }
  }

  @Override public void onClick(View v) {
    int viewId = v.getId();

    // The request codes here (1 for defence settings, 0 for linkage) must match the cases in
    // onActivityResult.
    if (viewId == DeviceVideoResources.IdRes.rlDefenceSet) {
      Intent intent = new Intent(this, DetectorDefenceSetActivity.class);
      intent.putExtra("intent_detector_info", detectorInfo);
      intent.putExtra("intent_camera_info", cameraInfo);
      startActivityForResult(intent, 1);
    } else if (viewId == DeviceVideoResources.IdRes.rlIntelligentLinkage) {
      //联动监控点列表
      Intent intent = new Intent(this, DetectorBindIpcActivity.class);
      intent.putExtra("intent_detector_info", detectorInfo);
      intent.putExtra("intent_camera_info", cameraInfo);

      startActivityForResult(intent, 0);
    } else if (viewId == DeviceVideoResources.IdRes.btnDelete) {
      // Nothing is deleted until the user confirms in the prompt, and cancelling leaves everything
      // as it was.
      CustomPromptDialog promptDialog = new CustomPromptDialog(this, new DialogListener() {
        @Override public void onConfirm() {
          //显示Loading弹出布, 调用服务器接口
          if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(DetectorSettingActivity.this);
          }
          // The wait text is set again each time the dialog is shown, even when an existing dialog
          // is reused.
          loadingDialog.show();
          loadingDialog.setLoadingText(DeviceVideoResources.StringRes.wait);

          DXOpenSDK.getInstance()
              .deleteDetector(cameraInfo.deviceSerial, detectorInfo.detectorSerial,
                  new BaseCallback(DetectorSettingActivity.this) {
                    @Override
                    public void onSuccess(final Object response) {
                      hideLoadingDialog();
                      ToastUtil.showToast(DetectorSettingActivity.this, DeviceVideoResources.StringRes.album_detail_delete_file_seccess);

                      // Option 1 marks a deletion for AlarmSettingsActivityImpl. The screen then
                      // finishes, so onBackPressed and its option 0 never run.
                      Intent intent = new Intent(DetectorSettingActivity.this,
                          AlarmSettingsActivityImpl.class);
                      intent.putExtra("intent_detector_info", detectorInfo);
                      intent.putExtra("intent_key_detector_setting_option", 1);
                      setResult(Activity.RESULT_OK, intent);
                      DetectorSettingActivity.this.finish();
                    }

                    @Override
                    public void onFailure(final int errorCode, final String reason) {
                      hideLoadingDialog();
                      // The server's reason is shown as it is, with no fallback string.
                      ToastUtil.showToast(DetectorSettingActivity.this, reason);
                    }

                    @Override
                    public void onFinish() {
                      hideLoadingDialog();
                    }
                  });
        }

        @Override public void onCancel() {
          //do nothing
        }
      });

      promptDialog.setPromptText(DeviceVideoResources.StringRes.tip_confirm_to_delete_device);
      promptDialog.show();
    }
  }

  @Override
  public void onBackPressed() {
    // Option 0 tells the caller the detector still exists. The detector info may carry flags
    // changed on the defence screen.
    Intent intent = new Intent(this, AlarmSettingsActivityImpl.class);
    intent.putExtra("intent_detector_info", detectorInfo);
    intent.putExtra("intent_key_detector_setting_option", 0);
    setResult(Activity.RESULT_OK, intent);

    super.onBackPressed();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Code 0 with RESULT_OK reloads the linked cameras. Code 1 with RESULT_OK and data replaces
    // detectorInfo, so the defence screen opens with the latest flags next time. Any other code,
    // or a cancelled result, changes nothing.
    switch (requestCode) {
      case 0:
        if (resultCode == Activity.RESULT_OK) {
          loadBoundCameras();
        }
        break;
      case 1:
        if (resultCode == Activity.RESULT_OK && data != null) {
          detectorInfo = data.getParcelableExtra("intent_detector_info");
        }
        break;
    }
  }
}
