package hik.business.ga.hikan.devicevideo.video.view.impl;

import android.content.Context;

import hik.business.ga.hikan.common.widget.pulltorefresh.FooterLoadingLayout;
import hik.business.ga.hikan.common.widget.pulltorefresh.LoadingLayout;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshBase;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshHeader;

final class CameraPlayActivity$5 extends PullToRefreshBase.HeaderLayoutFactory{
   final CameraPlayActivity activity;

   CameraPlayActivity$5(CameraPlayActivity activity) {
      this.activity = activity;
   }

   @Override
   public final LoadingLayout createLayout(Context context, boolean isHeader) {
      Object layout;
      if(isHeader) {
         layout = new PullToRefreshHeader(context);
      } else {
         layout = new FooterLoadingLayout(context);
      }

      return (LoadingLayout)layout;
   }
}
