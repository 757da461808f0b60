/*
 * Binds a LiveFragment's views by returning a new LiveBinder made from the target, finder and
 * source.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveFragment_ViewBinder implements ViewBinder<LiveFragment> {
  @Override
  public final Unbinder bind(Finder finder, final LiveFragment target, Object source) {
    return new LiveBinder<>(target, finder, source);
  }
}
