/*
 * Binds the device cover, share friends and time texts, and arrow icon of a
 * ShareListAdapter.ViewHolder through ButterKnife's Finder, and clears them in unbind.
 */
package com.hikvision.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class ShareListHolderUnbinder<T extends ShareListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Views are looked up by id in source and cast to the given class; the string names the field
     * in the error raised when a view is missing.
     */
    public ShareListHolderUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.ivDeviceCover = finder.findRequiredViewAsType(source, R.id.ivDeviceCover, "field 'ivDeviceCover'", ImageView.class);
        target.tvShareFriends = finder.findRequiredViewAsType(source, R.id.tvShareFriends, "field 'tvShareFriends'", TextView.class);
        target.tvShareTime = finder.findRequiredViewAsType(source, R.id.tvShareTime, "field 'tvShareTime'", TextView.class);
        target.ivAlbumRightArrow = finder.findRequiredViewAsType(source, R.id.ivAlbumRightArrow, "field 'ivAlbumRightArrow'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Can run only once; target is nulled last, so a second call throws IllegalStateException.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivDeviceCover = null;
        target.tvShareFriends = null;
        target.tvShareTime = null;
        target.ivAlbumRightArrow = null;

        this.target = null;
    }
}
