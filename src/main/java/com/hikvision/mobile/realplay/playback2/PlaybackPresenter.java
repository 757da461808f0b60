/*
 * Runs the playback screen for one camera: it queries the record list for a chosen day, starts,
 * seeks, pauses, resumes and stops playback through a PlaybackController, and pushes results to a
 * PlaybackView. Hik-origin devices use the two CloudRecordQuery loaders and the controller; other
 * devices use the CommonRecordModel and CloudRecordLoader tasks, which cover the whole day. The
 * start case of handler launches a timer that copies the controller's current time to the view
 * while the play state is 3. deviceInfo, playbackModel and surfaceHolder are set from outside
 * before playback.
 */
package com.hikvision.mobile.realplay.playback2;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.bean.CommonRecordWrapper;
import com.hikvision.mobile.cloud.selection.CloudRecordLoader;
import com.hikvision.mobile.cloud.selection.CommonRecordModel;
import com.hikvision.mobile.cloud.selection.RecordTimeSelector;
import com.hikvision.mobile.realplay.playback.CloudRecordQuery;
import com.hikvision.mobile.realplay.playback.PlaybackController;
import com.hikvision.mobile.realplay.playback.SeekPlaybackCallback;
import com.hikvision.mobile.realplay.playback.StartPlaybackCallback;
import com.hikvision.mobile.util.ErrorMessages;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class PlaybackPresenter {
    // Device and playback state
    public DX_CameraInfo deviceInfo;
    /**
     * Stored so playRecord can hand it to setup and, through setSurfaceHolder, to a controller
     * that already exists.
     */
    public SurfaceHolder surfaceHolder;
    /**
     * Never created here; getPlayState, playRecord, pausePlayback and resumePlayback dereference
     * it, so it must be assigned first.
     */
    public PlaybackController playbackModel;
    /**
     * When isLivePlayback is true, the start case of handler reads its Hangye record's start time,
     * so it must be non-null by then.
     */
    public CommonRecordWrapper currentRecord = null;
    public CommonRecordWrapper pendingRecord = null;

    // Timer
    private Disposable timerSubscription = null;

    // State flags
    public boolean isLivePlayback = true;

    // Data loaders
    private CloudRecordLoader cloudQuery;
    /**
     * Used only for devices that are not Hik-origin when cloud support is requested; queryRecords
     * rewrites its day range and task on every such call.
     */
    private CommonRecordModel hikQuery;
    /**
     * Built with true and used for Hik cloud queries; its index also sets where the view scrolls
     * on playback start.
     */
    public CloudRecordQuery cloudRecordLoader;
    /**
     * Built with false and used for Hik queries without cloud support.
     */
    public CloudRecordQuery recordLoader;

    // View
    public PlaybackContract.PlaybackView view;

    // Handler for messages
    public Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            // playRecord sends 214 itself and hands this handler to the controller in setup; codes
            // not listed are ignored.
            switch (msg.what) {
                case 102:
                case 205:
                    // Playback started
                    playbackModel.playSound();
                    view.onPlaySuccess();
                    // startTimer disposes any running timer first, so a repeated start message
                    // leaves exactly one timer.
                    startTimer();

                    // Live playback marks the current record's start time in the selector and
                    // scrolls the cloud list to cloudRecordLoader.index; otherwise the selector's
                    // cloud time is reset.
                    if (isLivePlayback) {
                        RecordTimeSelector.getInstance().setSelectedCloudRecord(
                                currentRecord.getHangyeRecord().getStartTime());
                        int percent = cloudRecordLoader.index;
                        view.scrollCloudRecordTo(percent);
                    } else {
                        RecordTimeSelector.getInstance().resetCloudTime();
                    }
                    break;

                case 103:
                case 206:
                    // Playback failed
                    String msgStr = "PLAYBACK_FAIL, errorCode:" + msg.arg1;
                    String tipStr = ErrorMessages.getErrorMessage(msg.arg1);

                    // Code 320011 resets the controller's source buffer and shows no hint; any
                    // other code shows the message ErrorMessages maps from arg1.
                    if (msg.arg1 == 320011) {
                        playbackModel.resetSourceBuffer();
                    } else {
                        view.showPlayHint(tipStr);
                    }
                    break;

                case 214:
                    // First loading step, sent by playRecord before the origin check.
                    view.showLoadingProgress(20);
                    break;

                case 126:
                case 218:
                    view.showLoadingProgress(60);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Creates the four loaders at once; deviceInfo, playbackModel and surfaceHolder stay null
     * until set.
     */
    public PlaybackPresenter(PlaybackContract.PlaybackView view) {
        this.view = view;

        // Initialize data loaders
        cloudQuery = new CloudRecordLoader();
        hikQuery = new CommonRecordModel();
        cloudRecordLoader = new CloudRecordQuery(true);
        recordLoader = new CloudRecordQuery(false);
    }

    /**
     * Gives the controller's play state for any device origin; needs playbackModel set.
     */
    public final int getPlayState() {
        if (deviceInfo != null && deviceInfo.isOriginHik()) {
            return playbackModel.getPlayState();
        }
        return playbackModel.getPlayState();
    }

    public final void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        // With no controller yet, the holder is only stored and reaches the controller later
        // through setup in playRecord.
        if (playbackModel != null) {
            playbackModel.setSurface(this.surfaceHolder);
        }
    }

    /**
     * A null record does nothing; any non-null record shows 20% progress, but only origin "hik"
     * sets up the controller and starts playback.
     */
    public final void playRecord(CommonRecordWrapper recordWrapper) {
        if (recordWrapper != null) {
            // Update UI state
            handler.sendEmptyMessage(214);

            if ("hik".equals(recordWrapper.origin)) {
                // Set playback handler
                playbackModel.setup(deviceInfo, handler, surfaceHolder);
                // StartPlaybackCallback runs on the io scheduler and its Boolean result is ignored
                // here; the view is updated by the handler cases.
                Observable.create(new StartPlaybackCallback(playbackModel, recordWrapper))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public final void accept(Boolean aBoolean) {
                            }
                        });
            }
        }
    }

    /**
     * Seeks the current Hik playback to calendar on the io scheduler; the view hears onPlaySuccess
     * only when the seek reports true.
     */
    public final void seekPlayback(CommonRecordWrapper record, Calendar calendar) {
        if (record != null && "hik".equals(record.origin)) {
            Observable.create(new SeekPlaybackCallback(playbackModel, calendar))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public final void accept(Boolean aBoolean) {
                            if (aBoolean) {
                                view.onPlaySuccess();
                            }
                        }
                    });
        }
    }

    /**
     * Nothing happens when deviceInfo is null; otherwise origin and withCloudSupport pick one of
     * four loaders and view methods.
     */
    public final void queryRecords(Calendar calendar, boolean withCloudSupport) {
        if (deviceInfo != null && deviceInfo.isOriginHik()) {
            // Hik-origin device
            if (withCloudSupport) {
                // Type "3" is the default; a non-empty recLocation replaces it with what
                // getCloudRecLocations derives from it.
                String recordType = "3";
                if (!TextUtils.isEmpty(deviceInfo.recLocation)) {
                    recordType = CommonRecordWrapper.getCloudRecLocations(deviceInfo.recLocation);
                }

                view.showQueryingDialog();

                cloudRecordLoader.query(deviceInfo.deviceSerial, recordType, calendar, "admin",
                        new CloudRecordQuery.RecordListener() {
                            @Override
                            public final void onRecordsLoaded(List<CommonRecordWrapper> recordsLoaded) {
                                if (recordsLoaded != null) {
                                    recordsLoaded.size();
                                }

                                // After loading, the dialog closes, a playback in state 3 is
                                // stopped, the list is shown and the loader is reset for the next
                                // query.
                                view.dismissQueryingDialog();

                                // Check playback status
                                if (playbackModel.getPlayState() == 3) {
                                    stopPlayback();
                                }

                                view.showHangyeCloudRecords(recordsLoaded);

                                // Reset loader
                                cloudRecordLoader.reset();
                            }
                        });
            } else {
                // Device records always use type "1"; recLocation is not read.
                String recordType = "1";
                view.showQueryingDialog();

                recordLoader.query(deviceInfo.deviceSerial, recordType, calendar, "admin",
                        new CloudRecordQuery.RecordListener() {
                            @Override
                            public final void onRecordsLoaded(List<CommonRecordWrapper> records) {
                                view.dismissQueryingDialog();

                                if (playbackModel.getPlayState() == 3) {
                                    stopPlayback();
                                }

                                view.showHangyeDeviceRecords(records);

                                recordLoader.reset();
                            }
                        });
            }
        } else if (deviceInfo != null && !deviceInfo.isOriginHik()) {
            // Other devices: query the whole day on a background task
            if (withCloudSupport) {
                CommonRecordModel.CommonRecordCallback callback =
                        new CommonRecordModel.CommonRecordCallback() {
                            @Override
                            public final void onResult(List<CommonRecordWrapper> records) {
                                view.dismissQueryingDialog();
                                view.showCloudRecords(records);
                            }

                            @Override
                            public final void onStart() {
                                view.showQueryingDialog();
                            }
                        };
                // begin keeps the caller's Calendar by reference, while setTime copies its instant
                // into startTime and stopTime, so the day bounds below leave the caller's value
                // unchanged.
                hikQuery.begin = calendar;
                hikQuery.deviceSerial = deviceInfo.deviceSerial;
                hikQuery.channelNo = deviceInfo.chanNum;
                hikQuery.startTime.setTime(hikQuery.begin.getTime());
                hikQuery.stopTime.setTime(hikQuery.begin.getTime());
                // Example: a calendar at 14:30:10 gives startTime 00:00:00 and stopTime 23:59:59
                // of the same day; milliseconds keep the caller's value because MILLISECOND is
                // never set.
                hikQuery.startTime.set(Calendar.HOUR_OF_DAY, 0);
                hikQuery.startTime.set(Calendar.MINUTE, 0);
                hikQuery.startTime.set(Calendar.SECOND, 0);
                hikQuery.stopTime.set(Calendar.HOUR_OF_DAY, 23);
                hikQuery.stopTime.set(Calendar.MINUTE, 59);
                hikQuery.stopTime.set(Calendar.SECOND, 59);
                hikQuery.callback = callback;
                // An earlier task that is not yet cancelled is cancelled with interruption before
                // a new one is built; cancelling an AsyncTask that already finished has no effect.
                if (hikQuery.loadTask != null && !hikQuery.loadTask.isCancelled()) {
                    hikQuery.loadTask.cancel(true);
                    hikQuery.loadTask = null;
                }
                hikQuery.loadTask = hikQuery.new CommonRecordQueryTask();
                // A newly built AsyncTask is always PENDING, so this check passes and the task
                // runs once; execute would throw on a task that already ran.
                if (hikQuery.loadTask.getStatus() == AsyncTask.Status.PENDING) {
                    hikQuery.loadTask.execute();
                }
            } else {
                CloudRecordLoader.CloudRecordLoadListener listener =
                        new CloudRecordLoader.CloudRecordLoadListener() {
                            @Override
                            public final void onResult(List<CommonRecordWrapper> records) {
                                view.dismissQueryingDialog();
                                view.showDeviceRecords(records);
                            }

                            @Override
                            public final void onStart() {
                                view.showQueryingDialog();
                            }
                        };
                // Same whole-day range setup as the branch above, applied to cloudQuery and its
                // queryTask.
                cloudQuery.calendar = calendar;
                cloudQuery.deviceSerial = deviceInfo.deviceSerial;
                cloudQuery.channelNo = deviceInfo.chanNum;
                cloudQuery.startTime.setTime(cloudQuery.calendar.getTime());
                cloudQuery.stopTime.setTime(cloudQuery.calendar.getTime());
                cloudQuery.startTime.set(Calendar.HOUR_OF_DAY, 0);
                cloudQuery.startTime.set(Calendar.MINUTE, 0);
                cloudQuery.startTime.set(Calendar.SECOND, 0);
                cloudQuery.stopTime.set(Calendar.HOUR_OF_DAY, 23);
                cloudQuery.stopTime.set(Calendar.MINUTE, 59);
                cloudQuery.stopTime.set(Calendar.SECOND, 59);
                cloudQuery.listener = listener;
                if (cloudQuery.queryTask != null && !cloudQuery.queryTask.isCancelled()) {
                    cloudQuery.queryTask.cancel(true);
                    cloudQuery.queryTask = null;
                }
                cloudQuery.queryTask = cloudQuery.new CloudRecordQueryTask();
                if (cloudQuery.queryTask.getStatus() == AsyncTask.Status.PENDING) {
                    cloudQuery.queryTask.execute();
                }
            }
        }
    }

    /**
     * Stops Hik playback on the io scheduler. Only result code 0 notifies onPlayStopped and
     * stops the timer, and other devices do nothing.
     */
    public final void stopPlayback() {
        if (deviceInfo != null && deviceInfo.isOriginHik()) {
            if (playbackModel != null && playbackModel != null) {
                // stop() gives an Observable of a result code; the stop runs on io and the code is
                // checked on the main thread.
                playbackModel.stop().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public final void accept(Integer code) {
                                if (code == 0) {
                                    view.onPlayStopped();
                                    stopTimer();
                                }
                            }
                        });
            }
        }
    }

    /**
     * 声音是否打开；只有行业设备有回放控制器
     */
    public final boolean isSoundOpen() {
        return deviceInfo != null && deviceInfo.isOriginHik() && playbackModel != null && playbackModel.soundOn;
    }

    public final boolean pausePlayback() {
        // The timer keeps running while paused; its ticks only update the view in play state 3.
        return playbackModel.pausePlayback();
    }

    public final boolean resumePlayback() {
        boolean success = playbackModel.resumePlayback();
        // startTimer replaces any existing timer, so resuming never leaves two running.
        if (success) {
            startTimer();
        }
        return success;
    }

    final void startTimer() {
        stopTimer();
        // First tick after 400 ms, then every 1000 ms: about 0.4 s, 1.4 s, 2.4 s after start; each
        // tick is handled on the main thread.
        timerSubscription = Observable.interval(400, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public final void accept(Long aLong) {
                        // Ticks do nothing while no controller is set.
                        if (playbackModel == null) {
                            return;
                        }

                        if (playbackModel.getPlayState() == 3) {
                            Calendar playbackTime = playbackModel.getCurrentTime();
                            view.updatePlayCalendar(playbackTime);
                        }
                    }
                });
    }

    final void stopTimer() {
        if (timerSubscription != null) {
            // Disposing ends the interval; clearing the field makes a second stopTimer call a
            // no-op.
            timerSubscription.dispose();
            timerSubscription = null;
        }
    }

    public final boolean isPlaybackActive() {
        // True only for a Hik-origin device whose controller exists and is in state 3; false when
        // deviceInfo or playbackModel is null.
        return deviceInfo != null && deviceInfo.isOriginHik()
                && playbackModel != null && playbackModel.getPlayState() == 3;
    }
}
