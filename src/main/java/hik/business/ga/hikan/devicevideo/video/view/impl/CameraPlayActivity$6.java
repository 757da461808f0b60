/*
 * Pull-to-refresh listener that reloads presets through CameraPlayActivity.loadPresets on every
 * refresh, whether the header or the footer was pulled.
 */
package hik.business.ga.hikan.devicevideo.video.view.impl;

import android.widget.GridView;

import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshDefs;

final class CameraPlayActivity$6 implements PullToRefreshDefs.OnRefreshListener<GridView>{
   final CameraPlayActivity activity;

   CameraPlayActivity$6(CameraPlayActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onRefresh(boolean isHeader) {
      CameraPlayActivity.loadPresets(this.activity);
   }
}
