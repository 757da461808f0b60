/*
 * Supplies ButterKnife with the binding for DeviceListViewAdapter.ViewHolder by returning a new
 * DeviceListViewHolderBinding built from the target, finder and source.
 */
package com.hikvision.mobile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeviceListViewAdapter$ViewHolder_ViewBinder implements ViewBinder<DeviceListViewAdapter.ViewHolder> {
    @Override
    public final Unbinder bind(Finder finder, DeviceListViewAdapter.ViewHolder target, Object source) {
        return new DeviceListViewHolderBinding<>(target, finder, source);
    }
}
