/*
 * Runnable that looks up the device record for the activity's camera serial through the SDK and
 * stores it on the activity. It then reports the outcome to playHandler as message 100 or 101.
 */
package com.hikvision.mobile.view.impl;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.videogo.exception.BaseException;

final class CameraPlayActivity$12 implements Runnable
{
	final CameraPlayActivity activity;

	CameraPlayActivity$12(CameraPlayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		try
		{
			activity.deviceInfo = DXOpenSDK.getInstance().getDeviceInfo(activity.cameraInfo.deviceSerial);
			// A null result is handled the same way as a thrown BaseException. Both send 101, so
			// the handler sees a single failure code.
			if (activity.deviceInfo == null)
			{
				activity.playHandler.sendEmptyMessage(101);
			}
			else
			{
				activity.playHandler.sendEmptyMessage(100);
			}
		}
		catch (BaseException e)
		{
			e.printStackTrace();
			activity.playHandler.sendEmptyMessage(101);
		}
	}
}
