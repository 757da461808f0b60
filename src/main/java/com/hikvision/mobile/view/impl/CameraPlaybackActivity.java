/*
 * Plays back one camera's recorded video, chosen by day from cloud-stored or device-stored
 * recordings through pinned-header lists, a horizontal file strip or drag timelines, and offers
 * pause, sound, snapshot and local recording controls. The activity is the view half of
 * CameraPlaybackPresenter: clicks and timeline picks are forwarded to the presenter, which answers
 * through the CameraPlaybackView methods implemented here. The shared flag isCloudSource, together
 * with cloudRecordFile or deviceRecordFile, decides which record playback, the seek bar and
 * seeking refer to. Two Handlers take asynchronous work: playbackHandler steps the loading
 * percentage and reacts to end, error and search results, while loadingHandler animates ticks and
 * handles record blinking, snapshots and on-screen time refreshes. onCreate must bind views, build
 * the presenter, adapters and listeners, and only then query both record lists for today; the
 * surface arrives separately through surfaceCallback.
 */
package com.hikvision.mobile.view.impl;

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
import android.view.WindowManager;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.tracksdk.MobileAgent;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.adapter.CloudFileAdapter;
import com.hikvision.mobile.adapter.CloudRecordListViewAdapter;
import com.hikvision.mobile.adapter.DeviceRecordListViewAdapter;
import hik.business.ga.hikan.devicevideo.video.bean.CloudHourGroup;
import hik.business.ga.hikan.devicevideo.video.bean.DeviceHourGroup;
import com.hikvision.mobile.cloud.selection.RecordTimeSelector;
import com.hikvision.mobile.presenter.CameraPlaybackPresenter;
import com.hikvision.mobile.util.OrientationSensorHelper;
import com.hikvision.mobile.util.TimeFormatUtil;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.view.CameraPlaybackView;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.mobile.widget.popup.RecordCalendarPopup;
import com.hikvision.mobile.widget.recyclerview.HorizontalSpacingDecoration;
import hik.business.ga.hikan.common.widget.timeshaftbar.TimeRange;
import hik.business.ga.hikan.common.widget.timeshaftbar.TimerShaftBar;
import hik.business.ga.hikan.common.widget.timeshaftbar.TimerShaftHorizontalBar2;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.util.RotateViewUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.PinnedHeaderListView;

import hik.business.ga.hikan.common.account.AccountHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * 视频回放界面
 */
public class CameraPlaybackActivity extends AppCompatActivity implements CameraPlaybackView {

    /**
     * Overlay states for showLoadingState: SUCCESS hides every overlay, LOADING shows only the
     * percentage panel, WITH_HINT shows only the hint text, and WAITING_RESUME shows only the play
     * icon over the video.
     */
    private static final int LOADING_STATE_SUCCESS = 100;
    private static final int LOADING_STATE_LOADING = 101;
    private static final int LOADING_STATE_WITH_HINT = 102;
    private static final int LOADING_STATE_WAITING_RESUME = 103;

