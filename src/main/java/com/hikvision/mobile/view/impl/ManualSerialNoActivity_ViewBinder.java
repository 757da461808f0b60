/*
 * Connects ManualSerialNoActivity to ButterKnife: bind returns a new ManualSerialNoActivityBinder
 * built from the target, finder and source, as the Unbinder for the activity's views.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ManualSerialNoActivity_ViewBinder
        implements ViewBinder<com.hikvision.mobile.view.impl.ManualSerialNoActivity> {
    @Override public Unbinder bind(Finder finder,
            com.hikvision.mobile.view.impl.ManualSerialNoActivity target, Object source) {
        return new ManualSerialNoActivityBinder<>(target, finder, source);
    }
}
