/*
 * Binds the live-photo detail activity's toolbar and image pager onto the target, and sends clicks
 * from the toolbar menu area and back area to the target's `onClick(View)`. Both clickable views
 * are held privately so that `unbind` can detach them. `unbind` throws on a second call.
 */
package com.hikvision.mobile.view.impl;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class LivePhotoDetailBinder<T extends LivePhotoDetailActivity> implements Unbinder {
  protected T target;

  private View backClickView;

  private View menuClickView;

  public LivePhotoDetailBinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    // The menu area is needed both as a field and as a click source, so it is found once and cast
    // into the target's field.
    View rlToolBarMenuClickArea = finder.findRequiredView(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea' and method 'onClick'");
    target.rlToolBarMenuClickArea = finder.castView(rlToolBarMenuClickArea, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    menuClickView = rlToolBarMenuClickArea;
    // This debounced listener and the back one both call `onClick`, so the activity tells the two
    // apart by the view id.
    menuClickView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu, "field 'ivCustomToolBarMenu'", ImageView.class);
    target.vpLivePhoto = finder.findRequiredViewAsType(source, R.id.vpLivePhoto, "field 'vpLivePhoto'", ViewPager.class);
    // The back area is bound only for its click; the target keeps no field for it.
    backClickView = finder.findRequiredView(source, R.id.rlToolBarBackClickArea, "method 'onClick'");
    backClickView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null `target` means `unbind` already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCustomToolBarTitle = null;
    target.rlToolBarMenuClickArea = null;
    target.ivCustomToolBarMenu = null;
    target.vpLivePhoto = null;

    // Listeners are removed before their references are released, so no click reaches `onClick`
    // after `unbind`.
    backClickView.setOnClickListener(null);
    backClickView = null;
    menuClickView.setOnClickListener(null);
    menuClickView = null;

    this.target = null;
  }
}
