package hik.business.ga.hikan.devicevideo.video.view.impl;

import android.widget.GridView;

import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshConfig;

final class CameraPlayActivity$6 implements PullToRefreshConfig.OnRefreshListener<GridView>{
   final CameraPlayActivity activity;

   CameraPlayActivity$6(CameraPlayActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onRefresh(boolean isHeader) {
      CameraPlayActivity.loadPresets(this.activity);
   }
}
