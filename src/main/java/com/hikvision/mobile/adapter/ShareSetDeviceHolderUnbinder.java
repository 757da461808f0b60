/*
 * Binds the five views of a ShareSetDeviceAdapter.ViewHolder: cover, remove icon, camera name,
 * privilege text and arrow. They are bound through ButterKnife's Finder at construction and
 * cleared in unbind.
 */
package com.hikvision.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class ShareSetDeviceHolderUnbinder<T extends ShareSetDeviceAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Each view must exist in source under its id and match the given class, or ButterKnife raises
     * an error naming the field.
     */
    public ShareSetDeviceHolderUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.ivDeviceCover = finder.findRequiredViewAsType(source, R.id.ivDeviceCover, "field 'ivDeviceCover'", ImageView.class);
        target.ivRemove = finder.findRequiredViewAsType(source, R.id.ivRemove, "field 'ivRemove'", ImageView.class);
        target.tvCameraName = finder.findRequiredViewAsType(source, R.id.tvCameraName, "field 'tvCameraName'", TextView.class);
        target.tvPrivilege = finder.findRequiredViewAsType(source, R.id.tvPrivilege, "field 'tvPrivilege'", TextView.class);
        target.ivArrow = finder.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Can run only once; after target is nulled, a second call throws IllegalStateException.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivDeviceCover = null;
        target.ivRemove = null;
        target.tvCameraName = null;
        target.tvPrivilege = null;
        target.ivArrow = null;

        this.target = null;
    }
}
