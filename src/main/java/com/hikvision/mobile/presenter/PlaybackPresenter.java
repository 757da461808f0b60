/*
 * Drives alarm-clip playback for AlarmPlaybackActivity through a DXPlayer and tracks progress in
 * playState: 1 after startPlayback, 3 once startProgressTimer runs, 4 after a pause, and 2 after a
 * stop or error. A one-second Timer posts message 1002 on every tick, 1108 while an expired
 * capture preview is still shown, and 1003 with an mm:ss recording time. The capture and record
 * threads post 1104/1105 and 1106/1107. Recording takes two steps: toggleRecording saves a
 * thumbnail and builds recordPath on a worker thread, then startLocalRecord opens the mp4. Verify
 * codes for encrypted devices are kept per device serial in SharedPrefs.
 */
package com.hikvision.mobile.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.api.impl.DXPlayer;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.base.MainApplication;
import com.hikvision.mobile.callback.PlaybackController;
import com.hikvision.mobile.util.ErrorMessages;
import com.hikvision.mobile.util.FileUtils;
import com.hikvision.mobile.util.ImageFileUtil;
import com.hikvision.mobile.util.SharedPrefs;
import com.hikvision.mobile.util.SoundEffectPlayer;
import com.hikvision.mobile.view.impl.AlarmPlaybackActivity;
import com.hikvision.mobile.widget.dialog.ConfirmDialogListener;
import com.hikvision.mobile.widget.dialog.CustomVerifyCodeDialog;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.exception.InnerException;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.MediaScanner;
import com.videogo.util.SDCardUtil;
import com.videogo.util.Utils;

