/*
 * Binds SelectShareDeviceActivity's toolbar, empty-state views and device list from the given
 * source. It attaches debounced click listeners to the left and right toolbar click areas, and
 * both call the target's onClick(View). The left area is also stored on the target as
 * rlToolBarBackClickArea, while the right area is found only for its listener and is never given
 * to the target. unbind nulls the thirteen target fields, removes both listeners and then drops
 * the target; calling it again throws IllegalStateException.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshPinnedSectionListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 选择分享设备界面的视图绑定
 */
public final class SelectShareDeviceActivity_ViewBinding<T extends SelectShareDeviceActivity> implements Unbinder {
  protected T target;

  /**
   * The view at rl_tool_bar_left_clickarea, the same object as target.rlToolBarBackClickArea, held
   * so its listener can be removed.
   */
  private View leftClickAreaView;
  /**
   * The view at rl_tool_bar_right_clickarea; this is the only reference the binding keeps to it.
   */
  private View rightClickAreaView;

  public SelectShareDeviceActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rl_tool_bar_menu_clickarea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.iv_custom_tool_bar_left, "field 'ivCustomToolBarMenu'", ImageView.class);
    // The left click area is both a target field and a click source, so it is fetched untyped and
    // then cast, which keeps the raw view for the listener.
    view = finder.findRequiredView(source, R.id.rl_tool_bar_left_clickarea, "field 'rlToolBarBackClickArea' and method 'onClick'");
    target.rlToolBarBackClickArea = finder.castView(view, R.id.rl_tool_bar_left_clickarea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    leftClickAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        // Both click areas call the same onClick(View), so the handler must tell them apart by the
        // view it receives.
        target.onClick(v);
      }
    });
    target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.iv_custom_tool_bar_back, "field 'ivCustomToolBarBack'", ImageView.class);
    target.rlToolBarSpecialClickArea = finder.findRequiredViewAsType(source, R.id.rl_tool_bar_special_clickarea, "field 'rlToolBarSpecialClickArea'", RelativeLayout.class);
    target.ivCustomToolBarSpecial = finder.findRequiredViewAsType(source, R.id.iv_custom_tool_bar_special, "field 'ivCustomToolBarSpecial'", ImageView.class);
    target.tvCustomToolBarLeft = finder.findRequiredViewAsType(source, R.id.tv_custom_tool_bar_left, "field 'tvCustomToolBarLeft'", TextView.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tv_custom_tool_bar_title, "field 'tvCustomToolBarTitle'", TextView.class);
    target.tvCustomToolBarRight = finder.findRequiredViewAsType(source, R.id.tv_custom_tool_bar_right, "field 'tvCustomToolBarRight'", TextView.class);
    target.llCustomToolBar = finder.findRequiredViewAsType(source, R.id.ll_custom_tool_bar, "field 'llCustomToolBar'", RelativeLayout.class);
    target.llNoDevices = finder.findRequiredViewAsType(source, R.id.ll_no_devices, "field 'llNoDevices'", RelativeLayout.class);
    target.ivNoPhotos = finder.findRequiredViewAsType(source, R.id.ll_no_photos, "field 'ivNoPhotos'", ImageView.class);
    target.lvDevice = finder.findRequiredViewAsType(source, R.id.lv_device, "field 'lvDevice'", PullToRefreshPinnedSectionListView.class);
    // The description mentions only the method because no target field receives this view; a
    // missing rl_tool_bar_right_clickarea still throws.
    view = finder.findRequiredView(source, R.id.rl_tool_bar_right_clickarea, "method 'onClick'");
    rightClickAreaView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlToolBarMenuClickArea = null;
    target.ivCustomToolBarMenu = null;
    target.rlToolBarBackClickArea = null;
    target.ivCustomToolBarBack = null;
    target.rlToolBarSpecialClickArea = null;
    target.ivCustomToolBarSpecial = null;
    target.tvCustomToolBarLeft = null;
    target.tvCustomToolBarTitle = null;
    target.tvCustomToolBarRight = null;
    target.llCustomToolBar = null;
    target.llNoDevices = null;
    target.ivNoPhotos = null;
    target.lvDevice = null;

    // Removing both listeners releases the captured target reference held by each anonymous
    // listener.
    leftClickAreaView.setOnClickListener(null);
    leftClickAreaView = null;
    rightClickAreaView.setOnClickListener(null);
    rightClickAreaView = null;

    this.target = null;
  }
}
