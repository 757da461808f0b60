/*
 * Supplies ButterKnife's ViewBinder for ModifyPhoneNewActivity, returning a new
 * ModifyPhoneNewActivityBinding over the given target, finder and source.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyPhoneNewActivity_ViewBinder implements ViewBinder<ModifyPhoneNewActivity> {
  @Override public Unbinder bind(Finder finder, ModifyPhoneNewActivity target, Object source) {
    return new ModifyPhoneNewActivityBinding<>(target, finder, source);
  }
}
