/*
 * Timer task that advances the activity's periodic counters once per run and then posts message 60
 * to mainHandler.
 */
package com.hikvision.mobile.view.impl;

import android.text.TextUtils;
import android.view.View;

import com.videogo.util.Utils;

import java.util.Calendar;
import java.util.TimerTask;

final class CameraPlayActivity$20 extends TimerTask
{
	final CameraPlayActivity activity;

	CameraPlayActivity$20(CameraPlayActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		// idleTicks grows only while the player controls are visible and stops at 5. captureState
		// likewise stops at 4, and only while the capture panel is visible.
		if (activity.viewPlayerControl != null && activity.viewPlayerControl.getVisibility() == View.VISIBLE
				&& activity.idleTicks < 5)
		{
			activity.idleTicks++;
		}

		if (activity.rlPlayerCapture != null && activity.rlPlayerCapture.getVisibility() == View.VISIBLE
				&& activity.captureState < 4)
		{
			activity.captureState++;
		}

		if (activity.player != null && activity.recording)
		{
			Calendar osdTime = activity.player.getOSDTime();
			if (osdTime != null)
			{
				String newOsdTime = Utils.OSD2Time(osdTime);
				// recordSeconds counts changes in the formatted OSD time, not task runs. Two runs
				// that read the same OSD second add 1 only once.
				if (!TextUtils.equals(newOsdTime, activity.lastOsdTime))
				{
					activity.recordSeconds++;
					activity.lastOsdTime = newOsdTime;
				}
			}
		}

		if (activity.mainHandler != null)
		{
			activity.mainHandler.sendEmptyMessage(60);
		}
	}
}
