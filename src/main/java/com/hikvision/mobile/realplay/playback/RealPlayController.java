/*
 * Drives live video for one camera: it opens a stream session from GA_StreamClient, feeds the
 * stream into the PlayM4 Player, and offers sound, snapshot and recording operations as RxJava
 * Observables. setup stores the camera, Handler and surface. SetVideoLevelTask or
 * SubscribeStreamUrlTask in this package fills playUrl, which play needs. playState goes from 0 to
 * 1 when a session handle is obtained, to 3 when the stream callback receives message type 1, and
 * to 2 after stop; most operations require 3. Errors and stream events go out as Handler messages
 * while the Observables emit results, and the package's task classes read and write the protected
 * fields directly.
 */
package com.hikvision.mobile.realplay.playback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.realplay.model.CaptureResult;
import com.hikvision.mobile.realplay.model.DeviceInfo2;
import com.hikvision.mobile.realplay.model.PlayControlState;
import com.hikvision.mobile.realplay.model.RecordResult;
import com.hikvision.mobile.util.FileUtils;
import com.hikvision.mobile.util.ImageFileUtil;
import com.videogo.exception.InnerException;
import com.videogo.openapi.EZConstants;

import hikvision.com.streamclient.jni.GA_StreamClient;
import hikvision.com.streamclient.jni.GA_StreamClientDelegate;

import java.io.FileOutputStream;
import java.io.IOException;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

/**
 * 实时视频控制类
 *
 */
public class RealPlayController {
    /**
     * 播放器
     */
    protected Player player = null;
    /**
     * GA码流模块，用于获取码流通道、推送播放信息、码流回调等功能
     * @see GA_StreamClient
     */
    protected GA_StreamClient streamClient = null;
    /**
     * 播放状态：0 初始，1 已获取码流句柄，2 已停止，3 播放中
     */
    protected int playState = 0;
    /**
     * 播放视频的realUrl
     */
    protected String playUrl = null;
    /**
     * 码流的句柄
     */
    protected int sessionHandle = -1;
    /**
     * 播放器端口
     */
    protected int playPort = -1;
    /**
     * 高清、标清、流畅、均衡
     */
    public EZConstants.EZVideoLevel videoLevel = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;
    /**
     * 当前播放的监控点信息
     */
    protected DX_CameraInfo cameraInfo = null;
    /**
     * 播放设备信息
     */
    public DeviceInfo2 playInfo = null;

    /**
     * Set true only when playSound succeeds and false when stopSound succeeds or setup runs.
     */
    public boolean soundOn = false;

    /**
     * True from the moment startRecord installs the pre-record callback until the next startRecord
     * call stops recording; resetState also clears it.
     */
    public boolean recording = false;
    /**
     * 消息处理器
     */
    protected Handler handler = null;
    /**
     * 播放窗口
     */
    protected SurfaceHolder surfaceHolder = null;

    /**
     * Starts true and is rewritten by the PTZ task classes after each command; getPlayInfo reports
     * it.
     */
    boolean ptzActive = true;// 云台控制状态

    /**
     * The pre-record callback opens this in append mode on the first chunk; it is closed and
     * nulled when recording stops or a write fails.
     */
    FileOutputStream recordStream = null;
    /**
     * Base name from generateFilePath; .mp4 is appended once the start thumbnail is saved, and it
     * is cleared when recording stops.
     */
    String recordPath;
    /**
     * Thumbnail path saved when recording started; the stop result reports it as state 5.
     */
    String snapshotPath;

    /**
     * stallCount counts how often getStallCount saw the played time change, and lastPlayedTime
     * keeps the last reading as a string.
     */
    private int stallCount = 0;
    private String lastPlayedTime = null;

    public RealPlayController() {
        player = Player.getInstance();
        streamClient = GA_StreamClient.getInstance();
    }


