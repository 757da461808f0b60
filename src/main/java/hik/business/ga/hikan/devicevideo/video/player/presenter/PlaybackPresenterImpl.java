/*
 * Drives playback of recorded video for one camera through a DXPlayer and runs the per-day record
 * queries that fill the record lists. The query callbacks keep the cloud list, which
 * findCloudRecordFile and selectNextCloudRecord search, and keep the first device record as the
 * current selection. startPlayback checks the device and the network, creates the player if needed
 * and asks the view to start; playCloudRecord or playDeviceRecord then attach the handler and
 * surface and start the stream. After that the caller reports success through startProgressTimer,
 * failure through onPlaybackError and the end of a record through onPlaybackComplete, and
 * playState decides what pause, resume and the control bar do. Capture and local recording grab
 * frames on worker threads and report back through handler codes; recording starts in
 * startLocalRecord only after the thumbnail has been saved.
 */
package hik.business.ga.hikan.devicevideo.video.player.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.api.impl.DXPlayer;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.base.MainApplication;
import com.hikvision.mobile.util.ErrorMessages;
import com.hikvision.mobile.util.FileUtils;
import com.hikvision.mobile.util.ImageFileUtil;
import com.hikvision.mobile.util.SharedPrefs;
import com.hikvision.mobile.util.SoundEffectPlayer;
import com.videogo.exception.InnerException;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.MediaScanner;
import com.videogo.util.SDCardUtil;
import com.videogo.util.Utils;

import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.video.bean.CloudHourGroup;
import hik.business.ga.hikan.devicevideo.video.bean.DeviceHourGroup;
import hik.business.ga.hikan.devicevideo.video.player.PlayerController;
import hik.business.ga.hikan.devicevideo.video.query.task.CloudRecordQuery;
import hik.business.ga.hikan.devicevideo.video.query.task.DeviceRecordQuery;
import hik.business.ga.hikan.devicevideo.video.view.PlaybackView;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录像回放 presenter：按天查询云存储和设备录像，回放选中的录像，抓图、本地录像、声音。
 * playState: 0 未播放, 1 开始播放, 2 已停止或失败, 3 播放中, 4 暂停。
 * 回放界面按它调用的方法各自的用处调用（见每个方法的说明）；com 的回放界面经 CameraPlaybackPresenter 用它。
 */
public final class PlaybackPresenterImpl implements PlayerController {
    private final PlaybackView view;
    private final Context context;
    private DX_CameraInfo cameraInfo;
    private DXPlayer player;
    private SurfaceHolder surfaceHolder;
    /**
     * 播放器消息（205 成功、206 失败、201 录像结束……）的接收者
     */
    private Handler playHandler;
    /**
     * Set to 1 in startPlayback, 3 in startProgressTimer, 2 on stop or error, and 4 on pause.
     */
    private int playState = 0;
    /**
     * pausePlayback takes this snapshot and seekIfReady reads it, so returning to the screen seeks
     * only if playback was starting or playing when it was paused.
     */
    private int lastPlayState = 0;
    private boolean soundOn = true;
    private boolean recording = false;
    /**
     * Counts distinct OSD times seen while recording, not timer ticks, so a paused or stalled
     * stream does not advance the shown duration.
     */
    private int recordSeconds = 0;
    private String lastOsdTime = null;
    /**
     * 抓图预览自动隐藏计数，每秒加一，到 5 时隐藏预览
     */
    private int hideCounter = 5;
    private Timer timer;
    /**
     * Generated without an extension on toggleRecording's worker thread; startLocalRecord appends
     * ".mp4" to it and stopLocalRecord scans the result.
     */
    private String recordPath;
    private String recordThumbPath;
    /**
     * Loaded from SharedPrefs under the device serial, with "" when nothing is stored, and written
     * back under the same key after playback succeeds.
     */
    private String verifyCode = "";
    private final SoundEffectPlayer soundEffect;

    private List<EZCloudRecordFile> cloudRecords;
    /**
     * -1 means no cloud record is selected; clearCloudSelection resets this together with
     * selectedCloudRecord.
     */
    private int selectedCloudIndex = -1;
    private EZCloudRecordFile selectedCloudRecord;
    private EZDeviceRecordFile selectedDeviceRecord;

