/*
 * Binds a CameraAddRealplayAdapter.ViewHolder by casting the target and handing it to
 * CameraViewHolderUnbinder, whose constructor performs the three view lookups.
 */
package com.hikvision.mobile.realplay.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CameraAddRealplayAdapter$ViewHolder_ViewBinder implements ViewBinder {

  @Override public final Unbinder bind(Finder finder, Object target, Object source) {
    CameraAddRealplayAdapter.ViewHolder holder = (CameraAddRealplayAdapter.ViewHolder) target;
    return new CameraViewHolderUnbinder<>(holder, finder, source);
  }

}
