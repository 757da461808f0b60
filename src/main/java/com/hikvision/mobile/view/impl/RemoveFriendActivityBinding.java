/*
 * Binds a RemoveFriendActivity's toolbar and its friend list. The toolbar's left and right text
 * views both get listeners that call the target's onClick with the tapped view. Their raw Views
 * are kept in leftClickView and rightClickView so unbind can detach the listeners after the six
 * target fields are nulled. Calling unbind a second time throws.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * View binder for {@link RemoveFriendActivity}.
 */
public final class RemoveFriendActivityBinding<T extends RemoveFriendActivity>
        implements Unbinder {
    /**
     * bound target.
     */
    protected T target;
    /**
     * left cancel view.
     */
    private View leftClickView;
    /**
     * right finish view.
     */
    private View rightClickView;

    /**
     * Binds the target's views and click listeners.
     * @param target     target activity
     * @param finder     view finder
     * @param source     view source
     */
    public RemoveFriendActivityBinding(final T target, final Finder finder, final Object source) {
        // The target is stored first; if a lookup below throws, the fields assigned before it
        // remain set.
        this.target = target;

        View view;
        // The back area is only typed here; no listener is attached to it.
        target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea,
                "field 'rlToolBarBackClickArea'", RelativeLayout.class);
        // Fetched untyped so the same View can fill tvCustomToolBarLeft and also receive a
        // listener.
        view = finder.findRequiredView(source, R.id.tvCustomToolBarLeft, "field 'tvCustomToolBarLeft' and method"
                + " 'onClick'");
        target.tvCustomToolBarLeft = finder.castView(view, R.id.tvCustomToolBarLeft,
                "field 'tvCustomToolBarLeft'", TextView.class);
        leftClickView = view;
        // The debouncing listener drops taps that arrive before clicks are re-enabled, so a double
        // tap reaches onClick once.
        leftClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onClick(p0);
            }
        });
        target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle,
                "field 'tvCustomToolBarTitle'", TextView.class);
        target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea,
                "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
        // The right text view must also exist under its id, or binding fails at this point.
        view = finder.findRequiredView(source, R.id.tvCustomToolBarRight,
                "field 'tvCustomToolBarRight' and method 'onClick'");
        target.tvCustomToolBarRight = finder.castView(view, R.id.tvCustomToolBarRight,
                "field 'tvCustomToolBarRight'", TextView.class);
        rightClickView = view;
        // Left and right both call the same onClick, so the view passed in is the only thing that
        // tells the target which one was tapped.
        rightClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onClick(p0);
            }
        });
        // The friend list must be the project's PullToRefreshPinnedSectionListView, or the typed
        // lookup throws.
        target.prlvFriend = finder.findRequiredViewAsType(source, R.id.prlvFriend, "field 'prlvFriend'",
                PullToRefreshPinnedSectionListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Once unbind has run, target is null and this line throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The six fields the constructor set are reset, so the activity holds no views after
        // unbind.
        target.rlToolBarBackClickArea = null;
        target.tvCustomToolBarLeft = null;
        target.tvCustomToolBarTitle = null;
        target.rlToolBarMenuClickArea = null;
        target.tvCustomToolBarRight = null;
        target.prlvFriend = null;

        // Detaching both listeners drops the captured target from the left and right views.
        leftClickView.setOnClickListener(null);
        leftClickView = null;
        rightClickView.setOnClickListener(null);
        rightClickView = null;

        // Cleared last so the guard reflects a finished unbind.
        this.target = null;
    }
}
