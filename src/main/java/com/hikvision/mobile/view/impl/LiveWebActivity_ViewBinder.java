package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds LiveWebActivity's views by constructing a LiveWebBinder from target, finder and source and
 * returning it as the Unbinder.
 */
public final class LiveWebActivity_ViewBinder implements ViewBinder<LiveWebActivity> {
  @Override
  public Unbinder bind(Finder finder, LiveWebActivity target, Object source) {
    return new LiveWebBinder<>(target, finder, source);
  }
}