import java.io.File;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public final class PlaybackPresenter implements PlaybackController {
  /**
   * Created lazily by the first startPlayback from the camera's serial and channel, then reused by
   * every later call on this presenter.
   */
  DXPlayer player;

  /**
   * Set by setCameraInfo. startPlayback will not play when it is null or offline, and both capture
   * threads read its cameraId and deviceSerial to build file names.
   */
  DX_CameraInfo cameraInfo;

  /**
   * The same activity object as context and activity, used here through its playback-view
   * interface.
   */
  com.hikvision.mobile.view.PlaybackView view;

  /**
   * 播放状态
   */
  private int playState = 0;
  /**
   * 最后一次播放状态
   */
  private int lastPlayState = 0;
  /**
   * 音量开关
   */
  private boolean soundOn = true;

  /**
   * Used for string lookups, toasts, the media scanner and the save directory.
   */
  Context context;

  /**
   * Set true only by a successful startLocalRecord. showError and stopPlayback call stopRecording
   * first when it is set, so a recording is closed before the stream stops.
   */
  boolean recording = false;

  /**
   * Counts timer ticks since a capture preview appeared, and 5 means idle. Example:
   * showCapturePreview sets 0, five ticks raise it to 5, and from the sixth tick on, 1108 is sent
   * while the preview is still shown. The timer thread reads it under the presenter's monitor.
   */
  int hideCounter = 5;

  /**
   * 录像时长
   */
  int recordSeconds = 0;
  /**
   * 最后一次更新OSD时间
   */
  String lastOsdTime = null;

  /**
   * startProgressTimer cancels and replaces any existing Timer, so repeated calls do not stack
   * tick loops; releasePlayer cancels it for good.
   */
  private Timer timer = null;
  private TimerTask timerTask = null;

  /**
   * 提示音播放
   */
  SoundEffectPlayer fileHelper = null;

  /**
   * 截取图片路径
   */
  String capturePath = null;

  /**
   * Thumbnail path of the last recording, shown by stopRecording; it is written from the
   * background thread in toggleRecording.
   */
  String capturePath2 = null;
  /**
   * 录制视频路径
   */
  String recordPath = null;

  /**
   * 提示验证码对话框
   */
  CustomVerifyCodeDialog verifyCodeDialog = null;

  /**
   * 验证码
   */
  String verifyCode = "";

  /**
   * Kept for setVolumeControlStream, so that the hardware volume keys adjust STREAM_MUSIC while
   * this activity is in front.
   */
  private AlarmPlaybackActivity activity;

  /**
   * One activity serves as view, Context and Activity; the sound-effect player is obtained with
   * the application instance, not the activity.
   */
  public PlaybackPresenter(AlarmPlaybackActivity alarmPlaybackActivity) {
    this.view = alarmPlaybackActivity;
    this.context = alarmPlaybackActivity;
    this.activity = alarmPlaybackActivity;
    this.fileHelper = SoundEffectPlayer.getInstance(MainApplication.getInstance());
    this.activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
  }

  /**
   * 暂停播放
   */
  private void pausePlayer() {
    // Moves to state 4 even from state 1, so the next pauseOrResume takes the resume branch.
    if (player != null) {
      playState = 4;
      this.player.pausePlayback();
      view.showPauseLoadingState();
    }
  }

  /**
   * 恢复声音
   */
  private void resumeSound() {
    // soundOn keeps the user's choice so startProgressTimer can reapply it each time playback
    // reaches state 3.
    if (player != null) {
      soundOn = true;
      player.openSound();
      view.showSoundOn();
    }
  }

  /**
   * 静音
   */
  private void muteSound() {
    if (player != null) {
      soundOn = false;
      player.closeSound();
      view.showSoundOff();
    }
  }


  /**
   * 停止录制
   */
  private void stopRecording() {
    // The recorder is stopped before recordPath is given to the media scanner as mp4. The
    // thumbnail toggleRecording saved in capturePath2 is then shown as the preview, which the
    // timer hides after about five ticks.
    if (player != null) {
      fileHelper.play(SoundEffectPlayer.SOUND_RECORD);
      this.player.stopLocalRecord();
      new MediaScanner(context).scanFile(recordPath, "mp4");
      this.recording = false;
      // Locked because the timer thread reads and increments hideCounter under the same monitor.
      synchronized (this) {
        this.hideCounter = 0;
      }
      // Shows nothing when the thumbnail path is empty or the file is missing.
      showCapturePreview(capturePath2, false);
      view.showRecordingSaved();
    }
  }

  /**
   * 开始播放
   */
  @Override
  public void startPlayback() {
    // A starting or running session is stopped first; this lets the verify-code dialog's confirm
    // call restart cleanly with the new code.
    if (playState == 1 || playState == 3) {
      stopPlayback();
    }
    if ((cameraInfo == null) || !cameraInfo.isOnline()) {
      view.showPlayError(context.getString(R.string.playback_error_device_offline));//设备不在线
      return;
    }
    // 检查网络
    if (!ConnectionDetector.isNetworkAvailable(context)) {
      view.showPlayError(context.getString(R.string.play_error_network));
      return;
    }
    // 创建播放器
    playState = 1;// 开始播放
    // Built only when no player exists yet; later calls, including retries, reuse the existing
    // one.
    if (player == null) {
      player = DXOpenSDK.getInstance().createPlayer(cameraInfo.deviceSerial, cameraInfo.chanNum);
    }
    // 开启回放
    if (player != null) {
      // The code may come from SharedPrefs via setCameraInfo or from the dialog, and it is applied
      // before each start. The view then starts the actual playback on this player.
      player.setPlayVerifyCode(verifyCode);
      view.startPlayerPlayback(player);
    }
  }

  /**
   * 显示错误
   * @param errorCode
   */
  @Override
  public void showError(int errorCode) {
    // Any error moves to state 2, so the next pauseOrResume restarts through startPlayback; a
    // running recording is closed before the error is shown.
    playState = 2;
    if (this.recording) {
      stopRecording();
    }

    String errorDesc = ErrorMessages.getErrorMessage(errorCode);
    // 对于400036特殊处理，如果之前从未输入过验证码，则取400035对应的提示
    if (errorCode == 400036 && TextUtils.isEmpty(verifyCode)) {
      errorDesc = ErrorMessages.getErrorMessage(400035);
    }
    view.showPlaybackErrorState(errorDesc);
    // 设备加密模式，输入验证码播放
    if (errorCode == 400035 ||
            errorCode == 400036) {
      // 显示验证码播放对话框
      if (verifyCodeDialog == null) {
        // The dialog is built once and reused for later 400035/400036 errors.
        verifyCodeDialog = new CustomVerifyCodeDialog(context, null);
        verifyCodeDialog.listener = new ConfirmDialogListener() {
          @Override
          public void onConfirm() {
            // Stores the typed code and retries playback at once. startProgressTimer later
            // persists the code only if playback gets that far.
            verifyCode = verifyCodeDialog.getCode();
            startPlayback(); // 重新播放
          }

          // Cancelling leaves state 2 and the error message in place.
          @Override
          public void onCancel() {
          }
        };
      } else {
        // Reuse clears the previous entry so a rejected code is not shown again.
        verifyCodeDialog.clearCode();
      }
      verifyCodeDialog.show();
    }
  }

  /**
   * 启动进度计时器
   * @param handler
   */
  @Override
  public void startProgressTimer(final Handler handler) {
    // Reached once playback is actually running; it reapplies soundOn to the player on every
    // start.
    playState = 3;
    // 按声音开关设置声音
    if (soundOn) {
      resumeSound();
    } else {
      muteSound();
    }
    // 重置截图预览隐藏计数器
    this.hideCounter = 5;
    // 取消计时器
    if (timer != null) {
      // The old timer and task are cancelled before the new ones are made, so only one loop posts
      // messages.
      timer.cancel();
      timer = null;
    }
    if (this.timerTask != null) {
      this.timerTask.cancel();
      this.timerTask = null;
    }
    this.timer = new Timer();
    this.timerTask = new TimerTask() {
      @Override
      public void run() {
        if (handler != null) {
          // 1002 arrives every second; the handler is assumed to use it to call updateOsdTime.
          handler.sendEmptyMessage(1002);
        }
        synchronized (PlaybackPresenter.this) {
          // Example: after a preview sets the counter to 0, ticks one to five raise it to 5, and
          // later ticks send 1108 until the view reports the preview hidden.
          if (hideCounter < 5) {
            hideCounter++;
          } else {
            if(view.isCapturePreviewShown()){
              handler.sendEmptyMessage(1108);
            }
          }
        }
        // 录像计时
        if (player != null && recording) {
          // Recording time counts distinct OSD seconds rather than ticks, so a stalled stream
          // whose OSD time does not change adds nothing.
          Calendar osdTime = player.getOSDTime();
          if (osdTime != null) {
            String recordTime = Utils.OSD2Time(osdTime);
            if (!TextUtils.equals(recordTime, lastOsdTime)) {
              recordSeconds++;
              lastOsdTime = recordTime;
              if (handler != null) {
                // The % 3600 drops whole hours. Example: 125 seconds gives 2 minutes and 5
                // seconds, "02:05", and 3725 seconds also gives "02:05".
                int minutes = (recordSeconds % 3600) / 60;
                int seconds = (recordSeconds % 3600) % 60;
                String recordTimeStr = String.format("%02d:%02d", minutes, seconds);
                Message msg = handler.obtainMessage();
                msg.what = 1003;
                msg.obj = recordTimeStr;
                handler.sendMessage(msg);
              }
            }
          }
        }
      }
    };
    // The first tick runs immediately, then one runs every 1000 ms on the Timer's own thread.
    this.timer.schedule(this.timerTask, 0L, 1000L);
    view.initPlaybackProgress();
    // 记住该设置密码
    if (!TextUtils.isEmpty(verifyCode) && !verifyCode.equals(SharedPrefs.get(cameraInfo.deviceSerial, ""))) {
      SharedPrefs.put(cameraInfo.deviceSerial, verifyCode);
    }
  }

  @Override
  public void setCameraInfo(DX_CameraInfo cameraInfo) {
      // Must run before startPlayback, which reads cameraInfo. An empty stored code leaves the
      // current verifyCode unchanged instead of clearing it.
      this.cameraInfo = cameraInfo;
      String verifyCode = (String) SharedPrefs.get(cameraInfo.deviceSerial, "");
      if (!TextUtils.isEmpty(verifyCode)) {
        this.verifyCode = verifyCode;
      }
  }

  /**
   * 显示本地文件预览
   * @param secCapturePath
   * @param isImage
   */
  @Override
  public void showCapturePreview(String secCapturePath ,boolean isImage) {
    // An empty or missing path is ignored and hideCounter is left alone. Otherwise the counter
    // restarts at 0, starting the roughly five-tick display.
    if (!TextUtils.isEmpty(secCapturePath) && new File(secCapturePath).exists()) {
      view.showCapturePreview(secCapturePath, isImage);
      synchronized (this) {
        hideCounter = 0;
      }
    }
  }

  /**
   * 片段回放跳转
   * @param calendar
   */
  @Override
  public void seekPlayback(Calendar calendar) {
    // Does nothing without a player, and playState is not changed here.
    if (this.player != null) {
      this.player.seekPlayback(calendar);
      view.resetPlayback();
    }
  }

  /**
   * 停止片段回放
   */
  @Override
  public void stopPlayback() {
    // Any recording is closed before the stream stops. State 2 then makes pauseOrResume restart
    // playback from scratch.
    if (this.player != null) {
      if (this.recording) {
        stopRecording();
      }
      this.playState = 2;
      player.stopPlayback();
      view.showPlayPausedState();
    }
  }

  /**
   * 截图
   * @param handler
   */
  @Override
  public void capturePicture(final Handler handler) {
    // A handler is required because results come back only as messages.
    if (this.player == null || handler == null) {
      return;
    }

    if (!SDCardUtil.isSDCardUseable()) {
      Utils.showToast(context, R.string.control_error_sdcard_disable);
      return;
    }

    // 剩余空间不足10MB
    if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
      Utils.showToast(context, R.string.control_error_sdcard_lack_of_memory);
      return;
    }

    // Clears any visible preview and resets the counter before the new capture.
    hideCapturePreview();

    // The frame grab and file writes run off the calling thread. The result is message 1104 with
    // the saved path, or 1105 on failure.
    new Thread() {
      @Override
      public void run() {
        super.run();
        Bitmap bitmap = player.capturePicture();
        if (bitmap == null) {
          handler.sendEmptyMessage(1105);
          return;
        }
        try {
          fileHelper.play(SoundEffectPlayer.SOUND_PHOTO);
          String captureFilePath = ImageFileUtil.generateFilePath(
                  FileUtils.getSaveDirectory(context).getAbsolutePath(),
                  cameraInfo.cameraId + "", cameraInfo.deviceSerial);
          String captureThumbPath = ImageFileUtil.getThumbnailPath(captureFilePath);
          // If either generated path is empty, the thread returns without sending any message.
          if ((TextUtils.isEmpty(captureFilePath)) || (TextUtils.isEmpty(captureThumbPath))) {
            return;
          }
          // The extension is added only after the thumbnail path has been derived from the bare
          // base path.
          captureFilePath = captureFilePath + ".jpg";
          captureThumbPath = captureThumbPath + ".jpg";
          capturePath = captureFilePath;
          ImageFileUtil.saveThumbnail(captureFilePath, captureThumbPath, bitmap);
          new MediaScanner(context).scanFile(captureFilePath, "jpg");
          Message msg = handler.obtainMessage();
          msg.what = 1104;
          msg.obj = capturePath;
          handler.sendMessage(msg);
          return;
        } catch (InnerException e) {
          e.printStackTrace();
          handler.sendEmptyMessage(1105);
          return;
        } finally {
          if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
          }
        }

      }
    }.start();
  }

  @Override
  public void pauseOrResume(Calendar calendar) {
    // Dispatch on playState: 1 or 3 pauses; 4 resumes in place, or seeks when a time is given; 2
    // restarts; 0 does nothing.
    if (playState == 1 ||playState == 3) {
        pausePlayer();
      } else if( playState == 4) {
        if (calendar == null) {
          if (player != null) {
            // The surface is reattached before resuming, then the state returns to 3.
            view.setPlayerSurface(player);
            playState = 3;
            player.resumePlayback();
            view.showPlayingState();
          }
        } else {
          seekPlayback(calendar);
        }
      } else if(playState == 2) {
        startPlayback();
      }
    }

  @Override
  public void updateOsdTime() {
    // Progress moves only in state 3, so a paused, stopped or failed session freezes the displayed
    // time.
    if (player != null && playState == 3) {
      Calendar osdTime = player.getOSDTime();
      if (osdTime != null) {
        view.updatePlaybackProgress(osdTime);
      }
    }
  }

  /**
   * 开始视频本地录制
   *
   * @param handler
   */
  @Override
  public void toggleRecording(final Handler handler) {
    // Called while recording, it stops the recording. Otherwise it prepares the file paths and
    // thumbnail, and the actual recording waits for startLocalRecord.
    if (this.recording) {
      stopRecording();
    } else {
      if (this.player == null || handler == null) {
        return;
      }

      if (!SDCardUtil.isSDCardUseable()) {
        Utils.showToast(context, R.string.control_error_sdcard_disable);
        return;
      }

      // 剩余空间不足10MB
      if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
        Utils.showToast(context, R.string.control_error_sdcard_lack_of_memory);
        return;
      }

      hideCapturePreview();

      // The loading dialog stays until the view handles 1106 or 1107.
      view.showLoadingDialog();

      new Thread() {
        @Override
        public void run() {
          super.run();
          // One frame is grabbed to serve as the recording's thumbnail.
          Bitmap bitmap = player.capturePicture();

          if (bitmap == null) {
            handler.sendEmptyMessage(1107);
            return;
          }
          try {
            // recordPath is kept without an extension, and startLocalRecord later appends ".mp4".
            recordPath = ImageFileUtil.generateFilePath(
                    FileUtils.getSaveDirectory(context).getAbsolutePath(),
                    cameraInfo.cameraId + "", cameraInfo.deviceSerial);

            // This local shadows the field, so the field is assigned explicitly below.
            String capturePath2 = ImageFileUtil.getThumbnailPath(recordPath);

            if ((TextUtils.isEmpty(recordPath)) || (TextUtils.isEmpty(capturePath2))) {
              handler.sendEmptyMessage(1107);
              return;
            } else {
              String fileRecordPath = recordPath + ".jpeg";
              String captureThumbPath = capturePath2 + ".jpeg";
              // stopRecording later shows this path as the preview.
              PlaybackPresenter.this.capturePath2 = captureThumbPath;
              ImageFileUtil.saveThumbnail(captureThumbPath, null, bitmap);

              MediaScanner mediaScanner = new MediaScanner(context);
              mediaScanner.scanFile(captureThumbPath, "jpeg");
              mediaScanner.scanFile(fileRecordPath, "jpg");
              mediaScanner.scanFile(fileRecordPath, "mp4");

              // 1106 tells the view that the paths are ready, so startLocalRecord can be called.
              handler.sendEmptyMessage(1106);
              return;
            }
          }catch (InnerException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1107);
            return;
          } finally {
            if (bitmap != null) {
              bitmap.recycle();
              bitmap = null;
            }
          }

        }
      }.start();
    }
  }

  @Override
  public void seekIfReady(Calendar calendar) {
    // lastPlayState is saved by pausePlayback, so the seek happens only if playback was starting
    // or running when it was paused.
    if (lastPlayState == 1 || lastPlayState == 3) {
      seekPlayback(calendar);
    }
  }


  @Override
  public void startLocalRecord() {
    fileHelper.play(SoundEffectPlayer.SOUND_RECORD);
    // Appends on every call, so it must follow the toggleRecording thread that sets recordPath,
    // once per path; player must not be null.
    recordPath = recordPath + ".mp4";
    // The return value decides the outcome. On success the flag is set and the counter restarts,
    // so the timer's mm:ss text begins again from the first new OSD second.
    boolean success = player.startLocalRecordWithFile(this.recordPath);
    if (success) {
      recording = true;
      this.recordSeconds = 0;
      view.showRecordingStarted();
    } else {
      view.showRecordingError();
    }
  }

  @Override
  public void stopLocalRecord() {
    // Unlike stopRecording, this sets hideCounter to 5, so no thumbnail preview follows.
    // showRecordingError is called whether or not a recording was stopped.
    if (this.recording && this.player != null) {
      this.player.stopLocalRecord();
      this.hideCounter = 5;
      this.recording = false;
    }
    view.showRecordingError();
  }

  @Override
  public void toggleSound() {
    if (soundOn) {
      muteSound();
    } else {
      resumeSound();
    }
  }

  @Override
  public void togglePlaybackControls() {
    // Controls toggle only in states 2, 3 and 4; while starting (1) or before any start (0) they
    // stay as they are.
    if ((playState == 3) || (playState == 4) || (playState == 2)) {
      view.togglePlaybackControls();
    }
  }

  @Override
  public void hideCapturePreview() {
    if (view.isCapturePreviewShown()) {
      view.hideCapturePreview();
    }
    // Set to 5 even when no preview was shown, so the timer stays idle until the next preview.
    hideCounter = 5;
  }

  @Override
  public void pausePlayback() {
    // Saves the current state before pausing so seekIfReady can tell whether playback was active.
    lastPlayState = playState;
    if (playState == 1 || playState == 3) {
      pausePlayer();
    }
  }

  @Override
  public void releasePlayer() {
    // The tick loop is stopped first, so no more 1002, 1003 or 1108 messages reach the handler
    // after release.
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    if (this.timerTask != null) {
      this.timerTask.cancel();
      this.timerTask = null;
    }
    if (player != null) {
      player.releasePlayer();
    }
  }
}
