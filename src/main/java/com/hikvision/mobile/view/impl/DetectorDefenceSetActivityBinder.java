/*
 * Binds the toolbar views and three SwitchButtons to the activity's fields. Every switch click is
 * routed to the same onClick method. The constructor performs each lookup and listener setup in
 * turn. unbind nulls the six fields first, then detaches each listener through the private view
 * fields, and finally clears target.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.mobile.widget.SwitchButton;
import com.hikvision.security.mobile.lanzhouts.R;

public final class DetectorDefenceSetActivityBinder<T extends DetectorDefenceSetActivity> implements Unbinder {
  protected T target;

  /**
   * The three private fields mirror swbtnHome, swbtnOut and swbtnSleep. They let unbind reach the
   * views after the target fields are cleared.
   */
  private View homeSwitchView;

  private View outSwitchView;

  private View sleepSwitchView;

  public DetectorDefenceSetActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    View view;
    // All three switches share onClick, so the View passed to the handler is the only way the
    // activity can tell which switch was tapped.
    view = finder.findRequiredView(source, R.id.swbtnHome, "field 'swbtnHome' and method 'onClick'");
    target.swbtnHome = finder.castView(view, R.id.swbtnHome, "field 'swbtnHome'", SwitchButton.class);
    homeSwitchView = view;
    // The debounced listener suppresses a rapid second tap, so a switch does not send two onClick
    // calls for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.swbtnOut, "field 'swbtnOut' and method 'onClick'");
    target.swbtnOut = finder.castView(view, R.id.swbtnOut, "field 'swbtnOut'", SwitchButton.class);
    outSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.swbtnSleep, "field 'swbtnSleep' and method 'onClick'");
    target.swbtnSleep = finder.castView(view, R.id.swbtnSleep, "field 'swbtnSleep'", SwitchButton.class);
    sleepSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind. After the first call target is null, so the second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlToolBarBackClickArea = null;
    target.tvCustomToolBarTitle = null;
    target.rlToolBarMenuClickArea = null;
    target.swbtnHome = null;
    target.swbtnOut = null;
    target.swbtnSleep = null;

    // The listeners must be removed through these fields because target.swbtnHome and the others
    // were already nulled above.
    homeSwitchView.setOnClickListener(null);
    homeSwitchView = null;
    outSwitchView.setOnClickListener(null);
    outSwitchView = null;
    sleepSwitchView.setOnClickListener(null);
    sleepSwitchView = null;

    this.target = null;
  }
}
