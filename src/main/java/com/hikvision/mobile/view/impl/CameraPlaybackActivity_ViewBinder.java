/*
 * Supplies the ButterKnife ViewBinder for CameraPlaybackActivity: bind casts the source to that
 * activity, which throws if it is another type, and returns a CameraPlaybackActivityBinding.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 平台回放界面ButterKnife
 */

public final class CameraPlaybackActivity_ViewBinder implements ViewBinder {

    /**
     * 获取视图绑定接口
     */
    @Override
    public final Unbinder bind(final Finder finder, final Object source, Object unbinder) {
        return new CameraPlaybackActivityBinding<>((CameraPlaybackActivity) source, finder, unbinder);
    }
}
