/*
 * Callback for a cover picture refresh request. Success with a non-empty picUrl copies it into
 * cameraInfo, ends a manual refresh with a success toast, and broadcasts
 * "broad_cast_refresh_camera_list" with the updated cameraInfo under
 * com.videogo.EXTRA_CAMERA_INFO. Failure and finish end a manual refresh with a failure toast, and
 * every path hides loading.
 */
package hik.business.ga.hikan.devicevideo.video.view.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.hikvision.dxopensdk.http.responseModel.DX_CameraPicUrlRspModel;

import hik.business.ga.hikan.common.base.BaseCallback;

final class CameraPlayActivity$37 extends BaseCallback{
   final CameraPlayActivity activity;

   CameraPlayActivity$37(CameraPlayActivity activity, Context context) {
      super(context);
      this.activity = activity;
   }

   @Override
   public final void onFinish() {
      this.activity.hideLoading();
      // This failure toast appears whenever refreshing is still true when onFinish runs; duration
      // 0 is Toast.LENGTH_SHORT.
      if(this.activity.refreshing) {
         CameraPlayActivity.stopRefreshing(this.activity);
         Toast.makeText(this.activity, "刷新封面失败！", 0).show();
      }

   }

   @Override
   public final void onFailure(int code, String msg) {
      this.activity.hideLoading();
      String text = msg;
      if(TextUtils.isEmpty(msg)) {
         text = "刷新封面失败！";
      }

      // The toast and stopRefreshing are tied to the refreshing flag, so a failed request made
      // outside a manual refresh only hides the loading view.
      if(this.activity.refreshing) {
         CameraPlayActivity.stopRefreshing(this.activity);
         Toast.makeText(this.activity, text, 0).show();
      }

   }

   @Override
   public final void onSuccess(Object result) {
      this.activity.hideLoading();
      DX_CameraPicUrlRspModel model = (DX_CameraPicUrlRspModel)result;
      // A null model or empty picUrl leaves cameraInfo unchanged, sends no broadcast and shows no
      // toast.
      if(model != null && !TextUtils.isEmpty(model.picUrl)) {
         this.activity.cameraInfo.picUrl = model.picUrl;
         if(this.activity.refreshing) {
            CameraPlayActivity.stopRefreshing(this.activity);
            Toast.makeText(this.activity, "刷新封面成功！", 0).show();
         }

         Intent intent = new Intent("broad_cast_refresh_camera_list");
         intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", this.activity.cameraInfo);
         this.activity.sendBroadcast(intent);
      }

   }
}
