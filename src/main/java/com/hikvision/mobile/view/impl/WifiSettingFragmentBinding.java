/*
 * Binds the views of a WifiSettingFragment: six target fields are filled from source, and the back
 * click area and the next button forward debounced taps to target.onClick. unbind nulls the
 * fields, detaches both listeners and clears the target; it throws IllegalStateException when
 * called again.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.mobile.widget.InputEdit;
import com.hikvision.security.mobile.lanzhouts.R;

public final class WifiSettingFragmentBinding<T extends WifiSettingFragment>
    implements Unbinder {
  /** 目标绑定数据对象 */
  protected T target;

  private View btnNextView;
  private View rlToolBarBackClickAreaView;

  public WifiSettingFragmentBinding(final T target, butterknife.internal.Finder finder,
                                    Object source) {
    this.target = target;

    View view;
    // Unlike the other bindings here, this layout uses snake_case ids such as
    // rl_toolBar_backClickArea, while the target field keeps the camelCase name.
    view = finder.findRequiredView(source, R.id.rl_toolBar_backClickArea,
        "field 'rlToolBarBackClickArea' and " + "method 'onClick'");
    target.rlToolBarBackClickArea = finder.castView(view, R.id.rl_toolBar_backClickArea,
        "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    rlToolBarBackClickAreaView = view;
    rlToolBarBackClickAreaView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tv_custom_tool_bar_title,
        "field 'tvCustomToolBarTitle'", TextView.class);
    target.rlToolBarMenuClickArea = finder
        .findRequiredViewAsType(source, R.id.rl_toolBar_menuClickArea,
            "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    // etSSID and etPWD are InputEdit widgets from the app's widget package; the lookup only checks
    // that the view has that type.
    target.etSSID = finder.findRequiredViewAsType(source, R.id.etSSID, "field 'etSSID'",
        InputEdit.class);
    target.etPWD = finder.findRequiredViewAsType(source, R.id.etPWD, "field 'etPWD'",
        InputEdit.class);
    // btnNext is both a field and a click source; its view is kept in btnNextView so unbind can
    // remove the listener after the field is nulled.
    view = finder.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    btnNextView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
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

    target.rlToolBarBackClickArea = null;
    target.tvCustomToolBarTitle = null;
    target.rlToolBarMenuClickArea = null;
    target.etSSID = null;
    target.etPWD = null;
    target.btnNext = null;

    // Detaching before dropping the reference matters because the anonymous listener captures
    // target and would otherwise stay reachable from the view.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    rlToolBarBackClickAreaView.setOnClickListener(null);
    rlToolBarBackClickAreaView = null;

    this.target = null;
  }
}
