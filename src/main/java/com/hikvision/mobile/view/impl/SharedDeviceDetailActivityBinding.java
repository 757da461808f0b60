/*
 * Binds the shared-device detail screen. It fills the activity's custom toolbar views, three
 * start/end time rows with their containers, the full-time text, the repeat-date and privilege
 * texts and arrows, and the page root from source. Only the permission and share-section rows get
 * click handling, both forwarded to the activity's OnCLick(View). Those two views are also kept
 * here so unbind() can detach their listeners after nulling the activity's fields. The constructor
 * must run before the fields are used, and unbind() can run once; a second call throws
 * IllegalStateException.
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

/**
 * 共享设备详情页面Binding
 */
public final class SharedDeviceDetailActivityBinding<T extends SharedDeviceDetailActivity>
    implements Unbinder {
  /**
   * Null only after unbind(), which uses that to refuse a second call.
   */
  protected T target;

  /**
   * These are the same objects as target.rlPermission and target.rlShareSection, held here because
   * unbind() nulls the activity's copies before removing the listeners.
   */
  private View permissionClickView;

  private View shareSectionClickView;

  /**
   * Every lookup is required. A missing id, or a view not matching the requested class, throws
   * IllegalStateException with the quoted description, so the layout must declare all of these.
   */
  public SharedDeviceDetailActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The toolbar views, including the back and menu click areas, are only stored; no listener is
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
    target.tvCustomToolBarRight =
        finder.findRequiredViewAsType(source, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight'", TextView.class);
    target.ivCustomToolBarSpecial =
        finder.findRequiredViewAsType(source, R.id.ivCustomToolBarSpecial, "field 'ivCustomToolBarSpecial'", ImageView.class);
    target.rlToolBarSpecialClickArea =
        finder.findRequiredViewAsType(source, R.id.rlToolBarSpecialClickArea, "field 'rlToolBarSpecialClickArea'", RelativeLayout.class);
    target.llCustomToolBar =
        finder.findRequiredViewAsType(source, R.id.llCustomToolBar, "field 'llCustomToolBar'", RelativeLayout.class);
    // The time-period section has three fixed slots, each made of a start text, an end text and a
    // containing row. A fourth slot would need three more fields, lookups here, and nulls in
    // unbind().
    target.tvTitleTimePeriod =
        finder.findRequiredViewAsType(source, R.id.tvTitleTimePeriod, "field 'tvTitleTimePeriod'", TextView.class);
    target.tvTimeStart1 =
        finder.findRequiredViewAsType(source, R.id.tvTimeStart1, "field 'tvTimeStart1'", TextView.class);
    target.tvTimeEnd1 = finder.findRequiredViewAsType(source, R.id.tvTimeEnd1, "field 'tvTimeEnd1'", TextView.class);
    target.llTime1 = finder.findRequiredViewAsType(source, R.id.llTime1, "field 'llTime1'", LinearLayout.class);
    target.tvTimeStart2 =
        finder.findRequiredViewAsType(source, R.id.tvTimeStart2, "field 'tvTimeStart2'", TextView.class);
    target.tvTimeEnd2 = finder.findRequiredViewAsType(source, R.id.tvTimeEnd2, "field 'tvTimeEnd2'", TextView.class);
    target.llTime2 = finder.findRequiredViewAsType(source, R.id.llTime2, "field 'llTime2'", LinearLayout.class);
    target.tvTimeStart3 =
        finder.findRequiredViewAsType(source, R.id.tvTimeStart3, "field 'tvTimeStart3'", TextView.class);
    target.tvTimeEnd3 = finder.findRequiredViewAsType(source, R.id.tvTimeEnd3, "field 'tvTimeEnd3'", TextView.class);
    target.llTime3 = finder.findRequiredViewAsType(source, R.id.llTime3, "field 'llTime3'", LinearLayout.class);
    target.tvTimeFull = finder.findRequiredViewAsType(source, R.id.tvTimeFull, "field 'tvTimeFull'", TextView.class);
    target.rlTimePeriod =
        finder.findRequiredViewAsType(source, R.id.rlTimePeriod, "field 'rlTimePeriod'", RelativeLayout.class);
    target.tvTitleRepDates =
        finder.findRequiredViewAsType(source, R.id.tvTitleRepDates, "field 'tvTitleRepDates'", TextView.class);
    target.tvShareDates =
        finder.findRequiredViewAsType(source, R.id.tvShareDates, "field 'tvShareDates'", TextView.class);
    target.ivSharePeriodArrow =
        finder.findRequiredViewAsType(source, R.id.ivSharePeriodArrow, "field 'ivSharePeriodArrow'", ImageView.class);
    target.tvPrivilegeTitle =
        finder.findRequiredViewAsType(source, R.id.tvPrivilegeTitle, "field 'tvPrivilegeTitle'", TextView.class);
    target.ivPrivilegeArrow =
        finder.findRequiredViewAsType(source, R.id.ivPrivilegeArrow, "field 'ivPrivilegeArrow'", ImageView.class);
    // Bound by the id activity_shared_device_detail into activitySharedDeviceDetail; renaming
    // either side means editing both this lookup and unbind().
    target.activitySharedDeviceDetail =
        finder.findRequiredViewAsType(source, R.id.activity_shared_device_detail, "field 'activitySharedDeviceDetail'", LinearLayout.class);
    // Fetched once as a View, then cast to RelativeLayout for the field, while the untyped
    // reference carries the listener.
    View rlPermissionView =
        finder.findRequiredView(source, R.id.rlPermission, "field 'rlPermission' and method 'OnCLick'");
    target.rlPermission = finder.castView(rlPermissionView, R.id.rlPermission, "field 'rlPermission'", RelativeLayout.class);
    permissionClickView = rlPermissionView;
    // Both rows call target.OnCLick with the tapped view, which must tell them apart; the
    // debouncing listener drops rapid repeat taps.
    permissionClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.OnCLick(view);
      }
    });

    // These two privilege texts sit between the two clickable rows but take no listener.
    target.tvSharePrivilege =
        finder.findRequiredViewAsType(source, R.id.tvSharePrivilege, "field 'tvSharePrivilege'", TextView.class);
    target.tvSharePrivilege2 =
        finder.findRequiredViewAsType(source, R.id.tvSharePrivilege2, "field 'tvSharePrivilege2'", TextView.class);
    View rlShareSectionView =
        finder.findRequiredView(source, R.id.rlShareSection, "field 'rlShareSection' and method 'OnCLick'");
    target.rlShareSection = finder.castView(rlShareSectionView, R.id.rlShareSection, "field 'rlShareSection'", RelativeLayout.class);
    shareSectionClickView = rlShareSectionView;
    shareSectionClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view) {
        target.OnCLick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throwing on a null target keeps a second call from dereferencing the click-view references
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here, so a new field needs a matching line here
    // or the activity keeps holding the old view.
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
    target.tvTitleTimePeriod = null;
    target.tvTimeStart1 = null;
    target.tvTimeEnd1 = null;
    target.llTime1 = null;
    target.tvTimeStart2 = null;
    target.tvTimeEnd2 = null;
    target.llTime2 = null;
    target.tvTimeStart3 = null;
    target.tvTimeEnd3 = null;
    target.llTime3 = null;
    target.tvTimeFull = null;
    target.rlTimePeriod = null;
    target.tvTitleRepDates = null;
    target.tvShareDates = null;
    target.ivSharePeriodArrow = null;
    target.tvPrivilegeTitle = null;
    target.ivPrivilegeArrow = null;
    target.activitySharedDeviceDetail = null;
    target.rlPermission = null;
    target.tvSharePrivilege = null;
    target.tvSharePrivilege2 = null;
    target.rlShareSection = null;

    // Detaching each listener removes its captured reference to target before the binding drops
    // the view.
    permissionClickView.setOnClickListener(null);
    permissionClickView = null;
    shareSectionClickView.setOnClickListener(null);
    shareSectionClickView = null;

    // Cleared last so the guard above rejects any later unbind().
    this.target = null;
  }
}
