package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

/**
 * Returns a LivePhotoDetailBinder built from the given target, finder and source.
 */
public final class LivePhotoDetailActivity_ViewBinder implements c_2<LivePhotoDetailActivity> {
  @Override
  public Unbinder a(b_2 finder, LivePhotoDetailActivity target, Object source) {
    return new LivePhotoDetailBinder<>(target, finder, source);
  }
}
