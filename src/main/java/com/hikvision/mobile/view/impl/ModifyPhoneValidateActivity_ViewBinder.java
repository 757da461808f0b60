/*
 * ButterKnife view binder for ModifyPhoneValidateActivity; bind hands the activity, finder and
 * source to ModifyPhoneValidateActivityBinding and returns that object as the Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyPhoneValidateActivity_ViewBinder implements ViewBinder<ModifyPhoneValidateActivity> {
  @Override
  public Unbinder bind(Finder finder, ModifyPhoneValidateActivity modifyPhoneValidateActivity, Object source) {
    return new ModifyPhoneValidateActivityBinding<>(modifyPhoneValidateActivity, finder, source);
  }
}
