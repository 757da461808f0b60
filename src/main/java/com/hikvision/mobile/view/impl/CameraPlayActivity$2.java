/*
 * Request callback that closes the activity's progress dialog on every outcome and, on error,
 * shows a toast built from the error code.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;
import android.text.TextUtils;

import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.util.ErrorMessages;
import com.hikvision.mobile.util.ToastUtil;

final class CameraPlayActivity$2 extends ApiCallback
{
	CameraPlayActivity$2(CameraPlayActivity activity, Context context)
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
	}

	@Override
	public final void handleError(int errorCode, String errorMessage)
	{
		activity.dismissProcessDialog();

		String message = ErrorMessages.getErrorMessage(errorCode);
		// The mapped text is kept unless it starts with the generic unknown-error prefix 未知错误 and
		// the server supplied a non-empty message. For example, an unmapped code that comes with
		// server text shows the server text instead.
		if (message.startsWith("未知错误") && !TextUtils.isEmpty(errorMessage))
		{
			message = errorMessage;
		}
		ToastUtil.show(activity, message);
	}

	final CameraPlayActivity activity;
}
