/*
 * Connects ButterKnife to DeviceDefenceSettingActivity: bind casts the source to that activity and
 * returns a DeviceDefenceSettingActivityBinder built from it, the finder and the container.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeviceDefenceSettingActivity_ViewBinder implements ViewBinder
{

    @Override
    public final Unbinder bind( Finder finder, Object source, Object container)
    {
        DeviceDefenceSettingActivity activity = (DeviceDefenceSettingActivity) source;
        return new DeviceDefenceSettingActivityBinder<>(activity, finder, container);
    }
}
