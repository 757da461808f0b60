/*
 * Connects ButterKnife to DetectorSettingActivity: bind casts the source to that activity and
 * returns a DetectorSettingActivityBinder, made from the finder and container, as the Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DetectorSettingActivity_ViewBinder implements ViewBinder
{

    @Override
    public final Unbinder bind( Finder finder, Object source, Object container)
    {
        DetectorSettingActivity activity = (DetectorSettingActivity) source;
        return new DetectorSettingActivityBinder<>(activity, finder, container);
    }
}
