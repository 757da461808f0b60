// Stand-in for the stream client library (hikvision.com.streamclient.jni). It fetches nothing:
// a session sends a head packet, then one data packet per second of video (PACKET_BYTES bytes,
// the first 8 holding the frame's time in ms), live from now or over the asked playback range,
// and a finish packet when the range is played. Packets go out on one background thread, one for
// each second of SystemClock (Robolectric's clock in tests), as the players count their time.
package hikvision.com.streamclient.jni;

import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * One daemon thread serves every session: it sends the head packet queued by start, then runs a 50
 * ms fixed-rate tick that sends any due data packets, so every delegate call comes from that
 * thread in order. Handles count up from 1. Pause and stop both only cancel the tick, so resume
 * after stop carries on, and nothing here ever calls streamClientDelegateError.
 */
public class GA_StreamClient {

    public static final int STREAM_HEAD = 1;
    public static final int STREAM_DATA = 2;
    public static final int STREAM_PLAYBACK_FINISH = 100;
    /** 一秒视频的字节数 */
    public static final int PACKET_BYTES = 1024;
    /** How often (real time) a session looks whether a second of SystemClock has passed */
    private static final long TICK_MILLIS = 50L;

    /** 错误码: 没有这个会话, 没有设置取流地址 */
    public static final int ERROR_NO_SESSION = 1;
    public static final int ERROR_NO_URL = 2;

    private static GA_StreamClient instance;

    private final ScheduledExecutorService sender = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "stream-client");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Map<Integer, Session> sessions = new HashMap<>();
    private String streamUrl;
    private int nextHandle = 1;

    public static synchronized GA_StreamClient getInstance() {
        if (instance == null) {
            instance = new GA_StreamClient();
        }
        return instance;
    }

    public synchronized void setStreamUrl(String url) {
        this.streamUrl = url;
    }

    /** 用当前取流地址建立会话, 返回会话句柄; 没有地址时为 -1 */
    public synchronized int getSessionhandle(GA_StreamClientDelegate delegate) {
        if (streamUrl == null || streamUrl.length() == 0 || delegate == null) {
            return -1;
        }
        int handle = nextHandle++;
        sessions.put(handle, new Session(handle, streamUrl, delegate));
        return handle;
    }

    public synchronized int startGetRealPlayStream(int handle) {
        Session session = sessions.get(handle);
        if (session == null) {
            return ERROR_NO_SESSION;
        }
        session.start(-1L, -1L);
        return 0;
    }

    public synchronized int startGetPlayBackStream(GA_ABSTime begin, GA_ABSTime end, int handle) {
        Session session = sessions.get(handle);
        if (session == null) {
            return ERROR_NO_SESSION;
        }
        session.start(begin.toMillis(), end.toMillis());
        return 0;
    }

    /** 回放定位: 从 begin 起接着发, 到 end 结束 (暂停中的会话保持暂停) */
    public synchronized int seekPlaybackByAbs(GA_ABSTime begin, GA_ABSTime end, int handle) {
        Session session = sessions.get(handle);
        if (session == null) {
            return ERROR_NO_SESSION;
        }
        session.cursor = begin.toMillis();
        session.end = end.toMillis();
        return 0;
    }

    public synchronized int pauseGetStream(int handle) {
        Session session = sessions.get(handle);
        if (session == null) {
            return ERROR_NO_SESSION;
        }
        session.cancel();
        return 0;
    }

    public synchronized int resumeGetStream(int handle) {
        Session session = sessions.get(handle);
        if (session == null) {
            return ERROR_NO_SESSION;
        }
        session.schedule();
        return 0;
    }

    public synchronized int stopGetStream(int handle) {
        Session session = sessions.get(handle);
        if (session == null) {
            return ERROR_NO_SESSION;
        }
        session.cancel();
        return 0;
    }

    public synchronized void destoryStreamClient(int handle) {
        Session session = sessions.remove(handle);
        if (session != null) {
            session.cancel();
        }
    }

    private final class Session implements Runnable {
        final int handle;
        final String url;
        final GA_StreamClientDelegate delegate;
        /** 回放: 下一包的时间和结束时间; 预览时为 -1 */
        volatile long cursor = -1L;
        volatile long end = -1L;
        /** SystemClock time at which the next data packet is due */
        long due;
        volatile ScheduledFuture<?> future;

        Session(int handle, String url, GA_StreamClientDelegate delegate) {
            this.handle = handle;
            this.url = url;
            this.delegate = delegate;
        }

        void start(long begin, long end) {
            cancel();
            this.cursor = begin;
            this.end = end;
            final byte[] head = url.getBytes();
            sender.execute(new Runnable() {
                @Override
                public void run() {
                    delegate.streamClientDelegate(handle, STREAM_HEAD, head, head.length);
                }
            });
            schedule();
        }

        void schedule() {
            if (future == null) {
                due = SystemClock.uptimeMillis();
                future = sender.scheduleAtFixedRate(this, 0L, TICK_MILLIS, TimeUnit.MILLISECONDS);
            }
        }

        void cancel() {
            if (future != null) {
                future.cancel(false);
                future = null;
            }
        }

        @Override
        public void run() {
            // Catches up when ticks run late: if SystemClock jumps 3 s, as a test clock can, three
            // packets go out in one tick; due starts at schedule time, so the first packet goes
            // out at once.
            while (future != null && SystemClock.uptimeMillis() >= due) {
                due += 1000L;
                send();
            }
        }

        private void send() {
            long time;
            if (end >= 0) {
                if (cursor >= end) {
                    synchronized (GA_StreamClient.this) {
                        cancel();
                    }
                    delegate.streamClientDelegate(handle, STREAM_PLAYBACK_FINISH, new byte[0], 0);
                    return;
                }
                time = cursor;
                cursor += 1000L;
            } else {
                time = System.currentTimeMillis();
            }
            byte[] packet = new byte[PACKET_BYTES];
            ByteBuffer.wrap(packet).putLong(time);
            delegate.streamClientDelegate(handle, STREAM_DATA, packet, packet.length);
        }
    }
}
