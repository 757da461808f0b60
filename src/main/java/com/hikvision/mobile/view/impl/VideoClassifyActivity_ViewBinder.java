/*
 * Butter Knife entry point that casts the target to VideoClassifyActivity and builds its
 * VideoClassifyActivity_ViewBinding to bind views and clicks.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoClassifyActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return new VideoClassifyActivity_ViewBinding<>((VideoClassifyActivity) target, finder, source);
  }
}
