/*
 * Stores the login activity's single `FrameLayout` container on the target. `unbind` clears it
 * once.
 */
package com.hikvision.mobile.view.impl;

import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class LoginBinder<T extends LoginActivity> implements Unbinder {
  protected T target;

  public LoginBinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    // The lookup throws if `flLoginContainer` is absent from `source` or is not a `FrameLayout`.
    target.flLoginContainer = finder.findRequiredViewAsType(source, R.id.flLoginContainer, "field 'flLoginContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated `unbind` is rejected because `target` is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flLoginContainer = null;

    this.target = null;
  }
}
