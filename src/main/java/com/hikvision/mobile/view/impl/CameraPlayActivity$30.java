/*
 * Callback for a zoom or focus PTZ start request. It keeps the command and mode the request was
 * sent with so it can choose the right error text.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;
import android.text.TextUtils;

import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.security.mobile.lanzhouts.R;

final class CameraPlayActivity$30 extends ApiCallback
{
	CameraPlayActivity$30(CameraPlayActivity activity, Context context, int command, int mode)
	{
		super(context);
		this.activity = activity;
		this.command = command;
		this.mode = mode;
	}

	@Override
	public final void handleSuccess(int what, Object object)
	{
		activity.zoomPending = true;
		// If a release was already recorded and no touch is active, the follow-up PTZ control is
		// sent here. zoomReleased is then cleared so that release is not acted on again.
		if (activity.zoomReleased && !activity.zoomTouchActive)
		{
			activity.sendPtzControl();
			activity.zoomReleased = false;
		}
	}

	@Override
	public final void handleError(int errorCode, String errorMsg)
	{
		synchronized (activity.zoomPending)
		{
			activity.zoomPending = false;
		}

		String errorMessage = errorMsg;
		if (TextUtils.isEmpty(errorMessage))
		{
			// The fallback text depends on the command: 8 or 9 uses the big/small zoom string, and
			// any other command uses the far/near string.
			if (command == 8 || command == 9)
			{
				errorMessage = activity.getString(R.string.toast_error_control_zoom_big_small);
			}
			else
			{
				errorMessage = activity.getString(R.string.toast_error_control_zoom_far_near);
			}
		}

		// Codes 60000, 60020 and 1052679 replace even a non-empty server message. Mode 1 gets the
		// focus-not-supported text and every other mode gets the zoom-not-supported text.
		if (mode == 1)
		{
			if (errorCode == 60000
					|| errorCode == 60020
					|| errorCode == 1052679)
			{
				errorMessage = "设备不支持变焦";
			}
		}
		else
		{
			if (errorCode == 60000
					|| errorCode == 60020
					|| errorCode == 1052679)
			{
				errorMessage = "设备不支持缩放";
			}
		}

		ToastUtil.show(activity.context, errorMessage);
	}

	@Override
	public final void onFinished()
	{
	}

	final CameraPlayActivity activity;

	final int command;

	final int mode;
}
