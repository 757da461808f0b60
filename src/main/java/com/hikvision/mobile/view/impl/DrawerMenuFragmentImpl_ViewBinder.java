/*
 * Butter Knife view binder for DrawerMenuFragmentImpl: bind passes the fragment, finder and source
 * to DrawerMenuFragmentImplUnbinder and returns that unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DrawerMenuFragmentImpl_ViewBinder implements ViewBinder<DrawerMenuFragmentImpl> {
  @Override
  public Unbinder bind(Finder finder, final DrawerMenuFragmentImpl fragment, Object source) {
    return new DrawerMenuFragmentImplUnbinder<DrawerMenuFragmentImpl>(fragment, finder, source);
  }
}