    /**
     * 实时流回调
     * @see GA_StreamClientDelegate
     */
    protected GA_StreamClientDelegate streamCallback = new GA_StreamClientDelegate() {

        @Override
        public void streamClientDelegate(int sessionHandle, int messageType, byte[] streamData, int length) {
            // Message type 1 starts playback, type 2 feeds data, and 100 only signals the handler;
            // other types are ignored.
            switch (messageType) {
                case 1:
                    // State becomes 3 before the player is opened, so other calls treat the stream
                    // as playing even if play below fails.
                    playState = 3;
                    playPort = player.getPort();
                    player.setVideoWindow(playPort, 0, surfaceHolder);
                    player.setDisplayRegion(playPort, 0, null, surfaceHolder, 1);
                    player.setHardDecode(playPort, 1);
                    player.setStreamOpenMode(playPort, 0);
                    // This first message's data opens the stream with an 8 MiB (8,388,608-byte)
                    // source buffer; later type-2 chunks are pushed into the same port with
                    // inputData.
                    player.openStream(playPort, streamData, length, 8 * 1024 * 1024);
                    boolean ret = player.play(playPort, surfaceHolder);
                    if (!ret) {
                        // Player errors are reported as the port's last error plus 320000, e.g. 5
                        // becomes 320005, and notifyError sends them as message 103.
                        int errorcode = player.getLastError(playPort) + 320000;
                        notifyError(errorcode);
                    }
                    // Message 102 is sent even when play failed, right after the 103 error.
                    if (handler != null) {
                        handler.sendEmptyMessage(102);
                    }
                    break;
                case 2:
                    //实时视频流数据回调
                    if (streamData != null && length != 0) {
                        // Empty chunks are skipped; a chunk the player rejects is reported through
                        // notifyError.
                        if (player != null && !player.inputData(playPort, streamData, length)) {
                            int errorcode = player.getLastError(playPort) + 320000;
                            notifyError(errorcode);
                        }
                    }
                    // 继续执行下一分支
                case 100:
                    if (handler != null) {
                        handler.sendEmptyMessage(201);
                    }
                    break;
            }
        }
        @Override
        public void streamClientDelegateError(int sessionHandle, Integer errorCode) {
        }
    };

    /**
     * 重置录像状态
     */
    final void resetState() {
        // recordStream and snapshotPath are left unchanged here, which is why stopping closes the
        // stream before calling this.
        lastPlayedTime = null;
        stallCount = 0;
        recording = false;
        recordPath = null;
    }

    /**
     * Sends message 103 with the error code in arg1; handler is used without a null check, so
     * setup or play must have set it first.
     */
    protected final void notifyError(int error) {
        Message m = handler.obtainMessage();
        m.what = 103;
        m.arg1 = error;
        handler.sendMessage(m);
    }

    /**
     * 设置播放控制器对象
     *
     * @param handler
     * @param surfaceHolder
     */
    public final void setup(DX_CameraInfo ds,
            Handler handler,
            SurfaceHolder surfaceHolder
    ) {
        this.cameraInfo = ds;
        // Resets play, sound, snapshot and recording fields; a running stream is not stopped and
        // the player port is not freed.
        playState = 0;
        this.handler = handler;
        this.surfaceHolder = surfaceHolder;
        soundOn = false;
        playState = 0;
        snapshotPath = null;
        resetState();
    }

    /**
     * 获取播放状态
     */
    public final int getPlayState() {
        return playState;
    }

    /**
     * 开启声音
     */
    public final boolean playSound() {
        boolean result = false;
        if (player != null && playState == 3) {
            // Sound changes only apply while playing (state 3), and the flag changes only when the
            // player reports success.
            result = player.playSound(playPort);
            if (result) {
                soundOn = true;
            }
        }
        return result;
    }

    /**
     * 关闭声音
     */
    public final boolean stopSound() {
        boolean result = false;
        if (player != null && playState == 3) {
            result = player.stopSound();
            if (result) {
                soundOn = false;
            }
        }
        return result;
    }

    /**
     * 清空实时流缓冲
     */
    public final boolean resetSourceBuffer() {
        boolean result = false;
        // A port is also required, since playPort stays -1 until the first stream callback assigns
        // it.
        if (player != null && playState == 3 && playPort != -1) {
            result = player.resetSourceBuffer(playPort);
        }
        return result;
    }

    /**
     * 获取播放控制状态
     */
    public final PlayControlState getPlayInfo() {
        // Returns null without a player; otherwise it builds a new PlayControlState from the
        // current sound, PTZ and level values.
        if (player == null) {
            return null;
        }
        return new PlayControlState(soundOn, ptzActive, videoLevel);
    }


    /**
     * 已播放时间发生变化的次数
     */
    public final int getStallCount() {
        // Returns 0 when there is no player and no recording in progress.
        if (!recording && player == null) {
            return 0;
        }
        int playedTime = player.getPlayedTime(playPort);
        String curPlayedTime = String.valueOf(playedTime);
        // The first call only stores the reading, so the count does not change; each later reading
        // that differs adds one, e.g. readings 10, 10, 12, 15 return 0, 0, 1, 2.
        if (TextUtils.isEmpty(lastPlayedTime)) {
            lastPlayedTime = String.valueOf(playedTime);
        }
        if (curPlayedTime != null) {
            if (!TextUtils.equals(curPlayedTime, lastPlayedTime)) {
                stallCount += 1;
                lastPlayedTime = curPlayedTime;
            }
        }
        return stallCount;
    }

