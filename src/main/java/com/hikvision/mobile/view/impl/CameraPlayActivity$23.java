/*
 * Callback for a scene-cover status query. On success it stores the reported enable flag on the
 * activity and passes the constructor's enable flag to handleSceneCoverSuccess.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;

import com.hikvision.dxopensdk.http.responseModel.DX_SwitchStatusRspModel;
import com.hikvision.mobile.base.ApiCallback;

final class CameraPlayActivity$23 extends ApiCallback
{
	CameraPlayActivity$23(CameraPlayActivity activity, Context context, boolean enableOpt)
	{
		super(context);
		this.activity = activity;
		enable = enableOpt;
	}

	@Override
	public final void onFinished()
	{
	}

	@Override
	public final void handleSuccess(int what, Object object)
	{
		DX_SwitchStatusRspModel model = (DX_SwitchStatusRspModel) object;
		// A null model or null data skips both the update and the call to handleSceneCoverSuccess.
		// Errors still make that call, with false in place of rightScene.
		if (model != null && model.data != null)
		{
			activity.sceneCover = model.data.isEnable();
			activity.handleSceneCoverSuccess(enable, activity.rightScene);
		}
	}

	@Override
	public final void handleError(int what, String errorMsg)
	{
		activity.handleSceneCoverSuccess(enable, false);
	}

	final CameraPlayActivity activity;

	final boolean enable;
}
