/*
 * Animation listener whose three callbacks are all empty, so attaching it adds no handling for
 * start, end or repeat.
 */
package com.hikvision.mobile.view.impl;

import android.view.animation.Animation;

final class CameraPlayActivity$27 implements Animation.AnimationListener
{
	final CameraPlayActivity activity;

	CameraPlayActivity$27(CameraPlayActivity activity)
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
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}
}
