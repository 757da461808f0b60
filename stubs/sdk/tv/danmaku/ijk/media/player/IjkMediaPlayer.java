// Stand-in for the ijkplayer library (tv.danmaku.ijk.media.player). It decodes nothing: a
// network address plays as a live stream without end; a local file lasts BYTES_PER_SECOND bytes
// per second and ends with onCompletion; a missing file reports onError. Time runs on
// SystemClock and the listeners are called on the main looper.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_PLAYER = 4;
    /** 一秒视频的字节数 */
    public static final int BYTES_PER_SECOND = 1024;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Long> options = new HashMap<>();
    private SurfaceHolder holder;
    private String path;
    private boolean local;
    private boolean prepared;
    private boolean playing;
    private boolean released;
    /** 本地文件时长; 直播为 0 */
    private long duration;
    /** 位置 (毫秒) 及其对应的时钟时刻 */
    private long position;
    private long clock;

    private OnPreparedListener onPreparedListener;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;
    private OnCompletionListener onCompletionListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = duration;
            playing = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    /**
     * Options are only kept in a map that nothing reads, so no option changes how this stub plays,
     * unlike ijkplayer, which hands them to its native player.
     */
    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        // The holder is only kept, and cleared on release, and nothing is ever drawn on it,
        // whereas ijkplayer renders the decoded video to this surface.
        this.holder = holder;
    }

    @Override
    public void setDataSource(String path) throws IOException {
        if (path == null || path.length() == 0) {
            throw new IOException("empty data source");
        }
        this.path = path;
        this.local = !path.contains("://") || path.startsWith("file://");
    }

    @Override
    public void prepareAsync() {
        if (released) {
            return;
        }
        final File file = path != null && local ? new File(path.replaceFirst("^file://", "")) : null;
        if (path == null || (file != null && !file.isFile())) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (onErrorListener != null) {
                        onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
                    }
                }
            });
            return;
        }
        duration = file != null ? file.length() / BYTES_PER_SECOND * 1000L : 0L;
        position = 0L;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (released || path == null) {
                    return;
                }
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    /** 准备好之前调用时, 准备好后即开始播放 */
    @Override
    public void start() {
        if (released || path == null || playing) {
            return;
        }
        playing = true;
        clock = SystemClock.elapsedRealtime();
        scheduleCompletion();
    }

    @Override
    public void pause() {
        if (!playing) {
            return;
        }
        position = getCurrentPosition();
        playing = false;
        mainHandler.removeCallbacks(completion);
    }

    @Override
    public void stop() {
        playing = false;
        prepared = false;
        position = 0L;
        mainHandler.removeCallbacks(completion);
    }

    @Override
    public void release() {
        stop();
        released = true;
        path = null;
        holder = null;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void seekTo(long millis) {
        position = local ? Math.max(0L, Math.min(duration, millis)) : 0L;
        if (playing) {
            clock = SystemClock.elapsedRealtime();
            scheduleCompletion();
        }
    }

    @Override
    public long getDuration() {
        return prepared || playing ? duration : 0L;
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        long now = position + SystemClock.elapsedRealtime() - clock;
        return local ? Math.min(duration, now) : now;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        // This stub stores the info listener but never calls it, while ijkplayer reports events
        // such as the start of video rendering through onInfo.
        this.onInfoListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    private void scheduleCompletion() {
        mainHandler.removeCallbacks(completion);
        if (local) {
            mainHandler.postDelayed(completion, Math.max(0L, duration - position));
        }
    }
}
