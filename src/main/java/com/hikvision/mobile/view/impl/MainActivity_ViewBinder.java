/*
 * Connects MainActivity to ButterKnife: bind returns a new MainActivityBinder built from the
 * target, finder and source, and that Unbinder releases the bindings later.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder
        implements ViewBinder<com.hikvision.mobile.view.impl.MainActivity> {
    @Override public Unbinder bind(Finder finder,
            com.hikvision.mobile.view.impl.MainActivity target, Object source) {
        return new MainActivityBinder<>(target, finder, source);
    }
}
