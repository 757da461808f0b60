/*
 * ButterKnife entry point for DetectorBindIpcActivity: bind casts the target to that activity and
 * returns a DetectorBindIpcActivityBinder, built with the finder and source, as the Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DetectorBindIpcActivity_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder,
            Object target, Object source) {
        return new DetectorBindIpcActivityBinder<>((DetectorBindIpcActivity)target,finder,source);
    }
}
