/*
 * Connects LoginFragmentImplNew to ButterKnife: bind returns a new LoginFragmentNewBinder built
 * from the target, finder and source, as the Unbinder for that fragment's views.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginFragmentImplNew_ViewBinder
        implements ViewBinder<com.hikvision.mobile.view.impl.LoginFragmentImplNew> {
    @Override public Unbinder bind(Finder finder,
            com.hikvision.mobile.view.impl.LoginFragmentImplNew target, Object source) {
        return new LoginFragmentNewBinder<>(target, finder, source);
    }
}
