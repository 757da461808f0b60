/*
 * ButterKnife binder for the rename screen: it casts the target and returns the Unbinder built by
 * DeviceNameModifyActivityBinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 设备名称修改视图的ButterKnife自动生成的ViewBinder
 */
public final class DeviceNameModifyActivity_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder,
                                                               Object target,
                                                               Object source) {
        // The cast throws ClassCastException if the target is not a DeviceNameModifyActivity.
        return new DeviceNameModifyActivityBinder<>((DeviceNameModifyActivity) target, finder, source);
    }
}
