/*
 * Adapter that casts the target to WaitDialog and builds the unbinder that fills in its views.
 */
package com.hikvision.mobile.widget;

import butterknife.Unbinder;

public final class WaitDialog_ViewBinder implements butterknife.internal.ViewBinder {
    @Override
    public final Unbinder bind(butterknife.internal.Finder finder, Object target, Object source) {
        WaitDialog dialog = (WaitDialog)target;
        return new WaitDialogUnbinder<>(dialog, finder, source);
    }
}
