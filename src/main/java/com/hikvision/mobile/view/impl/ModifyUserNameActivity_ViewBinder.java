/*
 * ButterKnife view binder for ModifyUserNameActivity; bind wraps the activity, finder and source
 * in a ModifyUserNameActivityBinding and returns it as the Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyUserNameActivity_ViewBinder implements ViewBinder<ModifyUserNameActivity> {
  @Override
  public Unbinder bind(Finder finder, ModifyUserNameActivity modifyUserNameActivity, Object source) {
    return new ModifyUserNameActivityBinding<>(modifyUserNameActivity, finder, source);
  }
}
