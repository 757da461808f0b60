/*
 * Sets a PassengersSettingWebActivity's toolbar back area, title, menu area and WebView, and
 * unbind nulls those four fields again. Nothing here attaches a listener, so unbind only has
 * fields to clear. A repeated unbind throws.
 */
package com.hikvision.mobile.view.impl;

import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * View binder for {@link PassengersSettingWebActivity}.
 */
public final class PassengersSettingWebActivityBinding<T extends PassengersSettingWebActivity>
        implements Unbinder {
    /**
     * bound target.
     */
    protected T target;

    /**
     * Binds the target's views.
     * @param target     target activity
     * @param finder     view finder
     * @param source     view source
     */
    public PassengersSettingWebActivityBinding(final T target, final Finder finder,
            final Object source) {
        // The target is stored first, so a throw from any lookup below leaves only the fields
        // before it assigned.
        this.target = target;
        // Typed lookups throw on a missing id or a wrong class, and the quoted field name goes
        // into the message.
        target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea,
                "field 'rlToolBarBackClickArea'", RelativeLayout.class);
        target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle,
                "field 'tvCustomToolBarTitle'", TextView.class);
        target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea,
                "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
        // This screen's WebView uses the same id, webView, as the help screen's binding.
        target.webView = finder.findRequiredViewAsType(source, R.id.webView,
                "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Fires on a second unbind, since target becomes null at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each field assigned in the constructor is nulled here; a field added there needs a line
        // here too.
        target.rlToolBarBackClickArea = null;
        target.tvCustomToolBarTitle = null;
        target.rlToolBarMenuClickArea = null;
        target.webView = null;

        // Nulled after the fields so the guard stays false until cleanup is done.
        this.target = null;
    }
}
