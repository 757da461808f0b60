/*
 * Runnable that passes the absolute paths of the activity context's cache directory and then its
 * picture directory, in that order, to StorageConfig.setStoragePath.
 */
package hik.business.ga.hikan.devicevideo.video.view.impl;

import com.hikvision.storage.StorageConfig;

import com.hikvision.mobile.util.FileUtils;

final class CameraPlayActivity$1 implements Runnable{
   final CameraPlayActivity activity;

   CameraPlayActivity$1(CameraPlayActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      // Both directories are resolved from activity.context, so that field must be set before this
      // runs.
      StorageConfig.setStoragePath(FileUtils.getCacheDir(this.activity.context).getAbsolutePath());
      StorageConfig.setStoragePath(FileUtils.getPictureDir(this.activity.context).getAbsolutePath());
   }
}
