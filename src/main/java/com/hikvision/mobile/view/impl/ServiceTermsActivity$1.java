package com.hikvision.mobile.view.impl;

import android.view.View;

/**
 * Toolbar back closes the screen at once, without stepping back through WebView history.
 */
final class ServiceTermsActivity$1
		implements View.OnClickListener {
	private final ServiceTermsActivity activity;

	ServiceTermsActivity$1(ServiceTermsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
