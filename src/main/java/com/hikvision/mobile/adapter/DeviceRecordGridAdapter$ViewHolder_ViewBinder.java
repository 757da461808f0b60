/*
 * ButterKnife view binder for the record grid's ViewHolder; bind passes target, finder and source
 * to a new binding object and returns it as the Unbinder.
 */
package com.hikvision.mobile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeviceRecordGridAdapter$ViewHolder_ViewBinder
        implements ViewBinder<DeviceRecordGridAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, DeviceRecordGridAdapter.ViewHolder target, Object source) {
        return new DeviceRecordGridViewHolderBinding<>(target, finder, source);
    }
}
