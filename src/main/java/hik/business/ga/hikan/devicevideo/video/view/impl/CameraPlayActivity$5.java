/*
 * Factory for pull-to-refresh loading views that builds a PullToRefreshHeader for the header end
 * and a FooterLoadingLayout for the footer end. Each view is built with the passed context and
 * returned as a LoadingLayout.
 */
package hik.business.ga.hikan.devicevideo.video.view.impl;

import android.content.Context;

import com.hikvision.mobile.widget.pulltorefresh.FooterLoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.LoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshHeader;

final class CameraPlayActivity$5 extends PullToRefreshBase.LoadingLayoutCreator{
   final CameraPlayActivity activity;

   CameraPlayActivity$5(CameraPlayActivity activity) {
      this.activity = activity;
   }

   @Override
   public final LoadingLayout createLoadingLayout(Context context, boolean isHeader) {
      Object layout;
      // isHeader alone picks the type, and nothing is cached, so each call creates a new view.
      if(isHeader) {
         layout = new PullToRefreshHeader(context);
      } else {
         layout = new FooterLoadingLayout(context);
      }

      return (LoadingLayout)layout;
   }
}
