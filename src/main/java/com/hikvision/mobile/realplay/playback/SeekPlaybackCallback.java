/*
 * Seeks the current playback session to a chosen time inside the segment. It flushes the player's
 * buffers, pauses the stream and player, and asks the stream client to replay from the chosen time
 * to the segment's stop time. It then flushes again, resumes both and emits true. It reads
 * playback.record, so StartPlaybackCallback must have run first.
 */
package com.hikvision.mobile.realplay.playback;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import hikvision.com.streamclient.jni.GA_ABSTime;

import java.util.Calendar;

public final class SeekPlaybackCallback implements ObservableOnSubscribe<Boolean> {
    final PlaybackController playback;
    final Calendar startTime;

    public SeekPlaybackCallback(PlaybackController playbackController, Calendar calendar) {
        this.playback = playbackController;
        this.startTime = calendar;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> emitter) {
        GA_ABSTime seekStart = PlaybackController.toAbsTime(this.startTime);
        // The seek window always ends at the segment's stop time.
        GA_ABSTime seekStop = PlaybackController.toAbsTime(this.playback.record.getHangyeRecord().getStopTime());
        new String(this.playback.record.hangyeRecord.getPlaybackUrl());
        PlaybackController.toTimeString(this.startTime);
        PlaybackController.toTimeString(this.playback.record.getHangyeRecord().getStopTime());
        // Flushing before pausing drops frames already buffered from the old position.
        this.playback.player.resetSourceBuffer(this.playback.playPort);
        this.playback.player.resetBuffer(this.playback.playPort, 1);
        this.playback.player.resetBuffer(this.playback.playPort, 2);
        this.playback.player.resetBuffer(this.playback.playPort, 3);
        this.playback.player.resetBuffer(this.playback.playPort, 5);
        this.playback.player.resetBuffer(this.playback.playPort, 6);
        this.playback.player.resetBuffer(this.playback.playPort, 4);
        this.playback.player.resetBuffer(this.playback.playPort, 0);
        this.playback.player.resetBuffer(this.playback.playPort, 1);
        this.playback.player.refreshPlay(this.playback.playPort);
        int pauseResult = this.playback.streamClient.pauseGetStream(this.playback.sessionHandle);
        this.playback.player.pause(this.playback.playPort, 1);
        int seekResult;
        // The seek runs only when the stream paused with 0. If pausing failed, seekResult is set
        // to 0, so the state update below treats the case like a successful seek.
        if (pauseResult == 0) {
            seekResult = this.playback.streamClient.seekPlaybackByAbs(seekStart, seekStop, this.playback.sessionHandle);
            // A second flush removes data that arrived between the pause and the seek.
            this.playback.player.resetSourceBuffer(this.playback.playPort);
            this.playback.player.resetBuffer(this.playback.playPort, 1);
            this.playback.player.resetBuffer(this.playback.playPort, 2);
            this.playback.player.resetBuffer(this.playback.playPort, 3);
            this.playback.player.resetBuffer(this.playback.playPort, 5);
            this.playback.player.resetBuffer(this.playback.playPort, 6);
            this.playback.player.resetBuffer(this.playback.playPort, 4);
            this.playback.player.resetBuffer(this.playback.playPort, 0);
            this.playback.player.resetBuffer(this.playback.playPort, 1);
            this.playback.player.refreshPlay(this.playback.playPort);
        } else {
            seekResult = 0;
        }
        // Stream and player are resumed whatever the seek returned.
        this.playback.streamClient.resumeGetStream(this.playback.sessionHandle);
        this.playback.player.pause(this.playback.playPort, 0);
        // Only a paused session (state 4) moves to 3; a seek made while playing leaves the state
        // unchanged.
        if (seekResult == 0 && this.playback.playState == 4) {
            this.playback.playState = 3;
        }
        // A single true is emitted regardless of the pause and seek results.
        emitter.onNext(Boolean.valueOf(true));
    }
}
