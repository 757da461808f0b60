/*
 * Hands ButterKnife the generated unbinder that binds the views and click handlers of
 * DeviceSoundModeSelectActivity.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeviceSoundModeSelectActivity_ViewBinder implements ViewBinder<DeviceSoundModeSelectActivity> {
  @Override
  public Unbinder bind(Finder finder, DeviceSoundModeSelectActivity target, Object source) {
    return new DeviceSoundModeSelectActivityUnbinder<>(target, finder, source);
  }
}
