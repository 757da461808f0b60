/*
 * Share-popup callback that opens CameraWXShareActivity with the current camera info and picks the
 * share target with an integer extra.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;

import hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlayActivity;

import com.hikvision.mobile.widget.popup.SharePopup;

public final class CameraPlayActivity$22 implements SharePopup.ShareCallback
{
	final CameraPlayActivity activity;

	public CameraPlayActivity$22(CameraPlayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onShareToWeixinFriend()
	{
		Intent intent = new Intent(activity, CameraWXShareActivity.class);
		intent.putExtra("intent_camera_info", activity.cameraInfo);
		// Friend sharing passes target 0 plus an operate value of 0. The friends-hub path passes
		// target 1 and sets no operate extra.
		intent.putExtra("intent_key_weixin_share", 0);
		intent.putExtra("intent_key_weixin_share_operate", 0);
		activity.startActivity(intent);
	}

	@Override
	public final void onShareToFriendsHub()
	{
		Intent intent = new Intent(activity, CameraWXShareActivity.class);
		intent.putExtra("intent_camera_info", activity.cameraInfo);
		intent.putExtra("intent_key_weixin_share", 1);
		activity.startActivity(intent);
	}
}
