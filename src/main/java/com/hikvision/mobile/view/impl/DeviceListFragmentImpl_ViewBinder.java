/*
 * ButterKnife binder for the device list fragment: it casts the target and returns the Unbinder
 * built by DeviceListFragmentImplBinder for the fragment's view bindings.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * DeviceListFragmentImpl的ButterKnife自动生成的ViewBinder，用来响应设备列表视图控件绑定
 */
public final class DeviceListFragmentImpl_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder,
                                                               Object target,
                                                               Object source) {
        // The cast throws ClassCastException if ButterKnife passes any other target type.
        return new DeviceListFragmentImplBinder<>((DeviceListFragmentImpl) target, finder, source);
    }
}
