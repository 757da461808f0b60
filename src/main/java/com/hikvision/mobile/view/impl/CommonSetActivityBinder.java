/*
 * Finds the settings screen's toolbar views and three SwitchButton toggles in the layout source
 * and stores them in the activity's fields. Each toggle's clicks are sent to the activity's
 * OnCLick method. The constructor must run before the activity reads any of these fields. unbind
 * reverses the work: it clears the fields, detaches the three listeners through the private view
 * fields, and then nulls target.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.mobile.widget.SwitchButton;
import com.hikvision.security.mobile.lanzhouts.R;

public final class CommonSetActivityBinder<T extends CommonSetActivity> implements Unbinder {
  protected T target;

  /**
   * This is the same View object as target.swbtnGPRS. It is kept here because unbind nulls the
   * target field before it detaches this listener.
   */
  private View gprsSwitchView;

  private View messageSwitchView;

  private View soundSwitchView;

  public CommonSetActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent from source. A
    // layout missing any of these views therefore fails at bind time, not later with a
    // NullPointerException. The quoted text only feeds the error message.
    target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarBack, "field 'ivCustomToolBarBack'", ImageView.class);
    target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    target.tvCustomToolBarLeft = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarLeft, "field 'tvCustomToolBarLeft'", TextView.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu, "field 'ivCustomToolBarMenu'", ImageView.class);
    target.tvCustomToolBarRight = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight'", TextView.class);
    View view;
    // The raw view is fetched first so that it can be both cast into the field and given a
    // listener. castView fails with a message naming the field if the view is not a SwitchButton.
    view = finder.findRequiredView(source, R.id.swbtnGPRS, "field 'swbtnGPRS' and method 'OnCLick'");
    target.swbtnGPRS = finder.castView(view, R.id.swbtnGPRS, "field 'swbtnGPRS'", SwitchButton.class);
    gprsSwitchView = view;
    // Butter Knife's debouncing listener ignores a repeat click that arrives before the previous
    // one has finished being handled. A fast double tap therefore produces a single OnCLick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.OnCLick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.swbtnMessage, "field 'swbtnMessage' and method 'OnCLick'");
    target.swbtnMessage = finder.castView(view, R.id.swbtnMessage, "field 'swbtnMessage'", SwitchButton.class);
    messageSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.OnCLick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.swbtnSound, "field 'swbtnSound' and method 'OnCLick'");
    target.swbtnSound = finder.castView(view, R.id.swbtnSound, "field 'swbtnSound'", SwitchButton.class);
    soundSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.OnCLick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCustomToolBarBack = null;
    target.rlToolBarBackClickArea = null;
    target.tvCustomToolBarLeft = null;
    target.tvCustomToolBarTitle = null;
    target.ivCustomToolBarMenu = null;
    target.tvCustomToolBarRight = null;
    target.swbtnGPRS = null;
    target.swbtnMessage = null;
    target.swbtnSound = null;

    // Removing the listener drops the anonymous class's captured reference to the activity, so the
    // view no longer keeps the activity reachable.
    gprsSwitchView.setOnClickListener(null);
    gprsSwitchView = null;
    messageSwitchView.setOnClickListener(null);
    messageSwitchView = null;
    soundSwitchView.setOnClickListener(null);
    soundSwitchView = null;

    this.target = null;
  }
}
