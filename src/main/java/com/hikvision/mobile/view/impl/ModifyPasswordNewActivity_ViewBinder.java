/*
 * Supplies ButterKnife's ViewBinder for ModifyPasswordNewActivity by returning a new
 * ModifyPasswordNewActivityBinder over the given target, finder and source.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyPasswordNewActivity_ViewBinder implements ViewBinder<ModifyPasswordNewActivity> {
  @Override public Unbinder bind(Finder finder, ModifyPasswordNewActivity target, Object source) {
    return new ModifyPasswordNewActivityBinder<>(target, finder, source);
  }
}
