/*
 * Butter Knife entry point that casts the target to WifiConfigGuideImpl and builds its
 * WifiConfigGuideImpl_ViewBinding for views and clicks.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WifiConfigGuideImpl_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return new WifiConfigGuideImpl_ViewBinding<>((WifiConfigGuideImpl) target, finder, source);
  }
}
