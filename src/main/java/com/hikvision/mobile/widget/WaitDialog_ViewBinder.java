package com.hikvision.mobile.widget;

import butterknife.Unbinder;

public final class WaitDialog_ViewBinder implements butterknife.a.c_2 {
    @Override
    public final Unbinder a(butterknife.a.b_2 finder, Object target, Object source) {
        // Casting to WaitDialog throws ClassCastException for any other target.
        WaitDialog dialog = (WaitDialog)target;
        return new WaitDialogUnbinder<>(dialog, finder, source);
    }
}
