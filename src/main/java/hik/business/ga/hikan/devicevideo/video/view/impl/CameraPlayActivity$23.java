/*
 * Callback for a scene switch status query. Success stores the returned enable flag in
 * sceneCoverOn, then passes the captured enable value and sceneRight to updateSceneState. Failure
 * calls updateSceneState with false in place of sceneRight.
 */
package hik.business.ga.hikan.devicevideo.video.view.impl;

import android.content.Context;

import com.hikvision.dxopensdk.http.responseModel.DX_SwitchStatusRspModel;

import hik.business.ga.hikan.common.base.BaseCallback;

final class CameraPlayActivity$23 extends BaseCallback{
   final CameraPlayActivity activity;
   final boolean enable;

   CameraPlayActivity$23(CameraPlayActivity activity, Context context, boolean enable) {
      super(context);
      this.activity = activity;
      this.enable = enable;
   }

   @Override
   public final void onFinish() {
   }

   @Override
   public final void onFailure(int code, String msg) {
      CameraPlayActivity.updateSceneState(this.activity, this.enable, false);
   }

   @Override
   public final void onSuccess(Object result) {
      DX_SwitchStatusRspModel model = (DX_SwitchStatusRspModel)result;
      // A null model or null data leaves sceneCoverOn and the scene state untouched.
      if(model != null && model.data != null) {
         this.activity.sceneCoverOn = model.data.isEnable();
         CameraPlayActivity.updateSceneState(this.activity, this.enable, this.activity.sceneRight);
      }
   }
}
