/*
 * Binds WifiPrepareFragmentImpl's layout. Fifteen target fields are filled, five of them
 * clickable, and one debounced listener forwards every click to target.onClick(View). The toolbar
 * views are looked up through underscore-style ids such as rl_toolBar_backClickArea, so this
 * fragment's layout must define those ids. Clickable views are also kept in this binding's fields,
 * which unbind uses to detach the listeners after clearing the target's fields.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 绑定 WifiPrepareFragmentImpl 的视图和点击事件(点击统一交给 target.onClick).
 */
public class WifiPrepareFragmentImpl_ViewBinding<T extends WifiPrepareFragmentImpl> implements Unbinder {
  protected T target;
  private View btnManualFirstView;
  private View btnQrAlreadyView;
  private View tvManualAlreadyView;
  private View tvQrNoView;
  /**
   * Saved here rather than read back from the target, because unbind nulls the target's fields
   * before removing listeners.
   */
  private View rlToolBarBackClickAreaView;

  public WifiPrepareFragmentImpl_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    View view;
    // For each clickable view, findRequiredView throws if the id is missing and castView throws if
    // the type differs. A layout change that drops or retypes one of these views therefore stops
    // the bind at this step.
    view = finder.findRequiredView(source, R.id.btnManualFirst, "field 'btnManualFirst' and method 'onClick'");
    target.btnManualFirst = finder.castView(view, R.id.btnManualFirst, "field 'btnManualFirst'", Button.class);
    btnManualFirstView = view;
    view = finder.findRequiredView(source, R.id.tvManualAlready, "field 'tvManualAlready' and method 'onClick'");
    target.tvManualAlready = finder.castView(view, R.id.tvManualAlready, "field 'tvManualAlready'", TextView.class);
    tvManualAlreadyView = view;
    target.llManual = finder.findRequiredViewAsType(source, R.id.llManual, "field 'llManual'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.btnQrAlready, "field 'btnQrAlready' and method 'onClick'");
    target.btnQrAlready = finder.castView(view, R.id.btnQrAlready, "field 'btnQrAlready'", Button.class);
    btnQrAlreadyView = view;
    view = finder.findRequiredView(source, R.id.tvQrNo, "field 'tvQrNo' and method 'onClick'");
    target.tvQrNo = finder.castView(view, R.id.tvQrNo, "field 'tvQrNo'", TextView.class);
    tvQrNoView = view;
    target.llQrCode = finder.findRequiredViewAsType(source, R.id.llQrCode, "field 'llQrCode'", LinearLayout.class);
    // From here on, the toolbar lookups use underscore-style R.id names, while the messages still
    // name the camelCase fields.
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.iv_custom_tool_bar_menu, "field 'ivCustomToolBarMenu'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_toolBar_backClickArea, "field 'rlToolBarBackClickArea' and method 'onClick'");
    target.rlToolBarBackClickArea = finder.castView(view, R.id.rl_toolBar_backClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    rlToolBarBackClickAreaView = view;
    target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rl_toolBar_menuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    target.rlToolBarSpecialClickArea = finder.findRequiredViewAsType(source, R.id.rl_toolBar_specialClickArea, "field 'rlToolBarSpecialClickArea'", RelativeLayout.class);
    // castView requires this view to be a RelativeLayout; any other layout type throws here.
    target.llCustomToolBar = finder.findRequiredViewAsType(source, R.id.ll_customToolBar, "field 'llCustomToolBar'", RelativeLayout.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tv_custom_tool_bar_title, "field 'tvCustomToolBarTitle'", TextView.class);
    target.tvCustomToolBarRight = finder.findRequiredViewAsType(source, R.id.tv_custom_tool_bar_right, "field 'tvCustomToolBarRight'", TextView.class);
    target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.iv_custom_tool_bar_back, "field 'ivCustomToolBarBack'", ImageView.class);
    target.tvAboutTips = finder.findRequiredViewAsType(source, R.id.tvAboutTips, "field 'tvAboutTips'", TextView.class);
    // One listener serves five views: btnManualFirst, tvManualAlready, btnQrAlready, tvQrNo and
    // the back area. target.onClick branches on the view it is given.
    DebouncingOnClickListener clickListener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    btnManualFirstView.setOnClickListener(clickListener);
    btnQrAlreadyView.setOnClickListener(clickListener);
    tvManualAlreadyView.setOnClickListener(clickListener);
    tvQrNoView.setOnClickListener(clickListener);
    rlToolBarBackClickAreaView.setOnClickListener(clickListener);
  }

  @Override
  public void unbind() {
    // Clears all fifteen target fields, including the display-only ones that never had a listener.
    target.btnManualFirst = null;
    target.tvManualAlready = null;
    target.llManual = null;
    target.btnQrAlready = null;
    target.tvQrNo = null;
    target.llQrCode = null;
    target.ivCustomToolBarMenu = null;
    target.rlToolBarBackClickArea = null;
    target.rlToolBarMenuClickArea = null;
    target.rlToolBarSpecialClickArea = null;
    target.llCustomToolBar = null;
    target.tvCustomToolBarTitle = null;
    target.tvCustomToolBarRight = null;
    target.ivCustomToolBarBack = null;
    target.tvAboutTips = null;
    // Only the five clickable views had listeners, so only they are detached.
    btnManualFirstView.setOnClickListener(null);
    btnManualFirstView = null;
    btnQrAlreadyView.setOnClickListener(null);
    btnQrAlreadyView = null;
    tvManualAlreadyView.setOnClickListener(null);
    tvManualAlreadyView = null;
    tvQrNoView.setOnClickListener(null);
    tvQrNoView = null;
    rlToolBarBackClickAreaView.setOnClickListener(null);
    rlToolBarBackClickAreaView = null;
    // Dropping the target ends the binding; its saved views are already null.
    this.target = null;
  }
}
