/*
 * Sets a PassengersWebActivity's toolbar container and its WebView, and unbind nulls both again.
 * No listeners are attached, and a second unbind throws.
 */
package com.hikvision.mobile.view.impl;

import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * View binder for {@link PassengersWebActivity}.
 */
public final class PassengersWebActivityBinding<T extends PassengersWebActivity>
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
    public PassengersWebActivityBinding(final T target, final Finder finder, final Object source) {
        this.target = target;
        // The toolbar is bound as a whole RelativeLayout under viewCustomToolBar, not as separate
        // parts.
        target.viewCustomToolBar = finder.findRequiredViewAsType(source, R.id.viewCustomToolBar,
                "field 'viewCustomToolBar'", RelativeLayout.class);
        target.webView = finder.findRequiredViewAsType(source, R.id.webView,
                "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The guard trips once the binding has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Both constructor-assigned fields are reset so the activity keeps no views.
        target.viewCustomToolBar = null;
        target.webView = null;

        this.target = null;
    }
}
