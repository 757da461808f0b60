/*
 * Butter Knife binder that binds a ShareDetailActivity by creating a ShareDetailActivityUnbinder
 * with the given finder and source.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareDetailActivity_ViewBinder implements ViewBinder {
  @Override
  public final Unbinder bind(final Finder finder, final Object target, Object source) {
    return new ShareDetailActivityUnbinder<>(((ShareDetailActivity) target), finder, source);
  }
}
