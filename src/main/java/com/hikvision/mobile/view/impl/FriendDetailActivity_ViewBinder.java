/*
 * Binds a FriendDetailActivity for ButterKnife by returning a new FriendDetailBinder made from the
 * target, the finder and the source.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendDetailActivity_ViewBinder implements ViewBinder<FriendDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, FriendDetailActivity target, Object source) {
    return new FriendDetailBinder<>(target, finder, source);
  }
}
