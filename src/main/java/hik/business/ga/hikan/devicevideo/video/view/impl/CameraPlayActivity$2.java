/*
 * Callback for an SDK request that hides the activity's loading indicator on finish, success and
 * failure alike. On failure it also shows a toast with the ErrorMessages text for the code.
 */
package hik.business.ga.hikan.devicevideo.video.view.impl;

import android.content.Context;
import android.text.TextUtils;

import hik.business.ga.hikan.common.base.BaseCallback;
import com.hikvision.mobile.util.ErrorMessages;
import com.hikvision.mobile.util.ToastUtil;

final class CameraPlayActivity$2 extends BaseCallback{
   final CameraPlayActivity activity;

   CameraPlayActivity$2(CameraPlayActivity activity, Context context) {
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
      String errorMessage = ErrorMessages.getErrorMessage(code);
      String text = errorMessage;
      // When the mapped text starts with the "未知错误" prefix, the server's msg is shown instead, but
      // only if msg is non-empty; otherwise the mapped text stays.
      if(errorMessage.startsWith("未知错误") && !TextUtils.isEmpty(msg)) {
         text = msg;
      }

      ToastUtil.show(this.activity, text);
   }

   @Override
   public final void onSuccess(Object result) {
      this.activity.hideLoading();
   }
}
