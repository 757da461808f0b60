/*
 * Callback for a PTZ zoom command that coordinates with the activity through ptzStopPending,
 * ptzReleased and zoomStopped. Success sets ptzStopPending and may send a stop at once. Failure
 * clears ptzStopPending and toasts an error built from msg, the command and the zoom mode.
 */
package hik.business.ga.hikan.devicevideo.video.view.impl;

import android.content.Context;
import android.text.TextUtils;

import hik.business.ga.hikan.common.base.BaseCallback;
import com.hikvision.mobile.util.ToastUtil;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;

final class CameraPlayActivity$33 extends BaseCallback{
   final CameraPlayActivity activity;
   final int command;
   final int zoomMode;

   CameraPlayActivity$33(CameraPlayActivity activity, Context context, int command, int zoomMode) {
      super(context);
      this.activity = activity;
      this.command = command;
      this.zoomMode = zoomMode;
   }

   @Override
   public final void onFinish() {
   }

   @Override
   public final void onFailure(int code, String msg) {
      synchronized(this.activity.ptzStopPending) {
         this.activity.ptzStopPending = false;
      }

      String text = msg;
      if(TextUtils.isEmpty(text)) {
         // Commands 8 and 9 pick the big/small zoom error string and every other command picks the
         // far/near one; either is used only when msg is empty.
         if(this.command != 8 && this.command != 9) {
            text = this.activity.getString(DeviceVideoResources.StringRes.toast_error_control_zoom_far_near);
         } else {
            text = this.activity.getString(DeviceVideoResources.StringRes.toast_error_control_zoom_big_small);
         }
      }

      // Codes 60000, 60020 and 1052679 replace any text with a fixed device-unsupported message.
      // One wording is used for zoomMode 1 and another for any other mode.
      if(this.zoomMode == 1) {
         if(code == 60000 || code == 60020 || code == 1052679) {
            text = "设备不支持变焦";
         }
      } else if(code == 60000 || code == 60020 || code == 1052679) {
         text = "设备不支持缩放";
      }

      ToastUtil.show(this.activity.context, text);
   }

   @Override
   public final void onSuccess(Object result) {
      this.activity.ptzStopPending = true;
      // If ptzReleased is set and zoomStopped is not, the stop is sent here. ptzReleased is then
      // cleared, so this callback sends the stop once.
      if(this.activity.ptzReleased && !this.activity.zoomStopped) {
         CameraPlayActivity.sendPtzStop(this.activity);
         this.activity.ptzReleased = false;
      }

   }
}
