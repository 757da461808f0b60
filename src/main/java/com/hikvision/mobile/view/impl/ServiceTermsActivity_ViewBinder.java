/*
 * ButterKnife entry point for ServiceTermsActivity: bind casts the target and returns a new
 * ServiceTermsActivity_ViewBinding, built from the target, the finder and the source, as the
 * Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ServiceTermsActivity_ViewBinder implements ViewBinder {
	@Override
	public final Unbinder bind(Finder finder, Object object, Object source) {
		return new ServiceTermsActivity_ViewBinding<>(((ServiceTermsActivity) object), finder, source);
	}
}
