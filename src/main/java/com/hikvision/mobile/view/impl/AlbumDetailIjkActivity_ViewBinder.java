/*
 * Answers each ButterKnife bind for AlbumDetailIjkActivity with a new
 * AlbumDetailIjkActivityUnbinder, passing the target, finder and source on unchanged.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlbumDetailIjkActivity_ViewBinder implements ViewBinder<AlbumDetailIjkActivity> {
  @Override public final Unbinder bind(Finder finder, AlbumDetailIjkActivity target, Object source) {
    return new AlbumDetailIjkActivityUnbinder<>(target, finder, source);
  }
}
