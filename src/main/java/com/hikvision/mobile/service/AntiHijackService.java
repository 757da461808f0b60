/*
 * Shows a warning toast about 700 ms after the service starts if this app is no longer in front.
 * onStartCommand stores the toast text from the start intent and schedules checkTask on the
 * handler. The started flag keeps later start requests on the same instance from scheduling the
 * check again, though each request still replaces the stored text.
 */
package com.hikvision.mobile.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import java.util.List;

/**
 * Description :   防劫持Service
 */
public class AntiHijackService extends Service {

    boolean started = false;
    Handler handler = new Handler();

    private String alertText = "";

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means the service cannot be bound; it is driven only by start requests.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        alertText = intent.getStringExtra("intent_key_anti_hijack_text");
        // 防止重复开启线程
        if (!started) {
            started = true;
            handler.postDelayed(checkTask, 700);
            // The service asks to stop right after scheduling; the delayed check still runs
            // because it waits in the handler's queue, not in the service lifecycle.
            stopSelf();
        }
        return START_STICKY;
    }

    Runnable checkTask = new Runnable() {
        @Override
        public void run() {

            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Only the topmost task is requested, and its base activity's package is compared with
            // this app's package below.
            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo task = tasks.get(0);
            String topActivity = task.topActivity.getShortClassName();
            String packageName = task.baseActivity.getPackageName();
            ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
            // Fills myProcess with this process's current state so its importance can be tested
            // against foreground.
            ActivityManager.getMyMemoryState(myProcess);
            boolean ownAppInFront = myProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            // The alert shows when this app's process is not in the foreground, or when the top
            // task's base activity belongs to another package.
            if (!ownAppInFront || !getApplicationContext().getPackageName().equals(packageName)) {
                Toast.makeText(getApplicationContext(), alertText, Toast.LENGTH_LONG).show();
            }
        }
    };
}
