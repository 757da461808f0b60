/*
 * Posts a notification confirming the message sound setting. The id picks the sound-on or silent
 * variant and is also the notification id, so a new post with the same id replaces the earlier
 * one.
 */
package com.hikvision.mobile.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 修改消息提醒声音后发出的通知：111 为声音开启（带提示音），110 为声音关闭（静音）
 */
public final class PushNotifier {

    public static final int SOUND_OFF = 110;
    public static final int SOUND_ON = 111;

    private PushNotifier() {
    }

    public static void showNotification(Context context, int id) {
        // Any id other than 111 is treated as sound off.
        boolean soundOn = id == SOUND_ON;
        String channelId = soundOn ? "push_sound_on" : "push_sound_off";
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26 and above, each variant gets its own channel, because a channel's importance
        // and sound are fixed once it is created. Creating an existing channel again leaves its
        // settings as they were.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(channelId, "消息提醒",
                    soundOn ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW);
            if (!soundOn) {
                // Setting a null sound keeps the low-importance channel silent.
                channel.setSound(null, null);
            }
            manager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.logo_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(soundOn ? "消息提醒声音已开启" : "消息提醒声音已关闭")
                .setAutoCancel(true);
        if (soundOn) {
            // DEFAULT_SOUND only takes effect below API 26. On newer systems, the channel decides
            // the sound.
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        }
        manager.notify(id, builder.build());
    }
}
