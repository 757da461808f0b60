/*
 * Gives ButterKnife the binder for HelpActivity by returning a HelpBinder built from target,
 * finder and source.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HelpActivity_ViewBinder implements ViewBinder<HelpActivity> {
  @Override
  public Unbinder bind(final Finder finder, final HelpActivity target, Object source) {
    return new HelpBinder<>(target, finder, source);
  }
}
