/*
 * Animation listener whose three callbacks are all empty; it holds a reference to the activity,
 * and attaching it changes no views.
 */
package hik.business.ga.hikan.devicevideo.video.view.impl;

import android.view.animation.Animation;

final class CameraPlayActivity$30 implements Animation.AnimationListener{
   final CameraPlayActivity activity;

   CameraPlayActivity$30(CameraPlayActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
   }

   @Override
   public final void onAnimationStart(Animation animation) {
   }
}
