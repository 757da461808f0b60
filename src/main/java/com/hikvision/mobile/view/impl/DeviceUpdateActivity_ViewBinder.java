/*
 * Butter Knife view binder for DeviceUpdateActivity: bind passes the activity, finder and source
 * to DeviceUpdateActivityUnbinder and returns it.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeviceUpdateActivity_ViewBinder implements ViewBinder<DeviceUpdateActivity> {
  @Override
  public Unbinder bind(Finder finder, final DeviceUpdateActivity activity, Object source) {
    return new DeviceUpdateActivityUnbinder<DeviceUpdateActivity>(activity, finder, source);
  }
}
