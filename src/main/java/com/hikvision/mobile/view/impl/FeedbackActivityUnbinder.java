/*
 * Looks up the feedback screen's toolbar views, the type label and the content editor, and assigns
 * them to the activity. It attaches debounced listeners to the toolbar back area, the toolbar menu
 * area and the type row, and all three forward the clicked view to onClick. Those three areas are
 * held only by the binder, which unbind uses to clear the listeners.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

// Binds the views and click handlers of FeedbackActivity.
public final class FeedbackActivityUnbinder<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  private View viewRlToolBarBackClickArea;

  private View viewRlToolBarMenuClickArea;

  private View viewRlType;

  public FeedbackActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarBack, "field 'ivCustomToolBarBack'", ImageView.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu, "field 'ivCustomToolBarMenu'", ImageView.class);
    target.tvCustomToolBarRight = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight'", TextView.class);
    target.tvType = finder.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.etContent = finder.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    // In this binder the back and menu areas are click-only. They are never assigned to the
    // activity and are reached only through the listener.
    view = finder.findRequiredView(source, R.id.rlToolBarBackClickArea, "method 'onClick'");
    viewRlToolBarBackClickArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlToolBarMenuClickArea, "method 'onClick'");
    viewRlToolBarMenuClickArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The type row is the third click source. tvType, looked up above, is a separate view with no
    // listener.
    view = finder.findRequiredView(source, R.id.rlType, "method 'onClick'");
    viewRlType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCustomToolBarBack = null;
    target.tvCustomToolBarTitle = null;
    target.ivCustomToolBarMenu = null;
    target.tvCustomToolBarRight = null;
    target.tvType = null;
    target.etContent = null;

    // Clearing the listeners drops the only links from these views to the captured target.
    viewRlToolBarBackClickArea.setOnClickListener(null);
    viewRlToolBarBackClickArea = null;
    viewRlToolBarMenuClickArea.setOnClickListener(null);
    viewRlToolBarMenuClickArea = null;
    viewRlType.setOnClickListener(null);
    viewRlType = null;

    this.target = null;
  }
}
