/*
 * ButterKnife binder for SelectShareDeviceListAdapter.ViewHolder: bind casts the target to that
 * holder and returns a SelectShareDeviceHolderUnbinder built from it, the finder and the source.
 */
package com.hikvision.mobile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectShareDeviceListAdapter$ViewHolder_ViewBinder
    implements ViewBinder
{

    @Override
    public Unbinder bind(Finder finder, Object target, Object source)
    {
        return new SelectShareDeviceHolderUnbinder<>((com.hikvision.mobile.adapter.SelectShareDeviceListAdapter.ViewHolder)target, finder, source);
    }
}
