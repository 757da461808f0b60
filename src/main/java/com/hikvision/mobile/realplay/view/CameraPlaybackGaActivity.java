/*
 * Runs a camera's recorded-video playback screen with two record sources. Cloud records appear on
 * a vertical time bar, a horizontal landscape bar and a horizontally scrolling list. Device (SD
 * card) records appear on their own vertical and horizontal bars. The activity is the view for
 * PlaybackPresenter: onCreate binds views, builds the presenter and, when the camera info reports
 * isOriginHik, a PlaybackController, then queries both sources for today; the presenter answers
 * through the show* and on* methods. The time-bar listeners and the list's click listener write
 * presenter fields directly. They share isCloudMode, which picks the bar pair that receives
 * play-position updates. Three RxJava timers drive the capture preview, the loading percentage and
 * the recording clock.
 */
package com.hikvision.mobile.realplay.view;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.disposables.Disposable;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;


import com.example.tracksdk.MobileAgent;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.adapter.CloudRecordAdapter;
import com.hikvision.mobile.bean.CommonRecordWrapper;
import com.hikvision.mobile.cloud.selection.RecordTimeSelector;
import com.hikvision.mobile.realplay.playback.PlaybackController;
import com.hikvision.mobile.realplay.playback2.PlaybackCommandConsumer;
import com.hikvision.mobile.realplay.playback2.PlaybackContract;
import com.hikvision.mobile.realplay.playback2.PlaybackPresenter;
import com.hikvision.mobile.realplay.playback2.PlaybackStateConsumer;
import com.hikvision.mobile.util.OrientationSensorHelper;
import com.hikvision.mobile.util.SoundEffectPlayer;
import com.hikvision.mobile.util.TimeFormatUtil;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.mobile.widget.popup.RecordCalendarPopup;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.util.Utils;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.PinnedHeaderListView;

