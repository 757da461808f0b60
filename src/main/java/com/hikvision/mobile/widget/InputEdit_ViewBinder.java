/*
 * ButterKnife binder for InputEdit that passes the target, finder and source to a new
 * InputEditUnbinder and returns it.
 */
package com.hikvision.mobile.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InputEdit_ViewBinder implements ViewBinder<InputEdit> {
    @Override
    public final Unbinder bind(Finder finder, final InputEdit target, Object source) {
        return new InputEditUnbinder<InputEdit>(target, finder, source);
    }
}
