/*
 * Looks up the storage state screen's toolbar views, the SD card state label and the root layout,
 * and assigns them to the activity. It makes llSdCardStorageState both a field and the only click
 * source, and its listener forwards to the activity's OnCLick. unbind clears all six fields, then
 * that listener, then target.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.security.mobile.lanzhouts.R;

// Binds the views and click handlers of DeviceStorageStateActivity.
public final class DeviceStorageStateActivityUnbinder<T extends DeviceStorageStateActivity> implements Unbinder {
  protected T target;

  /**
   * The only view the binder keeps, because llSdCardStorageState is the only view given a listener
   * here.
   */
  private View viewLlSdCardStorageState;

  public DeviceStorageStateActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu, "field 'ivCustomToolBarMenu'", ImageView.class);
    target.tvSdCardState = finder.findRequiredViewAsType(source, R.id.tvSdCardState, "field 'tvSdCardState'", TextView.class);
    // The layout id uses underscores while the field is camel case. The quoted text carries the
    // field name used in the lookup's error message.
    target.activityDeviceStorageState = finder.findRequiredViewAsType(source, R.id.activity_device_storage_state, "field 'activityDeviceStorageState'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.llSdCardStorageState, "field 'llSdCardStorageState' and method 'OnCLick'");
    target.llSdCardStorageState = finder.castView(view, R.id.llSdCardStorageState, "field 'llSdCardStorageState'", LinearLayout.class);
    viewLlSdCardStorageState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The call uses the method name OnCLick exactly as spelled, so renaming that activity
        // method means changing this call.
        target.OnCLick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlToolBarBackClickArea = null;
    target.tvCustomToolBarTitle = null;
    target.ivCustomToolBarMenu = null;
    target.tvSdCardState = null;
    target.activityDeviceStorageState = null;
    target.llSdCardStorageState = null;

    // The listener is detached before the field is nulled, so the view stops referencing the
    // anonymous listener and target.
    viewLlSdCardStorageState.setOnClickListener(null);
    viewLlSdCardStorageState = null;

    this.target = null;
  }
}
