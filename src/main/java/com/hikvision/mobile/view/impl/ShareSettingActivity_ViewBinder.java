/*
 * Gives ButterKnife a binder for ShareSettingActivity: bind wraps the finder, target and source in
 * a ShareSettingActivityBinding and returns it as the caller's Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds views for a ShareSettingActivity through ShareSettingActivityBinding.
 */
public final class ShareSettingActivity_ViewBinder implements ViewBinder<ShareSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, ShareSettingActivity target, Object source) {
    return new ShareSettingActivityBinding<>(target, finder, source);
  }
}
