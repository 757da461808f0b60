/*
 * Scheduled every second by RealPlayPresenter once message 102 arrives, and runs on the Timer's
 * thread. Each tick counts up the presenter's idleCounter. It also turns each change in the
 * player's on-screen display time into an elapsed mm:ss string, which it posts to uiHandler as
 * message 1003.
 */
package com.hikvision.mobile.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.videogo.util.Utils;

import java.util.Calendar;
import java.util.TimerTask;

final class OsdClockTask extends TimerTask {
    final RealPlayPresenter presenter;

    OsdClockTask(RealPlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        // Once idleCounter reaches 5, every run posts 1108, and the handler for 1108 sets the
        // counter back to 5.
        if (this.presenter.idleCounter < 5)
            this.presenter.idleCounter = (1 + this.presenter.idleCounter);
        else
            this.presenter.uiHandler.sendEmptyMessage(1108);
        if ((this.presenter.player != null) && (this.presenter.osdEnabled)) {
            Calendar osdTime = this.presenter.player.getOSDTime();
            if (osdTime != null) {
                String str = Utils.OSD2Time(osdTime);
                // Counts one second of play time each time the on-screen clock advances
                if (!TextUtils.equals(str, this.presenter.lastOsdTime)) {
                    this.presenter.elapsedSeconds = (1 + this.presenter.elapsedSeconds);
                    this.presenter.lastOsdTime = str;
                    RealPlayPresenter target = this.presenter;
                    // Hours are dropped: at 3725 seconds, 3725 % 3600 = 125, which gives 02:05.
                    int seconds = target.elapsedSeconds % 3600;
                    String clock = String.format("%02d:%02d", new Object[]{Integer.valueOf(seconds / 60), Integer.valueOf(seconds % 60)});
                    Message message = target.uiHandler.obtainMessage();
                    message.what = 1003;
                    message.obj = clock;
                    target.uiHandler.sendMessage(message);
                }
            }
        }
    }
}
