// Stand-in for the video decoder library (org.MediaPlayer.PlayM4). It decodes nothing. A stream
// port takes the stream client stand-in's packets (each one second of video, the first 8 bytes
// the frame's time in ms), shows "frames" to the display callback and hands packets to the
// pre-record callback; a file port plays a file of BYTES_PER_SECOND bytes per second on
// SystemClock and calls the end callback on the main looper. Captures are a plain JPEG of the
// window's size.
package org.MediaPlayer.PlayM4;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Each port is a record of flags and callbacks in one map guarded by the instance lock, and
 * callbacks run after the lock is released. A stream port shows packets only after openStream and
 * play, counting one second per packet accepted while unpaused. A file port keeps a position in ms
 * and the elapsedRealtime it was taken at, and it re-posts its end callback on every play, resume
 * or seek.
 */
public class Player {

    /** 一秒视频的字节数 */
    public static final int BYTES_PER_SECOND = 1024;

    /** 错误码: 端口无效, 调用顺序错误 (未打开流或文件), 参数错误, 文件打不开, 缓冲区太小 */
    public static final int ERROR_PORT = 1;
    public static final int ERROR_ORDER = 2;
    public static final int ERROR_PARA = 3;
    public static final int ERROR_OPEN_FILE = 4;
    public static final int ERROR_BUF_OVER = 5;

    public static class MPInteger {
        public int value;
    }

    public static class MPSystemTime {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int min;
        public int sec;
        public int ms;
    }

    private static Player instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Port> ports = new HashMap<>();
    private int nextPort = 0;
    private boolean soundOn;

    public static synchronized Player getInstance() {
        if (instance == null) {
            instance = new Player();
        }
        return instance;
    }

    public synchronized int getPort() {
        int port = nextPort++;
        ports.put(port, new Port(port));
        return port;
    }

    public synchronized boolean freePort(int port) {
        Port p = ports.remove(port);
        if (p != null) {
            p.stopFile();
        }
        return p != null;
    }

    /**
     * The mode and decode flag are ignored here; only whether the port exists is returned.
     */
    public synchronized boolean setStreamOpenMode(int port, int mode) {
        return port(port) != null;
    }

    public synchronized boolean setHardDecode(int port, int hardDecode) {
        return port(port) != null;
    }

    /** 0: 软解 */
    public synchronized int getDecoderType(int port) {
        return 0;
    }

