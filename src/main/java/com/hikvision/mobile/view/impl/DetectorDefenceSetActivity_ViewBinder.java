/*
 * Connects ButterKnife to DetectorDefenceSetActivity: bind casts the source object to that
 * activity and returns a new DetectorDefenceSetActivityBinder, built from it, the finder and the
 * container, as the Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DetectorDefenceSetActivity_ViewBinder implements ViewBinder
{

    @Override
    public final Unbinder bind( Finder finder, Object source, Object container)
    {
        DetectorDefenceSetActivity activity = (DetectorDefenceSetActivity) source;
        return new DetectorDefenceSetActivityBinder<DetectorDefenceSetActivity>(activity, finder, container);
    }
}
