/*
 * Binds the photo and play button of a ShareCamerasGalleryAdapter.ViewHolder through ButterKnife's
 * Finder, and clears both in unbind.
 */
package com.hikvision.mobile.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class ShareCamerasGalleryHolderUnbinder<T extends ShareCamerasGalleryAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public ShareCamerasGalleryHolderUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.ivPhoto = finder.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
        target.btnPlay = finder.findRequiredViewAsType(source, R.id.btnPlay, "field 'btnPlay'", ImageButton.class);
    }

    @Override
    public void unbind() {
        // Can run only once; after target is nulled, a second call throws IllegalStateException.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivPhoto = null;
        target.btnPlay = null;

        this.target = null;
    }
}
