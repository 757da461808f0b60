/*
 * Routes each playback command from a view to one of two player back ends, chosen by whether the
 * current camera's isOriginHik() is true: a RealPlayController held in hikPlayer, or a LivePlayer
 * held in ezPlayer (the "ez path"). Most commands wrap a task in an Observable that runs on an io
 * thread and hands its result to a Consumer on the Android main thread. That Consumer updates the
 * view, publishes an event on TypeFilteredStreams.subject, or both. setCameraInfo has to come
 * first, because it creates the back end and most methods read cameraInfo, and setSurface should
 * come before preparePlay and startRealPlay, which pass the stored surface on. Progress and play
 * results come back through messageHandler, which moves progress 0 and 20 in preparePlay, then 40,
 * 60 and 80, then 100 on success.
 */
package com.hikvision.mobile.realplay.playback2;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.realplay.model.CaptureResult;
import com.hikvision.mobile.realplay.model.ControlEvent;
import com.hikvision.mobile.realplay.model.PlayControlState;
import com.hikvision.mobile.realplay.model.PlayerStatusEvent;
import com.hikvision.mobile.realplay.model.RecordResult;
import com.hikvision.mobile.realplay.model.SoundToggleEvent;
import com.hikvision.mobile.realplay.model.UrlReadyEvent;
import com.hikvision.mobile.realplay.model.VideoLevelEvent;
import com.hikvision.mobile.realplay.model.VideoLevelResult;
import com.hikvision.mobile.realplay.player.LivePlayer;
import com.hikvision.mobile.realplay.player.TypeFilteredStreams;
import com.hikvision.mobile.realplay.playback.RealPlayController;
import com.hikvision.mobile.realplay.playback.SubscribeStreamUrlTask;
import com.hikvision.mobile.realplay.playback.PtzCommandAltTask;
import com.hikvision.mobile.realplay.playback.PtzZoomTask;
import com.hikvision.mobile.realplay.playback.PtzZoomAltTask;
import com.hikvision.mobile.realplay.playback.SetVideoLevelTask;
import com.hikvision.mobile.realplay.playback.CapturePictureTask;
import com.hikvision.mobile.realplay.playback.PtzCommandTask;
import com.hikvision.mobile.util.ErrorMessages;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZVideoQualityInfo;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Holds one camera at a time; every accessor below picks hikPlayer or ezPlayer with the same
 * isOriginHik test, and a null cameraInfo falls through to ezPlayer wherever the test is
 * null-guarded.
 */
public final class RealPlayPresenter implements PlayerContracts.PlayerView {

    /**
     * Receives every UI callback; most arrive on the main thread through observeOn, except the ez
     * branch of stopPlayer, which has no scheduler and so runs on the subscribing thread.
     */
    PlayerContracts.PlayerControlListener view;

    DX_CameraInfo cameraInfo;
    /**
     * Created in the constructor so ez-path getters have an object before any camera is set;
     * setCameraInfo replaces it with a fresh LivePlayer for each non-isOriginHik camera.
     */
    LivePlayer ezPlayer = null;
    /**
     * Stays null until setCameraInfo receives an isOriginHik camera; a later switch to another
     * camera type leaves it set but unselected.
     */
    RealPlayController hikPlayer = null;
    private SurfaceHolder surfaceHolder;
    private int pendingState = 0;

    public RealPlayPresenter(PlayerContracts.PlayerControlListener view) {

        this.view = view;
        ezPlayer = new LivePlayer();
    }

