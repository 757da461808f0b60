/*
 * Sets a MyShareFragmentImpl's share list, its empty-state image and its empty-state container
 * from the given source, and unbind nulls those three fields again. No click listeners are
 * attached, so unbind has no listener to remove. A second unbind throws.
 */
package com.hikvision.mobile.view.impl;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * View binder for {@link MyShareFragmentImpl}.
 */
public final class MyShareFragmentBinding<T extends MyShareFragmentImpl>
        implements Unbinder {
    /**
     * bound target.
     */
    protected T target;

    /**
     * Binds the target's views.
     * @param target     target fragment
     * @param finder     view finder
     * @param source     view source
     */
    public MyShareFragmentBinding(final T target, final Finder finder,
                                 final Object source) {
        // The target is stored before the lookups so unbind can find it; a failed lookup below
        // leaves the earlier fields set.
        this.target = target;
        // The list must be the project's PullToRefreshPinnedSectionListView under this id, or the
        // typed lookup throws with the field name in the message.
        target.lvShareList = finder.findRequiredViewAsType(source, R.id
                .lvShareList, "field 'lvShareList'",
                PullToRefreshPinnedSectionListView.class);
        target.ivNoShare = finder.findRequiredViewAsType(source, R.id.ivNoShare,
            "field 'ivNoShare'", ImageView.class);
        // llNoShare is typed as a RelativeLayout, so the layout's view under this id must be one.
        target.llNoShare = finder.findRequiredViewAsType(source, R.id.llNoShare,
            "field 'llNoShare'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Once unbind has completed, target is null and this guard throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lvShareList = null;
        target.ivNoShare = null;
        target.llNoShare = null;

        // Nulled after the fields so the guard above stays false until cleanup has finished.
        this.target = null;
    }
}
