/*
 * Supplies ButterKnife with the binding for DetectorListViewAdapter.ViewHolder by returning a new
 * DetectorListViewBinder built from the target, finder and source.
 */
package com.hikvision.mobile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DetectorListViewAdapter$ViewHolder_ViewBinder implements ViewBinder<DetectorListViewAdapter.ViewHolder> {
    @Override
    public final Unbinder bind(Finder finder, DetectorListViewAdapter.ViewHolder target, Object source) {
        return new DetectorListViewBinder<>(target, finder, source);
    }
}
