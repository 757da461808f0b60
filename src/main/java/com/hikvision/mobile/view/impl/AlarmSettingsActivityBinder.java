/*
 * Binds the alarm settings screen's views to fields of the target activity. Clicks from four of
 * them, the device name row, the version row, the delete button and the trust switch, go to the
 * activity's OnCLick(View). The constructor fetches every view as required and typed, and throws
 * IllegalStateException if one is missing or of the wrong class. unbind() reverses this once: it
 * clears the fields, then detaches the four listeners through the View references kept for that
 * purpose.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.mobile.widget.SwitchButton;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * Generic over the activity type, so a subclass of AlarmSettingsActivityImpl binds through the
 * same class.
 */
public final class AlarmSettingsActivityBinder<T extends AlarmSettingsActivityImpl> implements Unbinder {
  /**
   * Set to null by unbind(); a null here means the bindings are already cleared.
   */
  protected T target;

  /**
   * This and the next three references exist only for unbind(), to reach the views whose listeners
   * must be removed.
   */
  private View rlDeviceNameView;

  private View rlDeviceVersionView;

  private View btnDeleteView;

  private View swbtnTrustView;

  /**
   * Must run on a source that already contains the settings layout, since every lookup below is
   * required.
   */
  public AlarmSettingsActivityBinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    View view;
    target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarBack, "field 'ivCustomToolBarBack'", ImageView.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu, "field 'ivCustomToolBarMenu'", ImageView.class);
    target.llCustomToolBar = finder.findRequiredViewAsType(source, R.id.llCustomToolBar, "field 'llCustomToolBar'", RelativeLayout.class);
    // The back click area is stored but gets no listener, so this binder routes none of its
    // clicks.
    target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    target.ivDeviceIco = finder.findRequiredViewAsType(source, R.id.ivDeviceIco, "field 'ivDeviceIco'", ImageView.class);
    target.tvDeviceName = finder.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceSerialNum = finder.findRequiredViewAsType(source, R.id.tvDeviceSerialNum, "field 'tvDeviceSerialNum'", TextView.class);
    // The activity's handler is named OnCLick, and the description string carries that exact name
    // so a missing-view error points to it.
    view = finder.findRequiredView(source, R.id.rlDeviceName, "field 'rlDeviceName' and method 'OnCLick'");
    target.rlDeviceName = finder.castView(view, R.id.rlDeviceName, "field 'rlDeviceName'", LinearLayout.class);
    rlDeviceNameView = view;
    // Debounced, so a quick double tap on the row calls OnCLick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.OnCLick(p0);
      }
    });
    target.tvDefenceMode = finder.findRequiredViewAsType(source, R.id.tvDefenceMode, "field 'tvDefenceMode'", TextView.class);
    target.rlDefence = finder.findRequiredViewAsType(source, R.id.rlDefence, "field 'rlDefence'", RelativeLayout.class);
    target.tvDeviceVersion = finder.findRequiredViewAsType(source, R.id.tvDeviceVersion, "field 'tvDeviceVersion'", TextView.class);
    target.llNewUpgrade = finder.findRequiredViewAsType(source, R.id.llNewUpgrade, "field 'llNewUpgrade'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.rlDeviceVersion, "field 'rlDeviceVersion' and method 'OnCLick'");
    target.rlDeviceVersion = finder.castView(view, R.id.rlDeviceVersion, "field 'rlDeviceVersion'", RelativeLayout.class);
    rlDeviceVersionView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.OnCLick(p0);
      }
    });
    target.llDetailMore = finder.findRequiredViewAsType(source, R.id.llDetailMore, "field 'llDetailMore'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'OnCLick'");
    target.btnDelete = finder.castView(view, R.id.btnDelete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.OnCLick(p0);
      }
    });
    target.llDelete = finder.findRequiredViewAsType(source, R.id.llDelete, "field 'llDelete'", LinearLayout.class);
    // The trust switch goes through the same debounced click path as the rows and the delete
    // button, not through a separate change callback.
    view = finder.findRequiredView(source, R.id.swbtnTrust, "field 'swbtnTrust' and method 'OnCLick'");
    target.swbtnTrust = finder.castView(view, R.id.swbtnTrust, "field 'swbtnTrust'", SwitchButton.class);
    swbtnTrustView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.OnCLick(p0);
      }
    });
    target.rlTrust = finder.findRequiredViewAsType(source, R.id.rlTrust, "field 'rlTrust'", RelativeLayout.class);
  }

  /**
   * Clears the twenty activity fields first, then removes the four listeners, then drops target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of a successful call, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCustomToolBarBack = null;
    target.tvCustomToolBarTitle = null;
    target.ivCustomToolBarMenu = null;
    target.llCustomToolBar = null;
    target.rlToolBarBackClickArea = null;
    target.rlToolBarMenuClickArea = null;
    target.ivDeviceIco = null;
    target.tvDeviceName = null;
    target.tvDeviceSerialNum = null;
    target.rlDeviceName = null;
    target.tvDefenceMode = null;
    target.rlDefence = null;
    target.tvDeviceVersion = null;
    target.llNewUpgrade = null;
    target.rlDeviceVersion = null;
    target.llDetailMore = null;
    target.btnDelete = null;
    target.llDelete = null;
    target.swbtnTrust = null;
    target.rlTrust = null;

    // Each listener captures target, so it is removed before its view reference is dropped; this
    // keeps the views from calling OnCLick on an unbound activity.
    rlDeviceNameView.setOnClickListener(null);
    rlDeviceNameView = null;
    rlDeviceVersionView.setOnClickListener(null);
    rlDeviceVersionView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    swbtnTrustView.setOnClickListener(null);
    swbtnTrustView = null;

    // Last, so the check above fails only once all bindings are released.
    this.target = null;
  }
}
