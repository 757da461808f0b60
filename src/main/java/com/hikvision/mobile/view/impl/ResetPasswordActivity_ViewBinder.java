/*
 * Supplies ButterKnife's binder for ResetPasswordActivity, returning a
 * ResetPasswordActivityBinding built from the target, finder and source as the Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResetPasswordActivity_ViewBinder implements ViewBinder<ResetPasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, ResetPasswordActivity target, Object source) {
    return new ResetPasswordActivityBinding<>(target, finder, source);
  }
}
