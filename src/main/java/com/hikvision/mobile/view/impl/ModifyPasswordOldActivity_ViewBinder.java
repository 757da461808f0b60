/*
 * Supplies ButterKnife's ViewBinder for ModifyPasswordOldActivity by returning a new
 * ModifyPasswordOldActivityBinding over the given target, finder and source.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyPasswordOldActivity_ViewBinder implements ViewBinder<ModifyPasswordOldActivity> {
  @Override public Unbinder bind(Finder finder, ModifyPasswordOldActivity target, Object source) {
    return new ModifyPasswordOldActivityBinding<>(target, finder, source);
  }
}
