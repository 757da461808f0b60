/*
 * Hooks this activity into ButterKnife: bind casts the target to FriendListActivity and returns a
 * FriendListBinder built from it, the finder and the source.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendListActivity_ViewBinder implements ViewBinder
{
  @Override
public final Unbinder bind(Finder finder, Object target, Object source) {
	  FriendListActivity activity = (FriendListActivity)target;
	  return new FriendListBinder<FriendListActivity>(activity, finder, source);
  }
}
