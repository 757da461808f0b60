/*
 * Gives ButterKnife the binder for LiveEzopenActivity by returning a LiveEzopenBinder built from
 * target, finder and source.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveEzopenActivity_ViewBinder implements ViewBinder<LiveEzopenActivity> {
  @Override
  public Unbinder bind(final Finder finder, final LiveEzopenActivity target, Object source) {
    return new LiveEzopenBinder<>(target, finder, source);
  }
}
