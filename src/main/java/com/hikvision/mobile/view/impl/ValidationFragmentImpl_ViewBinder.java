/*
 * Gives ButterKnife the binding object for ValidationFragmentImpl, built from the target fragment,
 * the finder and the view source passed in.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ValidationFragmentImpl_ViewBinder implements ViewBinder<ValidationFragmentImpl> {
  @Override
  public Unbinder bind(Finder finder, ValidationFragmentImpl target, Object source) {
    return new ValidationFragmentImplUnbinder<>(target, finder, source);
  }
}
