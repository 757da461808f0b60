/*
 * Sends pan-tilt start and stop commands for a camera channel to the SDK on background threads,
 * and reports each result to a Handler the caller supplies. Success posts a bare message (1201
 * start, 1203 stop). Failure posts 1202 or 1204 with an error code in arg1 and text in obj.
 * LiveShareQueryCallback hides the activity's loading indicator on every outcome. On success it
 * builds and shows the share popup only when no live share is still valid.
 */
package hik.business.ga.hikan.devicevideo.video.player.presenter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_LiveShareRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;

import com.hikvision.mobile.util.ErrorMessages;
import hik.business.ga.hikan.common.AppResource;
import hik.business.ga.hikan.common.base.BaseCallback;
import hik.business.ga.hikan.common.widget.share.SharePopupMenu;
import hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlayActivity;
import hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlayActivity$25;

import java.util.Calendar;

public final class PtzPresenter {
	/**
	 * Public so the nested callback can reach the screen through presenter.activity.
	 */
	public CameraPlayActivity activity;
	private DX_CameraInfo cameraInfo;

	public PtzPresenter(CameraPlayActivity activity) {
		this.activity = activity;
		this.cameraInfo = new DX_CameraInfo();
	}

	/**
	 * Returns immediately, because the SDK call runs on a new thread; handler receives the result
	 * on its own looper. Start and stop each get their own thread, so a stop may finish before an
	 * earlier start.
	 */
	public final void stopPtz(final String deviceSerial, final int channelNo, final EZConstants.EZPTZCommand command, final Handler handler) {
		Runnable stopPTZTask = new Runnable() {
			public final void run() {
				try {
					boolean result = DXOpenSDK.getInstance().controlPTZ(deviceSerial, channelNo, command, EZConstants.EZPTZAction.EZPTZActionSTOP, 1);
					if(result) {
						handler.sendEmptyMessage(1203);
					} else {
						Message msg = handler.obtainMessage();
						msg.what = 1204;
						// -1 marks a refused stop that threw no exception, keeping it apart from
						// the SDK error path, which fills arg1 from getErrorCode.
						msg.arg1 = -1;
						msg.obj = "\u4e91\u53f0\u5173\u95ed\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5";
						handler.sendMessage(msg);
					}
				} catch (BaseException be) {
					be.printStackTrace();
					new StringBuilder("stopPTZ errorCode:").append(be.getErrorCode());
					// Both failure paths use what 1204, so the receiver handles them in one branch
					// and reads the code from arg1 and the message from obj.
					int code = be.getErrorCode();
					String str = ErrorMessages.getErrorMessage(code);
					Message msg = handler.obtainMessage();
					msg.what = 1204;
					msg.arg1 = code;
					msg.obj = str;
					handler.sendMessage(msg);
				}
			}
		};
		Thread ptzThread = new Thread(stopPTZTask);
		ptzThread.start();
	}

	/**
	 * Ties a BaseCallback to the presenter so the query result can act on its activity.
	 */
	public static final class LiveShareQueryCallback extends BaseCallback {
		final PtzPresenter presenter;

		public LiveShareQueryCallback(PtzPresenter deviceController, Context context) {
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
				CameraPlayActivity activity = this.presenter.activity;
				CameraPlayActivity$25 shareListener = new CameraPlayActivity$25(activity);
				SharePopupMenu menu = new SharePopupMenu(activity, shareListener);
				View view = LayoutInflater.from(menu.context).inflate(AppResource.LayoutRes.popup_window_camera_weixin_share, null);
				// The popup is focusable and outside-touchable with a transparent background, so a
				// tap outside it dismisses it.
				menu.popupWindow = new PopupWindow(view, -1, -2, true);
				menu.popupWindow.setFocusable(true);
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
				// The window is created just above and so is not yet showing; the check stops a
				// second show on the same window.
				if(menu.popupWindow != null && !menu.popupWindow.isShowing()) {
					menu.popupWindow.showAtLocation(view, 80, 0, 0);
				}
			}

		}
	}

	/**
	 * Start counterpart of the task in stopPtz: same SDK call with the START action, reporting
	 * 1201 or 1202; the caller decides which thread runs it.
	 */
	public static final class StartPtzTask implements Runnable {
		final PtzPresenter presenter;
		final String deviceSerial;
		final int channelNo;
		final EZConstants.EZPTZCommand command;
		final Handler handler;

		public StartPtzTask(PtzPresenter presenter, String deviceSerial, int channelNo, EZConstants.EZPTZCommand command, Handler handler) {
			this.presenter = presenter;
			this.deviceSerial = deviceSerial;
			this.channelNo = channelNo;
			this.command = command;
			this.handler = handler;
		}

		public final void run() {
			try {
				boolean result = DXOpenSDK.getInstance().controlPTZ(this.deviceSerial, this.channelNo, this.command, EZConstants.EZPTZAction.EZPTZActionSTART, 1);
				if(result) {
					this.handler.sendEmptyMessage(1201);
				} else {
					Message msg = this.handler.obtainMessage();
					msg.what = 1202;
					msg.arg1 = -1;
					// A fixed text is used because there is no exception message when the SDK just
					// returns false.
					msg.obj = "\u4e91\u53f0\u5f00\u542f\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5";
					this.handler.sendMessage(msg);
				}
			} catch (BaseException be) {
				be.printStackTrace();
				new StringBuilder("startPTZ errorCode:").append(be.getErrorCode());
				int code = be.getErrorCode();
				String errorMessage = ErrorMessages.getErrorMessage(code);
				Message msg = this.handler.obtainMessage();
				msg.what = 1202;
				msg.arg1 = code;
				msg.obj = errorMessage;
				this.handler.sendMessage(msg);
			}
		}
	}
}
