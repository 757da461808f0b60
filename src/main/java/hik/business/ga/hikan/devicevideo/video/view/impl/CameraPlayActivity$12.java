/*
 * Looks up the camera's device info by serial through the DXOpenSDK singleton and stores it on the
 * activity. It then reports the outcome to playHandler: message 100 when info came back, or 101
 * when the result is null or the call throws.
 */
package hik.business.ga.hikan.devicevideo.video.view.impl;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.videogo.exception.BaseException;

final class CameraPlayActivity$12 implements Runnable{
   final CameraPlayActivity activity;

   CameraPlayActivity$12(CameraPlayActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      try {
         this.activity.deviceInfo = DXOpenSDK.getInstance().getDeviceInfo(this.activity.cameraInfo.deviceSerial);
         // A null result is handled the same way as a BaseException, so the handler's case for 101
         // covers both.
         if(this.activity.deviceInfo == null) {
            this.activity.playHandler.sendEmptyMessage(101);
         } else {
            this.activity.playHandler.sendEmptyMessage(100);
         }
      } catch (BaseException e) {
         e.printStackTrace();
         this.activity.playHandler.sendEmptyMessage(101);
         return;
      }

   }
}
