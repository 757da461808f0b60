/*
 * Preset-adapter listener that passes the list index of a delete click to the activity's
 * delete-confirmation dialog.
 */
package com.hikvision.mobile.view.impl;

import com.hikvision.mobile.adapter.PresetAdapter;

final class CameraPlayActivity$39 implements PresetAdapter.OnPresetDeleteListener
{
	final CameraPlayActivity activity;

	CameraPlayActivity$39(CameraPlayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onDeleteClicked(int index)
	{
		activity.showDeletePresetDialog(index);
	}
}
