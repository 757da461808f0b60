/*
 * Binds the class name text and check status icon of a VideoClassifyAdapter.ViewHolder through
 * ButterKnife's Finder, and clears both in unbind.
 */
package com.hikvision.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class VideoClassifyHolderUnbinder<T extends VideoClassifyAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public VideoClassifyHolderUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.tvVideoClass = finder.findRequiredViewAsType(source, R.id.tvVideoClass, "field 'tvVideoClass'", TextView.class);
        target.ivCheckStatus = finder.findRequiredViewAsType(source, R.id.ivCheckStatus, "field 'ivCheckStatus'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Can run only once; once target is nulled, a second call throws IllegalStateException.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvVideoClass = null;
        target.ivCheckStatus = null;

        this.target = null;
    }
}
