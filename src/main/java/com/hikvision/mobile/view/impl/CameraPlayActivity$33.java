/*
 * Callback for fetching a camera's cover picture URL. A non-empty URL is stored on cameraInfo and
 * broadcast with the refresh-camera-list action. Toasts and exitRefreshPicProgress run only while
 * refreshRequested is set.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.hikvision.dxopensdk.http.responseModel.DX_CameraPicUrlRspModel;
import com.hikvision.mobile.base.ApiCallback;

final class CameraPlayActivity$33 extends ApiCallback
{
	CameraPlayActivity$33(CameraPlayActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onFinished()
	{
		activity.dismissProcessDialog();
		// When refreshRequested is set, completion ends the refresh progress and shows the failure
		// toast.
		if (activity.refreshRequested)
		{
			activity.exitRefreshPicProgress();
			Toast.makeText(activity, "刷新封面失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void handleSuccess(int what, Object object)
	{
		activity.dismissProcessDialog();
		DX_CameraPicUrlRspModel model = (DX_CameraPicUrlRspModel) object;
		// A null model or an empty URL returns without changing cameraInfo, showing a toast or
		// broadcasting.
		if (model == null || TextUtils.isEmpty(model.picUrl))
		{
			return;
		}
		activity.cameraInfo.picUrl = model.picUrl;
		if (activity.refreshRequested)
		{
			activity.exitRefreshPicProgress();
			Toast.makeText(activity, "刷新封面成功！", Toast.LENGTH_SHORT).show();
		}

		// The broadcast is sent whether or not refreshRequested is set, and it carries the updated
		// cameraInfo.
		Intent intent = new Intent("broad_cast_refresh_camera_list");
		intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", activity.cameraInfo);
		activity.sendBroadcast(intent);
	}

	@Override
	public final void handleError(int errorCode, String errorMsg)
	{
		activity.dismissProcessDialog();

		String msg = errorMsg;
		if (TextUtils.isEmpty(errorMsg))
		{
			msg = "刷新封面失败！";
		}
		if (activity.refreshRequested)
		{
			activity.exitRefreshPicProgress();
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}

	final CameraPlayActivity activity;
}
