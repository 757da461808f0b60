/*
 * Periodic TimerTask that advances the activity's on-screen counters and then asks mainHandler,
 * with message 60, to refresh the UI. Each tick updates three independent counters: flowCounter,
 * captureCountdown and recordSeconds. These fields are read and written from the timer's thread.
 */
package hik.business.ga.hikan.devicevideo.video.view.impl;

import android.text.TextUtils;

import com.videogo.util.Utils;

import java.util.Calendar;
import java.util.TimerTask;

final class CameraPlayActivity$22 extends TimerTask{
   final CameraPlayActivity activity;

   CameraPlayActivity$22(CameraPlayActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      // Visibility 0 is View.VISIBLE. flowCounter rises by one per tick while the control layout
      // is shown and stops at 5; for example, 4 becomes 5 and then stays there.
      if(this.activity.controlLayout != null && this.activity.controlLayout.getVisibility() == 0 && this.activity.flowCounter < 5) {
         CameraPlayActivity playActivity = this.activity;
         ++playActivity.flowCounter;
      }

      // The capture layout follows the same pattern, capped at 4.
      if(this.activity.captureLayout != null && this.activity.captureLayout.getVisibility() == 0 && this.activity.captureCountdown < 4) {
         CameraPlayActivity playActivity = this.activity;
         ++playActivity.captureCountdown;
      }

      // recordSeconds counts changes in the player's formatted OSD time rather than ticks, so a
      // tick whose text equals extraText adds nothing.
      if(this.activity.player != null && this.activity.recording) {
         Calendar osdTime = this.activity.player.getOSDTime();
         if(osdTime != null) {
            String timeText = Utils.OSD2Time(osdTime);
            if(!TextUtils.equals(timeText, this.activity.extraText)) {
               this.activity.extraText = timeText;
               CameraPlayActivity playActivity = this.activity;
               ++playActivity.recordSeconds;
            }
         }
      }

      if(this.activity.mainHandler != null) {
         this.activity.mainHandler.sendEmptyMessage(60);
      }

   }
}
