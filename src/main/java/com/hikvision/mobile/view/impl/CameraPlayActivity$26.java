/*
 * Animation listener that swaps the controls as soon as the animation starts: it hides the
 * horizontal player controls and shows the full-screen PTZ button, the reverse of the
 * end-of-animation swap in CameraPlayActivity$25.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.view.animation.Animation;

final class CameraPlayActivity$26 implements Animation.AnimationListener
{
	final CameraPlayActivity activity;

	CameraPlayActivity$26(CameraPlayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
		activity.viewPlayerControlHorizontal.setVisibility(View.GONE);
		activity.ibPTZControlFull.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}
}
