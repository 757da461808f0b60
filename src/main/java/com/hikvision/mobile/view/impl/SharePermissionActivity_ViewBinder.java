/*
 * Binds SharePermissionActivity's views for ButterKnife by creating a
 * SharePermissionActivityBinding from the target, finder and source, and returns it as the
 * Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SharePermissionActivity_ViewBinder implements ViewBinder<SharePermissionActivity> {
  @Override
  public final Unbinder bind(Finder finder, SharePermissionActivity target, Object source) {
    return new SharePermissionActivityBinding<>(target, finder, source);
  }
}
