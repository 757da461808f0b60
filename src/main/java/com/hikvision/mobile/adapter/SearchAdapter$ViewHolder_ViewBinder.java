/*
 * Butter Knife binder for SearchAdapter.ViewHolder: bind casts the target to that holder and
 * returns a SearchViewHolderBinding built from it, the finder and the source.
 */
package com.hikvision.mobile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchAdapter$ViewHolder_ViewBinder implements ViewBinder {
    @Override
    public final Unbinder bind(Finder finder, Object target, Object source) {
        SearchAdapter.ViewHolder holder = (SearchAdapter.ViewHolder) target;
        return new SearchViewHolderBinding<>(holder, finder, source);
    }
}
