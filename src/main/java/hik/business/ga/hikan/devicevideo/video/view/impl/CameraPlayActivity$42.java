/*
 * Preset list listener that forwards a remove request for the given adapter position, unchanged,
 * to CameraPlayActivity.removePreset.
 */
package hik.business.ga.hikan.devicevideo.video.view.impl;

import hik.business.ga.hikan.devicevideo.video.adapter.PresetAdapter;

final class CameraPlayActivity$42 implements PresetAdapter.PresetActionListener{
   final CameraPlayActivity activity;

   CameraPlayActivity$42(CameraPlayActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onPresetRemove(int position) {
      CameraPlayActivity.removePreset(this.activity, position);
   }
}
