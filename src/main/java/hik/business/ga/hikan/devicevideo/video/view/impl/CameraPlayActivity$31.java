/*
 * Animation listener that, once the animation ends, removes fullTalkStartButton (visibility 8,
 * GONE) and shows horizontalControlLayout (0, VISIBLE); start and repeat are no-ops. It mirrors
 * CameraPlayActivity$28, with the talk button in place of the PTZ button.
 */
package hik.business.ga.hikan.devicevideo.video.view.impl;

import android.view.animation.Animation;

final class CameraPlayActivity$31 implements Animation.AnimationListener{
   final CameraPlayActivity activity;

   CameraPlayActivity$31(CameraPlayActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      this.activity.fullTalkStartButton.setVisibility(8);
      this.activity.horizontalControlLayout.setVisibility(0);
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
   }

   @Override
   public final void onAnimationStart(Animation animation) {
   }
}
