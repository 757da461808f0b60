package com.hikvision.mobile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for ViewHolder; all view lookups are delegated to AlarmMessageHolderUnbinder.
 */
public final class AlarmMessageAdapter$ViewHolder_ViewBinder
        implements ViewBinder<AlarmMessageAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, AlarmMessageAdapter.ViewHolder target, Object source) {
        return new AlarmMessageHolderUnbinder<>(target, finder, source);
    }
}
