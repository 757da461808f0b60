/*
 * Butter Knife binder for FriendListAdapter.ViewHolder: bind casts the target to that holder and
 * returns a FriendListViewHolderBinding built from it, the finder and the source.
 */
package com.hikvision.mobile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendListAdapter$ViewHolder_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        FriendListAdapter.ViewHolder holder = (FriendListAdapter.ViewHolder) target;
        return new FriendListViewHolderBinding<>(holder, finder, source);
    }
}
