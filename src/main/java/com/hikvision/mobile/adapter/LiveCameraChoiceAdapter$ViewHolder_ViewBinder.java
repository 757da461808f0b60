/*
 * Butter Knife binder for LiveCameraChoiceAdapter.ViewHolder: bind casts the target to that holder
 * and returns a LiveCameraChoiceViewHolderBinding built from it, the finder and the source.
 */
package com.hikvision.mobile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveCameraChoiceAdapter$ViewHolder_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        LiveCameraChoiceAdapter.ViewHolder holder = (LiveCameraChoiceAdapter.ViewHolder) target;
        return new LiveCameraChoiceViewHolderBinding<>(holder, finder, source);
    }
}
