/*
 * Keeps the server session alive while a session id is cached. Each start of the service checks
 * the cached session, schedules the next start with AlarmManager, and then, if the device is
 * online, sends a keep-life request. The loop continues only while DX_Cache holds a non-empty
 * sessionId; clearing it ends the chain at the next start, because no new alarm is set.
 */
package com.hikvision.dxopensdk.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.reflect.TypeToken;
import com.hikvision.dxopensdk.http.DX_HttpUtil;
import com.hikvision.dxopensdk.http.callback.DX_JsonCallBack;
import com.hikvision.dxopensdk.http.responseModel.DX_BaseRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_EmptyRspModel;
import com.hikvision.dxopensdk.util.DX_Cache;
import com.hikvision.network.NetworkUtils;
import com.hikvision.mobile.util.TimeFormatUtil;

/**
 * Function：定时保活的service
 */

public class DX_KeepLifeService extends Service {

    private static final String TAG = "DX_KeepLifeService";
    // 每隔4min保活一次
    public static final int INTERVAL_TIME = 4 * 60 * 1000;
    /**
     * Action set on the rescheduling Intent, so every alarm targets the same PendingIntent.
     */
    public static final String ACTION = "com.android.hikvision.keeplife.CHECK";

    /**
     * Runs one keep-life round on every start, including starts fired by the alarm, then returns
     * the superclass's restart mode.
     */
    @Override
    public int onStartCommand(Intent intent,int flags,int startId){
        new StringBuilder("keepLife:").append(TimeFormatUtil.formatTime(System.currentTimeMillis(),
                "HH:mm:ss"));
        keepLife();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service only works through start commands and cannot be bound.
        return null;
    }

    /**
     * 保活
     */
    private void keepLife() {
        // The session id is shared through the DX_Cache singleton; DX_Cache.clearSessionId sets it
        // to null, which stops the loop here.
        String sessionId = DX_Cache.getInstance().sessionId;
        if (sessionId == null || "".equals(sessionId)) {
            return;
        }
        // 会话存在时，INTERVAL_TIME 后再次启动本服务保活
        PendingIntent next = PendingIntent.getService(this, 0,
                new Intent(this, DX_KeepLifeService.class).setAction(ACTION), PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + INTERVAL_TIME, next);
        // The alarm is already set before this check, so with no network the round is skipped but
        // the loop keeps running; every 240000 ms the service retries.
        boolean hasNet = NetworkUtils.isNetworkConnected(this);
        if (!hasNet) {
            return;
        }

        // The anonymous TypeToken subclass keeps the full generic type, so the JSON callback can
        // parse the response as DX_BaseRspModel of DX_EmptyRspModel.
        TypeToken<DX_BaseRspModel<DX_EmptyRspModel>> typeToken =
                new TypeToken<DX_BaseRspModel<DX_EmptyRspModel>>() {};
        DX_HttpUtil.getInstance().keepLife(sessionId,
            new DX_JsonCallBack<DX_EmptyRspModel>(typeToken.getType()) {
                @Override
                public void onSuccess(DX_EmptyRspModel o) {
                    super.onSuccess(o);
                }

                @Override
                public void onFail(int errorCode, String message) {
                    super.onFail(errorCode, message);
                    new StringBuilder("keepLife onFail:").append(errorCode).append("---").append(message);
                }
            });
    }

}
