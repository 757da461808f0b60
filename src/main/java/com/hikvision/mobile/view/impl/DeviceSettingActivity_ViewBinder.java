/*
 * ButterKnife binder for the device settings screen: it casts the target and returns the Unbinder
 * built by DeviceSettingActivityBinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 设备设置视图的ButterKnife自动生成的ViewBinder
 */
public final class DeviceSettingActivity_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder,
                                                               Object target,
                                                               Object source) {
        // The cast throws ClassCastException if the target is not a DeviceSettingActivity.
        return new DeviceSettingActivityBinder<>((DeviceSettingActivity) target, finder, source);
    }
}
