/*
 * Lets ButterKnife bind SharePeriodActivity by casting the target and returning a new
 * SharePeriodActivityBinding as the Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;

public final class SharePeriodActivity_ViewBinder implements butterknife.internal.ViewBinder {
    @Override
    public Unbinder bind(butterknife.internal.Finder finder, Object target, Object source) {
        return new SharePeriodActivityBinding<>((SharePeriodActivity) target, finder, source);
    }
}
