/*
 * Binds the friend-list activity: it fills the target's toolbar, list and empty-state fields from
 * `source` and sends three click sources to the target's `onClick(View)`. Views that take clicks
 * are also kept privately so that `unbind` can detach them. After `unbind` clears the target, a
 * second call throws.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;

public final class FriendListBinder<T extends FriendListActivity> implements Unbinder {
  protected T target;

  private View backClickView;

  private View toolBarRightView;

  private View addFriendClickView;

  public FriendListBinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    // The menu area is stored as a field only; no listener is set on it here, so taps on it never
    // reach `onClick` through this binder.
    target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    View tvCustomToolBarRight = finder.findRequiredView(source, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight' and method 'onClick'");
    // The right toolbar text is both a field on the target and a click source, so it is found once
    // and then cast, rather than looked up twice.
    target.tvCustomToolBarRight = finder.castView(tvCustomToolBarRight, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight'", TextView.class);
    toolBarRightView = tvCustomToolBarRight;
    // The debounced listener forwards to the shared `onClick`. The activity must branch on the
    // view id to separate this tap from the add-friend and back taps.
    toolBarRightView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    target.prlvFriend = finder.findRequiredViewAsType(source, R.id.prlvFriend, "field 'prlvFriend'", PullToRefreshPinnedSectionListView.class);
    View rlAddNewFriendClickArea = finder.findRequiredView(source, R.id.rlAddNewFriendClickArea, "field 'rlAddNewFriendClickArea' and method 'onClick'");
    target.rlAddNewFriendClickArea = finder.castView(rlAddNewFriendClickArea, R.id.rlAddNewFriendClickArea, "field 'rlAddNewFriendClickArea'", RelativeLayout.class);
    addFriendClickView = rlAddNewFriendClickArea;
    addFriendClickView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    // `llNoFriend` is typed `RelativeLayout`, and the cast fails at bind time if the layout uses
    // another container for this id.
    target.llNoFriend = finder.findRequiredViewAsType(source, R.id.llNoFriend, "field 'llNoFriend'", RelativeLayout.class);
    // The back area is bound only for its click, so the target keeps no field for it.
    backClickView = finder.findRequiredView(source, R.id.rlToolBarBackClickArea, "method 'onClick'");
    backClickView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null `target` means `unbind` already ran, and repeating it is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCustomToolBarTitle = null;
    target.rlToolBarMenuClickArea = null;
    target.tvCustomToolBarRight = null;
    target.prlvFriend = null;
    target.rlAddNewFriendClickArea = null;
    target.llNoFriend = null;

    // Listeners are cleared before the references are dropped, so no debounced click can call
    // `onClick` on the released activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    toolBarRightView.setOnClickListener(null);
    toolBarRightView = null;
    addFriendClickView.setOnClickListener(null);
    addFriendClickView = null;

    this.target = null;
  }
}
