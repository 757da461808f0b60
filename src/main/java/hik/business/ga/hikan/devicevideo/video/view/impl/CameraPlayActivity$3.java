/*
 * Dialog listener that, on confirm, uploads a new preset for the camera's cameraId, using the name
 * typed into addPresetDialog and the image at screenshotPath sent with a ".jpg" extension.
 * Whichever callback method runs hides the loading indicator shown here. Success reloads the
 * preset list through loadPresets; failure toasts msg, or the add-preset error string when msg is
 * empty. Cancel does nothing.
 */
package hik.business.ga.hikan.devicevideo.video.view.impl;

import android.text.TextUtils;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;

import hik.business.ga.hikan.common.base.BaseCallback;
import com.hikvision.mobile.util.ToastUtil;
import hik.business.ga.hikan.common.widget.dialog.DialogListener;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;

import java.io.File;

final class CameraPlayActivity$3 implements DialogListener{
   final CameraPlayActivity activity;

   CameraPlayActivity$3(CameraPlayActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCancel() {
   }

   @Override
   public final void onConfirm() {
      this.activity.showLoading();
      // screenshotPath must already name a captured image when the dialog is confirmed, since new
      // File only wraps the path without checking that it exists.
      File screenshot = new File(this.activity.screenshotPath);
      DXOpenSDK.getInstance().addPreset(this.activity.cameraInfo.cameraId, this.activity.addPresetDialog.getPresetName(), screenshot, ".jpg", new BaseCallback(this.activity) {
         @Override
         public final void onFinish() {
            CameraPlayActivity$3.this.activity.hideLoading();
         }

         @Override
         public final void onFailure(int code, String msg) {
            CameraPlayActivity$3.this.activity.hideLoading();
            String text = msg;
            if(TextUtils.isEmpty(msg)) {
               text = CameraPlayActivity$3.this.activity.getString(DeviceVideoResources.StringRes.toast_error_add_preset);
            }

            ToastUtil.show(CameraPlayActivity$3.this.activity, text);
         }

         @Override
         public final void onSuccess(Object result) {
            CameraPlayActivity$3.this.activity.hideLoading();
            CameraPlayActivity.loadPresets(CameraPlayActivity$3.this.activity);
         }
      });
   }
}
