/*
 * Binds a NoticeDetailActivity's toolbar back area, title, menu area and the notice WebView. A tap
 * on the back area calls the target's no-argument onClick. The back area's raw View is kept in
 * backClickView so unbind can detach its listener after clearing the four target fields.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * View binder for {@link NoticeDetailActivity}.
 */
public final class NoticeDetailActivityBinding<T extends NoticeDetailActivity> implements
        Unbinder {
    /**
     * bound target.
     */
    protected T target;
    /**
     * back view.
     */
    private View backClickView;

    /**
     * Binds the target's views and click listeners.
     * @param target     target activity
     * @param finder     view finder
     * @param source     view source
     */
    public NoticeDetailActivityBinding(final T target, final Finder finder, final Object source) {
        this.target = target;

        View view;
        // Taken as an untyped View so it can be cast for the field and also receive the click
        // listener.
        view = finder.findRequiredView(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea' " +
                "and method 'onClick'");
        target.rlToolBarBackClickArea = finder.castView(view, R.id.rlToolBarBackClickArea,
                "field 'rlToolBarBackClickArea'", RelativeLayout.class);
        backClickView = view;
        // The debouncing listener lets through one tap per main-thread pass.
        backClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                // The clicked view p0 is not passed on; the target's onClick takes no argument, so
                // this listener is the only route into it from the back area.
                target.onClick();
            }
        });
        target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle,
                "field 'tvCustomToolBarTitle'", TextView.class);
        // The menu area is only typed and stored; no listener is attached to it here.
        target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea,
                "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
        target.webViewNotice = finder.findRequiredViewAsType(source, R.id.webViewNotice,
                "field 'webViewNotice'", WebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlToolBarBackClickArea = null;
        target.tvCustomToolBarTitle = null;
        target.rlToolBarMenuClickArea = null;
        target.webViewNotice = null;

        // Removing the listener releases the captured target, so the back area no longer keeps the
        // activity reachable.
        backClickView.setOnClickListener(null);
        backClickView = null;

        this.target = null;
    }
}
