/*
 * Binds the four views of a SearchPoiResultAdapter.ViewHolder through ButterKnife's Finder when
 * constructed, and clears them again in unbind.
 */
package com.hikvision.mobile.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class SearchPoiResultHolderUnbinder<T extends SearchPoiResultAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Each view is found by id in source and stored in the holder's field; the string names that
     * field in the error ButterKnife raises when a view is missing or of another class.
     */
    public SearchPoiResultHolderUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.llSearchResult = finder.findRequiredViewAsType(source, R.id.llSearchResult, "field 'llSearchResult'", LinearLayout.class);
        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvDetail = finder.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
        target.tvDistance = finder.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llSearchResult = null;
        target.tvTitle = null;
        target.tvDetail = null;
        target.tvDistance = null;

        this.target = null;
    }
}
