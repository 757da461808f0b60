/*
 * Binds views for AlarmSettingsActivityImpl by casting the target and passing it, the finder and
 * the source to AlarmSettingsActivityBinder, which is returned as the Unbinder.
 */
package com.hikvision.mobile.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlarmSettingsActivityImpl_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder butterknifeForFinder, Object activityDirectMethod, Object activityObj) {
        return new AlarmSettingsActivityBinder<>((AlarmSettingsActivityImpl) activityDirectMethod, butterknifeForFinder, activityObj);
    }
}
