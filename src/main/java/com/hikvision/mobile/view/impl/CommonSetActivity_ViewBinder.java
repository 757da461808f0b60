package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;

/**
 * Builds the view binder; target must be CommonSetActivity, else cast fails.
 */
public final class CommonSetActivity_ViewBinder implements butterknife.a.c_2 {
  @Override
  public final Unbinder a(butterknife.a.b_2 finder, Object target, Object source) { return new CommonSetActivityBinder<>((CommonSetActivity) target, finder, source); }
}
