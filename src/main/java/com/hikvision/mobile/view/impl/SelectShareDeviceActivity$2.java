package com.hikvision.mobile.view.impl;

import android.content.Intent;

import com.hikvision.dxopensdk.model.DX_CameraShareResultInfo;

/**
 * Opens the editor screens for one camera. Request codes 0 and 1 must match the cases in
 * onActivityResult.
 */
final class SelectShareDeviceActivity$2
		implements SelectShareDeviceActivity.ItemClickListener {
	private final SelectShareDeviceActivity activity;

	SelectShareDeviceActivity$2(SelectShareDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTimerClick(DX_CameraShareResultInfo shareResultInfo) {
		// The current timer fields are passed in so the period screen starts from the camera's
		// existing schedule. The keys mirror those read back in onActivityResult.
		Intent intent_timer = new Intent(activity, SharePeriodActivity.class);
		intent_timer.putExtra("intent_key_timer_start_one", shareResultInfo.timerStart1);
		intent_timer.putExtra("intent_key_timer_start_two", shareResultInfo.timerStart2);
		intent_timer.putExtra("intent_key_timer_start_three", shareResultInfo.timerStart3);
		intent_timer.putExtra("intent_key_timer_end_one", shareResultInfo.timerEnd1);
		intent_timer.putExtra("intent_key_timer_end_two", shareResultInfo.timerEnd2);
		intent_timer.putExtra("intent_key_timer_end_three", shareResultInfo.timerEnd3);
		intent_timer.putExtra("intent_key_timer_period", shareResultInfo.timerPeriod);
		activity.startActivityForResult(intent_timer, 0);
	}

	@Override
	public final void onPermissionClick(DX_CameraShareResultInfo shareResultInfo) {
		Intent intent_permission = new Intent(activity, SharePermissionActivity.class);
		intent_permission.putExtra("intent_key_permission", shareResultInfo.permission);
		activity.startActivityForResult(intent_permission, 1);
	}
}
