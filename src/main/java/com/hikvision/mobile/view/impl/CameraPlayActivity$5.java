/*
 * Loading-layout factory for the pull-to-refresh view that builds a PullToRefreshHeader when asked
 * for a header and a FooterLoadingLayout otherwise.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;

import com.hikvision.mobile.widget.pulltorefresh.FooterLoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.LoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshHeader;

final class CameraPlayActivity$5 extends PullToRefreshBase.LoadingLayoutCreator
{
	final CameraPlayActivity activity;

	CameraPlayActivity$5(CameraPlayActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final LoadingLayout createLoadingLayout(Context context, boolean header)
	{
		LoadingLayout layout;
		// Code that casts header layouts to PullToRefreshHeader relies on this branch producing
		// that type for every header.
		if (header)
		{
			layout = new PullToRefreshHeader(context);
		}
		else
		{
			layout = new FooterLoadingLayout(context);
		}
		return layout;
	}
}
