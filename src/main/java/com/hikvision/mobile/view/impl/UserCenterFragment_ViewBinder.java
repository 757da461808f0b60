/*
 * Gives ButterKnife the binding object for UserCenterFragment, built from the target, the finder
 * and the view source passed in.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserCenterFragment_ViewBinder implements ViewBinder<UserCenterFragment> {
  @Override
  public Unbinder bind(Finder finder, UserCenterFragment target, Object source) {
    return new UserCenterFragmentBinding<>(target, finder, source);
  }
}
