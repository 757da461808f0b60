/*
 * Connects LoginActivity to ButterKnife: bind returns a new LoginBinder built from the target,
 * finder and source, and that Unbinder is what the caller later uses to release the bindings.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder
        implements ViewBinder<com.hikvision.mobile.view.impl.LoginActivity> {
    @Override public Unbinder bind(Finder finder,
            com.hikvision.mobile.view.impl.LoginActivity target, Object source) {
        return new LoginBinder<>(target, finder, source);
    }
}
