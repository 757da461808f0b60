package com.hikvision.mobile.view.impl;

import android.content.Context;

import com.hikvision.mobile.widget.pulltorefresh.FooterLoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.LoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshHeader;

/**
 * Supplies the pull-down header and the pull-up footer. The header must stay a
 * PullToRefreshHeader, because the refresh callback casts header layouts to it.
 */
final class SelectShareDeviceActivity$3
		extends PullToRefreshBase.LoadingLayoutCreator {
	private final SelectShareDeviceActivity activity;

	SelectShareDeviceActivity$3(SelectShareDeviceActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final LoadingLayout createLoadingLayout(Context context, boolean isHeader) {
		if (isHeader) {
			return new PullToRefreshHeader(context);
		} else {
			return new FooterLoadingLayout(context, FooterLoadingLayout.FooterLoadingStyle.NORMAL);
		}
	}
}