    /**
     * Day-only pattern used for both date titles; dateTimeFormat below adds the clock time and is
     * only used to build descriptive strings.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Created in onCreate before any listener can fire; nearly every user action and handler
     * message is routed through it.
     */
    CameraPlaybackPresenter presenter;
    @BindView(R.id.rlNoDeviceRecords)
    RelativeLayout rlNoDeviceRecords;
    @BindView(R.id.rlNoCloudRecords)
    RelativeLayout rlNoCloudRecords;
    @BindView(R.id.rlToolBarMenuClickArea)
    RelativeLayout rlToolBarMenuClickArea;
    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;
    @BindView(R.id.llRulerHorizon)
    LinearLayout llRulerHorizon;
    @BindView(R.id.ctbPlaybackFullscreen)
    CheckTextButton ctbPlaybackFullscreen;
    @BindView(R.id.ctbBackFull)
    CheckTextButton ctbBackFull;
    @BindView(R.id.viewPlayerRecord)
    LinearLayout viewPlayerRecord;
    /**
     * Pinned-header day lists; each load replaces hourRecords and calls getSections before
     * notifying, so section headers are rebuilt for the new data.
     */
    DeviceRecordListViewAdapter deviceRecordAdapter;
    CloudRecordListViewAdapter cloudRecordAdapter;
    @BindView(R.id.viewToolbar)
    RelativeLayout viewToolbar;
    @BindView(R.id.tvDeviceDateTitle)
    TextView tvDeviceDateTitle;
    @BindView(R.id.llDeviceDateMinus)
    LinearLayout llDeviceDateMinus;
    @BindView(R.id.llDeviceDatePlus)
    LinearLayout llDeviceDatePlus;
    @BindView(R.id.viewPlayerCapturePreview)
    RelativeLayout viewPlayerCapturePreview;
    @BindView(R.id.viewPlayback)
    RelativeLayout viewPlayback;
    @BindView(R.id.pbPlaybackProgress)
    ProgressBar pbPlaybackProgress;
    @BindView(R.id.ivLoadingPlay)
    ImageView ivLoadingPlay;
    @BindView(R.id.rlSvPlaybackRoot)
    RelativeLayout rlSvPlaybackRoot;
    /**
     * Picks which record drives playback, progress and seeking; list taps and timeline taps flip
     * it, but the tab buttons do not, so the visible tab and the playing source can differ.
     */
    boolean isCloudSource = true;
    @BindView(R.id.tfbCloudRecordList)
    TimerShaftBar tfbCloudRecordList;
    @BindView(R.id.tfbDeviceRecordList)
    TimerShaftBar tfbDeviceRecordList;
    @BindView(R.id.tvCloudRecord)
    TextView tvCloudRecord;
    @BindView(R.id.ivCloudRecord)
    ImageView ivCloudRecord;
    @BindView(R.id.ivSDCardRecord)
    ImageView ivSDCardRecord;
    @BindView(R.id.tvSDCardRecord)
    TextView tvSDCardRecord;
    @BindView(R.id.lvCloudRecordList)
    PinnedHeaderListView lvCloudRecordList;
    @BindView(R.id.lvDeviceRecordList)
    PinnedHeaderListView lvDeviceRecordList;
    /**
     * Horizontal strip of cloud files under the player; onCloudRecordsLoaded replaces its records
     * on every cloud query.
     */
    CloudFileAdapter playbackRecordAdapter;
    @BindView(R.id.recCloudRecordList)
    RecyclerView recCloudRecordList;
    @BindView(R.id.tvCloudDateTitle)
    TextView tvCloudDateTitle;
    @BindView(R.id.llCloudTimeRuler)
    LinearLayout llCloudTimeRuler;
    @BindView(R.id.llDevTimeRuler)
    LinearLayout llDevTimeRuler;
    /**
     * 云存储、设备录像界面
     */
    @BindView(R.id.llCloud)
    LinearLayout llCloud;
    @BindView(R.id.llDevice)
    LinearLayout llDevice;
    @BindView(R.id.svPlayback)
    SurfaceView svPlayback;
    @BindView(R.id.llCloudDatePlus)
    LinearLayout llCloudDatePlus;
    @BindView(R.id.llCloudDateMinus)
    LinearLayout llCloudDateMinus;
    @BindView(R.id.ibPlaybackPause)
    ImageButton ibPlaybackPause;
    @BindView(R.id.tfbRecordDevListHorizon)
    TimerShaftHorizontalBar2 tfbRecordDevListHorizon;
    @BindView(R.id.tfbRecordCloudListHorizon)
    TimerShaftHorizontalBar2 tfbRecordCloudListHorizon;
    @BindView(R.id.view_loading)
    LinearLayout viewLoading;
    @BindView(R.id.ivCapture)
    ImageView ivCapture;
    @BindView(R.id.ivCaptureWatermark)
    ImageView ivCaptureWatermark;
    @BindView(R.id.llRecordSource)
    LinearLayout llRecordSource;
    @BindView(R.id.viewPlaybackControl)
    LinearLayout viewPlaybackControl;
    @BindView(R.id.sbPlaybackProgress)
    SeekBar sbPlaybackProgress;
    @BindView(R.id.ibPlaybackSound)
    ImageButton ibPlaybackSound;
    @BindView(R.id.ibPlaybackCapture)
    ImageButton ibPlaybackCapture;
    @BindView(R.id.ivRecordIcon)
    ImageView ivRecordIcon;
    @BindView(R.id.tvRecordTime)
    TextView tvRecordTime;
    @BindView(R.id.ibPlaybackRecord)
    ImageButton ibPlaybackRecord;
    @BindView(R.id.flPlaybackRecordContainer)
    FrameLayout flPlaybackRecordContainer;
    @BindView(R.id.ibPlaybackRecording)
    ImageButton ibPlaybackRecording;
    @BindView(R.id.tvPlaybackTimeBegin)
    TextView tvPlaybackTimeBegin;
    @BindView(R.id.tvPlaybackTimeEnd)
    TextView tvPlaybackTimeEnd;
    private Context context;
    /**
     * 旋转工具类，录像按钮切换时使用
     */
    private RotateViewUtil rotateHelper;
    /**
     * 相机信息
     */
    private DX_CameraInfo cameraInfo;
    /**
     * Last holder from surfaceCallback; it is null before the surface is created and after it is
     * destroyed, and startPlayback hands it to the presenter as it is.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Read once in onCreate from the display metrics and reused by updateSurfaceLayout for both
     * orientations.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Pixels kept for controls below the video in portrait: 25 dp rounded up, so a density of 3.0
     * gives 75 px.
     */
    private int controlMargin = 0;
    @BindView(R.id.tvLoadingText)
    TextView tvLoadingText;
    @BindView(R.id.tvLoadingHint)
    TextView tvLoadingHint;
    /**
     * Dates currently shown in the cloud and device titles; the minus and plus buttons move them
     * one day and reload that day.
     */
    private Calendar cloudDate = Calendar.getInstance();
    private Calendar deviceDate = Calendar.getInstance();
    /**
     * 查询录像文件的对话框
     */
    private CustomLoadingDialog queryDialog = null;
    /**
     * Date preselected when the cloud calendar popup opens; it changes only when a date is picked
     * there, not when the minus or plus buttons move cloudDate.
     */
    private Calendar cloudSelectedDate = Calendar.getInstance();
    /**
     * 视频回放中，云存储录像文件当前选中记录
     */
    EZCloudRecordFile cloudRecordFile = null;
    /**
     * Device counterpart of cloudSelectedDate, passed to the device calendar popup.
     */
    private Calendar deviceSelectedDate = Calendar.getInstance();
    /**
     * Device record being played; onDeviceRecordsLoaded adopts the presenter's selection, and the
     * device timeline listeners overwrite its start time.
     */
    EZDeviceRecordFile deviceRecordFile = null;
    /**
     * 录像对话框
     */
    private CustomLoadingDialog recordDialog = null;
    /**
     * 暂停的位置
     */
    private int pausePlayPercent = 0;
    /**
     * 横竖屏切换监听器
     */
    private OrientationSensorHelper fullscreenHelper = null;
    /**
     * 表示界面已停止
     */
    private boolean stopped = false;
    /**
     * Last orientation reported to onConfigurationChanged, starting as portrait; it chooses the
     * surface size, the ruler position and whether toggling the controls also toggles the ruler.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Keeps the presenter's surface and the local copy in step with the SurfaceView's lifetime.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        /**
         * Surface创建后把它交给播放器
         * @param holder surfaceHolder
         */
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            presenter.setSurfaceHolder(holder);
            // Kept locally as well, so a later startPlayback can hand the same surface to the
            // presenter again.
            surfaceHolder = holder;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Both copies are cleared, so a startPlayback after destruction passes null instead of
            // a holder whose surface is gone.
            presenter.setSurfaceHolder(null);
            surfaceHolder = null;
        }
    };
    /**
     * Seek bar units are seconds from the start of the current record; onPlaybackSuccess sets the
     * maximum to the record's length in seconds.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Runs for programmatic progress updates as well as user drags, so the elapsed label
            // always follows the thumb.
            String timeString = TimeFormatUtil.formatDuration(progress);
            tvPlaybackTimeBegin.setText(timeString);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // Seeking happens only when the finger is lifted; dragging alone just moves the elapsed
        // label.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            // Releasing the thumb at the very end stops playback instead of seeking to the
            // record's last second.
            if (progress == seekBar.getMax()) {
                presenter.stopPlayback();
            } else {
                if (isCloudSource) {
                    if (cloudRecordFile != null) {
                        // Worked example: progress 90 on a record starting at 10:00:00 seeks to
                        // 10:01:30; with no selected record for the active source nothing happens.
                        long millis = progress * 1000 + cloudRecordFile.getStartTime().getTimeInMillis();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(millis);
                        presenter.seekPlayback(calendar);
                    }
                } else {
                    if (deviceRecordFile != null) {
                        long millis = progress * 1000 + deviceRecordFile.getStartTime().getTimeInMillis();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(millis);
                        presenter.seekPlayback(calendar);
                    }
                }
            }
        }
    };
    /**
     * Reacts to integer codes posted through the presenter, which receives this handler in
     * startPlayback. Codes 214, 217, 218 and 219 step the loading percentage to 20, 40, 60 and 80;
     * code 205 shows 100 and starts the presenter's progress timer on loadingHandler.
     */
    private Handler playbackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            new StringBuilder("Playback msg.what:----------------").append(msg.what);
            switch (msg.what) {
                case 205:
                    // 转菊花
                    showLoadingProgress(100);
                    presenter.startProgressTimer(loadingHandler);
                    break;
                case 221:
                    // Code 221 leaves the completion handling to the presenter.
                    presenter.onPlaybackComplete();
                    break;
                case 206:
                    new StringBuilder("PLAYBACK_FAIL, errorCode:").append(msg.arg1);
                    // Code 206 passes the numeric error from arg1; codes 215 and 216 pass string
                    // resource ids to the same presenter method.
                    presenter.onPlaybackError(msg.arg1);
                    break;
                case 214:
                    showLoadingProgress(20);
                    break;
                case 201:
                    // Code 201 pins both bars at the full length in seconds and stops playback,
                    // e.g. a 10:00:00–10:05:00 record sets progress to 300; cloud playback then
                    // continues with the next cloud record if the presenter selects one, while
                    // device playback simply stays stopped.
                    if (isCloudSource) {
                        int records = (int) (cloudRecordFile.getStopTime().getTimeInMillis() -
                                cloudRecordFile.getStartTime().getTimeInMillis()) / 1000;
                        sbPlaybackProgress.setProgress(records);
                        pbPlaybackProgress.setProgress(records);
                        presenter.stopPlayback();
                        // 播放完毕后，如果存在下一段视频，则继续播放
                        if (isCloudSource) {
                            if (presenter.selectNextCloudRecord()) {
                                // The field must be refreshed before startPlayback so progress
                                // offsets and onPlaybackSuccess use the new record's start and
                                // stop times.
                                cloudRecordFile = presenter.getSelectedCloudRecord();
                                presenter.startPlayback();
                            }
                        }
                    } else {
                        int records = (int) (deviceRecordFile.getStopTime().getTimeInMillis() -
                                deviceRecordFile.getStartTime().getTimeInMillis()) / 1000;
                        sbPlaybackProgress.setProgress(records);
                        pbPlaybackProgress.setProgress(records);
                        presenter.stopPlayback();
                    }
                    break;
                case 217:
                    showLoadingProgress(40);
                    break;
                case 215:
                    presenter.onPlaybackError(R.string.playback_error_search_record_file);
                    break;
                case 216:
                    presenter.onPlaybackError(R.string.playback_search_no_record_file);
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
     * Handles UI ticks posted by showLoadingProgress and by presenter work that receives this
     * handler: the progress timer, snapshots and recording.
     */
    private Handler loadingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    // Code 1001 arrives one second after showLoadingProgress; matching the tag
                    // ignores ticks from a stage that has since been replaced. Worked example:
                    // tick 40 shows a value from 40% to 59%, since nextInt(20) yields 0 to 19.
                    int tick = msg.arg1;
                    if ((Integer) tvLoadingText.getTag() == tick) {
                        int random = new Random().nextInt(20);
                        tvLoadingText.setText((tick + random) + "%");
                    }
                    break;
                case 1002:
                    // Code 1002 asks the presenter to refresh the on-screen time.
                    presenter.refreshOsdTime();
                    break;
                case 1003:
                    // Code 1003 blinks the record icon by flipping its visibility on each message,
                    // and shows the elapsed text when obj carries one.
                    if (ivRecordIcon.getVisibility() == View.VISIBLE) {
                        ivRecordIcon.setVisibility(View.INVISIBLE);
                    } else {
                        ivRecordIcon.setVisibility(View.VISIBLE);
                    }
                    if (msg.obj != null) {
                        String str = (String) msg.obj;
                        tvRecordTime.setText(str);
                    }
                    break;
                case 1108:
                    // Code 1108 asks the presenter to hide the snapshot preview.
                    presenter.hideCapturePreview();
                    break;

                case 1107:
                    presenter.onRecordFailed();
                    break;

                case 1104:
                    // 抓拍成功
                    Toast.makeText(context, R.string.control_already_save_to_volume, Toast.LENGTH_SHORT).show();
                    // Code 1104 carries the saved image path in obj; it is shown as a thumbnail,
                    // so the watermark stays hidden.
                    String capturePath = (String) msg.obj;
                    presenter.showCapturePreview(capturePath, true);
                    break;

                case 1105:
                    // Code 1105 only shows a failure toast; no preview is shown.
                    Toast.makeText(context, getString(R.string.control_error_capture),
                            Toast.LENGTH_SHORT).show();
                    break;

                case 1106:
                    // Code 1106 starts local recording through the presenter.
                    presenter.startLocalRecord();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 加载状态
     * @param state 状态
     * @param errorText 错误内容
     */
    private void showLoadingState(int state, String errorText) {
        // Each state sets all three overlay views, so nothing from the previous state stays
        // visible; an unknown state changes nothing.
        switch (state) {
            case LOADING_STATE_SUCCESS:
                viewLoading.setVisibility(View.GONE);
                tvLoadingHint.setVisibility(View.GONE);
                ivLoadingPlay.setVisibility(View.GONE);
                break;
            case LOADING_STATE_LOADING:
                viewLoading.setVisibility(View.VISIBLE);
                tvLoadingHint.setVisibility(View.GONE);
                ivLoadingPlay.setVisibility(View.GONE);
                break;
            case LOADING_STATE_WAITING_RESUME:
                viewLoading.setVisibility(View.GONE);
                tvLoadingHint.setVisibility(View.GONE);
                ivLoadingPlay.setVisibility(View.VISIBLE);
                break;
            case LOADING_STATE_WITH_HINT:
                // A null or empty hint is shown as an empty string.
                errorText = TextUtils.isEmpty(errorText) ? "" : errorText;
                viewLoading.setVisibility(View.GONE);
                tvLoadingHint.setText(errorText);
                tvLoadingHint.setVisibility(View.VISIBLE);
                ivLoadingPlay.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 设备是否有录像
     * @param hasRecord 是否有录像
     */
    private void updateDeviceRecordVisibility(boolean hasRecord) {
        // The device ruler and the "no records" panel are always shown one at a time.
        if (hasRecord) {
            llDevTimeRuler.setVisibility(View.VISIBLE);
            rlNoDeviceRecords.setVisibility(View.GONE);
        } else {
            llDevTimeRuler.setVisibility(View.GONE);
            rlNoDeviceRecords.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 云存储是否有录像
     * @param hasRecord 是否有录像
     */
    private void updateCloudRecordVisibility(boolean hasRecord) {
        // For the cloud tab, the file strip appears and disappears together with the ruler.
        if (hasRecord) {
            llCloudTimeRuler.setVisibility(View.VISIBLE);
            // 显示list列表
            recCloudRecordList.setVisibility(View.VISIBLE);
            rlNoCloudRecords.setVisibility(View.GONE);
        } else {
            llCloudTimeRuler.setVisibility(View.GONE);
            // 隐藏list列表
            recCloudRecordList.setVisibility(View.GONE);
            rlNoCloudRecords.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 用来加载云视频录像
     * @param date 日期
     */
    private void loadCloudRecords(Calendar date) {
        // Reattaching the adapter resets the list before the presenter queries the given day;
        // cameraInfo must be non-null, which onCreate checks before its first call.
        lvCloudRecordList.setAdapter(cloudRecordAdapter);
        presenter.loadCloudRecords(cameraInfo.deviceSerial, cameraInfo.chanNum, date);
    }

    /**
     * 用来加载设备录像
     * @param date 日期
     */
    private void loadDeviceRecords(Calendar date) {
        // Device counterpart of loadCloudRecords with the same cameraInfo precondition.
        lvDeviceRecordList.setAdapter(deviceRecordAdapter);
        presenter.loadDeviceRecords(cameraInfo.deviceSerial, cameraInfo.chanNum, date);
    }

    /**
     * Sizes the video surface from the full screen; in portrait the height loses controlMargin.
     * The reference height is the width times 0.5625, e.g. 1080 px wide gives 607 px, and only the
     * width and height of the result are copied into fresh params, so no old placement rules carry
     * over.
     */
    private void updateSurfaceLayout() {
        int width = screenWidth;
        int height = screenHeight;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            height = screenHeight - controlMargin;
        }

        RelativeLayout.LayoutParams lp = Utils.getPlayViewLp(0.5625, orientation, screenWidth,
                (int) (screenWidth * 0.5625f), width, height);

        RelativeLayout.LayoutParams surfaceLp = new RelativeLayout.LayoutParams(lp.width, lp.height);
        svPlayback.setLayoutParams(surfaceLp);
    }

    private void updateRulerLayout() {
        // In landscape the ruler is pinned over the bottom of the video with an opaque background
        // and the control bar sits above it; in portrait the control bar is pinned to the video's
        // bottom and the ruler moves below the video with a transparent background.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams rulerLp = (RelativeLayout.LayoutParams) llRulerHorizon
                    .getLayoutParams();
            // addRule with 0 removes that rule, so switching orientation back and forth never
            // leaves both positioning rules set at once.
            rulerLp.addRule(RelativeLayout.BELOW, 0);
            rulerLp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rlSvPlaybackRoot);
            llRulerHorizon.setLayoutParams(rulerLp);
            llRulerHorizon.setBackgroundColor(this.getResources().getColor(
                    R.color.bg_playback_control));

            RelativeLayout.LayoutParams controlLp = (RelativeLayout.LayoutParams) viewPlaybackControl
                    .getLayoutParams();
            controlLp.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            controlLp.addRule(RelativeLayout.ABOVE, R.id.llRulerHorizon);
            viewPlaybackControl.setLayoutParams(controlLp);
        } else {
            RelativeLayout.LayoutParams controlLp = (RelativeLayout.LayoutParams) viewPlaybackControl
                    .getLayoutParams();
            controlLp.addRule(RelativeLayout.ABOVE, 0);
            controlLp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rlSvPlaybackRoot);
            viewPlaybackControl.setLayoutParams(controlLp);

            RelativeLayout.LayoutParams rulerLp = (RelativeLayout.LayoutParams) llRulerHorizon
                    .getLayoutParams();
            rulerLp.addRule(RelativeLayout.BELOW, R.id.rlSvPlaybackRoot);
            rulerLp.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            llRulerHorizon.setLayoutParams(rulerLp);
            llRulerHorizon.setBackgroundColor(this.getResources().getColor(R.color.transparent));
        }
    }

    private void dismissRecordDialog() {
        // The record dialog is created lazily in showRecordStartLoading, so it may not exist yet.
        if (recordDialog != null) {
            recordDialog.dismiss();
        }
    }

    @Override
    public final void startPlayback() {
        // The handler and the current surface are given to the presenter before starting, so
        // status messages and frames reach this activity; the caller must first set the record
        // field matching isCloudSource.
        presenter.setHandler(playbackHandler);
        presenter.setSurfaceHolder(surfaceHolder);
        if (isCloudSource) {
            presenter.startCloudPlayback(cloudRecordFile);
        } else {
            presenter.startDevicePlayback(deviceRecordFile);
        }
        showLoadingProgress(0);
    }

    public final void showLoadingProgress(int tick) {
        // The tag records the current stage, which loadingHandler compares against the delayed
        // 1001 message to drop stale ticks.
        tvLoadingText.setTag(tick);
        tvLoadingText.setText(tick + "%");
        showLoadingState(LOADING_STATE_LOADING, null);
        Message message = loadingHandler.obtainMessage();
        message.what = 1001;
        message.arg1 = tick;
        loadingHandler.sendMessageDelayed(message, 1000);
    }

    @Override
    public final void showPlaybackError(String errInfo) {
        // A null message falls back to the generic play error; the control bar and ruler are
        // hidden so only the hint remains.
        errInfo = errInfo == null ? getString(R.string.play_error) : errInfo;
        viewPlaybackControl.setVisibility(View.GONE);
        llRulerHorizon.setVisibility(View.GONE);
        showLoadingState(LOADING_STATE_WITH_HINT, errInfo);
    }

    @Override
    public final void updatePlaybackProgress(Calendar calendar) {
        // Progress is seconds from the record's start, e.g. 10:02:05 on a record starting at
        // 10:00:00 gives 125; both timelines of the active source then move their play marker.
        int duration;
        if (isCloudSource) {
            long startTimeMillis = cloudRecordFile.getStartTime().getTimeInMillis();
            long offsetTimeMillis = calendar.getTimeInMillis() - startTimeMillis;
            duration = (int) offsetTimeMillis / 1000;
            sbPlaybackProgress.setProgress(duration);
        } else {
            long startTimeMillis = deviceRecordFile.getStartTime().getTimeInMillis();
            long offsetTimeMillis = calendar.getTimeInMillis() - startTimeMillis;
            duration = (int) offsetTimeMillis / 1000;
            sbPlaybackProgress.setProgress(duration);
        }
        tvPlaybackTimeBegin.setText(TimeFormatUtil.formatDuration(duration));
        if (!isCloudSource) {
            tfbDeviceRecordList.setPlayCalendar(calendar);
            tfbRecordDevListHorizon.setPlayCalendar(calendar);
        } else {
            tfbRecordCloudListHorizon.setPlayCalendar(calendar);
            tfbCloudRecordList.setPlayCalendar(calendar);
        }
    }

    @Override
    public final void onDeviceRecordsLoaded(List<DeviceHourGroup> hourRecords,
            List<EZDeviceRecordFile> recordFiles) {
        // A device reload stops playback only when device playback is active; cloud playback keeps
        // running.
        if (!isCloudSource) {
            presenter.stopPlayback();
        }
        // The day list is refreshed even when no files came back, so an empty day clears the
        // previous entries.
        deviceRecordAdapter.hourRecords = hourRecords;
        deviceRecordAdapter.getSections();
        deviceRecordAdapter.notifyDataSetChanged();

        if (recordFiles != null && recordFiles.size() > 0) {
            ArrayList<TimeRange> items = new ArrayList<>();
            for (int i = 0; i < recordFiles.size(); i++) {
                // Device ranges are tagged 2 on the timelines, while cloud ranges use 1.
                items.add(new TimeRange(recordFiles.get(i).getStartTime().getTimeInMillis(),
                        recordFiles.get(i).getStopTime().getTimeInMillis(),
                        2));
            }
            // 显示录像列表
            tfbDeviceRecordList.setTimeShaftItems(items);
            tfbRecordDevListHorizon.setTimeShaftItems(items);
            // 选中设备录像
            recordFiles.get(0).getStartTime();
            // The record is taken from the presenter's selection; when the presenter has none, the
            // "no records" panel is shown even if files were returned.
            EZDeviceRecordFile currentUncompletedFile = presenter.getSelectedDeviceRecord();
            if (currentUncompletedFile != null) {
                deviceRecordFile = currentUncompletedFile;
                updateDeviceRecordVisibility(true);
            } else {
                updateDeviceRecordVisibility(false);
            }
        } else {
            updateDeviceRecordVisibility(false);
        }
    }

    @Override
    public final void onPlaybackSuccess() {
        // Clicking the surface works again here after onPlaybackLoading disabled it.
        svPlayback.setClickable(true);
        showLoadingState(LOADING_STATE_SUCCESS, null);
        viewPlaybackControl.setVisibility(View.VISIBLE);

        if (isCloudSource) {
            // For cloud playback, the selector marks the playing file and the strip scrolls to its
            // index; device playback clears any cloud highlight instead.
            RecordTimeSelector.getInstance().setSelectedCloudRecord(cloudRecordFile.getStartTime());
            playbackRecordAdapter.notifyDataSetChanged();
            new StringBuilder("handlePlaybackSuccess: selCloudRecord Index=")
                    .append(presenter.getSelectedCloudIndex());
            recCloudRecordList.scrollToPosition(presenter.getSelectedCloudIndex());
        } else {
            // 清空选中的云存储记录
            RecordTimeSelector.getInstance().resetCloudTime();
            playbackRecordAdapter.notifyDataSetChanged();
        }

        tvPlaybackTimeBegin.setText(R.string.playback_time_default);
        sbPlaybackProgress.setProgress(0);
        int max;
        if (isCloudSource) {
            // The seek bar maximum is the record length in seconds, e.g. 10:00:00 to 10:05:00
            // gives 300, and the end label shows the same value.
            max =
                    (int) (cloudRecordFile.getStopTime().getTimeInMillis() - cloudRecordFile
                            .getStartTime().getTimeInMillis()) / 1000;
        } else {
            max =
                    (int) (deviceRecordFile.getStopTime().getTimeInMillis() - deviceRecordFile
                            .getStartTime().getTimeInMillis()) / 1000;
        }
        sbPlaybackProgress.setMax(max);

        tvPlaybackTimeEnd.setText(TimeFormatUtil.formatDuration(max));

        ibPlaybackPause.setImageResource(R.drawable.play_control_stop);
        ibPlaybackSound.setEnabled(true);
        ibPlaybackCapture.setEnabled(true);
        ibPlaybackRecord.setEnabled(true);

        if (!isCloudSource) {
            // Only the timelines of the active source are flagged as playing.
            tfbDeviceRecordList.isPlaying = true;
            tfbRecordDevListHorizon.isPlaying = true;
        } else {
            tfbRecordCloudListHorizon.isPlaying = true;
            tfbCloudRecordList.isPlaying = true;
        }
    }

    @Override
    public final void showLoadingHint(String hint) {
        // While a hint is shown, sound, snapshot and record stay disabled until onPlaybackSuccess
        // or onPlaybackResumed enables them.
        showLoadingState(LOADING_STATE_WITH_HINT, hint);
        ibPlaybackPause.setImageResource(R.drawable.play_control_stop_selector);
        ibPlaybackSound.setEnabled(false);
        ibPlaybackCapture.setEnabled(false);
        ibPlaybackRecord.setEnabled(false);
    }

    @Override
    public final void onCloudRecordsLoaded(List<CloudHourGroup> hourRecords,
            List<EZCloudRecordFile> recordFiles) {
        // Every cloud reload stops whatever is playing and clears the presenter's cloud selection,
        // even during device playback.
        presenter.stopPlayback();
        presenter.clearCloudSelection();
        cloudRecordAdapter.hourRecords = hourRecords;
        cloudRecordAdapter.getSections();
        cloudRecordAdapter.notifyDataSetChanged();
        // When the list is empty, the timelines keep their old items but are hidden by
        // updateCloudRecordVisibility.
        if (recordFiles != null && recordFiles.size() > 0) {
            // 设置云存储录像
            ArrayList<TimeRange> items = new ArrayList<>();
            for (int i = 0; i < recordFiles.size(); i++) {
                items.add(new TimeRange(recordFiles.get(i).getStartTime().getTimeInMillis(),
                        recordFiles.get(i).getStopTime().getTimeInMillis(),
                        1));
            }
            // 显示录像列表
            tfbCloudRecordList.setTimeShaftItems(items);
            tfbRecordCloudListHorizon.setTimeShaftItems(items);
            updateCloudRecordVisibility(true);
        } else {
            updateCloudRecordVisibility(false);
        }
        // The strip takes the list as given, including null or empty.
        playbackRecordAdapter.records = recordFiles;
        playbackRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onPlaybackPaused() {
        // Paused and stopped look the same: the play icon, the resume overlay and disabled sound,
        // snapshot and record buttons.
        ibPlaybackPause.setImageResource(R.drawable.play_control_play_selector);
        showLoadingState(LOADING_STATE_WAITING_RESUME, null);
        ibPlaybackSound.setEnabled(false);
        ibPlaybackCapture.setEnabled(false);
        ibPlaybackRecord.setEnabled(false);
    }

    @Override
    public final void togglePlaybackControl() {
        // In landscape the ruler follows the control bar; in portrait its visibility is left as it
        // is.
        if (viewPlaybackControl.getVisibility() == View.VISIBLE) {
            viewPlaybackControl.setVisibility(View.GONE);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                llRulerHorizon.setVisibility(View.GONE);
            }
        } else {
            viewPlaybackControl.setVisibility(View.VISIBLE);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                llRulerHorizon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onPlaybackStopped() {
        ibPlaybackPause.setImageResource(R.drawable.play_control_play_selector);
        showLoadingState(LOADING_STATE_WAITING_RESUME, null);
        ibPlaybackSound.setEnabled(false);
        ibPlaybackCapture.setEnabled(false);
        ibPlaybackRecord.setEnabled(false);
    }

    @Override
    public final void onPlaybackResumed() {
        // Mirrors onPlaybackPaused: the pause icon returns, the overlays clear and the three
        // action buttons are enabled again.
        ibPlaybackPause.setImageResource(R.drawable.play_control_stop_selector);
        showLoadingState(LOADING_STATE_SUCCESS, null);
        ibPlaybackSound.setEnabled(true);
        ibPlaybackCapture.setEnabled(true);
        ibPlaybackRecord.setEnabled(true);
    }

    @Override
    public final void showSoundOn() {
        ibPlaybackSound.setImageResource(R.drawable.play_control_sound_on_selector);
    }

    @Override
    public final void showSoundOff() {
        ibPlaybackSound.setImageResource(R.drawable.play_control_sound_off_selector);
    }

    @Override
    public final void onRecordStarted() {
        // While the activity is stopped, the record button swap is done through RotateViewUtil's
        // rotation; otherwise the two buttons simply swap visibility.
        if (stopped) {
            rotateHelper.applyRotation(flPlaybackRecordContainer, ibPlaybackRecord,
                    ibPlaybackRecording, 0, 90);
        } else {
            ibPlaybackRecord.setVisibility(View.GONE);
            ibPlaybackRecording.setVisibility(View.VISIBLE);
        }
        // The elapsed label is reset before the recording bar is shown; 1003 ticks on
        // loadingHandler update it afterwards.
        tvRecordTime.setText(R.string.record_time);
        viewPlayerRecord.setVisibility(View.VISIBLE);
        dismissRecordDialog();
    }

    @Override
    public final void onRecordFailed() {
        // Restores the idle record button, hides the recording bar and closes the start dialog.
        ToastUtil.show(context, R.string.control_error_record);
        if (stopped) {
            rotateHelper.applyRotation(flPlaybackRecordContainer, ibPlaybackRecording,
                    ibPlaybackRecord, 0, 90);
        } else {
            ibPlaybackRecording.setVisibility(View.GONE);
            ibPlaybackRecord.setVisibility(View.VISIBLE);
        }
        viewPlayerRecord.setVisibility(View.GONE);
        dismissRecordDialog();
    }

    @Override
    public final void onRecordSaved() {
        // Same button restore as onRecordFailed, but the record dialog is not dismissed here.
        ToastUtil.show(context, R.string.control_already_save_to_volume);
        if (stopped) {
            rotateHelper.applyRotation(flPlaybackRecordContainer, ibPlaybackRecording,
                    ibPlaybackRecord, 0, 90);
        } else {
            ibPlaybackRecording.setVisibility(View.GONE);
            ibPlaybackRecord.setVisibility(View.VISIBLE);
        }
        viewPlayerRecord.setVisibility(View.GONE);
    }

    @Override
    public final void showCloudTab() {
        // Only the tab visuals and panels change; isCloudSource and any playing record are
        // untouched.
        ivCloudRecord.setImageResource(R.drawable.btn_cloud_record_sel);
        tvCloudRecord.setTextColor(getResources().getColor(R.color.theme_color));
        ivSDCardRecord.setImageResource(R.drawable.btn_sdcard_record);
        tvSDCardRecord.setTextColor(getResources().getColor(R.color.label_gray));
        llCloud.setVisibility(View.VISIBLE);
        llDevice.setVisibility(View.GONE);
        cloudRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public final void showDeviceTab() {
        ivSDCardRecord.setImageResource(R.drawable.btn_sdcard_record_sel);
        tvSDCardRecord.setTextColor(getResources().getColor(R.color.theme_color));
        ivCloudRecord.setImageResource(R.drawable.btn_cloud_record);
        tvCloudRecord.setTextColor(getResources().getColor(R.color.label_gray));
        llDevice.setVisibility(View.VISIBLE);
        llCloud.setVisibility(View.GONE);
        deviceRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public final void resetPlayback() {
        // Clearing the saved position makes the next pause-button press pass null to the
        // presenter.
        showLoadingProgress(0);
        pausePlayPercent = 0;
    }

    @Override
    public final boolean isCapturePreviewShowing() {
        return viewPlayerCapturePreview.getVisibility() == View.VISIBLE;
    }

    /**
     * A single ButterKnife click handler for every listed view id.
     */
    @OnClick({
        R.id.llCloudRecord, R.id.llSDCardRecord, R.id.llCloudDateMinus, R.id.tvCloudDateTitle,
        R.id.llCloudDatePlus, R.id.llDeviceDateMinus, R.id.tvDeviceDateTitle,
        R.id.llDeviceDatePlus, R.id.svPlayback, R.id.viewPlayerCapturePreview,
        R.id.ibPlaybackCapture, R.id.ibPlaybackRecord, R.id.ibPlaybackRecording,
        R.id.ibPlaybackPause, R.id.ivLoadingPlay, R.id.ibPlaybackSound,
        R.id.rlToolBarBackClickArea,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llCloudRecord:
                // 切换云存储Tab
                presenter.showRecordTab(true);
                break;
            case R.id.llSDCardRecord:
                // 切换设备录像Tab
                presenter.showRecordTab(false);
                break;
            case R.id.rlToolBarBackClickArea:
                finish();
                break;
            case R.id.ivLoadingPlay:
            case R.id.ibPlaybackPause:
                // With no saved position the presenter gets null; otherwise it gets the clock time
                // rebuilt from the saved seconds.
                if (pausePlayPercent == 0) {
                    presenter.pauseOrResume(null);
                } else {
                    presenter.pauseOrResume(getCurrentPlayTime());
                }
                break;
            case R.id.ibPlaybackSound:
                presenter.toggleSound();
                break;
            case R.id.ibPlaybackCapture:
                presenter.captureSnapshot(loadingHandler);
                break;
            case R.id.ibPlaybackRecord:
            case R.id.ibPlaybackRecording:
                presenter.toggleRecording(loadingHandler);
                break;
            case R.id.llDeviceDateMinus:
                // Going back a day has no lower limit; going forward is limited by isBeforeToday.
                deviceDate.add(Calendar.DAY_OF_YEAR, -1);
                tvDeviceDateTitle.setText(dateFormat.format(deviceDate.getTime()));
                loadDeviceRecords(deviceDate);
                break;
            case R.id.tvDeviceDateTitle:
                RecordCalendarPopup deviceDatePopup = new RecordCalendarPopup(this);
                // The popup is configured with 0 for device records and 1 for cloud records;
                // picking a date loads it and stores it as both the selected and the displayed
                // date.
                deviceDatePopup.configure(cameraInfo, 0,
                        deviceSelectedDate);
                deviceDatePopup.show();
                deviceDatePopup.listener = new RecordCalendarPopup.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(Calendar calendar) {
                        loadDeviceRecords(calendar);
                        deviceSelectedDate.setTime(calendar.getTime());
                        tvDeviceDateTitle.setText(dateFormat.format(calendar.getTime()));
                        deviceDate.setTime(calendar.getTime());
                    }
                };
                break;
            case R.id.llDeviceDatePlus:
                // isBeforeToday also moves deviceDate's time to 23:59:59; only the date part
                // matters for the title and the query.
                if (isBeforeToday(deviceDate)) {
                    deviceDate.add(Calendar.DAY_OF_YEAR, 1);
                    tvDeviceDateTitle.setText(dateFormat.format(deviceDate.getTime()));
                    loadDeviceRecords(deviceDate);
                }
                break;
            case R.id.llCloudDateMinus:
                cloudDate.add(Calendar.DAY_OF_YEAR, -1);
                tvCloudDateTitle.setText(dateFormat.format(cloudDate.getTime()));
                loadCloudRecords(cloudDate);
                break;
            case R.id.tvCloudDateTitle:
                RecordCalendarPopup cloudDatePopup = new RecordCalendarPopup(this);
                cloudDatePopup.configure(cameraInfo, 1,
                        cloudSelectedDate);
                cloudDatePopup.show();
                cloudDatePopup.listener = new RecordCalendarPopup.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(Calendar calendar) {
                        loadCloudRecords(calendar);
                        cloudSelectedDate.setTime(calendar.getTime());
                        tvCloudDateTitle.setText(dateFormat.format(calendar.getTime()));
                        cloudDate.setTime(calendar.getTime());
                    }
                };
                break;
            case R.id.llCloudDatePlus:
                if (isBeforeToday(cloudDate)) {
                    cloudDate.add(Calendar.DAY_OF_YEAR, 1);
                    tvCloudDateTitle.setText(dateFormat.format(cloudDate.getTime()));
                    loadCloudRecords(cloudDate);
                }
                break;
            case R.id.svPlayback:
                // Tapping the video asks the presenter to show or hide the control bar.
                presenter.togglePlaybackControl();
                break;
            case R.id.viewPlayerCapturePreview:
                // Tapping the snapshot preview opens AlbumActivity.
                startActivity(new Intent(this, AlbumActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 判断所选日期是否在今天之前（会把所选日期的时间设为23:59:59）
     * @param calendar 日历
     * @return 是否比今天要小
     */
    private static boolean isBeforeToday(Calendar calendar) {
        // Worked example: picking today compares today 23:59:59 with today 00:00:00 and returns
        // false, so the plus button stops at today; yesterday 23:59:59 is earlier than today
        // 00:00:00 and returns true.
        Calendar cl = Calendar.getInstance();
        cl.set(Calendar.HOUR_OF_DAY, 0);
        cl.set(Calendar.MINUTE, 0);
        cl.set(Calendar.SECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        new StringBuilder("时间比较 所选择时间：").append(dateTimeFormat.format(calendar.getTime()));
        new StringBuilder("时间比较 当天时间：").append(dateTimeFormat.format(cl.getTime()));
        return calendar.compareTo(cl) < 0;
    }

    /**
     * 获取暂停位置对应的播放时间
     * @return 时间
     */
    private Calendar getCurrentPlayTime() {
        // Rebuilds the clock time from the saved seconds, e.g. 125 becomes the record start plus
        // 125000 ms; returns null when the active source has no record.
        Calendar seekTime = null;
        if (isCloudSource) {
            if (cloudRecordFile != null) {
                long offset = pausePlayPercent * 1000;
                long seek = cloudRecordFile.getStartTime().getTimeInMillis() + offset;
                seekTime = Calendar.getInstance();
                seekTime.setTimeInMillis(seek);
            }
        } else {
            if (deviceRecordFile != null) {
                long offset = pausePlayPercent * 1000;
                long seek = deviceRecordFile.getStartTime().getTimeInMillis() + offset;
                seekTime = Calendar.getInstance();
                seekTime.setTimeInMillis(seek);
            }
        }
        return seekTime;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Orientation is stored first because updateSurfaceLayout and updateRulerLayout read the
        // field.
        orientation = newConfig.orientation;
        updateSurfaceLayout();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait brings back the toolbar and source tabs, hides the back-from-fullscreen
            // button and the ruler, and leaves fullscreen.
            viewToolbar.setVisibility(View.VISIBLE);
            llRecordSource.setVisibility(View.VISIBLE);
            ctbBackFull.setVisibility(View.GONE);
            llRulerHorizon.setVisibility(View.GONE);
            updateRulerLayout();
            CameraPlaybackActivity.this.getWindow()
                    .clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            viewToolbar.setVisibility(View.GONE);
            llRecordSource.setVisibility(View.GONE);
            ctbBackFull.setVisibility(View.VISIBLE);
            tfbRecordCloudListHorizon.setTextColorDefault(false);
            tfbRecordDevListHorizon.setTextColorDefault(false);

            // In landscape only the active source's horizontal timeline is shown, and the control
            // bar stays hidden until the video is tapped.
            if (!isCloudSource) {
                tfbRecordDevListHorizon.setVisibility(View.VISIBLE);
                tfbRecordCloudListHorizon.setVisibility(View.GONE);
            } else {
                tfbRecordDevListHorizon.setVisibility(View.GONE);
                tfbRecordCloudListHorizon.setVisibility(View.VISIBLE);
            }
            viewPlaybackControl.setVisibility(View.GONE);
            updateRulerLayout();
            // 横屏时全屏显示
            CameraPlaybackActivity.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_playback);

        // Binding must happen before any @BindView field is used below.
        ButterKnife.bind(this);

        // May be null; the end of onCreate then shows an error instead of querying records.
        cameraInfo = getIntent().getParcelableExtra("intent_camera_info");
        context = this;
        rotateHelper = new RotateViewUtil();
        presenter = new CameraPlaybackPresenter(this);
        presenter.setCameraInfo(cameraInfo);
        final DisplayMetrics outMetrics = this.getResources().getDisplayMetrics();
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        // Worked example: density 2.75 gives ceil(68.75) = 69 px.
        controlMargin = (int) Math.ceil(outMetrics.density * 25);
        // 云存储录像点击事件
        CloudRecordListViewAdapter.OnRecordFileClickListener cloudListener = new CloudRecordListViewAdapter.OnRecordFileClickListener() {
            @Override
            public void onRecordSelected(EZCloudRecordFile record) {
                new StringBuilder("回放界面：录像列表中选中的云存储录像开始时间：")
                        .append(dateTimeFormat.format(record.getStartTime().getTime()));
                // A list tap switches playback to cloud even if the device tab was showing.
                isCloudSource = true;

                // A one-item list, so the horizontal cloud timeline shows only the tapped file's
                // range.
                ArrayList<EZCloudRecordFile> recordFiles = new ArrayList<>();
                recordFiles.add(record);
                if (recordFiles.size() > 0) {
                    ArrayList<TimeRange> items = new ArrayList<>();
                    for (int i = 0; i < recordFiles.size(); i++) {
                        items.add(new TimeRange(recordFiles.get(i).getStartTime()
                                .getTimeInMillis(),
                                recordFiles.get(i).getStopTime().getTimeInMillis(),
                                1));
                    }
                    tfbRecordCloudListHorizon.setTimeShaftItems(items);
                }

                // The field is set before presenter.startPlayback so the new record is the one
                // played.
                cloudRecordFile = record;
                // 开始回放云存储录像
                presenter.startPlayback();
                cloudRecordAdapter.notifyDataSetChanged();
            }
        };
        cloudRecordAdapter = new CloudRecordListViewAdapter(this, cloudListener);
        lvCloudRecordList.setAdapter(cloudRecordAdapter);

        DeviceRecordListViewAdapter.RecordFileListener recordFileClickListener = new DeviceRecordListViewAdapter.RecordFileListener() {
            @Override
            public void onRecordFileSelected(EZDeviceRecordFile recordFile) {
                new StringBuilder("回放界面：录像列表中选中的设备录像开始时间：")
                        .append(dateTimeFormat.format(recordFile.getStartTime().getTime()));
                // A device list tap switches the source and plays the tapped file from its own
                // start.
                isCloudSource = false;
                deviceRecordFile = recordFile;
                // 开启录像回放
                presenter.startPlayback();
                deviceRecordAdapter.notifyDataSetChanged();
            }
        };

        deviceRecordAdapter = new DeviceRecordListViewAdapter(this, recordFileClickListener);
        lvDeviceRecordList.setAdapter(deviceRecordAdapter);

        // Both titles start at today, matching the first queries at the end of onCreate.
        tvCloudDateTitle.setText(dateFormat.format(cloudDate.getTime()));
        tvDeviceDateTitle.setText(dateFormat.format(deviceDate.getTime()));
        // Both selections are seeded with the current time.
        RecordTimeSelector.getInstance().setSelectedCloudRecord(Calendar.getInstance());
        RecordTimeSelector.getInstance().setSelectedDeviceRecord(Calendar.getInstance());
        rlToolBarMenuClickArea.setVisibility(View.GONE);

        if (cameraInfo != null && cameraInfo.cameraName != null) {
            tvCustomToolBarTitle.setText(cameraInfo.cameraName);
        }
        // 设置窗口常亮
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The surface callback is registered before the first query, so the holder can be set
        // before playback starts.
        svPlayback.getHolder().addCallback(surfaceCallback);
        sbPlaybackProgress.setOnSeekBarChangeListener(seekBarListener);
        updateSurfaceLayout();
        // 显示空白窗口
        showLoadingState(LOADING_STATE_SUCCESS, null);
        viewPlaybackControl.setVisibility(View.GONE);
        llRulerHorizon.setVisibility(View.GONE);

        //针对设备录屏、截图权限变量的判断
        boolean hasRightDeviceScreenShot = AccountHolder.UserSession.getInstance().accountInfo
                .hasRightDeviceScreenShot();
        boolean hasRightDeviceRecording = AccountHolder.UserSession.getInstance().accountInfo
                .hasRightDeviceRecording();
        // Hidden with INVISIBLE rather than GONE, so the other control buttons keep their
        // positions when a right is missing.
        if (hasRightDeviceScreenShot) {
            ibPlaybackCapture.setVisibility(View.VISIBLE);
        } else {
            ibPlaybackCapture.setVisibility(View.INVISIBLE);
        }
        if (hasRightDeviceRecording) {
            flPlaybackRecordContainer.setVisibility(View.VISIBLE);
        } else {
            flPlaybackRecordContainer.setVisibility(View.INVISIBLE);
        }

        // Started here, then resumed in onStart and paused in onStop alongside the activity
        // lifecycle.
        fullscreenHelper =
                new OrientationSensorHelper(CameraPlaybackActivity.this, ctbPlaybackFullscreen,
                        ctbBackFull);

        fullscreenHelper.start();

        tfbDeviceRecordList.setTimerShaftLayoutListener(new TimerShaftBar.TimeShaftListener() {
            @Override
            public void onTimeSelected(Calendar calendar) {
                // A tap on the device timeline makes device the active source.
                if (isCloudSource) {
                    isCloudSource = false;
                }
                if (presenter.getSelectedDeviceRecord() != null) {
                    // The cloud highlight is cleared once the presenter has a device record
                    // selected.
                    RecordTimeSelector.getInstance().resetCloudTime();
                }
                if (deviceRecordFile != null) {
                    // The record's start is moved to the tapped time and playback restarts from
                    // there, so later progress offsets count from that time; with no device record
                    // nothing plays.
                    deviceRecordFile.setStartTime(calendar);
                    // 开启录像回放
                    presenter.startPlayback();
                }
            }
        });
        tfbCloudRecordList.setTimerShaftLayoutListener(new TimerShaftBar.TimeShaftListener() {
            @Override
            public void onTimeSelected(Calendar calendar) {
                if (!isCloudSource) {
                    isCloudSource = true;
                }
                // If the tapped time falls outside the current cloud record, or there is none, the
                // presenter picks the record containing it and the strip scrolls there; a null
                // result leaves playback as it is, and a time inside the current record just
                // seeks.
                if (cloudRecordFile == null ||
                        cloudRecordFile.getStartTime().getTimeInMillis() > calendar
                                .getTimeInMillis()
                        || cloudRecordFile.getStopTime().getTimeInMillis() < calendar
                        .getTimeInMillis()) {
                    EZCloudRecordFile cloudRecord = presenter.selectCloudRecord(calendar);
                    if (cloudRecord != null) {
                        cloudRecordFile = cloudRecord;
                        // 滚动到选中的视频位置
                        int selectedIndex = presenter.getSelectedCloudIndex();
                        recCloudRecordList.scrollToPosition(selectedIndex);
                        presenter.startPlayback();
                    }
                } else {
                    // seek
                    presenter.seekPlayback(calendar);
                }
            }
        });
        // Same handling as the vertical device timeline, for the landscape horizontal bar.
        tfbRecordDevListHorizon.setTimerShaftLayoutListener(new TimerShaftBar.TimeShaftListener() {
            @Override
            public void onTimeSelected(Calendar calendar) {
                if (isCloudSource) {
                    isCloudSource = false;
                }
                if (presenter.getSelectedDeviceRecord() != null) {
                    RecordTimeSelector.getInstance().resetCloudTime();
                }
                if (deviceRecordFile != null) {
                    deviceRecordFile.setStartTime(calendar);
                    // 开启录像回放
                    presenter.startPlayback();
                }
            }
        });
        // Same handling as the vertical cloud timeline, for the landscape horizontal bar.
        tfbRecordCloudListHorizon.setTimerShaftLayoutListener(new TimerShaftBar.TimeShaftListener() {
            @Override
            public void onTimeSelected(Calendar calendar) {
                if (!isCloudSource) {
                    isCloudSource = true;
                }
                if (cloudRecordFile == null ||
                        cloudRecordFile.getStartTime().getTimeInMillis() > calendar
                                .getTimeInMillis()
                        || cloudRecordFile.getStopTime().getTimeInMillis() < calendar
                        .getTimeInMillis()) {
                    EZCloudRecordFile cloudRecord = presenter.selectCloudRecord(calendar);
                    if (cloudRecord != null) {
                        cloudRecordFile = cloudRecord;
                        // 滚动到选中的视频位置
                        int selectedIndex = presenter.getSelectedCloudIndex();
                        recCloudRecordList.scrollToPosition(selectedIndex);
                        presenter.startPlayback();
                    }
                } else {
                    // seek
                    presenter.seekPlayback(calendar);
                }
            }
        });

        // 播放回放文件
        playbackRecordAdapter = new CloudFileAdapter(this, cameraInfo, new CloudFileAdapter.OnFileClickListener() {
            @Override public void onFileClicked(EZCloudRecordFile file) {
                // The presenter looks the record up by its start time; the returned record is
                // played, then highlighted through the selector and the strip refresh.
                cloudRecordFile = presenter.selectCloudRecord(file.getStartTime());
                presenter.startPlayback();
                RecordTimeSelector.getInstance()
                        .setSelectedCloudRecord(cloudRecordFile.getStartTime());
                playbackRecordAdapter.notifyDataSetChanged();
            }
        });
        // The strip scrolls horizontally, with dimension-based spacing between items.
        recCloudRecordList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        recCloudRecordList.setAdapter(playbackRecordAdapter);
        recCloudRecordList.setItemAnimator(new DefaultItemAnimator());
        int dimensionPixelSize = (int) getResources().getDimension(R.dimen.cloud_record_list_item_space);
        HorizontalSpacingDecoration sp = new HorizontalSpacingDecoration(dimensionPixelSize);
        recCloudRecordList.addItemDecoration(sp);
        // 查询录像文件
        if(cameraInfo == null) {
            // Without camera info only the error hint is shown and no record query runs.
            showPlaybackError(getString(R.string.playback_error_get_camera_info));
        } else {
            // The cloud tab is shown first, then both record lists are queried for today.
            presenter.showRecordTab(true);
            loadCloudRecords(cloudDate);
            loadDeviceRecords(deviceDate);
        }
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before the player is released.
        presenter.stopPlayback();
        presenter.releasePlayer();

        fullscreenHelper = null;

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Saves the seek position in seconds before the presenter pauses, so onResume and the
        // pause button can rebuild the time.
        pausePlayPercent = sbPlaybackProgress.getProgress();
        new StringBuilder("pausePlayPercent:").append(pausePlayPercent);
        presenter.pauseForBackground();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Handler handler = new Handler();
        // The soft keyboard is hidden after a 200 ms delay, once the window is back in front.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(svPlayback.getWindowToken(),
                        0);
            }
        }, 200);

        // Passes the time rebuilt from the saved seconds, or null if no record is selected for the
        // active source.
        presenter.seekIfPaused(getCurrentPlayTime());
        // Page details are empty when there is no camera info.
        String pageDetail = cameraInfo == null ? ""
                : "监控点名称:" + cameraInfo.cameraName + ",通道号:" + cameraInfo.chanNum;
        MobileAgent.getInstance().pageStart(this, "5", "视频回放", null, null,
                3, "视频回放", pageDetail);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared here and set in onStop; the record start, fail and save methods choose their
        // button transition from it.
        stopped = false;
        fullscreenHelper.resume();
    }

    @Override
    protected void onStop() {
        // Mirrors onStart: the orientation helper pauses and MobileAgent.pageStop pairs with the
        // pageStart call in onResume.
        fullscreenHelper.pause();
        stopped = true;
        MobileAgent.getInstance().pageStop();
        super.onStop();
    }

    @Override
    public final void hideCapturePreview() {
        viewPlayerCapturePreview.setVisibility(View.GONE);
        // The bitmap is cleared so the hidden view holds no image.
        ivCapture.setImageBitmap(null);
        ivCaptureWatermark.setVisibility(View.GONE);
    }

    @Override
    public final void showCapturePreview(String path, boolean isThumbnail) {
        // BitmapFactory.decodeFile returns null for a missing or undecodable file, which leaves
        // the image empty; the watermark shows only for non-thumbnails.
        ivCapture.setImageBitmap(BitmapFactory.decodeFile(path));
        if (isThumbnail) {
            ivCaptureWatermark.setVisibility(View.GONE);
        } else {
            ivCaptureWatermark.setVisibility(View.VISIBLE);
        }
        viewPlayerCapturePreview.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showQueryLoading() {
        // Created on first use and reused; the text is set again on every show.
        if (queryDialog == null) {
            queryDialog = new CustomLoadingDialog(this);
        }
        queryDialog.setLoadingText(R.string.loading_tip_on_querying);
        queryDialog.show();
    }

    @Override
    public final void hideQueryLoading() {
        if (queryDialog != null) {
            queryDialog.dismiss();
        }
    }

    @Override
    public final void showRecordStartLoading() {
        // Created once with its start text, then reused each time recording starts.
        if (recordDialog == null) {
            recordDialog = new CustomLoadingDialog(this);
            recordDialog.setLoadingText(R.string.control_record_start);
        }
        if (recordDialog != null) {
            recordDialog.show();
        }
    }

    @Override
    public final void onPlaybackLoading() {
        // INVISIBLE keeps the control bar's space; surface clicks stay off until onPlaybackSuccess
        // enables them again.
        viewPlaybackControl.setVisibility(View.INVISIBLE);
        showLoadingState(LOADING_STATE_SUCCESS, null);
        svPlayback.setClickable(false);
    }
}
