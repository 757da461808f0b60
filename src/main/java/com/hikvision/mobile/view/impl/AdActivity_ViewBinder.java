/*
 * ButterKnife ViewBinder for AdActivity: bind casts the target and returns an AdActivityBinding
 * built with the finder and source.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdActivity_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        return new AdActivityBinding<>((AdActivity) target, finder, source);
    }
}
