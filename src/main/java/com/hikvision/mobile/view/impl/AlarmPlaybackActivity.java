/*
 * Plays back recorded camera video around the moment of an alarm. onCreate reads the alarm and
 * camera from the intent and builds a window from ten seconds before to ten seconds after the
 * alarm time. A worker thread then searches that day's device recordings, and then cloud
 * recordings, for one covering the alarm, trims it to the window and posts to uiHandler, which
 * asks PlaybackPresenter to start. The presenter calls back the PlaybackView methods here to drive
 * the loading overlay, seek bar and control buttons, while player events arrive through
 * playerHandler. The seek bar counts whole seconds from the trimmed clip's start.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.api.impl.DXPlayer;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.base.BaseActivity;
import com.hikvision.mobile.bean.AlarmMessage;
import com.hikvision.mobile.presenter.PlaybackPresenter;
import com.hikvision.mobile.util.OrientationSensorHelper;
import com.hikvision.mobile.util.TimeFormatUtil;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.view.PlaybackView;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.util.RotateViewUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CheckTextButton;

import hik.business.ga.hikan.common.account.AccountHolder;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * Serves as the PlaybackView for PlaybackPresenter. The presenter owns the player and calls back
 * into this activity, and this activity forwards clicks, seek-bar drops and lifecycle events to
 * the presenter. State shared between the two sides is the chosen record file, its cloud/device
 * flag and pausedProgress.
 */
public class AlarmPlaybackActivity extends BaseActivity implements PlaybackView {

    //播放窗口高宽比
    private static final float PLAY_WIN_HEIGHT_SCALE = 0.5625f;
    @BindView(R.id.llControl)
    LinearLayout llControl;
    @BindView(R.id.llControlRecord)
    LinearLayout llControlRecord;
    @BindView(R.id.llControlCapture)
    LinearLayout llControlCapture;
    @BindView(R.id.flPlaybackRecordContainer)
    FrameLayout flPlaybackRecordContainer;
    @BindView(R.id.flControlRecordContainer)
    FrameLayout flControlRecordContainer;
    @BindView(R.id.ibControlRecording)
    ImageButton ibControlRecording;
    @BindView(R.id.ivRecordIcon)
    ImageView ivRecordIcon;
    @BindView(R.id.tvRecordTime)
    TextView tvRecordTime;
    @BindView(R.id.ibControlCapture)
    ImageButton ibControlCapture;
    @BindView(R.id.ibControlRecord)
    ImageButton ibControlRecord;
    /**
     * Parcelable read from the intent in onCreate. Its deviceSerial and chanNum drive the record
     * search, ysCameraId must be non-empty before any search runs, and cameraName becomes the
     * toolbar title.
     */
    DX_CameraInfo cameraInfo;
    /**
     * Selects which of the two record fields every duration, progress and seek calculation reads.
     * The worker thread sets it just before posting MSG_PLAYBACK_START_PLAY_PLAYBACK, so it is in
     * place once the presenter starts playback.
     */
    boolean isCloudRecord = false;
    /**
     * Cloud record that covers the alarm, with its start and stop times overwritten by the trimmed
     * window. Seek-bar offsets and durations are therefore relative to the trimmed clip, not to
     * the full recording.
     */
    EZCloudRecordFile cloudRecordFile;
    /**
     * Device-side counterpart of cloudRecordFile, trimmed the same way. Only one of the two is
     * filled, and isCloudRecord says which.
     */
    EZDeviceRecordFile deviceRecordFile;
    /**
     * Alarm time minus ten seconds, with playbackEndTime as alarm time plus ten seconds. The
     * search thread uses these two bounds to clip the matching record.
     */
    Calendar playbackStartTime;
    Calendar playbackEndTime;
    //报警信息
    private AlarmMessage alarmMessage;
    /**
     * Created in onCreate with this activity as its view. It must exist before any click, handler
     * message or lifecycle callback, all of which call into it.
     */
    private PlaybackPresenter presenter;
    //竖屏时预留的高度(25dp)
    private int controlOffsetPx;
    //屏幕宽度
    private int screenWidth;
    //屏幕高度
    private int screenHeight;
    //Activity 是否已经 onStop
    private boolean isStopped = false;

    /**
     * Created and started in onCreate, resumed in onStart and paused in onStop, so it only reacts
     * while the activity is visible. It is dropped in onDestroy.
     */
    private OrientationSensorHelper orientationHelper = null;
    /**
     * Starts as portrait and changes only in onConfigurationChanged. updateVideoLayout and
     * onBackPressed branch on it.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    private int retryCount = 0;
    /**
     * Created lazily by the first showLoadingDialog call and reused afterwards. The recording
     * callbacks close it through dismissLoadingDialog.
     */
    private CustomLoadingDialog loadingDialog = null;
    /**
     * Used by the recording callbacks to swap the record and recording buttons with a 0 to 90
     * degree rotation inside flControlRecordContainer, but only while the activity is stopped.
     */
    private RotateViewUtil rotateViewUtil;
    /**
     * Seek-bar position in seconds from the clip start, saved in onPause. getCurrentPlaybackTime
     * turns it back into a Calendar. A value of 0 makes the pause button pass null to the
     * presenter instead of a resume time.
     */
    private int pausedProgress = 0;

