package com.hikvision.mobile.view.impl;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.widget.pulltorefresh.PinnedSectionListView;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshDefs;

final class SelectShareDeviceActivity$4
		implements PullToRefreshDefs.OnRefreshListener<PinnedSectionListView> {
	private final SelectShareDeviceActivity activity;

	SelectShareDeviceActivity$4(SelectShareDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh(boolean isPullDown) {
		// A null cursor asks for the first page. Pull-up uses the id of the last fetched camera as
		// the cursor.
		Integer position = null;
		if (isPullDown) {
			if (activity.cameraList != null) {
				activity.cameraList.clear();
			}
		} else {
			if (activity.cameraList != null && activity.cameraList.size() > 0) {
				position = activity.cameraList.get(activity.cameraList.size() - 1).cameraId;
			}
		}
		// The page size is 20. The full-page check in the callback depends on the same number.
		DXOpenSDK.getInstance().getCameraList(position, null, 20, "CAMERA", new SelectShareDeviceActivity$5(activity, activity, isPullDown));
	}
}
