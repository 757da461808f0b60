/*
 * One cell of the split live view: a SurfaceView for video under a centred TextView hint, with a
 * RealPlayPresenter doing the playback. setCameraInfo stops any current stream, creates a fresh
 * presenter, gives it the camera and surface, and starts preparation. The presenter calls back
 * through PlayerControlListener: onPlayPrepared starts the stream, and onPlaySuccess publishes the
 * window state to the shared event subject and to the parent layout. PlayController forwards PTZ,
 * talk, sound, record and capture calls to the current presenter.
 */
package com.hikvision.mobile.realplay.view;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.realplay.model.PlayControlState;
import com.hikvision.mobile.realplay.model.PlayWindowEvent;
import com.hikvision.mobile.realplay.player.TypeFilteredStreams;
import com.hikvision.mobile.realplay.playback2.PlayerContracts;
import com.hikvision.mobile.realplay.playback2.RealPlayPresenter;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.openapi.EZConstants;

/**
 * 分屏实况中的一个播放窗口：一个监控点的播放画面，播放控制交给 RealPlayPresenter。
 */
public class SingleRealPlayView extends FrameLayout
        implements SurfaceHolder.Callback, PlayerContracts.PlayerControlListener {

    /** 上下文 */
    public Context context;
    /** 播放控制 */
    public PlayController playController;
    /** 当前播放的监控点，为空时窗口空闲 */
    DX_CameraInfo cameraInfo = null;
    /** 播放状态：2 未播放，3 播放中 */
    int playStatus = 2;
    /**
     * Replaced for each new camera, so other code reaches it through getPresenter instead of
     * keeping a reference.
     */
    private RealPlayPresenter presenter;
    private SurfaceView surfaceView;
    private TextView hintText;
    private RealPlayLayout parentLayout;

    public SingleRealPlayView(Context context, RealPlayLayout parentLayout) {
        super(context);
        this.context = context;
        this.parentLayout = parentLayout;
        // The opaque black background shows in empty or not-yet-playing cells.
        setBackgroundColor(0xff000000);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        // The surface is added first and the hint second, so the FrameLayout draws the text over
        // the video.
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hintText = new TextView(context);
        hintText.setTextColor(0xffffffff);
        hintText.setGravity(Gravity.CENTER);
        addView(hintText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A presenter exists before any camera is set, so surfaceCreated can hand it the holder
        // even for an empty cell.
        presenter = new RealPlayPresenter(this);
        playController = new PlayController();
        hintText.setText("+");
    }

    /**
     * 设置要播放的监控点，并开始取流播放
     */
    public void setCameraInfo(DX_CameraInfo cameraInfo) {
        // Stops the old stream first, so passing null clears the cell and returns it to the '+'
        // hint.
        stopRealPlay();
        this.cameraInfo = cameraInfo;
        if (cameraInfo == null) {
            hintText.setText("+");
            return;
        }
        hintText.setText(cameraInfo.cameraName);
        // A new presenter per camera means nothing held by the previous camera's presenter is
        // reused.
        presenter = new RealPlayPresenter(this);
        presenter.setCameraInfo(cameraInfo);
        // The holder is passed here as well as in surfaceCreated, because the surface may already
        // exist when a camera is chosen, and surfaceCreated does not fire again for it.
        presenter.setSurface(surfaceView.getHolder());
        presenter.preparePlay();
    }

    /**
     * 停止预览
     */
    public void stopRealPlay() {
        // Only a cell with a camera has a started presenter to stop. The status drops to 2 either
        // way.
        if (cameraInfo != null) {
            presenter.stopPlayer();
        }
        playStatus = 2;
    }

    /** 当前播放控制状态 */
    PlayControlState getPlayControlState() {
        // Returns null for an empty cell, which RealPlayLayout replaces with its default state.
        return cameraInfo == null ? null : presenter.getPlayerInfo();
    }

    RealPlayPresenter getPresenter() {
        return presenter;
    }

    /** 把本窗口的播放状态通知给界面 */
    private void publishState() {
        // Called before the static subject is used; its return value is not needed.
        TypeFilteredStreams.SingletonHolder.getInstance();
        // publishState runs only from onPlaySuccess, so this event always carries status 3.
        TypeFilteredStreams.subject.onNext(new PlayWindowEvent(cameraInfo, presenter.getDeviceInfo(),
                playStatus, presenter.getPlayerInfo()));
        // The layout forwards this to its callback only if this cell is selected.
        parentLayout.onPlayStateChanged(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Each new or recreated surface goes to the current presenter.
        presenter.setSurface(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPlayPrepared() {
        // Finishing preparation is what starts the stream; setCameraInfo itself only calls
        // preparePlay.
        presenter.startRealPlay();
    }

    @Override
    public void onDeviceInfoFailed() {
        hintText.setText(R.string.realplay_play_get_rtsp_url_fail);
    }

    @Override
    public void onPlayStopped() {
        // Stopping only resets the status here. Nothing is published, so the layout is not told.
        playStatus = 2;
    }

    @Override
    public void onPlaySuccess() {
        playStatus = 3;
        // Clears the hint so the text no longer covers the video.
        hintText.setText("");
        publishState();
    }

    @Override
    public void onCaptureFailed() {
        ToastUtil.show(context, R.string.control_error_capture);
    }

    @Override
    public void onVideoLevelLoaded(String levelName) {
    }

    @Override
    public void showCapturePreview(String path, boolean sync) {
    }

    @Override
    public void onCoverCaptured(String path, boolean success, boolean showUserMsg) {
    }

    @Override
    public void onProgress(int position) {
    }

    @Override
    public void onRecordStarted() {
    }

    @Override
    public void onVideoLevelChanged() {
    }

    @Override
    public void onRecordStopped() {
    }

    @Override
    public void onStreamUrlFailed() {
        hintText.setText(R.string.realplay_play_get_rtsp_url_fail);
    }

    @Override
    public void onPlayFailed(String message) {
        // The presenter's message replaces the hint, and the status returns to 2 without
        // publishing.
        playStatus = 2;
        hintText.setText(message);
    }

    /**
     * 播放窗口的操作：云台、对讲、声音、录像、抓图
     */
    public final class PlayController {

        /**
         * Each forward reads the presenter field at call time, so the controller keeps working
         * after setCameraInfo swaps presenters.
         */
        public void startPtz(EZConstants.EZPTZCommand command) {
            presenter.controlPtz(command);
        }

        public void stopPtz(EZConstants.EZPTZCommand command) {
            presenter.stopPtz(command);
        }

        public void startTalk() {
            presenter.startTalk();
        }

        public void stopTalk() {
            presenter.stopTalk();
        }

        public boolean isSoundOpen() {
            return presenter.isSoundOn();
        }

        public boolean openSound() {
            return presenter.openSound();
        }

        public boolean closeSound() {
            return presenter.closeSound();
        }

        public boolean isRecording() {
            return presenter.isRecording();
        }

        public void toggleRecord(Context context) {
            presenter.toggleRecord(context);
        }

        public void capturePicture(Context context) {
            presenter.capturePicture(context);
        }
    }
}
