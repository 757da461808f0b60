/*
 * Binds the share-settings screen. It writes the custom toolbar parts, friend grid, share-name
 * row, device list, add/delete device texts and cancel-share button from source into the
 * activity's fields. Taps on the toolbar right text, share-name row, add and delete texts and
 * cancel button go to the activity's OnCLick(View). Those five views are stored twice: as a typed
 * field on the activity and as an untyped reference here, so unbind() can still detach their
 * listeners after nulling the activity's fields. Construction precedes use, and unbind() works
 * once, then throws.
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

import com.hikvision.mobile.widget.NoScrollGridView;
import hik.business.ga.hikan.common.widget.ScrollListView;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 设备分享页面,共享设置页面Binding
 */
public final class ShareSettingActivityBinding<T extends ShareSettingActivity> implements Unbinder {
  /**
   * Null only after unbind(); a second unbind() detects this and throws.
   */
  protected T target;

  /**
   * These are the five click sources. Each is the same object as the matching activity field, held
   * separately because unbind() clears the activity's copies first.
   */
  private View tvCustomToolBarRightView;

  private View rlShareNameView;

  private View tvAddDeviceView;

  private View tvDelDeviceView;

  private View btnCancelShareView;

  /**
   * Lookups throw IllegalStateException on a missing id, or on a view of the wrong class for typed
   * lookups and castView, so the layout must contain every id named here.
   */
  public ShareSettingActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The toolbar views, including the back and menu areas, are only stored; no listener is
    // attached to them in this binding.
    target.ivCustomToolBarBack =
        finder.findRequiredViewAsType(source, R.id.ivCustomToolBarBack, "field 'ivCustomToolBarBack'", ImageView.class);
    target.rlToolBarBackClickArea =
        finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    target.tvCustomToolBarLeft =
        finder.findRequiredViewAsType(source, R.id.tvCustomToolBarLeft, "field 'tvCustomToolBarLeft'", TextView.class);
    target.tvCustomToolBarTitle =
        finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    target.ivCustomToolBarMenu =
        finder.findRequiredViewAsType(source, R.id.ivCustomToolBarMenu, "field 'ivCustomToolBarMenu'", ImageView.class);
    target.rlToolBarMenuClickArea =
        finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    // Looked up once as a View and then cast, because it serves both as the TextView field and as
    // the click source; the description names both uses for the error message.
    View tvCustomToolBarRightView =
        finder.findRequiredView(source, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight' and method 'OnCLick'");
    target.tvCustomToolBarRight = finder.castView(tvCustomToolBarRightView, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight'", TextView.class);
    this.tvCustomToolBarRightView = tvCustomToolBarRightView;
    // All handlers call target.OnCLick with the tapped view, so that method must branch on the
    // view or its id; rapid repeat taps are dropped by the debouncing listener.
    this.tvCustomToolBarRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.OnCLick(view);
      }
    });

    target.ivCustomToolBarSpecial =
        finder.findRequiredViewAsType(source, R.id.ivCustomToolBarSpecial, "field 'ivCustomToolBarSpecial'", ImageView.class);
    target.rlToolBarSpecialClickArea =
        finder.findRequiredViewAsType(source, R.id.rlToolBarSpecialClickArea, "field 'rlToolBarSpecialClickArea'", RelativeLayout.class);
    target.llCustomToolBar =
        finder.findRequiredViewAsType(source, R.id.llCustomToolBar, "field 'llCustomToolBar'", RelativeLayout.class);
    target.gvFriendList =
        finder.findRequiredViewAsType(source, R.id.gvFriendList, "field 'gvFriendList'", NoScrollGridView.class);
    target.ivShareNameArrow =
        finder.findRequiredViewAsType(source, R.id.ivShareNameArrow, "field 'ivShareNameArrow'", ImageView.class);
    View rlShareNameView =
        finder.findRequiredView(source, R.id.rlShareName, "field 'rlShareName' and method 'OnCLick'");
    target.rlShareName = finder.castView(rlShareNameView, R.id.rlShareName, "field 'rlShareName'", RelativeLayout.class);
    this.rlShareNameView = rlShareNameView;
    this.rlShareNameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.OnCLick(view);
      }
    });

    // The device list is display-only here; only the add and delete texts beneath it carry
    // listeners.
    target.lvDevice = finder.findRequiredViewAsType(source, R.id.lvDevice, "field 'lvDevice'", ScrollListView.class);
    View tvAddDeviceView =
        finder.findRequiredView(source, R.id.tvAddDevice, "field 'tvAddDevice' and method 'OnCLick'");
    target.tvAddDevice = finder.castView(tvAddDeviceView, R.id.tvAddDevice, "field 'tvAddDevice'", TextView.class);
    this.tvAddDeviceView = tvAddDeviceView;
    this.tvAddDeviceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.OnCLick(view);
      }
    });

    View tvDelDeviceView =
        finder.findRequiredView(source, R.id.tvDelDevice, "field 'tvDelDevice' and method 'OnCLick'");
    target.tvDelDevice = finder.castView(tvDelDeviceView, R.id.tvDelDevice, "field 'tvDelDevice'", TextView.class);
    this.tvDelDeviceView = tvDelDeviceView;
    this.tvDelDeviceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.OnCLick(view);
      }
    });

    View btnCancelShareView =
        finder.findRequiredView(source, R.id.btnCancelShare, "field 'btnCancelShare' and method 'OnCLick'");
    target.btnCancelShare = finder.castView(btnCancelShareView, R.id.btnCancelShare, "field 'btnCancelShare'", Button.class);
    this.btnCancelShareView = btnCancelShareView;
    this.btnCancelShareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.OnCLick(view);
      }
    });

    // Display-only text with no listener; it is released in unbind() along with the other fields.
    target.tvShareName =
        finder.findRequiredViewAsType(source, R.id.tvShareName, "field 'tvShareName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared; throwing here stops a second pass from
    // dereferencing the nulled click-view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's fields are nulled first; the binding's own references below still reach the
    // views, so the listeners can be detached afterwards.
    target.ivCustomToolBarBack = null;
    target.rlToolBarBackClickArea = null;
    target.tvCustomToolBarLeft = null;
    target.tvCustomToolBarTitle = null;
    target.ivCustomToolBarMenu = null;
    target.rlToolBarMenuClickArea = null;
    target.tvCustomToolBarRight = null;
    target.ivCustomToolBarSpecial = null;
    target.rlToolBarSpecialClickArea = null;
    target.llCustomToolBar = null;
    target.gvFriendList = null;
    target.ivShareNameArrow = null;
    target.rlShareName = null;
    target.lvDevice = null;
    target.tvAddDevice = null;
    target.tvDelDevice = null;
    target.btnCancelShare = null;
    target.tvShareName = null;

    // Removing each listener breaks its captured reference to target before the view reference
    // itself is dropped.
    tvCustomToolBarRightView.setOnClickListener(null);
    tvCustomToolBarRightView = null;
    rlShareNameView.setOnClickListener(null);
    rlShareNameView = null;
    tvAddDeviceView.setOnClickListener(null);
    tvAddDeviceView = null;
    tvDelDeviceView.setOnClickListener(null);
    tvDelDeviceView = null;
    btnCancelShareView.setOnClickListener(null);
    btnCancelShareView = null;

    // Cleared last so the guard at the top rejects a repeated unbind().
    this.target = null;
  }
}
