/*
 * Plays back recorded video for one camera, from either cloud storage or the device's own storage,
 * and switches between the two sources. For each source, the day's records are requested through
 * the PlayerController. They come back through the PlaybackView callbacks here and fill a grouped
 * list, vertical and horizontal time rulers, and, for cloud records, a horizontal strip. A tap on
 * a list, ruler or strip sets cloudRecordFile or deviceRecordFile together with isCloudMode, then
 * asks the presenter to start playback. Two handlers carry player events. playbackHandler turns
 * stage codes into loading percentages, errors and cloud auto-advance. controlHandler animates the
 * percentage, ticks the on-screen time and reports capture and recording results. Positions are
 * kept as whole seconds from the active file's start, so the seek bar, pausePercent and
 * getCurrentPlayTime all depend on the file that matches the current mode.
 */
package hik.business.ga.hikan.devicevideo.video.view.impl;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.util.RotateViewUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.PinnedHeaderListView;

import hik.business.ga.hikan.common.account.AccountHolder;
import com.hikvision.mobile.util.OrientationSensorHelper;
import hik.business.ga.hikan.common.util.TimeUtils;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.common.widget.recyclerview.OffsetItemDecoration;
import hik.business.ga.hikan.common.widget.timeshaftbar.TimeRange;
import hik.business.ga.hikan.common.widget.timeshaftbar.TimerShaftBar;
import hik.business.ga.hikan.common.widget.timeshaftbar.TimerShaftHorizontalBar2;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;
import hik.business.ga.hikan.devicevideo.album.view.impl.AlbumActivity;
import hik.business.ga.hikan.devicevideo.video.adapter.CloudRecordAdapter;
import hik.business.ga.hikan.devicevideo.video.adapter.RecordHourAdapter;
import hik.business.ga.hikan.devicevideo.video.adapter.TimelineAdapter;
import hik.business.ga.hikan.devicevideo.video.bean.CloudHourGroup;
import hik.business.ga.hikan.devicevideo.video.bean.DeviceHourGroup;
import hik.business.ga.hikan.devicevideo.video.player.PlayerController;
import hik.business.ga.hikan.devicevideo.video.player.presenter.PlaybackPresenterImpl;
import hik.business.ga.hikan.devicevideo.video.popup.RecordCalendarPopup;
import hik.business.ga.hikan.devicevideo.video.query.task.RecordSelection;
import hik.business.ga.hikan.devicevideo.video.view.PlaybackView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class CameraPlaybackActivity
  extends AppCompatActivity
  implements View.OnClickListener, PlaybackView
{
  /**
   * Shared year-month-day formatter for the cloud and device date titles.
   */
  private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
  static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  TextView cloudDateTitle;
  RelativeLayout toolbarLayout;
  TextView toolbarTitle;
  RelativeLayout toolbarMenuArea;
  RelativeLayout toolbarBackArea;
  LinearLayout playbackControl;
  TextView playbackTimeBegin;
  SeekBar playbackProgress;
  TextView playbackTimeEnd;
  ImageButton pauseButton;
  ImageButton soundButton;
  ImageButton captureButton;
  FrameLayout recordContainer;
  ImageButton recordButton;
  ImageButton recordingButton;
  CheckTextButton fullscreenButton;
  CheckTextButton backFullButton;
  ProgressBar playbackLoading;
  LinearLayout recordView;
  ImageView recordIcon;
  TextView recordTimeText;
  RelativeLayout capturePreviewView;
  ImageView captureImage;
  TimerShaftBar cloudTimeShaftBar;
  ImageView captureWatermark;
  LinearLayout recordSourceLayout;
  ImageView cloudRecordIcon;
  ImageView sdcardRecordIcon;
  PinnedHeaderListView deviceRecordList;
  TextView deviceDateTitle;
  LinearLayout deviceDateMinus;
  LinearLayout deviceDatePlus;
  LinearLayout deviceLayout;
  LinearLayout cloudDateMinus;
  LinearLayout cloudDatePlus;
  PinnedHeaderListView cloudRecordList;
  LinearLayout cloudLayout;
  RelativeLayout noDeviceRecordsView;
  RelativeLayout noCloudRecordsView;
  TextView cloudRecordLabel;
  TextView sdcardRecordLabel;
  TimerShaftBar deviceTimeShaftBar;
  LinearLayout deviceTimeRuler;
  TimerShaftHorizontalBar2 cloudTimeShaftHorizontal;
  TimerShaftHorizontalBar2 deviceTimeShaftHorizontal;
  LinearLayout horizontalRulerLayout;
  RelativeLayout rootLayout;
  RelativeLayout playbackLayout;
  LinearLayout cloudTimeRuler;
  RecyclerView cloudRecordRecycler;
  LinearLayout cloudRecordLayout;
  LinearLayout sdcardRecordLayout;
  /**
   * Grouped cloud list adapter. It is reattached to cloudRecordList on every cloud reload, and
   * onCloudRecordsLoaded replaces its hourGroups.
   */
  TimelineAdapter cloudAdapter;
  /**
   * Adapter for the horizontal strip of cloud files in cloudRecordRecycler. Its records are
   * replaced on each cloud load, and its highlighted item follows RecordSelection.
   */
  CloudRecordAdapter cloudRecordAdapter;
  /**
   * Grouped device list adapter. It is reattached on every device reload, and
   * onDeviceRecordsLoaded replaces its hourGroups.
   */
  RecordHourAdapter deviceAdapter;
  /**
   * Created in onCreate with this activity as its view. Most buttons, list picks and ruler picks
   * go through it.
   */
  PlayerController playbackPresenter;
  SurfaceView surfaceView;
  LinearLayout loadingView;
  TextView loadingText;
  TextView loadingHint;
  ImageView loadingPlayImage;
  private Context context;
  private DX_CameraInfo cameraInfo;
  private int screenWidth;
  private int screenHeight;
  /**
   * Pixels reserved under the video in portrait, computed as ceil(density × 25). With density 3.0
   * this is 75 px.
   */
  private int controlSpacing;
  /**
   * The current surface, or null while the surface is destroyed. startPlayback hands it to the
   * presenter again before each play.
   */
  private SurfaceHolder surfaceHolder;
  private RotateViewUtil rotateViewUtil;
  /**
   * True between onStop and onStart. It decides whether the record buttons swap by a rotation
   * animation or by plain visibility.
   */
  private boolean inBackground = false;
  private OrientationSensorHelper fullScreenHelper = null;
  /**
   * Configuration orientation: 1 is portrait and 2 is landscape. It starts as portrait and changes
   * only in onConfigurationChanged.
   */
  private int orientation = 1;
  /**
   * The file being played for each source. isCloudMode says which one the seek bar math, the
   * rulers and startPlayback use, and every selection path sets the flag before starting playback.
   */
  EZCloudRecordFile cloudRecordFile = null;
  EZDeviceRecordFile deviceRecordFile = null;
  boolean isCloudMode = true;
  /**
   * deviceCalendar and cloudCalendar are the days shown in the date titles and moved by the minus
   * and plus buttons. The selected-date pair is what the calendar popup opens on. A popup pick
   * updates both, but the step buttons move only these.
   */
  private Calendar deviceCalendar = Calendar.getInstance();
  private Calendar cloudCalendar = Calendar.getInstance();
  private CustomLoadingDialog loadingDialog = null;
  private Calendar cloudSelectedDate = Calendar.getInstance();
  private Calendar deviceSelectedDate = Calendar.getInstance();
  private CustomLoadingDialog recordDialog = null;
  /**
   * Seek bar progress in seconds, saved in onPause. Zero means no saved position: the pause button
   * then resumes with a null time, and getCurrentPlayTime returns the file start.
   */
  private int pausePercent = 0;
  /**
   * Keeps the presenter and surfaceHolder in step with the surface lifecycle, so the presenter
   * receives null once the surface is destroyed.
   */
  private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback()
  {
    public final void surfaceCreated(SurfaceHolder holder)
    {
      CameraPlaybackActivity.this.playbackPresenter.setSurfaceHolder(holder);
      CameraPlaybackActivity.this.surfaceHolder = holder;
    }
    
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}
    
    public final void surfaceDestroyed(SurfaceHolder holder)
    {
      CameraPlaybackActivity.this.playbackPresenter.setSurfaceHolder(null);
      CameraPlaybackActivity.this.surfaceHolder = null;
    }
  };
  /**
   * The seek bar works in whole seconds from the current file's start. Dragging only updates the
   * elapsed label; the seek is issued when the finger lifts.
   */
  private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener()
  {
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
      String time = TimeUtils.formatDuration(progress);
      CameraPlaybackActivity.this.playbackTimeBegin.setText(time);
    }
    
    public final void onStartTrackingTouch(SeekBar seekBar) {}
    
    public final void onStopTrackingTouch(SeekBar seekBar)
    {
      int progress = seekBar.getProgress();
      // Releasing the thumb at the maximum is treated as the end of the file, so playback stops
      // instead of seeking.
      if (progress == seekBar.getMax())
      {
        CameraPlaybackActivity.this.playbackPresenter.stopPlayback();
      }
      else if (CameraPlaybackActivity.this.isCloudMode)
      {
        if (CameraPlaybackActivity.this.cloudRecordFile != null)
        {
          // Converts seconds back to wall time: progress 90 on a file starting at 10:00:00 seeks
          // to 10:01:30. If the current mode has no file, nothing happens.
          long time = progress * 1000 + CameraPlaybackActivity.this.cloudRecordFile.getStartTime().getTimeInMillis();
          Calendar calendar = Calendar.getInstance();
          calendar.setTimeInMillis(time);
          CameraPlaybackActivity.this.playbackPresenter.seekPlayback(calendar);
        }
      }
      else if (CameraPlaybackActivity.this.deviceRecordFile != null)
      {
        long time = progress * 1000 + CameraPlaybackActivity.this.deviceRecordFile.getStartTime().getTimeInMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        CameraPlaybackActivity.this.playbackPresenter.seekPlayback(calendar);
      }
    }
  };
  /**
   * Receives player events on the looper of the thread that built the activity. Codes 214, 217,
   * 218 and 219 step the loading percentage through 20, 40, 60 and 80, and 205 completes it at
   * 100.
   */
  private Handler playbackHandler = new Handler()
  {
    public final void handleMessage(Message message)
    {
      new StringBuilder("Playback msg.what:----------------").append(message.what);
      switch (message.what)
      {
      case 201: 
      {
        // At the end of a file, the seek bar and progress bar are pinned to the full duration in
        // seconds before playback stops, so both read as finished.
        CameraPlaybackActivity activity = CameraPlaybackActivity.this;
        int duration;
        if (activity.isCloudMode) {
          duration = (int)(activity.cloudRecordFile.getStopTime().getTimeInMillis() - activity.cloudRecordFile.getStartTime().getTimeInMillis()) / 1000;
        } else {
          duration = (int)(activity.deviceRecordFile.getStopTime().getTimeInMillis() - activity.deviceRecordFile.getStartTime().getTimeInMillis()) / 1000;
        }
        activity.playbackProgress.setProgress(duration);
        activity.playbackLoading.setProgress(duration);
        CameraPlaybackActivity.this.playbackPresenter.stopPlayback();
        activity = CameraPlaybackActivity.this;
        // Only cloud mode advances on its own. The presenter picks the next cloud file, which
        // replaces cloudRecordFile before playback restarts; device playback stays stopped.
        if ((activity.isCloudMode) && (activity.playbackPresenter.selectNextCloudRecord()))
        {
          activity.cloudRecordFile = activity.playbackPresenter.getCloudRecordFile();
          activity.playbackPresenter.startPlayback();
        }
        break;
      }
      case 205: 
        // Once loading reaches 100, the presenter's progress timer is given controlHandler, whose
        // 1002 case asks the presenter to update the OSD time.
        CameraPlaybackActivity.this.showLoadingPercent(100);
        CameraPlaybackActivity.this.playbackPresenter.startProgressTimer(CameraPlaybackActivity.this.controlHandler);
        break;
      case 206: 
        new StringBuilder("PLAYBACK_FAIL, errorCode:").append(message.arg1);
        // arg1 carries the player's error code and is passed through unchanged.
        CameraPlaybackActivity.this.playbackPresenter.onPlaybackError(message.arg1);
        break;
      case 214: 
        CameraPlaybackActivity.this.showLoadingPercent(20);
        break;
      case 215: 
        // Search failure and an empty search result are reported with fixed string resources
        // rather than a numeric code.
        CameraPlaybackActivity.this.playbackPresenter.onPlaybackError(DeviceVideoResources.StringRes.playback_error_search_record_file);
        break;
      case 216: 
        CameraPlaybackActivity.this.playbackPresenter.onPlaybackError(DeviceVideoResources.StringRes.playback_search_no_record_file);
        break;
      case 217: 
        CameraPlaybackActivity.this.showLoadingPercent(40);
        break;
      case 218: 
        CameraPlaybackActivity.this.showLoadingPercent(60);
        break;
      case 219: 
        CameraPlaybackActivity.this.showLoadingPercent(80);
        break;
      case 221: 
        CameraPlaybackActivity.this.playbackPresenter.onPlaybackComplete();
        break;
      default: 
        break;
      }
    }
  };
  /**
   * Handles the loading-text animation, the OSD tick, the recording blink, and the capture and
   * recording results from calls that were given this handler.
   */
  private Handler controlHandler = new Handler()
  {
    public final void handleMessage(Message message)
    {
      super.handleMessage(message);
      switch (message.what)
      {
      case 1001: 
      {
        int percent = message.arg1;
        // only refresh while no newer percentage has been shown
        if (((Integer)CameraPlaybackActivity.this.loadingText.getTag()).intValue() == percent)
        {
          // Adds a random 0 to 19 so the figure creeps between steps: a stalled 40 shows somewhere
          // from 40% to 59%. No new message is queued here, so this happens at most once per step.
          int shown = new Random().nextInt(20) + percent;
          CameraPlaybackActivity.this.loadingText.setText(shown + "%");
        }
        break;
      }
      case 1002: 
        CameraPlaybackActivity.this.playbackPresenter.updateOsdTime();
        break;
      case 1003: 
        // Flipping the icon between VISIBLE (0) and INVISIBLE (4) on each message makes it blink.
        // When obj is present, it holds the elapsed recording text.
        if (CameraPlaybackActivity.this.recordIcon.getVisibility() == 0) {
          CameraPlaybackActivity.this.recordIcon.setVisibility(4);
        } else {
          CameraPlaybackActivity.this.recordIcon.setVisibility(0);
        }
        if (message.obj != null)
        {
          String recordTime = (String)message.obj;
          CameraPlaybackActivity.this.recordTimeText.setText(recordTime);
        }
        break;
      case 1104: 
      {
        // Capture succeeded. obj holds the saved image path, which is passed to the presenter to
        // show the preview.
        Toast.makeText(CameraPlaybackActivity.this.context, DeviceVideoResources.StringRes.control_already_save_to_volume, 0).show();
        String path = (String)message.obj;
        CameraPlaybackActivity.this.playbackPresenter.showCapturePreview(path, true);
        break;
      }
      case 1105: 
        Toast.makeText(CameraPlaybackActivity.this.context, CameraPlaybackActivity.this.getString(DeviceVideoResources.StringRes.control_error_capture), 0).show();
        break;
      case 1106: 
        // 1106 and 1107 return recording setup results to the presenter, to start the local
        // recording or handle the failure.
        CameraPlaybackActivity.this.playbackPresenter.startLocalRecord();
        break;
      case 1107: 
        CameraPlaybackActivity.this.playbackPresenter.onRecordFailed();
        break;
      case 1108: 
        CameraPlaybackActivity.this.playbackPresenter.hideCapturePreview();
        break;
      default: 
        break;
      }
    }
  };
  
  /**
   * Does nothing if no recording dialog was ever created.
   */
  private void dismissRecordDialog()
  {
    if (this.recordDialog != null) {
      this.recordDialog.dismiss();
    }
  }
  
  /**
   * Selects one of four overlay states over the video. 100 hides the loading view, hint and play
   * image; 101 shows only the percentage view; 102 shows only the hint; 103 shows only the play
   * image. Other values leave all three unchanged.
   */
  private void showLoadingState(int state, String hint)
  {
    switch (state)
    {
    case 100: 
      this.loadingView.setVisibility(8);
      this.loadingHint.setVisibility(8);
      this.loadingPlayImage.setVisibility(8);
      break;
    case 101: 
      this.loadingView.setVisibility(0);
      this.loadingHint.setVisibility(8);
      this.loadingPlayImage.setVisibility(8);
      break;
    case 102: 
    {
      // A null or empty hint shows as blank text rather than keeping the previous hint.
      String text = TextUtils.isEmpty(hint) ? "" : hint;
      this.loadingView.setVisibility(8);
      this.loadingHint.setText(text);
      this.loadingHint.setVisibility(0);
      this.loadingPlayImage.setVisibility(8);
      break;
    }
    case 103: 
      this.loadingView.setVisibility(8);
      this.loadingHint.setVisibility(8);
      this.loadingPlayImage.setVisibility(0);
      break;
    default: 
      break;
    }
  }
  
  /**
   * Switches between the device time ruler and the empty-records placeholder; the grouped list
   * itself is left alone.
   */
  private void showDeviceRecords(boolean hasRecords)
  {
    if (hasRecords)
    {
      this.deviceTimeRuler.setVisibility(0);
      this.noDeviceRecordsView.setVisibility(8);
      return;
    }
    this.deviceTimeRuler.setVisibility(8);
    this.noDeviceRecordsView.setVisibility(0);
  }
  
  /**
   * Unlike the device version, this also hides the horizontal strip of cloud files when there are
   * none.
   */
  private void showCloudRecords(boolean hasRecords)
  {
    if (hasRecords)
    {
      this.cloudTimeRuler.setVisibility(0);
      this.cloudRecordRecycler.setVisibility(0);
      this.noCloudRecordsView.setVisibility(8);
      return;
    }
    this.cloudTimeRuler.setVisibility(8);
    this.cloudRecordRecycler.setVisibility(8);
    this.noCloudRecordsView.setVisibility(0);
  }
  
  /**
   * True only when the given day is strictly earlier than today. Today is set to 00:00:00 and the
   * argument to 23:59:59 (fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND). Yesterday at
   * 23:59:59 compares below today's midnight, while today at 23:59:59 compares above it. The
   * caller's calendar keeps the 23:59:59 time afterwards.
   */
  private static boolean isBeforeToday(Calendar calendar)
  {
    Calendar today = Calendar.getInstance();
    today.set(11, 0);
    today.set(12, 0);
    today.set(13, 0);
    calendar.set(11, 23);
    calendar.set(12, 59);
    calendar.set(13, 59);
    new StringBuilder("时间比较 所选择时间：").append(dateTimeFormat.format(calendar.getTime()));
    new StringBuilder("时间比较 当天时间：").append(dateTimeFormat.format(today.getTime()));
    return calendar.compareTo(today) < 0;
  }
  
  /**
   * Reattaching the adapter before each query keeps the list bound to the grouped data that the
   * cloud callback writes. The presenter queries by device serial, channel number and day.
   */
  private void loadCloudRecords(Calendar calendar)
  {
    this.cloudRecordList.setAdapter(this.cloudAdapter);
    this.playbackPresenter.loadCloudRecords(this.cameraInfo.deviceSerial, this.cameraInfo.chanNum, calendar);
  }
  
  private void loadDeviceRecords(Calendar calendar)
  {
    this.deviceRecordList.setAdapter(this.deviceAdapter);
    this.playbackPresenter.loadDeviceRecords(this.cameraInfo.deviceSerial, this.cameraInfo.chanNum, calendar);
  }
  
  /**
   * Rebuilds the saved position as wall time: pausePercent 125 on a file starting at 08:00:00
   * gives 08:02:05. Returns null when the current mode has no file.
   */
  private Calendar getCurrentPlayTime()
  {
    if (this.isCloudMode)
    {
      if (this.cloudRecordFile == null) {
        return null;
      }
      long time = this.pausePercent * 1000 + this.cloudRecordFile.getStartTime().getTimeInMillis();
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(time);
      return calendar;
    }
    if (this.deviceRecordFile == null) {
      return null;
    }
    long time = this.pausePercent * 1000 + this.deviceRecordFile.getStartTime().getTimeInMillis();
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(time);
    return calendar;
  }
  
  /**
   * Sizes the video surface. Portrait bounds the area by screen height minus controlSpacing and
   * passes Utils a base height of width × 0.5625 (9:16); a 1080 px wide screen gives 607.
   * Landscape replaces that result with screenHeight by screenWidth, the dimensions read in
   * onCreate swapped.
   */
  private void updatePlayViewSize()
  {
    int width = this.screenWidth;
    int height = this.orientation == 1 ? this.screenHeight - this.controlSpacing : this.screenHeight;
    RelativeLayout.LayoutParams playViewParams = Utils.getPlayViewLp(0.5625D, this.orientation, this.screenWidth, (int)(this.screenWidth * 0.5625F), width, height);
    if (this.orientation == 2) {
      playViewParams = new RelativeLayout.LayoutParams(this.screenHeight, this.screenWidth);
    }
    // Only width and height are copied into fresh params, so no layout rules from the computed
    // params carry over to the surface.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(playViewParams.width, playViewParams.height);
    this.surfaceView.setLayoutParams(layoutParams);
  }
  
  /**
   * Rearranges the control bar and the horizontal ruler using the RelativeLayout rules ABOVE (2),
   * BELOW (3) and ALIGN_BOTTOM (8). An anchor of 0 clears a rule, so each branch first removes the
   * other orientation's rule.
   */
  private void updateControlLayout()
  {
    if (this.orientation == 2)
    {
      // Landscape: the ruler is pinned to the bottom edge of the video root and given a
      // background, and the control bar stacks directly above it, both over the video.
      RelativeLayout.LayoutParams rulerParams = (RelativeLayout.LayoutParams)this.horizontalRulerLayout.getLayoutParams();
      rulerParams.addRule(3, 0);
      rulerParams.addRule(8, DeviceVideoResources.IdRes.rlSvPlaybackRoot);
      this.horizontalRulerLayout.setLayoutParams(rulerParams);
      this.horizontalRulerLayout.setBackgroundColor(getResources().getColor(DeviceVideoResources.ColorRes.bg_playback_control));
      RelativeLayout.LayoutParams controlParams = (RelativeLayout.LayoutParams)this.playbackControl.getLayoutParams();
      controlParams.addRule(8, 0);
      controlParams.addRule(2, DeviceVideoResources.IdRes.llRulerHorizon);
      this.playbackControl.setLayoutParams(controlParams);
      return;
    }
    // Portrait: the control bar sits on the bottom edge of the video, and the ruler moves below
    // the video with a transparent background.
    RelativeLayout.LayoutParams controlParams = (RelativeLayout.LayoutParams)this.playbackControl.getLayoutParams();
    controlParams.addRule(2, 0);
    controlParams.addRule(8, DeviceVideoResources.IdRes.rlSvPlaybackRoot);
    this.playbackControl.setLayoutParams(controlParams);
    RelativeLayout.LayoutParams rulerParams = (RelativeLayout.LayoutParams)this.horizontalRulerLayout.getLayoutParams();
    rulerParams.addRule(3, DeviceVideoResources.IdRes.rlSvPlaybackRoot);
    rulerParams.addRule(8, 0);
    this.horizontalRulerLayout.setLayoutParams(rulerParams);
    this.horizontalRulerLayout.setBackgroundColor(getResources().getColor(DeviceVideoResources.ColorRes.transparent));
  }
  
  public final void startPlayback()
  {
    // The handler and surface are reattached on every start because surfaceHolder may have changed
    // since the last play. The caller must already have set the file that matches isCloudMode.
    this.playbackPresenter.setPlayHandler(this.playbackHandler);
    this.playbackPresenter.setSurfaceHolder(this.surfaceHolder);
    if (this.isCloudMode) {
      this.playbackPresenter.playCloudRecord(this.cloudRecordFile);
    } else {
      this.playbackPresenter.playDeviceRecord(this.deviceRecordFile);
    }
    // Starts the overlay at 0%; the playback handler's stage codes raise it from there.
    showLoadingPercent(0);
  }
  
  public final void showLoadingPercent(int percent)
  {
    // The tag records the latest step. A delayed 1001 message from an earlier step that arrives
    // after a newer step leaves the text alone. Each call also shows the loading view again.
    this.loadingText.setTag(Integer.valueOf(percent));
    this.loadingText.setText(percent + "%");
    showLoadingState(101, null);
    Message message = this.controlHandler.obtainMessage();
    message.what = 1001;
    message.arg1 = percent;
    this.controlHandler.sendMessageDelayed(message, 1000L);
  }
  
  public final void showPlaybackError(String error)
  {
    String text = error;
    // A null error falls back to the generic playback error text.
    if (error == null) {
      text = getString(DeviceVideoResources.StringRes.play_error);
    }
    // Controls and the landscape ruler are hidden so that only the error hint remains over the
    // video.
    this.playbackControl.setVisibility(8);
    this.horizontalRulerLayout.setVisibility(8);
    showLoadingState(102, text);
  }
  
  public final void showCapture(String path, boolean hideWatermark)
  {
    // Decodes the image file at path straight into the preview. hideWatermark set to true hides
    // the watermark overlay; false shows it.
    this.captureImage.setImageBitmap(BitmapFactory.decodeFile(path));
    if (hideWatermark) {
      this.captureWatermark.setVisibility(8);
    } else {
      this.captureWatermark.setVisibility(0);
    }
    this.capturePreviewView.setVisibility(0);
  }
  
  /**
   * Maps the player's current time to seconds from the file start: 10:05:30 on a file starting at
   * 10:00:00 gives 330 for the seek bar and elapsed label. Only the two rulers of the active
   * source follow the play time.
   */
  public final void onPlayTimeChanged(Calendar calendar)
  {
    int seconds;
    if (this.isCloudMode) {
      seconds = (int)(calendar.getTimeInMillis() - this.cloudRecordFile.getStartTime().getTimeInMillis()) / 1000;
    } else {
      seconds = (int)(calendar.getTimeInMillis() - this.deviceRecordFile.getStartTime().getTimeInMillis()) / 1000;
    }
    this.playbackProgress.setProgress(seconds);
    this.playbackTimeBegin.setText(TimeUtils.formatDuration(seconds));
    if (!this.isCloudMode)
    {
      this.deviceTimeShaftBar.setPlayCalendar(calendar);
      this.deviceTimeShaftHorizontal.setPlayCalendar(calendar);
    }
    else
    {
      this.cloudTimeShaftHorizontal.setPlayCalendar(calendar);
      this.cloudTimeShaftBar.setPlayCalendar(calendar);
    }
  }
  
  public final void onDeviceRecordsLoaded(List<DeviceHourGroup> hourGroups, List<EZDeviceRecordFile> records)
  {
    // In device mode, the current playback stops before the list is replaced; cloud playback keeps
    // running.
    if (!this.isCloudMode) {
      this.playbackPresenter.stopPlayback();
    }
    this.deviceAdapter.hourGroups = hourGroups;
    this.deviceAdapter.getSections();
    this.deviceAdapter.notifyDataSetChanged();
    if ((records != null) && (records.size() > 0))
    {
      ArrayList<TimeRange> ranges = new ArrayList<>();
      for (int i = 0; i < records.size(); i++) {
        // Each file becomes one ruler range in milliseconds, tagged 2, while cloud ranges use 1.
        ranges.add(new TimeRange(records.get(i).getStartTime().getTimeInMillis(), records.get(i).getStopTime().getTimeInMillis(), 2));
      }
      this.deviceTimeShaftBar.setTimeShaftItems(ranges);
      this.deviceTimeShaftHorizontal.setTimeShaftItems(ranges);
      PlayerController presenter = this.playbackPresenter;
      records.get(0).getStartTime();
      // deviceRecordFile is taken from the presenter, not from records. The ruler shows only if
      // the presenter has one; otherwise the placeholder shows even though ranges were set.
      EZDeviceRecordFile file = presenter.getDeviceRecordFile();
      if (file != null)
      {
        this.deviceRecordFile = file;
        showDeviceRecords(true);
      }
      else
      {
        showDeviceRecords(false);
      }
      return;
    }
    showDeviceRecords(false);
  }
  
  public final void showNoPermission()
  {
    // Shows a fixed no-permission hint as the overlay text.
    showLoadingState(102, "暂无权限进行录像回放！");
  }
  
  public final void onPlaybackFailed(String error)
  {
    showLoadingState(102, error);
    // The pause button gets the stop-selector image, and sound, capture and record stay disabled
    // until a later start or resume enables them.
    this.pauseButton.setImageResource(DeviceVideoResources.DrawableRes.play_control_stop_selector);
    this.soundButton.setEnabled(false);
    this.captureButton.setEnabled(false);
    this.recordButton.setEnabled(false);
  }
  
  public final void onCloudRecordsLoaded(List<CloudHourGroup> hourGroups, List<EZCloudRecordFile> records)
  {
    // Unlike the device case, every cloud load stops playback and clears the presenter's cloud
    // selection, whatever the current mode.
    this.playbackPresenter.stopPlayback();
    this.playbackPresenter.clearCloudSelection();
    this.cloudAdapter.hourGroups = hourGroups;
    this.cloudAdapter.getSections();
    this.cloudAdapter.notifyDataSetChanged();
    if ((records != null) && (records.size() > 0))
    {
      ArrayList<TimeRange> ranges = new ArrayList<>();
      for (int i = 0; i < records.size(); i++) {
        ranges.add(new TimeRange(records.get(i).getStartTime().getTimeInMillis(), records.get(i).getStopTime().getTimeInMillis(), 1));
      }
      this.cloudTimeShaftBar.setTimeShaftItems(ranges);
      this.cloudTimeShaftHorizontal.setTimeShaftItems(ranges);
      showCloudRecords(true);
    }
    else
    {
      showCloudRecords(false);
    }
    // The strip receives the raw list even when it is null or empty.
    this.cloudRecordAdapter.records = records;
    this.cloudRecordAdapter.notifyDataSetChanged();
  }
  
  public final void onPlaybackStarted()
  {
    // Taps on the surface are enabled again (hidePlaybackControl turns them off), and the overlay
    // is cleared.
    this.surfaceView.setClickable(true);
    showLoadingState(100, null);
    this.playbackControl.setVisibility(0);
    // In cloud mode, the shared selection marks the file by its start time and the strip scrolls
    // to the presenter's selected index. In device mode, the cloud highlight is cleared.
    if (this.isCloudMode)
    {
      RecordSelection.getInstance().selectCloudRecord(this.cloudRecordFile.getStartTime());
      this.cloudRecordAdapter.notifyDataSetChanged();
      new StringBuilder("handlePlaybackSuccess: selCloudRecord Index=").append(this.playbackPresenter.getSelectedCloudIndex());
      this.cloudRecordRecycler.scrollToPosition(this.playbackPresenter.getSelectedCloudIndex());
    }
    else
    {
      RecordSelection.getInstance().resetCloudTime();
      this.cloudRecordAdapter.notifyDataSetChanged();
    }
    this.playbackTimeBegin.setText(DeviceVideoResources.StringRes.playback_time_default);
    this.playbackProgress.setProgress(0);
    int duration;
    if (this.isCloudMode) {
      duration = (int)(this.cloudRecordFile.getStopTime().getTimeInMillis() - this.cloudRecordFile.getStartTime().getTimeInMillis()) / 1000;
    } else {
      duration = (int)(this.deviceRecordFile.getStopTime().getTimeInMillis() - this.deviceRecordFile.getStartTime().getTimeInMillis()) / 1000;
    }
    // The seek bar maximum is the file length in seconds: a file from 10:00:00 to 10:30:00 gives
    // 1800, which also appears in the end label.
    this.playbackProgress.setMax(duration);
    this.playbackTimeEnd.setText(TimeUtils.formatDuration(duration));
    this.pauseButton.setImageResource(DeviceVideoResources.DrawableRes.play_control_stop);
    this.soundButton.setEnabled(true);
    this.captureButton.setEnabled(true);
    this.recordButton.setEnabled(true);
    // isPlaying is set only on the two rulers of the active source.
    if (!this.isCloudMode)
    {
      this.deviceTimeShaftBar.isPlaying = true;
      this.deviceTimeShaftHorizontal.isPlaying = true;
      return;
    }
    this.cloudTimeShaftHorizontal.isPlaying = true;
    this.cloudTimeShaftBar.isPlaying = true;
  }
  
  public final void onPlaybackPaused()
  {
    // The play image left over the video is routed in onClick to the same pause or resume action
    // as the pause button.
    this.pauseButton.setImageResource(DeviceVideoResources.DrawableRes.play_control_play_selector);
    showLoadingState(103, null);
    this.soundButton.setEnabled(false);
    this.captureButton.setEnabled(false);
    this.recordButton.setEnabled(false);
  }
  
  public final void togglePlaybackControl()
  {
    // In landscape, the ruler is hidden and shown together with the controls; in portrait it is
    // left as it is.
    if (this.playbackControl.getVisibility() == 0)
    {
      this.playbackControl.setVisibility(8);
      if (this.orientation == 2) {
        this.horizontalRulerLayout.setVisibility(8);
      }
    }
    else
    {
      this.playbackControl.setVisibility(0);
      if (this.orientation == 2) {
        this.horizontalRulerLayout.setVisibility(0);
      }
    }
  }
  
  public final void onPlaybackEnded()
  {
    // Ended looks the same as paused, so tapping play again goes through pauseOrResume.
    this.pauseButton.setImageResource(DeviceVideoResources.DrawableRes.play_control_play_selector);
    showLoadingState(103, null);
    this.soundButton.setEnabled(false);
    this.captureButton.setEnabled(false);
    this.recordButton.setEnabled(false);
  }
  
  public final void onPlaybackResumed()
  {
    this.pauseButton.setImageResource(DeviceVideoResources.DrawableRes.play_control_stop_selector);
    showLoadingState(100, null);
    this.soundButton.setEnabled(true);
    this.captureButton.setEnabled(true);
    this.recordButton.setEnabled(true);
  }
  
  public final void showSoundOn()
  {
    this.soundButton.setImageResource(DeviceVideoResources.DrawableRes.play_control_sound_on_selector);
  }
  
  public final void showSoundOff()
  {
    this.soundButton.setImageResource(DeviceVideoResources.DrawableRes.play_control_sound_off_selector);
  }
  
  public final void showRecordStarted()
  {
    // Swaps the record button for the recording button. When inBackground is true the swap uses a
    // 0 to 90 degree rotation; otherwise it uses visibility. The elapsed-time strip is then shown
    // and the record-start dialog closed.
    if (this.inBackground)
    {
      this.rotateViewUtil.applyRotation(this.recordContainer, this.recordButton, this.recordingButton, 0.0F, 90.0F);
    }
    else
    {
      this.recordButton.setVisibility(8);
      this.recordingButton.setVisibility(0);
    }
    this.recordTimeText.setText(DeviceVideoResources.StringRes.record_time);
    this.recordView.setVisibility(0);
    dismissRecordDialog();
  }
  
  public final void showRecordFailed()
  {
    // Reverse swap after a failed recording. The toast is shown first and the time strip hidden.
    ToastUtil.showToast(this.context, DeviceVideoResources.StringRes.control_error_record);
    if (this.inBackground)
    {
      this.rotateViewUtil.applyRotation(this.recordContainer, this.recordingButton, this.recordButton, 0.0F, 90.0F);
    }
    else
    {
      this.recordingButton.setVisibility(8);
      this.recordButton.setVisibility(0);
    }
    this.recordView.setVisibility(8);
    dismissRecordDialog();
  }
  
  public final void showSavedToVolume()
  {
    // The same reverse swap once a recording is saved. Unlike the failure path, the record dialog
    // is not dismissed here.
    ToastUtil.showToast(this.context, DeviceVideoResources.StringRes.control_already_save_to_volume);
    if (this.inBackground)
    {
      this.rotateViewUtil.applyRotation(this.recordContainer, this.recordingButton, this.recordButton, 0.0F, 90.0F);
    }
    else
    {
      this.recordingButton.setVisibility(8);
      this.recordButton.setVisibility(0);
    }
    this.recordView.setVisibility(8);
  }
  
  public final void showCloudRecordTab()
  {
    // Colors the cloud tab with the theme color, greys the device tab and shows only the cloud
    // layout.
    this.cloudRecordIcon.setImageResource(DeviceVideoResources.DrawableRes.btn_cloud_record_sel);
    this.cloudRecordLabel.setTextColor(getResources().getColor(DeviceVideoResources.ColorRes.theme_color));
    this.sdcardRecordIcon.setImageResource(DeviceVideoResources.DrawableRes.btn_sdcard_record);
    this.sdcardRecordLabel.setTextColor(getResources().getColor(DeviceVideoResources.ColorRes.label_gray));
    this.cloudLayout.setVisibility(0);
    this.deviceLayout.setVisibility(8);
    this.cloudAdapter.notifyDataSetChanged();
  }
  
  public final void showSdcardRecordTab()
  {
    // Mirror of the cloud tab: the device tab is highlighted and only the device layout shows.
    this.sdcardRecordIcon.setImageResource(DeviceVideoResources.DrawableRes.btn_sdcard_record_sel);
    this.sdcardRecordLabel.setTextColor(getResources().getColor(DeviceVideoResources.ColorRes.theme_color));
    this.cloudRecordIcon.setImageResource(DeviceVideoResources.DrawableRes.btn_cloud_record);
    this.cloudRecordLabel.setTextColor(getResources().getColor(DeviceVideoResources.ColorRes.label_gray));
    this.deviceLayout.setVisibility(0);
    this.cloudLayout.setVisibility(8);
    this.deviceAdapter.notifyDataSetChanged();
  }
  
  public final void resetPlaybackProgress()
  {
    // Clearing pausePercent makes the next pause or resume tap pass no time, and makes
    // getCurrentPlayTime return the file start.
    showLoadingPercent(0);
    this.pausePercent = 0;
  }
  
  public void onBackPressed()
  {
    // In landscape, back only requests portrait (1), so the activity closes on a later back press.
    if (this.orientation == 2)
    {
      setRequestedOrientation(1);
      return;
    }
    finish();
  }
  
  public void onClick(View view)
  {
    // Routes every click registered in onCreate by view id; any other id does nothing.
    int id = view.getId();
    if (id == DeviceVideoResources.IdRes.rlToolBarBackClickArea)
    {
      finish();
    }
    else if (id == DeviceVideoResources.IdRes.svPlayback)
    {
      this.playbackPresenter.togglePlaybackControl();
    }
    else if ((id == DeviceVideoResources.IdRes.ibPlaybackPause) || (id == DeviceVideoResources.IdRes.ivLoadingPlay))
    {
      // With no saved position, pauseOrResume gets null. Otherwise it gets the wall time rebuilt
      // from pausePercent, so playback continues where onPause left it.
      if (this.pausePercent == 0) {
        this.playbackPresenter.pauseOrResume((Calendar)null);
      } else {
        this.playbackPresenter.pauseOrResume(getCurrentPlayTime());
      }
    }
    else if (id == DeviceVideoResources.IdRes.ibPlaybackSound)
    {
      this.playbackPresenter.toggleSound();
    }
    else if (id == DeviceVideoResources.IdRes.ibPlaybackCapture)
    {
      this.playbackPresenter.capturePicture(this.controlHandler);
    }
    else if ((id == DeviceVideoResources.IdRes.ibPlaybackRecord) || (id == DeviceVideoResources.IdRes.ibPlaybackRecording))
    {
      this.playbackPresenter.toggleRecording(this.controlHandler);
    }
    else if (id == DeviceVideoResources.IdRes.viewPlayerCapturePreview)
    {
      startActivity(new Intent(this, AlbumActivity.class));
    }
    else if (id == DeviceVideoResources.IdRes.llCloudRecord)
    {
      this.playbackPresenter.showRecordTab(true);
    }
    else if (id == DeviceVideoResources.IdRes.llSDCardRecord)
    {
      this.playbackPresenter.showRecordTab(false);
    }
    else if (id == DeviceVideoResources.IdRes.tvCloudDateTitle)
    {
      // The popup opens on cloudSelectedDate with 1 as its query argument, while the device branch
      // passes 0. A pick reloads that day and syncs both the selected date and the stepped
      // calendar.
      RecordCalendarPopup popup = new RecordCalendarPopup(this);
      popup.setQuery(this.cameraInfo, 1, this.cloudSelectedDate);
      popup.showPopup();
      popup.listener = new RecordCalendarPopup.OnDateSelectedListener()
      {
        public final void onSelected(Calendar calendar)
        {
          CameraPlaybackActivity.this.loadCloudRecords(calendar);
          CameraPlaybackActivity.this.cloudSelectedDate.setTime(calendar.getTime());
          CameraPlaybackActivity.this.cloudDateTitle.setText(CameraPlaybackActivity.dateFormat.format(calendar.getTime()));
          CameraPlaybackActivity.this.cloudCalendar.setTime(calendar.getTime());
        }
      };
    }
    else if (id == DeviceVideoResources.IdRes.llCloudDateMinus)
    {
      // Steps back one day (field 6 is DAY_OF_YEAR) with no lower limit, then reloads.
      this.cloudCalendar.add(6, -1);
      this.cloudDateTitle.setText(dateFormat.format(this.cloudCalendar.getTime()));
      loadCloudRecords(this.cloudCalendar);
    }
    else if (id == DeviceVideoResources.IdRes.llCloudDatePlus)
    {
      // Steps forward only while the shown day is before today, so the title never moves past
      // today. The check also moves cloudCalendar to 23:59:59 before the day is added.
      if (isBeforeToday(this.cloudCalendar))
      {
        this.cloudCalendar.add(6, 1);
        this.cloudDateTitle.setText(dateFormat.format(this.cloudCalendar.getTime()));
        loadCloudRecords(this.cloudCalendar);
      }
    }
    else if (id == DeviceVideoResources.IdRes.tvDeviceDateTitle)
    {
      RecordCalendarPopup popup = new RecordCalendarPopup(this);
      popup.setQuery(this.cameraInfo, 0, this.deviceSelectedDate);
      popup.showPopup();
      popup.listener = new RecordCalendarPopup.OnDateSelectedListener()
      {
        public final void onSelected(Calendar calendar)
        {
          CameraPlaybackActivity.this.loadDeviceRecords(calendar);
          CameraPlaybackActivity.this.deviceSelectedDate.setTime(calendar.getTime());
          CameraPlaybackActivity.this.deviceDateTitle.setText(CameraPlaybackActivity.dateFormat.format(calendar.getTime()));
          CameraPlaybackActivity.this.deviceCalendar.setTime(calendar.getTime());
        }
      };
    }
    else if (id == DeviceVideoResources.IdRes.llDeviceDateMinus)
    {
      this.deviceCalendar.add(6, -1);
      this.deviceDateTitle.setText(dateFormat.format(this.deviceCalendar.getTime()));
      loadDeviceRecords(this.deviceCalendar);
    }
    else if ((id == DeviceVideoResources.IdRes.llDeviceDatePlus) && (isBeforeToday(this.deviceCalendar)))
    {
      this.deviceCalendar.add(6, 1);
      this.deviceDateTitle.setText(dateFormat.format(this.deviceCalendar.getTime()));
      loadDeviceRecords(this.deviceCalendar);
    }
  }
  
  public void onConfigurationChanged(Configuration configuration)
  {
    // Portrait brings back the toolbar and source tabs, hides the landscape ruler and clears the
    // fullscreen window flag (1024). Landscape hides them, sets fullscreen and shows only the
    // horizontal ruler of the active source.
    this.orientation = configuration.orientation;
    updatePlayViewSize();
    if (this.orientation == 1)
    {
      this.toolbarLayout.setVisibility(0);
      this.recordSourceLayout.setVisibility(0);
      this.backFullButton.setVisibility(8);
      this.horizontalRulerLayout.setVisibility(8);
      updateControlLayout();
      getWindow().clearFlags(1024);
    }
    else
    {
      this.toolbarLayout.setVisibility(8);
      this.recordSourceLayout.setVisibility(8);
      this.backFullButton.setVisibility(0);
      this.cloudTimeShaftHorizontal.setTextColorDefault(false);
      this.deviceTimeShaftHorizontal.setTextColorDefault(false);
      if (!this.isCloudMode)
      {
        this.deviceTimeShaftHorizontal.setVisibility(0);
        this.cloudTimeShaftHorizontal.setVisibility(8);
      }
      else
      {
        this.deviceTimeShaftHorizontal.setVisibility(8);
        this.cloudTimeShaftHorizontal.setVisibility(0);
      }
      // In landscape the controls start hidden; a tap on the surface toggles them together with
      // the ruler.
      this.playbackControl.setVisibility(8);
      updateControlLayout();
      getWindow().setFlags(1024, 1024);
    }
    super.onConfigurationChanged(configuration);
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(DeviceVideoResources.LayoutRes.activity_camera_playback);
    this.toolbarLayout = ((RelativeLayout)findViewById(DeviceVideoResources.IdRes.viewToolbar));
    this.toolbarTitle = ((TextView)findViewById(DeviceVideoResources.IdRes.tvCustomToolBarTitle));
    this.toolbarMenuArea = ((RelativeLayout)findViewById(DeviceVideoResources.IdRes.rlToolBarMenuClickArea));
    this.toolbarBackArea = ((RelativeLayout)findViewById(DeviceVideoResources.IdRes.rlToolBarBackClickArea));
    this.surfaceView = ((SurfaceView)findViewById(DeviceVideoResources.IdRes.svPlayback));
    this.loadingView = ((LinearLayout)findViewById(DeviceVideoResources.IdRes.viewLoading));
    this.loadingText = ((TextView)findViewById(DeviceVideoResources.IdRes.tvLoadingText));
    this.loadingHint = ((TextView)findViewById(DeviceVideoResources.IdRes.tvLoadingHint));
    this.loadingPlayImage = ((ImageView)findViewById(DeviceVideoResources.IdRes.ivLoadingPlay));
    this.playbackControl = ((LinearLayout)findViewById(DeviceVideoResources.IdRes.viewPlaybackControl));
    this.playbackTimeBegin = ((TextView)findViewById(DeviceVideoResources.IdRes.tvPlaybackTimeBegin));
    this.playbackProgress = ((SeekBar)findViewById(DeviceVideoResources.IdRes.sbPlaybackProgress));
    this.playbackTimeEnd = ((TextView)findViewById(DeviceVideoResources.IdRes.tvPlaybackTimeEnd));
    this.pauseButton = ((ImageButton)findViewById(DeviceVideoResources.IdRes.ibPlaybackPause));
    this.soundButton = ((ImageButton)findViewById(DeviceVideoResources.IdRes.ibPlaybackSound));
    this.captureButton = ((ImageButton)findViewById(DeviceVideoResources.IdRes.ibPlaybackCapture));
    this.recordContainer = ((FrameLayout)findViewById(DeviceVideoResources.IdRes.flPlaybackRecordContainer));
    this.recordButton = ((ImageButton)findViewById(DeviceVideoResources.IdRes.ibPlaybackRecord));
    this.recordingButton = ((ImageButton)findViewById(DeviceVideoResources.IdRes.ibPlaybackRecording));
    this.fullscreenButton = ((CheckTextButton)findViewById(DeviceVideoResources.IdRes.ctbPlaybackFullscreen));
    this.backFullButton = ((CheckTextButton)findViewById(DeviceVideoResources.IdRes.ctbBackFull));
    this.playbackLoading = ((ProgressBar)findViewById(DeviceVideoResources.IdRes.pbPlaybackProgress));
    this.recordView = ((LinearLayout)findViewById(DeviceVideoResources.IdRes.viewPlayerRecord));
    this.recordIcon = ((ImageView)findViewById(DeviceVideoResources.IdRes.ivRecordIcon));
    this.recordTimeText = ((TextView)findViewById(DeviceVideoResources.IdRes.tvRecordTime));
    this.capturePreviewView = ((RelativeLayout)findViewById(DeviceVideoResources.IdRes.viewPlayerCapturePreview));
    this.captureImage = ((ImageView)findViewById(DeviceVideoResources.IdRes.ivCapture));
    this.captureWatermark = ((ImageView)findViewById(DeviceVideoResources.IdRes.ivCaptureWatermark));
    this.recordSourceLayout = ((LinearLayout)findViewById(DeviceVideoResources.IdRes.llRecordSource));
    this.cloudRecordIcon = ((ImageView)findViewById(DeviceVideoResources.IdRes.ivCloudRecord));
    this.sdcardRecordIcon = ((ImageView)findViewById(DeviceVideoResources.IdRes.ivSDCardRecord));
    this.deviceRecordList = ((PinnedHeaderListView)findViewById(DeviceVideoResources.IdRes.lvDeviceRecordList));
    this.deviceDateTitle = ((TextView)findViewById(DeviceVideoResources.IdRes.tvDeviceDateTitle));
    this.deviceDateMinus = ((LinearLayout)findViewById(DeviceVideoResources.IdRes.llDeviceDateMinus));
    this.deviceDatePlus = ((LinearLayout)findViewById(DeviceVideoResources.IdRes.llDeviceDatePlus));
    this.deviceLayout = ((LinearLayout)findViewById(DeviceVideoResources.IdRes.llDevice));
    this.cloudDateMinus = ((LinearLayout)findViewById(DeviceVideoResources.IdRes.llCloudDateMinus));
    this.cloudDateTitle = ((TextView)findViewById(DeviceVideoResources.IdRes.tvCloudDateTitle));
    this.cloudDatePlus = ((LinearLayout)findViewById(DeviceVideoResources.IdRes.llCloudDatePlus));
    this.cloudRecordList = ((PinnedHeaderListView)findViewById(DeviceVideoResources.IdRes.lvCloudRecordList));
    this.cloudLayout = ((LinearLayout)findViewById(DeviceVideoResources.IdRes.llCloud));
    this.noDeviceRecordsView = ((RelativeLayout)findViewById(DeviceVideoResources.IdRes.rlNoDeviceRecords));
    this.noCloudRecordsView = ((RelativeLayout)findViewById(DeviceVideoResources.IdRes.rlNoCloudRecords));
    this.cloudRecordLabel = ((TextView)findViewById(DeviceVideoResources.IdRes.tvCloudRecord));
    this.sdcardRecordLabel = ((TextView)findViewById(DeviceVideoResources.IdRes.tvSDCardRecord));
    this.deviceTimeShaftBar = ((TimerShaftBar)findViewById(DeviceVideoResources.IdRes.tfbDeviceRecordList));
    this.deviceTimeRuler = ((LinearLayout)findViewById(DeviceVideoResources.IdRes.llDevTimeRuler));
    this.cloudTimeShaftHorizontal = ((TimerShaftHorizontalBar2)findViewById(DeviceVideoResources.IdRes.tfbRecordCloudListHorizon));
    this.deviceTimeShaftHorizontal = ((TimerShaftHorizontalBar2)findViewById(DeviceVideoResources.IdRes.tfbRecordDevListHorizon));
    this.horizontalRulerLayout = ((LinearLayout)findViewById(DeviceVideoResources.IdRes.llRulerHorizon));
    this.rootLayout = ((RelativeLayout)findViewById(DeviceVideoResources.IdRes.rlSvPlaybackRoot));
    this.playbackLayout = ((RelativeLayout)findViewById(DeviceVideoResources.IdRes.viewPlayback));
    this.cloudTimeRuler = ((LinearLayout)findViewById(DeviceVideoResources.IdRes.llCloudTimeRuler));
    this.cloudTimeShaftBar = ((TimerShaftBar)findViewById(DeviceVideoResources.IdRes.tfbCloudRecordList));
    this.cloudRecordRecycler = ((RecyclerView)findViewById(DeviceVideoResources.IdRes.recCloudRecordList));
    this.cloudRecordLayout = ((LinearLayout)findViewById(DeviceVideoResources.IdRes.llCloudRecord));
    this.sdcardRecordLayout = ((LinearLayout)findViewById(DeviceVideoResources.IdRes.llSDCardRecord));
    this.toolbarBackArea.setOnClickListener(this);
    this.surfaceView.setOnClickListener(this);
    this.pauseButton.setOnClickListener(this);
    this.loadingPlayImage.setOnClickListener(this);
    this.soundButton.setOnClickListener(this);
    this.captureButton.setOnClickListener(this);
    this.recordButton.setOnClickListener(this);
    this.recordingButton.setOnClickListener(this);
    this.capturePreviewView.setOnClickListener(this);
    this.cloudRecordLayout.setOnClickListener(this);
    this.sdcardRecordLayout.setOnClickListener(this);
    this.cloudDateTitle.setOnClickListener(this);
    this.cloudDateMinus.setOnClickListener(this);
    this.cloudDatePlus.setOnClickListener(this);
    this.deviceDateTitle.setOnClickListener(this);
    this.deviceDateMinus.setOnClickListener(this);
    this.deviceDatePlus.setOnClickListener(this);
    // Read from the intent extra and possibly null. It is checked only after setup, so the screen
    // can still show an error.
    this.cameraInfo = ((DX_CameraInfo)getIntent().getParcelableExtra("intent_camera_info"));
    this.context = this;
    this.rotateViewUtil = new RotateViewUtil();
    this.playbackPresenter = new PlaybackPresenterImpl(this);
    this.playbackPresenter.setCameraInfo(this.cameraInfo);
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    this.screenWidth = displayMetrics.widthPixels;
    this.screenHeight = displayMetrics.heightPixels;
    this.controlSpacing = ((int)Math.ceil(displayMetrics.density * 25.0F));
    this.cloudAdapter = new TimelineAdapter(this, new TimelineAdapter.OnRecordClickListener()
    {
      // A tap in the grouped cloud list switches to cloud mode, limits the landscape cloud ruler
      // to this single file's range and plays it.
      public final void onRecordClick(EZCloudRecordFile file)
      {
        new StringBuilder("回放界面：录像列表中选中的云存储录像开始时间：").append(CameraPlaybackActivity.dateTimeFormat.format(file.getStartTime().getTime()));
        CameraPlaybackActivity.this.isCloudMode = true;
        List<EZCloudRecordFile> files = new ArrayList<>();
        files.add(file);
        if (files.size() > 0)
        {
          ArrayList<TimeRange> ranges = new ArrayList<>();
          for (int i = 0; i < files.size(); i++) {
            ranges.add(new TimeRange(files.get(i).getStartTime().getTimeInMillis(), files.get(i).getStopTime().getTimeInMillis(), 1));
          }
          CameraPlaybackActivity.this.cloudTimeShaftHorizontal.setTimeShaftItems(ranges);
        }
        CameraPlaybackActivity.this.cloudRecordFile = file;
        CameraPlaybackActivity.this.playbackPresenter.startPlayback();
        CameraPlaybackActivity.this.cloudAdapter.notifyDataSetChanged();
      }
    });
    this.cloudRecordList.setAdapter(this.cloudAdapter);
    this.deviceAdapter = new RecordHourAdapter(this, new RecordHourAdapter.OnRecordSelectedListener()
    {
      public final void onRecordSelected(EZDeviceRecordFile file)
      {
        new StringBuilder("回放界面：录像列表中选中的设备录像开始时间：").append(CameraPlaybackActivity.dateTimeFormat.format(file.getStartTime().getTime()));
        CameraPlaybackActivity.this.isCloudMode = false;
        CameraPlaybackActivity.this.deviceRecordFile = file;
        CameraPlaybackActivity.this.playbackPresenter.startPlayback();
        CameraPlaybackActivity.this.deviceAdapter.notifyDataSetChanged();
      }
    });
    this.deviceRecordList.setAdapter(this.deviceAdapter);
    this.cloudDateTitle.setText(dateFormat.format(this.cloudCalendar.getTime()));
    this.deviceDateTitle.setText(dateFormat.format(this.deviceCalendar.getTime()));
    // Both selections start at the current time, before any file has been played.
    RecordSelection.getInstance().selectCloudRecord(Calendar.getInstance());
    RecordSelection.getInstance().selectDeviceRecord(Calendar.getInstance());
    this.toolbarMenuArea.setVisibility(8);
    if ((this.cameraInfo != null) && (this.cameraInfo.cameraName != null)) {
      this.toolbarTitle.setText(this.cameraInfo.cameraName);
    }
    // Flag 128 keeps the screen on while this window is showing.
    getWindow().addFlags(128);
    this.surfaceView.getHolder().addCallback(this.surfaceCallback);
    this.playbackProgress.setOnSeekBarChangeListener(this.seekBarListener);
    updatePlayViewSize();
    // Initial state: no overlay, and the controls and landscape ruler hidden until a file starts.
    showLoadingState(100, null);
    this.playbackControl.setVisibility(8);
    this.horizontalRulerLayout.setVisibility(8);
    // The capture and record buttons use INVISIBLE (4) rather than GONE when the account lacks the
    // right, so the control bar keeps its spacing.
    boolean canCapture = AccountHolder.UserSession.getInstance().accountInfo.hasRightDeviceScreenShot();
    boolean canRecord = AccountHolder.UserSession.getInstance().accountInfo.hasRightDeviceRecording();
    if (canCapture) {
      this.captureButton.setVisibility(0);
    } else {
      this.captureButton.setVisibility(4);
    }
    if (canRecord) {
      this.recordContainer.setVisibility(0);
    } else {
      this.recordContainer.setVisibility(4);
    }
    // The helper is given both fullscreen buttons. It is started here and then paused and resumed
    // by onStop and onStart.
    this.fullScreenHelper = new OrientationSensorHelper(this, this.fullscreenButton, this.backFullButton);
    this.fullScreenHelper.start();
    this.deviceTimeShaftBar.setTimerShaftLayoutListener(new TimerShaftBar.TimeShaftListener()
    {
      // A pick on the device ruler switches to device mode and replays the current device file
      // from the chosen time by overwriting that file's start time. With no device file yet, only
      // the mode changes.
      public final void onTimeSelected(Calendar calendar)
      {
        if (CameraPlaybackActivity.this.isCloudMode) {
          CameraPlaybackActivity.this.isCloudMode = false;
        }
        if (CameraPlaybackActivity.this.playbackPresenter.getDeviceRecordFile() != null) {
          RecordSelection.getInstance().resetCloudTime();
        }
        if (CameraPlaybackActivity.this.deviceRecordFile != null)
        {
          CameraPlaybackActivity.this.deviceRecordFile.setStartTime(calendar);
          CameraPlaybackActivity.this.playbackPresenter.startPlayback();
        }
      }
    });
    this.cloudTimeShaftBar.setTimerShaftLayoutListener(new TimerShaftBar.TimeShaftListener()
    {
      // A pick inside the current cloud file, inclusive at both ends, becomes a seek. Otherwise
      // the presenter looks for the file covering that time and playback switches to it. A time
      // with no file leaves playback running, but the mode is still set to cloud.
      public final void onTimeSelected(Calendar calendar)
      {
        if (!CameraPlaybackActivity.this.isCloudMode) {
          CameraPlaybackActivity.this.isCloudMode = true;
        }
        if ((CameraPlaybackActivity.this.cloudRecordFile != null) && (CameraPlaybackActivity.this.cloudRecordFile.getStartTime().getTimeInMillis() <= calendar.getTimeInMillis()) && (CameraPlaybackActivity.this.cloudRecordFile.getStopTime().getTimeInMillis() >= calendar.getTimeInMillis()))
        {
          CameraPlaybackActivity.this.playbackPresenter.seekPlayback(calendar);
          return;
        }
        EZCloudRecordFile file = CameraPlaybackActivity.this.playbackPresenter.findCloudRecordFile(calendar);
        if (file != null)
        {
          CameraPlaybackActivity.this.cloudRecordFile = file;
          CameraPlaybackActivity.this.cloudRecordRecycler.scrollToPosition(CameraPlaybackActivity.this.playbackPresenter.getSelectedCloudIndex());
          CameraPlaybackActivity.this.playbackPresenter.startPlayback();
        }
      }
    });
    this.deviceTimeShaftHorizontal.setTimerShaftLayoutListener(new TimerShaftBar.TimeShaftListener()
    {
      // Same handling as the vertical device ruler, for the landscape device ruler.
      public final void onTimeSelected(Calendar calendar)
      {
        if (CameraPlaybackActivity.this.isCloudMode) {
          CameraPlaybackActivity.this.isCloudMode = false;
        }
        if (CameraPlaybackActivity.this.playbackPresenter.getDeviceRecordFile() != null) {
          RecordSelection.getInstance().resetCloudTime();
        }
        if (CameraPlaybackActivity.this.deviceRecordFile != null)
        {
          CameraPlaybackActivity.this.deviceRecordFile.setStartTime(calendar);
          CameraPlaybackActivity.this.playbackPresenter.startPlayback();
        }
      }
    });
    this.cloudTimeShaftHorizontal.setTimerShaftLayoutListener(new TimerShaftBar.TimeShaftListener()
    {
      // Same handling as the vertical cloud ruler, for the landscape cloud ruler.
      public final void onTimeSelected(Calendar calendar)
      {
        if (!CameraPlaybackActivity.this.isCloudMode) {
          CameraPlaybackActivity.this.isCloudMode = true;
        }
        if ((CameraPlaybackActivity.this.cloudRecordFile != null) && (CameraPlaybackActivity.this.cloudRecordFile.getStartTime().getTimeInMillis() <= calendar.getTimeInMillis()) && (CameraPlaybackActivity.this.cloudRecordFile.getStopTime().getTimeInMillis() >= calendar.getTimeInMillis()))
        {
          CameraPlaybackActivity.this.playbackPresenter.seekPlayback(calendar);
          return;
        }
        EZCloudRecordFile file = CameraPlaybackActivity.this.playbackPresenter.findCloudRecordFile(calendar);
        if (file != null)
        {
          CameraPlaybackActivity.this.cloudRecordFile = file;
          CameraPlaybackActivity.this.cloudRecordRecycler.scrollToPosition(CameraPlaybackActivity.this.playbackPresenter.getSelectedCloudIndex());
          CameraPlaybackActivity.this.playbackPresenter.startPlayback();
        }
      }
    });
    this.cloudRecordAdapter = new CloudRecordAdapter(this, this.cameraInfo, new CloudRecordAdapter.OnRecordSelectListener()
    {
      public final void onRecordSelected(EZCloudRecordFile file)
      {
        // A strip tap plays the presenter's own file found by that start time, then marks it as
        // the selected cloud record.
        CameraPlaybackActivity.this.cloudRecordFile = CameraPlaybackActivity.this.playbackPresenter.findCloudRecordFile(file.getStartTime());
        CameraPlaybackActivity.this.playbackPresenter.startPlayback();
        RecordSelection.getInstance().selectCloudRecord(CameraPlaybackActivity.this.cloudRecordFile.getStartTime());
        CameraPlaybackActivity.this.cloudRecordAdapter.notifyDataSetChanged();
      }
    });
    // Horizontal (0) layout for the cloud strip, with a fixed gap between items taken from a
    // dimension resource.
    this.cloudRecordRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
    this.cloudRecordRecycler.setAdapter(this.cloudRecordAdapter);
    this.cloudRecordRecycler.setItemAnimator(new DefaultItemAnimator());
    int itemSpace = (int)getResources().getDimension(DeviceVideoResources.DimenIds.cloud_record_list_item_space);
    this.cloudRecordRecycler.addItemDecoration(new OffsetItemDecoration(itemSpace));
    // Without camera info, only the error shows and no records are queried.
    if (this.cameraInfo == null)
    {
      showPlaybackError(getString(DeviceVideoResources.StringRes.playback_error_get_camera_info));
      return;
    }
    // Opens on the cloud tab and queries today's records for both sources.
    this.playbackPresenter.showRecordTab(true);
    loadCloudRecords(this.cloudCalendar);
    loadDeviceRecords(this.deviceCalendar);
  }
  
  protected void onDestroy()
  {
    // The player is stopped and released before the activity goes away, and the orientation helper
    // is dropped afterwards.
    this.playbackPresenter.stopPlayback();
    this.playbackPresenter.releasePlayer();
    this.fullScreenHelper = null;
    super.onDestroy();
  }
  
  protected void onPause()
  {
    // The position is saved before pausing, so onResume and the pause button can restore it.
    this.pausePercent = this.playbackProgress.getProgress();
    new StringBuilder("pausePlayPercent:").append(this.pausePercent);
    this.playbackPresenter.pausePlayback();
    super.onPause();
  }
  
  protected void onResume()
  {
    super.onResume();
    // The soft keyboard is hidden after a 200 ms delay posted on a new Handler.
    new Handler().postDelayed(new Runnable()
    {
      public final void run()
      {
        InputMethodManager inputMethodManager = (InputMethodManager)CameraPlaybackActivity.this.getSystemService("input_method");
        inputMethodManager.hideSoftInputFromWindow(CameraPlaybackActivity.this.surfaceView.getWindowToken(), 0);
      }
    }, 200L);
    // Asks the presenter to seek to the saved time, which is null when the current mode has no
    // file.
    this.playbackPresenter.seekIfReady(getCurrentPlayTime());
  }
  
  protected void onStart()
  {
    super.onStart();
    // Clears inBackground and resumes the orientation helper created in onCreate.
    this.inBackground = false;
    this.fullScreenHelper.resume();
  }
  
  protected void onStop()
  {
    this.fullScreenHelper.pause();
    this.inBackground = true;
    super.onStop();
  }
  
  public final boolean isCapturePreviewShown()
  {
    // The preview counts as shown only while it is VISIBLE (0).
    return this.capturePreviewView.getVisibility() == 0;
  }
  
  public final void hideCapturePreview()
  {
    this.capturePreviewView.setVisibility(8);
    // The bitmap is cleared as well as hidden, so the decoded picture is not held by the view.
    this.captureImage.setImageBitmap(null);
    this.captureWatermark.setVisibility(8);
  }
  
  public final void showQueryingDialog()
  {
    // One dialog is reused across queries, with its text reset on each show.
    if (this.loadingDialog == null) {
      this.loadingDialog = new CustomLoadingDialog(this);
    }
    this.loadingDialog.setLoadingText(DeviceVideoResources.StringRes.loading_tip_on_querying);
    this.loadingDialog.show();
  }
  
  public final void hideQueryingDialog()
  {
    if (this.loadingDialog != null) {
      this.loadingDialog.dismiss();
    }
  }
  
  public final void showRecordingDialog()
  {
    // Created once with the record-start text. showRecordStarted and showRecordFailed dismiss it.
    if (this.recordDialog == null)
    {
      this.recordDialog = new CustomLoadingDialog(this);
      this.recordDialog.setLoadingText(DeviceVideoResources.StringRes.control_record_start);
    }
    if (this.recordDialog != null) {
      this.recordDialog.show();
    }
  }
  
  public final void hidePlaybackControl()
  {
    // INVISIBLE keeps the control bar's space. The surface stops taking taps, so the controls
    // cannot be toggled until onPlaybackStarted makes it clickable again.
    this.playbackControl.setVisibility(4);
    showLoadingState(100, null);
    this.surfaceView.setClickable(false);
  }
}
