/*
 * Butter Knife entry point for the share settings friend grid's ViewHolder. It casts the target to
 * that holder, passes it with the finder and source to a new ShareSetFriendGridHolderUnbinder, and
 * returns that unbinder.
 */
package com.hikvision.mobile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareSetFriendGridAdapter$ViewHolder_ViewBinder implements ViewBinder {
  @Override
  public final Unbinder bind(Finder finder, Object target, Object source) {
    ShareSetFriendGridAdapter.ViewHolder holder = (ShareSetFriendGridAdapter.ViewHolder) target;
    return new ShareSetFriendGridHolderUnbinder<>(holder, finder, source);
  }
}
