package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * Binds a fragment's toolbar buttons, the device list and the empty-state views. All three toolbar
 * image buttons go to onClick.
 */
public final class DeviceListFragmentImplBinder<T extends DeviceListFragmentImpl> implements Unbinder {
  protected T target;

  private View toolBarBackView;

  private View toolBarSpecialView;

  private View toolBarMenuView;

  public DeviceListFragmentImplBinder(final T target, b_2 finder, Object source) {
    this.target = target;

    View view;
    // Back, special and menu are each looked up once, stored in a private field and in the target,
    // then given a listener.
    view = finder.a(source, R.id.ibToolBarBack, "field 'ibToolBarBack' and method 'onClick'");
    target.ibToolBarBack = finder.a(view, R.id.ibToolBarBack, "field 'ibToolBarBack'", ImageButton.class);
    toolBarBackView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public final void a(View view) {
        target.onClick(view);
      }
    });
    target.tvToolBarTitle = finder.a(source, R.id.tvToolBarTitle, "field 'tvToolBarTitle'", TextView.class);
    view = finder.a(source, R.id.ibToolBarSpecial, "field 'ibToolBarSpecial' and method 'onClick'");
    target.ibToolBarSpecial = finder.a(view, R.id.ibToolBarSpecial, "field 'ibToolBarSpecial'", ImageButton.class);
    toolBarSpecialView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public final void a(View view) {
        target.onClick(view);
      }
    });
    view = finder.a(source, R.id.ibToolBarMenu, "field 'ibToolBarMenu' and method 'onClick'");
    target.ibToolBarMenu = finder.a(view, R.id.ibToolBarMenu, "field 'ibToolBarMenu'", ImageButton.class);
    toolBarMenuView = view;
    // The menu button shares onClick with back and special, so the handler must branch on the view
    // it receives.
    view.setOnClickListener(new a_2() {
      @Override
      public final void a(View view) {
        target.onClick(view);
      }
    });
    target.prlvDeviceList = finder.a(source, R.id.prlvDeviceList, "field 'prlvDeviceList'", PullToRefreshPinnedSectionListView.class);
    // llNoDevices is bound as a RelativeLayout despite its ll prefix. The class must match the
    // layout.
    target.llNoDevices = finder.a(source, R.id.llNoDevices, "field 'llNoDevices'", RelativeLayout.class);
    target.llGroupContent = finder.a(source, R.id.llGroupContent, "field 'llGroupContent'", LinearLayout.class);
    // btnEmptyAddDev is only bound as a field. This binder attaches no listener to it.
    target.btnEmptyAddDev = finder.a(source, R.id.btnEmptyAddDev, "field 'btnEmptyAddDev'", Button.class);
  }
}
