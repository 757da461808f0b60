/*
 * Turns a JPush broadcast into app navigation or an in-app signal. The JSON string under
 * JPushInterface.EXTRA_EXTRA is parsed with Gson into a JPushNotification, and its msgInfo becomes
 * the content. The intent action then picks the path. A tapped notification starts one of three
 * detail screens chosen by msgType and passes the content along. A received custom message of type
 * 1 is re-sent as a local "JPUSH_HAS_NEW_MSG" broadcast.
 */
package com.hikvision.mobile.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.hikvision.mobile.bean.JPushMsgContent;
import com.hikvision.mobile.bean.JPushNotification;
import com.hikvision.mobile.view.impl.AlarmMsgDetailActivity;
import com.hikvision.mobile.view.impl.NoticeDetailActivity;
import com.hikvision.mobile.view.impl.WorkOrderDetailActivity;

/**
 * 自定义 JPush 广播接收器（接收消息，点击通知栏后的跳转处理）
 */
public class JPushReceiver extends BroadcastReceiver {

    /**
     * Handles two push actions: a notification click (ACTION_NOTIFICATION_OPENED) opens a detail screen,
     * and a custom message (ACTION_MESSAGE_RECEIVED) is rebroadcast. If there are no extras, or the
     * payload under EXTRA_EXTRA is empty, content stays null and nothing happens.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        JPushMsgContent content = null;
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                String msgContentStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
                if (msgContentStr != null && msgContentStr.length() != 0) {
                    JPushNotification notification = new Gson().fromJson(msgContentStr, JPushNotification.class);
                    // If the parsed notification carries no msgInfo, content stays null and the
                    // checks below skip all handling.
                    content = notification.msgInfo;
                }
            }
            if (content != null) {
                int type = content.msgType;
                if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                    // 通知栏点击跳转
                    switch (type) {
                        // Types 1, 3 and 4 map to the alarm, notice and work-order detail screens.
                        // Any other type falls to default and opens nothing.
                        case 1:
                            // 告警消息
                            Intent alarmDetailIntent = new Intent(context, AlarmMsgDetailActivity.class);
                            // Every detail screen receives the whole content object under the same
                            // key, so each one reads it back with
                            // "intent_key_notification_content".
                            alarmDetailIntent.putExtra("intent_key_notification_content", content);
                            // A receiver's context is not an Activity, so starting an activity
                            // from it needs FLAG_ACTIVITY_NEW_TASK.
                            alarmDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(alarmDetailIntent);
                            break;
                        case 3:
                            // 公告消息
                            Intent noticeDetailIntent = new Intent(context, NoticeDetailActivity.class);
                            noticeDetailIntent.putExtra("intent_key_notification_content", content);
                            noticeDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(noticeDetailIntent);
                            break;
                        case 4:
                            // 工单消息
                            Intent workOrderDetailIntent = new Intent(context, WorkOrderDetailActivity.class);
                            workOrderDetailIntent.putExtra("intent_key_notification_content", content);
                            workOrderDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(workOrderDetailIntent);
                            break;
                        default:
                            break;
                    }
                } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                    // 接收自定义消息
                    Intent jpushIntent = new Intent("JPUSH_HAS_NEW_MSG");
                    // Only type 1 messages are rebroadcast, and the listener gets just the type
                    // under "intent_key_notification_type", not the content.
                    if (type == 1) {
                        jpushIntent.putExtra("intent_key_notification_type", type);
                        context.sendBroadcast(jpushIntent);
                    }
                }
            }
        }
    }
}
