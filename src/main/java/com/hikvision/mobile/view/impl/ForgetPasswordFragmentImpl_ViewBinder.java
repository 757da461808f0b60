/*
 * Binds a ForgetPasswordFragmentImpl for ButterKnife by returning a new
 * ForgetPasswordFragmentImplUnbinder made from the target, the finder and the source.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetPasswordFragmentImpl_ViewBinder implements ViewBinder<ForgetPasswordFragmentImpl> {
  @Override
  public Unbinder bind(Finder finder, ForgetPasswordFragmentImpl target, Object source) {
    return new ForgetPasswordFragmentImplUnbinder<>(target, finder, source);
  }
}
