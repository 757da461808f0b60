/*
 * Supplies the ButterKnife ViewBinder for CameraWXShareActivity: bind casts the source to that
 * activity, which throws if it is another type, and returns a CameraWXShareActivityBinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * View binder for {@link CameraWXShareActivity}
 */

public final class CameraWXShareActivity_ViewBinder implements ViewBinder {

    /**
     * 获取视图绑定接口
     */
    @Override
    public final Unbinder bind(final Finder finder, final Object source, Object unbinder) {
        return new CameraWXShareActivityBinder<>((CameraWXShareActivity) source, finder, unbinder);
    }
}
