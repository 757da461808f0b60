/*
 * Gives ButterKnife the binder for GuideActivity by returning a GuideBinder built from the target,
 * finder and source.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuideActivity_ViewBinder implements ViewBinder<GuideActivity> {
  @Override
  public Unbinder bind(final Finder finder, final GuideActivity target, Object source) {
    return new GuideBinder<>(target, finder, source);
  }
}
