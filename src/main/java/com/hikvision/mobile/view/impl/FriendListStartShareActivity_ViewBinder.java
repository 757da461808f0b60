/*
 * Hooks the share screen into ButterKnife: bind casts the target to FriendListStartShareActivity
 * and returns a FriendListStartShareBinder built from it, the finder and the source.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendListStartShareActivity_ViewBinder implements ViewBinder
{
  @Override 
public final Unbinder bind(Finder finder, Object target, Object source) {
	  FriendListStartShareActivity activity = (FriendListStartShareActivity)target;
	  return new FriendListStartShareBinder<FriendListStartShareActivity>(activity, finder, source);
  }
}
