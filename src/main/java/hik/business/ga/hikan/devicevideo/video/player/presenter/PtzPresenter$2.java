package hik.business.ga.hikan.devicevideo.video.player.presenter;

import android.os.Handler;
import android.os.Message;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;

import com.hikvision.mobile.util.ErrorMessages;

/**
 * Sends the START action for a PTZ command on a channel. The handler gets 1201 on success and 1202
 * otherwise.
 */
public final class PtzPresenter$2 implements Runnable {
	final PtzPresenter presenter;
	final String deviceSerial;
	final int channelNo;
	final EZConstants.EZPTZCommand command;
	final Handler handler;

	public PtzPresenter$2(PtzPresenter presenter, String deviceSerial, int channelNo, EZConstants.EZPTZCommand command, Handler handler) {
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
				msg.obj = "\u4e91\u53f0\u5f00\u542f\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5";
				this.handler.sendMessage(msg);
			}
		} catch (BaseException be) {
			be.printStackTrace();
			new StringBuilder("startPTZ errorCode:").append(be.getErrorCode());
			// An SDK exception reports 1202 with its error code in arg1 and the mapped text in
			// obj.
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
