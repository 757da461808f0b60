/*
 * Copies WelcomeActivity's required ivLoading image into the activity's field; unbind clears it
 * and drops the target.
 */
package com.hikvision.mobile.view.impl;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * Binds the loading spinner of WelcomeActivity. No listeners are set.
 */
public final class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  public WelcomeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivLoading = finder.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: once target is cleared, calling again throws instead of
    // touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLoading = null;

    this.target = null;
  }
}
