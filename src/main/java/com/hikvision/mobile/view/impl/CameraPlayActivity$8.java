/*
 * Callback for toggling scene cover: success flips the local sceneCover flag and redraws its view,
 * and errors show a toast.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;
import android.text.TextUtils;

import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.security.mobile.lanzhouts.R;

final class CameraPlayActivity$8 extends ApiCallback
{
	CameraPlayActivity$8(CameraPlayActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onFinished()
	{
		activity.dismissProcessDialog();
	}

	@Override
	public final void handleSuccess(int what, Object object)
	{
		activity.dismissProcessDialog();
		// The flag is inverted rather than read from the response, so it must match the server
		// state before the request.
		if (activity.sceneCover)
		{
			activity.sceneCover = false;
		}
		else
		{
			activity.sceneCover = true;
		}
		activity.updateSceneCoverView();
	}

	@Override
	public final void handleError(int errorCode, String errorMsg)
	{
		activity.dismissProcessDialog();

		String msg = errorMsg;
		// Code 10001 always shows the scene-cover error string and replaces any server text. Other
		// codes fall back to operate_fail only when the server text is empty.
		if (errorCode == 10001)
		{
			msg = activity.getString(R.string.toast_error_control_scene_cover);
		}
		else if (TextUtils.isEmpty(errorMsg))
		{
			msg = activity.getString(R.string.operate_fail);
		}
		ToastUtil.show(activity, msg);
	}

	final CameraPlayActivity activity;
}
