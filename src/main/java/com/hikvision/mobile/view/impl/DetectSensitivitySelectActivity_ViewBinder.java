/*
 * ButterKnife entry point for DetectSensitivitySelectActivity: bind casts the target to that
 * activity and returns a DetectSensitivitySelectActivityBinder, built with the finder and source,
 * as the Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DetectSensitivitySelectActivity_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder,
            Object target, Object source) {
        return new DetectSensitivitySelectActivityBinder<>((DetectSensitivitySelectActivity)target,finder,source);
    }
}
