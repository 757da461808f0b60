/*
 * Supplies the ButterKnife ViewBinder for CameraRealPlayActivity: bind casts the source to that
 * activity, which throws if it is another type, and returns a CameraRealPlayActivityBinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * View binder for {@link CameraRealPlayActivity}
 */

public final class CameraRealPlayActivity_ViewBinder implements ViewBinder {

    /**
     * 获取视图绑定接口
     */
    @Override
    public final Unbinder bind(final Finder finder, final Object source, Object unbinder) {
        return new CameraRealPlayActivityBinder<>((CameraRealPlayActivity) source, finder, unbinder);
    }
}
