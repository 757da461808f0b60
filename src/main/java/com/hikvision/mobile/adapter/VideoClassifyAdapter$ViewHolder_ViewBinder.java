/*
 * Butter Knife entry point for the video class list's ViewHolder. It casts the target to that
 * holder and returns a new VideoClassifyHolderUnbinder built from it.
 */
package com.hikvision.mobile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VideoClassifyAdapter$ViewHolder_ViewBinder implements ViewBinder {
  @Override
  public final Unbinder bind(Finder finder, Object target, Object source) {
    VideoClassifyAdapter.ViewHolder holder = (VideoClassifyAdapter.ViewHolder) target;
    return new VideoClassifyHolderUnbinder<>(holder, finder, source);
  }
}
