/*
 * Butter Knife binder for FriendRemoveListAdatper.ViewHolder: bind casts the target to that holder
 * and returns a FriendRemoveListViewHolderBinding made from it, the finder and the source.
 */
package com.hikvision.mobile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendRemoveListAdatper$ViewHolder_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        FriendRemoveListAdatper.ViewHolder holder = (FriendRemoveListAdatper.ViewHolder) target;
        return new FriendRemoveListViewHolderBinding<>(holder, finder, source);
    }
}
