/*
 * Looks up the drawer fragment's level bar scroller, level bar layout, the all-levels label, two
 * device picture icons and the group list, and assigns them to the fragment. The all-levels label
 * and the two picture icons also get debounced listeners that forward to the fragment's onClick.
 * The binder keeps those three views so unbind can detach their listeners after clearing the
 * fragment's fields.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;

// Binds the views and click handlers of DrawerMenuFragmentImpl.
public final class DrawerMenuFragmentImplUnbinder<T extends DrawerMenuFragmentImpl> implements Unbinder {
  protected T target;

  private View viewTvLevelAll;

  private View viewIvDeviceBigPic;

  private View viewIvDeviceSmallPic;

  public DrawerMenuFragmentImplUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.hsvDrawerLevelBar = finder.findRequiredViewAsType(source, R.id.hsvDrawerLevelBar, "field 'hsvDrawerLevelBar'", HorizontalScrollView.class);
    target.llLevelBar = finder.findRequiredViewAsType(source, R.id.llLevelBar, "field 'llLevelBar'", LinearLayout.class);
    // The three click sources are also fragment fields. Each is found once as a View, cast to its
    // field type, and kept in a view* field for unbinding.
    view = finder.findRequiredView(source, R.id.tvLevelAll, "field 'tvLevelAll' and method 'onClick'");
    target.tvLevelAll = finder.castView(view, R.id.tvLevelAll, "field 'tvLevelAll'", TextView.class);
    viewTvLevelAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The big and small picture icons share onClick with tvLevelAll, so the clicked view passed
    // along is what distinguishes them.
    view = finder.findRequiredView(source, R.id.ivDeviceBigPic, "field 'ivDeviceBigPic' and method 'onClick'");
    target.ivDeviceBigPic = finder.castView(view, R.id.ivDeviceBigPic, "field 'ivDeviceBigPic'", ImageView.class);
    viewIvDeviceBigPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivDeviceSmallPic, "field 'ivDeviceSmallPic' and method 'onClick'");
    target.ivDeviceSmallPic = finder.castView(view, R.id.ivDeviceSmallPic, "field 'ivDeviceSmallPic'", ImageView.class);
    viewIvDeviceSmallPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The group list must be a PullToRefreshPinnedSectionListView or a subclass under this id, or
    // the typed lookup throws.
    target.prlvGroupList = finder.findRequiredViewAsType(source, R.id.prlvGroupList, "field 'prlvGroupList'", PullToRefreshPinnedSectionListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hsvDrawerLevelBar = null;
    target.llLevelBar = null;
    target.tvLevelAll = null;
    target.ivDeviceBigPic = null;
    target.ivDeviceSmallPic = null;
    target.prlvGroupList = null;

    // The three listeners are detached in the order they were attached, and each view reference is
    // dropped.
    viewTvLevelAll.setOnClickListener(null);
    viewTvLevelAll = null;
    viewIvDeviceBigPic.setOnClickListener(null);
    viewIvDeviceBigPic = null;
    viewIvDeviceSmallPic.setOnClickListener(null);
    viewIvDeviceSmallPic = null;

    this.target = null;
  }
}
