/*
 * Supplies ButterKnife's binder for RemoveFriendActivity, returning a RemoveFriendActivityBinding
 * built from the target, finder and source as the Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RemoveFriendActivity_ViewBinder implements ViewBinder<RemoveFriendActivity> {
  @Override
  public Unbinder bind(Finder finder, RemoveFriendActivity target, Object source) {
    return new RemoveFriendActivityBinding<>(target, finder, source);
  }
}
