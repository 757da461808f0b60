package com.hikvision.mobile.view.impl;

import android.content.Context;

import com.hikvision.mobile.widget.pulltorefresh.FooterLoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.LoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshHeader;

final class DrawerMenuFragmentImpl$3 extends PullToRefreshBase.LoadingLayoutCreator {
  final DrawerMenuFragmentImpl fragment;
  
  DrawerMenuFragmentImpl$3(DrawerMenuFragmentImpl fragment) {
    this.fragment = fragment;
  }
  
  /**
   * Text colour -1 is 0xFFFFFFFF, opaque white. Headers must be PullToRefreshHeader, because
   * onRefreshComplete casts every header to that type.
   */
  public LoadingLayout createLoadingLayout(Context context, boolean isHeader) {
    LoadingLayout loadingLayout;
    if (isHeader) {
      PullToRefreshHeader header = new PullToRefreshHeader(context);
      loadingLayout = header;
      header.hintText.setTextColor(-1);
      header.timeText.setTextColor(-1);
      header.moreHintText.setTextColor(-1);
      header.recentUpdateText.setTextColor(-1);
    } else {
      // The footer uses the load-more style.
      FooterLoadingLayout footer = new FooterLoadingLayout(context, FooterLoadingLayout.FooterLoadingStyle.LOAD_MORE);
      loadingLayout = footer;
      footer.hintTextView.setTextColor(-1);
      footer.tipTextView.setTextColor(-1);
    }
    return loadingLayout;
  }
}
