/*
 * Binds the photo view and play button of a gallery view holder by finding them in a source view
 * through a Butter Knife Finder, and clears both fields on unbind. Call unbind only once: it nulls
 * the stored target, and a second call throws IllegalStateException.
 */
package com.hikvision.mobile.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class AlbumDetailGalleryViewBinder<T extends AlbumDetailGalleryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public AlbumDetailGalleryViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivPhoto = finder.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
    target.btnPlay = finder.findRequiredViewAsType(source, R.id.btnPlay, "field 'btnPlay'", ImageButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPhoto = null;
    target.btnPlay = null;

    this.target = null;
  }
}
