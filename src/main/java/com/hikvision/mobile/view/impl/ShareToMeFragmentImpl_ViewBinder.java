/*
 * Gives ButterKnife a binder for ShareToMeFragmentImpl: bind wraps the finder, target and source
 * in a ShareToMeFragmentBinding and returns it as the caller's Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds views for a ShareToMeFragmentImpl through ShareToMeFragmentBinding.
 */
public final class ShareToMeFragmentImpl_ViewBinder implements ViewBinder<ShareToMeFragmentImpl> {
  @Override
  public Unbinder bind(Finder finder, ShareToMeFragmentImpl target, Object source) {
    return new ShareToMeFragmentBinding<>(target, finder, source);
  }
}
