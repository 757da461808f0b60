/*
 * Gives ButterKnife the binding object for UserInfoActivity, built from the target activity, the
 * finder and the view source passed in.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserInfoActivity_ViewBinder implements ViewBinder<UserInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, UserInfoActivity target, Object source) {
    return new UserInfoActivityUnbinder<>(target, finder, source);
  }
}
