/*
 * Binds the detector-rename screen's toolbar, the EditText holding the name, a clear icon and a
 * RecyclerView of names to the activity's fields. Clicks on the right toolbar text and on the
 * clear icon both go to the activity's onClick. A missing id or a wrong view type makes the
 * constructor throw. Fields assigned before the failure stay set. unbind clears every field,
 * removes both listeners and nulls target.
 */
package com.hikvision.mobile.view.impl;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

public final class DetectorNameModifyActivityBinder<T extends DetectorNameModifyActivity> implements Unbinder {
  protected T target;

  /**
   * Same view as target.tvCustomToolBarRight, kept so unbind can detach its listener after the
   * field is nulled.
   */
  private View toolBarRightView;

  /**
   * Same view as target.ivClear, kept for the same reason.
   */
  private View clearView;

  public DetectorNameModifyActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarBack, "field 'ivCustomToolBarBack'", ImageView.class);
    target.tvCustomToolBarLeft = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarLeft, "field 'tvCustomToolBarLeft'", TextView.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu, "field 'ivCustomToolBarMenu'", ImageView.class);
    View view;
    // Unlike the other toolbar views, the right toolbar text is both stored and made clickable.
    // onClick receives it as the clicked View.
    view = finder.findRequiredView(source, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight' and method 'onClick'");
    target.tvCustomToolBarRight = finder.castView(view, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight'", TextView.class);
    toolBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });
    target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    target.etDetectorName = finder.findRequiredViewAsType(source, R.id.etDetectorName, "field 'etDetectorName'", EditText.class);
    // ivClear shares onClick with the toolbar text, so the handler has to tell them apart by the
    // View it receives.
    view = finder.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onClick'");
    target.ivClear = finder.castView(view, R.id.ivClear, "field 'ivClear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });
    target.recNameList = finder.findRequiredViewAsType(source, R.id.recNameList, "field 'recNameList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCustomToolBarBack = null;
    target.tvCustomToolBarLeft = null;
    target.tvCustomToolBarTitle = null;
    target.ivCustomToolBarMenu = null;
    target.tvCustomToolBarRight = null;
    target.rlToolBarBackClickArea = null;
    target.etDetectorName = null;
    target.ivClear = null;
    target.recNameList = null;

    // Both listeners captured the activity, and removing them lets the views drop that reference.
    toolBarRightView.setOnClickListener(null);
    toolBarRightView = null;
    clearView.setOnClickListener(null);
    clearView = null;

    this.target = null;
  }
}
