/*
 * Animation listener that, when the animation ends, hides the full-screen talk button and shows
 * the horizontal player controls; start and repeat are ignored.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.view.animation.Animation;

final class CameraPlayActivity$28 implements Animation.AnimationListener
{
	final CameraPlayActivity activity;

	CameraPlayActivity$28(CameraPlayActivity activity)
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
		activity.ibControlTalkStartFull.setVisibility(View.GONE);
		activity.viewPlayerControlHorizontal.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}
}
