/*
 * Fills a fragment's share-list, empty-state icon and empty-state layout fields from source, with
 * no click handling. unbind() nulls those three fields and the target, throwing
 * IllegalStateException if it is called again.
 */
package com.hikvision.mobile.view.impl;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 设备分享,共享给我Fragment Binding
 */
public final class ShareToMeFragmentBinding<T extends ShareToMeFragmentImpl> implements Unbinder {
  protected T target;

  public ShareToMeFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Throws IllegalStateException if source lacks the id or the view is not a
    // PullToRefreshPinnedSectionListView.
    target.lvShareList = finder.findRequiredViewAsType(source, R.id.lvShareList, "field 'lvShareList'", PullToRefreshPinnedSectionListView.class);
    target.ivNoShare = finder.findRequiredViewAsType(source, R.id.ivNoShare, "field 'ivNoShare'", ImageView.class);
    target.llNoShare = finder.findRequiredViewAsType(source, R.id.llNoShare, "field 'llNoShare'", RelativeLayout.class);

  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvShareList = null;
    target.ivNoShare = null;
    target.llNoShare = null;

    this.target = null;
  }
}