    @BindView(R.id.rlToolBarMenuClickArea)
    RelativeLayout rlToolBarMenuClickArea;

    @BindView(R.id.svPlayback)
    SurfaceView svPlayback;
    @BindView(R.id.ivCapture)
    ImageView ivCapture;
    @BindView(R.id.viewPlayerCapturePreview)
    RelativeLayout viewPlayerCapturePreview;
    @BindView(R.id.viewPlayerRecord)
    LinearLayout viewPlayerRecord;
    @BindView(R.id.viewLoading)
    LinearLayout viewLoading;
    @BindView(R.id.viewPlaybackControl)
    LinearLayout viewPlaybackControl;

    @BindView(R.id.viewToolbar)
    RelativeLayout viewToolbar;
    @BindView(R.id.ivCaptureWatermark)
    ImageView ivCaptureWatermark;
    @BindView(R.id.tvLoadingText)
    TextView tvLoadingText;
    @BindView(R.id.tvLoadingHint)
    TextView tvLoadingHint;
    @BindView(R.id.ivLoadingPlay)
    ImageView ivLoadingPlay;
    @BindView(R.id.pbPlaybackProgress)
    ProgressBar pbPlaybackProgress;
    @BindView(R.id.tvPlaybackTimeBegin)
    TextView tvPlaybackTimeBegin;
    @BindView(R.id.tvPlaybackTimeEnd)
    TextView tvPlaybackTimeEnd;
    @BindView(R.id.sbPlaybackProgress)
    SeekBar sbPlaybackProgress;
    @BindView(R.id.ibPlaybackPause)
    ImageButton ibPlaybackPause;
    @BindView(R.id.ibPlaybackCapture)
    ImageButton ibPlaybackCapture;
    @BindView(R.id.ibPlaybackSound)
    ImageButton ibPlaybackSound;
    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;
    @BindView(R.id.ctbBackFull)
    CheckTextButton ctbBackFull;
    @BindView(R.id.ctbPlaybackFullscreen)
    CheckTextButton ctbPlaybackFullscreen;

    /**
     * 播放器Surface
     */
    private SurfaceHolder surfaceHolder;

    /**
     * Hands the player whatever holder surfaceCallback last stored. Before surfaceCreated or after
     * surfaceDestroyed, that holder is null.
     */
    @Override
    public void setPlayerSurface(DXPlayer player) {
        if (null != player) {
            player.setSurfaceHolder(surfaceHolder);
        }
    }

