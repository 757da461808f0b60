package com.hikvision.mobile.realplay.adapter;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

public final class CameraAddRealplayAdapter$ViewHolder_ViewBinder implements c_2 {

  /**
   * Any target that is not the adapter's ViewHolder fails with ClassCastException here.
   */
  @Override public final Unbinder a(b_2 finder, Object target, Object source) {
    CameraAddRealplayAdapter.ViewHolder holder = (CameraAddRealplayAdapter.ViewHolder) target;
    return new CameraViewHolderUnbinder<>(holder, finder, source);
  }

}
