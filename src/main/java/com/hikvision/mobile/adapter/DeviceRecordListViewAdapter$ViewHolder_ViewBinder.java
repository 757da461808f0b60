/*
 * ButterKnife view binder for the record list's ViewHolder; bind passes target, finder and source
 * to a new binding object and returns it as the Unbinder.
 */
package com.hikvision.mobile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeviceRecordListViewAdapter$ViewHolder_ViewBinder
        implements ViewBinder<DeviceRecordListViewAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, DeviceRecordListViewAdapter.ViewHolder target, Object source) {
        return new DeviceRecordListViewHolderBinding<>(target, finder, source);
    }
}
