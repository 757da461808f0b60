/*
 * Binds the start-share friend-list activity: it stores toolbar and list views on the target and
 * forwards clicks from the left and right toolbar texts to the target's `onClick(View)`. Both
 * clickable views are also kept privately so that `unbind` can detach their listeners. `unbind`
 * runs once and throws if called again.
 */
package com.hikvision.mobile.view.impl;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;

public final class FriendListStartShareBinder<T extends FriendListStartShareActivity> implements Unbinder {
  protected T target;

  private View leftView;

  private View rightView;

  public FriendListStartShareBinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    // The back area is stored without a listener. On this screen, back-style taps come only
    // through the left toolbar text bound below.
    target.rlToolBarBackClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarBackClickArea, "field 'rlToolBarBackClickArea'", RelativeLayout.class);
    View tvCustomToolBarLeft = finder.findRequiredView(source, R.id.tvCustomToolBarLeft, "field 'tvCustomToolBarLeft' and method 'onClick'");
    target.tvCustomToolBarLeft = finder.castView(tvCustomToolBarLeft, R.id.tvCustomToolBarLeft, "field 'tvCustomToolBarLeft'", TextView.class);
    leftView = tvCustomToolBarLeft;
    // A debounced forwarder; because it shares `onClick` with the right text, the activity
    // distinguishes the two by the view id.
    leftView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCustomToolBarTitle = finder.findRequiredViewAsType(source, R.id.tvCustomToolBarTitle, "field 'tvCustomToolBarTitle'", TextView.class);
    // The menu area is a plain field with no click binding.
    target.rlToolBarMenuClickArea = finder.findRequiredViewAsType(source, R.id.rlToolBarMenuClickArea, "field 'rlToolBarMenuClickArea'", RelativeLayout.class);
    View tvCustomToolBarRight = finder.findRequiredView(source, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight' and method 'onClick'");
    target.tvCustomToolBarRight = finder.castView(tvCustomToolBarRight, R.id.tvCustomToolBarRight, "field 'tvCustomToolBarRight'", TextView.class);
    rightView = tvCustomToolBarRight;
    rightView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClick(v);
      }
    });
    // The list is typed `PullToRefreshPinnedSectionListView`, and a mismatch in the layout throws
    // here during construction.
    target.prlvFriend = finder.findRequiredViewAsType(source, R.id.prlvFriend, "field 'prlvFriend'", PullToRefreshPinnedSectionListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated `unbind` after the target reference has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlToolBarBackClickArea = null;
    target.tvCustomToolBarLeft = null;
    target.tvCustomToolBarTitle = null;
    target.rlToolBarMenuClickArea = null;
    target.tvCustomToolBarRight = null;
    target.prlvFriend = null;

    // Only the two views that received listeners are tracked, so these are the only detachments
    // needed.
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;

    this.target = null;
  }
}
