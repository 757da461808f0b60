/*
 * Asks the SDK for the server's unread alarm count and stores it in the shared UnReadAndLoadedMsg
 * instance. On success it sends message 5 to the caller's handler so the screen can refresh its
 * badge. Errors and completion do nothing, so a failed query leaves the stored count unchanged and
 * sends no message.
 */
package com.hikvision.mobile.util;

import android.content.Context;
import android.os.Handler;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_UnReadAlarmRspModel;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.bean.UnReadAndLoadedMsg;

/**
 * 查询服务器上的未读告警数，记入 UnReadAndLoadedMsg 后发消息 5 通知刷新红点
 */
public final class UnReadAlarmHelper {

    public static final int MSG_UNREAD_CHANGED = 5;

    private UnReadAlarmHelper() {
    }

    public static void fetchUnreadCount(Context context, final Handler handler) {
        DXOpenSDK.getInstance().getUnReadAlarmCount(null, new ApiCallback<DX_UnReadAlarmRspModel>(context) {
            @Override
            public void handleSuccess(int code, DX_UnReadAlarmRspModel result) {
                // The count is stored before the message is sent, so the handler reads the new
                // value.
                UnReadAndLoadedMsg.getInstance().setUnReadNum(result.count);
                // With a null handler, the stored count is still updated.
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_UNREAD_CHANGED);
                }
            }

            @Override
            public void handleError(int code, String msg) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
