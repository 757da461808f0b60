/*
 * Callback for deleting one preset, built with the list position that was clicked. Success removes
 * that row from the adapter locally, and errors show a toast.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;
import android.text.TextUtils;

import com.hikvision.mobile.adapter.PresetAdapter;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.security.mobile.lanzhouts.R;

final class CameraPlayActivity$40 extends ApiCallback
{
	CameraPlayActivity$40(CameraPlayActivity activity, Context context, int position)
	{
		super(context);
		this.activity = activity;
		this.position = position;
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
		PresetAdapter adapter = activity.presetAdapter;
		int index = position;
		// The removal is skipped when the adapter list is null or the position is no longer below
		// its size, for example position 3 on a 3-item list. No reload is requested in either
		// case.
		if (adapter.presetList != null && index < adapter.presetList.size())
		{
			adapter.presetList.remove(index);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void handleError(int errorCode, String errorMsg)
	{
		activity.dismissProcessDialog();

		String msg = errorMsg;
		// The server text is shown unless it is empty, in which case the delete-preset error
		// string is used.
		if (TextUtils.isEmpty(errorMsg))
		{
			msg = activity.getString(R.string.toast_error_delete_preset);
		}
		ToastUtil.show(activity, msg);
	}

	final CameraPlayActivity activity;

	final int position;
}
