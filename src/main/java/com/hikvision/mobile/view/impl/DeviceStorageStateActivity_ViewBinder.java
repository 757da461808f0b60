/*
 * Hands ButterKnife the generated unbinder that binds the views and click handler of
 * DeviceStorageStateActivity.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeviceStorageStateActivity_ViewBinder implements ViewBinder<DeviceStorageStateActivity> {
  @Override
  public Unbinder bind(Finder finder, DeviceStorageStateActivity target, Object source) {
    return new DeviceStorageStateActivityUnbinder<>(target, finder, source);
  }
}
