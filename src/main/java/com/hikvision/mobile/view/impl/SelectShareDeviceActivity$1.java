package com.hikvision.mobile.view.impl;

import android.view.View;

/**
 * The toolbar back arrow goes through onBackPressed, so the screen ends without setting RESULT_OK.
 */
final class SelectShareDeviceActivity$1
		implements View.OnClickListener {
	private final SelectShareDeviceActivity activity;

	SelectShareDeviceActivity$1(SelectShareDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}
}
