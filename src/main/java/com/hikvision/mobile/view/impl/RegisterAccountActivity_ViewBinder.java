/*
 * Supplies ButterKnife's binder for RegisterAccountActivity, returning a
 * RegisterAccountActivityBinding built from the target, finder and source as the Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterAccountActivity_ViewBinder implements ViewBinder<RegisterAccountActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterAccountActivity target, Object source) {
    return new RegisterAccountActivityBinding<>(target, finder, source);
  }
}
