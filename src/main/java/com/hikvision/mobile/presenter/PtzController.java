/*
 * Sends a pan-tilt stop command for one device channel on a new thread, so the SDK call does not
 * block the thread that calls stopPtz, and reports the result to a Handler the caller supplies.
 * Success is sent as message 1203; failure is sent as 1204 with a code in arg1 and a text in obj.
 * The activity held here is what LiveShareCallback reads to hide loading and to open screens.
 */
package com.hikvision.mobile.presenter;

import android.os.Handler;
import android.os.Message;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.util.ErrorMessages;
import hik.business.ga.hikan.devicevideo.video.view.impl.CameraPlayActivity;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;

/**
 * 云台控制类
 */
public final class PtzController {
    public CameraPlayActivity activity;
    /**
     * 摄像头信息
     */
    private DX_CameraInfo cameraInfo;

    public PtzController(CameraPlayActivity activity) {
        this.activity = activity;
        cameraInfo = new DX_CameraInfo();
    }

    /**
     * stop PTZ control
     */
    public final void stopPtz(final String deviceSerial, final int channelNo,
                              final EZConstants.EZPTZCommand command, final Handler handler) {
        // 停止云台控制
        Runnable stopPtz = new Runnable() {
            @Override
            public void run() {
                try {
                    boolean stopPtzSuccess = DXOpenSDK.getInstance().controlPTZ(deviceSerial, channelNo, command, EZConstants.EZPTZAction.EZPTZActionSTOP, 1);

                    if (stopPtzSuccess) {
                        handler.sendEmptyMessage(1203);
                    } else {
                        // A false return without an exception is reported with arg1 -1 and a fixed
                        // retry text instead of an SDK code.
                        Message msg = handler.obtainMessage();
                        msg.what = 1204;
                        msg.arg1 = -1;
                        msg.obj = "云台关闭失败，请重试";
                        handler.sendMessage(msg);
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                    String errorMsg = "stopPTZ errorCode:" + e.getErrorCode();
                    String errorText = ErrorMessages.getErrorMessage(e.getErrorCode());

                    // On a BaseException, arg1 carries the SDK error code and obj carries the text
                    // ErrorMessages maps it to, so the handler can show that text directly.
                    Message msg = handler.obtainMessage();
                    msg.what = 1204;
                    msg.arg1 = e.getErrorCode();
                    msg.obj = errorText;
                    handler.sendMessage(msg);
                }
            }
        };
        // Each call starts its own thread. The Handler's looper decides which thread receives the
        // result messages.
        new Thread(stopPtz).start();
    }


}
