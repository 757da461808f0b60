package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

public final class LiveWebActivity_ViewBinder implements c_2<LiveWebActivity> {
  @Override
  public Unbinder a(b_2 finder, LiveWebActivity target, Object source) {
    return new LiveWebBinder<>(target, finder, source);
  }
}
