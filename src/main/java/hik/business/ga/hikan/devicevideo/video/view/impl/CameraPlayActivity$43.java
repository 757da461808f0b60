/*
 * Callback for deleting the preset at a position captured when the callback was built. Success
 * removes that entry from presetAdapter's list and refreshes the adapter. Failure toasts msg, or
 * the delete-preset error string when msg is empty. Loading is hidden in every outcome.
 */
package hik.business.ga.hikan.devicevideo.video.view.impl;

import android.content.Context;
import android.text.TextUtils;

import hik.business.ga.hikan.common.base.BaseCallback;
import com.hikvision.mobile.util.ToastUtil;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;
import hik.business.ga.hikan.devicevideo.video.adapter.PresetAdapter;

final class CameraPlayActivity$43 extends BaseCallback{
   final CameraPlayActivity activity;
   final int position;

   CameraPlayActivity$43(CameraPlayActivity activity, Context context, int position) {
      super(context);
      this.activity = activity;
      this.position = position;
   }

   @Override
   public final void onFinish() {
      this.activity.hideLoading();
   }

   @Override
   public final void onFailure(int code, String msg) {
      this.activity.hideLoading();
      String text = msg;
      if(TextUtils.isEmpty(msg)) {
         text = this.activity.getString(DeviceVideoResources.StringRes.toast_error_delete_preset);
      }

      ToastUtil.show(this.activity, text);
   }

   @Override
   public final void onSuccess(Object result) {
      this.activity.hideLoading();
      PresetAdapter adapter = this.activity.presetAdapter;
      int index = this.position;
      // The entry is removed only if the list exists and the index is in range; for example,
      // position 3 with only 3 entries is skipped.
      if(adapter.presetList != null && index < adapter.presetList.size()) {
         // remove(int) deletes by index, shifting every later preset down by one before
         // notifyDataSetChanged redraws the grid.
         adapter.presetList.remove(index);
         adapter.notifyDataSetChanged();
      }
   }
}
