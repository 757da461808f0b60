/*
 * Binds a DeviceRecordGridAdapter.ViewHolder's cover image, start-time text and selection view
 * from source in the ButterKnife style. unbind() nulls those fields and the target, so a second
 * unbind() throws IllegalStateException.
 */
package com.hikvision.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class DeviceRecordGridViewHolderBinding<T extends DeviceRecordGridAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public DeviceRecordGridViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.ivCover = finder.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
        target.tvStartTime = finder.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
        // findRequiredView returns an untyped View, so any widget class works for this ID. Only a
        // missing view fails.
        target.vSelected = finder.findRequiredView(source, R.id.vSelected, "field 'vSelected'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivCover = null;
        target.tvStartTime = null;
        target.vSelected = null;

        this.target = null;
    }
}
