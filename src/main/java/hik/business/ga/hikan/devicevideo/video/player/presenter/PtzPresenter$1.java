package hik.business.ga.hikan.devicevideo.video.player.presenter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hikvision.dxopensdk.http.responseModel.DX_LiveShareRspModel;

import hik.business.ga.hikan.common.AppResource;
import hik.business.ga.hikan.common.base.BaseCallback;
import hik.business.ga.hikan.common.widget.share.SharePopupMenu;
import hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlayActivity;
import hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlayActivity$25;

import java.util.Calendar;

/**
 * Callback for a live-share query. Every outcome hides the loading indicator on the presenter's
 * activity.
 */
public final class PtzPresenter$1 extends BaseCallback {
	final PtzPresenter presenter;

	public PtzPresenter$1(PtzPresenter deviceController, Context context) {
		super(context);
		this.presenter = deviceController;
	}

	@Override
	public final void onFinish() {
		this.presenter.activity.hideLoading();
	}

	@Override
	public final void onFailure(int code, String message) {
		this.presenter.activity.hideLoading();
	}

	@Override
	public final void onSuccess(Object t) {
		this.presenter.activity.hideLoading();
		DX_LiveShareRspModel model = (DX_LiveShareRspModel)t;
		// Show the share menu only when there is no share that is still valid
		if(model.data == null || model.data.endTime <= Calendar.getInstance().getTimeInMillis()) {
			// An endTime equal to the current time counts as expired, so the menu is shown.
			CameraPlayActivity activity = this.presenter.activity;
			CameraPlayActivity$25 shareListener = new CameraPlayActivity$25(activity);
		    SharePopupMenu menu = new SharePopupMenu(activity, shareListener);
			View view = LayoutInflater.from(menu.context).inflate(AppResource.LayoutRes.popup_window_camera_weixin_share, null);
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, content height. The popup
			// is focusable so it takes touches and the back key.
			menu.popupWindow = new PopupWindow(view, -1, -2, true);
			menu.popupWindow.setFocusable(true);
			// The transparent background drawable is what lets outside touches dismiss the popup
			// on older Android versions.
			ColorDrawable background = new ColorDrawable(0);
			menu.popupWindow.setBackgroundDrawable(background);
			menu.popupWindow.setOutsideTouchable(true);
			menu.popupWindow.setTouchable(true);
			menu.popupWindow.setAnimationStyle(AppResource.StyleRes.bottom_popwindow_anim_style);
			menu.cancelText = (TextView)view.findViewById(AppResource.IdRes.tvCancel);
			menu.cancelText.setOnClickListener(new SharePopupMenu.DismissClickListener(menu));
			menu.weixinFriendText = (TextView)view.findViewById(AppResource.IdRes.tvWeixinFriend);
			menu.weixinFriendText.setOnClickListener(menu);
			menu.friendsHubText = (TextView)view.findViewById(AppResource.IdRes.tvFriendsHub);
			menu.friendsHubText.setOnClickListener(menu);
			// This second lookup replaces the DismissClickListener with the menu itself, so
			// the menu's own onClick handles cancel.
			menu.cancelText = (TextView)view.findViewById(AppResource.IdRes.tvCancel);
			menu.cancelText.setOnClickListener(menu);
			if(menu.popupWindow != null && !menu.popupWindow.isShowing()) {
				// 80 is Gravity.BOTTOM, so the menu sits at the bottom edge with no offset.
				menu.popupWindow.showAtLocation(view, 80, 0, 0);
			}
		}

	}
}
