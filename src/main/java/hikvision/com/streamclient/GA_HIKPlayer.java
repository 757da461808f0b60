/*
 * Plays live or recorded video into a SurfaceHolder by pairing one PlayM4 Player port with a
 * GA_StreamClient session. Start, pause, resume and stop commands run in order on a single-thread
 * command executor. Packets from the stream client are handled on a separate single-thread data
 * executor: a header packet opens and starts the player, and data packets are pushed into it.
 * Seeks run on a third executor. A display callback reports the first rendered frame to the
 * GA_HIKPlayerDelegate. The delegate and the surface should be set before starting, because
 * callbacks dereference the delegate and initPlayer binds the surface. destoryPlayer frees the
 * port and shuts the executors down, so the object cannot be started again.
 */
package hikvision.com.streamclient;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import hikvision.com.streamclient.jni.GA_ABSTime;
import hikvision.com.streamclient.jni.GA_StreamClient;
import hikvision.com.streamclient.jni.GA_StreamClientDelegate;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

public class GA_HIKPlayer implements GA_StreamClientDelegate {

    /**
     * This Integer unboxes to 0 when handlerResultForDeleaget compares it with an int, so any
     * nonzero result counts as a failure.
     */
    public static final Integer HANDLER_SUCCESS = 0;
    /**
     * Buffer pool size passed to openStream: 8 × 1024 × 1024 = 8,388,608 bytes.
     */
    public static final int PLAYERBUFPOOLSIZE = (8 * 1024 * 1024);
    /**
     * Packet type codes checked in the stream client callbacks: 1 is a header, 2 is data and 100
     * is the end of playback.
     */
    public static final int STREAM_HEAD = 1;
    public static final int STREAM_DATA = 2;
    public static final int STREAM_PLAYBACK_FINISH = 100;
    public static final int VOICE_DATA = 18;
    /**
     * One port is taken from the shared player at construction and used for every call.
     * destoryPlayer frees it.
     */
    private Player player = Player.getInstance();
    private Integer playPort = player.getPort();
    private GA_StreamClient streamClient;
    /**
     * Session handle, which stays -1 until a start task on the command executor stores the value
     * from getSessionhandle. Later commands on that executor run after the start task, so they see
     * the stored handle.
     */
    private int mRtspHandlerPort = -1;

    private PlayerCallBack.PlayerDisplayCB playerDisplayCB;

    private GA_HIKPlayerUrlListener playerUrlListener;
    /**
     * Three single-thread executors, one each for commands, seeks and incoming packets. With
     * packets on their own thread, feeding the decoder does not wait behind a stream-client
     * command.
     */
    private ExecutorService streamClientExecutorService;
    private ExecutorService streamClientSeekService;
    private ExecutorService streamClientSDataService;

    private SurfaceHolder surfaceViewHolder;
    private FileOutputStream recordFileOutputStream = null;

    private GA_HIKPlayerDelegate playerDelegate;

    /**
     * Holds the pending seek future so that the next seekPlayback call can cancel it.
     */
    private BlockingDeque<Future> seekServiceQueue;

    /**
     * Delegate handed to getSessionhandle. Its data and error paths match streamClientDelegate and
     * streamClientDelegateError below.
     */
    private GA_StreamClientDelegate mStreamClientDelegate = new GA_StreamClientDelegate() {
        @Override
        public void streamClientDelegate(final int sessionhandle, final int datatype, final byte[] pdata, final int datalen) {
            // Packets are queued on the data executor, so they reach the player one at a time, in
            // arrival order, and off the stream client's calling thread.
            streamClientSDataService.execute(new Runnable() {
                @Override
                public void run() {
                    new StringBuilder().append(datatype);
                    // A header packet opens and starts the player through initPlayer. Data packets
                    // then go into that opened stream. Type 100 tells the delegate that playback
                    // has ended.
                    if (datatype == STREAM_HEAD) {
                        initPlayer(sessionhandle, datatype, pdata, datalen);
                    }
                    if (datatype == STREAM_DATA) {
                        player.inputData(playPort, pdata, datalen);
                    }
                    if (datatype == STREAM_PLAYBACK_FINISH) {
                        playerDelegate.didReceivedMessage(GA_HIKPlayer.this, GA_HIKPlayerStatus.DX_PLAYER_PLAYBACK_END.getStatue());
                    }
                    // Every packet reports its length to the delegate, whatever its type.
                    playerDelegate.didReceivedDataLength(GA_HIKPlayer.this, datalen);
                }
            });
        }

        @Override
        public void streamClientDelegateError(int sessionHandle, Integer errorCode) {
            // Errors go through the same check as command results, so a code of 0 is ignored.
            handlerResultForDeleaget(errorCode);
        }
    };

