/*
 * Butter Knife entry point for the share list's ViewHolder. It casts the target to that holder and
 * returns a new ShareListHolderUnbinder built from it.
 */
package com.hikvision.mobile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareListAdapter$ViewHolder_ViewBinder implements ViewBinder {
  @Override
  public final Unbinder bind(Finder finder, Object target, Object source) {
    ShareListAdapter.ViewHolder holder = (ShareListAdapter.ViewHolder) target;
    return new ShareListHolderUnbinder<>(holder, finder, source);
  }
}