    /**
     * 执行播放
     */
    public final Observable<Boolean> play(Handler handler, SurfaceHolder surfaceHolder) {
        // Handler and surface are stored when play is called, before subscription; the stream
        // callback later uses them for message 102 and the video window.
        this.handler = handler;
        this.surfaceHolder = surfaceHolder;
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                boolean result = false;
                // Without a play URL nothing is started and false is emitted.
                if (playUrl != null && !TextUtils.isEmpty(playUrl)) {
                    streamClient.setStreamUrl(playUrl);
                    // The session is tied to streamCallback, which later sets state 3 and starts
                    // the player, so true here only means that fetching began.
                    sessionHandle = streamClient.getSessionhandle(streamCallback);
                    if (sessionHandle == -1) {
                        playState = 0;
                        // The -1 handle itself is passed as the error code.
                        notifyError(sessionHandle);
                    } else {
                        playState = 1;
                        // Message 126 goes out as soon as a handle exists, through the Handler
                        // given to play.
                        RealPlayController.this.handler.sendEmptyMessage(126);
                        int ret = streamClient.startGetRealPlayStream(sessionHandle);
                        if (ret != 0) {
                            playState = 0;
                            notifyError(ret);
                        } else {
                            result = true;
                        }
                    }
                }
                emitter.onNext(result);
            }
        });
    }

    /**
     * 停止播放
     */
    public final Observable<Integer> stop() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                // Before any session exists (state 0) there is nothing to stop, so the subscriber
                // just completes.
                if (player == null || streamClient == null || playState == 0) {
                    emitter.onComplete();
                } else {
                    // Fetching stops before the port is stopped, closed and freed; playPort keeps
                    // its old value afterwards.
                    streamClient.stopGetStream(sessionHandle);
                    player.stop(playPort);
                    player.closeStream(playPort);
                    player.freePort(playPort);
                    playState = 2;
                    emitter.onNext(0);
                }
            }
        });
    }


    /**
     * 调用sdk的抓拍接口，并将图片及缩略图保存到文件
     */
    public final Observable<CaptureResult> capturePicture(final Context context) {
        // Same capture as CapturePictureTask, except that a state-0 item is emitted first and the
        // files go to the picture directory. The same CaptureResult object is emitted again after
        // its fields change, so a subscriber that keeps the first item sees the later values.
        return Observable.create(new ObservableOnSubscribe<CaptureResult>() {
            @Override
            public void subscribe(ObservableEmitter<CaptureResult> emitter) throws InnerException {
                if (player == null || streamClient == null || playState != 3) {
                    emitter.onComplete();
                    return;
                }
                CaptureResult result = new CaptureResult();
                result.state = 0;
                emitter.onNext(result);
                int captureSize;
                byte[] captureData = null;
                Bitmap bmap;
                boolean captureSuccess = false;
                Player.MPInteger width = new Player.MPInteger();
                Player.MPInteger height = new Player.MPInteger();
                if (player.getPictureSize(playPort, width, height)) {
                    // Three bytes per pixel, e.g. 1920×1080 gives 6,220,800 bytes.
                    captureSize = width.value * height.value * 3;
                } else {
                    captureSize = 0;
                }
                try {
                    captureData = new byte[captureSize];
                } catch (OutOfMemoryError err) {
                    err.printStackTrace();
                    result.state = 1;
                    result.success = false;
                    emitter.onNext(result);
                    return;
                }
                Player.MPInteger _nSize = new Player.MPInteger();
                captureSuccess = player.getJPEG(playPort, captureData, captureSize, _nSize);
                if (!captureSuccess) {
                    result.state = 1;
                    result.success = false;
                    emitter.onNext(result);
                } else {
                    bmap = BitmapFactory.decodeByteArray(captureData, 0, captureData.length);
                    if (bmap != null) {
                        String picUrl;
                        //把file保存为jpg图片,并且另存为缩略图
                        picUrl = ImageFileUtil.generateFilePath(FileUtils.getPictureDir(context).getAbsolutePath(),
                            "" + cameraInfo.cameraId,
                            cameraInfo.deviceSerial);
                        String thumbPath = ImageFileUtil.getThumbnailPath(picUrl);
                        // If a path is missing, the stream ends having emitted only the state-0
                        // item.
                        if (TextUtils.isEmpty(picUrl) || TextUtils.isEmpty(thumbPath)) {
                            bmap.recycle();
                            emitter.onComplete();
                            bmap = null;
                            return;
                        }
                        picUrl += ".jpg";
                        thumbPath += ".jpg";
                        result.path = thumbPath;
                        ImageFileUtil.saveThumbnail(picUrl, result.path, bmap);
                        result.state = 1;
                        result.success = true;
                        emitter.onNext(result);
                    } else {
                        result.state = 1;
                        result.success = false;
                        emitter.onNext(result);
                    }
                }
            }
        });
    }

    /**
     * 开始录像；如果当前正在录像，则停止录像
     */
    public final Observable<RecordResult> startRecord(final Context context) {
        // Each call toggles recording: while recording it stops and emits states 5 then 6;
        // otherwise it saves a thumbnail (state 2) and installs the pre-record callback (state 3).
        // Every item is the same RecordResult object, changed between emits.
        return Observable.create(new ObservableOnSubscribe<RecordResult>() {
            @Override
            public void subscribe(final ObservableEmitter<RecordResult> emitter) throws IOException, InnerException {
                final RecordResult result = new RecordResult();
                if (recording) {
                    // State 5 carries the thumbnail path before the callback is removed and the
                    // file is closed.
                    result.state = 5;
                    result.path = snapshotPath;
                    emitter.onNext(result);
                    // Detaching the callback first keeps it from reopening recordStream after that
                    // stream is closed and nulled below.
                    if (player != null && playPort != -1) {
                        player.setPreRecordCallBack(playPort, null);
                        player.setPreRecordFlag(playPort, false);
                    }
                    if (recordStream != null) {
                        recordStream.flush();
                        recordStream.close();
                        recordStream = null;
                        recordPath = null;
                    }
                    result.state = 6;
                    result.success = true;
                    emitter.onNext(result);
                    resetState();
                } else {
                    result.state = 0;
                    emitter.onNext(result);
                    int captureSize;
                    byte[] captureData = null;
                    Bitmap bmap;
                    boolean captureOk = false;
                    Player.MPInteger width = new Player.MPInteger();
                    Player.MPInteger height = new Player.MPInteger();
                    if (player.getPictureSize(playPort, width, height)) {
                        captureSize = width.value * height.value * 3;
                    } else {
                        captureSize = 0;
                    }
                    try {
                        captureData = new byte[captureSize];
                    } catch (OutOfMemoryError err) {
                        err.printStackTrace();
                        result.state = 1;
                        result.success = false;
                        emitter.onNext(result);
                        return;
                    }
                    Player.MPInteger _nSize = new Player.MPInteger();
                    // A failed grab clears the recording fields and reports state 1.
                    captureOk = player.getJPEG(playPort, captureData, captureSize, _nSize);
                    if (!captureOk) {
                        result.state = 1;
                        result.success = false;
                        resetState();
                        emitter.onNext(result);
                    } else {
                        bmap = BitmapFactory.decodeByteArray(captureData, 0, captureData.length);
                        if (bmap != null) {
                            String picUrl;
                            // recordPath is the base name for both files: the thumbnail gets .jpeg
                            // now, and the recording gets .mp4 once the thumbnail is saved.
                            recordPath = ImageFileUtil.generateFilePath(FileUtils.getPictureDir(context).getAbsolutePath(),
                                "" + cameraInfo.cameraId,
                                cameraInfo.deviceSerial);
                            picUrl = ImageFileUtil.getThumbnailPath(recordPath);
                            if (TextUtils.isEmpty(recordPath) || TextUtils.isEmpty(picUrl)) {
                                bmap.recycle();
                                emitter.onComplete();
                                bmap = null;
                                return;
                            }
                            picUrl += ".jpeg";
                            snapshotPath = picUrl;
                            result.path = snapshotPath;
                            //另存为缩略图
                            ImageFileUtil.saveThumbnail(null, picUrl, bmap);
                            result.state = 2;
                            emitter.onNext(result);
                        } else {
                            // A frame that does not decode ends the start with state 1 and no
                            // recording.
                            recording = false;
                            result.state = 1;
                            result.success = false;
                            emitter.onNext(result);
                            return;
                        }
                        recordPath += ".mp4";
                        //录像混合流模式
                        player.setPreRecordFlag(playPort, true);
                        player.setPreRecordCallBack(playPort, new PlayerCallBack.PlayerPreRecordCB() {
                            @Override
                            public void onPreRecord(int nAudioChannel, byte[] data, int nDatalen) {
                                try {
                                    if (recordStream == null) {
                                        recordStream = new FileOutputStream(recordPath, true);
                                    }
                                    recordStream.write(data, 0, nDatalen);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    if (recordStream != null) {
                                        try {
                                            recordStream.close();
                                            recordStream = null;
                                        } catch (IOException e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                    // A write error closes the file and emits state 1 from the
                                    // player's callback, not from subscribe; recording stays true,
                                    // and the next chunk reopens the file in append mode.
                                    result.state = 1;
                                    result.success = false;
                                    emitter.onNext(result);
                                }
                            }
                        });
                        // recording is set only after the callback is installed, and state 3 marks
                        // that recording has started.
                        recording = true;
                        result.state = 3;
                        emitter.onNext(result);
                    }
                }
            }
        });
    }

}
