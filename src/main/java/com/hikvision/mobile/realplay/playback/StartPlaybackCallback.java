/*
 * Starts playback of a record wrapper. It makes the wrapper the controller's current segment,
 * opens a stream session on its playback URL and requests the stream between the segment's start
 * and stop times. It emits true only when that request returns 0.
 */
package com.hikvision.mobile.realplay.playback;

import android.text.TextUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.hikvision.mobile.bean.CommonRecordWrapper;

import hikvision.com.streamclient.jni.GA_ABSTime;

public final class StartPlaybackCallback implements ObservableOnSubscribe<Boolean> {
    final PlaybackController playback;
    final CommonRecordWrapper wrapper;

    public StartPlaybackCallback(PlaybackController playbackController, CommonRecordWrapper recordWrapper) {
        this.playback = playbackController;
        this.wrapper = recordWrapper;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> emitter) {
        boolean started = false;
        // The record is set before any check, so getCurrentTime and later seeks use this segment
        // even if starting fails.
        this.playback.record = this.wrapper;
        this.playback.playUrl = this.playback.record.getHangyeRecord().getPlaybackUrl();
        // A null or empty URL emits false without touching the stream client.
        if (this.playback.playUrl != null && !TextUtils.isEmpty(this.playback.playUrl)) {
            this.playback.streamClient.setStreamUrl(this.playback.playUrl);
            this.playback.sessionHandle = this.playback.streamClient.getSessionhandle(this.playback.streamCallback);
            // -1 means no session was obtained, and that value is passed to notifyError.
            if (this.playback.sessionHandle == -1) {
                this.playback.notifyError(this.playback.sessionHandle);
            } else {
                this.playback.playState = 1;
                this.playback.handler.sendEmptyMessage(126);
                GA_ABSTime startTime = PlaybackController.toAbsTime(this.playback.record.getHangyeRecord().getStartTime());
                GA_ABSTime stopTime = PlaybackController.toAbsTime(this.playback.record.getHangyeRecord().getStopTime());
                // A non-zero result is passed to notifyError and false is emitted, while playState
                // stays at 1.
                int result = this.playback.streamClient.startGetPlayBackStream(startTime, stopTime, this.playback.sessionHandle);
                if (result != 0) {
                    this.playback.notifyError(result);
                } else {
                    started = true;
                }
            }
        }
        emitter.onNext(Boolean.valueOf(started));
    }
}
