package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds LivePhotoDetailActivity's views by constructing a LivePhotoDetailBinder from target,
 * finder and source and returning it as the Unbinder.
 */
public final class LivePhotoDetailActivity_ViewBinder implements ViewBinder<LivePhotoDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, LivePhotoDetailActivity target, Object source) {
    return new LivePhotoDetailBinder<>(target, finder, source);
  }
}
