/*
 * Runnable that asks the SDK to apply a chosen video quality level to the activity's camera
 * channel and reports the result to mainHandler. It sends message 61 after success and 62 after a
 * BaseException.
 */
package com.hikvision.mobile.view.impl;

import android.os.Message;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;

final class CameraPlayActivity$13 implements Runnable
{
	final CameraPlayActivity activity;

	final EZConstants.EZVideoLevel level;

	CameraPlayActivity$13(CameraPlayActivity activity, EZConstants.EZVideoLevel level)
	{
		this.activity = activity;
		this.level = level;
	}

	@Override
	public final void run()
	{
		try
		{
			DXOpenSDK.getInstance().setVideoLevel(activity.cameraInfo.deviceSerial, activity.cameraInfo.chanNum,
					level.getVideoLevel());
			// The activity's videoLevel changes only after setVideoLevel returns without throwing,
			// so after a failure it keeps the previous level.
			activity.videoLevel = level;
			Message msg = Message.obtain();
			msg.what = 61;
			activity.mainHandler.sendMessage(msg);
		}
		catch (BaseException e)
		{
			e.printStackTrace();
			Message msg = Message.obtain();
			msg.what = 62;
			activity.mainHandler.sendMessage(msg);
		}
	}
}