    /**
     * The intersection bound lets one activity serve as both the PlaybackView and the Context for
     * resources and storage.
     */
    public <A extends Activity & PlaybackView> PlaybackPresenterImpl(A activity) {
        this.view = activity;
        this.context = activity;
        this.soundEffect = SoundEffectPlayer.getInstance(MainApplication.getInstance());
        // Makes the hardware volume keys adjust STREAM_MUSIC while this activity is in front.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void setCameraInfo(DX_CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
        if (cameraInfo != null) {
            verifyCode = (String) SharedPrefs.get(cameraInfo.deviceSerial, "");
        }
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        // An existing player gets the new surface at once; otherwise preparePlayer passes it on
        // before the next start.
        if (player != null) {
            player.setSurfaceHolder(holder);
        }
    }

    /**
     * 接收播放器消息的 handler
     */
    @Override
    public void setPlayHandler(Handler handler) {
        this.playHandler = handler;
    }

    /**
     * 查询某天的云存储录像（0 点到 23:59:59），结果交给界面
     */
    @Override
    public void loadCloudRecords(String deviceSerial, int channelNo, Calendar date) {
        final CloudRecordQuery query = new CloudRecordQuery();
        query.cameraSerial = deviceSerial;
        query.channelNo = channelNo;
        // dayRange writes into the query's existing startTime and stopTime objects instead of
        // replacing them.
        dayRange(date, query.startTime, query.stopTime);
        query.callback = new CloudRecordQuery.CloudQueryCallback() {
            @Override
            public void onQueryStart() {
                view.showQueryingDialog();
            }

            @Override
            public void onQueryFinished(List<CloudHourGroup> hourGroups, List<EZCloudRecordFile> records) {
                view.hideQueryingDialog();
                cloudRecords = records;
                view.onCloudRecordsLoaded(hourGroups, records);
            }
        };
        query.queryTask = query.new CloudQueryTask((byte) 0);
        query.queryTask.execute();
    }

    /**
     * 查询某天的设备（SD 卡）录像；第一段录像为选中的设备录像
     */
    @Override
    public void loadDeviceRecords(String deviceSerial, int channelNo, Calendar date) {
        final DeviceRecordQuery query = new DeviceRecordQuery();
        query.deviceSerial = deviceSerial;
        query.channelNo = channelNo;
        dayRange(date, query.startTime, query.stopTime);
        query.callback = new DeviceRecordQuery.DeviceQueryCallback() {
            @Override
            public void onQueryStart() {
                view.showQueryingDialog();
            }

            @Override
            public void onQueryFinished(List<DeviceHourGroup> hourGroups, List<EZDeviceRecordFile> records) {
                view.hideQueryingDialog();
                // A null or empty result clears the device selection, so getDeviceRecordFile then
                // returns null.
                selectedDeviceRecord = records != null && records.size() > 0 ? records.get(0) : null;
                view.onDeviceRecordsLoaded(hourGroups, records);
            }
        };
        query.queryTask = query.new DeviceQueryTask((byte) 0);
        query.queryTask.execute();
    }

    /**
     * The start is the date at 00:00:00.000 and the stop is the same day at 23:59:59; for example
     * 14:30:12.500 gives 00:00:00.000 to 23:59:59.000.
     */
    private static void dayRange(Calendar date, Calendar start, Calendar stop) {
        start.setTime(date.getTime());
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // Stop is copied from start, not from date, so its milliseconds are already zero.
        stop.setTime(start.getTime());
        stop.set(Calendar.HOUR_OF_DAY, 23);
        stop.set(Calendar.MINUTE, 59);
        stop.set(Calendar.SECOND, 59);
    }

    /**
     * 选中包含该时刻的云存储录像，没有时返回 null
     */
    @Override
    public EZCloudRecordFile findCloudRecordFile(Calendar time) {
        if (cloudRecords != null && time != null) {
            long millis = time.getTimeInMillis();
            for (int i = 0; i < cloudRecords.size(); i++) {
                EZCloudRecordFile file = cloudRecords.get(i);
                // Both ends are inclusive, and the first match in list order wins. If one file
                // ends and the next begins at 10:00:00, that instant selects whichever of the two
                // comes first in the list.
                if (file.getStartTime().getTimeInMillis() <= millis && millis <= file.getStopTime().getTimeInMillis()) {
                    selectedCloudIndex = i;
                    selectedCloudRecord = file;
                    return file;
                }
            }
        }
        return null;
    }

