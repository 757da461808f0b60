/*
 * Sets a PassengersHelpWebActivity's toolbar back area, title, menu area and WebView from the
 * given source, and unbind clears them. The binding attaches no listeners, so these views are only
 * typed and stored. unbind works once and throws on a repeat call.
 */
package com.hikvision.mobile.view.impl;

import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * View binder for {@link PassengersHelpWebActivity}.
 */
public final class PassengersHelpWebActivityBinding<T extends PassengersHelpWebActivity>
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
    public PassengersHelpWebActivityBinding(final T target, final Finder finder,
            final Object source) {
        this.target = target;
        // The back area is only typed and stored; this binding attaches no click listener to it.
        target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea,
                "field 'rlToolBarBackClickArea'", RelativeLayout.class);
        target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle,
                "field 'tvCustomToolBarTitle'", TextView.class);
        target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea,
                "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
        // The WebView has to sit under the id webView; findRequiredViewAsType throws if it is
        // missing or of another class.
        target.webView = finder.findRequiredViewAsType(source, R.id.webView,
                "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guard against a second unbind, since target is nulled below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // All four fields set by the constructor are reset, so the activity no longer refers to
        // these views.
        target.rlToolBarBackClickArea = null;
        target.tvCustomToolBarTitle = null;
        target.rlToolBarMenuClickArea = null;
        target.webView = null;

        // Cleared last so that a later call hits the guard.
        this.target = null;
    }
}
