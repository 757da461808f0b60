package hik.business.ga.hikan.devicevideo.video.player.presenter;

import android.os.Handler;
import android.os.Message;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;

import com.hikvision.mobile.util.ErrorMessages;
import hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlayActivity;

public final class PtzPresenter {
	public CameraPlayActivity activity;
	private DX_CameraInfo cameraInfo;

	public PtzPresenter(CameraPlayActivity activity) {
		this.activity = activity;
		this.cameraInfo = new DX_CameraInfo();
	}

	/**
	 * Sends the STOP action for the command on a new thread, so the SDK call never runs on the
	 * caller's thread. The handler gets 1203 on success and 1204 otherwise.
	 */
	public final void stopPtz(final String deviceSerial, final int channelNo, final EZConstants.EZPTZCommand command, final Handler handler) {
		Runnable stopPTZTask = new Runnable() {
			public final void run() {
				try {
					boolean result = DXOpenSDK.getInstance().controlPTZ(deviceSerial, channelNo, command, EZConstants.EZPTZAction.EZPTZActionSTOP, 1);
					// A false result reports 1204 with arg1 -1 and a fixed message.
					if(result) {
						handler.sendEmptyMessage(1203);
					} else {
						Message msg = handler.obtainMessage();
						msg.what = 1204;
						msg.arg1 = -1;
						msg.obj = "\u4e91\u53f0\u5173\u95ed\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5";
						handler.sendMessage(msg);
					}
				} catch (BaseException be) {
					be.printStackTrace();
					new StringBuilder("stopPTZ errorCode:").append(be.getErrorCode());
					// An SDK exception reports 1204 with its error code in arg1 and the mapped
					// text in obj.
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
		// Each call gets its own thread, so nothing orders this stop against a start still
		// running.
		Thread ptzThread = new Thread(stopPTZTask);
		ptzThread.start();
	}
}
