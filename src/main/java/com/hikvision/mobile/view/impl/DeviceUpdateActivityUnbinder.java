/*
 * Looks up the device update screen's toolbar views, version labels, description, serial number,
 * progress bar and tip label, and assigns them to the activity. btnUpdate is the only click
 * source, and its debounced listener passes the button to the activity's OnCLick. The binder keeps
 * that button so unbind can detach the listener. Bindings must be created before unbind, which
 * works once only.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

// Binds the views and click handlers of DeviceUpdateActivity.
public final class DeviceUpdateActivityUnbinder<T extends DeviceUpdateActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the button's listener.
   */
  private View viewBtnUpdate;

  public DeviceUpdateActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarBack, "field 'ivCustomToolBarBack'", ImageView.class);
    target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu, "field 'ivCustomToolBarMenu'", ImageView.class);
    target.tvCurrentVersion = finder.findRequiredViewAsType(source, R.id.tvCurrentVersion, "field 'tvCurrentVersion'", TextView.class);
    target.tvNewestVersion = finder.findRequiredViewAsType(source, R.id.tvNewestVersion, "field 'tvNewestVersion'", TextView.class);
    // btnUpdate is cast to ImageButton for the field, so any other widget type under this id makes
    // the constructor throw.
    view = finder.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'OnCLick'");
    target.btnUpdate = finder.castView(view, R.id.btnUpdate, "field 'btnUpdate'", ImageButton.class);
    viewBtnUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Hands the button itself to the activity's OnCLick.
        target.OnCLick(p0);
      }
    });
    // These lookups run after the listener is attached. If one of their ids is absent, the
    // constructor throws with btnUpdate already wired.
    target.tvUpgradeDesc = finder.findRequiredViewAsType(source, R.id.tvUpgradeDesc, "field 'tvUpgradeDesc'", TextView.class);
    target.tvDeviceSerialNum = finder.findRequiredViewAsType(source, R.id.tvDeviceSerialNum, "field 'tvDeviceSerialNum'", TextView.class);
    target.pbUpgradeProgress = finder.findRequiredViewAsType(source, R.id.pbUpgradeProgress, "field 'pbUpgradeProgress'", ProgressBar.class);
    target.tvUpgradeTip = finder.findRequiredViewAsType(source, R.id.tvUpgradeTip, "field 'tvUpgradeTip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second call, then nulls all eleven activity fields, then the button's
    // listener, then target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCustomToolBarBack = null;
    target.rlToolBarBackClickArea = null;
    target.tvCustomToolBarTitle = null;
    target.ivCustomToolBarMenu = null;
    target.tvCurrentVersion = null;
    target.tvNewestVersion = null;
    target.btnUpdate = null;
    target.tvUpgradeDesc = null;
    target.tvDeviceSerialNum = null;
    target.pbUpgradeProgress = null;
    target.tvUpgradeTip = null;

    viewBtnUpdate.setOnClickListener(null);
    viewBtnUpdate = null;

    this.target = null;
  }
}
