/*
 * Supplies ButterKnife with the binding for CloudRecordListViewAdapter.ViewHolder: bind passes the
 * target, finder and source to a new CloudRecordListViewBinder and returns it as the Unbinder.
 */
package com.hikvision.mobile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CloudRecordListViewAdapter$ViewHolder_ViewBinder implements ViewBinder<CloudRecordListViewAdapter.ViewHolder> {
    @Override
    public final Unbinder bind(Finder finder, CloudRecordListViewAdapter.ViewHolder target, Object source) {
        return new CloudRecordListViewBinder<>(target, finder, source);
    }
}
