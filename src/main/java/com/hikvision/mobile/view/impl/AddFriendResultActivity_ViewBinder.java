/*
 * Implements ButterKnife's ViewBinder for AddFriendResultActivity: it builds an
 * AddFriendResultActivityBinding from the target, finder and source and returns it as the
 * Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddFriendResultActivity_ViewBinder implements ViewBinder<AddFriendResultActivity> {
  @Override
  public Unbinder bind(final Finder finder, final AddFriendResultActivity target, Object source) {
    return new AddFriendResultActivityBinding<>(target, finder, source);
  }
}
