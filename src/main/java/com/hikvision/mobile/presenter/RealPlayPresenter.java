/*
 * Drives live playback of one camera and its controls for the CameraRealPlayActivity that serves
 * as its LivePlayView. setCameraInfo starts a DeviceInfoFetcher thread, whose result reaches
 * playerHandler as 100 (details loaded) or 101 (failed). Message 100 updates permissions, picks
 * the channel's video level and calls startRealPlay, which gives playerHandler to the player; that
 * handler's 102 case applies sound, enables controls and starts the once-a-second OsdClockTask.
 * uiHandler takes the results of video level changes, the progress nudge, the OSD clock text and
 * idle resets. playState keeps startRealPlay from running while a start is already under way or
 * playing.
 */
package com.hikvision.mobile.presenter;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.api.impl.DXPlayer;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_CameraPrivilege;
import com.hikvision.dxopensdk.model.DX_Function;
import com.hikvision.dxopensdk.util.DX_PermissionUtil;
import com.hikvision.mobile.base.MainApplication;
import com.hikvision.mobile.callback.VideoQualityView;
import com.hikvision.mobile.util.SharedPrefs;
import com.hikvision.mobile.util.SoundEffectPlayer;
import com.hikvision.mobile.view.LivePlayView;
import com.hikvision.mobile.view.impl.CameraRealPlayActivity;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZVideoQualityInfo;
import hik.business.ga.hikan.common.account.AccountHolder;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public final class RealPlayPresenter implements VideoQualityView {
    /**
     * Set by setCameraInfo; updatePermissions, loadCameraInfo and startRealPlay do nothing while
     * it is null.
     */
    DX_CameraInfo cameraInfo;
    /**
     * Written by DeviceInfoFetcher on its own thread and read on playerHandler after message 100
     * or 101; it stays null when the fetch fails.
     */
    EZDeviceInfo deviceInfo;
    /**
     * Created by the first startRealPlay that gets past its guard, and reused after that; while it
     * is null, toggleSound and setSurfaceHolder do nothing.
     */
    DXPlayer player;
    /**
     * startRealPlay sets 1 and refuses to run while this is 1 or 3. Message 102 sets 3; message 101,
     * and a level change that stops the stream to restart it, set 2.
     */
    int playState;
    EZConstants.EZVideoLevel videoLevel;
    private EZCameraInfo currentCamera;
    private List<EZVideoQualityInfo> qualityInfos;
    private CameraRealPlayActivity activity;
    LivePlayView view;
    private boolean soundEnabled;
    boolean osdEnabled;
    /**
     * Play verification code, loaded from SharedPrefs under the device serial and written back
     * there on message 102.
     */
    String verifyCode;
    private SoundEffectPlayer appConfig;
    /**
     * Starts at 5, is set back to 5 by messages 102 and 1108, and is counted up by OsdClockTask.
     */
    int idleCounter;
    /**
     * Counted up by OsdClockTask each time the OSD time changes; only the constructor sets it to
     * zero.
     */
    int elapsedSeconds;
    String lastOsdTime;
    Timer timer;
    TimerTask timerTask;

    /**
     * Receives the DeviceInfoFetcher results and is also given to the player by startRealPlay.
     * Because it is a no-argument Handler, its cases run on the thread that built the presenter.
     */
    Handler playerHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            new StringBuilder("RealPlay msg.what:----------").append(msg.what);
            switch (msg.what) {
                default:
                    break;
                case 100:
                    // Device details have arrived: show 20% loading, then fit the controls and the
                    // video level to those details before starting playback.
                    RealPlayPresenter.this.setProgress(20);
                    RealPlayPresenter.this.updatePermissions();
                    RealPlayPresenter.this.loadCameraInfo();
                    RealPlayPresenter.this.startRealPlay();
                    break;
                case 102:
                    RealPlayPresenter.this.setProgress(100);
                    RealPlayPresenter.this.playState = 3;
                    // The current non-empty code is saved under the device serial, and only when
                    // it differs from the stored one.
                    if ((!TextUtils.isEmpty(RealPlayPresenter.this.verifyCode)) && (!RealPlayPresenter.this.verifyCode.equals(SharedPrefs.get(RealPlayPresenter.this.cameraInfo.deviceSerial, "")))) {
                        SharedPrefs.put(RealPlayPresenter.this.cameraInfo.deviceSerial, RealPlayPresenter.this.verifyCode);
                    }
                    if (RealPlayPresenter.this.soundEnabled) {
                        RealPlayPresenter.this.player.openSound();
                        RealPlayPresenter.this.view.showSoundOn();
                    } else {
                        RealPlayPresenter.this.player.closeSound();
                        RealPlayPresenter.this.view.showSoundOff();
                    }
                    if (RealPlayPresenter.this.playState == 3) {
                        RealPlayPresenter.this.view.enableControls();
                    } else
                        RealPlayPresenter.this.view.onPlayStopped();

                    RealPlayPresenter.this.idleCounter = 5;
                    // Any earlier timer and task are cancelled first so that only one OsdClockTask
                    // ticks, even when 102 arrives again after a restart for a level change.
                    if (RealPlayPresenter.this.timer != null) {
                        RealPlayPresenter.this.timer.cancel();
                        RealPlayPresenter.this.timer = null;
                    }
                    if (RealPlayPresenter.this.timerTask != null) {
                        RealPlayPresenter.this.timerTask.cancel();
                        RealPlayPresenter.this.timerTask = null;
                    }
                    RealPlayPresenter.this.timer = new Timer();
                    RealPlayPresenter.this.timerTask = new OsdClockTask(RealPlayPresenter.this);
                    RealPlayPresenter.this.timer.schedule(RealPlayPresenter.this.timerTask, 0L, 1000L);
                    break;
                case 101:
                    // Device details could not be loaded, so the controls are sized with
                    // deviceInfo possibly null; when privilege data exists, that turns PTZ and
                    // talk off.
                    RealPlayPresenter.this.playState = 2;
                    RealPlayPresenter.this.updatePermissions();
                    if (RealPlayPresenter.this.playState == 3) {
                        RealPlayPresenter.this.view.enableControls();
                        RealPlayPresenter.this.view.showDeviceInfoError();
                        break;
                    }
                    RealPlayPresenter.this.view.onPlayStopped();
                    RealPlayPresenter.this.view.showDeviceInfoError();
                    break;
            }
        }
    };
    /**
     * Also a no-argument Handler, so its cases run on the presenter's creating thread; the worker
     * thread in setVideoLevel and the timer thread of OsdClockTask post here to reach the view.
     */
    Handler uiHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    return;
                case 61:
                    // A null level keeps the current level but still refreshes the view.
                    EZConstants.EZVideoLevel level = (EZConstants.EZVideoLevel) msg.obj;
                    if (level != null)
                        RealPlayPresenter.this.videoLevel = level;
                    RealPlayPresenter.this.view.onVideoLevelChanged();
                    // A running stream is stopped and then restarted; playState drops to 2 first
                    // because startRealPlay refuses to run while it is 3.
                    if (RealPlayPresenter.this.playState == 3) {
                        RealPlayPresenter.this.player.stopRealPlay();
                        RealPlayPresenter.this.playState = 2;
                        SystemClock.sleep(500L);
                        RealPlayPresenter.this.startRealPlay();
                    }
                    break;
                case 62:
                    int i = msg.arg1;
                    RealPlayPresenter.this.view.onVideoLevelFailed(i);
                    break;
                case 1001:
                    // Nudges the displayed loading progress by a small random amount
                    int progress = msg.arg1 + new Random().nextInt(20);
                    // nextInt(20) adds 0 to 19, so an arg1 of 20 shows as 20 to 39; nothing
                    // reschedules this message, so each setProgress call gives one nudge a second
                    // later.
                    RealPlayPresenter.this.view.setLoadingProgress(progress);
                    break;
                case 1003:
                    String str = (String) msg.obj;
                    if (!TextUtils.isEmpty(str))
                        RealPlayPresenter.this.view.updateRecordTime(str);
                    break;
                case 1108:
                    // While the count stays at 5, OsdClockTask posts 1108 again on every tick.
                    RealPlayPresenter.this.idleCounter = 5;
                    break;
            }
        }
    };

    /**
     * Expects the view to be a CameraRealPlayActivity; the cast throws ClassCastException for any
     * other LivePlayView.
     */
    public RealPlayPresenter(LivePlayView view) {
        this.player = null;
        this.playState = 0;
        // Defaults that hold until setCameraInfo and the device details change them: HD level,
        // sound and the OSD clock on, and no verification code.
        this.videoLevel = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;
        this.soundEnabled = true;
        this.osdEnabled = true;
        this.verifyCode = "";
        this.appConfig = null;
        this.idleCounter = 5;
        this.elapsedSeconds = 0;
        this.lastOsdTime = null;
        this.timer = null;
        this.timerTask = null;
        this.view = view;
        this.activity = ((CameraRealPlayActivity) view);
        this.appConfig = SoundEffectPlayer.getInstance(MainApplication.getInstance());
        this.activity.setVolumeControlStream(3);
    }

    /**
     * Decides whether history and the PTZ, talk, screenshot and recording controls are shown. It
     * draws on the account's screenshot and recording rights, the camera's privilege permission
     * and what the device reports it supports.
     */
    private void updatePermissions() {
        if (this.cameraInfo != null) {
            boolean screenShotRight = AccountHolder.UserSession.getInstance().accountInfo.hasRightDeviceScreenShot();
            boolean recordRight = AccountHolder.UserSession.getInstance().accountInfo.hasRightDeviceRecording();
            DX_CameraPrivilege privilege = this.cameraInfo.privilege;
            boolean playbackEnabled;
            boolean ptzEnabled;
            boolean talkEnabled;
            boolean halfDuplex;
            if (privilege != null && privilege.permission != null) {
                playbackEnabled = DX_PermissionUtil.getFunctionPermission(privilege.permission, DX_Function.PLAYBACK);
                ptzEnabled = DX_PermissionUtil.getFunctionPermission(privilege.permission, DX_Function.PTZ)
                        && this.deviceInfo != null && this.deviceInfo.isSupportPTZ();
                // Talk is offered for full or half duplex devices; halfDuplex is true only when
                // talk is on and the device is half duplex.
                talkEnabled = DX_PermissionUtil.getFunctionPermission(privilege.permission, DX_Function.TALK) && this.deviceInfo != null
                        && (this.deviceInfo.isSupportTalk() == EZConstants.EZTalkbackCapability.EZTalkbackFullDuplex
                        || this.deviceInfo.isSupportTalk() == EZConstants.EZTalkbackCapability.EZTalkbackHalfDuplex);
                halfDuplex = talkEnabled && this.deviceInfo != null
                        && this.deviceInfo.isSupportTalk() == EZConstants.EZTalkbackCapability.EZTalkbackHalfDuplex;
            } else {
                // Without privilege data every function is offered
                playbackEnabled = true;
                ptzEnabled = true;
                talkEnabled = true;
                halfDuplex = false;
            }
            this.view.setHistoryVisible(playbackEnabled);
            this.view.setControlsVisible(ptzEnabled, talkEnabled, halfDuplex, screenShotRight, recordRight);
        }
    }

    /**
     * Shows the value at once and queues one 1001 a second later with that value as arg1; removing
     * pending 1001s first keeps only the newest nudge.
     */
    private void setProgress(int progress) {
        this.uiHandler.removeMessages(1001);
        this.view.setLoadingProgress(progress);
        Message message = this.uiHandler.obtainMessage();
        message.what = 1001;
        message.arg1 = progress;
        this.uiHandler.sendMessageDelayed(message, 1000L);
    }

    /**
     * Looks up the device channel whose camera number equals cameraInfo.chanNum and takes its
     * current video level and quality list. If no channel matches, the previous level and list
     * stay, and the view is still told the level.
     */
    private void loadCameraInfo() {
        if (this.cameraInfo != null && this.deviceInfo != null && this.deviceInfo.getCameraInfoList() != null
                && this.deviceInfo.getCameraInfoList().size() != 0) {
            for (EZCameraInfo info : this.deviceInfo.getCameraInfoList()) {
                if (this.cameraInfo.chanNum != info.getCameraNo()) {
                    continue;
                }
                this.currentCamera = info;
                new StringBuilder("EZCameraInfo getVideoLevel:").append(info.getVideoLevel().getVideoLevel());
                this.videoLevel = info.getVideoLevel();
                this.qualityInfos = info.getVideoQualityInfos();
                break;
            }
            this.view.setVideoLevel(this.videoLevel);
        }
    }

    @Override
    public final void toggleSound() {
        // With no player the call does nothing, and soundEnabled is left unchanged.
        if (this.soundEnabled) {
            if (this.player != null) {
                this.soundEnabled = false;
                this.player.closeSound();
                this.view.showSoundOff();
            }
        } else if (this.player != null) {
            this.soundEnabled = true;
            this.player.openSound();
            this.view.showSoundOn();
        }
    }

    @Override
    public final void setVideoLevel(final EZConstants.EZVideoLevel level) {
        // The SDK call runs on a new thread and reports through uiHandler: 61 with the level on
        // success, or 62 when it throws.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    DXOpenSDK.getInstance().setVideoLevel(RealPlayPresenter.this.cameraInfo.deviceSerial, RealPlayPresenter.this.cameraInfo.chanNum, level.getVideoLevel());
                    Message message = Message.obtain();
                    message.what = 61;
                    message.obj = level;
                    RealPlayPresenter.this.uiHandler.sendMessage(message);
                    return;
                } catch (BaseException e) {
                    e.printStackTrace();
                    Message message = Message.obtain();
                    message.what = 62;
                    RealPlayPresenter.this.uiHandler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    public final void setCameraInfo(DX_CameraInfo info) {
        this.cameraInfo = info;
        // The fetch thread reports back through playerHandler, and playback is started from its
        // 100 message.
        if (this.cameraInfo != null)
            new Thread(new DeviceInfoFetcher(this)).start();
        // A verification code stored earlier for this serial replaces the current one; an empty
        // stored value leaves the current one as it is.
        String str = (String) SharedPrefs.get(this.cameraInfo.deviceSerial, "");
        if (!TextUtils.isEmpty(str))
            this.verifyCode = str;
    }

    @Override
    public final void releasePlayer() {
        if (this.player != null)
            this.player.releasePlayer();
        if (this.timer != null)
            this.timer.cancel();
    }

    @Override
    public final EZConstants.EZVideoLevel getVideoLevel() {
        return this.videoLevel;
    }

    @Override
    public final void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        if (this.player != null)
            this.player.setSurfaceHolder(surfaceHolder);
    }

    @Override
    public final List<EZVideoQualityInfo> getQualityInfos() {
        return this.qualityInfos;
    }

    public final void startRealPlay() {
        // Runs only when no start is under way (1) and nothing is playing (3), with a camera set
        // that reports itself online; otherwise the call is ignored.
        if (this.playState != 1 && playState != 3 && cameraInfo != null && cameraInfo.isOnline()) {
            playState = 1;
            // The player is created once per presenter and reused on later restarts, such as after
            // a video level change.
            if (player == null) {
                player = DXOpenSDK.getInstance().createPlayer(cameraInfo.deviceSerial, cameraInfo.chanNum);
            }
            if (player != null) {
                StringBuilder sb = new StringBuilder("startRealPlay verifyCode:");
                String str = verifyCode;
                sb.append(str);
                player.setPlayVerifyCode(str);
                // Gives the player playerHandler, the handler whose 102 case completes the start.
                player.setHandler(playerHandler);
                view.onPlayStarting();
                player.startRealPlay();
            }
        }
    }
}
