/*
 * Binds DeviceSettingActivity's views to its fields and routes clicks on thirteen of them to the
 * activity's OnCLick. The constructor looks up each view by id through the Finder and casts it to
 * the field's type. For each clickable view it also keeps the view in a private field and installs
 * a DebouncingOnClickListener that forwards the view to target.OnCLick. unbind reverses this: it
 * nulls every bound field on the target, removes the listeners through the kept references and
 * clears target, so a second call throws. The activity's fields stay null until the constructor
 * has run.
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

import com.hikvision.mobile.widget.SwitchButton;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 设备设置界面的视图绑定：40个控件，13个可点击项都交给 OnCLick
 */
public final class DeviceSettingActivityBinder<T extends DeviceSettingActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;
  /**
   * Each of these thirteen fields keeps a clickable view only so unbind can remove its listener
   * after the target's typed field has been nulled.
   */
  private View rlDeviceNameView;
  private View rlDeviceVersionView;
  private View swbtnEncryptOnView;
  private View swbtnPassengersCountView;
  private View rlPassengersSettingView;
  private View rlPassengersHelpView;
  private View rlCloudStorageView;
  private View swbtnDeviceLightView;
  private View swbtnFullDayRecordView;
  private View rlStorageStateView;
  private View rlActDetectView;
  private View rlMirrorView;
  private View btnDeleteView;

  /**
   * source is what the Finder searches for ids; a required id that is not found makes the lookup
   * fail, and the quoted text names the field in that error.
   */
  public DeviceSettingActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable lookup, and holds the most recent one until the next reassignment.
    View view;
    // Plain fields use findRequiredViewAsType, which does the lookup and the type cast in one
    // step.
    target.llCustomToolBar = finder.findRequiredViewAsType(source, R.id.llCustomToolBar, "field 'llCustomToolBar'", RelativeLayout.class);
    target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    target.ivCustomToolBarBack = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarBack, "field 'ivCustomToolBarBack'", ImageView.class);
    target.tvCustomToolBarLeft = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarLeft, "field 'tvCustomToolBarLeft'", TextView.class);
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    target.ivCustomToolBarMenu = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu, "field 'ivCustomToolBarMenu'", ImageView.class);
    target.tvCustomToolBarRight = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight'", TextView.class);
    target.ivCustomToolBarSpecial = finder.findRequiredViewAsType(source, R.id.ivCustomToolBarSpecial, "field 'ivCustomToolBarSpecial'", ImageView.class);
    // Clickable views are found once as a plain View, then cast for the field and kept untyped for
    // unbind; the description names both the field and the method, so a missing id reports which
    // click binding failed.
    view = finder.findRequiredView(source, R.id.rlDeviceName, "field 'rlDeviceName' and method 'OnCLick'");
    target.rlDeviceName = finder.castView(view, R.id.rlDeviceName, "field 'rlDeviceName'", LinearLayout.class);
    rlDeviceNameView = view;
    // DebouncingOnClickListener lets through only the first of several clicks that arrive in quick
    // succession, so a double tap does not run OnCLick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        // This uses the final constructor parameter, not this.target, so the listener keeps
        // calling the activity even after unbind clears the field; only removing the listener in
        // unbind stops it.
        target.OnCLick(view);
      }
    });
    target.ivDeviceIco = finder.findRequiredViewAsType(source, R.id.ivDeviceIco, "field 'ivDeviceIco'", ImageView.class);
    target.tvDeviceName = finder.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceSerialNum = finder.findRequiredViewAsType(source, R.id.tvDeviceSerialNum, "field 'tvDeviceSerialNum'", TextView.class);
    view = finder.findRequiredView(source, R.id.rlDeviceVersion, "field 'rlDeviceVersion' and method 'OnCLick'");
    target.rlDeviceVersion = finder.castView(view, R.id.rlDeviceVersion, "field 'rlDeviceVersion'", RelativeLayout.class);
    rlDeviceVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.OnCLick(view);
      }
    });
    target.tvDeviceVersion = finder.findRequiredViewAsType(source, R.id.tvDeviceVersion, "field 'tvDeviceVersion'", TextView.class);
    target.ivDeviceVersionArrow = finder.findRequiredViewAsType(source, R.id.ivDeviceVersionArrow, "field 'ivDeviceVersionArrow'", ImageView.class);
    target.llNewUpgrade = finder.findRequiredViewAsType(source, R.id.llNewUpgrade, "field 'llNewUpgrade'", LinearLayout.class);
    target.rlEncryptOn = finder.findRequiredViewAsType(source, R.id.rlEncryptOn, "field 'rlEncryptOn'", RelativeLayout.class);
    // The switch buttons get the same routing as the rows, so OnCLick receives the SwitchButton
    // itself as its view.
    view = finder.findRequiredView(source, R.id.swbtnEncryptOn, "field 'swbtnEncryptOn' and method 'OnCLick'");
    target.swbtnEncryptOn = finder.castView(view, R.id.swbtnEncryptOn, "field 'swbtnEncryptOn'", SwitchButton.class);
    swbtnEncryptOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.OnCLick(view);
      }
    });
    // Bound as a plain View, so no narrower type is checked.
    target.vDeviderEncrypt = finder.findRequiredViewAsType(source, R.id.vDeviderEncrypt, "field 'vDeviderEncrypt'", View.class);
    target.rlPassengersCount = finder.findRequiredViewAsType(source, R.id.rlPassengersCount, "field 'rlPassengersCount'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.swbtnPassengersCount, "field 'swbtnPassengersCount' and method 'OnCLick'");
    target.swbtnPassengersCount = finder.castView(view, R.id.swbtnPassengersCount, "field 'swbtnPassengersCount'", SwitchButton.class);
    swbtnPassengersCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.OnCLick(view);
      }
    });
    // The passenger settings and help rows are clickable but have no other bound child views.
    view = finder.findRequiredView(source, R.id.rlPassengersSetting, "field 'rlPassengersSetting' and method 'OnCLick'");
    target.rlPassengersSetting = finder.castView(view, R.id.rlPassengersSetting, "field 'rlPassengersSetting'", RelativeLayout.class);
    rlPassengersSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.OnCLick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rlPassengersHelp, "field 'rlPassengersHelp' and method 'OnCLick'");
    target.rlPassengersHelp = finder.castView(view, R.id.rlPassengersHelp, "field 'rlPassengersHelp'", RelativeLayout.class);
    rlPassengersHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.OnCLick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rlCloudStorage, "field 'rlCloudStorage' and method 'OnCLick'");
    target.rlCloudStorage = finder.castView(view, R.id.rlCloudStorage, "field 'rlCloudStorage'", RelativeLayout.class);
    rlCloudStorageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.OnCLick(view);
      }
    });
    target.ivCloudStorageArrow = finder.findRequiredViewAsType(source, R.id.ivCloudStorageArrow, "field 'ivCloudStorageArrow'", ImageView.class);
    target.rlDeviceLight = finder.findRequiredViewAsType(source, R.id.rlDeviceLight, "field 'rlDeviceLight'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.swbtnDeviceLight, "field 'swbtnDeviceLight' and method 'OnCLick'");
    target.swbtnDeviceLight = finder.castView(view, R.id.swbtnDeviceLight, "field 'swbtnDeviceLight'", SwitchButton.class);
    swbtnDeviceLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.OnCLick(view);
      }
    });
    target.rlFullDayRecord = finder.findRequiredViewAsType(source, R.id.rlFullDayRecord, "field 'rlFullDayRecord'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.swbtnFullDayRecord, "field 'swbtnFullDayRecord' and method 'OnCLick'");
    target.swbtnFullDayRecord = finder.castView(view, R.id.swbtnFullDayRecord, "field 'swbtnFullDayRecord'", SwitchButton.class);
    swbtnFullDayRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.OnCLick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rlStorageState, "field 'rlStorageState' and method 'OnCLick'");
    target.rlStorageState = finder.castView(view, R.id.rlStorageState, "field 'rlStorageState'", RelativeLayout.class);
    rlStorageStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.OnCLick(view);
      }
    });
    target.ivStorageStateArrow = finder.findRequiredViewAsType(source, R.id.ivStorageStateArrow, "field 'ivStorageStateArrow'", ImageView.class);
    // The action detection row forwards its clicks; tvActDetect and ivHeadRightArrow below are its
    // display parts.
    view = finder.findRequiredView(source, R.id.rlActDetect, "field 'rlActDetect' and method 'OnCLick'");
    target.rlActDetect = finder.castView(view, R.id.rlActDetect, "field 'rlActDetect'", RelativeLayout.class);
    rlActDetectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.OnCLick(view);
      }
    });
    target.tvActDetect = finder.findRequiredViewAsType(source, R.id.tvActDetect, "field 'tvActDetect'", TextView.class);
    target.ivHeadRightArrow = finder.findRequiredViewAsType(source, R.id.ivHeadRightArrow, "field 'ivHeadRightArrow'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rlMirror, "field 'rlMirror' and method 'OnCLick'");
    target.rlMirror = finder.castView(view, R.id.rlMirror, "field 'rlMirror'", RelativeLayout.class);
    rlMirrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.OnCLick(view);
      }
    });
    target.llDelete = finder.findRequiredViewAsType(source, R.id.llDelete, "field 'llDelete'", LinearLayout.class);
    // The cast checks that the layout's btnDelete really is a Button; a different widget type
    // fails here rather than later.
    view = finder.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'OnCLick'");
    target.btnDelete = finder.castView(view, R.id.btnDelete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.OnCLick(view);
      }
    });
    target.llDetailMore = finder.findRequiredViewAsType(source, R.id.llDetailMore, "field 'llDetailMore'", LinearLayout.class);
    // The layout id is tv_mirror_tip while the field is tvMirrorTip; the binding goes by id, so
    // either name can change only if this line changes with it.
    target.tvMirrorTip = finder.findRequiredViewAsType(source, R.id.tv_mirror_tip, "field 'tvMirrorTip'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local so the null check and all the clears below work on one value.
    T target = this.target;
    // A second unbind, or one after a failed construction left target null, throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field keeps the activity from holding its views after unbind.
    target.llCustomToolBar = null;
    target.rlToolBarBackClickArea = null;
    target.ivCustomToolBarBack = null;
    target.tvCustomToolBarLeft = null;
    target.tvCustomToolBarTitle = null;
    target.rlToolBarMenuClickArea = null;
    target.ivCustomToolBarMenu = null;
    target.tvCustomToolBarRight = null;
    target.ivCustomToolBarSpecial = null;
    target.rlDeviceName = null;
    target.ivDeviceIco = null;
    target.tvDeviceName = null;
    target.tvDeviceSerialNum = null;
    target.rlDeviceVersion = null;
    target.tvDeviceVersion = null;
    target.ivDeviceVersionArrow = null;
    target.llNewUpgrade = null;
    target.rlEncryptOn = null;
    target.swbtnEncryptOn = null;
    target.vDeviderEncrypt = null;
    target.rlPassengersCount = null;
    target.swbtnPassengersCount = null;
    target.rlPassengersSetting = null;
    target.rlPassengersHelp = null;
    target.rlCloudStorage = null;
    target.ivCloudStorageArrow = null;
    target.rlDeviceLight = null;
    target.swbtnDeviceLight = null;
    target.rlFullDayRecord = null;
    target.swbtnFullDayRecord = null;
    target.rlStorageState = null;
    target.ivStorageStateArrow = null;
    target.rlActDetect = null;
    target.tvActDetect = null;
    target.ivHeadRightArrow = null;
    target.rlMirror = null;
    target.llDelete = null;
    target.btnDelete = null;
    target.llDetailMore = null;
    target.tvMirrorTip = null;

    // The listeners are removed through the kept references because the typed fields on the target
    // are already null.
    rlDeviceNameView.setOnClickListener(null);
    rlDeviceNameView = null;
    rlDeviceVersionView.setOnClickListener(null);
    rlDeviceVersionView = null;
    swbtnEncryptOnView.setOnClickListener(null);
    swbtnEncryptOnView = null;
    swbtnPassengersCountView.setOnClickListener(null);
    swbtnPassengersCountView = null;
    rlPassengersSettingView.setOnClickListener(null);
    rlPassengersSettingView = null;
    rlPassengersHelpView.setOnClickListener(null);
    rlPassengersHelpView = null;
    rlCloudStorageView.setOnClickListener(null);
    rlCloudStorageView = null;
    swbtnDeviceLightView.setOnClickListener(null);
    swbtnDeviceLightView = null;
    swbtnFullDayRecordView.setOnClickListener(null);
    swbtnFullDayRecordView = null;
    rlStorageStateView.setOnClickListener(null);
    rlStorageStateView = null;
    rlActDetectView.setOnClickListener(null);
    rlActDetectView = null;
    rlMirrorView.setOnClickListener(null);
    rlMirrorView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;

    // Cleared last, so a repeated call is caught by the check at the top.
    this.target = null;
  }
}