    /**
     * 选中的云存储录像在列表中的位置
     */
    @Override
    public int getSelectedCloudIndex() {
        return selectedCloudIndex;
    }

    @Override
    public EZCloudRecordFile getCloudRecordFile() {
        return selectedCloudRecord;
    }

    @Override
    public EZDeviceRecordFile getDeviceRecordFile() {
        return selectedDeviceRecord;
    }

    /**
     * 选中的云存储录像播完后选中紧接着的下一段，有则返回 true
     */
    @Override
    public boolean selectNextCloudRecord() {
        if (cloudRecords == null || selectedCloudRecord == null) {
            return false;
        }
        int next = -1;
        long current = selectedCloudRecord.getStartTime().getTimeInMillis();
        for (int i = 0; i < cloudRecords.size(); i++) {
            long start = cloudRecords.get(i).getStartTime().getTimeInMillis();
            // This keeps the smallest start time strictly after the current one, so the list does
            // not need to be sorted. With starts 9:00, 8:00, 10:00 and 9:30 and the current at
            // 9:00, it picks 9:30; records with an equal start are skipped.
            if (start > current && (next < 0 || start < cloudRecords.get(next).getStartTime().getTimeInMillis())) {
                next = i;
            }
        }
        if (next < 0) {
            return false;
        }
        selectedCloudIndex = next;
        selectedCloudRecord = cloudRecords.get(next);
        return true;
    }

    /**
     * 清除云存储录像的选中
     */
    @Override
    public void clearCloudSelection() {
        selectedCloudIndex = -1;
        selectedCloudRecord = null;
    }

    /**
     * 开始回放界面当前的录像
     */
    @Override
    public void startPlayback() {
        if (playState == 1 || playState == 3) {
            // A running or starting session is stopped before the checks, so an offline device or
            // a lost network also leaves playback stopped (state 2).
            stopPlayback();
        }
        if (cameraInfo == null || !cameraInfo.isOnline()) {
            view.showPlaybackError(context.getString(R.string.playback_error_device_offline));
            return;
        }
        if (!ConnectionDetector.isNetworkAvailable(context)) {
            view.showPlaybackError(context.getString(R.string.play_error_network));
            return;
        }
        // The state becomes 1 before the player exists; if createPlayer returns null, the state
        // stays 1 and the view is not started.
        playState = 1;
        if (player == null) {
            // The player is created once and reused across restarts until releasePlayer sets it
            // back to null.
            player = DXOpenSDK.getInstance().createPlayer(cameraInfo.deviceSerial, cameraInfo.chanNum);
        }
        if (player != null) {
            player.setPlayVerifyCode(verifyCode);
            view.hidePlaybackControl();
            view.startPlayback();
        }
    }

    /**
     * 回放云存储录像
     */
    @Override
    public void playCloudRecord(EZCloudRecordFile recordFile) {
        if (player != null && recordFile != null) {
            selectedCloudRecord = recordFile;
            // The handler and surface are attached again before each start, because either may
            // have been replaced since the player was created.
            preparePlayer();
            player.startPlayback(recordFile);
        }
    }

    /**
     * 回放设备录像
     */
    @Override
    public void playDeviceRecord(EZDeviceRecordFile recordFile) {
        if (player != null && recordFile != null) {
            selectedDeviceRecord = recordFile;
            preparePlayer();
            player.startPlayback(recordFile);
        }
    }

    private void preparePlayer() {
        player.setHandler(playHandler);
        player.setSurfaceHolder(surfaceHolder);
    }

