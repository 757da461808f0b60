/*
 * Implements ButterKnife's ViewBinder for AlarmMsgDetailActivity: it builds an
 * AlarmMsgDetailActivityBinding from the target, finder and source and returns it as the Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlarmMsgDetailActivity_ViewBinder implements ViewBinder<AlarmMsgDetailActivity> {
  @Override
  public Unbinder bind(final Finder finder, final AlarmMsgDetailActivity target, Object source) {
    return new AlarmMsgDetailActivityBinding<>(target, finder, source);
  }
}
