/*
 * Callback for a PTZ zoom stop command. Success and finish do nothing, and failure toasts msg
 * through the activity's context field, falling back to the zoom-stop error string when msg is
 * empty. No loading indicator or PTZ flag is touched.
 */
package hik.business.ga.hikan.devicevideo.video.view.impl;

import android.content.Context;
import android.text.TextUtils;

import hik.business.ga.hikan.common.base.BaseCallback;
import com.hikvision.mobile.util.ToastUtil;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;

final class CameraPlayActivity$35 extends BaseCallback{
   final CameraPlayActivity activity;

   CameraPlayActivity$35(CameraPlayActivity activity, Context context) {
      super(context);
      this.activity = activity;
   }

   @Override
   public final void onFinish() {
   }

   @Override
   public final void onFailure(int code, String msg) {
      String text = msg;
      if(TextUtils.isEmpty(msg)) {
         text = this.activity.getString(DeviceVideoResources.StringRes.toast_error_control_zoom_stop);
      }

      ToastUtil.show(this.activity.context, text);
   }

   @Override
   public final void onSuccess(Object result) {
   }
}
