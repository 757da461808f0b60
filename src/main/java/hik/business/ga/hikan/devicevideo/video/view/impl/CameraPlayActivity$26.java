/*
 * Callback for a position switch toggle request. On success it flips the activity's
 * positionSelected and redraws the icon. On failure it toasts a message derived from the code and
 * msg. Loading is hidden in every outcome.
 */
package hik.business.ga.hikan.devicevideo.video.view.impl;

import android.content.Context;
import android.text.TextUtils;

import hik.business.ga.hikan.common.base.BaseCallback;
import com.hikvision.mobile.util.ErrorMessages;
import com.hikvision.mobile.util.ToastUtil;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;

final class CameraPlayActivity$26 extends BaseCallback{
   final CameraPlayActivity activity;

   CameraPlayActivity$26(CameraPlayActivity activity, Context context) {
      super(context);
      this.activity = activity;
   }

   @Override
   public final void onFinish() {
      this.activity.hideLoading();
   }

   @Override
   public final void onFailure(int code, String msg) {
      this.activity.hideLoading();
      String text = msg;
      String resolved;
      // For code 10001, codes are matched as substrings of msg, with "1310720" checked first. Any
      // of "1310727", "1310733" or "1410727" maps to the text for 1310727, and "1310729" maps to
      // its own text; anything else keeps msg. For example, a msg containing "1310733" shows the
      // ErrorMessages text for 1310727.
      if(code == 10001) {
         if(msg.contains("1310720")) {
            resolved = ErrorMessages.getErrorMessage(1310720);
         } else if(!msg.contains("1310727") && !msg.contains("1310733") && !msg.contains("1410727")) {
            resolved = msg;
            if(msg.contains("1310729")) {
               resolved = ErrorMessages.getErrorMessage(1310729);
            }
         } else {
            resolved = ErrorMessages.getErrorMessage(1310727);
         }

         text = resolved;
      }

      // Empty text, whether from an empty msg or an empty mapping, falls back to the operate_fail
      // string.
      if(TextUtils.isEmpty(text)) {
         text = this.activity.getString(DeviceVideoResources.StringRes.operate_fail);
      }

      ToastUtil.show(this.activity, text);
   }

   @Override
   public final void onSuccess(Object result) {
      this.activity.hideLoading();
      CameraPlayActivity playActivity = this.activity;
      boolean selected;
      // The toggle is applied only in onSuccess, so positionSelected changes only after the
      // request succeeds.
      if(!playActivity.positionSelected) {
         selected = true;
      } else {
         selected = false;
      }

      playActivity.positionSelected = selected;
      this.activity.updatePositionIcon();
   }
}
