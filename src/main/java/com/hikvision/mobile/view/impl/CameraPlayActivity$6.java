/*
 * Refresh listener that reloads the preset list on every pull; isPullUp is ignored, so pulling up
 * and pulling down do the same thing.
 */
package com.hikvision.mobile.view.impl;

import android.widget.GridView;

import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshDefs;

final class CameraPlayActivity$6 implements PullToRefreshDefs.OnRefreshListener<GridView>
{
	final CameraPlayActivity activity;

	CameraPlayActivity$6(CameraPlayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onRefresh(boolean isPullUp)
	{
		activity.getPresetList();
	}
}
