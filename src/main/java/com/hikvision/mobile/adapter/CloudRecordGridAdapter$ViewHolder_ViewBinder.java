/*
 * Binds CloudRecordGridAdapter.ViewHolder by passing target, finder and source to
 * CloudRecordGridViewBinder and returning that object as the Unbinder.
 */
package com.hikvision.mobile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CloudRecordGridAdapter$ViewHolder_ViewBinder
        implements ViewBinder<CloudRecordGridAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, CloudRecordGridAdapter.ViewHolder target, Object source) {
        return new CloudRecordGridViewBinder<>(target, finder, source);
    }
}
