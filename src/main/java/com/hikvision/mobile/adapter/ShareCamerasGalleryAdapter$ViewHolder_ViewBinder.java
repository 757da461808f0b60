/*
 * Butter Knife entry point for the gallery adapter's ViewHolder. It casts the target to that
 * holder, passes it with the finder and source to a new ShareCamerasGalleryHolderUnbinder, and
 * returns that unbinder.
 */
package com.hikvision.mobile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareCamerasGalleryAdapter$ViewHolder_ViewBinder implements ViewBinder {
  @Override
  public final Unbinder bind(Finder finder, Object target, Object source) {
    ShareCamerasGalleryAdapter.ViewHolder holder = (ShareCamerasGalleryAdapter.ViewHolder) target;
    return new ShareCamerasGalleryHolderUnbinder<>(holder, finder, source);
  }
}
