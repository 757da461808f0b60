/*
 * Drives playback of one recorded segment on top of the inherited player and stream client.
 * StartPlaybackCallback stores the segment in record, and the static time helpers turn calendars
 * into the stream client's time form for start and seek requests. Pause and resume act on both the
 * local player and the stream session and move playState between 4 and 3. getCurrentTime reads the
 * player's clock only in state 3 and clamps the result to the segment's bounds.
 */
package com.hikvision.mobile.realplay.playback;

import android.view.SurfaceHolder;

import com.hikvision.mobile.bean.CommonRecordWrapper;

import hikvision.com.streamclient.jni.GA_ABSTime;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.MediaPlayer.PlayM4.Player;

public final class PlaybackController extends RealPlayController {
    private Calendar pausedTime = Calendar.getInstance();
    /**
     * Segment being played; StartPlaybackCallback sets it, and getCurrentTime and
     * SeekPlaybackCallback read it.
     */
    CommonRecordWrapper record;

    // Converts a calendar to the stream client's absolute time; the month is 1-based there.
    static GA_ABSTime toAbsTime(Calendar calendar) {
        // Fields 1, 5, 11, 12 and 13 are Calendar's year, day of month, hour of day, minute and
        // second.
        int year = calendar.get(1);
        int month = calendar.get(2) + 1;
        int day = calendar.get(5);
        int hour = calendar.get(11);
        int minute = calendar.get(12);
        int second = calendar.get(13);
        return new GA_ABSTime(year, month, day, hour, minute, second);
    }

    /**
     * Builds a compact time string from the calendar's local fields, with the month shifted from
     * Calendar's 0-based value, so January (0) is written as 01. Numbers are zero-padded.
     */
    static String toTimeString(Calendar calendar) {
        int year = calendar.get(1);
        int month = calendar.get(2) + 1;
        new StringBuilder().append(month);
        int day = calendar.get(5);
        new StringBuilder().append(day);
        int hour = calendar.get(11);
        int minute = calendar.get(12);
        int second = calendar.get(13);
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        DateFormat timeFormat = new SimpleDateFormat("HHmmss");
        String date = dateFormat.format(Long.valueOf(calendar.getTimeInMillis()));
        String time = timeFormat.format(Long.valueOf(calendar.getTimeInMillis()));
        new StringBuilder().append(date).append("T").append(time).append("Z");
        // The result is built from the fields read above, each zero-padded: a month field of 2 is
        // written "03", and hour 9, minute 5, second 7 give "090507".
        return String.format("%04d%02d%02dT%02d%02d%02dZ", Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day),
                Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second));
    }

    public final void setSurface(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        // Decoder type 0 binds the surface through a video window and display region; any other
        // type passes the surface straight to play.
        if (this.player.getDecoderType(this.playPort) == 0) {
            this.player.setVideoWindow(this.playPort, 0, surfaceHolder);
            this.player.setDisplayRegion(this.playPort, 0, null, surfaceHolder, 1);
            return;
        }
        this.player.play(this.playPort, this.surfaceHolder);
    }

    public final Boolean pausePlayback() {
        boolean paused = true;
        // Without a player or stream client nothing is paused and false is returned.
        if (!(this.player == null || this.streamClient == null)) {
            // The position is captured before the state changes, because getCurrentTime reads the
            // player's clock only in state 3.
            this.pausedTime = getCurrentTime();
            // The player is paused even if pausing the stream fails; in that case false is
            // returned and playState stays as it was.
            this.player.pause(this.playPort, 1);
            if (this.streamClient.pauseGetStream(this.sessionHandle) == 0) {
                this.playState = 4;
            } else {
                paused = false;
            }
        } else {
            paused = false;
        }
        return Boolean.valueOf(paused);
    }

    public final boolean resumePlayback() {
        boolean resumed = false;
        if (!(this.player == null || this.streamClient == null)) {
            // The player is unpaused first; playState becomes 3 and true is returned only when the
            // stream session also resumes with 0.
            this.player.pause(this.playPort, 0);
            if (this.streamClient.resumeGetStream(this.sessionHandle) == 0) {
                this.playState = 3;
                resumed = true;
            }
        }
        return resumed;
    }

    public final Calendar getCurrentTime() {
        Calendar current = Calendar.getInstance();
        // Starts from the wall clock and replaces it with the player's time only while playState
        // is 3; the player's month is 1-based, hence the minus one.
        if (!(this.player == null || this.playState != 3)) {
            Player.MPSystemTime systemTime = new Player.MPSystemTime();
            this.player.getSystemTime(this.playPort, systemTime);
            current.set(1, systemTime.year);
            current.set(2, systemTime.month - 1);
            current.set(5, systemTime.day);
            current.set(11, systemTime.hour);
            current.set(12, systemTime.min);
            current.set(13, systemTime.sec);
            current.set(14, systemTime.ms);
        }
        // Clamps the time into the segment. With a segment of 10:00 to 10:30, a player time of
        // 10:31 gives 10:30. Outside state 3, a wall-clock time past the end gives the stop time.
        if (this.record != null) {
            Calendar startTime = this.record.getHangyeRecord().getStartTime();
            Calendar stopTime = this.record.getHangyeRecord().getStopTime();
            if (current.getTimeInMillis() < startTime.getTimeInMillis()) {
                current.setTimeInMillis(startTime.getTimeInMillis());
            }
            if (current.getTimeInMillis() > stopTime.getTimeInMillis()) {
                current.setTimeInMillis(stopTime.getTimeInMillis());
            }
        }
        return current;
    }
}
