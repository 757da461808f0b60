/*
 * Animation listener that shows the horizontal player controls and hides the full-screen PTZ
 * button once the animation finishes; start and repeat do nothing.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.view.animation.Animation;

final class CameraPlayActivity$25 implements Animation.AnimationListener
{
	final CameraPlayActivity activity;

	CameraPlayActivity$25(CameraPlayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		activity.viewPlayerControlHorizontal.setVisibility(View.VISIBLE);
		activity.ibPTZControlFull.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}
}
