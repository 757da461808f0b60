/*
 * Gives ButterKnife a binder for SharedDeviceDetailActivity: bind wraps the finder, target and
 * source in a SharedDeviceDetailActivityBinding and returns it as the caller's Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds views for a SharedDeviceDetailActivity through SharedDeviceDetailActivityBinding.
 */
public final class SharedDeviceDetailActivity_ViewBinder implements ViewBinder<SharedDeviceDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, SharedDeviceDetailActivity target, Object source) {
    return new SharedDeviceDetailActivityBinding<>(target, finder, source);
  }
}
