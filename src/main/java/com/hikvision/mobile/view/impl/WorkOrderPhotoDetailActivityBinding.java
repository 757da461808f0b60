/*
 * Binds a WorkOrderPhotoDetailActivity: four target fields are filled from source, among them the
 * ViewPager vpLivePhoto. The toolbar menu area and the back area forward debounced taps to
 * target.onClick. unbind nulls the fields, removes both listeners and clears the target, throwing
 * IllegalStateException when called twice.
 */
package com.hikvision.mobile.view.impl;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class WorkOrderPhotoDetailActivityBinding<T extends WorkOrderPhotoDetailActivity>
    implements Unbinder {
  /** 目标绑定数据对象 */
  protected T target;

  private View rlToolBarBackClickAreaView;
  private View rlToolBarMenuClickAreaView;

  public WorkOrderPhotoDetailActivityBinding(final T target, butterknife.internal.Finder finder,
                                             Object source) {
    this.target = target;

    View view;
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle,
        "field 'tvCustomToolBarTitle'", TextView.class);
    // The menu click area is both a field and a click source; the back area, bound at the end, is
    // click-only with no target field.
    view = finder.findRequiredView(source, R.id.rlToolBarMenuClickArea,
        "field 'rlToolBarMenuClickArea' and " + "method 'onClick'");
    target.rlToolBarMenuClickArea = finder
        .castView(view, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'",
            RelativeLayout.class);
    rlToolBarMenuClickAreaView = view;
    rlToolBarMenuClickAreaView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu,
        "field 'ivCustomToolBarMenu'", ImageView.class);
    // ViewPager comes from the support library; the view under vpLivePhoto must be that class or a
    // subclass for the cast to pass.
    target.vpLivePhoto = finder.findRequiredViewAsType(source, R.id.vpLivePhoto,
        "field 'vpLivePhoto'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.rlToolBarBackClickArea, "method 'onClick'");
    rlToolBarBackClickAreaView = view;
    rlToolBarBackClickAreaView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCustomToolBarTitle = null;
    target.rlToolBarMenuClickArea = null;
    target.ivCustomToolBarMenu = null;
    target.vpLivePhoto = null;

    // Listeners go first, then the references; the back area can be reached only through
    // rlToolBarBackClickAreaView, since the target never held it.
    rlToolBarBackClickAreaView.setOnClickListener(null);
    rlToolBarBackClickAreaView = null;
    rlToolBarMenuClickAreaView.setOnClickListener(null);
    rlToolBarMenuClickAreaView = null;

    this.target = null;
  }
}
