/*
 * Binds the rounded friend icon, name text and root layout of a
 * ShareSetFriendGridAdapter.ViewHolder through ButterKnife's Finder, and clears them in unbind.
 */
package com.hikvision.mobile.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ShareSetFriendGridHolderUnbinder<T extends ShareSetFriendGridAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Each view must exist in source under its id and match the given class, or ButterKnife raises
     * an error naming the field.
     */
    public ShareSetFriendGridHolderUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.ivFriendIco = finder.findRequiredViewAsType(source, R.id.ivFriendIco, "field 'ivFriendIco'", RoundedImageView.class);
        target.tvFriendName = finder.findRequiredViewAsType(source, R.id.tvFriendName, "field 'tvFriendName'", TextView.class);
        target.llRoot = finder.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Can run only once; target is nulled last, so a second call throws.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivFriendIco = null;
        target.tvFriendName = null;
        target.llRoot = null;

        this.target = null;
    }
}
