/*
 * Butter Knife binder for LiveAdapter.ViewHolder: bind casts the target to that holder and returns
 * a LiveViewHolderBinding built from it, the finder and the source.
 */
package com.hikvision.mobile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveAdapter$ViewHolder_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        LiveAdapter.ViewHolder holder = (LiveAdapter.ViewHolder) target;
        return new LiveViewHolderBinding<>(holder, finder, source);
    }
}
