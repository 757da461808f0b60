/*
 * Callback for a position switch status query. Success copies the returned enable flag into
 * positionSelected when data is present, then calls updatePositionState with sslRight; failure
 * calls it with false. Loading is hidden in all three methods.
 */
package hik.business.ga.hikan.devicevideo.video.view.impl;

import android.content.Context;

import com.hikvision.dxopensdk.http.responseModel.DX_SwitchStatusRspModel;

import hik.business.ga.hikan.common.base.BaseCallback;

final class CameraPlayActivity$41 extends BaseCallback{
   final CameraPlayActivity activity;

   CameraPlayActivity$41(CameraPlayActivity activity, Context context) {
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
      CameraPlayActivity.updatePositionState(this.activity, false);
   }

   @Override
   public final void onSuccess(Object result) {
      this.activity.hideLoading();
      DX_SwitchStatusRspModel model = (DX_SwitchStatusRspModel)result;
      if(model != null && model.data != null) {
         this.activity.positionSelected = model.data.isEnable();
      }

      // This call runs with sslRight even when model or data is null, in which case
      // positionSelected keeps its previous value.
      CameraPlayActivity.updatePositionState(this.activity, this.activity.sslRight);
   }
}
