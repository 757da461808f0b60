/*
 * Binds WifiResetFragment's layout. Six target fields are filled, and the back area and btnResetOK
 * share one debounced listener that forwards clicks to target.onClick(View). The toolbar views use
 * underscore-style ids. unbind clears the six fields, detaches both listeners through the views
 * saved here, and drops the target.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 绑定 WifiResetFragment 的视图和点击事件(点击统一交给 target.onClick).
 */
public class WifiResetFragment_ViewBinding<T extends WifiResetFragment> implements Unbinder {
  protected T target;
  private View btnResetOKView;
  /**
   * Both are kept only for detaching listeners in unbind.
   */
  private View rlToolBarBackClickAreaView;

  public WifiResetFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    View view;
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.iv_custom_tool_bar_menu, "field 'ivCustomToolBarMenu'", ImageView.class);
    // A missing id, or a view that is not a RelativeLayout, throws during the bind with the field
    // and onClick named in the message.
    view = finder.findRequiredView(source, R.id.rl_toolBar_backClickArea, "field 'rlToolBarBackClickArea' and method 'onClick'");
    target.rlToolBarBackClickArea = finder.castView(view, R.id.rl_toolBar_backClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    rlToolBarBackClickAreaView = view;
    target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rl_toolBar_menuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    // Display-only toolbar parts, assigned without listeners.
    target.ivCustomToolBarSpecial = finder.findRequiredViewAsType(source, R.id.iv_custom_tool_bar_special, "field 'ivCustomToolBarSpecial'", ImageView.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tv_custom_tool_bar_title, "field 'tvCustomToolBarTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.btnResetOK, "field 'btnResetOK' and method 'onClick'");
    target.btnResetOK = finder.castView(view, R.id.btnResetOK, "field 'btnResetOK'", Button.class);
    btnResetOKView = view;
    // target.onClick gets the clicked view, so it must tell the reset button from the back area.
    DebouncingOnClickListener clickListener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    btnResetOKView.setOnClickListener(clickListener);
    rlToolBarBackClickAreaView.setOnClickListener(clickListener);
  }

  @Override
  public void unbind() {
    target.ivCustomToolBarMenu = null;
    target.rlToolBarBackClickArea = null;
    target.rlToolBarMenuClickArea = null;
    target.ivCustomToolBarSpecial = null;
    target.tvCustomToolBarTitle = null;
    target.btnResetOK = null;
    // Listeners come off after the target fields are null, through this binding's own references.
    btnResetOKView.setOnClickListener(null);
    btnResetOKView = null;
    rlToolBarBackClickAreaView.setOnClickListener(null);
    rlToolBarBackClickAreaView = null;
    this.target = null;
  }
}