    @Override
    public void capturePicture(Context playContext) {
        // Shared by both back ends, so each must emit CaptureResult objects or the cast fails.
        Consumer resultConsumer = new Consumer() {
            @Override
            public void accept(Object o) {
                CaptureResult captureResult = (CaptureResult) o;
                // Action 0 only publishes a SoundToggleEvent. Action 1 hands the path to the view
                // on success and reports a failed capture otherwise. Other actions are dropped.
                switch (captureResult.state) {
                    case 0:
                        // The returned instance is not kept; the event goes straight to the static
                        // subject, as in every other publish in this class.
                        TypeFilteredStreams.SingletonHolder.getInstance();
                        SoundToggleEvent event = new SoundToggleEvent();
                        TypeFilteredStreams.subject.onNext(event);

                        break;

                    case 1:
                        if (captureResult.success) {
                            view.showCapturePreview(captureResult.path, true);
                        } else {
                            view.onCaptureFailed();
                        }

                        break;

                    default:
                        break;
                }
            }
        };

        // cameraInfo is dereferenced without a null check, so setCameraInfo must have run first.
        if (!cameraInfo.isOriginHik()) {
            // The ez path wraps a LivePlayer task with Observable.create, while the isOriginHik
            // path gets a ready Observable from hikPlayer.capturePicture; both deliver on the main
            // thread.
            Observable.create(new LivePlayer.CapturePictureTask(ezPlayer, playContext)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(resultConsumer);
        } else {
            hikPlayer.capturePicture(playContext).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(resultConsumer);
        }
    }

    @Override
    public void toggleRecord(Context playContext) {

        Consumer resultConsumer = new Consumer() {
            @Override
            public void accept(Object o) {
                RecordResult recordResult = (RecordResult) o;

                // State 1 and state 6 both end recording, but only 6 carries a file path to
                // preview (false marks it as a recording, not a picture); state 3 means recording
                // began.
                switch (recordResult.state) {
                    case 1: {
                        view.onRecordStopped();
                        break;
                    }
                    case 3:
                        view.onRecordStarted();
                        break;
                    case 6:
                        view.onRecordStopped();
                        view.showCapturePreview(recordResult.path, false);
                        break;
                    default:
                        break;
                }

                // Runs after the switch for every result, unhandled states included, so listeners
                // see the raw success flag and state, e.g. state 3 with success true.
                TypeFilteredStreams.SingletonHolder.getInstance();
                PlayerStatusEvent event = new PlayerStatusEvent(recordResult.success, recordResult.state);
                TypeFilteredStreams.subject.onNext(event);
            }
        };

        // A null cameraInfo takes the ez branch here rather than failing.
        if (cameraInfo != null && cameraInfo.isOriginHik()) {
            hikPlayer.startRecord(playContext).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(resultConsumer);
        } else {
            Observable.create(new LivePlayer.ToggleRecordTask(ezPlayer, playContext)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(resultConsumer);
        }
    }

    @Override
    public void controlPtz(EZConstants.EZPTZCommand command) {

        // Results are ignored; the subscribe call is only what starts the task.
        Consumer resultConsumer = new Consumer() {
            @Override
            public void accept(Object o) {

            }
        };

        // Starting movement uses PtzCommandTask on the isOriginHik path; stopPtz uses
        // PtzCommandAltTask with the same command.
        if (cameraInfo != null && cameraInfo.isOriginHik()) {
            Observable.create(new PtzCommandTask(hikPlayer, command)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(resultConsumer);
        } else {
            Observable.create(new LivePlayer.StartPtzTask(ezPlayer, command)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(resultConsumer);
        }
    }

    @Override
    public void stopPtz(EZConstants.EZPTZCommand command) {

        Consumer resultConsumer = new Consumer() {
            @Override
            public void accept(Object o) {

            }
        };

        // Mirrors controlPtz, with the Alt task and LivePlayer.StopPtzTask in place of the start
        // tasks.
        if (cameraInfo != null && cameraInfo.isOriginHik()) {
            Observable.create(new PtzCommandAltTask(hikPlayer, command)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(resultConsumer);
        } else {
            Observable.create(new LivePlayer.StopPtzTask(ezPlayer, command)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(resultConsumer);
        }
    }

    @Override
    public void setVideoLevel(EZConstants.EZVideoLevel level) {


        Consumer videoLevelChangeSubscriber = new Consumer() {
            @Override
            public void accept(Object o) {
                // Both back ends emit VideoLevelResult, so one Consumer serves either path.
                VideoLevelResult levelResult = (VideoLevelResult) o;

                // Only a successful change notifies the view and restarts the stream; a failed one
                // just publishes the event below.
                if (levelResult.success) {
                    view.onVideoLevelChanged();

                    TypeFilteredStreams.SingletonHolder.getInstance();
                    VideoLevelEvent event = new VideoLevelEvent(levelResult.success, levelResult.videoLevel);
                    TypeFilteredStreams.subject.onNext(event);

                    // On success the level change restarts playback: stop, wait 500 ms, then
                    // startRealPlay. The sleep blocks whichever thread delivers this result.
                    stopPlayer();
                    SystemClock.sleep(500L);
                    startRealPlay();
                } else {
                    // failed to change definition
                    TypeFilteredStreams.SingletonHolder.getInstance();
                    // On failure playback is left running at its old level.
                    VideoLevelEvent event = new VideoLevelEvent(levelResult.success, levelResult.videoLevel);
                    TypeFilteredStreams.subject.onNext(event);
                }
            }
        };

        if (cameraInfo != null && cameraInfo.isOriginHik()) {
            Observable.create(new SetVideoLevelTask(hikPlayer, level)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(videoLevelChangeSubscriber);
        } else {
            Observable.create(new LivePlayer.SetVideoLevelTask(ezPlayer, level)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(videoLevelChangeSubscriber);
        }
    }

    @Override
    public void captureCover(Context playContext, final boolean showUserMsg) {

        Consumer resultConsumer = new Consumer() {
            @Override
            public void accept(Object o) {
                CaptureResult capture = (CaptureResult) o;
                // Only state 1 results reach the view and the UrlReadyEvent; every other state is
                // dropped.
                if (capture.state == 1) {
                    view.onCoverCaptured(capture.path, capture.success, showUserMsg);

                    TypeFilteredStreams.SingletonHolder.getInstance();
                    UrlReadyEvent event = new UrlReadyEvent(capture.path, capture.success, showUserMsg);
                    TypeFilteredStreams.subject.onNext(event);
                }
            }
        };

        // For cameras that are not isOriginHik nothing is started and no callback fires;
        // cameraInfo must also be non-null.
        if (cameraInfo.isOriginHik()) {
            Observable.create(new CapturePictureTask(hikPlayer, playContext)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(resultConsumer);
        }
    }

    @Override
    public void stopZoom(int command) {

        // Results are ignored; subscribing only runs the zoom task.
        Consumer resultConsumer = new Consumer() {
            @Override
            public void accept(Object o) {

            }
        };

        // Hik only. For other cameras the zoom command is ignored.
        if (cameraInfo != null && cameraInfo.isOriginHik()) {
            Observable.create(new PtzZoomAltTask(hikPlayer, command)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(resultConsumer);
        }
    }

    @Override
    public void startZoom(int command) {

        Consumer resultConsumer = new Consumer() {
            @Override
            public void accept(Object o) {
            }
        };

        // Hik only, like stopZoom.
        if (cameraInfo != null && cameraInfo.isOriginHik()) {
            Observable.create(new PtzZoomTask(hikPlayer, command)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(resultConsumer);
        }
    }

    @Override
    public void startTalk() {

        // Always uses ezPlayer whatever the camera type, and has no subscribeOn, so the task runs
        // on the calling thread and only its result moves to the main thread; status 0 publishes
        // ControlEvent value 1.
        Observable.create(new LivePlayer.StartVoiceTalkTask(ezPlayer)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                if (((Integer) o).intValue() == 0) {
                    TypeFilteredStreams.SingletonHolder.getInstance();
                    ControlEvent event = new ControlEvent(ezPlayer.cameraInfo, ezPlayer.deviceInfo, 1);
                    TypeFilteredStreams.subject.onNext(event);
                }
            }
        });
    }

    @Override
    public void stopPlayer() {

        // If no camera is set, or the chosen player is null, nothing is stopped and onPlayStopped is
        // never called.
        if (cameraInfo != null && !cameraInfo.isOriginHik() && ezPlayer != null) {
            // No subscribeOn or observeOn here, so StopRealPlayTask is subscribed on the caller's
            // thread; only a status of 0 reaches onPlayStopped.
            Observable.create(new LivePlayer.StopRealPlayTask(ezPlayer)).subscribe(new Consumer() {
                @Override
                public void accept(Object o) {
                    if (((Integer) o).intValue() == 0) {
                        view.onPlayStopped();
                    }
                }
            });
        } else if (cameraInfo != null && cameraInfo.isOriginHik() && hikPlayer != null && hikPlayer != null) {
            // The isOriginHik stop runs on io and reports on the main thread, again only for
            // status 0.
            hikPlayer.stop().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public void accept(Object o) {
                    if (((Integer) o).intValue() == 0) {
                        view.onPlayStopped();
                    }
                }
            });
        }
    }

    @Override
    public void stopTalk() {
        Observable.create(new LivePlayer.StopVoiceTalkTask(ezPlayer)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                // Publishes the same ControlEvent value 1 as startTalk.
                if (((Integer) o).intValue() == 0) {
                    TypeFilteredStreams.SingletonHolder.getInstance();
                    ControlEvent event = new ControlEvent(ezPlayer.cameraInfo, ezPlayer.deviceInfo, 1);
                    TypeFilteredStreams.subject.onNext(event);
                }
            }
        });
    }

    @Override
    public void startRealPlay() {

        // The Consumers ignore their values; success and failure come back through messageHandler
        // (cases 102 and 103), which is passed to both back ends.
        if (!cameraInfo.isOriginHik()) {
            Observable.create(new LivePlayer.StartRealPlayTask(ezPlayer, messageHandler, cameraInfo, surfaceHolder)).subscribe(new Consumer() {
                @Override
                public void accept(Object o) {
                }
            });
        } else {
            hikPlayer.play(messageHandler, surfaceHolder).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) {
                        }
                    });
        }
    }

    @Override
    public EZDeviceInfo getDeviceInfo() {
        // With no camera set this returns ezPlayer.deviceInfo.
        return (cameraInfo != null && cameraInfo.isOriginHik()) ? hikPlayer.playInfo : ezPlayer.deviceInfo;
    }

    @Override
    public void preparePlay() {
        // Resets LivePlayer state before init, so a reused player starts with playState 0, sound
        // off, PTZ idle, and no snapshot or record path.
        if (!cameraInfo.isOriginHik()) {
            ezPlayer.cameraInfo = cameraInfo;
            ezPlayer.soundOn = false;
            ezPlayer.playState = 0;
            ezPlayer.isRecording = false;
            ezPlayer.snapshotPath = null;
            ezPlayer.recordPath = null;
            ezPlayer.ptzIdle = true;
            ezPlayer.init();
            view.onProgress(0);
            Observable.create(new LivePlayer.LoadDeviceInfoTask(ezPlayer, cameraInfo.deviceSerial)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public void accept(Object o) {
                    Integer status = (Integer) o;
                    // Status 101 means device info failed and 100 means it loaded; any other
                    // status is ignored, leaving progress at 0.
                    if (status.intValue() == 101) {
                        view.onDeviceInfoFailed();
                    } else {
                        if (status.intValue() == 100) {
                            view.onPlayPrepared();
                            view.onProgress(20);

                            // Passes a fixed label string for each of the four known levels; any
                            // other videoLevel sends no label.
                            if (ezPlayer.videoLevel == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET) {
                                view.onVideoLevelLoaded("清晰度：流畅");
                            } else if (ezPlayer.videoLevel == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED) {
                                view.onVideoLevelLoaded("清晰度：均衡");
                            } else if (ezPlayer.videoLevel == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD) {
                                view.onVideoLevelLoaded("清晰度：高清");
                            } else if (ezPlayer.videoLevel == EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR) {
                                view.onVideoLevelLoaded("清晰度：超清");
                            }
                        }
                    }
                }
            });
        } else {
            // The controller receives the handler and current surface before the stream address is
            // fetched, so setSurface must already have run.
            hikPlayer.setup(cameraInfo, messageHandler, surfaceHolder);
            view.onProgress(0);

            Observable.create(new SubscribeStreamUrlTask(hikPlayer, cameraInfo.deviceSerial)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) {
                           Integer integer = (Integer) o;
                           // On the Hik path, status 102 moves progress to 20 and status 103 calls
                           // onStreamUrlFailed.
                           if (integer.intValue() == 103) {
                               // Any status other than 102 or 103 is ignored.
                               view.onStreamUrlFailed();
                           } else if (integer.intValue() == 102) {
                               view.onPlayPrepared();
                               view.onProgress(20);
                           }
                        }
                    });
        }
    }

    @Override
    public int getPlayState() {
        // On the ez path playState is 0 after preparePlay, 3 once messageHandler sees 102, and 2
        // after a 103 failure.
        return (cameraInfo != null && cameraInfo.isOriginHik()) ? hikPlayer.getPlayState() : ezPlayer.playState;
    }

    @Override
    public void setSurface(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    @Override
    public boolean isSoundOn() {
        // Falls back to ezPlayer.soundOn when hikPlayer is still null, not only when the camera is
        // not isOriginHik.
        return (cameraInfo != null && cameraInfo.isOriginHik() && hikPlayer != null) ? hikPlayer.soundOn : ezPlayer.soundOn;
    }

    @Override
    public boolean closeSound() {

        // Stays false when no camera is set or the chosen player is null.
        boolean result = false;
        if (cameraInfo != null && cameraInfo.isOriginHik() && hikPlayer != null) {
            result = hikPlayer.stopSound();
        } else if (cameraInfo != null && !cameraInfo.isOriginHik() && ezPlayer != null) {
            // sound can only be closed while the stream is playing
            if (ezPlayer.player != null && ezPlayer.playState == 3) {
                result = ezPlayer.player.closeSound();
            } else {
                result = false;
            }
            // The soundOn flag is cleared only when closing really succeeded, so a call while not
            // playing leaves it unchanged.
            if (result) {
                ezPlayer.soundOn = false;
            }
        }
        return result;
    }

    @Override
    public boolean openSound() {
        // Returns false with no camera set; the ez branch leaves soundOn bookkeeping to
        // LivePlayer.openSound.
        boolean result = false;
        if (cameraInfo != null && cameraInfo.isOriginHik() && hikPlayer != null) {
            result = hikPlayer.playSound();
        } else if (cameraInfo != null && !cameraInfo.isOriginHik() && ezPlayer != null) {
            result = ezPlayer.openSound();
        }
        return result;
    }

    @Override
    public PlayControlState getPlayerInfo() {
        PlayControlState controlState = null;
        if (cameraInfo != null && cameraInfo.isOriginHik()) {
            controlState = hikPlayer.getPlayInfo();
        } else {
            // Returns null on the ez path until LivePlayer has created its player, so callers must
            // handle a null state.
            controlState = ezPlayer.player != null
                    ? new PlayControlState(ezPlayer.soundOn, ezPlayer.ptzIdle, ezPlayer.videoLevel)
                    : null;
        }
        return controlState;
    }

    @Override
    public void setCameraInfo(DX_CameraInfo cameraInfo) {

        // cameraInfo must be non-null; each call builds a new back end of the matching type,
        // dropping any playback state the old one held.
        this.cameraInfo = cameraInfo;

        if (this.cameraInfo.isOriginHik()) {
            hikPlayer = new RealPlayController();
        } else {
            ezPlayer = new LivePlayer();
        }
    }

    @Override
    public ArrayList<EZVideoQualityInfo> getVideoQualityList() {
        ArrayList<EZVideoQualityInfo> quality = null;
        if (cameraInfo != null && cameraInfo.isOriginHik()) {
            // isOriginHik cameras get a fixed two-entry list: level 2 on stream type 0 first, then
            // level 0 on stream type 1.
            quality = new ArrayList<>();
            EZVideoQualityInfo qualityInfo = new EZVideoQualityInfo();
            qualityInfo.setVideoLevel(2);
            qualityInfo.setVideoQualityName("高清");
            qualityInfo.setStreamType(0);

            EZVideoQualityInfo qualityInfo1 = new EZVideoQualityInfo();
            qualityInfo1.setVideoLevel(0);
            qualityInfo1.setVideoQualityName("流畅");
            qualityInfo1.setStreamType(1);

            quality.add(qualityInfo);
            quality.add(qualityInfo1);

            for (int i = 0; i < quality.size(); i++) {
                new StringBuilder("getSupportVideoDefinitions: vidolevel=").append(quality.get(i).getVideoLevel());
            }

        } else {
            // The ez path returns whatever LivePlayer reports, possibly null before device info
            // loads.
            quality = ezPlayer.getVideoQualities();
        }
        return quality;
    }

    @Override
    public EZConstants.EZVideoLevel getVideoLevel() {
        return (cameraInfo != null && cameraInfo.isOriginHik()) ? hikPlayer.videoLevel : ezPlayer.videoLevel;
    }

    @Override
    public boolean isRecording() {
        return (cameraInfo != null && cameraInfo.isOriginHik()) ? hikPlayer.recording : ezPlayer.isRecording;
    }

    @Override
    public int getPlayedSeconds() {
        int count;
        // cameraInfo must be set; the isOriginHik path returns the controller's stall count
        // instead of an OSD-based count.
        if (cameraInfo.isOriginHik()) {
            count = hikPlayer.getStallCount();
        } else {
            // Returns 0 only when the stream is neither recording nor holding a player.
            if (!ezPlayer.isRecording && ezPlayer.player == null) {
                count = 0;
            } else {
                // counts how often the on-screen display time has changed
                Calendar osdTime = ezPlayer.player.getOSDTime();
                String osdText = null;
                if (osdTime != null) {
                    osdText = Utils.OSD2Time(osdTime);
                }
                // The first call only stores a baseline, so it adds nothing; e.g. texts A, A, B
                // across three calls leave the count one higher.
                if (TextUtils.isEmpty(ezPlayer.lastOsdTime)) {
                    ezPlayer.lastOsdTime = osdText;
                }
                // A null OSD text never counts, so a player that has not rendered a frame keeps
                // the count steady; each change is counted once if polling is faster than the OSD
                // changes.
                if (osdText != null && !TextUtils.equals(osdText, ezPlayer.lastOsdTime)) {
                    ezPlayer.osdTickCount++;
                    ezPlayer.lastOsdTime = osdText;
                }
                count = ezPlayer.osdTickCount;
            }
        }
        return count;
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * creates the presenter; the player back ends post play results and progress here.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 102:
                    // Uses cameraInfo unguarded; a 102 message before setCameraInfo would fail
                    // here.
                    if (!cameraInfo.isOriginHik() && ezPlayer != null) {
                        // playState 3 is the only state in which closeSound will close sound on the
                        // ez path, so it has to be set before the player counts as playing.
                        ezPlayer.playState = 3;
                        ezPlayer.openSound();
                    } else if (cameraInfo.isOriginHik() && hikPlayer != null) {
                        hikPlayer.playSound();
                    }

                    // Progress reaches 100 only after sound has been turned on for the active back
                    // end.
                    view.onProgress(100);
                    view.onPlaySuccess();
                    break;

                case 103: {
                    new StringBuilder("handleMessage: 预览失败 errorCode=").append(msg.arg1);

                    // arg1 carries the error code; the same text is used by both failure branches.
                    final String errorMsg = ErrorMessages.getMessage(msg.arg1);

                    // Ez failures record playState 2 and always reach the view.
                    if (cameraInfo != null && !cameraInfo.isOriginHik()) {
                        ezPlayer.playState = 2;
                        view.onPlayFailed(errorMsg);
                        break;
                    }
                    // On the isOriginHik path code 320011 resets the controller's source buffer
                    // and is not shown as a failure; every other code is.
                    if (msg.arg1 == 320011) {
                        hikPlayer.resetSourceBuffer();
                        break;
                    }
                    view.onPlayFailed(errorMsg);
                    break;
                }

                case 113: {
                    TypeFilteredStreams.SingletonHolder.getInstance();
                    // Cases 113 to 115 always build the event from ezPlayer's camera and device
                    // fields, even when the isOriginHik path is active.
                    ControlEvent event = new ControlEvent(ezPlayer.cameraInfo, ezPlayer.deviceInfo, 0);
                    TypeFilteredStreams.subject.onNext(event);
                    break;
                }

                case 114: {
                    TypeFilteredStreams.SingletonHolder.getInstance();
                    ControlEvent event = new ControlEvent(ezPlayer.cameraInfo, ezPlayer.deviceInfo, 1);
                    TypeFilteredStreams.subject.onNext(event);
                    break;
                }

                case 115: {
                    TypeFilteredStreams.SingletonHolder.getInstance();
                    // Unlike 113 (value 0) and 114 (value 1), this overload forwards the message's
                    // arg1 with a zero byte.
                    ControlEvent event = new ControlEvent(ezPlayer.cameraInfo, ezPlayer.deviceInfo, msg.arg1, (byte) 0);
                    TypeFilteredStreams.subject.onNext(event);
                    break;
                }

                // Messages 125, 126 and 127 move progress to 40, 60 and 80, between preparePlay's
                // 20 and the 100 set on success.
                case 125:
                    view.onProgress(40);
                    break;

                case 126:
                    view.onProgress(60);
                    break;

                case 127:
                    view.onProgress(80);
                    break;

                default:
                    break;
            }
        }
    };
}
