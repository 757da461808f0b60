/*
 * Binds eleven views of the album screen into fields of the target activity and clears them again
 * in unbind(). It attaches no listeners, so it keeps no View references of its own.
 */
package com.hikvision.mobile.view.impl;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.widget.PinnedHeaderListView;

public final class AlbumActivityBinder<T extends AlbumActivity> implements Unbinder {
  protected T target;


  /**
   * Each lookup is required and typed. A missing id throws IllegalStateException, and so does a
   * view of another class: if lvPhotoList were a plain ListView in the layout, the cast to
   * PinnedHeaderListView would fail here.
   */
  public AlbumActivityBinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarBack, "field 'ivCustomToolBarBack'", ImageView.class);
    target.tvCustomToolBarLeft = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarLeft, "field 'tvCustomToolBarLeft'", TextView.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu, "field 'ivCustomToolBarMenu'", ImageView.class);
    target.tvCustomToolBarRight = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight'", TextView.class);
    target.lvPhotoList = finder.findRequiredViewAsType(source, R.id.lvPhotoList, "field 'lvPhotoList'", PinnedHeaderListView.class);
    target.ivNoPhotos = finder.findRequiredViewAsType(source, R.id.ivNoPhotos, "field 'ivNoPhotos'", ImageView.class);
    target.tvNoPhotos = finder.findRequiredViewAsType(source, R.id.tvNoPhotos, "field 'tvNoPhotos'", TextView.class);
    target.rlNoPhotos = finder.findRequiredViewAsType(source, R.id.rlNoPhotos, "field 'rlNoPhotos'", RelativeLayout.class);
    target.pbWaiting = finder.findRequiredViewAsType(source, R.id.pbWaiting, "field 'pbWaiting'", ProgressBar.class);
    // The back click area is only stored; this binder gives it no click handler.
    target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCustomToolBarBack = null;
    target.tvCustomToolBarLeft = null;
    target.tvCustomToolBarTitle = null;
    target.ivCustomToolBarMenu = null;
    target.tvCustomToolBarRight = null;
    target.lvPhotoList = null;
    target.ivNoPhotos = null;
    target.tvNoPhotos = null;
    target.rlNoPhotos = null;
    target.pbWaiting = null;
    target.rlToolBarBackClickArea = null;

    this.target = null;
  }
}