import hik.business.ga.hikan.common.widget.recyclerview.OffsetItemDecoration;
import hik.business.ga.hikan.common.widget.timeshaftbar.TimeRange;
import hik.business.ga.hikan.common.widget.timeshaftbar.TimerShaftBar;
import hik.business.ga.hikan.common.widget.timeshaftbar.TimerShaftHorizontalBar2;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class CameraPlaybackGaActivity extends AppCompatActivity
        implements View.OnClickListener, PlaybackContract.PlaybackView {

    /**
     * Formats the day shown in the cloud and device date titles as year-month-day, for every title
     * update in this class.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    ImageView captureWatermark;
    ImageView cloudRecordIcon;
    PinnedHeaderListView deviceRecordList;
    LinearLayout deviceDateMinusLayout;
    TextView deviceDateTitle;
    LinearLayout deviceDatePlusLayout;
    LinearLayout deviceLayout;
    LinearLayout cloudDateMinusLayout;
    TextView cloudDateTitle;
    LinearLayout cloudDatePlusLayout;
    PinnedHeaderListView cloudRecordList;
    LinearLayout sdCardRecordTabLayout;
    RelativeLayout noDeviceRecordsView;
    RelativeLayout noCloudRecordsView;
    TextView cloudRecordTab;
    LinearLayout cloudLayout;
    TextView sdCardRecordTab;
    TimerShaftBar deviceTimeShaftBar;
    LinearLayout deviceTimeRuler;
    TimerShaftHorizontalBar2 deviceHorizontalBar;
    LinearLayout cloudRecordTabLayout;
    RelativeLayout playbackRootLayout;
    LinearLayout cloudTimeRuler;
    RelativeLayout playbackView;
    TimerShaftBar cloudTimeShaftBar;
    RelativeLayout backClickArea;
    RelativeLayout capturePreviewView;
    TextView toolbarTitle;
    RelativeLayout toolbarMenuArea;
    SurfaceView playbackSurface;
    LinearLayout loadingView;
    TextView loadingPercentText;
    TextView loadingHintText;
    ImageView loadingPlayIcon;
    LinearLayout playbackControlView;
    TextView playbackTimeBeginText;
    SeekBar playbackSeekBar;
    TextView playbackTimeEndText;
    ImageButton pauseButton;
    ImageButton soundButton;
    ImageButton captureButton;
    FrameLayout recordContainer;
    ImageButton recordButton;
    ImageButton recordingButton;
    CheckTextButton fullscreenButton;
    CheckTextButton backFullButton;
    ProgressBar playbackProgressBar;
    LinearLayout recordIndicatorView;
    ImageView recordIcon;
    TextView recordTimeText;
    RelativeLayout toolbarView;
    ImageView captureImage;
    LinearLayout horizontalRulerLayout;
    LinearLayout recordSourceLayout;
    RecyclerView cloudRecordRecycler;
    TimerShaftHorizontalBar2 cloudHorizontalBar;
    ImageView sdCardRecordIcon;
    /**
     * Read once from DisplayMetrics in onCreate and never refreshed, so later orientation changes
     * reuse these values.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * ceil(density × 25) pixels, e.g. 75 at density 3; subtracted from the screen height when
     * sizing the portrait play view.
     */
    private int controlBarHeight;
    private DX_CameraInfo cameraInfo;
    PlaybackPresenter playbackPresenter;
    CloudRecordAdapter recordAdapter;
    /**
     * Started in onCreate, resumed in onStart and paused in onStop; onDestroy only drops the
     * reference after onStop has paused it.
     */
    private OrientationSensorHelper fullscreenController = null;
    /**
     * Set from each configuration change; updatePlayViewSize, updateControlLayout and the
     * surface-tap handler branch on it.
     */
    private int currentOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * True after a cloud bar pick or cloud list click, false after a device bar pick; starting
     * true sends play-position updates and play-success flags to the cloud bars until the first
     * device pick.
     */
    boolean isCloudMode = true;
    /**
     * Created on first use and kept, so each query reuses the same dialog.
     */
    private CustomLoadingDialog queryDialog = null;
    /**
     * Day shown in the device date title; stepped one day at a time by the device minus and plus
     * buttons and replaced by the device calendar popup.
     */
    private Calendar deviceCalendar = Calendar.getInstance();
    /**
     * Cloud counterpart of deviceCalendar, driven by the cloud minus, plus and popup.
     */
    private Calendar cloudCalendar = Calendar.getInstance();
    /**
     * Passed to and updated by the popup opened from the cloud date title.
     */
    private Calendar deviceSelectedCalendar = Calendar.getInstance();
    /**
     * Passed to and updated by the popup opened from the device date title.
     */
    private Calendar cloudSelectedCalendar = Calendar.getInstance();
    /**
     * Reset to null whenever it is dismissed, so each record start builds a new dialog.
     */
    private CustomLoadingDialog captureDialog = null;
    private boolean isPlaybackActive = true;
    /**
     * Holds the timer that hides the capture preview; replaced on every new capture and disposed
     * in onDestroy.
     */
    private Disposable loadingDisposable = null;
    /**
     * Holds the once-per-second recording clock between startRecordTimer and stopRecordTimer.
     */
    private Disposable recordTimerDisposable = null;
    /**
     * Holds the two-tick loading percentage timer; a new call to showLoadingProgress disposes the
     * previous one first.
     */
    private Disposable progressDisposable = null;
    /**
     * Shared by both device bars. A pick switches to device mode and clears isLivePlayback, then
     * seeks or starts a new device record. The seek/play work happens only when deviceInfo is null
     * or isOriginHik.
     */
    private TimerShaftBar.TimeShaftListener deviceTimeShaftListener = new TimerShaftBar.TimeShaftListener() {
        @Override
        public final void onTimeSelected(Calendar calendar) {
            if (isCloudMode) {
                isCloudMode = false;
            }

            PlaybackPresenter presenter = CameraPlaybackGaActivity.this.playbackPresenter;
            presenter.isLivePlayback = false;
            if (presenter.deviceInfo == null || presenter.deviceInfo.isOriginHik()) {
                // currentRecord is the cloud record in use; clearing it means the next cloud pick
                // cannot take the seek shortcut and must look its record up again.
                presenter.currentRecord = null;
                // Seek inside the device record already in use when the selected time falls within it
                if (presenter.pendingRecord != null && presenter.pendingRecord.getHangyeRecord() != null &&
                        presenter.pendingRecord.getHangyeRecord().getStartTime().getTimeInMillis() <= calendar.getTimeInMillis() &&
                        presenter.pendingRecord.getHangyeRecord().getStopTime().getTimeInMillis() >= calendar.getTimeInMillis()) {
                    presenter.seekPlayback(presenter.pendingRecord, calendar);
                    return;
                }

                // When no device record covers the picked time, this leaves pendingRecord null and
                // the block below plays nothing.
                presenter.pendingRecord = presenter.recordLoader.findRecordAt(calendar);

                if (presenter.pendingRecord != null && presenter.pendingRecord.getHangyeRecord() != null) {
                    // Status 3 triggers stopPlayback and then a 200 ms block of the calling thread
                    // before playRecord; every play path keeps this order.
                    if (presenter.playbackModel.getPlayState() == 3) {
                        presenter.stopPlayback();
                        SystemClock.sleep(200L);
                    }
                    presenter.playRecord(presenter.pendingRecord);
                }
            }
        }
    };
    /**
     * Shared by both cloud bars; mirrors the device listener but sets isLivePlayback, uses
     * currentRecord and the cloud loader, and also scrolls the list.
     */
    private TimerShaftBar.TimeShaftListener cloudTimeShaftListener = new TimerShaftBar.TimeShaftListener() {
        @Override
        public final void onTimeSelected(Calendar calendar) {
            if (!isCloudMode) {
                isCloudMode = true;
            }

            PlaybackPresenter presenter = CameraPlaybackGaActivity.this.playbackPresenter;
            presenter.isLivePlayback = true;

            // Unlike the device listener, this work needs a non-null deviceInfo that reports
            // isOriginHik; otherwise only the mode flags change.
            if (presenter.deviceInfo != null && presenter.deviceInfo.isOriginHik()) {
                // pendingRecord is the device record in use; clearing it forces the next device
                // pick to look its record up instead of seeking.
                presenter.pendingRecord = null;

                new StringBuilder("cloudTimebarPlayOrSeek: seekTime=").append(TimeFormatUtil.formatDateSlash(calendar.getTimeInMillis()));

                // Seek inside the cloud record already in use when the selected time falls within it
                if (presenter.currentRecord != null && presenter.currentRecord.getHangyeRecord() != null &&
                        presenter.currentRecord.getHangyeRecord().getStartTime().getTimeInMillis() <= calendar.getTimeInMillis() && presenter.currentRecord.getHangyeRecord().getStopTime().getTimeInMillis() >= calendar.getTimeInMillis()) {
                    presenter.seekPlayback(presenter.currentRecord, calendar);
                    return;
                }
                presenter.currentRecord = presenter.cloudRecordLoader.findRecordAt(calendar);
                if (presenter.currentRecord != null && presenter.currentRecord.getHangyeRecord() != null) {
                    // The loader's index is read right after findRecordAt, so the list scrolls to
                    // the entry for the record about to play.
                    int i = presenter.cloudRecordLoader.index;
                    presenter.view.scrollCloudRecordTo(i);
                    // Same stop, 200 ms sleep, then play order as the device path, blocking the
                    // calling thread during the sleep.
                    if (presenter.playbackModel.getPlayState() == 3) {
                        presenter.stopPlayback();
                        SystemClock.sleep(200L);
                    }
                    presenter.playRecord(presenter.currentRecord);
                }
            }
        }
    };
    /**
     * Keeps the presenter's surface holder in step with the SurfaceView's lifecycle; onCreate
     * registers it before creating the presenter.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            // Pins the buffer to the size the surface just reported, so frames are drawn at the
            // laid-out size.
            surfaceHolder.setFixedSize(width, height);
        }

        @Override
        public final void surfaceCreated(SurfaceHolder surfaceHolder) {
            playbackPresenter.setSurfaceHolder(surfaceHolder);
        }

        @Override
        public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // Clears the presenter's holder once the surface is gone, so it keeps no reference to
            // a destroyed surface.
            playbackPresenter.setSurfaceHolder((SurfaceHolder) null);
        }
    };

    /**
     * Switches the overlay on the play view. 100 hides all of it, 101 shows only the loading view
     * (percentage), 102 shows only the hint text and 103 shows only the play icon. Any other code
     * leaves the views unchanged.
     */
    private void showLoadingState(int i, String str) {
        switch (i) {
            case 100:
                loadingView.setVisibility(8);
                loadingHintText.setVisibility(8);
                loadingPlayIcon.setVisibility(8);
                return;
            case 101:
                loadingView.setVisibility(0);
                loadingHintText.setVisibility(8);
                loadingPlayIcon.setVisibility(8);
                return;
            case 102:
                // A null or empty hint becomes an empty string, so setText never receives null.
                if (TextUtils.isEmpty(str)) {
                    str = "";
                }
                loadingView.setVisibility(8);
                loadingHintText.setText(str);
                loadingHintText.setVisibility(0);
                loadingPlayIcon.setVisibility(8);
                return;
            case 103:
                loadingView.setVisibility(8);
                loadingHintText.setVisibility(8);
                loadingPlayIcon.setVisibility(0);
                return;
            default:
                return;
        }
    }

    /**
     * Shows the device time ruler when true; otherwise hides it and shows the empty-records view
     * in its place.
     */
    private void setDeviceRulerVisible(boolean z) {
        if (z) {
            deviceTimeRuler.setVisibility(0);
            noDeviceRecordsView.setVisibility(8);
            return;
        }
        deviceTimeRuler.setVisibility(8);
        noDeviceRecordsView.setVisibility(0);
    }

    /**
     * Only queries cloud records for the day, with true selecting the cloud source; playback
     * starts later from a bar pick or list click.
     */
    private void playCloudAt(Calendar calendar) {
        playbackPresenter.queryRecords(calendar, true);
    }

    /**
     * Same as the device version, but the cloud list is shown and hidden together with the ruler.
     */
    private void setCloudRulerVisible(boolean z) {
        if (z) {
            cloudTimeRuler.setVisibility(0);
            cloudRecordRecycler.setVisibility(0);
            noCloudRecordsView.setVisibility(8);
            return;
        }
        cloudTimeRuler.setVisibility(8);
        cloudRecordRecycler.setVisibility(8);
        noCloudRecordsView.setVisibility(0);
    }

    /**
     * Queries device records for the day, with false selecting the device source.
     */
    private void playDeviceAt(Calendar calendar) {
        playbackPresenter.queryRecords(calendar, false);
    }

    /**
     * Returns true only when the given day ends before today begins. It sets the caller's calendar
     * to 23:59:59 as a side effect, and compares it with today at 00:00:00. For yesterday,
     * 23:59:59 falls before today's midnight, so it returns true. For today, 23:59:59 is after
     * midnight, so it returns false and the plus buttons do nothing.
     */
    private static boolean isDateInPast(Calendar calendar) {
        Calendar instance = Calendar.getInstance();
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        calendar.set(11, 23);
        calendar.set(12, 59);
        calendar.set(13, 59);
        new StringBuilder("时间比较 所选择时间：").append(dateTimeFormat.format(calendar.getTime()));
        new StringBuilder("时间比较 当天时间：").append(dateTimeFormat.format(instance.getTime()));
        return calendar.compareTo(instance) < 0;
    }

    private void updatePlayViewSize() {
        // 0.5625 is a 9:16 ratio. With a 1080 px width, the portrait target height is 607 px,
        // inside an area of screenHeight minus controlBarHeight.
        RelativeLayout.LayoutParams playViewLp = Utils.getPlayViewLp(0.5625d, this.currentOrientation, this.screenWidth, (int) (this.screenWidth * 0.5625f), this.screenWidth, this.currentOrientation == Configuration.ORIENTATION_PORTRAIT ? this.screenHeight - this.controlBarHeight : this.screenHeight);
        // In landscape the Utils result is discarded and the stored height and width are swapped.
        // Because they were read once in onCreate, this fills the rotated screen when the activity
        // started in portrait.
        if (this.currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            playViewLp = new RelativeLayout.LayoutParams(this.screenHeight, this.screenWidth);
        }
        // Only width and height are copied into fresh params, so any rules from the computed
        // params are dropped.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(playViewLp.width, playViewLp.height);
        playbackSurface.setLayoutParams(layoutParams);
    }

    /**
     * Re-anchors the control bar and horizontal ruler in the RelativeLayout. Rule 3 is BELOW, 8 is
     * ALIGN_BOTTOM and 2 is ABOVE, and passing 0 as the anchor removes a rule.
     */
    private void updateControlLayout() {
        if (this.currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape puts the ruler over the bottom edge of the play root with an opaque
            // background, and stacks the control bar just above it.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.horizontalRulerLayout.getLayoutParams();
            layoutParams.addRule(3, 0);
            layoutParams.addRule(8, R.id.rlSvPlaybackRoot);
            this.horizontalRulerLayout.setLayoutParams(layoutParams);
            this.horizontalRulerLayout.setBackgroundColor(getResources().getColor(R.color.bg_playback_control));
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.playbackControlView.getLayoutParams();
            layoutParams2.addRule(8, 0);
            layoutParams2.addRule(2, R.id.llRulerHorizon);
            this.playbackControlView.setLayoutParams(layoutParams2);
            return;
        }
        // Portrait pins the control bar to the bottom of the play root and moves the ruler below
        // the play area with a transparent background; each old rule is removed so the two layouts
        // never mix.
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) this.playbackControlView.getLayoutParams();
        layoutParams3.addRule(2, 0);
        layoutParams3.addRule(8, R.id.rlSvPlaybackRoot);
        this.playbackControlView.setLayoutParams(layoutParams3);
        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) this.horizontalRulerLayout.getLayoutParams();
        layoutParams4.addRule(3, R.id.rlSvPlaybackRoot);
        layoutParams4.addRule(8, 0);
        this.horizontalRulerLayout.setLayoutParams(layoutParams4);
        this.horizontalRulerLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public final void showQueryingDialog() {
        if (this.queryDialog == null) {
            this.queryDialog = new CustomLoadingDialog(this);
        }
        // The text is set on every show, not just at creation, so the reused dialog always shows
        // the querying message.
        this.queryDialog.setLoadingText(R.string.loading_tip_on_querying);
        this.queryDialog.show();
    }

    @Override
    public final void scrollCloudRecordTo(int i) {
        cloudRecordRecycler.scrollToPosition(i);
    }

    @Override
    public final void showPlayHint(String str) {
        // Reuses overlay state 102, which hides the loading view and play icon while showing the
        // text.
        showLoadingState(102, str);
    }

    @Override
    public final void showCapturePreview(String str, boolean z) {
        // Does nothing when the path is empty or the file does not exist; the bitmap is decoded on
        // the calling thread.
        if (!TextUtils.isEmpty(str) && new File(str).exists()) {
            capturePreviewView.setVisibility(0);
            captureImage.setImageBitmap(BitmapFactory.decodeFile(str));
            // A true flag hides the watermark icon; false shows it over the image.
            if (z) {
                captureWatermark.setVisibility(8);
            } else {
                captureWatermark.setVisibility(0);
            }
            // Disposing the previous timer first means a quick second capture restarts the
            // 4-second window.
            if (loadingDisposable != null) {
                loadingDisposable.dispose();
                loadingDisposable = null;
            }
            // Hides the capture preview on the second tick
            loadingDisposable = Observable.interval(0L, 4000L, TimeUnit.MILLISECONDS).hide().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public final void accept(Object obj) {
                    if (((Long) obj).longValue() == 1L) {
                        captureImage.setImageBitmap(null);
                        capturePreviewView.setVisibility(8);
                    }
                }
            });
        }
    }

    /**
     * Sends the play position to the device bar pair or the cloud bar pair, chosen by isCloudMode
     * rather than by where the record came from.
     */
    @Override
    public final void updatePlayCalendar(Calendar calendar) {
        if (!this.isCloudMode) {
            deviceTimeShaftBar.setPlayCalendar(calendar);
            deviceHorizontalBar.setPlayCalendar(calendar);
            return;
        }
        cloudHorizontalBar.setPlayCalendar(calendar);
        cloudTimeShaftBar.setPlayCalendar(calendar);
    }

    /**
     * Builds one TimeRange per record from getDeviceRecord start and stop millis, tagged 2 for
     * device. Cloud ranges in this class use 1.
     */
    @Override
    public final void showDeviceRecords(List<CommonRecordWrapper> list) {
        if (list != null && list.size() > 0) {
            ArrayList<TimeRange> arrayList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                arrayList.add(new TimeRange(list.get(i).getDeviceRecord().getStartTime().getTimeInMillis(), list.get(i).getDeviceRecord().getStopTime().getTimeInMillis(), 2));
            }
            deviceTimeShaftBar.setTimeShaftItems(arrayList);
            deviceHorizontalBar.setTimeShaftItems(arrayList);
            setDeviceRulerVisible(true);
            return;
        }
        // A null or empty list shows the empty view but leaves the bars' previous items in place,
        // since setTimeShaftItems is not called.
        setDeviceRulerVisible(false);
    }

    @Override
    public final void dismissQueryingDialog() {
        if (this.queryDialog != null) {
            this.queryDialog.dismiss();
        }
    }

    /**
     * Runs a two-tick timer. Tick 0 at once shows the given progress, and tick 1 after 500 ms adds
     * a random 0–19, capped at 100. For example, progress 90 plus 15 gives 105, capped to 100.
     * Reaching 100 on either tick hides the loading view and resets the text to "0%".
     */
    @Override
    public final void showLoadingProgress(int progress) {
        if (this.progressDisposable != null) {
            this.progressDisposable.dispose();
            this.progressDisposable = null;
        }
        showLoadingState(101, null);
        // take(2) ends the timer after the second tick, so no disposal is needed when it finishes
        // normally.
        this.progressDisposable = Observable.interval(0L, 500L, TimeUnit.MILLISECONDS).take(2).hide().map(new Function() {
            @Override
            public final Object apply(Object obj) {
                int i2 = progress;
                // On the second tick, advance the shown progress by a small random step, capped at 100
                if (((Long) obj).longValue() == 1L && progress < 100) {
                    Random random = new Random();
                    int i3 = progress;
                    i2 = random.nextInt(20) + i3;
                    if (i2 > 100) {
                        i2 = 100;
                    }
                }
                return Integer.valueOf(i2);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object obj) {
                Integer num = (Integer) obj;
                loadingPercentText.setText(num + "%");
                if (num.intValue() == 100) {
                    showLoadingState(100, null);
                    loadingPercentText.setText("0%");
                }
            }
        });
    }

    /**
     * Reads start and stop times from getCloudRecord, tagged 1 for cloud. The adapter gets the
     * list in every case, including null or empty, so the cloud list always matches the latest
     * query.
     */
    @Override
    public final void showCloudRecords(List<CommonRecordWrapper> list) {
        if (list != null && list.size() > 0) {
            ArrayList<TimeRange> arrayList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                arrayList.add(new TimeRange(list.get(i).getCloudRecord().getStartTime().getTimeInMillis(), list.get(i).getCloudRecord().getStopTime().getTimeInMillis(), 1));
            }
            cloudTimeShaftBar.setTimeShaftItems(arrayList);
            cloudHorizontalBar.setTimeShaftItems(arrayList);
            setCloudRulerVisible(true);
        } else {
            setCloudRulerVisible(false);
        }
        this.recordAdapter.records = list;
        this.recordAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the bar pair chosen by isCloudMode as playing, makes the surface clickable for the
     * show/hide tap, and syncs the sound and pause icons with the presenter.
     */
    @Override
    public final void onPlaySuccess() {
        if (!this.isCloudMode) {
            deviceTimeShaftBar.isPlaying = true;
            deviceHorizontalBar.isPlaying = true;
        } else {
            cloudHorizontalBar.isPlaying = true;
            cloudTimeShaftBar.isPlaying = true;
        }
        // Refreshes the cloud list so its items are redrawn against the new playback.
        this.recordAdapter.notifyDataSetChanged();
        playbackSurface.setClickable(true);
        showLoadingState(100, null);
        playbackControlView.setVisibility(0);
        if (this.playbackPresenter.isSoundOpen()) {
            soundButton.setImageResource(R.drawable.play_control_sound_on);
        } else {
            soundButton.setImageResource(R.drawable.play_control_sound_off);
        }
        pauseButton.setImageResource(R.drawable.play_control_stop);
    }

    /**
     * Same as showCloudRecords but takes times from getHangyeRecord; it still fills the cloud bars
     * and the cloud list.
     */
    @Override
    public final void showHangyeCloudRecords(List<CommonRecordWrapper> list) {
        if (list != null && list.size() > 0) {
            ArrayList<TimeRange> arrayList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                arrayList.add(new TimeRange(list.get(i).getHangyeRecord().getStartTime().getTimeInMillis(), list.get(i).getHangyeRecord().getStopTime().getTimeInMillis(), 1));
            }
            cloudTimeShaftBar.setTimeShaftItems(arrayList);
            cloudHorizontalBar.setTimeShaftItems(arrayList);
            setCloudRulerVisible(true);
        } else {
            setCloudRulerVisible(false);
        }
        this.recordAdapter.records = list;
        this.recordAdapter.notifyDataSetChanged();
    }

    @Override
    public final void playCaptureSound() {
        SoundEffectPlayer.getInstance(getApplication()).play(SoundEffectPlayer.SOUND_PHOTO);
    }

    /**
     * Device-side counterpart reading getHangyeRecord, tagged 2 and shown on the device bars.
     */
    @Override
    public final void showHangyeDeviceRecords(List<CommonRecordWrapper> list) {
        if (list != null && list.size() > 0) {
            ArrayList<TimeRange> arrayList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                arrayList.add(new TimeRange(list.get(i).getHangyeRecord().getStartTime().getTimeInMillis(), list.get(i).getHangyeRecord().getStopTime().getTimeInMillis(), 2));
            }
            deviceTimeShaftBar.setTimeShaftItems(arrayList);
            deviceHorizontalBar.setTimeShaftItems(arrayList);
            setDeviceRulerVisible(true);
            return;
        }
        setDeviceRulerVisible(false);
    }

    @Override
    public final void showCaptureError() {
        ToastUtil.show(this, R.string.control_error_capture);
    }

    @Override
    public final void showRecordStartDialog() {
        // The loading text is set only at creation; since dismissal nulls the field, every show
        // builds and labels a new dialog.
        if (captureDialog == null) {
            captureDialog = new CustomLoadingDialog(this);
            captureDialog.setLoadingText(R.string.control_record_start);
        }
        if (captureDialog != null) {
            captureDialog.show();
        }
    }

    @Override
    public final void dismissRecordStartDialog() {
        if (captureDialog != null) {
            captureDialog.dismiss();
            captureDialog = null;
        }
    }

    @Override
    public final void playRecordSound() {
        SoundEffectPlayer.getInstance(getApplication()).play(SoundEffectPlayer.SOUND_PHOTO);
    }

    /**
     * Also closes the start dialog, then swaps the record button for the recording button.
     */
    @Override
    public final void onRecordStarted() {
        if (captureDialog != null) {
            captureDialog.dismiss();
            captureDialog = null;
        }
        recordButton.setVisibility(8);
        recordingButton.setVisibility(0);
    }

    @Override
    public final void onRecordStopped() {
        recordButton.setVisibility(0);
        recordingButton.setVisibility(8);
    }

    @Override
    public final void startRecordTimer() {
        recordIndicatorView.setVisibility(0);
        if (recordTimerDisposable != null) {
            recordTimerDisposable.dispose();
            recordTimerDisposable = null;
        }
        // Refreshes the elapsed recording time as mm:ss every second
        recordTimerDisposable = Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object obj) {
                PlaybackPresenter presenter = CameraPlaybackGaActivity.this.playbackPresenter;
                // The shown seconds come from playbackModel.getStallCount() when isOriginHik, else
                // 0; the tick value itself is unused.
                int seconds = presenter.deviceInfo.isOriginHik() ? presenter.playbackModel.getStallCount() : 0;
                // Drops whole hours before formatting. For example, 3725 seconds becomes 125,
                // shown as 02:05.
                int i = seconds % 3600;
                String format = String.format("%02d:%02d", Integer.valueOf(i / 60), Integer.valueOf(i % 60));
                recordTimeText.setText(format);
            }
        });
    }

    @Override
    public final void stopRecordTimer() {
        recordIndicatorView.setVisibility(8);
        if (recordTimerDisposable != null) {
            recordTimerDisposable.dispose();
            recordTimerDisposable = null;
        }
    }

    /**
     * INVISIBLE keeps the control bar's space in the layout; the unclickable surface keeps taps
     * from showing it again until playback succeeds.
     */
    @Override
    public final void onPlayStopped() {
        playbackControlView.setVisibility(4);
        showLoadingState(100, null);
        playbackSurface.setClickable(false);
    }

    /**
     * Dispatches all clicks registered in onCreate. Capture and record work run on the io
     * scheduler and deliver results on the main thread to consumers built around the presenter.
     */
    @Override
    public void onClick(View view) {
        boolean soundToggled = false;
        switch (view.getId()) {
            case R.id.ibPlaybackCapture: {
                PlaybackPresenter presenter = playbackPresenter;
                PlaybackCommandConsumer handler = new PlaybackCommandConsumer(presenter);
                presenter.playbackModel.capturePicture(this).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(handler);
                return;
            }
            case R.id.ibPlaybackPause:
            case R.id.ivLoadingPlay:
                // Pausing is tried only from play state 3 and resuming only from state 4; the icon
                // changes only when the presenter call returns true.
                if (playbackPresenter.getPlayState() == 3) {
                    if (playbackPresenter.pausePlayback()) {
                        pauseButton.setImageResource(R.drawable.play_control_play_selector);
                        return;
                    }
                    return;
                } else if (playbackPresenter.getPlayState() == 4 && playbackPresenter.resumePlayback()) {
                    pauseButton.setImageResource(R.drawable.play_control_stop_selector);
                    return;
                } else {
                    return;
                }
            case R.id.ibPlaybackRecord:
            // Both the record and recording buttons start the same startRecord call;
            // PlaybackStateConsumer handles whatever it emits.
            case R.id.ibPlaybackRecording: {
                PlaybackPresenter presenter = playbackPresenter;
                PlaybackStateConsumer handler = new PlaybackStateConsumer(presenter);
                presenter.playbackModel.startRecord(this).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(handler);
                return;
            }
            case R.id.ibPlaybackSound:
                if (playbackPresenter.isSoundOpen()) {
                    PlaybackPresenter presenter = playbackPresenter;
                    // Sound is toggled only when deviceInfo reports isOriginHik and a controller
                    // exists; otherwise soundToggled stays false and the icon is left as is.
                    if (presenter.deviceInfo != null && presenter.deviceInfo.isOriginHik() && presenter.playbackModel != null) {
                        soundToggled = presenter.playbackModel.stopSound();
                    }
                    if (soundToggled) {
                        soundButton.setImageResource(R.drawable.play_control_sound_off);
                        return;
                    }
                    return;
                }
                PlaybackPresenter presenter2 = playbackPresenter;
                if (presenter2.deviceInfo != null && presenter2.deviceInfo.isOriginHik() && presenter2.playbackModel != null) {
                    soundToggled = presenter2.playbackModel.playSound();
                }
                if (soundToggled) {
                    soundButton.setImageResource(R.drawable.play_control_sound_on);
                    return;
                }
                return;
            case R.id.rlToolBarBackClickArea:
                finish();
                return;
            case R.id.svPlayback:
                // Surface taps count only in play states 3 and 4. They toggle the control bar, and
                // in landscape the horizontal ruler too.
                if (playbackPresenter.getPlayState() != 3 && playbackPresenter.getPlayState() != 4) {
                    return;
                }
                if (playbackControlView.getVisibility() == 0) {
                    playbackControlView.setVisibility(8);
                    if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        horizontalRulerLayout.setVisibility(8);
                        return;
                    }
                    return;
                }
                playbackControlView.setVisibility(0);
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    horizontalRulerLayout.setVisibility(0);
                    return;
                }
                return;
            case R.id.viewPlayerCapturePreview:
                Intent intent = new Intent();
                // Opens the album screen by class name, so no compile-time reference to that
                // activity is needed.
                intent.setClassName(this, "hik.business.ga.hikan.devicevideo.album.view.impl.AlbumActivity");
                startActivity(intent);
                return;
            // Selecting a tab swaps icon and text colours and shows one source's panel, leaving
            // the other panel GONE.
            case R.id.llCloudRecord:
                cloudRecordIcon.setImageResource(R.drawable.btn_cloud_record_sel);
                cloudRecordTab.setTextColor(getResources().getColor(R.color.theme_color));
                sdCardRecordIcon.setImageResource(R.drawable.btn_sdcard_record);
                sdCardRecordTab.setTextColor(getResources().getColor(R.color.label_gray));
                cloudLayout.setVisibility(View.VISIBLE);
                deviceLayout.setVisibility(View.GONE);
                return;
            case R.id.llDeviceDateMinus:
                // Field 6 is DAY_OF_YEAR; adding -1 moves back one day, rolling across month and
                // year ends, then re-queries that day.
                deviceCalendar.add(6, -1);
                deviceDateTitle.setText(dateFormat.format(deviceCalendar.getTime()));
                playDeviceAt(deviceCalendar);
                return;
            case R.id.llDeviceDatePlus:
                // Steps forward only while the shown day is before today; isDateInPast also sets
                // the calendar's time of day to 23:59:59 first.
                if (isDateInPast(deviceCalendar)) {
                    deviceCalendar.add(6, 1);
                    deviceDateTitle.setText(dateFormat.format(deviceCalendar.getTime()));
                    playDeviceAt(deviceCalendar);
                    return;
                }
                return;
            case R.id.llCloudDateMinus:
                cloudCalendar.add(6, -1);
                cloudDateTitle.setText(dateFormat.format(cloudCalendar.getTime()));
                playCloudAt(cloudCalendar);
                return;
            case R.id.llCloudDatePlus:
                if (isDateInPast(cloudCalendar)) {
                    cloudCalendar.add(6, 1);
                    cloudDateTitle.setText(dateFormat.format(cloudCalendar.getTime()));
                    playCloudAt(cloudCalendar);
                    return;
                }
                return;
            case R.id.llSDCardRecord:
                sdCardRecordIcon.setImageResource(R.drawable.btn_sdcard_record_sel);
                sdCardRecordTab.setTextColor(getResources().getColor(R.color.theme_color));
                cloudRecordIcon.setImageResource(R.drawable.btn_cloud_record);
                cloudRecordTab.setTextColor(getResources().getColor(R.color.label_gray));
                deviceLayout.setVisibility(View.VISIBLE);
                cloudLayout.setVisibility(View.GONE);
                return;
            case R.id.tvCloudDateTitle:
                RecordCalendarPopup recordCalendarPopup = new RecordCalendarPopup(this);
                // The cloud title's popup is configured with mode 1 and deviceSelectedCalendar; a
                // chosen date queries cloud records and updates deviceSelectedCalendar, the cloud
                // title and cloudCalendar.
                recordCalendarPopup.configure(cameraInfo, 1, deviceSelectedCalendar);
                recordCalendarPopup.show();
                // The listener is assigned after show(); it is read only when a date is picked,
                // after the popup is up.
                recordCalendarPopup.listener = new RecordCalendarPopup.OnDateSelectListener() {
                    @Override
                    public final void onDateSelected(Calendar calendar) {
                        playCloudAt(calendar);
                        CameraPlaybackGaActivity cameraPlaybackGaActivity = CameraPlaybackGaActivity.this;
                        cameraPlaybackGaActivity.deviceSelectedCalendar.setTime(calendar.getTime());
                        CameraPlaybackGaActivity.this.cloudDateTitle.setText(CameraPlaybackGaActivity.dateFormat.format(calendar.getTime()));
                        CameraPlaybackGaActivity cameraPlaybackGaActivity2 = CameraPlaybackGaActivity.this;
                        cameraPlaybackGaActivity2.cloudCalendar.setTime(calendar.getTime());
                    }
                };
                return;
            case R.id.tvDeviceDateTitle:
                RecordCalendarPopup recordCalendarPopup1 = new RecordCalendarPopup(this);
                // The device title's popup uses mode 0 and cloudSelectedCalendar; a chosen date
                // queries device records and updates cloudSelectedCalendar, the device title and
                // deviceCalendar.
                recordCalendarPopup1.configure(cameraInfo, 0, cloudSelectedCalendar);
                recordCalendarPopup1.show();
                recordCalendarPopup1.listener = new RecordCalendarPopup.OnDateSelectListener() {
                    @Override
                    public final void onDateSelected(Calendar calendar) {
                        playDeviceAt(calendar);
                        CameraPlaybackGaActivity cameraPlaybackGaActivity = CameraPlaybackGaActivity.this;
                        cameraPlaybackGaActivity.cloudSelectedCalendar.setTime(calendar.getTime());
                        CameraPlaybackGaActivity.this.deviceDateTitle.setText(CameraPlaybackGaActivity.dateFormat.format(calendar.getTime()));
                        CameraPlaybackGaActivity cameraPlaybackGaActivity2 = CameraPlaybackGaActivity.this;
                        cameraPlaybackGaActivity2.deviceCalendar.setTime(calendar.getTime());
                    }
                };
                return;
            default:
                return;
        }
    }

    /**
     * Resizes the play view first, then switches chrome. Portrait restores the toolbar and source
     * tabs, hides the landscape ruler and clears window flag 1024 (FLAG_FULLSCREEN).
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        this.currentOrientation = configuration.orientation;
        updatePlayViewSize();
        if (this.currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            toolbarView.setVisibility(View.VISIBLE);
            recordSourceLayout.setVisibility(View.VISIBLE);
            backFullButton.setVisibility(View.GONE);
            horizontalRulerLayout.setVisibility(View.GONE);
            updateControlLayout();
            getWindow().clearFlags(1024);
        } else {
            // Landscape hides the toolbar and tabs, shows only the horizontal bar for the current
            // mode, and hides the control bar until the surface is tapped; flag 1024 makes the
            // window fullscreen.
            toolbarView.setVisibility(View.GONE);
            recordSourceLayout.setVisibility(View.GONE);
            backFullButton.setVisibility(View.VISIBLE);
            cloudHorizontalBar.setTextColorDefault(false);
            deviceHorizontalBar.setTextColorDefault(false);
            if (!isCloudMode) {
                deviceHorizontalBar.setVisibility(View.VISIBLE);
                cloudHorizontalBar.setVisibility(View.GONE);
            } else {
                deviceHorizontalBar.setVisibility(View.GONE);
                cloudHorizontalBar.setVisibility(View.VISIBLE);
            }
            playbackControlView.setVisibility(View.GONE);
            updateControlLayout();
            getWindow().setFlags(1024, 1024);
        }
        super.onConfigurationChanged(configuration);
    }

    /**
     * Binds views, wires click targets, builds the presenter and controller, attaches listeners
     * and adapter, then queries both sources for today.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_camera_playback);
        this.toolbarView = (RelativeLayout) findViewById(R.id.viewToolbar);
        this.toolbarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        this.toolbarMenuArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);
        this.playbackSurface = (SurfaceView) findViewById(R.id.svPlayback);
        this.loadingView = (LinearLayout) findViewById(R.id.viewLoading);
        this.loadingPercentText = (TextView) findViewById(R.id.tvLoadingText);
        this.loadingHintText = (TextView) findViewById(R.id.tvLoadingHint);
        this.loadingPlayIcon = (ImageView) findViewById(R.id.ivLoadingPlay);
        this.playbackControlView = (LinearLayout) findViewById(R.id.viewPlaybackControl);
        this.playbackTimeBeginText = (TextView) findViewById(R.id.tvPlaybackTimeBegin);
        this.playbackSeekBar = (SeekBar) findViewById(R.id.sbPlaybackProgress);
        this.playbackTimeEndText = (TextView) findViewById(R.id.tvPlaybackTimeEnd);
        this.pauseButton = (ImageButton) findViewById(R.id.ibPlaybackPause);
        this.soundButton = (ImageButton) findViewById(R.id.ibPlaybackSound);
        this.captureButton = (ImageButton) findViewById(R.id.ibPlaybackCapture);
        this.recordContainer = (FrameLayout) findViewById(R.id.flPlaybackRecordContainer);
        this.recordButton = (ImageButton) findViewById(R.id.ibPlaybackRecord);
        this.recordingButton = (ImageButton) findViewById(R.id.ibPlaybackRecording);
        this.fullscreenButton = (CheckTextButton) findViewById(R.id.ctbPlaybackFullscreen);
        this.backFullButton = (CheckTextButton) findViewById(R.id.ctbBackFull);
        this.playbackProgressBar = (ProgressBar) findViewById(R.id.pbPlaybackProgress);
        this.recordIndicatorView = (LinearLayout) findViewById(R.id.viewPlayerRecord);
        this.recordIcon = (ImageView) findViewById(R.id.ivRecordIcon);
        this.recordTimeText = (TextView) findViewById(R.id.tvRecordTime);
        this.capturePreviewView = (RelativeLayout) findViewById(R.id.viewPlayerCapturePreview);
        this.captureImage = (ImageView) findViewById(R.id.ivCapture);
        this.captureWatermark = (ImageView) findViewById(R.id.ivCaptureWatermark);
        this.recordSourceLayout = (LinearLayout) findViewById(R.id.llRecordSource);
        this.cloudRecordIcon = (ImageView) findViewById(R.id.ivCloudRecord);
        this.sdCardRecordIcon = (ImageView) findViewById(R.id.ivSDCardRecord);
        this.deviceRecordList = (PinnedHeaderListView) findViewById(R.id.lvDeviceRecordList);
        this.deviceDateTitle = (TextView) findViewById(R.id.tvDeviceDateTitle);
        this.deviceDateMinusLayout = (LinearLayout) findViewById(R.id.llDeviceDateMinus);
        this.deviceDatePlusLayout = (LinearLayout) findViewById(R.id.llDeviceDatePlus);
        this.deviceLayout = (LinearLayout) findViewById(R.id.llDevice);
        this.cloudDateMinusLayout = (LinearLayout) findViewById(R.id.llCloudDateMinus);
        this.cloudDateTitle = (TextView) findViewById(R.id.tvCloudDateTitle);
        this.cloudDatePlusLayout = (LinearLayout) findViewById(R.id.llCloudDatePlus);
        this.cloudRecordList = (PinnedHeaderListView) findViewById(R.id.lvCloudRecordList);
        this.cloudLayout = (LinearLayout) findViewById(R.id.llCloud);
        this.noDeviceRecordsView = (RelativeLayout) findViewById(R.id.rlNoDeviceRecords);
        this.noCloudRecordsView = (RelativeLayout) findViewById(R.id.rlNoCloudRecords);
        this.cloudRecordTab = (TextView) findViewById(R.id.tvCloudRecord);
        this.sdCardRecordTab = (TextView) findViewById(R.id.tvSDCardRecord);
        this.deviceTimeShaftBar = (TimerShaftBar) findViewById(R.id.tfbDeviceRecordList);
        this.deviceTimeRuler = (LinearLayout) findViewById(R.id.llDevTimeRuler);
        this.deviceHorizontalBar = (TimerShaftHorizontalBar2) findViewById(R.id.tfbRecordDevListHorizon);
        this.horizontalRulerLayout = (LinearLayout) findViewById(R.id.llRulerHorizon);
        this.playbackRootLayout = (RelativeLayout) findViewById(R.id.rlSvPlaybackRoot);
        this.playbackView = (RelativeLayout) findViewById(R.id.viewPlayback);
        this.cloudTimeRuler = (LinearLayout) findViewById(R.id.llCloudTimeRuler);
        this.cloudTimeShaftBar = (TimerShaftBar) findViewById(R.id.tfbCloudRecordList);
        this.cloudRecordRecycler = (RecyclerView) findViewById(R.id.recCloudRecordList);
        this.backClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        this.cloudRecordTabLayout = (LinearLayout) findViewById(R.id.llCloudRecord);
        this.sdCardRecordTabLayout = (LinearLayout) findViewById(R.id.llSDCardRecord);
        this.cloudHorizontalBar = (TimerShaftHorizontalBar2) findViewById(R.id.tfbRecordCloudListHorizon);
        this.backClickArea.setOnClickListener(this);
        this.playbackSurface.setOnClickListener(this);
        this.pauseButton.setOnClickListener(this);
        this.soundButton.setOnClickListener(this);
        this.captureButton.setOnClickListener(this);
        this.recordButton.setOnClickListener(this);
        this.recordingButton.setOnClickListener(this);
        this.loadingPlayIcon.setOnClickListener(this);
        this.capturePreviewView.setOnClickListener(this);

        this.cloudRecordTabLayout.setOnClickListener(this);
        this.sdCardRecordTabLayout.setOnClickListener(this);
        this.deviceDateTitle.setOnClickListener(this);
        this.deviceDateMinusLayout.setOnClickListener(this);
        this.deviceDatePlusLayout.setOnClickListener(this);
        this.cloudDateTitle.setOnClickListener(this);
        this.cloudDateMinusLayout.setOnClickListener(this);
        this.cloudDatePlusLayout.setOnClickListener(this);

        // cameraInfo can be null here; the title set below checks for that.
        this.cameraInfo = (DX_CameraInfo) getIntent().getParcelableExtra("intent_camera_info");

        // Marks the current time as the selected cloud record before any record is clicked.
        RecordTimeSelector.getInstance().setSelectedCloudRecord(Calendar.getInstance());

        this.toolbarMenuArea.setVisibility(8);

        if (this.cameraInfo != null && this.cameraInfo.cameraName != null) {
            this.toolbarTitle.setText(this.cameraInfo.cameraName);
        }

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        this.controlBarHeight = (int) Math.ceil(displayMetrics.density * 25.0f);

        // Hooks the fullscreen and back-full buttons to the sensor helper, so rotation can come
        // from the device or the buttons.
        this.fullscreenController = new OrientationSensorHelper(this, this.fullscreenButton, this.backFullButton);
        this.fullscreenController.start();
        // The screen starts with no overlay and an invisible control bar until playback succeeds.
        showLoadingState(100, null);
        this.playbackControlView.setVisibility(4);

        this.cloudDateTitle.setText(dateFormat.format(this.cloudCalendar.getTime()));
        this.deviceDateTitle.setText(dateFormat.format(this.deviceCalendar.getTime()));

        updatePlayViewSize();

        // The callback is added before the presenter exists; surfaceCreated would use
        // playbackPresenter, so it must be assigned before the surface is created.
        this.playbackSurface.getHolder().addCallback(this.surfaceCallback);
        this.playbackPresenter = new PlaybackPresenter(this);
        // Gives the presenter the holder at once so the controller below can be set up with it,
        // even before surfaceCreated fires.
        this.playbackPresenter.setSurfaceHolder(this.playbackSurface.getHolder());

        PlaybackPresenter presenter = this.playbackPresenter;
        presenter.deviceInfo = this.cameraInfo;
        // Only an isOriginHik camera gets a PlaybackController; setup takes the presenter's
        // handler and holder, so it must follow setSurfaceHolder.
        if (presenter.deviceInfo != null && presenter.deviceInfo.isOriginHik()) {
            presenter.playbackModel = new PlaybackController();
            presenter.playbackModel.setup(presenter.deviceInfo, presenter.handler, presenter.surfaceHolder);
        }

        // Each listener serves both the vertical and horizontal bar of its source, so picks in
        // either orientation take the same path.
        this.deviceTimeShaftBar.setTimerShaftLayoutListener(this.deviceTimeShaftListener);
        this.deviceHorizontalBar.setTimerShaftLayoutListener(this.deviceTimeShaftListener);
        this.cloudTimeShaftBar.setTimerShaftLayoutListener(this.cloudTimeShaftListener);
        this.cloudHorizontalBar.setTimerShaftLayoutListener(this.cloudTimeShaftListener);

        // Clicking a cloud list item plays that record and puts the screen in cloud mode.
        this.recordAdapter = new CloudRecordAdapter(this, this.cameraInfo, new CloudRecordAdapter.OnRecordClickListener() {
            @Override
            public final void onRecordClicked(CommonRecordWrapper commonRecordWrapper) {
                PlaybackPresenter clickedPresenter = CameraPlaybackGaActivity.this.playbackPresenter;
                clickedPresenter.isLivePlayback = true;
                clickedPresenter.currentRecord = commonRecordWrapper;

                // Records whose origin is "ys7" take their start time from getCloudRecord; all
                // others from getHangyeRecord.
                if (commonRecordWrapper.origin.equals("ys7")) {
                    RecordTimeSelector.getInstance().setSelectedCloudRecord(commonRecordWrapper.getCloudRecord().getStartTime());
                } else {
                    RecordTimeSelector.getInstance().setSelectedCloudRecord(commonRecordWrapper.getHangyeRecord().getStartTime());
                }

                // Play work happens only for isOriginHik devices, and message 214 is posted to the
                // presenter's handler before the stop/sleep/play sequence.
                if (clickedPresenter.deviceInfo.isOriginHik()) {
                    clickedPresenter.handler.sendEmptyMessage(214);

                    if (clickedPresenter.playbackModel.getPlayState() == 3) {
                        clickedPresenter.stopPlayback();
                        SystemClock.sleep(200L);
                    }

                    clickedPresenter.playRecord(commonRecordWrapper);
                }

                // Cloud mode is set even when nothing played, and the adapter is refreshed so the
                // list redraws its items.
                isCloudMode = true;
                recordAdapter.notifyDataSetChanged();
            }
        });
        // Orientation 0 is HORIZONTAL, giving a sideways-scrolling cloud record strip spaced by
        // OffsetItemDecoration.
        this.cloudRecordRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.cloudRecordRecycler.setAdapter(this.recordAdapter);
        this.cloudRecordRecycler.setItemAnimator(new DefaultItemAnimator());
        this.cloudRecordRecycler.addItemDecoration(new OffsetItemDecoration((int) getResources().getDimension(R.dimen.cloud_record_list_item_space)));

        // Both sources are queried for today, one after the other.
        playCloudAt(this.cloudCalendar);
        playDeviceAt(this.deviceCalendar);
    }

    @Override
    protected void onDestroy() {
        // Playback stops before the timers are disposed, and all three are nulled so no late tick
        // touches views.
        this.playbackPresenter.stopPlayback();
        if (this.progressDisposable != null) {
            this.progressDisposable.dispose();
            this.progressDisposable = null;
        }
        if (this.loadingDisposable != null) {
            this.loadingDisposable.dispose();
            this.loadingDisposable = null;
        }
        if (this.recordTimerDisposable != null) {
            this.recordTimerDisposable.dispose();
            this.recordTimerDisposable = null;
        }
        this.fullscreenController = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only when playing in state 3, switching the icon to play when the pause succeeds.
        if (this.playbackPresenter.getPlayState() == 3 && this.playbackPresenter.pausePlayback()) {
            this.pauseButton.setImageResource(R.drawable.play_control_play_selector);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports page start to MobileAgent with the camera name and channel number; cameraInfo is
        // dereferenced without a null check.
        MobileAgent.getInstance().pageStart(this, "5", "视频回放", null, null, 3, "视频回放", "监控点名称:" + this.cameraInfo.cameraName + ",通道号:" + this.cameraInfo.chanNum);
        // Resumes any playback in state 4, whether it was paused by onPause or by the pause
        // button.
        if (this.playbackPresenter.getPlayState() == 4 && this.playbackPresenter.resumePlayback()) {
            this.pauseButton.setImageResource(R.drawable.play_control_stop_selector);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes orientation sensing while the activity is visible.
        this.fullscreenController.resume();
    }

    @Override
    protected void onStop() {
        // Sensing is paused and page tracking stopped before super.onStop, mirroring onStart and
        // onResume.
        this.fullscreenController.pause();
        MobileAgent.getInstance().pageStop();
        super.onStop();
    }
}