    /**
     * The percentage is stored both as text and as the view's tag, so the delayed check in
     * uiHandler can tell whether a newer call has replaced it.
     */
    public void showLoadingProgress(final int progress) {
        tvLoadingText.setTag(progress);
        tvLoadingText.setText(progress + "%");
        updateLoadingState(STATE_LOADING, null);

        // One second later, uiHandler compares this progress with the tag. If nothing newer has
        // arrived it shows a small random bump, so a stalled load still appears to move.
        Message msg = uiHandler.obtainMessage();
        msg.what = MSG_UPDATE_LOADING_PROGRESS;
        msg.arg1 = progress;
        uiHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * A null text falls back to the generic play error. Both the full control bar and the thin
     * progress bar are hidden, leaving only the error hint.
     */
    @Override
    public void showPlayError(String errorText) {
        if (null == errorText) {
            errorText = getString(R.string.play_error);
        }
        viewPlaybackControl.setVisibility(View.GONE);
        pbPlaybackProgress.setVisibility(View.GONE);
        updateLoadingState(STATE_ERROR, errorText);
    }

    @Override
    public void startPlayerPlayback(DXPlayer player) {
        // playerHandler is attached before startPlayback so the player's loading steps, errors and
        // end-of-record messages reach this activity. The surface is also set here, in case
        // setPlayerSurface ran before the surface existed.
        if (null != player) {
            player.setHandler(playerHandler);
            player.setSurfaceHolder(surfaceHolder);
            // Only the record named by isCloudRecord is dereferenced, because the other field
            // stays null after the search.
            if (isCloudRecord) {
                new StringBuilder("currentCloudRecord:")
                        .append(cloudRecordFile.toString());
                player.startPlayback(cloudRecordFile);
            } else {
                new StringBuilder("currentDeviceRecord:")
                        .append(Utils.calendar2String(deviceRecordFile.getStartTime()))
                        .append("---")
                        .append(Utils.calendar2String(deviceRecordFile.getStopTime()));
                player.startPlayback(deviceRecordFile);
            }
        }
    }

    @Override
    public void showCapturePreview(String localPath, boolean isViewDemo) {
        ivCapture.setImageBitmap(BitmapFactory.decodeFile(localPath));
        // The watermark overlay shows only when isViewDemo is false. The capture itself is decoded
        // from the file at localPath.
        if (isViewDemo) {
            ivCaptureWatermark.setVisibility(View.GONE);
        } else {
            ivCaptureWatermark.setVisibility(View.VISIBLE);
        }
        viewPlayerCapturePreview.setVisibility(View.VISIBLE);
    }

    @Override
    public void updatePlaybackProgress(Calendar currentCalendar) {
        int playTime;
        if (isCloudRecord) {
            playTime = (int) (currentCalendar.getTimeInMillis() - cloudRecordFile.getStartTime().getTimeInMillis()) / 1000;
        } else {
            playTime = (int) (currentCalendar.getTimeInMillis() - deviceRecordFile.getStartTime().getTimeInMillis()) / 1000;
        }

        sbPlaybackProgress.setProgress(playTime);
        pbPlaybackProgress.setProgress(playTime);
        tvPlaybackTimeBegin.setText(TimeFormatUtil.formatDuration(playTime));
    }

    @Override
    public void showPlayPausedState() {
        ibPlaybackPause.setImageResource(R.drawable.play_control_play_selector);
        updateLoadingState(STATE_PAUSE, null);
        ibPlaybackSound.setEnabled(false);
        ibControlCapture.setEnabled(false);
        ibControlRecord.setEnabled(false);
    }

    @Override
    public void showPlaybackErrorState(String msg) {
        updateLoadingState(STATE_ERROR, msg);
        ibPlaybackPause.setImageResource(R.drawable.play_control_stop_selector);
        ibPlaybackSound.setEnabled(false);
        ibControlCapture.setEnabled(false);
        ibControlRecord.setEnabled(false);
    }

    @Override
    public void showPauseLoadingState() {
        ibPlaybackPause.setImageResource(R.drawable.play_control_play_selector);
        updateLoadingState(STATE_PAUSE, null);
        ibPlaybackSound.setEnabled(false);
        ibControlCapture.setEnabled(false);
        ibControlRecord.setEnabled(false);
    }

    @Override
    public void initPlaybackProgress() {
        updateLoadingState(STATE_SUCCESS, null);
        viewPlaybackControl.setVisibility(View.VISIBLE);
        pbPlaybackProgress.setVisibility(View.GONE);
        tvPlaybackTimeBegin.setText(R.string.playback_time_default);
        sbPlaybackProgress.setProgress(0);
        pbPlaybackProgress.setProgress(0);
        int duration;
        if (isCloudRecord) {
            duration = (int) (cloudRecordFile.getStopTime().getTimeInMillis() - cloudRecordFile.getStartTime().getTimeInMillis()) / 1000;
        } else {
            duration = (int) (deviceRecordFile.getStopTime().getTimeInMillis() - deviceRecordFile.getStartTime().getTimeInMillis()) / 1000;
        }
        sbPlaybackProgress.setMax(duration);
        pbPlaybackProgress.setMax(duration);
        tvPlaybackTimeEnd.setText(TimeFormatUtil.formatDuration(duration));
        //更新播放状态
        ibPlaybackPause.setImageResource(R.drawable.play_control_stop);
        // These buttons stay disabled from onCreate until this point or showPlayingState, so
        // capture and record cannot fire before video is playing.
        ibPlaybackSound.setEnabled(true);
        ibControlCapture.setEnabled(true);
        ibControlRecord.setEnabled(true);
    }

    @Override
    public void showPlayingState() {
        ibPlaybackPause.setImageResource(R.drawable.play_control_stop_selector);
        updateLoadingState(STATE_SUCCESS, null);
        ibPlaybackSound.setEnabled(true);
        ibControlCapture.setEnabled(true);
        ibControlRecord.setEnabled(true);
    }

    @Override
    public void showSoundOn() {
        ibPlaybackSound.setImageResource(R.drawable.play_control_sound_on_selector);
    }

    @Override
    public void showSoundOff() {
        ibPlaybackSound.setImageResource(R.drawable.play_control_sound_off_selector);
    }

    @Override
    public void showRecordingStarted() {
        if (isStopped) {
            rotateViewUtil.applyRotation(flControlRecordContainer, ibControlRecord, ibControlRecording, 0, 90);
        } else {
            ibControlRecord.setVisibility(View.GONE);
            ibControlRecording.setVisibility(View.VISIBLE);
        }
        tvRecordTime.setText(R.string.record_time);
        //显示提示信息
        viewPlayerRecord.setVisibility(View.VISIBLE);
        // Closes the dialog that showLoadingDialog opened when recording was requested.
        dismissLoadingDialog();
    }

    @Override
    public void showRecordingError() {
        ToastUtil.showToast(activityContext, R.string.control_error_record);
        if (isStopped) {
            rotateViewUtil.applyRotation(flControlRecordContainer, ibControlRecording, ibControlRecord, 0, 90);
        } else {
            ibControlRecording.setVisibility(View.GONE);
            ibControlRecord.setVisibility(View.VISIBLE);
        }
        viewPlayerRecord.setVisibility(View.GONE);
        dismissLoadingDialog();
    }

    @Override
    public void showRecordingSaved() {
        ToastUtil.showToast(activityContext, R.string.control_already_save_to_volume);
        if (isStopped) {
            rotateViewUtil.applyRotation(flControlRecordContainer, ibControlRecording, ibControlRecord, 0, 90);
        } else {
            ibControlRecording.setVisibility(View.GONE);
            ibControlRecord.setVisibility(View.VISIBLE);
        }
        viewPlayerRecord.setVisibility(View.GONE);
    }

    @Override
    public void resetPlayback() {
        showLoadingProgress(0);
        pausedProgress = 0;
    }

    @Override
    public boolean isCapturePreviewShown() {
        return viewPlayerCapturePreview.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hideCapturePreview() {
        viewPlayerCapturePreview.setVisibility(View.GONE);
        ivCapture.setImageBitmap(null);
        ivCaptureWatermark.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingDialog() {
        // The dialog text is set only once, when the dialog is first built.
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(AlarmPlaybackActivity.this);
            loadingDialog.setLoadingText(R.string.control_record_start);
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @OnClick({R.id.ibPlaybackPause, R.id.ivLoadingPlay, R.id.svPlayback, R.id.viewPlayerCapturePreview,
            R.id.ibControlCapture, R.id.ibControlRecord, R.id.ibControlRecording, R.id.ibPlaybackSound,
            R.id.rlToolBarBackClickArea})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibPlaybackPause:
            case R.id.ivLoadingPlay:
                // With no saved pause point the presenter gets null. Otherwise it gets the
                // absolute time at which the last onPause left off.
                if (pausedProgress == 0) {
                    presenter.pauseOrResume(null);
                } else {
                    Calendar currentTime = getCurrentPlaybackTime();

                    presenter.pauseOrResume(currentTime);
                }
                break;
            case R.id.svPlayback:
                presenter.togglePlaybackControls();
                break;
            case R.id.viewPlayerCapturePreview:
                // 跳转到相册
                Intent intent = new Intent();
                // The album screen is named by string. If no such class is in the installed app,
                // startActivity throws ActivityNotFoundException.
                intent.setClassName(AlarmPlaybackActivity.this, "hik.business.ga.hikan.devicevideo.album.view.impl.AlbumActivity");
                startActivity(intent);
                return;
            case R.id.ibPlaybackSound:
                presenter.toggleSound();
                break;
            case R.id.ibControlCapture:
                presenter.capturePicture(uiHandler);
                break;
            case R.id.ibControlRecord:
            case R.id.ibControlRecording:
                presenter.toggleRecording(uiHandler);
                break;
            case R.id.rlToolBarBackClickArea:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏加载提示框
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The seek bar is measured in seconds from the trimmed clip start, matching the maximum set in
     * initPlaybackProgress.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            String timeText = TimeFormatUtil.formatDuration(progress);
            tvPlaybackTimeBegin.setText(timeText);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The thin progress bar is synced to the drop point before the presenter acts.
            int progress = seekBar.getProgress();
            pbPlaybackProgress.setProgress(progress);
            //拖到结尾时停止播放，否则跳转到指定位置播放
            if (progress == seekBar.getMax()) {
                presenter.stopPlayback();
            } else if (isCloudRecord) {
                if (null != cloudRecordFile) {
                    // Adds the dropped seconds to the trimmed clip start. For example, progress 7
                    // on a clip starting 10:00:20 seeks to 10:00:27. Nothing happens if the
                    // matching record field is still null.
                    long seekTime = progress * 1000 + cloudRecordFile.getStartTime().getTimeInMillis();
                    Calendar seekCalendar = Calendar.getInstance();
                    seekCalendar.setTimeInMillis(seekTime);
                    presenter.seekPlayback(seekCalendar);
                }
            } else if (null != deviceRecordFile) {
                long seekTime = progress * 1000 + deviceRecordFile.getStartTime().getTimeInMillis();
                Calendar seekCalendar = Calendar.getInstance();
                seekCalendar.setTimeInMillis(seekTime);
                presenter.seekPlayback(seekCalendar);
            }
        }
    };

    @Override
    public void togglePlaybackControls() {
        if (viewPlaybackControl.getVisibility() == View.VISIBLE) {
            viewPlaybackControl.setVisibility(View.GONE);
            pbPlaybackProgress.setVisibility(View.VISIBLE);
        } else {
            viewPlaybackControl.setVisibility(View.VISIBLE);
            pbPlaybackProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Created on the activity's thread, so messages from the search thread and the presenter run
     * on the UI thread. Codes are the MSG_ constants below.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_LOADING_PROGRESS:
                    // recover the progress from Msg.
                    final int progress = msg.arg1;
                    // The tag holds the latest percentage passed to showLoadingProgress. A
                    // mismatch means the load has moved on, and the random bump is skipped.
                    int tag = (Integer) tvLoadingText.getTag();

                    if (tag == progress) {
                        //进度未变化时，模拟最多20%的加载进度给用户反馈
                        int tempProgress = progress + new Random().nextInt(20);
                        tvLoadingText.setText(tempProgress + "%");
                    }
                    break;
                case MSG_TIME_TICK:
                    presenter.updateOsdTime();
                    break;
                case AlarmPlaybackActivity.VOICETALK_MSG_ANIMATION_START:
                    // Each message toggles the record icon between visible and invisible, so
                    // repeated messages make it blink. An optional String in obj replaces the
                    // elapsed-time text.
                    if (ivRecordIcon.getVisibility() == View.VISIBLE) {
                        ivRecordIcon.setVisibility(View.INVISIBLE);
                    } else {
                        ivRecordIcon.setVisibility(View.VISIBLE);
                    }
                    if (null != msg.obj) {
                        String timeString = (String) msg.obj;
                        tvRecordTime.setText(timeString);
                    }
                    break;
                // Sent by the search thread once a record field and isCloudRecord are set.
                case MSG_PLAYBACK_START_PLAY_PLAYBACK:
                    presenter.startPlayback();
                    break;
                case MSG_PLAYBACK_DEVICE_DATA_COMPLETE:
                    // The search ended without a playable record, either because no record covered
                    // the alarm or because the cloud search failed.
                    showPlayError(getString(R.string.playback_error_search_record_file));
                    break;
                case MSG_PLAYBACK_DEVICE_DATA_NULL:
                    // Sent when the cloud search returned no records for that day.
                    showPlayError(getString(R.string.playback_search_no_record_file));
                    break;
                case AlarmPlaybackActivity.MSG_UPLOAD_VOICETALK_CAPTURE:
                    // obj is expected to be the local path of the saved image, which is then
                    // previewed with isViewDemo true, so no watermark is shown.
                    Toast.makeText(activityContext, R.string.control_already_save_to_volume, Toast.LENGTH_SHORT).show();
                    String localPath = (String) msg.obj;
                    presenter.showCapturePreview(localPath, true);
                    break;
                case AlarmPlaybackActivity.MSG_UPLOAD_VOICETALK_ERROR:
                    Toast.makeText(activityContext, getString(R.string.control_error_capture), Toast.LENGTH_SHORT).show();
                    break;
                case MSG_LOCAL_RECORD_START:
                    presenter.startLocalRecord();
                    break;
                case MSG_LOCAL_RECORD_STOP:
                    presenter.stopLocalRecord();
                    break;
                case AlarmPlaybackActivity.MSG_AUTO_HIDE_TOOLBAR:
                    // Despite the constant's name, this only closes the capture preview.
                    presenter.hideCapturePreview();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Message codes for uiHandler. Each must differ from the others, since a single switch
     * dispatches them all.
     */
    private static final int MSG_LOCAL_RECORD_START = 1106;
    private static final int MSG_LOCAL_RECORD_STOP = 1107;
    private static final int MSG_AUTO_HIDE_TOOLBAR = 1108;
    private static final int MSG_UPDATE_LOADING_PROGRESS = 1001;
    private static final int MSG_TIME_TICK = 1002;
    private static final int VOICETALK_MSG_ANIMATION_START = 1003;
    private static final int MSG_PLAYBACK_START_PLAY_PLAYBACK = 1101;
    private static final int MSG_PLAYBACK_DEVICE_DATA_COMPLETE = 1102;
    private static final int MSG_PLAYBACK_DEVICE_DATA_NULL = 1103;
    private static final int MSG_UPLOAD_VOICETALK_CAPTURE = 1104;
    private static final int MSG_UPLOAD_VOICETALK_ERROR = 1105;
    /**
     * States for updateLoadingState, which chooses which of the spinner, error hint and play
     * button is visible.
     */
    private static final int STATE_SUCCESS = 100;
    private static final int STATE_LOADING = 101;
    private static final int STATE_ERROR = 102;
    private static final int STATE_PAUSE = 103;

    /**
     * Receives player event codes once startPlayerPlayback has attached it. Loading steps advance
     * the overlay percentage, errors go to the presenter, and the end of the record stops
     * playback.
     */
    private Handler playerHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            new StringBuilder("handler msg.what:----------------").append(msg.what);
            switch (msg.what) {
                case 201:
                    // 播放到录像结尾
                    int duration;
                    if (isCloudRecord) {
                        duration = (int) (cloudRecordFile.getStopTime().getTimeInMillis() - cloudRecordFile.getStartTime().getTimeInMillis()) / 1000;
                    } else {
                        duration = (int) (deviceRecordFile.getStopTime().getTimeInMillis() - deviceRecordFile.getStartTime().getTimeInMillis()) / 1000;
                    }
                    // Both bars are pushed to the full clip length, in seconds, before stopping,
                    // so the UI ends at the right edge instead of at the last timer update.
                    sbPlaybackProgress.setProgress(duration);
                    pbPlaybackProgress.setProgress(duration);
                    presenter.stopPlayback();
                    break;
                case 205:
                    // Marks loading complete and starts the presenter's progress timer on
                    // uiHandler.
                    showLoadingProgress(100);
                    presenter.startProgressTimer(uiHandler);
                    break;
                case 206:
                    // The error detail comes from msg.arg1 and is passed through unchanged.
                    presenter.showError(msg.arg1);
                    break;
                case 214:
                    // Codes 214, 217, 218 and 219 step the overlay through 20, 40, 60 and 80
                    // percent. Each call also schedules the one-second stall check.
                    showLoadingProgress(20);
                    break;
                case 215:
                    presenter.showError(R.string.playback_error_search_record_file);
                    break;
                case 216:
                    presenter.showError(R.string.playback_search_no_record_file);
                    break;
                case 217:
                    showLoadingProgress(40);
                    break;
                case 218:
                    showLoadingProgress(60);
                    break;
                case 219:
                    showLoadingProgress(80);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Surface 生命周期回调
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        // Only records the holder. The player picks it up on the next setPlayerSurface or
        // startPlayerPlayback call.
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            AlarmPlaybackActivity.this.surfaceHolder = holder;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Clearing the holder stops later calls from handing the player a surface that no
            // longer exists.
            AlarmPlaybackActivity.this.surfaceHolder = null;
        }
    };

    /**
     * 根据横竖屏调整播放画面大小
     */
    private void updateVideoLayout() {
        //重新布局画面
        int paddingVertical = screenWidth;
        // In portrait the vertical reserve of controlOffsetPx is taken off the available height
        // before Utils.getPlayViewLp sizes the view at the 0.5625 height ratio. For example, a
        // width of 1080 gives a requested height of 607.
        int paddingHorizontal = screenWidth;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            paddingVertical = screenWidth;
            //竖屏时减去预留高度
            paddingHorizontal = screenHeight - controlOffsetPx;
        } else {
            paddingVertical = screenWidth;
            paddingHorizontal = screenHeight;
        }
        RelativeLayout.LayoutParams rl = Utils.getPlayViewLp(PLAY_WIN_HEIGHT_SCALE, orientation, screenWidth, (int) (screenWidth * PLAY_WIN_HEIGHT_SCALE), paddingVertical, paddingHorizontal);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape ignores the computed params and uses screenHeight by screenWidth. Both
            // were measured once in onCreate, so the two are swapped relative to that first
            // measurement.
            rl = new RelativeLayout.LayoutParams(screenHeight, screenWidth);
        }
        // Only width and height are carried into fresh params, so any rules or margins inside rl
        // are not applied to the surface.
        RelativeLayout.LayoutParams rl0 = new RelativeLayout.LayoutParams(rl.width, rl.height);
        svPlayback.setLayoutParams(rl0);
    }

    /**
     * 更新播放加载框状态
     *
     * @param state     播放状态值
     * @param errorText 播放错误文本
     */
    private void updateLoadingState(int state, String errorText) {
        // Each state sets all three loading views, so the result does not depend on the previous
        // state.
        switch (state) {
            case STATE_SUCCESS:
                viewLoading.setVisibility(View.GONE);
                tvLoadingHint.setVisibility(View.GONE);
                ivLoadingPlay.setVisibility(View.GONE);
                break;
            case STATE_ERROR:
                // A null or empty error leaves the hint visible but blank.
                if (TextUtils.isEmpty(errorText)) {
                    errorText = "";
                }
                viewLoading.setVisibility(View.GONE);
                tvLoadingHint.setText(errorText);
                tvLoadingHint.setVisibility(View.VISIBLE);
                ivLoadingPlay.setVisibility(View.GONE);
                break;
            case STATE_PAUSE:
                viewLoading.setVisibility(View.GONE);
                tvLoadingHint.setVisibility(View.GONE);
                ivLoadingPlay.setVisibility(View.VISIBLE);
                break;
            case STATE_LOADING:
                viewLoading.setVisibility(View.VISIBLE);
                tvLoadingHint.setVisibility(View.GONE);
                ivLoadingPlay.setVisibility(View.GONE);
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //横竖屏切换
        orientation = newConfig.orientation;
        // The surface is resized first. Portrait then shows the toolbar and control row and leaves
        // fullscreen; landscape hides them, shows the back-from-fullscreen button and sets the
        // fullscreen window flag.
        updateVideoLayout();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            viewToolbar.setVisibility(View.VISIBLE);
            llControl.setVisibility(View.VISIBLE);
            ctbBackFull.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            viewToolbar.setVisibility(View.GONE);
            llControl.setVisibility(View.GONE);
            ctbBackFull.setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onConfigurationChanged(newConfig);
    }

    private Calendar getCurrentPlaybackTime() {
        // Returns the clip start plus pausedProgress seconds, or null when the matching record
        // field is not set yet, for example if the search has not finished.
        Calendar currentTime = null;
        if (isCloudRecord) {
            if (null != cloudRecordFile) {
                long seekTime = cloudRecordFile.getStartTime().getTimeInMillis() + pausedProgress * 1000;
                currentTime = Calendar.getInstance();
                currentTime.setTimeInMillis(seekTime);
            }
        } else {
            if (null != deviceRecordFile) {
                long seekTime = deviceRecordFile.getStartTime().getTimeInMillis() + pausedProgress * 1000;
                currentTime = Calendar.getInstance();
                currentTime.setTimeInMillis(seekTime);
            }
        }
        return currentTime;
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only requests portrait. The activity finishes only when back is
        // pressed in portrait.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before any view field is touched. The presenter and camera info are
        // set before the search thread starts, because its result ends in presenter.startPlayback.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_playback);
        ButterKnife.bind(this);
        //接收intent传递来的报警消息
        alarmMessage = this.getIntent().getParcelableExtra("intent_key_alarm_info");
        cameraInfo = getIntent().getParcelableExtra("intent_camera_info");
        rotateViewUtil = new RotateViewUtil();
        presenter = new PlaybackPresenter(AlarmPlaybackActivity.this);
        presenter.setCameraInfo(cameraInfo);
        //计算界面高度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Width and height are measured once, in the orientation the activity starts in.
        // controlOffsetPx rounds 25 dp up, so a density of 2.75 gives ceil(68.75) = 69 px.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        //预留25dp高度
        controlOffsetPx = (int) Math.ceil(25 * dm.density);
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        if (null != cameraInfo && null != cameraInfo.cameraName) {
            tvCustomToolBarTitle.setText(cameraInfo.cameraName);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 监听视频画面回调
        svPlayback.getHolder().addCallback(surfaceCallback);
        // 监听SeekBar拖动时间
        sbPlaybackProgress.setOnSeekBarChangeListener(seekBarListener);

        // The per-bar capture and record containers are always hidden. The control-row capture and
        // record sections follow the account's screenshot and recording rights.
        boolean isShowCapture = false;
        boolean isShowRecord = false;
        // 设置截屏权限
        ibPlaybackCapture.setVisibility(View.INVISIBLE);
        isShowCapture = AccountHolder.UserSession.getInstance()
                .accountInfo.hasRightDeviceScreenShot();
        // 判断录屏权限
        flPlaybackRecordContainer.setVisibility(View.INVISIBLE);
        isShowRecord = AccountHolder.UserSession.getInstance()
                .accountInfo.hasRightDeviceRecording();

        if (isShowCapture) {
            llControlCapture.setVisibility(View.VISIBLE);
        } else {
            llControlCapture.setVisibility(View.GONE);
        }

        if (isShowRecord) {
            llControlRecord.setVisibility(View.VISIBLE);
        } else {
            llControlRecord.setVisibility(View.GONE);
        }

        // 截屏录屏按钮
        ibControlCapture.setEnabled(false);
        // Disabled until playback starts; initPlaybackProgress or showPlayingState enables them.
        ibControlRecord.setEnabled(false);
        //初始化画面
        updateVideoLayout();

        //隐藏播放控制条
        viewPlaybackControl.setVisibility(View.GONE);
        // The helper is given both fullscreen toggle buttons.
        orientationHelper = new OrientationSensorHelper(this, ctbPlaybackFullscreen, ctbBackFull);
        orientationHelper.start();

        // 根据报警信息获取回放内容
        if (null == alarmMessage || TextUtils.isEmpty(alarmMessage.alarmTime)) {
            // Without an alarm time or camera id there is nothing to search. An error is shown and
            // the worker thread is never started.
            showPlayError(getString(R.string.alarm_playback_error_get_alarm_info));
            return;
        }
        if (null == cameraInfo || TextUtils.isEmpty(cameraInfo.ysCameraId)) {
            showPlayError(getString(R.string.playback_error_get_camera_info));
            return;
        }
        final Calendar calendar = Utils.parseTimeToCalendar(alarmMessage.alarmTime);
        // Clones keep the parsed alarm time intact. The window runs from alarm minus 10 s to alarm
        // plus 10 s, for example 10:00:20 to 10:00:40 for an alarm at 10:00:30.
        playbackStartTime = (Calendar) calendar.clone();
        playbackStartTime.add(Calendar.SECOND, -10);
        new StringBuilder("startTime:")
                .append(Utils.calendar2String(playbackStartTime));
        playbackEndTime = (Calendar) calendar.clone();
        playbackEndTime.add(Calendar.SECOND, 10);
        new StringBuilder("endTime:")
                .append(Utils.calendar2String(playbackEndTime));
        // The searches call into the SDK off the UI thread. Every outcome reaches the UI only as a
        // uiHandler message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<EZDeviceRecordFile> deviceList = null;
                List<EZCloudRecordFile> cloudList = null;
                // The search covers the alarm's whole day, from 00:00:00 to 23:59:59, on the same
                // date as the alarm.
                Calendar startTime = (Calendar) calendar.clone();
                startTime.set(Calendar.HOUR_OF_DAY, 0);
                startTime.set(Calendar.MINUTE, 0);
                startTime.set(Calendar.SECOND, 0);
                Calendar endTime = (Calendar) calendar.clone();
                endTime.set(Calendar.HOUR_OF_DAY, 23);
                endTime.set(Calendar.MINUTE, 59);
                endTime.set(Calendar.SECOND, 59);
                try {
                    // Device storage is searched first. An exception, an empty list or no covering
                    // record all fall through to the cloud search.
                    deviceList = DXOpenSDK.getInstance().searchRecordFileFromDevice(cameraInfo.deviceSerial, cameraInfo.chanNum, startTime, endTime);
                    if (null != deviceList && deviceList.size() > 0) {
                        new StringBuilder("deviceList size:").append(deviceList.size());
                        for (EZDeviceRecordFile record : deviceList) {
                            if (null != record) {
                                Calendar startCalendar = record.getStartTime();
                                Calendar endCalendar = record.getStopTime();
                                // The first record whose start and stop times include the alarm
                                // time, inclusive at both ends, is chosen, and the rest are
                                // ignored.
                                if (calendar.compareTo(startCalendar) >= 0 && calendar.compareTo(endCalendar) <= 0) {
                                    isCloudRecord = false;
                                    deviceRecordFile = record;
                                    // For an alarm at 10:00:30, a record from 09:58 to 10:30
                                    // becomes 10:00:20–10:00:40. A record from 10:00:00 to
                                    // 10:00:35 becomes 10:00:20–10:00:35, and one from 10:00:25 to
                                    // 10:05 becomes 10:00:25–10:00:40. A record from 10:00:25 to
                                    // 10:00:35 matches no branch and keeps its own bounds.
                                    if (playbackStartTime.compareTo(startCalendar) >= 0 && playbackEndTime.compareTo(endCalendar) <= 0) {
                                        deviceRecordFile.setStartTime(playbackStartTime);
                                        deviceRecordFile.setStopTime(playbackEndTime);
                                    } else if (playbackStartTime.compareTo(startCalendar) >= 0
                                            && (playbackEndTime.compareTo(endCalendar) > 0 && playbackStartTime.compareTo(endCalendar) < 0)) {
                                        deviceRecordFile.setStartTime(playbackStartTime);
                                        deviceRecordFile.setStopTime(endCalendar);
                                    } else if (playbackStartTime.compareTo(startCalendar) < 0
                                            && (playbackEndTime.compareTo(endCalendar) <= 0 && playbackEndTime.compareTo(startCalendar) > 0)) {
                                        deviceRecordFile.setStartTime(startCalendar);
                                        deviceRecordFile.setStopTime(playbackEndTime);
                                    }
                                    // The record fields are written before the message is posted,
                                    // so uiHandler sees them set when it starts playback.
                                    uiHandler.sendEmptyMessage(MSG_PLAYBACK_START_PLAY_PLAYBACK);
                                    return;
                                }
                            }
                        }
                    }
                } catch (BaseException e) {
                    // A failed device search is only printed, and the cloud search still runs.
                    e.printStackTrace();
                }
                try {
                    // The same selection and trimming rules as the device search, applied to cloud
                    // records, with isCloudRecord set to true.
                    cloudList = DXOpenSDK.getInstance().searchRecordFileFromCloud(cameraInfo.deviceSerial, cameraInfo.chanNum, startTime, endTime);
                    if (null != cloudList && cloudList.size() > 0) {
                        new StringBuilder("cloudList size:").append(cloudList.size());
                        for (EZCloudRecordFile record : cloudList) {
                            if (null != record) {
                                Calendar startCalendar = record.getStartTime();
                                Calendar endCalendar = record.getStopTime();
                                if (calendar.compareTo(startCalendar) >= 0 && calendar.compareTo(endCalendar) <= 0) {
                                    isCloudRecord = true;
                                    cloudRecordFile = record;
                                    if (playbackStartTime.compareTo(startCalendar) >= 0 && playbackEndTime.compareTo(endCalendar) <= 0) {
                                        cloudRecordFile.setStartTime(playbackStartTime);
                                        cloudRecordFile.setStopTime(playbackEndTime);
                                    } else if (playbackStartTime.compareTo(startCalendar) >= 0
                                            && (playbackEndTime.compareTo(endCalendar) > 0 && playbackStartTime.compareTo(endCalendar) < 0)) {
                                        cloudRecordFile.setStartTime(playbackStartTime);
                                        cloudRecordFile.setStopTime(endCalendar);
                                    } else if (playbackStartTime.compareTo(startCalendar) < 0
                                            && (playbackEndTime.compareTo(endCalendar) <= 0 && playbackEndTime.compareTo(startCalendar) > 0)) {
                                        cloudRecordFile.setStartTime(startCalendar);
                                        cloudRecordFile.setStopTime(playbackEndTime);
                                    }
                                    uiHandler.sendEmptyMessage(MSG_PLAYBACK_START_PLAY_PLAYBACK);
                                    return;
                                }
                            }
                        }
                    } else {
                        // An empty cloud result reports no record files, even if the device list
                        // had entries that did not cover the alarm.
                        uiHandler.sendEmptyMessage(MSG_PLAYBACK_DEVICE_DATA_NULL);
                        return;
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                }
                // Reached when the cloud search throws or no cloud record covers the alarm.
                uiHandler.sendEmptyMessage(MSG_PLAYBACK_DEVICE_DATA_COMPLETE);
            }
        }).start();

    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the player is released. The helper reference is cleared, and
        // onStart/onStop are not expected to run after this point.
        presenter.stopPlayback();
        presenter.releasePlayer();
        orientationHelper = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // 保存当前暂停时间点
        pausedProgress = sbPlaybackProgress.getProgress();
        new StringBuilder("pausePlayPercent:").append(pausedProgress);
        // The progress is read from the seek bar before the presenter pauses, so the saved point
        // matches what the user last saw.
        presenter.pausePlayback();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The time saved in onPause is handed back to the presenter when the activity returns. It
        // may be null if no record has been chosen yet.
        Calendar currentTime = getCurrentPlaybackTime();
        presenter.seekIfReady(currentTime);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // isStopped selects how the recording callbacks swap the record buttons.
        isStopped = false;
        orientationHelper.resume();
    }

    @Override
    protected void onStop() {
        // Sensor updates stop while the activity is not visible, and isStopped switches the
        // recording callbacks to the rotation swap.
        orientationHelper.pause();
        isStopped = true;
        super.onStop();
    }
}