    public synchronized boolean setVideoWindow(int port, int regionNum, SurfaceHolder holder) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        p.holder = holder;
        return true;
    }

    /**
     * Region and enable are ignored here; only a non-null holder replaces the window.
     */
    public synchronized boolean setDisplayRegion(int port, int regionNum, Rect region, SurfaceHolder holder, int enable) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        if (holder != null) {
            p.holder = holder;
        }
        return true;
    }

    public synchronized boolean setDisplayCB(int port, PlayerCallBack.PlayerDisplayCB callBack) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        p.displayCB = callBack;
        return true;
    }

    public synchronized boolean setFileEndCB(int port, PlayerCallBack.PlayerPlayEndCB callBack) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        p.fileEndCB = callBack;
        return true;
    }

    public synchronized boolean setPreRecordFlag(int port, boolean flag) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        p.preRecord = flag;
        return true;
    }

    public synchronized boolean setPreRecordCallBack(int port, PlayerCallBack.PlayerPreRecordCB callBack) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        p.preRecordCB = callBack;
        return true;
    }

    public synchronized boolean openStream(int port, byte[] head, int length, int bufferSize) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        if (head == null || length <= 0) {
            p.lastError = ERROR_PARA;
            return false;
        }
        p.streamOpen = true;
        p.framesPlayed = 0;
        p.frameTime = -1L;
        return true;
    }

    public synchronized boolean closeStream(int port) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        p.streamOpen = false;
        return true;
    }

    /** 送入一包 (一秒) 码流 */
    public boolean inputData(int port, byte[] data, int length) {
        PlayerCallBack.PlayerDisplayCB displayCB;
        PlayerCallBack.PlayerPreRecordCB preRecordCB;
        int width;
        int height;
        long frameTime;
        synchronized (this) {
            Port p = port(port);
            if (p == null) {
                return false;
            }
            if (!p.streamOpen) {
                p.lastError = ERROR_ORDER;
                return false;
            }
            if (data == null || length < 8) {
                p.lastError = ERROR_PARA;
                return false;
            }
            frameTime = ByteBuffer.wrap(data, 0, 8).getLong();
            p.frameTime = frameTime;
            if (!p.playing || p.paused) {
                return true;
            }
            p.framesPlayed++;
            displayCB = p.displayCB;
            preRecordCB = p.preRecord ? p.preRecordCB : null;
            int[] size = p.pictureSize();
            width = size[0];
            height = size[1];
        }
        if (displayCB != null) {
            // The callback gets the raw packet, not decoded picture data as in the library, and
            // the frame time in seconds.
            displayCB.onDisplay(port, data, length, width, height, (int) (frameTime / 1000L), 0, 0);
        }
        if (preRecordCB != null) {
            preRecordCB.onPreRecord(0, data, length);
        }
        return true;
    }

    public synchronized boolean openFile(int port, String path) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        File file = path != null ? new File(path) : null;
        if (file == null || !file.isFile()) {
            p.lastError = ERROR_OPEN_FILE;
            return false;
        }
        // Length counts whole seconds of BYTES_PER_SECOND: a 2500-byte file gives 2000 ms.
        p.fileMillis = file.length() / BYTES_PER_SECOND * 1000L;
        p.filePosition = 0L;
        p.fileOpen = true;
        return true;
    }

    public synchronized boolean closeFile(int port) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        p.stopFile();
        p.fileOpen = false;
        return true;
    }

    /** 文件时长 (秒) */
    public synchronized long getFileTime(int port) {
        Port p = port(port);
        return p != null && p.fileOpen ? p.fileMillis / 1000L : 0L;
    }

    /** 已播放时间 (秒) */
    public synchronized int getPlayedTime(int port) {
        Port p = port(port);
        if (p == null) {
            return 0;
        }
        return p.fileOpen ? (int) (p.filePosition() / 1000L) : p.framesPlayed;
    }

    /** 已播放时间 (毫秒) */
    public synchronized long getPlayedTimeEx(int port) {
        Port p = port(port);
        if (p == null) {
            return 0L;
        }
        return p.fileOpen ? p.filePosition() : p.framesPlayed * 1000L;
    }

    /** 文件定位到 millis 毫秒 */
    public synchronized boolean setPlayedTimeEx(int port, int millis) {
        Port p = port(port);
        if (p == null || !p.fileOpen) {
            return false;
        }
        p.filePosition = Math.max(0L, Math.min(p.fileMillis, millis));
        if (p.playing && !p.paused) {
            p.fileClock = SystemClock.elapsedRealtime();
            p.scheduleFileEnd();
        }
        return true;
    }

    public boolean play(int port, SurfaceHolder holder) {
        final PlayerCallBack.PlayerDisplayCB fileDisplayCB;
        synchronized (this) {
            Port p = port(port);
            if (p == null) {
                return false;
            }
            if (!p.streamOpen && !p.fileOpen) {
                p.lastError = ERROR_ORDER;
                return false;
            }
            if (holder != null) {
                p.holder = holder;
            }
            p.playing = true;
            p.paused = false;
            if (!p.fileOpen) {
                return true;
            }
            p.fileClock = SystemClock.elapsedRealtime();
            p.scheduleFileEnd();
            fileDisplayCB = p.displayCB;
        }
        if (fileDisplayCB != null) {
            final int playPort = port;
            // A file port gets one display call with no data, posted to the main looper, rather
            // than one per frame.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    fileDisplayCB.onDisplay(playPort, null, 0, 0, 0, 0, 0, 0);
                }
            });
        }
        return true;
    }

    public synchronized boolean stop(int port) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        p.stopFile();
        p.playing = false;
        p.paused = false;
        return true;
    }

    /** pause 为 1 暂停, 0 继续 */
    public synchronized boolean pause(int port, int pause) {
        Port p = port(port);
        if (p == null || !p.playing) {
            return false;
        }
        if (pause == 1 && !p.paused) {
            p.filePosition = p.filePosition();
            p.stopFile();
            p.paused = true;
        } else if (pause == 0 && p.paused) {
            p.paused = false;
            if (p.fileOpen) {
                p.fileClock = SystemClock.elapsedRealtime();
                p.scheduleFileEnd();
            }
        }
        return true;
    }

    public synchronized boolean playSound(int port) {
        if (port(port) == null) {
            return false;
        }
        // Only a flag is set here; no audio is played, and stopSound clears it for every port.
        soundOn = true;
        return true;
    }

    public synchronized boolean stopSound() {
        soundOn = false;
        return true;
    }

    /**
     * Nothing is buffered in this stub, so resetting or refreshing does nothing beyond checking
     * the port.
     */
    public synchronized boolean resetBuffer(int port, int bufferType) {
        return port(port) != null;
    }

    public synchronized boolean resetSourceBuffer(int port) {
        return port(port) != null;
    }

    public synchronized boolean refreshPlay(int port) {
        return port(port) != null;
    }

    public synchronized int getLastError(int port) {
        Port p = port(port);
        return p != null ? p.lastError : ERROR_PORT;
    }

    /** 画面大小: 显示窗口的大小, 窗口还没有尺寸时为 1280x720 */
    public synchronized boolean getPictureSize(int port, MPInteger width, MPInteger height) {
        Port p = port(port);
        if (p == null || !p.playing) {
            return false;
        }
        int[] size = p.pictureSize();
        width.value = size[0];
        height.value = size[1];
        return true;
    }

    /** 抓图: 画面大小的纯色 JPEG 写进 buffer */
    public boolean getJPEG(int port, byte[] buffer, int bufferSize, MPInteger jpegSize) {
        int[] size;
        synchronized (this) {
            Port p = port(port);
            if (p == null || !p.playing) {
                return false;
            }
            size = p.pictureSize();
        }
        // The image is always black at the window's size, not the decoded frame the library
        // captures.
        Bitmap bitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        byte[] jpeg = out.toByteArray();
        if (buffer == null || jpeg.length > Math.min(bufferSize, buffer.length)) {
            synchronized (this) {
                Port p = port(port);
                if (p != null) {
                    p.lastError = ERROR_BUF_OVER;
                }
            }
            return false;
        }
        System.arraycopy(jpeg, 0, buffer, 0, jpeg.length);
        if (jpegSize != null) {
            jpegSize.value = jpeg.length;
        }
        return true;
    }

    /** 画面上的时间: 最近一帧的时间, 还没有帧时为当前时间; 月份从 1 开始 */
    public synchronized boolean getSystemTime(int port, MPSystemTime time) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        if (p.frameTime >= 0) {
            calendar.setTimeInMillis(p.frameTime);
        }
        time.year = calendar.get(Calendar.YEAR);
        time.month = calendar.get(Calendar.MONTH) + 1;
        time.day = calendar.get(Calendar.DAY_OF_MONTH);
        time.hour = calendar.get(Calendar.HOUR_OF_DAY);
        time.min = calendar.get(Calendar.MINUTE);
        time.sec = calendar.get(Calendar.SECOND);
        time.ms = calendar.get(Calendar.MILLISECOND);
        return true;
    }

    private Port port(int port) {
        return ports.get(port);
    }

    private final class Port {
        final int port;
        SurfaceHolder holder;
        PlayerCallBack.PlayerDisplayCB displayCB;
        PlayerCallBack.PlayerPlayEndCB fileEndCB;
        PlayerCallBack.PlayerPreRecordCB preRecordCB;
        boolean preRecord;
        boolean streamOpen;
        boolean fileOpen;
        boolean playing;
        boolean paused;
        int lastError;
        int framesPlayed;
        long frameTime = -1L;
        /** 文件: 时长, 位置 (毫秒), 位置对应的时钟时刻 */
        long fileMillis;
        long filePosition;
        long fileClock;
        Runnable fileEnd;

        Port(int port) {
            this.port = port;
        }

        int[] pictureSize() {
            Rect frame = holder != null ? holder.getSurfaceFrame() : null;
            if (frame != null && frame.width() > 0 && frame.height() > 0) {
                return new int[]{frame.width(), frame.height()};
            }
            return new int[]{1280, 720};
        }

        long filePosition() {
            if (!playing || paused) {
                return filePosition;
            }
            return Math.min(fileMillis, filePosition + SystemClock.elapsedRealtime() - fileClock);
        }

        void scheduleFileEnd() {
            stopFile();
            fileEnd = new Runnable() {
                @Override
                public void run() {
                    PlayerCallBack.PlayerPlayEndCB callBack;
                    synchronized (Player.this) {
                        // A runnable replaced by a later schedule or dropped by stopFile returns
                        // here without calling back.
                        if (fileEnd != this) {
                            return;
                        }
                        fileEnd = null;
                        callBack = fileEndCB;
                    }
                    if (callBack != null) {
                        callBack.onPlayEnd(port);
                    }
                }
            };
            mainHandler.postDelayed(fileEnd, Math.max(0L, fileMillis - filePosition));
        }

        void stopFile() {
            if (fileEnd != null) {
                mainHandler.removeCallbacks(fileEnd);
                fileEnd = null;
            }
        }
    }
}
