/*
 * Runnable that asks the SDK to change a camera channel's video level, then tells mainHandler the
 * result: message 61 on success and 62 when the SDK throws BaseException. The activity's
 * videoLevel is updated only after the SDK call returns, so on failure it keeps the previous
 * level.
 */
package hik.business.ga.hikan.devicevideo.video.view.impl;

import android.os.Message;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;

final class CameraPlayActivity$13 implements Runnable{
   final CameraPlayActivity activity;
   final EZConstants.EZVideoLevel level;

   CameraPlayActivity$13(CameraPlayActivity activity, EZConstants.EZVideoLevel level) {
      this.activity = activity;
      this.level = level;
   }

   @Override
   public final void run() {
      try {
         // The device serial and channel number come from the activity's cameraInfo, and
         // getVideoLevel turns the enum into the SDK's value.
         DXOpenSDK.getInstance().setVideoLevel(this.activity.cameraInfo.deviceSerial, this.activity.cameraInfo.chanNum, this.level.getVideoLevel());
         this.activity.videoLevel = this.level;
         Message message = Message.obtain();
         message.what = 61;
         this.activity.mainHandler.sendMessage(message);
      } catch (BaseException e) {
         e.printStackTrace();
         Message message = Message.obtain();
         message.what = 62;
         this.activity.mainHandler.sendMessage(message);
      }

   }
}
