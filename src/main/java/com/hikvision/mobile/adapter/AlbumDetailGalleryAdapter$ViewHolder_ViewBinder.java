/*
 * Binds AlbumDetailGalleryAdapter.ViewHolder by passing target, finder and source to
 * AlbumDetailGalleryViewBinder and returning that object as the Unbinder.
 */
package com.hikvision.mobile.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlbumDetailGalleryAdapter$ViewHolder_ViewBinder
        implements ViewBinder<AlbumDetailGalleryAdapter.ViewHolder> {
    @Override
    public Unbinder bind(Finder finder, AlbumDetailGalleryAdapter.ViewHolder target,
            Object source) {
        return new AlbumDetailGalleryViewBinder<>(target, finder, source);
    }
}
