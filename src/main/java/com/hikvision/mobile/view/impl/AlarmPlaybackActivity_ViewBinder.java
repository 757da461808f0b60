/*
 * Implements ButterKnife's ViewBinder for AlarmPlaybackActivity: it builds an
 * AlarmPlaybackActivityBinder from the target, finder and source and returns it as the Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlarmPlaybackActivity_ViewBinder implements ViewBinder<AlarmPlaybackActivity> {
  @Override
  public Unbinder bind(final Finder finder, final AlarmPlaybackActivity target, Object source) {
    return new AlarmPlaybackActivityBinder<>(target, finder, source);
  }
}