    public GA_HIKPlayer(GA_HIKPlayerUrlListener playerUrlListener) {
        this.playerUrlListener = playerUrlListener;

        streamClientExecutorService = Executors.newSingleThreadExecutor();
        streamClientSeekService = Executors.newSingleThreadExecutor();
        streamClientSDataService = Executors.newSingleThreadExecutor();
        seekServiceQueue = new LinkedBlockingDeque<>();
    }

    /**
     * Returns width × height × 3 for the current picture. For example, 1920 × 1080 gives
     * 6,220,800. The result is 0 when the player cannot report a size.
     */
    private int getPictureSize() {
        Player.MPInteger stWidth = new Player.MPInteger();
        Player.MPInteger stHeight = new Player.MPInteger();
        int ret = 0;
        if (!player.getPictureSize(playPort, stWidth, stHeight))
            new StringBuilder("getPictureSize():: mPlayerHandler.getPictureSize() return false，errorCode is P")
                    .append(player.getLastError(playPort));
        else {
            int picWidth = stWidth.value;
            int picHeight = stHeight.value;
            ret = picHeight * picWidth * 3;
        }
        return ret;
    }


    private void handlerResultForDeleaget(final int result) {
        // playerDelegate must be set before any nonzero result arrives, or this call throws
        // NullPointerException.
        if (result != HANDLER_SUCCESS) playerDelegate.didPlayFailed(this, result);
    }

    /**
     * Runs once for each header packet, in this order: bind the surface, turn on hardware
     * decoding, select stream mode 0, open the stream from the header bytes with the 8 MB pool,
     * then start playing.
     */
    private void initPlayer(final int sessionHandle, final int dataType, final byte[] data, final int dataLength) {
        player.setVideoWindow(playPort, 1, surfaceViewHolder);
        player.setHardDecode(playPort,1);//设置硬解码
        player.setStreamOpenMode(playPort, 0); //设置直播流模式
        player.openStream(playPort, data, dataLength, PLAYERBUFPOOLSIZE); //打开流接口
        player.play(playPort, surfaceViewHolder);
    }

    /**
     * Arms a one-shot notice for the first displayed frame (see getPlayerDisplayCB).
     */
    private void setDisplayCB() {
        player.setDisplayCB(playPort, getPlayerDisplayCB());
    }

    public Bitmap capturePicture() {
        // The buffer is sized at width × height × 3, which is the limit handed to getJPEG. If the
        // allocation fails, the method returns null instead of throwing.
        int pSize = getPictureSize();
        byte[] picBuf;
        try {
            picBuf = new byte[pSize];
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }

        Player.MPInteger stSize = new Player.MPInteger();
        player.getJPEG(playPort, picBuf, pSize, stSize);
        return BitmapFactory.decodeByteArray(picBuf, 0, pSize);
    }

    /**
     * 打开关闭声音
     */
    public boolean closeSound() {
        return player.stopSound();
    }

