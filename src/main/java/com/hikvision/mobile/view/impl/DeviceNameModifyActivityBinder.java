/*
 * Binds the device-rename screen's toolbar, the name EditText and a clear icon to the activity's
 * fields. Clicks on the right toolbar text and the clear icon go to the activity's onClick.
 * Lookups run in the order written, and the first missing id or wrong type throws, leaving earlier
 * fields set. unbind nulls the eight fields, removes both listeners through the private view
 * fields, and then clears target.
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

public final class DeviceNameModifyActivityBinder<T extends DeviceNameModifyActivity> implements Unbinder {
  protected T target;

  /**
   * Same view as target.tvCustomToolBarRight, kept so that unbind can detach it after the field is
   * nulled.
   */
  private View toolBarRightView;

  private View clearView;

  public DeviceNameModifyActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarBack, "field 'ivCustomToolBarBack'", ImageView.class);
    target.tvCustomToolBarLeft = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarLeft, "field 'tvCustomToolBarLeft'", TextView.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu, "field 'ivCustomToolBarMenu'", ImageView.class);
    View view;
    // Of the toolbar views, only the right text is made clickable. The others are just stored.
    view = finder.findRequiredView(source, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight' and method 'onClick'");
    target.tvCustomToolBarRight = finder.castView(view, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight'", TextView.class);
    toolBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });
    target.etDeviceName = finder.findRequiredViewAsType(source, R.id.etDeviceName, "field 'etDeviceName'", EditText.class);
    // ivClear shares onClick with the toolbar text, so the handler needs the passed View to tell
    // them apart.
    view = finder.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onClick'");
    target.ivClear = finder.castView(view, R.id.ivClear, "field 'ivClear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });
    target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCustomToolBarBack = null;
    target.tvCustomToolBarLeft = null;
    target.tvCustomToolBarTitle = null;
    target.ivCustomToolBarMenu = null;
    target.tvCustomToolBarRight = null;
    target.etDeviceName = null;
    target.ivClear = null;
    target.rlToolBarBackClickArea = null;

    // Detaching both listeners drops the activity references they captured.
    toolBarRightView.setOnClickListener(null);
    toolBarRightView = null;
    clearView.setOnClickListener(null);
    clearView = null;

    this.target = null;
  }
}
