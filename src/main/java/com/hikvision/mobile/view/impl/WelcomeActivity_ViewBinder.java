/*
 * Butter Knife entry point that casts the target to WelcomeActivity and builds its
 * WelcomeActivity_ViewBinding for the loader view.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WelcomeActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return new WelcomeActivity_ViewBinding<>((WelcomeActivity) target, finder, source);
  }
}