    /**
     * Tears down in a fixed order. On the caller's thread the port is stopped, its three buffers
     * are cleared, the stream is closed and the port is freed. The session is released afterwards
     * on the command executor.
     */
    public boolean destoryPlayer() {
        player.stop(playPort);
        player.resetBuffer(playPort, 0);
        player.resetBuffer(playPort, 1);
        player.resetBuffer(playPort, 2);
        player.closeStream(playPort);
        player.freePort(playPort);

        streamClientExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // The session is destroyed on the command executor, behind any commands already
                // queued there. Then the data thread stops, dropping packets not yet fed.
                streamClient.destoryStreamClient(mRtspHandlerPort);
                streamClientSDataService.shutdownNow();
            }
        });
        // shutdown lets the queued destroy task and any earlier commands finish but rejects new
        // ones. Any command issued after this throws RejectedExecutionException.
        streamClientExecutorService.shutdown();
        streamClientSeekService.shutdown();
        // The seek executor is stopped at once, which interrupts a seek task that is still in its
        // 300 ms sleep.
        streamClientSeekService.shutdownNow();
        return true;
    }

    public Integer getPlayPort() {
        return playPort;
    }

    public PlayerCallBack.PlayerDisplayCB getPlayerDisplayCB() {
        // Built once and reused, so every setDisplayCB call installs the same instance.
        if (playerDisplayCB != null) {
            return playerDisplayCB;
        } else {
            playerDisplayCB = new PlayerCallBack.PlayerDisplayCB() {
                @Override
                public void onDisplay(int i, byte[] bytes, int i1, int i2, int i3, int i4, int i5, int i6) {
                    int playPort = getPlayPort();
                    // The callback removes itself on the first displayed frame, so the delegate
                    // hears REALPLAY_START once for each time it is armed. The start methods,
                    // resumePlayback and seekPlayback arm it again.
                    player.setDisplayCB(playPort, null);
                    playerDelegate.didReceivedMessage(GA_HIKPlayer.this, GA_HIKPlayerStatus.DX_PLAYER_REALPLAY_START.getStatue());
                }
            };
            return playerDisplayCB;
        }
    }

    public boolean openSound() {
        return player.playSound(playPort);
    }

    /**
     * 暂停播放
     */
    public boolean pausePlayback() {
        // Pauses the decoder before asking the server to pause. Both steps run on the command
        // executor, so they come after any pending start. The method returns true at once, and the
        // server result reaches the delegate only if it is nonzero.
        streamClientExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                player.pause(playPort, 1);
                int result = streamClient.pauseGetStream(mRtspHandlerPort);
                handlerResultForDeleaget(result);
            }
        });
        return true;
    }

    /**
     * 继续播放
     */
    public boolean resumePlayback() {
        streamClientExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // Unpauses the decoder and resumes the server stream. It then arms the display
                // callback again, so the next rendered frame reports a start.
                player.pause(playPort, 0);
                int result = streamClient.resumeGetStream(mRtspHandlerPort);
                handlerResultForDeleaget(result);
                setDisplayCB();
            }
        });

        return true;
    }

    /**
     * 回放中定位到哪个时间回放
     */
    public boolean seekPlayback(GA_ABSTime time) {
        // Cancels every queued seek that has not started yet. cancel(false) lets a seek that is
        // already running finish.
        Future seekFuture = seekServiceQueue.poll();
        while (seekFuture != null) {
            seekFuture.cancel(false);
            seekFuture = seekServiceQueue.poll();
        }
        // The task arms the display callback, reports result 0 (which the delegate check ignores)
        // and then sleeps 300 ms. The sleep holds the single seek thread, so seeks submitted
        // meanwhile wait in the queue and the next call cancels them, leaving only the latest to
        // run.
        seekFuture = streamClientSeekService.submit(new Callable<Integer>() {
            @Override
            public Integer call() throws InterruptedException {
                setDisplayCB();
                handlerResultForDeleaget(0);
                Thread.sleep(300);
                return 0;
            }
        });
        // After the drain above, this new future is the only one in the queue.
        seekServiceQueue.add(seekFuture);
        return true;
    }

    /**
     * 设置代理
     */
    public void setPlayerDelegate(GA_HIKPlayerDelegate aPlayerDelegate) {
        this.playerDelegate = aPlayerDelegate;
    }

    /**
     * 设置视图
     */
    public void setSurfaceViewHolder(SurfaceHolder viewHolder) {
        this.surfaceViewHolder = viewHolder;
        // The window is bound now and bound again by initPlayer when a header packet arrives.
        player.setVideoWindow(playPort, 1, this.surfaceViewHolder);
    }

    /**
     * 设置本地录像
     */
    public boolean startLocalRecordWithFile(final String tempFileName) {
        // Any old file at the path is deleted, its parent directories are created and an empty
        // file is made before recording is armed. An empty or null path from createFile makes this
        // return false.
        File tempFile = new File(tempFileName);
        GA_HIKPlayerFileUtil.removeFile(tempFile);
        String parentPath = tempFile.getParent();
        if (parentPath != null) {
            tempFile = new File(parentPath);
            tempFile.mkdirs();
        }
        String recordPath = GA_HIKPlayerFileUtil.createFile(tempFileName);
        if (recordPath == null || recordPath.length() == 0) return false;
        player.setPreRecordFlag(playPort, true);
        // The callback opens the output file on its first chunk. It then appends the first i1
        // bytes of every chunk.
        player.setPreRecordCallBack(playPort, new PlayerCallBack.PlayerPreRecordCB() {

            @Override
            public void onPreRecord(int i, byte[] bytes, int i1) {
                // recordFileOutputStream is shared with stopLocalRecord. That method closes it and
                // sets it back to null, so the next recording opens a fresh stream.
                if (recordFileOutputStream == null) {
                    try {
                        recordFileOutputStream = new FileOutputStream(tempFileName);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    recordFileOutputStream.write(bytes, 0, i1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                new StringBuilder().append(bytes);
            }
        });
        return true;
    }

    /**
     * 播放回放
     */
    public boolean startPlaybackFrom(final GA_ABSTime beginTime, final GA_ABSTime endTime) {
        // Returns false when there is no URL listener. Otherwise it queues the start and returns
        // true before the session exists.
        if (playerUrlListener == null) return false;
        // The stream client is a shared instance, fetched on the first start.
        if (streamClient == null) streamClient = GA_StreamClient.getInstance();
        streamClientExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // Order matters here: the URL is set before the session is created, and the handle
                // is stored before the playback request that uses it.
                streamClient.setStreamUrl(playerUrlListener.getPlayUrl());
                mRtspHandlerPort = streamClient.getSessionhandle(mStreamClientDelegate);
                int result = streamClient.startGetPlayBackStream(beginTime, endTime, mRtspHandlerPort);
                // This method arms the display callback before checking the result.
                // startRealPlayer does the same two steps in the opposite order.
                setDisplayCB();
                handlerResultForDeleaget(result);
            }
        });
        return true;
    }

    /**
     * 预览实时视频
     */
    public boolean startRealPlayer() {
        if (playerUrlListener == null) return false;
        if (streamClient == null) streamClient = GA_StreamClient.getInstance();
        streamClientExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                streamClient.setStreamUrl(playerUrlListener.getPlayUrl());
                mRtspHandlerPort = streamClient.getSessionhandle(mStreamClientDelegate);
                int result = streamClient.startGetRealPlayStream(mRtspHandlerPort);
                handlerResultForDeleaget(result);
                setDisplayCB();
            }
        });
        return true;
    }

    /**
     * 停止本地录像
     */
    public boolean stopLocalRecord() {
        // The callback is detached before the stream is flushed and closed. Errors are printed,
        // and the field is cleared either way.
        player.setPreRecordCallBack(playPort, null);
        player.setPreRecordFlag(playPort, false);
        if (recordFileOutputStream != null) {
            try {
                recordFileOutputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    recordFileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            recordFileOutputStream = null;
        }
        return true;
    }

    /**
     * 停止播放
     */
    public boolean stopRealPlay() {
        // Stops the decoder and then the server stream on the command executor. Unlike
        // destoryPlayer, this keeps the port and the executors, so a new start can follow.
        streamClientExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                player.stop(getPlayPort());
                int result = streamClient.stopGetStream(mRtspHandlerPort);
                handlerResultForDeleaget(result);
            }
        });
        return true;
    }

    /**
     * Same handling as mStreamClientDelegate, used when this player object is itself registered as
     * the delegate.
     */
    @Override
    public void streamClientDelegate(final int sessionhandle, final int datatype, final byte[] pdata, final int datalen) {
        streamClientSDataService.execute(new Runnable() {
            @Override
            public void run() {
                new StringBuilder().append(datatype);
                if (datatype == STREAM_HEAD) {
                    initPlayer(sessionhandle, datatype, pdata, datalen);
                }
                if (datatype == STREAM_DATA) {
                    player.inputData(playPort, pdata, datalen);
                }
                if (datatype == STREAM_PLAYBACK_FINISH) {
                    playerDelegate.didReceivedMessage(GA_HIKPlayer.this, GA_HIKPlayerStatus.DX_PLAYER_PLAYBACK_END.getStatue());
                }
                playerDelegate.didReceivedDataLength(GA_HIKPlayer.this, datalen);
            }
        });

    }

    @Override
    public void streamClientDelegateError(int sessionHandle, Integer errorCode) {
        handlerResultForDeleaget(errorCode);
    }
}
