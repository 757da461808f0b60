/*
 * Binds ShareNameModifyActivity's toolbar, a device-name EditText and a clear icon. Debounced
 * clicks on the toolbar's right text and on the clear icon go to the target's onClick(View). Both
 * clickable views are also kept here so unbind can remove their listeners once the eight target
 * fields are nulled; the target is released last, and a second unbind throws.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 分享名称修改界面的视图绑定
 */
public final class ShareNameModifyActivity_ViewBinding<T extends ShareNameModifyActivity> implements Unbinder {
  protected T target;

  /**
   * The same object as target.ivClear, needed by unbind after that field is nulled.
   */
  private View ivClearView;
  private View tvCustomToolBarRightView;

  public ShareNameModifyActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarBack, "field 'ivCustomToolBarBack'", ImageView.class);
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu, "field 'ivCustomToolBarMenu'", ImageView.class);
    target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    // The toolbar's right text and the clear icon both call onClick(View), which receives the
    // clicked view to tell them apart.
    view = finder.findRequiredView(source, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight' and method 'onClick'");
    target.tvCustomToolBarRight = finder.castView(view, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight'", TextView.class);
    tvCustomToolBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCustomToolBarLeft = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarLeft, "field 'tvCustomToolBarLeft'", TextView.class);
    // etDeviceName gets no listener from this binding, so changes to its text are not observed
    // here.
    target.etDeviceName = finder.findRequiredViewAsType(source, R.id.etDeviceName, "field 'etDeviceName'", EditText.class);
    view = finder.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onClick'");
    target.ivClear = finder.castView(view, R.id.ivClear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, which would otherwise reach setOnClickListener on view
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCustomToolBarBack = null;
    target.ivCustomToolBarMenu = null;
    target.rlToolBarBackClickArea = null;
    target.tvCustomToolBarTitle = null;
    target.tvCustomToolBarRight = null;
    target.tvCustomToolBarLeft = null;
    target.etDeviceName = null;
    target.ivClear = null;

    // Listeners are removed in the reverse of binding order; each removal is independent, so the
    // order does not matter.
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    tvCustomToolBarRightView.setOnClickListener(null);
    tvCustomToolBarRightView = null;

    this.target = null;
  }
}
