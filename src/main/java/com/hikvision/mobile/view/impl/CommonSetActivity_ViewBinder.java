/*
 * ButterKnife binder that casts the target to CommonSetActivity and passes it to
 * CommonSetActivityBinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;

public final class CommonSetActivity_ViewBinder implements butterknife.internal.ViewBinder {
  @Override
  public final Unbinder bind(butterknife.internal.Finder finder, Object target, Object source) { return new CommonSetActivityBinder<>((CommonSetActivity) target, finder, source); }
}
