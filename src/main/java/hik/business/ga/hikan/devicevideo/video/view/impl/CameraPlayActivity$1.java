package hik.business.ga.hikan.devicevideo.video.view.impl;

import com.hikvision.storage.FileStore;

import hik.business.ga.hikan.common.util.FileUtil;

final class CameraPlayActivity$1 implements Runnable{
   final CameraPlayActivity activity;

   CameraPlayActivity$1(CameraPlayActivity activity) {
      // 36: Runs the blocking SDK lookup off the UI thread and reports the outcome to playHandler
      // as a message.
      this.activity = activity;
   }

   @Override
   public final void run() {
      FileStore.setPath(FileUtil.getCacheDir(this.activity.context).getAbsolutePath());
      FileStore.setPath(FileUtil.getPictureDir(this.activity.context).getAbsolutePath());
   }
}
