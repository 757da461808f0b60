/*
 * Callback for a zoom stop request that ignores success and completion. It reports only errors, as
 * a toast showing the server message or, when that is empty, the zoom-stop error string.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;
import android.text.TextUtils;

import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.security.mobile.lanzhouts.R;

final class CameraPlayActivity$31 extends ApiCallback
{
	CameraPlayActivity$31(CameraPlayActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onFinished()
	{
	}

	@Override
	public final void handleSuccess(int what, Object object)
	{
	}

	@Override
	public final void handleError(int errorCode, String errorMsg)
	{
		String errorMessage = errorMsg;
		if (TextUtils.isEmpty(errorMessage))
		{
			errorMessage = activity.getString(R.string.toast_error_control_zoom_stop);
		}

		// The toast is shown through activity.context rather than the activity itself.
		ToastUtil.show(activity.context, errorMessage);
	}

	final CameraPlayActivity activity;
}
