/*
 * Binds WifiConfigGuideImpl's layout. The constructor fills nine view fields of the target, five
 * of which are also clickable, and routes clicks on those five through one debounced listener to
 * target.onClick(View). The five clickable views are also kept in this binding's own fields,
 * because unbind detaches their listeners after it has already nulled the target's copies. unbind
 * then clears every field and the target, so each binding covers one bind–unbind cycle.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 绑定 WifiConfigGuideImpl 的视图和点击事件(点击统一交给 target.onClick).
 */
public class WifiConfigGuideImpl_ViewBinding<T extends WifiConfigGuideImpl> implements Unbinder {
  protected T target;
  /**
   * Views kept only so unbind can remove their click listeners.
   */
  private View btnConnectNetView;
  private View btnAddDeviceView;
  private View btnReSearchView;
  private View btnReScanView;
  private View rlToolBarBackClickAreaView;

  public WifiConfigGuideImpl_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;
    View view;
    target.tvWarning = finder.findRequiredViewAsType(source, R.id.tvWarning, "field 'tvWarning'", TextView.class);
    target.tvSerialNo = finder.findRequiredViewAsType(source, R.id.tvSerialNo, "field 'tvSerialNo'", TextView.class);
    // Clickable views take two steps: findRequiredView throws if the id is absent, and castView
    // throws if the view is not a Button. Both name the field and method in the message.
    view = finder.findRequiredView(source, R.id.btnConnectNet, "field 'btnConnectNet' and method 'onClick'");
    target.btnConnectNet = finder.castView(view, R.id.btnConnectNet, "field 'btnConnectNet'", Button.class);
    btnConnectNetView = view;
    view = finder.findRequiredView(source, R.id.btnAddDevice, "field 'btnAddDevice' and method 'onClick'");
    target.btnAddDevice = finder.castView(view, R.id.btnAddDevice, "field 'btnAddDevice'", Button.class);
    btnAddDeviceView = view;
    view = finder.findRequiredView(source, R.id.btnReSearch, "field 'btnReSearch' and method 'onClick'");
    target.btnReSearch = finder.castView(view, R.id.btnReSearch, "field 'btnReSearch'", Button.class);
    btnReSearchView = view;
    view = finder.findRequiredView(source, R.id.btnReScan, "field 'btnReScan' and method 'onClick'");
    target.btnReScan = finder.castView(view, R.id.btnReScan, "field 'btnReScan'", Button.class);
    btnReScanView = view;
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea' and method 'onClick'");
    target.rlToolBarBackClickArea = finder.castView(view, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    rlToolBarBackClickAreaView = view;
    // One listener serves all five views, so target.onClick must tell them apart by the view it is
    // passed. ButterKnife's debouncing drops further clicks until the current one's re-enable post
    // has run.
    DebouncingOnClickListener clickListener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    btnConnectNetView.setOnClickListener(clickListener);
    btnAddDeviceView.setOnClickListener(clickListener);
    btnReSearchView.setOnClickListener(clickListener);
    btnReScanView.setOnClickListener(clickListener);
    rlToolBarBackClickAreaView.setOnClickListener(clickListener);
  }

  @Override
  public void unbind() {
    target.tvWarning = null;
    target.tvSerialNo = null;
    target.btnConnectNet = null;
    target.btnAddDevice = null;
    target.btnReSearch = null;
    target.btnReScan = null;
    target.tvCustomToolBarTitle = null;
    target.rlToolBarMenuClickArea = null;
    target.rlToolBarBackClickArea = null;
    // Listeners are removed after the target fields are cleared, using the views saved in this
    // binding.
    btnConnectNetView.setOnClickListener(null);
    btnConnectNetView = null;
    btnAddDeviceView.setOnClickListener(null);
    btnAddDeviceView = null;
    btnReSearchView.setOnClickListener(null);
    btnReSearchView = null;
    btnReScanView.setOnClickListener(null);
    btnReScanView = null;
    rlToolBarBackClickAreaView.setOnClickListener(null);
    rlToolBarBackClickAreaView = null;
    this.target = null;
  }
}
