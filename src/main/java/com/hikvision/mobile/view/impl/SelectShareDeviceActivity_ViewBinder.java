/*
 * ButterKnife entry point for SelectShareDeviceActivity: bind casts the target and returns a new
 * SelectShareDeviceActivity_ViewBinding, built from the target, the finder and the source, as the
 * Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectShareDeviceActivity_ViewBinder implements ViewBinder {
	@Override
	public final Unbinder bind(Finder finder, Object object, Object source) {
		return new SelectShareDeviceActivity_ViewBinding<>(((SelectShareDeviceActivity) object), finder, source);
	}
}
