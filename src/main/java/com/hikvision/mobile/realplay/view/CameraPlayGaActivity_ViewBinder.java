/*
 * ButterKnife view binder for CameraPlayGaActivity: bind casts the target to that activity and
 * returns a CameraPlayGaActivityViewBinding built from the finder and source.
 */
package com.hikvision.mobile.realplay.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CameraPlayGaActivity_ViewBinder implements ViewBinder {
    @Override public final Unbinder bind(Finder finder, Object target, Object source) {
        CameraPlayGaActivity activity = (CameraPlayGaActivity) target;
        return new CameraPlayGaActivityViewBinding<>(activity, finder, source);
    }
}
