/*
 * Asks the SDK to start a pan-tilt movement for a device serial, channel and direction command,
 * and reports the result to the given Handler. Success sends message 1201; a false return or a
 * BaseException sends 1202 with a code in arg1 and a text in obj. It mirrors the stop path in
 * PtzController using start codes, and the caller chooses the thread that runs it.
 */
package com.hikvision.mobile.presenter;

import android.os.Handler;
import android.os.Message;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.util.ErrorMessages;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;

public final class PtzStartRunnable implements Runnable {
    final Handler handler;
    final PtzController controller;
    final String deviceSerial;
    final int channelNo;
    final EZConstants.EZPTZCommand command;

    public PtzStartRunnable(PtzController controller, String serial,
                            int channelNo, EZConstants.EZPTZCommand command, Handler handler) {
        this.controller = controller;
        this.deviceSerial = serial;
        this.channelNo = channelNo;
        this.command = command;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // 开启云台控制
        try {
            boolean startPtzSuccess = DXOpenSDK.getInstance().controlPTZ(deviceSerial, channelNo, command, EZConstants.EZPTZAction.EZPTZActionSTART, 1);
            if (startPtzSuccess) {
                handler.sendEmptyMessage(1201);
            } else {
                // A plain false return uses arg1 -1 and a fixed retry text, not an SDK code.
                Message msg = handler.obtainMessage();
                msg.what = 1202;
                msg.arg1 = -1;
                msg.obj = "云台开启失败，请重试";
                handler.sendMessage(msg);
            }
        } catch (BaseException e) {
            e.printStackTrace();
            String errorMsg = "startPTZ errorCode:" + e.getErrorCode();
            String errorText = ErrorMessages.getErrorMessage(e.getErrorCode());

            // The exception becomes a message and is not rethrown, so run finishes normally and
            // the handler gets the SDK error code together with its mapped text.
            Message msg = handler.obtainMessage();
            msg.what = 1202;
            msg.arg1 = e.getErrorCode();
            msg.obj = errorText;
            handler.sendMessage(msg);
        }
    }

}
