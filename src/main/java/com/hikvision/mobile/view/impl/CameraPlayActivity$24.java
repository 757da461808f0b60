/*
 * Callback for a switch request that closes the progress dialog on every outcome. On success it
 * flips sslEnabled locally and refreshes the related icon; on error it shows a toast.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;
import android.text.TextUtils;

import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.util.ErrorMessages;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.security.mobile.lanzhouts.R;

final class CameraPlayActivity$24 extends ApiCallback
{
	CameraPlayActivity$24(CameraPlayActivity activity, Context context)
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
		// The flag is inverted rather than read from the response, so it stays accurate only if it
		// matched the server before the request.
		activity.sslEnabled = !activity.sslEnabled;
		activity.updatePositionIcon();
	}

	@Override
	public final void handleError(int errorCode, String errorMsg)
	{
		activity.dismissProcessDialog();

		String msg = errorMsg;
		// For code 10001 the message text is searched for embedded codes, and 1310733 and 1410727
		// map to the same text as 1310727. For example, a message containing 1410727 shows the
		// 1310727 message.
		if (errorCode == 10001)
		{
			if (msg.contains("1310720"))
			{
				msg = ErrorMessages.getErrorMessage(1310720);
			}
			else if (msg.contains("1310727") || msg.contains("1310733") || msg.contains("1410727"))
			{
				msg = ErrorMessages.getErrorMessage(1310727);
			}
			else if (msg.contains("1310729"))
			{
				msg = ErrorMessages.getErrorMessage(1310729);
			}
		}
		// In every other case the server message is kept, with operate_fail as the fallback when
		// it is empty.
		if (TextUtils.isEmpty(msg))
		{
			msg = activity.getString(R.string.operate_fail);
		}
		ToastUtil.show(activity, msg);
	}

	final CameraPlayActivity activity;
}
