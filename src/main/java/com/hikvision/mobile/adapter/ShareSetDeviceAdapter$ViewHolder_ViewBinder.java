/*
 * Butter Knife entry point for the share device list's ViewHolder. It casts the target to that
 * holder and returns a new ShareSetDeviceHolderUnbinder built from it.
 */
package com.hikvision.mobile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareSetDeviceAdapter$ViewHolder_ViewBinder implements ViewBinder {
  @Override
  public final Unbinder bind(Finder finder, Object target, Object source) {
    ShareSetDeviceAdapter.ViewHolder holder = (ShareSetDeviceAdapter.ViewHolder) target;
    return new ShareSetDeviceHolderUnbinder<>(holder, finder, source);
  }
}
