/*
 * ButterKnife view binder that casts the target to CameraPlayActivity and binds it by creating a
 * CameraPlayActivityBinding from the finder and source.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CameraPlayActivity_ViewBinder implements ViewBinder
{
	@Override
	public final Unbinder bind(Finder finder, Object target, Object source)
	{
		return new CameraPlayActivityBinding<>((CameraPlayActivity)target, finder, source);
	}
}
