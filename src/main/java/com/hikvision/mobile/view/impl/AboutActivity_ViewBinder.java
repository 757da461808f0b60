/*
 * ButterKnife ViewBinder for AboutActivity: bind casts the target and returns an
 * AboutActivityUnbinder built with the finder and source.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutActivity_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        return new AboutActivityUnbinder<>((AboutActivity) target, finder, source);
    }
}
