/*
 * For ButterKnife's AlbumActivity binding, bind builds and returns a new AlbumActivityBinder from
 * the target, finder and source, and that binder is the Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlbumActivity_ViewBinder implements ViewBinder<AlbumActivity> {
  @Override
  public final Unbinder bind(Finder finder, final AlbumActivity target, Object source) {
    return new AlbumActivityBinder<>(target, finder, source);
  }
}