    /**
     * 回放成功：按声音开关设置声音，启动每秒一次的计时（刷新播放时间 1002、隐藏抓图预览 1108、录像时长 1003）
     */
    @Override
    public void startProgressTimer(final Handler handler) {
        playState = 3;
        if (soundOn) {
            // The remembered choice is applied again for the new stream; openSound and closeSound
            // do nothing while player is null.
            openSound();
        } else {
            closeSound();
        }
        // 5 means no countdown is running; showCapturePreview and stopLocalRecord set it to 0 to
        // start the auto-hide countdown.
        hideCounter = 5;
        // The old timer is cancelled so that repeated success reports do not stack several
        // one-second timers.
        cancelTimer();
        timer = new Timer();
        // This runs on the Timer thread, so all view updates go through handler messages, and
        // hideCounter is locked because the main thread resets it.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1002);
                synchronized (PlaybackPresenterImpl.this) {
                    // After a reset to 0, ticks raise the counter to 5, and the next tick sends
                    // 1108 while the preview is still shown, so it hides about six seconds later.
                    if (hideCounter < 5) {
                        hideCounter++;
                    } else if (view.isCapturePreviewShown()) {
                        handler.sendEmptyMessage(1108);
                    }
                }
                if (player != null && recording) {
                    Calendar osdTime = player.getOSDTime();
                    if (osdTime != null) {
                        String time = Utils.OSD2Time(osdTime);
                        // One second is counted only when the OSD time string changes, so repeated
                        // ticks on the same frame time do not inflate the duration.
                        if (!TextUtils.equals(time, lastOsdTime)) {
                            recordSeconds++;
                            lastOsdTime = time;
                            Message msg = handler.obtainMessage();
                            msg.what = 1003;
                            // Hours are dropped, so minutes wrap at 60: recordSeconds 3725 gives
                            // 3725 % 3600 = 125, shown as 02:05.
                            msg.obj = String.format("%02d:%02d", (recordSeconds % 3600) / 60, recordSeconds % 60);
                            handler.sendMessage(msg);
                        }
                    }
                }
            }
        }, 0L, 1000L);
        view.onPlaybackStarted();
        if (!TextUtils.isEmpty(verifyCode)) {
            // This is the same key that setCameraInfo reads, so the next session starts with this
            // code.
            SharedPrefs.put(cameraInfo.deviceSerial, verifyCode);
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 回放失败：code 为播放器的错误码，或界面给出的提示文字资源
     */
    @Override
    public void onPlaybackError(int code) {
        playState = 2;
        if (recording) {
            stopLocalRecord();
        }
        // App resource ids have 0x7f as their top byte (for example 0x7f0e0012 >>> 24 = 0x7f), so
        // such codes are resolved as strings and all others are looked up as player errors.
        String error = (code >>> 24) == 0x7f ? context.getString(code) : ErrorMessages.getErrorMessage(code);
        view.onPlaybackFailed(error);
    }

    /**
     * 录像播放完毕
     */
    @Override
    public void onPlaybackComplete() {
        stopPlayback();
    }

    /**
     * 刷新画面时间：播放进度和时间轴跟着走
     */
    @Override
    public void updateOsdTime() {
        // Only in state 3, so a paused, stopped or still-starting stream does not move the
        // progress display or the time bar.
        if (player != null && playState == 3) {
            Calendar osdTime = player.getOSDTime();
            if (osdTime != null) {
                view.onPlayTimeChanged(osdTime);
            }
        }
    }

    @Override
    public void seekPlayback(Calendar time) {
        if (player != null) {
            player.seekPlayback(time);
            // The shown progress is reset because the seek jumps away from the old position;
            // playState is not changed here.
            view.resetPlaybackProgress();
        }
    }

    @Override
    public void stopPlayback() {
        if (player != null) {
            // The local recording is stopped and saved before the stream it depends on is stopped.
            if (recording) {
                stopLocalRecord();
            }
            playState = 2;
            player.stopPlayback();
            view.onPlaybackEnded();
        }
    }

    /**
     * 播放/暂停键：开始或播放中则暂停；暂停时继续（给了时间则跳到该时间）；停止时重新播放
     */
    @Override
    public void pauseOrResume(Calendar time) {
        // State 0 (nothing played yet) falls through every branch and does nothing.
        if (playState == 1 || playState == 3) {
            pause();
        } else if (playState == 4) {
            if (time == null) {
                if (player != null) {
                    player.setSurfaceHolder(surfaceHolder);
                    playState = 3;
                    player.resumePlayback();
                    view.onPlaybackResumed();
                }
            } else {
                // Seeking with a time leaves playState at 4, since seekPlayback does not change
                // the state.
                seekPlayback(time);
            }
        } else if (playState == 2) {
            startPlayback();
        }
    }

    private void pause() {
        if (player != null) {
            playState = 4;
            player.pausePlayback();
            view.onPlaybackPaused();
        }
    }

    /**
     * 界面进入后台时暂停
     */
    @Override
    public void pausePlayback() {
        // The state is taken before pause() changes it to 4, which is what seekIfReady later
        // checks.
        lastPlayState = playState;
        if (playState == 1 || playState == 3) {
            pause();
        }
    }

    /**
     * 回到界面：之前在播放则跳到暂停的位置
     */
    @Override
    public void seekIfReady(Calendar time) {
        if (lastPlayState == 1 || lastPlayState == 3) {
            seekPlayback(time);
        }
    }

    /**
     * 点击画面：显示或隐藏播放控制栏
     */
    @Override
    public void togglePlaybackControl() {
        // The bar toggles only after playback has succeeded, failed or paused, not in state 0 or
        // 1.
        if (playState == 2 || playState == 3 || playState == 4) {
            view.togglePlaybackControl();
        }
    }

    /**
     * 切换云存储（true）或设备录像（false）页
     */
    @Override
    public void showRecordTab(boolean cloud) {
        if (cloud) {
            view.showCloudRecordTab();
        } else {
            view.showSdcardRecordTab();
        }
    }

    /**
     * 声音开关
     */
    @Override
    public void toggleSound() {
        if (soundOn) {
            closeSound();
        } else {
            openSound();
        }
    }

    private void openSound() {
        if (player != null) {
            soundOn = true;
            player.openSound();
            view.showSoundOn();
        }
    }

    private void closeSound() {
        if (player != null) {
            soundOn = false;
            player.closeSound();
            view.showSoundOff();
        }
    }

    private boolean storageReady() {
        // Storage is checked on the calling thread before any worker thread starts, so a failure
        // shows a toast and nothing is captured.
        if (!SDCardUtil.isSDCardUseable()) {
            Utils.showToast(context, R.string.control_error_sdcard_disable);
            return false;
        }
        // 10485760 bytes is 10 MiB of free space.
        if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
            Utils.showToast(context, R.string.control_error_sdcard_lack_of_memory);
            return false;
        }
        return true;
    }

    private void hidePreview() {
        if (view.isCapturePreviewShown()) {
            view.hideCapturePreview();
        }
        // Setting 5 stops the timer from counting down, and from sending 1108, for a preview that
        // is already gone.
        hideCounter = 5;
    }

    /**
     * 抓图：存到相册目录（日期子目录，缩略图在 thumbnails），结果发给 handler：1104 路径，1105 失败
     */
    @Override
    public void capturePicture(final Handler handler) {
        if (player == null || handler == null || !storageReady()) {
            return;
        }
        hidePreview();
        new Thread() {
            @Override
            public void run() {
                // This runs on the worker thread; the result reaches the UI only through handler
                // messages.
                Bitmap bitmap = player.capturePicture();
                if (bitmap == null) {
                    handler.sendEmptyMessage(1105);
                    return;
                }
                try {
                    soundEffect.play(SoundEffectPlayer.SOUND_PHOTO);
                    String path = ImageFileUtil.generateFilePath(FileUtils.getSaveDirectory(context).getAbsolutePath(),
                            cameraInfo.cameraId + "", cameraInfo.deviceSerial);
                    String thumbPath = ImageFileUtil.getThumbnailPath(path);
                    if (TextUtils.isEmpty(path) || TextUtils.isEmpty(thumbPath)) {
                        return;
                    }
                    // The generated path has no extension; the picture is saved as path plus
                    // ".jpg" and the thumbnail as thumbPath plus ".jpg".
                    path = path + ".jpg";
                    ImageFileUtil.saveThumbnail(path, thumbPath + ".jpg", bitmap);
                    new MediaScanner(context).scanFile(path, "jpg");
                    handler.sendMessage(handler.obtainMessage(1104, path));
                } catch (InnerException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1105);
                } finally {
                    // The bitmap is recycled on every exit from the try block, including the early
                    // return and the failure path.
                    bitmap.recycle();
                }
            }
        }.start();
    }

    /**
     * 显示抓图或录像缩略图的预览
     */
    @Override
    public void showCapturePreview(String path, boolean isImage) {
        // A missing or empty path neither shows anything nor restarts the countdown.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            view.showCapture(path, isImage);
            synchronized (this) {
                // 0 restarts the auto-hide countdown that the timer advances once per second.
                hideCounter = 0;
            }
        }
    }

    /**
     * 隐藏抓图预览
     */
    @Override
    public void hideCapturePreview() {
        hidePreview();
    }

    /**
     * 录像键：录像中则停止保存；否则先抓一帧作缩略图（1106 成功后开始录像，1107 失败）
     */
    @Override
    public void toggleRecording(final Handler handler) {
        if (recording) {
            // A second press ends the recording, so this method alternates between starting and
            // stopping.
            stopLocalRecord();
            return;
        }
        if (player == null || handler == null || !storageReady()) {
            return;
        }
        hidePreview();
        view.showRecordingDialog();
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = player.capturePicture();
                if (bitmap == null) {
                    handler.sendEmptyMessage(1107);
                    return;
                }
                try {
                    // Stored in a field because startLocalRecord reads it on the main thread after
                    // this thread sends 1106.
                    recordPath = ImageFileUtil.generateFilePath(FileUtils.getSaveDirectory(context).getAbsolutePath(),
                            cameraInfo.cameraId + "", cameraInfo.deviceSerial);
                    String thumbPath = ImageFileUtil.getThumbnailPath(recordPath);
                    if (TextUtils.isEmpty(recordPath) || TextUtils.isEmpty(thumbPath)) {
                        handler.sendEmptyMessage(1107);
                        return;
                    }
                    // The thumbnail uses ".jpeg" on the thumbnail base path, and the video later
                    // uses ".mp4" on recordPath.
                    recordThumbPath = thumbPath + ".jpeg";
                    ImageFileUtil.saveThumbnail(recordThumbPath, null, bitmap);
                    new MediaScanner(context).scanFile(recordThumbPath, "jpeg");
                    handler.sendEmptyMessage(1106);
                } catch (InnerException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1107);
                } finally {
                    bitmap.recycle();
                }
            }
        }.start();
    }

    /**
     * 缩略图已存：开始本地录像
     */
    @Override
    public void startLocalRecord() {
        soundEffect.play(SoundEffectPlayer.SOUND_RECORD);
        // The extension is appended here, so this must run once per successful toggleRecording; a
        // second call would give "x.mp4.mp4".
        recordPath = recordPath + ".mp4";
        // player is not checked here; toggleRecording checked it before starting the thumbnail
        // thread.
        if (player.startLocalRecordWithFile(recordPath)) {
            recording = true;
            // The duration shown by the timer starts from zero for each new recording.
            recordSeconds = 0;
            view.showRecordStarted();
        } else {
            view.showRecordFailed();
        }
    }

    /**
     * 缩略图没有取到：录像失败
     */
    @Override
    public void onRecordFailed() {
        if (recording && player != null) {
            player.stopLocalRecord();
            recording = false;
        }
        // The countdown goes back to idle, because no recording thumbnail will be shown.
        hideCounter = 5;
        view.showRecordFailed();
    }

    /**
     * 停止本地录像并保存，显示录像缩略图
     */
    private void stopLocalRecord() {
        if (player == null) {
            return;
        }
        soundEffect.play(SoundEffectPlayer.SOUND_RECORD);
        player.stopLocalRecord();
        // The finished file is scanned so that it appears in the media library.
        new MediaScanner(context).scanFile(recordPath, "mp4");
        recording = false;
        synchronized (this) {
            // The countdown restarts so the recording thumbnail shown next hides itself about six
            // seconds later.
            hideCounter = 0;
        }
        showCapturePreview(recordThumbPath, false);
        view.showSavedToVolume();
    }

    /**
     * 退出界面：释放播放器
     */
    @Override
    public void releasePlayer() {
        // The timer is cancelled first so that no tick reads OSD time from a player that is being
        // released.
        cancelTimer();
        if (player != null) {
            player.releasePlayer();
            // Clearing the field makes the next startPlayback create a new player.
            player = null;
        }
    }
}
