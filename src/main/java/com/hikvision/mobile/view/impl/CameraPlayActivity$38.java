/*
 * Callback for a switch-status query that stores the reported enable flag in sslEnabled and then
 * calls handleSslSuccess with rightSsl, or with false when the request fails.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;

import com.hikvision.dxopensdk.http.responseModel.DX_SwitchStatusRspModel;
import com.hikvision.mobile.base.ApiCallback;

final class CameraPlayActivity$38 extends ApiCallback
{
	CameraPlayActivity$38(CameraPlayActivity activity, Context context)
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
		DX_SwitchStatusRspModel model = (DX_SwitchStatusRspModel) object;
		if (model != null && model.data != null)
		{
			activity.sslEnabled = model.data.isEnable();
		}
		// handleSslSuccess also runs when the model or its data is null, and in that case
		// sslEnabled keeps its previous value.
		activity.handleSslSuccess(activity.rightSsl);
	}

	@Override
	public final void handleError(int errorCode, String errorMsg)
	{
		activity.dismissProcessDialog();
		activity.handleSslSuccess(false);
	}

	final CameraPlayActivity activity;
}
