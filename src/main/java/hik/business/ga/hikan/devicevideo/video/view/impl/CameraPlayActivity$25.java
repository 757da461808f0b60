/*
 * Share menu listener whose two actions start CameraWXShareActivity by class name, passing the
 * activity's cameraInfo and an intent_key_weixin_share flag. onFriendsHubClick sets the flag to 1;
 * onWeixinFriendClick sets it to 0 and also sets intent_key_weixin_share_operate to 0.
 */
package hik.business.ga.hikan.devicevideo.video.view.impl;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.hikvision.mobile.util.ToastUtil;
import hik.business.ga.hikan.common.widget.share.SharePopupMenu;

public final class CameraPlayActivity$25 implements SharePopupMenu.ShareActionListener{
   final CameraPlayActivity activity;

   public CameraPlayActivity$25(CameraPlayActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onFriendsHubClick() {
      Intent intent = new Intent();
      // setClassName with the activity as context resolves the class under this app's own package
      // name, so the target must be registered there.
      intent.setClassName(this.activity, "com.hikvision.mobile.view.impl.CameraWXShareActivity");
      intent.putExtra("intent_camera_info", this.activity.cameraInfo);
      intent.putExtra("intent_key_weixin_share", 1);

      // If no activity matches, the ActivityNotFoundException is caught and a toast is shown
      // instead of the exception propagating.
      try {
         this.activity.startActivity(intent);
      } catch (ActivityNotFoundException e) {
         ToastUtil.show(this.activity, "微信分享activity未找到!");
      }

   }

   @Override
   public final void onWeixinFriendClick() {
      Intent intent = new Intent();
      intent.setClassName(this.activity, "com.hikvision.mobile.view.impl.CameraWXShareActivity");
      intent.putExtra("intent_camera_info", this.activity.cameraInfo);
      intent.putExtra("intent_key_weixin_share", 0);
      intent.putExtra("intent_key_weixin_share_operate", 0);

      try {
         this.activity.startActivity(intent);
      } catch (ActivityNotFoundException e) {
         ToastUtil.show(this.activity, "微信分享activity未找到!");
      }

   }
}
