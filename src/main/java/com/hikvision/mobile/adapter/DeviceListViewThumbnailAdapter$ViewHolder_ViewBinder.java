/*
 * ButterKnife view binder for the thumbnail adapter's ViewHolder; bind passes target, finder and
 * source to a new binding object and returns it as the Unbinder.
 */
package com.hikvision.mobile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeviceListViewThumbnailAdapter$ViewHolder_ViewBinder
        implements ViewBinder<DeviceListViewThumbnailAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, DeviceListViewThumbnailAdapter.ViewHolder target, Object source) {
        return new DeviceThumbnailViewHolderBinding<>(target, finder, source);
    }
}
