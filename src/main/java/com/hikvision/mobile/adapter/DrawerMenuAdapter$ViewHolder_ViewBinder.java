/*
 * ButterKnife view binder for the drawer menu's ViewHolder; bind passes target, finder and source
 * to a new binding object and returns it as the Unbinder.
 */
package com.hikvision.mobile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DrawerMenuAdapter$ViewHolder_ViewBinder
        implements ViewBinder<DrawerMenuAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, DrawerMenuAdapter.ViewHolder target, Object source) {
        return new DrawerMenuViewHolderBinding<>(target, finder, source);
    }
}
