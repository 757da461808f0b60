/*
 * Wires an AdActivity's skip button and ad image into its fields, and sends clicks on either one
 * to the target's onClick with the clicked view as the argument. The constructor looks up each
 * view once and also keeps the raw View, so unbind can detach its listener after the target's
 * fields are cleared. A binding can be used once: unbind reverses the constructor's work, and a
 * second call throws.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * View binder for {@link AdActivity}.
 */
public final class AdActivityBinding<T extends AdActivity> implements Unbinder {
    /**
     * bound target.
     */
    protected T target;
    /**
     * view when click skip button.
     */
    private View skipView;
    /**
     * view when click ad content.
     */
    private View adPageView;

    /**
     * Binds the target's views and click listeners.
     * @param target     target activity
     * @param finder     view finder
     * @param source     view source
     */
    public AdActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        // findRequiredView throws if the id is not in the source, and its error message includes
        // this description string; the layout must therefore contain btnAdSkip.
        view = finder.findRequiredView(source, R.id.btnAdSkip, "field 'ivAdSkip' and method " +
                "'onClick'");
        // castView checks that the found view really is a Button before it is stored in the
        // target's field.
        target.ivAdSkip = finder.castView(view, R.id.btnAdSkip,
                "field 'ivAdSkip'", Button.class);
        // Kept in a private field because unbind nulls target.ivAdSkip before it removes this
        // listener.
        skipView = view;
        // The debouncing listener ignores further clicks until the main thread has run its posted
        // re-enable, so a fast double tap reaches onClick only once.
        skipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ivAdPage, "field 'ivAdPage' and method " +
                "'onClick'");
        target.ivAdPage = finder.castView(view, R.id.ivAdPage,
                "field 'ivAdPage'", ImageView.class);
        adPageView = view;
        // Both listeners call the same onClick, and only the view passed in tells the target
        // whether skip or the ad image was tapped.
        adPageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // This guard is what makes a second unbind fail, because the last step below sets target
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivAdSkip = null;
        target.ivAdPage = null;

        // The anonymous listener holds the activity through the captured target, so leaving it set
        // would keep the activity reachable from the view.
        skipView.setOnClickListener(null);
        skipView = null;
        adPageView.setOnClickListener(null);
        adPageView = null;

        // Cleared last so that the null check above is true only once every field and listener has
        // been released.
        this.target = null;
    }
}
