/*
 * Binds a device-list fragment's toolbar buttons, a pull-to-refresh list, an empty-state layout, a
 * group container and an add button to the fragment's fields. Clicks on the three toolbar
 * ImageButtons go to the fragment's onClick. The constructor uses the Finder and source it is
 * given for every lookup, and a missing id or wrong type throws. unbind clears all eight fields,
 * detaches the three listeners through the private view fields, and nulls target.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;

public final class DeviceListFragmentImplBinder<T extends DeviceListFragmentImpl> implements Unbinder {
  protected T target;

  /**
   * These three fields mirror ibToolBarBack, ibToolBarSpecial and ibToolBarMenu. unbind uses them
   * after nulling the fragment's fields.
   */
  private View toolBarBackView;

  private View toolBarSpecialView;

  private View toolBarMenuView;

  public DeviceListFragmentImplBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Binding starts with a clickable view. The raw view is stored, cast to ImageButton and given
    // a debounced listener.
    view = finder.findRequiredView(source, R.id.ibToolBarBack, "field 'ibToolBarBack' and method 'onClick'");
    target.ibToolBarBack = finder.castView(view, R.id.ibToolBarBack, "field 'ibToolBarBack'", ImageButton.class);
    toolBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvToolBarTitle, "field 'tvToolBarTitle'", TextView.class);
    // ibToolBarSpecial shares onClick with the back and menu buttons. The clicked View is what
    // tells them apart.
    view = finder.findRequiredView(source, R.id.ibToolBarSpecial, "field 'ibToolBarSpecial' and method 'onClick'");
    target.ibToolBarSpecial = finder.castView(view, R.id.ibToolBarSpecial, "field 'ibToolBarSpecial'", ImageButton.class);
    toolBarSpecialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ibToolBarMenu, "field 'ibToolBarMenu' and method 'onClick'");
    target.ibToolBarMenu = finder.castView(view, R.id.ibToolBarMenu, "field 'ibToolBarMenu'", ImageButton.class);
    toolBarMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.onClick(view);
      }
    });
    // The list is cast to the project's pull-to-refresh pinned-section list type, so the layout
    // must use that widget at this id.
    target.prlvDeviceList = finder.findRequiredViewAsType(source, R.id.prlvDeviceList, "field 'prlvDeviceList'", PullToRefreshPinnedSectionListView.class);
    // The cast is to RelativeLayout, so the view at R.id.llNoDevices must be a RelativeLayout or a
    // subclass.
    target.llNoDevices = finder.findRequiredViewAsType(source, R.id.llNoDevices, "field 'llNoDevices'", RelativeLayout.class);
    target.llGroupContent = finder.findRequiredViewAsType(source, R.id.llGroupContent, "field 'llGroupContent'", LinearLayout.class);
    // btnEmptyAddDev is only stored. This binder attaches no listener to it.
    target.btnEmptyAddDev = finder.findRequiredViewAsType(source, R.id.btnEmptyAddDev, "field 'btnEmptyAddDev'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibToolBarBack = null;
    target.tvToolBarTitle = null;
    target.ibToolBarSpecial = null;
    target.ibToolBarMenu = null;
    target.prlvDeviceList = null;
    target.llNoDevices = null;
    target.llGroupContent = null;
    target.btnEmptyAddDev = null;

    // The listeners are removed last through the private fields because the fragment's fields were
    // nulled above.
    toolBarBackView.setOnClickListener(null);
    toolBarBackView = null;
    toolBarSpecialView.setOnClickListener(null);
    toolBarSpecialView = null;
    toolBarMenuView.setOnClickListener(null);
    toolBarMenuView = null;

    this.target = null;
  }
}
