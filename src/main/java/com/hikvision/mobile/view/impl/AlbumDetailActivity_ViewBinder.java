/*
 * Answers each ButterKnife bind for AlbumDetailActivity with a new AlbumDetailActivityBinder,
 * passing the target, finder and source on unchanged.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlbumDetailActivity_ViewBinder implements ViewBinder<AlbumDetailActivity> {
  @Override public final Unbinder bind(Finder finder, AlbumDetailActivity target, Object source) {
    return new AlbumDetailActivityBinder<>(target, finder, source);
  }
}
