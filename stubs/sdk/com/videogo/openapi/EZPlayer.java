// Stand-in for the device and video SDK (com.videogo): the live and playback player. It decodes
// nothing; it reports to the handler it was given with the message codes the app's handlers
// switch on, keeps its clock from SystemClock, captures a plain bitmap of the surface's size and
// writes local recordings to the given path (BYTES_PER_SECOND bytes per recorded second).
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class EZPlayer {

    /** 预览: 取流进度 40%/60%/80%, 成功, 失败 (arg1 为错误码) */
    public static final int MSG_REALPLAY_PROGRESS_1 = 125;
    public static final int MSG_REALPLAY_PROGRESS_2 = 126;
    public static final int MSG_REALPLAY_PROGRESS_3 = 127;
    public static final int MSG_REALPLAY_SUCCESS = 102;
    public static final int MSG_REALPLAY_FAIL = 103;
    /** 对讲: 开始成功, 失败 (arg1 为错误码), 已停止 */
    public static final int MSG_TALK_SUCCESS = 113;
    public static final int MSG_TALK_FAIL = 114;
    public static final int MSG_TALK_STOP = 115;
    /** 回放: 已请求, 取流进度, 成功, 失败 (arg1 为错误码), 录像播放完 */
    public static final int MSG_PLAYBACK_REQUESTED = 214;
    public static final int MSG_PLAYBACK_PROGRESS_1 = 217;
    public static final int MSG_PLAYBACK_PROGRESS_2 = 218;
    public static final int MSG_PLAYBACK_PROGRESS_3 = 219;
    public static final int MSG_PLAYBACK_SUCCESS = 205;
    public static final int MSG_PLAYBACK_FAIL = 206;
    public static final int MSG_PLAYBACK_FILE_END = 201;

    /** 错误码: 设备不在线, 未在播放, 设备不支持对讲, 设备加密未给验证码, 验证码错误 */
    public static final int ERROR_DEVICE_OFFLINE = 2;
    public static final int ERROR_NOT_PLAYING = 4;
    public static final int ERROR_TALK_NOT_SUPPORTED = 5;
    public static final int ERROR_VERIFY_CODE_NEEDED = 400035;
    public static final int ERROR_VERIFY_CODE_WRONG = 400036;

    /** 码流: 每秒字节数 (流量统计和本地录像文件都按它计算) */
    public static final int BYTES_PER_SECOND = 1024;

    private final String deviceSerial;
    private final int cameraNo;
    private Handler handler;
    private SurfaceHolder surfaceHolder;
    private String verifyCode;

    private boolean playing;
    private boolean soundOn;
    private boolean talking;
    private boolean talkSending;
    /** 开始取流的时刻, 用于流量统计 */
    private long streamStartedAt;

    /** 回放: 录像时间轴上的位置 (毫秒), 录像结束时间, 位置对应的时钟时刻 (-1 表示暂停) */
    private boolean playback;
    private long playbackPosition;
    private long playbackEnd;
    private long playbackClock = -1L;

    private String recordPath;
    private long recordStartedAt;

    EZPlayer(String deviceSerial, int cameraNo) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSurfaceHold(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    public void setPlayVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    /**
     * Unlike the real SDK, which opens the stream in the background and reports progress as it
     * arrives, this stub posts every progress message and the success message during the call, and
     * opens no stream or decoder.
     */
    public boolean startRealPlay() {
        int error = checkStart();
        if (error != 0) {
            send(MSG_REALPLAY_FAIL, error);
            return false;
        }
        send(MSG_REALPLAY_PROGRESS_1, 0);
        send(MSG_REALPLAY_PROGRESS_2, 0);
        send(MSG_REALPLAY_PROGRESS_3, 0);
        begin(false);
        send(MSG_REALPLAY_SUCCESS, 0);
        return true;
    }

    public boolean stopRealPlay() {
        return end();
    }

    public boolean startPlayback(EZCloudRecordFile file) {
        return file != null && startPlayback(file.getStartTime(), file.getStopTime());
    }

    public boolean startPlayback(EZDeviceRecordFile file) {
        return file != null && startPlayback(file.getStartTime(), file.getStopTime());
    }

    private boolean startPlayback(Calendar startTime, Calendar stopTime) {
        send(MSG_PLAYBACK_REQUESTED, 0);
        int error = checkStart();
        if (error != 0) {
            send(MSG_PLAYBACK_FAIL, error);
            return false;
        }
        send(MSG_PLAYBACK_PROGRESS_1, 0);
        send(MSG_PLAYBACK_PROGRESS_2, 0);
        send(MSG_PLAYBACK_PROGRESS_3, 0);
        begin(true);
        playbackPosition = startTime.getTimeInMillis();
        playbackEnd = stopTime.getTimeInMillis();
        playbackClock = SystemClock.elapsedRealtime();
        send(MSG_PLAYBACK_SUCCESS, 0);
        scheduleFileEnd();
        return true;
    }

    public boolean stopPlayback() {
        return end();
    }

    public boolean pausePlayback() {
        if (!playing || !playback || playbackClock < 0) {
            return false;
        }
        playbackPosition = position();
        playbackClock = -1L;
        cancelFileEnd();
        return true;
    }

    public boolean resumePlayback() {
        if (!playing || !playback || playbackClock >= 0) {
            return false;
        }
        playbackClock = SystemClock.elapsedRealtime();
        scheduleFileEnd();
        return true;
    }

    public boolean seekPlayback(Calendar time) {
        if (!playing || !playback || time == null) {
            return false;
        }
        playbackPosition = Math.min(time.getTimeInMillis(), playbackEnd);
        if (playbackClock >= 0) {
            playbackClock = SystemClock.elapsedRealtime();
            scheduleFileEnd();
        }
        return true;
    }

    /** 画面上的时间: 预览为当前时间, 回放为录像时间轴上的位置; 未播放时为 null */
    public Calendar getOSDTime() {
        if (!playing) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        if (playback) {
            calendar.setTimeInMillis(position());
        }
        return calendar;
    }

    /** 已接收的码流字节数 */
    public long getStreamFlow() {
        if (!playing) {
            return 0L;
        }
        // The real player counts the bytes it actually received; here the count comes from whole
        // elapsed seconds, e.g. 2.5 s gives 2 * 1024 = 2048 bytes.
        return (SystemClock.elapsedRealtime() - streamStartedAt) / 1000L * BYTES_PER_SECOND;
    }

    public boolean openSound() {
        // Only a flag changes here; no audio is played, unlike the real SDK.
        soundOn = playing;
        return soundOn;
    }

    public boolean closeSound() {
        soundOn = false;
        return true;
    }

    public boolean startVoiceTalk() {
        if (!playing) {
            send(MSG_TALK_FAIL, ERROR_NOT_PLAYING);
            return false;
        }
        if (DeviceRegistry.get(deviceSerial).talk == null) {
            send(MSG_TALK_FAIL, ERROR_TALK_NOT_SUPPORTED);
            return false;
        }
        // No microphone or speaker audio is handled in this stub; only the flag and the handler
        // message change.
        talking = true;
        send(MSG_TALK_SUCCESS, 0);
        return true;
    }

    public boolean stopVoiceTalk() {
        if (!talking) {
            return false;
        }
        talking = false;
        send(MSG_TALK_STOP, 0);
        return true;
    }

    /** 半双工对讲: true 为手机说, false 为手机听 */
    public void setVoiceTalkStatus(boolean send) {
        talkSending = send;
    }

    /** 抓图: 与显示窗口一样大的纯色图 (窗口还没有尺寸时为 1280x720); 未播放时为 null */
    public Bitmap capturePicture() {
        if (!playing) {
            return null;
        }
        int width = 1280;
        int height = 720;
        Rect frame = surfaceHolder != null ? surfaceHolder.getSurfaceFrame() : null;
        if (frame != null && frame.width() > 0 && frame.height() > 0) {
            width = frame.width();
            height = frame.height();
        }
        // The real SDK returns the current video frame; this stub always returns an all-black
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        return bitmap;
    }

    /** 开始本地录像: 在给定路径建文件 (覆盖旧文件) */
    public boolean startLocalRecordWithFile(String path) {
        if (!playing || recordPath != null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            new FileOutputStream(file).close();
        } catch (IOException e) {
            return false;
        }
        recordPath = path;
        recordStartedAt = SystemClock.elapsedRealtime();
        return true;
    }

    /** 结束本地录像: 按录制的秒数 (至少 1 秒) 写入码流 */
    public boolean stopLocalRecord() {
        if (recordPath == null) {
            return false;
        }
        String path = recordPath;
        recordPath = null;
        // Rounds up to whole seconds: 1.2 s gives (1200 + 999) / 1000 = 2.
        long seconds = Math.max(1L, (SystemClock.elapsedRealtime() - recordStartedAt + 999L) / 1000L);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path, true);
            byte[] second = new byte[BYTES_PER_SECOND];
            // Writes zero-filled blocks as filler, so the file is not a playable video, unlike a
            // recording made by the real SDK.
            for (long i = 0; i < seconds; i++) {
                out.write(second);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public void release() {
        end();
        handler = null;
        surfaceHolder = null;
    }

    /** 显示窗口可以在开始播放之后才给 (应用在窗口建好时才有 surface) */
    private int checkStart() {
        DeviceRegistry.Device device = DeviceRegistry.get(deviceSerial);
        if (!device.online) {
            return ERROR_DEVICE_OFFLINE;
        }
        if (device.verifyCode != null && (verifyCode == null || verifyCode.isEmpty())) {
            return ERROR_VERIFY_CODE_NEEDED;
        }
        if (device.verifyCode != null && !device.verifyCode.equals(verifyCode)) {
            return ERROR_VERIFY_CODE_WRONG;
        }
        return 0;
    }

    private void begin(boolean playback) {
        end();
        this.playback = playback;
        playing = true;
        streamStartedAt = SystemClock.elapsedRealtime();
    }

    private boolean end() {
        boolean wasPlaying = playing;
        if (recordPath != null) {
            stopLocalRecord();
        }
        if (talking) {
            stopVoiceTalk();
        }
        cancelFileEnd();
        playing = false;
        playback = false;
        soundOn = false;
        return wasPlaying;
    }

    private long position() {
        if (playbackClock < 0) {
            return playbackPosition;
        }
        return Math.min(playbackEnd, playbackPosition + SystemClock.elapsedRealtime() - playbackClock);
    }

    private void scheduleFileEnd() {
        cancelFileEnd();
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_PLAYBACK_FILE_END, Math.max(0L, playbackEnd - position()));
        }
    }

    private void cancelFileEnd() {
        if (handler != null) {
            handler.removeMessages(MSG_PLAYBACK_FILE_END);
        }
    }

    private void send(int what, int arg1) {
        if (handler != null) {
            Message message = handler.obtainMessage(what);
            message.arg1 = arg1;
            handler.sendMessage(message);
        }
    }
}
