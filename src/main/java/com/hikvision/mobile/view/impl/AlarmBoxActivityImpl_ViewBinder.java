/*
 * Implements ButterKnife's ViewBinder for AlarmBoxActivityImpl: it builds an
 * AlarmBoxActivityImplBinding from the target, finder and source and returns it as the Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlarmBoxActivityImpl_ViewBinder implements ViewBinder<AlarmBoxActivityImpl> {
  @Override
  public Unbinder bind(final Finder finder, final AlarmBoxActivityImpl target, Object source) {
    return new AlarmBoxActivityImplBinding<>(target, finder, source);
  }
}
