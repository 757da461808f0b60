/*
 * Butter Knife entry point for the friend grid's ViewHolder. It casts the target to that holder,
 * passes it with the finder and source to a new ShareDetailFriendGridHolderUnbinder, and returns
 * that unbinder.
 */
package com.hikvision.mobile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareDetailFriendGridAdapter$ViewHolder_ViewBinder implements ViewBinder {
  @Override
  public final Unbinder bind(Finder finder, Object target, Object source) {
    ShareDetailFriendGridAdapter.ViewHolder holder = (ShareDetailFriendGridAdapter.ViewHolder) target;
    return new ShareDetailFriendGridHolderUnbinder<>(holder, finder, source);
  }
}
