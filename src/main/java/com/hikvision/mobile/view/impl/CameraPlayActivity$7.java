/*
 * Callback for loading the preset list. On success it stores the returned list in both the
 * activity and the adapter, updates the view and the delete button, ends the pull-to-refresh state
 * and stamps the refresh time on the header layouts. On error it shows a toast with the server
 * message or a default and also ends the refresh.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;
import android.text.TextUtils;

import com.hikvision.dxopensdk.http.responseModel.DX_PresetListRspModel;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.util.TimeFormatUtil;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.pulltorefresh.LoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshHeader;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.Date;

final class CameraPlayActivity$7 extends ApiCallback
{
	CameraPlayActivity$7(CameraPlayActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onFinished()
	{
		activity.prgvPresetList.onRefreshComplete();
	}

	@Override
	public final void handleSuccess(int what, Object object)
	{
		DX_PresetListRspModel model = (DX_PresetListRspModel) object;
		// A null model or null data leaves the previous list in place but disables the delete
		// button.
		if (model == null || model.data == null)
		{
			activity.ivPresetDelete.setEnabled(false);
		}
		else
		{
			activity.presetList = model.data;
			// The activity and the adapter now share one list object, so a removal made through
			// the adapter also changes activity.presetList.
			activity.presetAdapter.presetList = activity.presetList;
			activity.presetAdapter.notifyDataSetChanged();
			activity.ivPresetDelete.setEnabled(true);
		}

		activity.updatePresetListView();
		activity.prgvPresetList.onRefreshComplete();

		// Each header layout is cast to PullToRefreshHeader, so any other header type would throw
		// ClassCastException. The time text is prefixed with a colon.
		String timeText = TimeFormatUtil.formatDateTime(new Date());
		// 更新刷新时间
		for (LoadingLayout layout : activity.prgvPresetList.getLoadingLayoutProxy(true, false).layouts)
		{
			((PullToRefreshHeader) layout).setLastRefreshTime(":" + timeText);
		}
	}

	@Override
	public final void handleError(int errorCode, String errorMsg)
	{
		String msg = errorMsg;
		if (TextUtils.isEmpty(errorMsg))
		{
			msg = activity.getString(R.string.get_preset_list_error);
		}
		ToastUtil.show(activity, msg);
		activity.prgvPresetList.onRefreshComplete();
	}

	final CameraPlayActivity activity;
}
