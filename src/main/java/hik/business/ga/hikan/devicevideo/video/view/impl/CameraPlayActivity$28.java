/*
 * Animation listener that, when the animation ends, shows horizontalControlLayout (visibility 0,
 * VISIBLE) and removes fullPtzButton (8, GONE). Its start and repeat callbacks do nothing.
 */
package hik.business.ga.hikan.devicevideo.video.view.impl;

import android.view.animation.Animation;

final class CameraPlayActivity$28 implements Animation.AnimationListener{
   final CameraPlayActivity activity;

   CameraPlayActivity$28(CameraPlayActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      this.activity.horizontalControlLayout.setVisibility(0);
      this.activity.fullPtzButton.setVisibility(8);
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
   }

   @Override
   public final void onAnimationStart(Animation animation) {
   }
}
