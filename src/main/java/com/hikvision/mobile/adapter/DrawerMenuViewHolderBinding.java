/*
 * Binds a DrawerMenuAdapter.ViewHolder's text view and item layout from source in the ButterKnife
 * style, failing construction if either is missing. unbind() nulls both fields and then the
 * target, so a repeated unbind() throws IllegalStateException.
 */
package com.hikvision.mobile.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class DrawerMenuViewHolderBinding<T extends DrawerMenuAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public DrawerMenuViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.tvItemDrawerMenu = finder.findRequiredViewAsType(source, R.id.tvItemDrawerMenu, "field 'tvItemDrawerMenu'", TextView.class);
        target.llItemLayout = finder.findRequiredViewAsType(source, R.id.llItemLayout, "field 'llItemLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvItemDrawerMenu = null;
        target.llItemLayout = null;

        this.target = null;
    }
}
