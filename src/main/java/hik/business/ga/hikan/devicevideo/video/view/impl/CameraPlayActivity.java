/*
 * Plays one camera's live stream on a SurfaceView through a DXPlayer and adds recording,
 * screenshots, voice talk, sound and definition switching, PTZ swipes, zoom, presets, position and
 * scene cover switches, and cover-picture refresh. onCreate fetches device info on a worker thread
 * and posts 100 or 101 to playHandler, which starts building the control area, followed by
 * startPlay, which hands the handler, surface and verify code to the player. The player reports to
 * playHandler, while the one-second timer and the worker threads report to mainHandler. Shared
 * fields such as playState, recording, talking, sceneCoverOn, fullscreen and ptzControlSelected
 * keep the portrait and fullscreen controls in step.
 */
package hik.business.ga.hikan.devicevideo.video.view.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.tracksdk.MobileAgent;
import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.api.impl.DXPlayer;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_PresetListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_SwitchStatusRspModel;
import com.hikvision.dxopensdk.model.DX_AccountInfo;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_CameraPrivilege;
import com.hikvision.dxopensdk.model.DX_Function;
import com.hikvision.dxopensdk.model.DX_PresetInfo;
import com.hikvision.dxopensdk.util.DX_PermissionUtil;
import com.videogo.exception.BaseException;
import com.videogo.exception.InnerException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZVideoQualityInfo;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalInfo;
import com.videogo.util.MediaScanner;
import com.videogo.util.RotateViewUtil;
import com.videogo.util.SDCardUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CheckTextButton;

import hik.business.ga.hikan.common.base.BaseApplication;
import hik.business.ga.hikan.common.base.BaseCallback;
import hik.business.ga.hikan.common.account.AccountHolder.UserSession;
import com.hikvision.mobile.util.ErrorMessages;
import com.hikvision.mobile.util.OrientationSensorHelper;
import com.hikvision.mobile.util.ImageFileUtil;
import com.hikvision.mobile.util.SharedPrefs;
import com.hikvision.mobile.util.SoundEffectPlayer;
import com.hikvision.mobile.util.FileUtils;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.mobile.widget.dialog.CustomVerifyCodeDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogListener;
import com.hikvision.mobile.widget.pulltorefresh.LoadingLayout;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshDefs;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshGridView;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshHeader;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources.AnimRes;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources.ColorRes;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources.DrawableRes;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources.IdRes;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources.LayoutRes;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources.StringRes;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources.StyleRes;
import hik.business.ga.hikan.devicevideo.album.view.impl.AlbumActivity;
import hik.business.ga.hikan.devicevideo.deviceset.view.impl.DeviceSettingActivity;
import hik.business.ga.hikan.devicevideo.deviceset.view.impl.PassengersWebActivity;
import hik.business.ga.hikan.devicevideo.video.adapter.PresetAdapter;
import com.hikvision.mobile.widget.dialog.CustomAddPresetDialog;
import hik.business.ga.hikan.devicevideo.video.player.presenter.PtzPresenter;
import hik.business.ga.hikan.devicevideo.video.view.VideoViewCallback;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own gesture listener for PTZ swipes, surface callback for the player's output, click
 * listener for most buttons (dispatched by view id in onClick) and item listener for the preset
 * grid, so one instance owns all playback state.
 */
public class CameraPlayActivity extends AppCompatActivity implements GestureDetector.OnGestureListener,
        SurfaceHolder.Callback, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Touch modes written by the three inner touch listeners on ACTION_DOWN; onScroll reads
     * touchMode to decide whether to show the hand hint (gesture mode) and whether the fullscreen
     * arrows or the portrait direction arrows light up.
     */
    private static int MODE_NONE = 10;
    private static int MODE_DIRECTION = 11;
    private static int MODE_GESTURE = 12;
    private static int MODE_FULLSCREEN = 13;

    /**
     * Set to this in onCreate; anonymous callbacks use it for toasts and dialogs.
     */
    Context context;
    /**
     * Created on the first startPlay for the camera's device serial and channel and reused for
     * every restart; released only in onDestroy. Many actions return quietly while it is still
     * null.
     */
    DXPlayer player;
    /**
     * Arrives as the parcelable extra intent_camera_info and can be replaced by
     * cameraInfoReceiver; its cameraId, deviceSerial and chanNum key every SDK call made here.
     */
    public DX_CameraInfo cameraInfo;
    /**
     * Written by the worker thread started in onCreate and left null if that fetch throws; PTZ,
     * talk and zoom availability and the restart in onResume all depend on it.
     */
    EZDeviceInfo deviceInfo;
    /**
     * The channel entry of deviceInfo whose camera number equals cameraInfo.chanNum; its quality
     * list decides which definition buttons appear.
     */
    private EZCameraInfo cameraDetailInfo = null;
    /**
     * Pipe-separated ability string copied out of deviceInfo by reflection in setupControlArea.
     */
    String extAbilityString;

    //加载及提示框
    private CustomLoadingDialog loadingDialog;
    /**
     * recordLoadingDialog, talkLoadingDialog and processDialog are each built on first use and
     * then reused; processDialog backs showLoading and hideLoading.
     */
    private CustomLoadingDialog recordLoadingDialog;
    private CustomLoadingDialog talkLoadingDialog;
    private CustomLoadingDialog processDialog;
    /**
     * Built on the first play failure that asks for a code and reused afterwards with its input
     * cleared.
     */
    private CustomVerifyCodeDialog verifyCodeDialog;

    //播放状态
    private int playState = 0;
    /**
     * playState is 0 at start, 1 once startPlay hands off to the player, 3 when playHandler gets
     * 102, and 2 after a failure or stopPlayback. lastPlayState keeps the value stopPlayback saw,
     * so onResume does not restart a stream the user had already stopped (state 2).
     */
    private int lastPlayState = 0;

    //手势控制
    private GestureDetectorCompat gestureDetector;

    //手机屏幕信息
    private LocalInfo localInfo;
    /**
     * Updated only in onConfigurationChanged; decides which record and talk controls are animated
     * and how updatePlayViewSize sizes the surface.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    //清晰度设置窗口
    private PopupWindow definitionPopup;
    /**
     * Stays HD until updateCameraDetailInfo copies the channel's level or a changeVideoLevel call
     * succeeds; updateDefinitionText renders it on both labels.
     */
    EZConstants.EZVideoLevel videoLevel = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;

    //对讲设置窗口
    private int talkMode = 0;
    /**
     * talkPopup, talkButton and talkHintText are recreated each time showTalkPopup runs;
     * talkTouchListener works on the current pair.
     */
    private PopupWindow talkPopup;
    private Button talkButton;
    private TextView talkHintText;
    /**
     * Set when talk is permitted or shown in fullscreen, cleared by resetTalkState or by case 115
     * in fullscreen; it hides the fullscreen control bar and makes the portrait talk popup come
     * back after rotation.
     */
    private boolean talking = false;
    private boolean talkSucceeded;
    /**
     * Guards the push-to-talk button so the repeated move events of one press switch the voice
     * channel on only once.
     */
    private boolean talkPressed = false;
    /**
     * The looping frame animation currently on talkButton; it is stopped on release and whenever
     * the talk popup is dismissed.
     */
    private AnimationDrawable talkAnimation = null;

    //全屏工具类型
    private OrientationSensorHelper screenHelper = null;

    //声音
    private boolean soundOn = true;

    //播放器状态
    private SurfaceHolder surfaceHolder;

    //预览区域
    private float aspectRatio = 0.5625F;

    //手势控制
    private float touchX = 0;
    /**
     * touchX and touchY hold the pointer position at ACTION_DOWN; onScroll measures the whole drag
     * from this point rather than the per-event distance.
     */
    private float touchY = 0;
    /**
     * Starts as MODE_NONE and is overwritten by whichever touch listener last saw ACTION_DOWN.
     */
    private int touchMode = CameraPlayActivity.MODE_NONE;
    /**
     * Gate that lets one drag send only one PTZ start: onScroll clears it before the start
     * command, and mainHandler messages 1202 and 1203 from the PTZ sender set it again.
     */
    private boolean scrollEnabled = true;
    /**
     * True while the PTZ panel or fullscreen PTZ mode is active; onConfigurationChanged uses it to
     * rebuild the matching layout and onStop to send a final stop.
     */
    private boolean ptzControlSelected = false;
    /**
     * Last direction chosen by onScroll; the stop methods send it and use it to know which arrow
     * to hide.
     */
    private EZConstants.EZPTZCommand ptzCommand = null;

    /**
     * Created in onCreate with this activity; sends PTZ start and stop requests for the device
     * serial and channel and reports back through mainHandler.
     */
    private PtzPresenter ptzCommandSender;

    private int flowCounter;
    //截图计数
    int captureCountdown;

    //录制
    private LinearLayout recordLayout;
    /**
     * Becomes true only after startLocalRecordWithFile succeeds in mainHandler case 65 and false
     * at the end of stopRecord; the flow timer counts recordSeconds only while it is true.
     */
    boolean recording;
    private SoundEffectPlayer recordHelper = null;
    /**
     * Incremented on the timer thread and read on the main thread when case 60 formats the elapsed
     * time.
     */
    int recordSeconds;
    /**
     * Base path with no extension generated in the startRecord worker; case 65 appends .mp4 to it
     * in place, and stopRecord scans that .mp4 path.
     */
    private String recordBasePath;
    ImageView recordIcon;
    TextView recordTimeText;

    //暂停标志
    private boolean paused;

    //流量显示
    private long lastFlowBytes;
    /**
     * flowTimer and flowTimerTask are replaced on each 102 after stopFlowTimer cancels the old
     * pair; lastFlowBytes holds the previous stream total so each tick can show the difference.
     */
    private Timer flowTimer = null;
    private TimerTask flowTimerTask = null;

    String extraText = null;

    //方向翻转
    private RotateViewUtil rotateHelper = null;

    //截图
    private String lastCapturePath = null;
    /**
     * Thumbnail path of the last cover capture, read by case 67 to upload it as the camera's
     * picture; lastCapturePath plays the same role for screenshots in case 63.
     */
    private String lastWatermarkPath = null;
    /**
     * Thumbnail saved when recording starts; stopRecord shows it in the capture overlay with the
     * watermark flag set.
     */
    private String recordPicturePath = null;

    //第一次进入播放界面截图
    private boolean firstCapturePending = true;

    //全屏
    private boolean fullscreen = false;

    //云台控制 Touch 监听器
    private FullscreenTouchListener fullTouchListener = null;
    /**
     * fullTouchListener, gestureTouchListener and directionTouchListener are built once in
     * onCreate and then attached and detached as PTZ modes change.
     */
    private GestureTouchListener gestureTouchListener = null;
    private DirectionTouchListener directionTouchListener = null;

    //验证码
    private String verifyCode = "";

    //分享
    private int shareMode = 0;

    //场景覆盖
    boolean sceneCoverOn = false;

    /**
     * Mirrors the server's position switch: read in onCreate and openPtzControl, flipped only
     * after setSslSwitchStatus succeeds.
     */
    boolean positionSelected = false;

    //截图Path
    String screenshotPath = null;

    //预置点
    boolean presetListNeedInit = true;
    /**
     * presetList is the adapter's backing list, created once in showPtzPanel and refilled in place
     * by loadPresetList, so the adapter never needs replacing; addPresetDialog is likewise built
     * once.
     */
    List<DX_PresetInfo> presetList;
    PresetAdapter presetAdapter;
    CustomAddPresetDialog addPresetDialog;

    //权限
    private boolean coverRight = false;
    /**
     * Account-level rights read from the current session in onCreate; they stay false when there
     * is no session or account, which hides the matching controls in setupControlArea.
     */
    boolean sslRight = false;
    boolean sceneRight = false;
    boolean ptzRight = false;
    boolean talkRight = false;
    boolean playbackRight = false;
    private boolean previewRight = false;
    boolean screenshotRight = false;
    boolean recordingRight = false;

    /**
     * True while a cover refresh started from the refresh button is running, so case 68 only
     * dismisses the loading dialog it opened.
     */
    boolean refreshing = false;

    //变焦
    Boolean ptzReleased = false;
    /**
     * Zoom handshake between the button's ACTION_UP and the ptzStart callback: ptzReleased marks
     * the finger lifted, ptzStopPending marks that the start succeeded while still pressed, and
     * whichever event comes second sends the single stop.
     */
    Boolean ptzStopPending = false;
    /**
     * Records that a stop was sent for the current press.
     */
    boolean zoomStopped;
    /**
     * Inflated on first use and kept after dismissal; the four zoom buttons below belong to it.
     */
    private PopupWindow zoomPopup;
    private Button zoomBigButton;
    private Button zoomSmallButton;
    private Button zoomNearButton;
    private Button zoomFarButton;

    //场景覆盖
    LinearLayout sceneCoverLayout;

    //播放控制
    LinearLayout controlLayout;
    ImageButton pauseButton;
    ImageButton soundButton;
    ImageButton zoomControlButton;
    TextView definitionText;
    ImageButton refreshCoverButton;
    ImageButton historyButton;
    CheckTextButton fullscreenButton;

    //播放画面
    SurfaceView playSurfaceView;
    RelativeLayout loadingLayout;
    LinearLayout loadingContainer;
    TextView loadingText;
    TextView loadingHintText;
    ImageView loadingPlayButton;

    //截图
    RelativeLayout captureLayout;
    ImageView captureImage;
    ImageView captureWatermark;

    //云台控制
    LinearLayout presetLayout;
    PullToRefreshGridView presetGrid;
    RelativeLayout emptyPresetView;
    ImageView ptzDirectionView;
    RelativeLayout positionLayout;
    ImageView positionButton;
    RelativeLayout presetDeleteLayout;
    ImageView presetDeleteButton;
    TextView presetDeleteCancelText;
    ImageView presetAddButton;
    ImageView ptzCloseButton;

    RelativeLayout directionLayout;
    ImageView directionUpView;
    ImageView directionDownView;
    ImageView directionLeftView;
    ImageView directionRightView;

    //控制按钮
    RelativeLayout functionControlLayout;
    /**
     * The portrait function buttons are looked up and wired in setupControlArea rather than
     * onCreate, so they are null until it runs; updateControlsEnabled checks them for null.
     */
    ImageButton ptzControlButton;
    ImageButton talkControlButton;
    ImageButton screenshotControlButton;
    FrameLayout recordContainer;
    ImageButton recordControlButton;
    ImageButton recordStartControlButton;

    ImageButton sceneCoverControlButton;

    //乘客数量
    TextView passengersCountText;
    LinearLayout passengersLayout;

    //全屏控制
    ImageView fullPtzUpView;
    ImageView fullPtzDownView;
    ImageView fullPtzLeftView;
    ImageView fullPtzRightView;

    RelativeLayout rootLayout;
    RelativeLayout horizontalPlayerLayout;
    RelativeLayout horizontalPtzLayout;
    ImageButton fullPtzButton;
    LinearLayout horizontalControlLayout;
    ImageView fullPtzControlView;
    CheckTextButton fullBackButton;
    ImageButton fullPauseButton;
    ImageButton fullScreenshotButton;
    ImageButton fullTalkButton;
    ImageButton fullSoundButton;
    FrameLayout fullRecordContainer;
    ImageButton fullRecordButton;
    ImageButton fullRecordStartButton;
    ImageButton fullTalkStartButton;
    TextView fullDefinitionText;
    TextView playSpeedText;
    TextView fullPlaySpeedText;

    //顶部工具栏
    RelativeLayout toolbarLayout;
    ImageView toolbarBackIcon;
    TextView toolbarTitle;
    ImageView toolbarMenuIcon;
    RelativeLayout toolbarBackArea;
    RelativeLayout toolbarMenuArea;
    RelativeLayout toolbarShareArea;
    ImageView toolbarShareIcon;

    //布局
    RelativeLayout ptzGestureLayout;
    LinearLayout ptzVerticalLayout;
    TextView ptzControlTab;
    TextView ptzPresetTab;
    TextView ptzPositionTab;

    /**
     * Handles the portrait function bar; both record buttons call startRecord, which stops a
     * running recording and starts one otherwise.
     */
    View.OnClickListener controlClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == IdRes.ibControlTalk) {
                CameraPlayActivity.this.startTalk();
            } else if (id == IdRes.ibControlScreenshot) {
                CameraPlayActivity.this.takeScreenshot();
            } else if (id == IdRes.ibControlRecord || id == IdRes.ibControlRecordStart) {
                CameraPlayActivity.this.startRecord();
            } else if (id == IdRes.ibControlPTZ) {
                CameraPlayActivity.this.openPtzControl();
            } else if (id == IdRes.ibControlZoom) {
                CameraPlayActivity.this.showZoomPopup();
            } else if (id == IdRes.ibControlSceneCover) {
                CameraPlayActivity.this.switchSceneCover();
            }
        }
    };

    /**
     * Press-and-hold zoom. ACTION_DOWN resets the handshake flags, swaps in the selected image and
     * starts the button's command; ACTION_UP restores the image and sets ptzReleased. If the start
     * callback already arrived (ptzStopPending) the stop is sent here, otherwise the callback
     * sends it itself. Returning true keeps the view receiving the rest of the gesture, including
     * ACTION_UP.
     */
    private View.OnTouchListener zoomTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int id = v.getId();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ptzReleased = false;
                    zoomStopped = false;
                    // Each button passes its own command number; the break after each match keeps
                    // the later checks from running.
                    if (id == IdRes.btnZoomBig) {
                        zoomBigButton.setBackgroundResource(DrawableRes.zoom_big_sel);
                        startZoomPtz(8, 0);
                        break;
                    }
                    if (id == IdRes.btnZoomSmall) {
                        zoomSmallButton.setBackgroundResource(DrawableRes.zoom_small_sel);
                        startZoomPtz(9, 0);
                        break;
                    }
                    if (id == IdRes.btnZoomFar) {
                        zoomFarButton.setBackgroundResource(DrawableRes.zoom_far_sel);
                        startZoomPtz(11, 1);
                        break;
                    }
                    if (id == IdRes.btnZoomNear) {
                        zoomNearButton.setBackgroundResource(DrawableRes.zoom_near_sel);
                        startZoomPtz(10, 1);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (id == IdRes.btnZoomBig) {
                        zoomBigButton.setBackgroundResource(DrawableRes.zoom_big);
                    } else if (id == IdRes.btnZoomSmall) {
                        zoomSmallButton.setBackgroundResource(DrawableRes.zoom_small);
                    } else if (id == IdRes.btnZoomFar) {
                        zoomFarButton.setBackgroundResource(DrawableRes.zoom_far);
                    } else if (id == IdRes.btnZoomNear) {
                        zoomNearButton.setBackgroundResource(DrawableRes.zoom_near);
                    }

                    ptzReleased = true;
                    if (ptzStopPending) {
                        stopZoomPtz();
                        ptzStopPending = false;
                        zoomStopped = true;
                    }
                    break;
                default:
                    break;
            }

            return true;
        }
    };

    /**
     * Shared by the definition popup buttons and the close buttons of the talk and zoom popups;
     * ids of other views match no branch and are ignored.
     */
    private View.OnClickListener definitionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == IdRes.btnWindowDefinitionFluency) {
                CameraPlayActivity.this.changeVideoLevel(EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET);
            } else if (id == IdRes.btnWindowDefinitionBalance) {
                CameraPlayActivity.this.changeVideoLevel(EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED);
            } else if (id == IdRes.btnWindowDefinitionHigh) {
                CameraPlayActivity.this.changeVideoLevel(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);
            } else if (id == IdRes.btnWindowDefinitionSuperClear) {
                CameraPlayActivity.this.changeVideoLevel(EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR);
            } else if (id == IdRes.ibWindowTalkClose) {
                CameraPlayActivity.this.dismissTalkPopup(true);
            } else if (id == IdRes.ivClose) {
                CameraPlayActivity.this.dismissZoomPopup();
            }

        }
    };

    /**
     * Push-to-talk for half-duplex devices: any event other than ACTION_UP on the talk button
     * opens the voice channel once and starts the animation; ACTION_UP closes it and restores the
     * idle image and hint.
     */
    private View.OnTouchListener talkTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int id = v.getId();
            if (id == IdRes.btnWindowTalk) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    CameraPlayActivity.this.player.setVoiceTalkStatus(false);
                    CameraPlayActivity.this.talkPressed = false;
                    if (CameraPlayActivity.this.talkAnimation != null) {
                        CameraPlayActivity.this.talkAnimation.stop();
                    }

                    CameraPlayActivity.this.talkButton.setBackgroundResource(DrawableRes.popup_window_talk_full);
                    CameraPlayActivity.this.talkHintText.setText(StringRes.press_to_talk);
                } else if (!CameraPlayActivity.this.talkPressed) {
                    CameraPlayActivity.this.player.setVoiceTalkStatus(true);
                    CameraPlayActivity.this.talkPressed = true;
                    CameraPlayActivity.this.talkButton.setBackgroundResource(DrawableRes.talk_manual_anim);
                    CameraPlayActivity.this.talkAnimation = (AnimationDrawable) CameraPlayActivity.this
                            .talkButton.getBackground();
                    CameraPlayActivity.this.talkAnimation.setOneShot(false);
                    CameraPlayActivity.this.talkAnimation.start();
                    CameraPlayActivity.this.talkHintText.setText(StringRes.control_talking);
                }
            }
            return true;
        }
    };

    /**
     * Receives the player's messages (the handler is passed in startPlay) and the 100 or 101 sent
     * after the device info fetch in onCreate; created on the main thread, so it updates views
     * directly.
     */
    Handler playHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            new StringBuilder("RealPlay msg.what:----------------").append(msg.what);
            switch (msg.what) {
                // Device info is present: shows 20%, loads the scene cover state with
                // deviceInfoLoaded true, which builds the control area, and adopts the channel's
                // definition level.
                case 100:
                    setLoadingPercent(20);
                    loadSceneSwitchStatus(true);
                    updateCameraDetailInfo();
                    break;
                // Device info fetch failed: playState becomes 2 and the control area is built with
                // deviceInfoLoaded false, which shows the device-info error hint.
                case 101:
                    playState = 2;
                    loadSceneSwitchStatus(false);
                    break;
                // Hides the loading overlay and sets playState to 3, then makes the first cover
                // capture while firstCapturePending is set and the camera has no picture URL yet.
                case 102:
                    setLoadingPercent(100);
                    setLoadingState(100, null);
                    playState = 3;
                    if (firstCapturePending && TextUtils.isEmpty(cameraInfo.picUrl)) {
                        captureCoverPicture();
                    }

                    // Reapplies the remembered sound choice to the new stream.
                    if (soundOn) {
                        soundButton.setImageResource(DrawableRes.play_control_sound_on);
                        openSound();
                    } else {
                        soundButton.setImageResource(DrawableRes.play_control_sound_off);
                        closeSound();
                    }

                    // stopFlowTimer runs before the new timer is built so a restart does not leave
                    // two timers posting ticks.
                    updateControlsEnabled();
                    stopFlowTimer();
                    flowTimer = new Timer();
                    flowTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the timer's own thread; it only counts seconds and posts
                            // tick 60, and mainHandler is checked because onDestroy nulls it.
                            if (recording) {
                                recordSeconds++;
                            }
                            if (mainHandler != null) {
                                mainHandler.sendEmptyMessage(60);
                            }
                        }
                    };
                    // First tick at once, then every 1000 ms.
                    flowTimer.schedule(flowTimerTask, 0L, 1000L);
                    // A code that got the stream playing is stored under the device serial, only
                    // when it differs from the saved one, so onCreate can prefill it next time.
                    if (!TextUtils.isEmpty(verifyCode) && !verifyCode.equals(SharedPrefs.get(cameraInfo.deviceSerial, ""))) {
                        SharedPrefs.put(CameraPlayActivity.this.cameraInfo.deviceSerial, verifyCode);
                    }
                    break;
                // Play failure: ends any recording, sets playState 2, stops the timer and shows
                // the SDK error text in the overlay with the play icon on the pause button.
                case 103:
                    new StringBuilder("PLAY_FAIL,ErrorCode:").append(msg.arg1);
                    stopRecord();
                    playState = 2;
                    updateControlsEnabled();
                    stopFlowTimer();
                    String error = ErrorMessages.getMessage(msg.arg1);
                    // When 400036 arrives but no code has been entered yet, the message for 400035
                    // is shown instead.
                    if (msg.arg1 == 400036 && TextUtils.isEmpty(verifyCode)) {
                        error = ErrorMessages.getMessage(400035);
                    }

                    setLoadingState(102, error);
                    pauseButton.setImageResource(DrawableRes.play_control_play);
                    // Both 400035 and 400036 open the code dialog; confirming stores the entered
                    // code and calls startPlay, which retries because playState is now 2.
                    if (msg.arg1 == 400035 || msg.arg1 == 400036) {
                        if (verifyCodeDialog == null) {
                            verifyCodeDialog = new CustomVerifyCodeDialog(CameraPlayActivity.this.context, null);
                            verifyCodeDialog.listener = new DialogListener() {
                                @Override
                                public void onConfirm() {
                                    verifyCode = verifyCodeDialog.getCode();
                                    startPlay();
                                }

                                @Override
                                public void onCancel() {
                                }
                            };
                        } else {
                            verifyCodeDialog.clearCode();
                        }

                        verifyCodeDialog.show();
                    }

                    return true;
                // Fullscreen: sets talking, hides the control bar and slides in the button that
                // stops talk, disabling the talk button when the animation ends. Portrait: opens
                // the talk popup. Either way the talk loading dialog is dismissed.
                case 113:
                    if (fullscreen) {
                        talking = true;
                        horizontalControlLayout.setVisibility(View.GONE);
                        fullTalkStartButton.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(CameraPlayActivity.this, AnimRes
                                .talk_right_to_left);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                fullTalkButton.setEnabled(false);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        fullTalkStartButton.startAnimation(animation);
                    } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        showTalkPopup(CameraPlayActivity.this.rootLayout);
                    }

                    talkSucceeded = true;
                    if (talkLoadingDialog != null) {
                        talkLoadingDialog.dismiss();
                        break;
                    }
                    break;
                // Talk error: closes the popup and stops talk, shows the SDK error text and
                // re-enables the portrait talk button.
                case 114:
                    int errorCode = msg.arg1;
                    new StringBuilder("Talk errorCode:").append(errorCode);
                    dismissTalkPopup(true);
                    String errorTalk = ErrorMessages.getMessage(errorCode);
                    ToastUtil.show(context, errorTalk);
                    talkSucceeded = false;
                    talkControlButton.setEnabled(true);
                    if (talkLoadingDialog != null) {
                        talkLoadingDialog.dismiss();
                        break;
                    }
                    break;
                // Fullscreen: clears talking and slides the stop-talk button out, restoring the
                // control bar when the animation ends. Portrait: resets talk state and re-enables
                // the talk button.
                case 115:
                    if (fullscreen) {
                        talking = false;
                        Animation animation = AnimationUtils.loadAnimation(CameraPlayActivity.this, AnimRes
                                .talk_left_to_right);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                horizontalControlLayout.setVisibility(View.VISIBLE);
                                fullTalkStartButton.setVisibility(View.GONE);
                                fullTalkButton.setEnabled(true);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        fullTalkStartButton.startAnimation(animation);
                    } else {
                        resetTalkState();
                        talkSucceeded = false;
                        talkControlButton.setEnabled(true);
                    }
                    break;
                // Intermediate progress steps of 40, 60 and 80 percent.
                case 125:
                    setLoadingPercent(40);
                    break;
                case 126:
                    setLoadingPercent(60);
                    break;
                case 127:
                    setLoadingPercent(80);
                    break;
                default:
                    break;
            }

            return true;
        }
    });

    /**
     * For 1001 shows the percent in arg1 plus a random 0 to 19, but only if the text's tag still
     * holds that same percent; arg1 40 with tag 40 shows between 40% and 59%, while a tag already
     * moved to 60 leaves the text alone.
     */
    private Handler loadingHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    int percent = msg.arg1;
                    if ((Integer) CameraPlayActivity.this.loadingText.getTag() == percent) {
                        int shownPercent = new Random().nextInt(20) + percent;
                        CameraPlayActivity.this.loadingText.setText(shownPercent + "%");
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Main-thread sink for the one-second tick, worker-thread results and PTZ sender states;
     * nulled in onDestroy, so senders check it first.
     */
    Handler mainHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 60:
                    if (flowCounter == 5) {
                        flowCounter = 0;
                    }

                    // Rate is the growth of the stream total since the last tick, floored at 0;
                    // totals of 2,048,000 then 2,150,400 bytes give 102,400 bytes, shown as 100.00
                    // K/s.
                    if (player != null) {
                        long totalFlow = player.getStreamFlow();
                        long flow = totalFlow - lastFlowBytes;
                        updateFlowText((float) (flow >= 0L ? flow : 0L), (float) totalFlow);
                        lastFlowBytes = totalFlow;
                    }

                    // Counts ticks while the capture thumbnail is shown, capped at 4;
                    // updateCaptureView hides it once the count reaches 4, so a thumbnail stays
                    // about four seconds.
                    if (captureLayout.getVisibility() == View.VISIBLE && captureCountdown < 4) {
                        captureCountdown++;
                    }
                    updateCaptureView();
                    // The record dot blinks by toggling its visibility on each tick.
                    if (recording) {
                        if (recordIcon.getVisibility() == View.VISIBLE) {
                            recordIcon.setVisibility(View.INVISIBLE);
                        } else {
                            recordIcon.setVisibility(View.VISIBLE);
                        }

                        // Hours are dropped: 3725 s leaves 125 after % 3600, so the label reads
                        // 02:05.
                        int minutes = recordSeconds % 3600 / 60;
                        int seconds = recordSeconds % 60;
                        String time = String.format("%02d:%02d", minutes, seconds);
                        recordTimeText.setText(time);
                    }
                    break;
                // Definition change succeeded: closes the popup and dialog, refreshes the label
                // and restarts the stream at the new level.
                case 61:
                    dismissDefinitionPopup();
                    updateDefinitionText();
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    // A stream in state 3 is stopped first, which moves playState to 2 so the
                    // following startPlay is not ignored; the 500 ms sleep runs on the main
                    // thread.
                    if (playState == 3) {
                        stopPlayback();
                        SystemClock.sleep(500L);
                    }

                    startPlay();
                    break;
                // Definition change failed; arg1 carries the SDK error code into the toast.
                case 62:
                    dismissDefinitionPopup();
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    Utils.showToast(context, StringRes.play_set_definition_fail, msg.arg1);
                    break;
                // Screenshot saved: shows the saved thumbnail from lastCapturePath in the capture
                // overlay; clearing the watermark tag keeps the watermark image hidden for plain
                // screenshots.
                case 63:
                    Toast.makeText(context, StringRes.control_already_save_to_volume, Toast.LENGTH_SHORT).show();
                    if (!TextUtils.isEmpty(lastCapturePath)) {
                        if (new File(lastCapturePath).exists()) {
                            captureLayout.setVisibility(View.VISIBLE);
                            Bitmap captureBitmap = BitmapFactory.decodeFile(lastCapturePath);
                            captureImage.setImageBitmap(captureBitmap);
                            captureWatermark.setTag(null);
                        }

                        updateCaptureView();
                    }
                    break;
                // Screenshot capture or save failed.
                case 64:
                    Toast.makeText(context, StringRes.control_error_capture, Toast.LENGTH_SHORT).show();
                    break;
                // Recording thumbnail is ready: appends .mp4 to the base path and starts local
                // recording into it.
                case 65:
                    recordHelper.play(SoundEffectPlayer.SOUND_RECORD);
                    recordBasePath = recordBasePath + ".mp4";
                    new StringBuilder("recordPath:").append(recordBasePath);
                    if (player.startLocalRecordWithFile(recordBasePath)) {
                        if (cameraInfo != null) {
                            // When not paused the visible pair of record buttons flips with a
                            // rotation animation; while paused the views are swapped directly. The
                            // other orientation's pair is switched without animation so both stay
                            // in step.
                            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                                if (!paused) {
                                    rotateHelper.applyRotation(recordContainer, recordControlButton,
                                            recordStartControlButton, 0.0F, 90.0F);
                                } else {
                                    recordControlButton.setVisibility(View.GONE);
                                    recordStartControlButton.setVisibility(View.VISIBLE);
                                }

                                fullRecordButton.setVisibility(View.GONE);
                                fullRecordStartButton.setVisibility(View.VISIBLE);
                            } else {
                                if (!paused) {
                                    rotateHelper.applyRotation(fullRecordContainer, fullRecordButton,
                                            fullRecordStartButton, 0.0F, 90.0F);
                                } else {
                                    fullRecordButton.setVisibility(View.GONE);
                                    fullRecordStartButton.setVisibility(View.VISIBLE);
                                }

                                recordControlButton.setVisibility(View.GONE);
                                recordStartControlButton.setVisibility(View.VISIBLE);
                            }

                            // Recording state and the timer display start only after the player
                            // accepted the file; recordSeconds restarts at 0.
                            recording = true;
                            recordLayout.setVisibility(View.VISIBLE);
                            recordTimeText.setText("00:00");
                            recordSeconds = 0;
                            if (recordLoadingDialog != null) {
                                recordLoadingDialog.dismiss();
                            }
                        }
                    } else {
                        // The player refused the file: a toast is shown and any running recording
                        // is stopped.
                        ToastUtil.show(context, StringRes.control_error_record);
                        if (recording) {
                            stopRecord();
                        }

                        if (recordLoadingDialog != null) {
                            recordLoadingDialog.dismiss();
                        }
                    }
                    break;
                // Recording preparation failed: re-enables the definition and talk controls that
                // startRecord disabled.
                case 66:
                    ToastUtil.show(context, StringRes.control_error_record);
                    definitionText.setEnabled(true);
                    fullDefinitionText.setEnabled(true);
                    talkControlButton.setEnabled(true);
                    fullTalkButton.setEnabled(true);
                    if (recording) {
                        stopRecord();
                    }

                    if (recordLoadingDialog != null) {
                        recordLoadingDialog.dismiss();
                    }
                    break;
                // Cover thumbnail saved: uploads it as the camera's picture. firstCapturePending
                // is cleared before the upload result, so the automatic capture on 102 happens
                // once per activity whatever the outcome; every outcome dismisses the loading
                // dialog and clears refreshing.
                case 67:
                    if (!TextUtils.isEmpty(lastWatermarkPath)) {
                        File coverPic = new File(lastWatermarkPath);
                        firstCapturePending = false;
                        DXOpenSDK.getInstance().setCameraPicUrl(cameraInfo.cameraId, coverPic, new BaseCallback(CameraPlayActivity.this) {
                            @Override
                            public void onSuccess(Object data) {
                                hideLoading();
                                refreshing = false;
                            }

                            @Override
                            public void onFinish() {
                                hideLoading();
                                refreshing = false;
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                hideLoading();
                                refreshing = false;
                            }
                        });
                    }
                    break;
                // Cover capture failed; only a manual refresh has a dialog to dismiss.
                case 68:
                    if (refreshing) {
                        hideLoading();
                        refreshing = false;
                    }
                    break;
                // Preset snapshot ready; the bitmap in obj becomes the dialog preview.
                case 69:
                    Bitmap addPresetBitmap = (Bitmap) msg.obj;
                    showAddPresetDialog(addPresetBitmap);
                    break;
                // Preset snapshot failed; the dialog opens without a new preview.
                case 70:
                    showAddPresetDialog(null);
                    break;
                // States reported by the PTZ sender: 1201 and 1204 keep swipes blocked, 1202 and
                // 1203 allow the next swipe to send a start, and 1202 and 1204 toast the string in
                // obj when it is not empty.
                case 1201:
                    CameraPlayActivity.this.scrollEnabled = false;
                    break;
                case 1202:
                    CameraPlayActivity.this.scrollEnabled = true;
                    String okResult = (String) msg.obj;
                    if (!TextUtils.isEmpty(okResult)) {
                        ToastUtil.show(context, okResult);
                    }
                    break;
                case 1203:
                    CameraPlayActivity.this.scrollEnabled = true;
                    break;
                case 1204:
                    CameraPlayActivity.this.scrollEnabled = false;
                    String failResult = (String) msg.obj;
                    if (!TextUtils.isEmpty(failResult)) {
                        ToastUtil.show(context, failResult);
                    }
                    break;
                default:
                    break;
            }

            return true;
        }
    });

    /**
     * Listens for broad_cast_refresh_camera_list. Option 0 replaces cameraInfo and, when the name
     * is not empty, the title; option 1 closes the screen. Broadcasts without a camera extra are
     * ignored.
     */
    private BroadcastReceiver cameraInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                DX_CameraInfo cameraInfo = (DX_CameraInfo) intent.getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
                if (cameraInfo != null) {
                    switch (intent.getIntExtra("intent_key_refresh_device_list_option", 0)) {
                        case 0:
                            CameraPlayActivity.this.cameraInfo = cameraInfo;
                            if (!TextUtils.isEmpty(cameraInfo.cameraName)) {
                                toolbarTitle.setText(cameraInfo.cameraName);
                            }
                            break;
                        case 1:
                            finish();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    /**
     * Saves the current playState into lastPlayState before changing it, then ends any recording
     * before stopping the stream so the file is closed first. With scene cover on the overlay is
     * left alone, otherwise it shows the play button. Without a player only the state is saved.
     */
    private void stopPlayback() {
        this.lastPlayState = this.playState;
        if (this.player != null) {
            this.stopRecord();
            this.player.stopRealPlay();
            this.playState = 2;
            this.updateControlsEnabled();
            this.stopFlowTimer();
            if (!this.sceneCoverOn) {
                this.setLoadingState(103, null);
            }

            if (this.fullscreen) {
                horizontalControlLayout.setVisibility(View.GONE);
            } else {
                this.pauseButton.setImageResource(DrawableRes.play_control_play);
            }
        }

    }

    /**
     * The popup instance is kept, so showZoomPopup can show it again without inflating it anew.
     */
    private void dismissZoomPopup() {
        if (this.zoomPopup != null) {
            dismissPopup(this.zoomPopup);
        }

    }

    /**
     * Stops lens movement for the camera; only failures are shown.
     */
    private void stopZoomPtz() {
        DXOpenSDK.getInstance().ptzStop(this.cameraInfo.cameraId, new BaseCallback(this) {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.show(context, msg);
            }
        });
    }

    /**
     * Looks for the channel whose number matches cameraInfo.chanNum and adopts its video level;
     * with no match the level is unchanged but the label still refreshes. Does nothing when
     * deviceInfo or its channel list is missing or empty.
     */
    private void updateCameraDetailInfo() {
        if (deviceInfo != null && deviceInfo.getCameraInfoList() != null && deviceInfo.getCameraInfoList().size() != 0) {
            for (EZCameraInfo ezCameraInfo : deviceInfo.getCameraInfoList()) {
                if (cameraInfo.chanNum == ezCameraInfo.getCameraNo()) {
                    cameraDetailInfo = ezCameraInfo;
                    new StringBuilder("EZCameraInfo getVideoLevel:").append(ezCameraInfo.getVideoLevel().getVideoLevel());
                    videoLevel = ezCameraInfo.getVideoLevel();
                    break;
                }
            }
            updateDefinitionText();
        }
    }

    /**
     * Fetches the camera again and checks the privilege of the first returned entry, so a
     * permission revoked after the screen opened is honoured. onPermitted runs only when that
     * privilege grants the function; a missing model or privilege, onFinish and onFailure all call
     * onDenied.
     */
    private void checkFunctionPermission(final DX_Function function, final VideoViewCallback callback) {
        DXOpenSDK.getInstance().getCamera(this.cameraInfo.cameraId, new BaseCallback(this) {
            @Override
            public void onSuccess(Object object) {
                DX_CameraListRspModel cameraListRspModel = (DX_CameraListRspModel) object;
                if (cameraListRspModel != null && cameraListRspModel.cameraList != null) {
                    DX_CameraInfo cameraInfo = cameraListRspModel.cameraList.get(0);
                    if (cameraInfo != null && cameraInfo.privilege != null && DX_PermissionUtil.getFunctionPermission(cameraInfo.privilege.permission, function)) {
                        callback.onPermitted();
                        return;
                    }
                }

                callback.onDenied();
            }

            @Override
            public void onFinish() {
                callback.onDenied();
            }

            @Override
            public void onFailure(int i, String s) {
                callback.onDenied();
            }
        });
    }

    /**
     * Chooses one of four overlay looks: 100 hides everything, 101 shows only the progress
     * container, 102 shows only the hint text (null becomes empty) and 103 shows only the play
     * button. The raw 0 and 8 are View.VISIBLE and View.GONE; other values change nothing.
     */
    private void setLoadingState(int state, String text) {
        switch (state) {
            case 100:
                this.loadingContainer.setVisibility(8);
                this.loadingHintText.setVisibility(8);
                this.loadingPlayButton.setVisibility(8);
                break;
            case 101:
                this.loadingContainer.setVisibility(0);
                this.loadingHintText.setVisibility(8);
                this.loadingPlayButton.setVisibility(8);
                break;
            case 102:
                if (TextUtils.isEmpty(text)) {
                    text = "";
                }

                this.loadingContainer.setVisibility(8);
                this.loadingHintText.setText(text);
                this.loadingHintText.setVisibility(0);
                this.loadingPlayButton.setVisibility(8);
                break;
            case 103:
                this.loadingContainer.setVisibility(8);
                this.loadingHintText.setVisibility(8);
                this.loadingPlayButton.setVisibility(0);
                break;
            default:
                break;
        }

    }

    /**
     * Rebuilds the popup on each call. Buttons are only switched to visible for levels listed in
     * the channel's quality infos; without that list the fluency, balanced and HD buttons are
     * shown and super clear is not.
     */
    private void showDefinitionPopup(View anchor) {
        this.dismissDefinitionPopup();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService("layout_inflater");
        ViewGroup container = (ViewGroup) inflater.inflate(LayoutRes.popup_window_select_definition, null, true);
        Button fluencyButton = (Button) container.findViewById(IdRes.btnWindowDefinitionFluency);
        fluencyButton.setOnClickListener(this.definitionClickListener);
        Button balanceButton = (Button) container.findViewById(IdRes.btnWindowDefinitionBalance);
        balanceButton.setOnClickListener(this.definitionClickListener);
        Button highButton = (Button) container.findViewById(IdRes.btnWindowDefinitionHigh);
        highButton.setOnClickListener(this.definitionClickListener);
        Button clearButton = (Button) container.findViewById(IdRes.btnWindowDefinitionSuperClear);
        clearButton.setOnClickListener(this.definitionClickListener);

        if (cameraDetailInfo != null && cameraDetailInfo.getVideoQualityInfos() != null && cameraDetailInfo.getVideoQualityInfos().size() > 0) {
            for (EZVideoQualityInfo videoQualityInfo : cameraDetailInfo.getVideoQualityInfos()) {
                if (videoQualityInfo.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel()) {
                    fluencyButton.setVisibility(View.VISIBLE);
                } else if (videoQualityInfo.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED.getVideoLevel()) {
                    balanceButton.setVisibility(View.VISIBLE);
                } else if (videoQualityInfo.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel()) {
                    highButton.setVisibility(View.VISIBLE);
                } else if (videoQualityInfo.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR.getVideoLevel()) {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            fluencyButton.setVisibility(View.VISIBLE);
            balanceButton.setVisibility(View.VISIBLE);
            highButton.setVisibility(View.VISIBLE);
        }

        // The popup is lifted above its anchor by its own height, the anchor's height and an 8 dp
        // gap; a 230 px popup over a 60 px anchor with a 16 px gap gets a y offset of -306.
        // Fullscreen shifts it 40 dp left, portrait 15 dp.
        int popupHeight = Utils.dip2px(this, 115.0F);
        this.definitionPopup = new PopupWindow(container, -2, popupHeight, true);
        this.definitionPopup.setBackgroundDrawable(new BitmapDrawable());
        // The listener nulls the field first, so the dismissDefinitionPopup call after it finds
        // nothing left to dismiss.
        this.definitionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                definitionPopup = null;
                CameraPlayActivity.this.dismissDefinitionPopup();
            }
        });

        // A failure to show the popup is printed and the popup discarded.
        try {
            int[] pos = new int[2];
            anchor.getLocationOnScreen(pos);
            if (this.fullscreen) {
                this.definitionPopup.showAsDropDown(anchor, -Utils.dip2px(context, 40.0F), -(popupHeight + anchor.getHeight() + Utils.dip2px(context, 8.0F)));
            } else {
                this.definitionPopup.showAsDropDown(anchor, -Utils.dip2px(context, 15.0F), -(popupHeight + anchor.getHeight() + Utils.dip2px(context, 8.0F)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.dismissDefinitionPopup();
        }

    }

    /**
     * Skipped once the activity is finishing; exceptions from dismiss are printed and swallowed.
     */
    private void dismissPopup(PopupWindow popup) {
        if (popup != null && !this.isFinishing()) {
            try {
                popup.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Deletes the preset at this grid position on the server, then drops the same index from
     * presetList only after success, keeping list and server in step.
     */
    private void deletePreset(final int position) {
        DX_PresetInfo preset = (DX_PresetInfo) this.presetAdapter.getItem(position);
        if (preset != null) {
            this.showLoading();
            DXOpenSDK.getInstance().clearPreset(this.cameraInfo.cameraId, preset.presetIndex, new BaseCallback(this) {
                @Override
                public void onSuccess(Object data) {
                    hideLoading();
                    presetList.remove(position);
                    presetAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFinish() {
                    hideLoading();
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    hideLoading();
                    ToastUtil.show(context, msg);
                }
            });
        }
    }

    /**
     * Starts the given lens command for the camera. On success, if the finger has already been
     * lifted the stop goes out now; otherwise ptzStopPending tells ACTION_UP to send it.
     */
    private void startZoomPtz(int command, int type) {
        DXOpenSDK.getInstance().ptzStart(this.cameraInfo.cameraId, command, 1, new BaseCallback(this) {
            @Override
            public void onSuccess(Object data) {
                if (ptzReleased) {
                    stopZoomPtz();
                    zoomStopped = true;
                } else {
                    ptzStopPending = true;
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.show(context, msg);
            }
        });
    }

    /**
     * The dialog is built once; confirm uploads the image at screenshotPath (set by
     * capturePresetImage) as a .jpg preset with the typed name and reloads the list on success.
     * Each show clears the name; the preview is only replaced when a bitmap is given, so after a
     * failed capture the previous preview stays.
     */
    private void showAddPresetDialog(Bitmap bitmap) {
        if (this.addPresetDialog == null) {
            this.addPresetDialog = new CustomAddPresetDialog(this, new DialogListener() {
                @Override
                public void onConfirm() {
                    String name = addPresetDialog.nameInput != null ? addPresetDialog.nameInput.getText().toString() : "";
                    showLoading();
                    DXOpenSDK.getInstance().addPreset(cameraInfo.cameraId, name, new File(screenshotPath), ".jpg", new BaseCallback(CameraPlayActivity.this) {
                        @Override
                        public void onSuccess(Object data) {
                            hideLoading();
                            loadPresetList();
                        }

                        @Override
                        public void onFinish() {
                            hideLoading();
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            hideLoading();
                            ToastUtil.show(context, msg);
                        }
                    });
                }

                @Override
                public void onCancel() {
                }
            });
        }

        CustomAddPresetDialog dialog = this.addPresetDialog;
        if (dialog.nameInput != null) {
            dialog.nameInput.setText("");
        }

        if (bitmap != null) {
            this.addPresetDialog.previewImage.setImageBitmap(bitmap);
        }

        this.addPresetDialog.show();
    }

    /**
     * Stores the coordinates of the pointer that triggered the event, which is not always the
     * first pointer.
     */
    private void saveTouchPosition(MotionEvent event) {
        int actionIndex = MotionEventCompat.getActionIndex(event);
        this.touchX = MotionEventCompat.getX(event, actionIndex);
        this.touchY = MotionEventCompat.getY(event, actionIndex);
    }

    /**
     * Without network only the overlay error is shown. Otherwise the level is set on a worker
     * thread, since setVideoLevel is called synchronously and throws BaseException; videoLevel
     * changes only after it returns, and the result reaches mainHandler as 61 or, carrying the
     * error code, 62.
     */
    private void changeVideoLevel(final EZConstants.EZVideoLevel level) {
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            this.setLoadingState(102, this.getString(StringRes.play_error_network));
        } else {
            if (this.loadingDialog == null) {
                this.loadingDialog = new CustomLoadingDialog(this.context);
                this.loadingDialog.setLoadingText(StringRes.play_dialog_set_definition);
            }

            this.loadingDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 清晰度由设备SDK设置
                    try {
                        DXOpenSDK.getInstance().setVideoLevel(cameraInfo.deviceSerial, cameraInfo.chanNum, level.getVideoLevel());
                        videoLevel = level;
                        if (mainHandler != null) {
                            mainHandler.sendEmptyMessage(61);
                        }
                    } catch (BaseException e) {
                        e.printStackTrace();
                        sendVideoLevelFailure(e.getErrorCode());
                    }
                }
            }).start();
        }
    }

    /**
     * Posts what and obj to mainHandler, dropping the message once onDestroy has nulled it.
     */
    private void sendMainMessage(int what, Object obj) {
        Handler handler = this.mainHandler;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, obj));
        }
    }

    /**
     * Failure report for changeVideoLevel; arg1 carries the error code to case 62.
     */
    private void sendVideoLevelFailure(int errorCode) {
        if (mainHandler != null) {
            Message message = mainHandler.obtainMessage();
            message.what = 62;
            message.arg1 = errorCode;
            mainHandler.sendMessage(message);
        }
    }

    /**
     * Builds the portrait function bar once device and scene state are known. Each feature needs
     * the account right; PTZ, talk and playback also need the camera's own privilege, and PTZ and
     * talk need deviceInfo support. It only ever hides layouts, so it cannot re-show a feature
     * hidden before. Buttons are fetched here and later enabled by updateControlsEnabled.
     */
    private void setupControlArea(boolean deviceInfoLoaded, boolean sceneCoverEnabled) {
        if (this.cameraInfo != null) {
            boolean zoomEnabled = true;
            boolean screenshotEnabled = this.screenshotRight;
            boolean recordEnabled = this.recordingRight;
            DX_CameraPrivilege privilege = this.cameraInfo.privilege;
            boolean talkEnabled;
            boolean ptzEnabled;
            // Without a privilege record PTZ and talk are off, and the history button keeps
            // whatever visibility it already has.
            if (privilege != null && privilege.permission != null) {
                if (this.playbackRight && DX_PermissionUtil.getFunctionPermission(privilege.permission, DX_Function.PLAYBACK)) {
                    this.historyButton.setVisibility(View.VISIBLE);
                } else {
                    this.historyButton.setVisibility(View.GONE);
                }
                ptzEnabled = this.ptzRight && DX_PermissionUtil.getFunctionPermission(privilege.permission, DX_Function.PTZ)
                        && this.deviceInfo != null && this.deviceInfo.isSupportPTZ();
                // Talk is offered for full-duplex or half-duplex devices only.
                talkEnabled = this.talkRight && DX_PermissionUtil.getFunctionPermission(privilege.permission, DX_Function.TALK)
                        && this.deviceInfo != null && (this.deviceInfo.isSupportTalk()
                        == EZConstants.EZTalkbackCapability.EZTalkbackFullDuplex
                        || this.deviceInfo.isSupportTalk() == EZConstants.EZTalkbackCapability.EZTalkbackHalfDuplex);
            } else {
                talkEnabled = false;
                ptzEnabled = false;
            }
            // Zoom stays on only when the ability string read from deviceInfo has "1" at entry 32
            // or entry 98 after splitting on |; a missing deviceInfo, an empty string or a
            // reflection failure all turn it off.
            try {
                if (this.deviceInfo != null) {
                    // the zoom/focus abilities are only available through a private field of the SDK bean
                    Field declaredField = EZDeviceInfo.class.getDeclaredField("supportExtShort");
                    if (declaredField != null) {
                        declaredField.setAccessible(true);
                        this.extAbilityString = (String) declaredField.get(this.deviceInfo);
                    }
                    if (!TextUtils.isEmpty(this.extAbilityString)) {
                        String[] abilities = this.extAbilityString.split("\\|");
                        new StringBuilder("zoomEnable:").append(abilities[32]).append("-----focusEnable:").append(abilities[98]);
                        if (!"1".equalsIgnoreCase(abilities[32]) && !"1".equalsIgnoreCase(abilities[98])) {
                            zoomEnabled = false;
                        }
                    } else {
                        zoomEnabled = false;
                    }
                } else {
                    zoomEnabled = false;
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                zoomEnabled = false;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                zoomEnabled = false;
            }
            // The area is hidden while its children are reconfigured and shown again further down.
            RelativeLayout controlArea = (RelativeLayout) this.findViewById(IdRes.viewContrlArea);
            if (controlArea.getVisibility() == View.VISIBLE) {
                controlArea.setVisibility(View.GONE);
            }
            LinearLayout ptzLayout = (LinearLayout) this.findViewById(IdRes.llControlPTZ);
            if (!ptzEnabled) {
                ptzLayout.setVisibility(View.GONE);
                this.fullPtzControlView.setVisibility(View.GONE);
            }
            LinearLayout talkLayout = (LinearLayout) this.findViewById(IdRes.llControlTalk);
            if (!talkEnabled) {
                talkLayout.setVisibility(View.GONE);
                this.fullTalkButton.setVisibility(View.GONE);
            }
            // Half-duplex talk is offered only through the portrait push-to-talk popup, so the
            // fullscreen talk button is hidden.
            if (talkEnabled && this.deviceInfo != null
                    && this.deviceInfo.isSupportTalk() == EZConstants.EZTalkbackCapability.EZTalkbackHalfDuplex) {
                this.fullTalkButton.setVisibility(View.GONE);
            }
            LinearLayout screenshotLayout = (LinearLayout) this.findViewById(IdRes.llControlScreenshot);
            if (!screenshotEnabled) {
                screenshotLayout.setVisibility(View.GONE);
                this.fullScreenshotButton.setVisibility(View.GONE);
            }
            LinearLayout recordControlLayout = (LinearLayout) this.findViewById(IdRes.llControlRecord);
            if (!recordEnabled) {
                recordControlLayout.setVisibility(View.GONE);
                this.fullRecordContainer.setVisibility(View.GONE);
            }
            LinearLayout zoomLayout = (LinearLayout) this.findViewById(IdRes.llControlZoom);
            if (!zoomEnabled) {
                zoomLayout.setVisibility(View.GONE);
            }
            LinearLayout sceneCoverControlLayout = (LinearLayout) this.findViewById(IdRes.llControlSceneCover);
            if (!sceneCoverEnabled) {
                sceneCoverControlLayout.setVisibility(View.GONE);
            }
            // Each button is fetched, given controlClickListener and disabled; the record-start
            // button is the only one left enabled.
            this.ptzControlButton = (ImageButton) this.findViewById(IdRes.ibControlPTZ);
            this.ptzControlButton.setOnClickListener(this.controlClickListener);
            this.ptzControlButton.setEnabled(false);
            this.talkControlButton = (ImageButton) this.findViewById(IdRes.ibControlTalk);
            this.talkControlButton.setOnClickListener(this.controlClickListener);
            this.talkControlButton.setEnabled(false);
            this.screenshotControlButton = (ImageButton) this.findViewById(IdRes.ibControlScreenshot);
            this.screenshotControlButton.setOnClickListener(this.controlClickListener);
            this.screenshotControlButton.setEnabled(false);
            this.recordContainer = (FrameLayout) this.findViewById(IdRes.flControlRecordContainer);
            this.recordControlButton = (ImageButton) this.findViewById(IdRes.ibControlRecord);
            this.recordControlButton.setOnClickListener(this.controlClickListener);
            this.recordControlButton.setEnabled(false);
            this.recordStartControlButton = (ImageButton) this.findViewById(IdRes.ibControlRecordStart);
            this.recordStartControlButton.setOnClickListener(this.controlClickListener);
            this.zoomControlButton = (ImageButton) this.findViewById(IdRes.ibControlZoom);
            this.zoomControlButton.setOnClickListener(this.controlClickListener);
            this.zoomControlButton.setEnabled(false);
            this.sceneCoverControlButton = (ImageButton) this.findViewById(IdRes.ibControlSceneCover);
            this.sceneCoverControlButton.setOnClickListener(this.controlClickListener);
            this.sceneCoverControlButton.setEnabled(false);
            controlArea.setVisibility(View.VISIBLE);
            // updateSceneCover starts playback when the cover is off and stops it when on, then
            // refreshes button states; startPlay ignores the extra call if play is already under
            // way.
            this.updateSceneCover();
            // With no device info the overlay shows the error text and the pause button shows the
            // play icon.
            if (!deviceInfoLoaded) {
                this.setLoadingState(102, this.getString(StringRes.play_error_get_device_info));
                this.pauseButton.setImageResource(DrawableRes.play_control_play);
            }
        }
    }

    /**
     * Landscape shows the control bar only in state 3 when neither talk nor PTZ occupies the
     * screen; portrait only switches the pause icon. States 0 and 1 leave everything unchanged.
     */
    private void updatePlayControlIcon(boolean horizontal) {
        if (horizontal) {
            if (this.playState == 3) {
                if (!this.talking && !this.ptzControlSelected) {
                    this.horizontalControlLayout.setVisibility(View.VISIBLE);
                } else {
                    this.horizontalControlLayout.setVisibility(View.GONE);
                }
            } else if (this.playState == 2) {
                this.horizontalControlLayout.setVisibility(View.GONE);
            }
        } else if (this.playState == 3) {
            this.pauseButton.setImageResource(DrawableRes.play_control_stop);
        } else if (this.playState == 2) {
            this.pauseButton.setImageResource(DrawableRes.play_control_play);
        }

    }

    /**
     * Hides the hand hint and the arrow of the last direction, then asks the sender to stop that
     * command.
     */
    private void stopDirectionPtz() {
        this.ptzDirectionView.setVisibility(View.GONE);
        if (this.ptzCommand != null) {
            switch (this.ptzCommand) {
                case EZPTZCommandUp:
                    this.directionUpView.setVisibility(View.GONE);
                    break;
                case EZPTZCommandDown:
                    this.directionDownView.setVisibility(View.GONE);
                    break;
                case EZPTZCommandLeft:
                    this.directionLeftView.setVisibility(View.GONE);
                    break;
                case EZPTZCommandRight:
                    this.directionRightView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
        this.ptzCommandSender.stopPtz(this.cameraInfo.deviceSerial, this.cameraInfo.chanNum, this.ptzCommand, this.mainHandler);
    }

    /**
     * Fullscreen counterpart of stopDirectionPtz, hiding the fullscreen arrow instead.
     */
    private void stopFullscreenPtz() {
        if (this.ptzCommand != null) {
            switch (this.ptzCommand) {
                case EZPTZCommandUp:
                    this.fullPtzUpView.setVisibility(View.GONE);
                    break;
                case EZPTZCommandDown:
                    this.fullPtzDownView.setVisibility(View.GONE);
                    break;
                case EZPTZCommandLeft:
                    this.fullPtzLeftView.setVisibility(View.GONE);
                    break;
                case EZPTZCommandRight:
                    this.fullPtzRightView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
        this.ptzCommandSender.stopPtz(this.cameraInfo.deviceSerial, this.cameraInfo.chanNum, this.ptzCommand, this.mainHandler);
    }

    /**
     * Bytes are divided by 1024 for K/s and by 1,048,576 for MB; 102,400 and 5,242,880 bytes give
     * "100.00 K/s  5.00 MB" on one line for portrait and the same values on two lines for the
     * fullscreen label.
     */
    private void updateFlowText(float byteCountPerSecond, float totalLocalFlowBytes) {
        String perSecond = String.format("%.2f K/s  %.2f MB", byteCountPerSecond / 1024.0F, totalLocalFlowBytes / 1048576.0F);
        String total = String.format("%.2f K/s\n%.2f MB", byteCountPerSecond / 1024.0F, totalLocalFlowBytes / 1048576.0F);
        this.playSpeedText.setText(perSecond);
        this.fullPlaySpeedText.setText(total);
    }

    /**
     * Only state 4 restarts the orientation helper; any other value does nothing.
     */
    private void notifyScreenHelper(int state) {
        if (state == 4) {
            this.screenHelper.start();
        }
    }

    /**
     * Rebuilds the popup each time after closing an old one without stopping talk. Half-duplex
     * devices get a press-to-talk button driven by talkTouchListener; full-duplex devices get a
     * disabled button running a looping animation.
     */
    private void showTalkPopup(View anchor) {
        if (this.player != null) {
            this.dismissTalkPopup(false);
            LayoutInflater inflater = (LayoutInflater) this.getSystemService("layout_inflater");
            ViewGroup container = (ViewGroup) inflater.inflate(LayoutRes.popup_window_control_talk, null, true);
            container.setFocusable(true);
            container.setFocusableInTouchMode(true);
            container.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismissTalkPopup(true);
                    }

                    return false;
                }
            });
            ImageButton closeButton = (ImageButton) container.findViewById(IdRes.ibWindowTalkClose);
            closeButton.setOnClickListener(this.definitionClickListener);
            this.talkButton = (Button) container.findViewById(IdRes.btnWindowTalk);
            this.talkHintText = (TextView) container.findViewById(IdRes.tvWindowTalk);
            if (this.deviceInfo != null && deviceInfo.isSupportTalk() == EZConstants.EZTalkbackCapability.EZTalkbackHalfDuplex) {
                this.talkButton.setEnabled(true);
                this.talkButton.setOnTouchListener(this.talkTouchListener);
                this.talkHintText.setText(StringRes.press_to_talk);
            }

            if (this.deviceInfo.isSupportTalk() == EZConstants.EZTalkbackCapability.EZTalkbackFullDuplex) {
                this.talkButton.setEnabled(false);
                this.talkButton.setBackgroundResource(DrawableRes.talk_auto_anim);
                this.talkAnimation = (AnimationDrawable) this.talkButton.getBackground();
                this.talkAnimation.setOneShot(false);
                this.talkAnimation.start();
            }

            // Height covers the function bar and the history button plus 20 px; gravity 80 is
            // Gravity.BOTTOM, so the popup rises from the bottom of the anchor's window.
            int popupHeight = this.functionControlLayout.getHeight() + this.historyButton.getHeight() + 20;
            this.talkPopup = new PopupWindow(container, -1, popupHeight, true);
            this.talkPopup.setAnimationStyle(StyleRes.popupWindowUpAnim);
            this.talkPopup.setFocusable(false);
            this.talkPopup.setOutsideTouchable(false);
            this.talkPopup.showAtLocation(anchor, 80, 0, 0);
        }

    }

    /**
     * Landscape removes the portrait popup; half duplex hides the fullscreen stop-talk button,
     * other devices hide the bar and show it. Returning to portrait while talking re-opens the
     * popup from a runnable posted 100 ms later instead of during the configuration change.
     */
    private void updateTalkLayout(boolean horizontal) {
        if (horizontal) {
            if (this.talking) {
                if (this.talkPopup != null) {
                    this.dismissPopup(this.talkPopup);
                }

                if (this.deviceInfo != null && deviceInfo.isSupportTalk() == EZConstants.EZTalkbackCapability.EZTalkbackHalfDuplex) {
                    this.fullTalkStartButton.setVisibility(View.GONE);
                } else {
                    this.horizontalControlLayout.setVisibility(View.GONE);
                    this.fullTalkStartButton.setVisibility(View.VISIBLE);
                }
            } else {
                this.horizontalControlLayout.setVisibility(View.VISIBLE);
                this.fullTalkStartButton.setVisibility(View.GONE);
            }
        } else if (this.talking) {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    CameraPlayActivity.this.showTalkPopup(rootLayout);
                }
            }, 100L);
        }

    }

    /**
     * Swaps the function bar for the PTZ panel; the position tab appears only with the account's
     * ssl right. The preset grid is configured once, guarded by presetListNeedInit, and each
     * opening puts it into its refreshing state; loadPresetList ends that state in every outcome.
     */
    private void showPtzPanel(boolean sslEnabled) {
        this.ptzVerticalLayout.setVisibility(View.VISIBLE);
        this.functionControlLayout.setVisibility(View.GONE);
        if (sslEnabled) {
            this.ptzPositionTab.setVisibility(View.VISIBLE);
            this.updatePositionIcon();
        } else {
            this.ptzPositionTab.setVisibility(View.GONE);
        }
        if (this.presetListNeedInit) {
            this.presetList = new ArrayList<>();
            this.presetAdapter = new PresetAdapter(this, this.presetList, new PresetAdapter.PresetActionListener() {
                @Override
                public void onPresetRemove(int position) {
                    deletePreset(position);
                }
            });
            this.presetGrid.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
                @Override
                public LoadingLayout create(Context context, boolean headerOrFooter) {
                    return new PullToRefreshHeader(context);
                }
            });
            this.presetGrid.setOnRefreshListener(new PullToRefreshDefs.OnRefreshListener<GridView>() {
                @Override
                public void onRefresh(boolean headerOrFooter) {
                    loadPresetList();
                }
            });
            this.presetGrid.setMode(PullToRefreshDefs.PullToRefreshMode.PULL_FROM_START);
            this.presetGrid.setEmptyView(this.emptyPresetView);
            this.presetGrid.setOnItemClickListener(this);
            this.presetGrid.setAdapter(this.presetAdapter);
            this.presetListNeedInit = false;
        }
        this.presetGrid.setRefreshing(true);
    }

    /**
     * Applies soundOn to both the icon of the current orientation and the player.
     */
    private void updateSoundIcon(boolean horizontal) {
        if (horizontal) {
            if (!this.soundOn) {
                this.fullSoundButton.setImageResource(DrawableRes.player_sound_horizontal_off_selector);
                this.closeSound();
            } else {
                this.fullSoundButton.setImageResource(DrawableRes.player_sound_horizontal_selector);
                this.openSound();
            }
        } else if (!this.soundOn) {
            this.soundButton.setImageResource(DrawableRes.play_control_sound_off);
            this.closeSound();
        } else {
            this.soundButton.setImageResource(DrawableRes.play_control_sound_on);
            this.openSound();
        }

    }

    private void setFullScreenFlag(boolean fullscreen) {
        if (fullscreen) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    /**
     * Dismisses and forgets the popup; stop also ends the voice talk. Only showTalkPopup passes
     * false, right before building a new popup.
     */
    private void dismissTalkPopup(boolean stop) {
        if (this.talkPopup != null) {
            this.dismissPopup(this.talkPopup);
            this.talkPopup = null;
        }

        if (stop) {
            this.stopTalk();
        }

        if (this.talkAnimation != null) {
            this.talkAnimation.stop();
        }

    }

    /**
     * Reads the scene cover switch; success updates sceneCoverOn, and every outcome goes on to
     * setupControlArea with the account's scene right, so the control area is built even when the
     * request fails.
     */
    private void loadSceneSwitchStatus(final boolean deviceInfoLoaded) {
        DXOpenSDK.getInstance().getSceneSwitchStatus(this.cameraInfo.cameraId, new BaseCallback(this) {
            @Override
            public void onSuccess(Object data) {
                if (data != null && ((DX_SwitchStatusRspModel) data).data != null) {
                    sceneCoverOn = ((DX_SwitchStatusRspModel) data).data.isEnable();
                }
                setupControlArea(deviceInfoLoaded, sceneRight);
            }

            @Override
            public void onFinish() {
                setupControlArea(deviceInfoLoaded, sceneRight);
            }

            @Override
            public void onFailure(int code, String msg) {
                setupControlArea(deviceInfoLoaded, sceneRight);
            }
        });
    }

    /**
     * In delete mode the delete icon becomes a cancel text, the adapter draws its delete state and
     * grid taps are detached, so tapping a preset cannot move the camera.
     */
    final void setPresetDeleteMode(boolean mode) {
        if (mode) {
            this.presetDeleteButton.setVisibility(8);
            this.presetDeleteCancelText.setVisibility(0);
        } else {
            this.presetDeleteButton.setVisibility(0);
            this.presetDeleteCancelText.setVisibility(8);
        }

        PresetAdapter adapter = this.presetAdapter;
        adapter.deleteMode = mode;
        adapter.notifyDataSetChanged();
        if (mode) {
            this.presetGrid.setOnItemClickListener((AdapterView.OnItemClickListener) null);
        } else {
            this.presetGrid.setOnItemClickListener(this);
        }

    }

    /**
     * The labels are enabled only when onlineStatus is 1; their text follows videoLevel, and a
     * level outside the four handled leaves the text unchanged.
     */
    private void updateDefinitionText() {
        if (this.cameraInfo.onlineStatus == 1) {
            this.definitionText.setEnabled(true);
            this.fullDefinitionText.setEnabled(true);
        } else {
            this.definitionText.setEnabled(false);
            this.fullDefinitionText.setEnabled(false);
        }

        switch (videoLevel) {
            case VIDEO_LEVEL_FLUNET:
                this.definitionText.setText(StringRes.definition_fluency);
                this.fullDefinitionText.setText(StringRes.definition_fluency);
                break;
            case VIDEO_LEVEL_BALANCED:
                this.definitionText.setText(StringRes.definition_balance);
                this.fullDefinitionText.setText(StringRes.definition_balance);
                break;
            case VIDEO_LEVEL_HD:
                this.definitionText.setText(StringRes.definition_high);
                this.fullDefinitionText.setText(StringRes.definition_high);
                break;
            case VIDEO_LEVEL_SUPERCLEAR:
                this.definitionText.setText(StringRes.definition_super_clear);
                this.fullDefinitionText.setText(StringRes.definition_super_clear);
                break;
            default:
                break;
        }

    }

    /**
     * Recomputes enabled states from player, sceneCoverOn and playState. Talk depends only on
     * whether a player exists. With scene cover on every playback control is disabled; otherwise
     * pause and definition are on and the rest only in state 3. Function buttons are null-checked
     * because setupControlArea assigns them after onResume first runs.
     */
    private void updateControlsEnabled() {
        passengersCountText.setEnabled(true);
        fullscreenButton.setEnabled(true);
        fullBackButton.setEnabled(true);
        if (sceneCoverControlButton != null) {
            sceneCoverControlButton.setEnabled(true);
        }

        if (this.player == null) {
            if (this.talkControlButton != null) {
                this.talkControlButton.setEnabled(false);
            }

            this.fullTalkButton.setEnabled(false);
        } else {
            if (this.talkControlButton != null) {
                this.talkControlButton.setEnabled(true);
            }

            this.fullTalkButton.setEnabled(true);
        }

        if (this.sceneCoverOn) {
            this.pauseButton.setEnabled(false);
            this.soundButton.setEnabled(false);
            this.definitionText.setEnabled(false);
            this.refreshCoverButton.setEnabled(false);
            if (this.ptzControlButton != null) {
                this.ptzControlButton.setEnabled(false);
            }

            if (this.zoomControlButton != null) {
                this.zoomControlButton.setEnabled(false);
            }

            if (this.screenshotControlButton != null) {
                this.screenshotControlButton.setEnabled(false);
            }

            if (this.recordControlButton != null) {
                this.recordControlButton.setEnabled(false);
            }

            this.fullPauseButton.setEnabled(false);
            this.fullSoundButton.setEnabled(false);
            this.fullDefinitionText.setEnabled(false);
            this.fullPtzControlView.setEnabled(false);
            this.fullScreenshotButton.setEnabled(false);
            this.fullRecordButton.setEnabled(false);
        } else {
            this.pauseButton.setEnabled(true);
            this.fullPauseButton.setEnabled(true);
            this.definitionText.setEnabled(true);
            this.fullDefinitionText.setEnabled(true);
            if (this.playState == 3) {
                this.soundButton.setEnabled(true);
                this.refreshCoverButton.setEnabled(true);
                if (this.ptzControlButton != null) {
                    this.ptzControlButton.setEnabled(true);
                }

                if (this.zoomControlButton != null) {
                    this.zoomControlButton.setEnabled(true);
                }

                if (this.screenshotControlButton != null) {
                    this.screenshotControlButton.setEnabled(true);
                }

                if (this.recordControlButton != null) {
                    this.recordControlButton.setEnabled(true);
                }

                this.fullSoundButton.setEnabled(true);
                this.fullPtzControlView.setEnabled(true);
                this.fullScreenshotButton.setEnabled(true);
                this.fullRecordButton.setEnabled(true);
            } else {
                this.soundButton.setEnabled(false);
                this.refreshCoverButton.setEnabled(false);
                if (this.ptzControlButton != null) {
                    this.ptzControlButton.setEnabled(false);
                }

                if (this.zoomControlButton != null) {
                    this.zoomControlButton.setEnabled(false);
                }

                if (this.screenshotControlButton != null) {
                    this.screenshotControlButton.setEnabled(false);
                }

                if (this.recordControlButton != null) {
                    this.recordControlButton.setEnabled(false);
                }

                this.fullSoundButton.setEnabled(false);
                this.fullPtzControlView.setEnabled(false);
                this.fullScreenshotButton.setEnabled(false);
                this.fullRecordButton.setEnabled(false);
            }
        }

    }

    /**
     * Reads the position switch first, and only after that succeeds shows the direction layer,
     * wires its touch listener and opens the PTZ panel; a failure leaves the panel closed.
     */
    private void openPtzControl() {
        this.showLoading();
        DXOpenSDK.getInstance().getSslSwitchStatus(this.cameraInfo.cameraId, new BaseCallback(this) {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                if (data != null && ((DX_SwitchStatusRspModel) data).data != null) {
                    positionSelected = ((DX_SwitchStatusRspModel) data).data.isEnable();
                }
                directionLayout.setVisibility(View.VISIBLE);
                directionLayout.setOnTouchListener(directionTouchListener);
                ptzControlSelected = true;
                showPtzPanel(sslRight);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                hideLoading();
                ToastUtil.show(context, msg);
            }
        });
    }

    /**
     * Portrait takes its layout from Utils.getPlayViewLp with aspectRatio 0.5625 (9/16), a base
     * height of width × 0.5625 (1080 px wide gives 607) and the screen height minus the navigation
     * bar estimate. Landscape swaps the metrics onCreate stored instead: a stored 1080 × 1920
     * gives a 1920 × 1080 surface.
     */
    private void updatePlayViewSize() {
        int screenWidth = this.localInfo.getScreenWidth();
        int screenHeight;
        if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenHeight = this.localInfo.getScreenHeight() - this.localInfo.getNavigationBarHeight();
        } else {
            screenHeight = this.localInfo.getScreenHeight();
        }

        RelativeLayout.LayoutParams lp = Utils.getPlayViewLp(this.aspectRatio, this.orientation, this
                .localInfo.getScreenWidth(), (int) ((float) this.localInfo.getScreenWidth() * 0.5625F), screenWidth
                , screenHeight);
        if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp = new RelativeLayout.LayoutParams(screenHeight, screenWidth);
        }

        RelativeLayout.LayoutParams surfaceLayoutParams = new RelativeLayout.LayoutParams(lp.width, lp.height);
        this.playSurfaceView.setLayoutParams(surfaceLayoutParams);
    }

    /**
     * Builds the popup on first use only; later calls show the kept instance again, sized like the
     * talk popup and anchored at the bottom of the root layout.
     */
    private void showZoomPopup() {
        if (this.player != null) {
            this.dismissZoomPopup();
            if (this.zoomPopup == null) {
                View container = LayoutInflater.from(this.context).inflate(LayoutRes.popup_window_control_zoom, null, true);
                this.zoomBigButton = (Button) container.findViewById(IdRes.btnZoomBig);
                this.zoomSmallButton = (Button) container.findViewById(IdRes.btnZoomSmall);
                this.zoomNearButton = (Button) container.findViewById(IdRes.btnZoomNear);
                this.zoomFarButton = (Button) container.findViewById(IdRes.btnZoomFar);
                ImageView closeButton = (ImageView) container.findViewById(IdRes.ivClose);
                this.zoomBigButton.setOnClickListener(this.definitionClickListener);
                this.zoomSmallButton.setOnClickListener(this.definitionClickListener);
                this.zoomNearButton.setOnClickListener(this.definitionClickListener);
                this.zoomFarButton.setOnClickListener(this.definitionClickListener);
                closeButton.setOnClickListener(this.definitionClickListener);
                this.zoomBigButton.setOnTouchListener(this.zoomTouchListener);
                this.zoomSmallButton.setOnTouchListener(this.zoomTouchListener);
                this.zoomFarButton.setOnTouchListener(this.zoomTouchListener);
                this.zoomNearButton.setOnTouchListener(this.zoomTouchListener);
                int popupHeight = this.functionControlLayout.getHeight() + this.historyButton.getHeight() + 20;
                this.zoomPopup = new PopupWindow(container, -1, popupHeight, true);
                this.zoomPopup.setAnimationStyle(StyleRes.popupWindowUpAnim);
                this.zoomPopup.setFocusable(false);
                this.zoomPopup.setOutsideTouchable(false);
            }

            this.zoomPopup.showAtLocation(this.rootLayout, 80, 0, 0);
        }
    }

    /**
     * Restarts the helper when playing (state 3) or not in portrait; otherwise passes 1, which
     * notifyScreenHelper ignores.
     */
    private void updateScreenHelperState() {
        if (this.playState == 3 || this.orientation != Configuration.ORIENTATION_PORTRAIT) {
            this.notifyScreenHelper(4);
        } else {
            this.notifyScreenHelper(1);
        }

    }

    /**
     * Requests the opposite of the current state (0 when on, 1 when off) and flips sceneCoverOn
     * only after success; updateSceneCover then stops or restarts the stream.
     */
    private void switchSceneCover() {
        int status = this.sceneCoverOn ? 0 : 1;
        this.showLoading();
        DXOpenSDK.getInstance().setSceneSwitchStatus(this.cameraInfo.cameraId, status, new BaseCallback(this) {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                sceneCoverOn = !sceneCoverOn;
                updateSceneCover();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                hideLoading();
                ToastUtil.show(context, msg);
            }
        });
    }

    /**
     * Nulls the field after dismissing, so the next show starts fresh.
     */
    private void dismissDefinitionPopup() {
        if (this.definitionPopup != null) {
            this.dismissPopup(this.definitionPopup);
            this.definitionPopup = null;
        }

    }

    /**
     * Requires a usable SD card with at least 10,485,760 bytes (10 MiB) free. The frame is grabbed
     * on a worker thread and passed to saveThumbnail with a path under the preset folder; that
     * path goes to screenshotPath for the upload, and the bitmap goes to case 69 unrecycled
     * because the dialog displays it.
     */
    private void capturePresetImage() {
        if (!SDCardUtil.isSDCardUseable()) {
            Utils.showToast(this, StringRes.control_error_sdcard_disable);
        } else if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
            Utils.showToast(this, StringRes.control_error_sdcard_lack_of_memory);
        } else if (this.player != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = CameraPlayActivity.this.player.capturePicture();
                    if (bitmap != null) {
                        try {
                            String filePath = ImageFileUtil.generateFilePath(FileUtils.getPresetDir(CameraPlayActivity.this.context).getAbsolutePath(),
                                    "" + CameraPlayActivity.this.cameraInfo.cameraId,
                                    CameraPlayActivity.this.cameraInfo.deviceSerial);
                            if (TextUtils.isEmpty(filePath)) {
                                bitmap.recycle();
                            } else {
                                String imagePath = filePath + ".jpg";
                                CameraPlayActivity.this.screenshotPath = imagePath;
                                ImageFileUtil.saveThumbnail(null, imagePath, bitmap);
                                CameraPlayActivity.this.sendMainMessage(69, bitmap);
                            }
                        } catch (InnerException e) {
                            e.printStackTrace();
                            CameraPlayActivity.this.sendMainMessage(70, null);
                        }
                    } else {
                        CameraPlayActivity.this.sendMainMessage(70, null);
                    }
                }
            }).start();
        }
    }

    /**
     * The icon follows positionSelected.
     */
    final void updatePositionIcon() {
        if (this.positionSelected) {
            this.positionButton.setImageResource(DrawableRes.ptz_position_sel);
        } else {
            this.positionButton.setImageResource(DrawableRes.ptz_position);
        }
    }

    /**
     * Cover on: shows the cover layer over black and stops the stream. Cover off: restores the
     * player background and starts playback. Both clear the overlay first and end by refreshing
     * button states.
     */
    final void updateSceneCover() {
        if (this.sceneCoverOn) {
            this.sceneCoverControlButton.setImageResource(DrawableRes.player_scene_cover_ing_selector);
            this.sceneCoverLayout.setVisibility(View.VISIBLE);
            this.loadingLayout.setBackgroundColor(ContextCompat.getColor(this, ColorRes.black));
            this.setLoadingState(100, null);
            this.stopPlayback();
        } else {
            this.sceneCoverControlButton.setImageResource(DrawableRes.player_scene_cover_selector);
            this.sceneCoverLayout.setVisibility(View.GONE);
            this.loadingLayout.setBackgroundColor(ContextCompat.getColor(this, ColorRes.bg_play));
            this.setLoadingState(100, null);
            this.startPlay();
        }
        this.updateControlsEnabled();
    }

    final void updatePresetView() {
        // 没有预置点时显示空页面
        this.emptyPresetView.setVisibility(this.presetList == null || this.presetList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the list contents in place so the adapter keeps the same list; a null payload
     * leaves it empty. Every outcome ends the grid's refresh state.
     */
    private void loadPresetList() {
        DXOpenSDK.getInstance().getPresetList(this.cameraInfo.cameraId, new BaseCallback(this) {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object data) {
                presetGrid.onRefreshComplete();
                presetList.clear();
                if (data != null && ((DX_PresetListRspModel) data).data != null) {
                    presetList.addAll(((DX_PresetListRspModel) data).data);
                }
                presetAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                presetGrid.onRefreshComplete();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                presetGrid.onRefreshComplete();
                ToastUtil.show(context, msg);
            }
        });
    }

    /**
     * The watermark tag is a one-shot flag: stopRecord sets it to the recording thumbnail so the
     * watermark shows once, then it is cleared. Once captureCountdown reaches 4 the overlay is
     * hidden, which is why callers set it to 4 to hide a thumbnail at once.
     */
    private void updateCaptureView() {
        if (this.captureLayout.getVisibility() == View.VISIBLE && this.captureWatermark.getTag() != null) {
            this.captureWatermark.setVisibility(View.VISIBLE);
            this.captureWatermark.setTag(null);
        }

        if (this.captureCountdown >= 4) {
            this.hideCapture();
        }

    }

    /**
     * Resets the countdown so the next thumbnail gets the full four ticks.
     */
    private void hideCapture() {
        this.captureCountdown = 0;
        this.captureLayout.setVisibility(View.GONE);
        this.captureImage.setImageURI(null);
        this.captureWatermark.setTag(null);
        this.captureWatermark.setVisibility(View.GONE);
    }

    /**
     * Hides any capture thumbnail, drops pending ticks, freezes the speed label at 0 K/s with the
     * last total, and cancels the timer and its task.
     */
    private void stopFlowTimer() {
        this.captureCountdown = 4;
        this.updateCaptureView();
        if (this.mainHandler != null) {
            this.mainHandler.removeMessages(60);
        }

        this.updateFlowText(0.0F, (float) this.lastFlowBytes);
        if (this.flowTimer != null) {
            this.flowTimer.cancel();
            this.flowTimer = null;
        }

        if (this.flowTimerTask != null) {
            this.flowTimerTask.cancel();
            this.flowTimerTask = null;
        }

    }

    /**
     * One shared dialog: a hideLoading from any finished request dismisses it, even while another
     * request is still running.
     */
    public final void showLoading() {
        if (this.processDialog == null) {
            this.processDialog = new CustomLoadingDialog(this);
            this.processDialog.setLoadingText(StringRes.dialog_msg_process);
        }

        this.processDialog.show();
    }

    /**
     * The percent is stored as the text's tag and shown at once; 500 ms later, if no newer percent
     * replaced the tag, a random 0 to 19 is added, so 60 may become anything from 60% to 79%,
     * while a call with 80 in between leaves the later text alone.
     */
    public final void setLoadingPercent(final int percent) {
        this.loadingText.setTag(percent);
        this.loadingText.setText(percent + "%");
        this.loadingHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CameraPlayActivity.this.loadingText != null && (Integer) CameraPlayActivity.this
                        .loadingText.getTag() == percent) {
                    Random random = new Random();
                    TextView text = CameraPlayActivity.this.loadingText;
                    int offset = random.nextInt(20);
                    text.setText(offset + percent + "%");
                }

            }
        }, 500L);
    }

    public final void hideLoading() {
        if (this.processDialog != null) {
            this.processDialog.dismiss();
        }

    }

    /**
     * Ignored while playState is 1 or 3, so repeated calls from onCreate, updateSceneCover and
     * onResume start one stream. Without network the state is left unchanged. The player is
     * created once; verify code, handler and current surface are handed over on every start, so a
     * code entered in the dialog is used on retry. Progress then shows from 60%.
     */
    public final void startPlay() {
        if (this.playState != 1 && this.playState != 3) {
            if (!ConnectionDetector.isNetworkAvailable(this)) {
                this.setLoadingState(102, this.getString(StringRes.play_error_network));
            } else {
                this.playState = 1;
                if (this.cameraInfo != null) {
                    if (this.player == null) {
                        this.player = DXOpenSDK.getInstance().createPlayer(this.cameraInfo.deviceSerial, this.cameraInfo.chanNum);
                    }

                    if (this.player != null) {
                        new StringBuilder("startPlay verifyCode:").append(verifyCode);
                        this.player.setPlayVerifyCode(this.verifyCode);
                        this.player.setHandler(this.playHandler);
                        this.player.setSurfaceHolder(this.surfaceHolder);
                        this.player.startRealPlay();
                        if (this.fullscreen) {
                            this.horizontalControlLayout.setVisibility(View.VISIBLE);
                        } else {
                            this.pauseButton.setImageResource(DrawableRes.play_control_stop);
                        }

                        this.setLoadingState(101, null);
                        setLoadingPercent(60);
                    }
                }
            }
        }
    }

    /**
     * soundOn only changes when a player exists; without one the stored choice is kept for case
     * 102 to apply.
     */
    public final void openSound() {
        if (this.player != null) {
            this.player.openSound();
            this.soundOn = true;
            this.soundButton.setImageResource(DrawableRes.play_control_sound_on);
        }

    }

    public final void closeSound() {
        if (this.player != null) {
            this.player.closeSound();
            this.soundOn = false;
            this.soundButton.setImageResource(DrawableRes.play_control_sound_off);
        }

    }

    /**
     * Same space checks as screenshots, but failures report 68 so a manual refresh dialog is
     * closed. The worker waits one second, grabs a frame and passes image and thumbnail paths
     * under the cover folder to saveThumbnail; the thumbnail path goes to lastWatermarkPath for
     * the upload in case 67. The bitmap is recycled once saving has been tried.
     */
    public final void captureCoverPicture() {
        if (!SDCardUtil.isSDCardUseable()) {
            Utils.showToast(this, StringRes.control_error_sdcard_disable);
            this.sendMainMessage(68, null);
        } else if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
            Utils.showToast(this, StringRes.control_error_sdcard_lack_of_memory);
            this.sendMainMessage(68, null);
        } else if (this.player != null) {
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    Bitmap bitmap = CameraPlayActivity.this.player.capturePicture();
                    if (bitmap != null) {
                        try {
                            String imagePath = ImageFileUtil.generateFilePath(FileUtils.getCoverDir(CameraPlayActivity.this.context).getAbsolutePath(),
                                    "" + CameraPlayActivity.this.cameraInfo.cameraId,
                                    CameraPlayActivity.this.cameraInfo.deviceSerial);
                            String watermarkPath = ImageFileUtil.getThumbnailPath(imagePath);
                            if (TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(watermarkPath)) {
                                CameraPlayActivity.this.sendMainMessage(68, null);
                                return;
                            }
                            imagePath = imagePath + ".jpg";
                            watermarkPath = watermarkPath + ".jpg";
                            CameraPlayActivity.this.lastWatermarkPath = watermarkPath;
                            ImageFileUtil.saveThumbnail(imagePath, watermarkPath, bitmap);
                            CameraPlayActivity.this.sendMainMessage(67, null);
                        } catch (InnerException e) {
                            e.printStackTrace();
                            CameraPlayActivity.this.sendMainMessage(68, null);
                        } finally {
                            bitmap.recycle();
                        }

                    } else {
                        CameraPlayActivity.this.sendMainMessage(68, null);
                    }

                }
            })).start();
        }

    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        return super.getLastCustomNonConfigurationInstance();
    }

    /**
     * In landscape back requests portrait instead of leaving; only back in portrait finishes the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
        } else {
            this.finish();
        }

    }

    /**
     * Dispatches every click wired to this activity by view id. The pause buttons fall through to
     * the playState checks at the end: 2 starts play, 1 or 3 stops it, and 0 does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;
        if (id == IdRes.rlToolBarBackClickArea) {
            this.onBackPressed();
        } else if (id == IdRes.rlToolBarMenuClickArea) {
            // Settings receive the current camera info under the same extra key the broadcast
            // uses.
            intent = new Intent(this, DeviceSettingActivity.class);
            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", this.cameraInfo);
            this.startActivity(intent);
        } else if (id == IdRes.rlToolBarSpecialClickArea) {
            // Sharing is refused for encrypted cameras; otherwise showLoading is called on the
            // presenter's activity and the live share query for this camera reports to
            // PtzPresenter's callback.
            if (this.cameraInfo.isEncrypt == 1) {
                ToastUtil.show(this, StringRes.share_before_descrypt);
            } else {
                PtzPresenter presenter = this.ptzCommandSender;
                int cameraId = this.cameraInfo.cameraId;
                presenter.activity.showLoading();
                DXOpenSDK.getInstance().getLiveShare(cameraId, 0, new PtzPresenter.LiveShareQueryCallback(presenter, this));
            }
        } else if (id == IdRes.llCameraHistory) {
            intent = new Intent(this, CameraPlaybackActivity.class);
            intent.putExtra("intent_camera_info", this.cameraInfo);
            this.startActivity(intent);
        } else if (id != IdRes.ibControlPause && id != IdRes.ibControlPauseFull) {
            if (id == IdRes.ivLoadingPlay) {
                this.startPlay();
            } else if (id == IdRes.ibControlSound) {
                if (this.soundOn) {
                    this.closeSound();
                } else {
                    this.openSound();
                }
            } else if (id == IdRes.tvControlDefinition) {
                this.showDefinitionPopup(this.definitionText);
            } else if (id == IdRes.tvRefreshCameraCov) {
                // Manual cover refresh: refreshing lets cases 67 and 68 close the loading dialog.
                this.showLoading();
                this.refreshing = true;
                this.captureCoverPicture();
            } else if (id == IdRes.tvControlDefinitionFull) {
                this.showDefinitionPopup(this.fullDefinitionText);
            } else if (id == IdRes.ivPTZClose) {
                // Closing the PTZ panel also detaches the direction touch listener so drags stop
                // sending PTZ commands.
                this.functionControlLayout.setVisibility(View.VISIBLE);
                this.ptzVerticalLayout.setVisibility(View.GONE);
                this.directionLayout.setVisibility(View.GONE);
                this.directionLayout.setOnTouchListener(null);
                this.ptzControlSelected = false;
            } else if (id == IdRes.tvPTZControl) {
                // The three tabs share one pattern: highlight the chosen tab, show its page and
                // hide the others; only the control tab keeps ptzControlSelected true and
                // reattaches the direction listener.
                this.ptzControlTab.setBackgroundResource(DrawableRes.shape_ptz_over);
                this.ptzPresetTab.setBackgroundResource(DrawableRes.shape_ptz);
                this.ptzPositionTab.setBackgroundResource(DrawableRes.shape_ptz);
                this.ptzControlTab.setTextColor(ContextCompat.getColor(this.context, ColorRes.white));
                this.ptzPresetTab.setTextColor(ContextCompat.getColor(this.context, ColorRes.black));
                this.ptzPositionTab.setTextColor(ContextCompat.getColor(this.context, ColorRes.black));
                this.ptzGestureLayout.setVisibility(View.VISIBLE);
                this.presetLayout.setVisibility(View.GONE);
                this.positionLayout.setVisibility(View.GONE);
                this.directionLayout.setOnTouchListener(this.directionTouchListener);
                this.ptzControlSelected = true;
            } else if (id == IdRes.tvPTZPreset) {
                this.ptzControlTab.setBackgroundResource(DrawableRes.shape_ptz);
                this.ptzPresetTab.setBackgroundResource(DrawableRes.shape_ptz_over);
                this.ptzPositionTab.setBackgroundResource(DrawableRes.shape_ptz);
                this.ptzControlTab.setTextColor(ContextCompat.getColor(this.context, ColorRes.black));
                this.ptzPresetTab.setTextColor(ContextCompat.getColor(this.context, ColorRes.white));
                this.ptzPositionTab.setTextColor(ContextCompat.getColor(this.context, ColorRes.black));
                this.ptzGestureLayout.setVisibility(View.GONE);
                this.presetLayout.setVisibility(View.VISIBLE);
                this.positionLayout.setVisibility(View.GONE);
                this.ptzControlSelected = false;
            } else if (id == IdRes.tvPTZPosition) {
                this.ptzControlTab.setBackgroundResource(DrawableRes.shape_ptz);
                this.ptzPresetTab.setBackgroundResource(DrawableRes.shape_ptz);
                this.ptzPositionTab.setBackgroundResource(DrawableRes.shape_ptz_over);
                this.ptzControlTab.setTextColor(ContextCompat.getColor(this.context, ColorRes.black));
                this.ptzPresetTab.setTextColor(ContextCompat.getColor(this.context, ColorRes.black));
                this.ptzPositionTab.setTextColor(ContextCompat.getColor(this.context, ColorRes.white));
                this.ptzGestureLayout.setVisibility(View.GONE);
                this.presetLayout.setVisibility(View.GONE);
                this.positionLayout.setVisibility(View.VISIBLE);
                this.ptzControlSelected = false;
            } else if (id == IdRes.ivPosition) {
                // Sends the opposite of the current position switch and flips the icon only after
                // success.
                int command = this.positionSelected ? 0 : 1;
                this.showLoading();
                DXOpenSDK.getInstance().setSslSwitchStatus(this.cameraInfo.cameraId, command, new BaseCallback(this) {
                    @Override
                    public void onSuccess(Object data) {
                        hideLoading();
                        positionSelected = !positionSelected;
                        updatePositionIcon();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        hideLoading();
                        ToastUtil.show(context, msg);
                    }
                });
            } else if (id == IdRes.ibPTZControlFull) {
                // Leaves fullscreen PTZ: swipes are detached at once and the control bar returns
                // when the animation ends.
                this.horizontalPlayerLayout.setOnTouchListener(null);
                Animation animation = AnimationUtils.loadAnimation(this, AnimRes.control_left_to_right);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        fullPtzButton.setVisibility(View.GONE);
                        horizontalControlLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                this.fullPtzButton.startAnimation(animation);
                this.ptzControlSelected = false;
            } else if (id == IdRes.ibControlPTZFull) {
                // Enters fullscreen PTZ: attaches the swipe listener and swaps the control bar for
                // the PTZ button as the animation starts.
                this.horizontalPlayerLayout.setOnTouchListener(this.fullTouchListener);
                this.ptzControlSelected = true;
                Animation animation = AnimationUtils.loadAnimation(this, AnimRes.control_right_to_left);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        fullPtzButton.setVisibility(View.VISIBLE);
                        horizontalControlLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                this.fullPtzButton.startAnimation(animation);
            } else if (id == IdRes.ibControlSoundFull) {
                // Toggles sound with the fullscreen icon; openSound and closeSound also set
                // soundOn and the portrait icon.
                if (this.soundOn) {
                    this.fullSoundButton.setImageResource(DrawableRes.player_sound_horizontal_off_selector);
                    this.soundOn = false;
                    this.closeSound();
                } else {
                    this.fullSoundButton.setImageResource(DrawableRes.player_sound_horizontal_selector);
                    this.soundOn = true;
                    this.openSound();
                }
            } else if (id == IdRes.ibControlSoundFull) {
                if (this.soundOn) {
                    this.fullSoundButton.setBackgroundResource(DrawableRes.player_sound_horizontal_off_selector);
                    this.soundOn = false;
                    this.closeSound();
                } else {
                    this.fullSoundButton.setBackgroundResource(DrawableRes.player_sound_horizontal_selector);
                    this.soundOn = true;
                    this.openSound();
                }
            } else if (id == IdRes.ibControlScreenshotFull) {
                this.takeScreenshot();
            } else if (id != IdRes.ibControlRecordFull && id != IdRes.ibControlRecordStartFull) {
                if (id == IdRes.ibControlTalkFull) {
                    this.startTalk();
                } else if (id == IdRes.ibControlTalkStartFull) {
                    this.stopTalk();
                } else if (id == IdRes.rlPlayerCapture) {
                    // Tapping the capture thumbnail opens the album.
                    intent = new Intent(this, AlbumActivity.class);
                    this.startActivity(intent);
                } else if (id == IdRes.svPlay) {
                    // Tapping the picture toggles the fullscreen overlay in landscape or the speed
                    // label in portrait.
                    if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (this.horizontalPlayerLayout.getVisibility() == View.VISIBLE) {
                            this.horizontalPlayerLayout.setVisibility(View.GONE);
                        } else {
                            this.horizontalPlayerLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (this.playSpeedText.getVisibility() == View.VISIBLE) {
                        this.playSpeedText.setVisibility(View.GONE);
                    } else {
                        this.playSpeedText.setVisibility(View.VISIBLE);
                    }
                } else if (id == IdRes.tvPassengersCount) {
                    // Opens the passenger page for this camera id.
                    intent = new Intent(this, PassengersWebActivity.class);
                    intent.putExtra("intent_key_camera_id", this.cameraInfo.cameraId);
                    this.startActivity(intent);
                } else if (id == IdRes.ivPresetDelete) {
                    this.setPresetDeleteMode(true);
                } else if (id == IdRes.tvPresetDeleteCancel) {
                    this.setPresetDeleteMode(false);
                } else if (id == IdRes.ivPresetAdd) {
                    this.capturePresetImage();
                }
            } else {
                // Both fullscreen record buttons toggle recording.
                this.startRecord();
            }
        } else if (this.playState == 2) {
            this.startPlay();
        } else if (this.playState == 3) {
            this.stopPlayback();
        } else if (this.playState == 1) {
            this.stopPlayback();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rebuilds the layout for the new orientation. Portrait leaves fullscreen and restores
        // either the function bar or the PTZ panel; landscape enters fullscreen, moves PTZ onto
        // the swipe layer when it was active and closes the zoom popup. Sound, talk and play icons
        // are then reapplied for the new orientation.
        this.orientation = newConfig.orientation;
        this.updatePlayViewSize();
        if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setFullScreenFlag(false);
            this.fullscreen = false;
            this.updateScreenHelperState();
            this.toolbarLayout.setVisibility(View.VISIBLE);
            this.horizontalPlayerLayout.setVisibility(View.GONE);
            if (!this.ptzControlSelected) {
                this.functionControlLayout.setVisibility(View.VISIBLE);
                this.ptzVerticalLayout.setVisibility(View.GONE);
            } else {
                this.ptzVerticalLayout.setVisibility(View.VISIBLE);
                this.functionControlLayout.setVisibility(View.GONE);
                this.directionLayout.setVisibility(View.VISIBLE);
                this.directionLayout.setOnTouchListener(this.directionTouchListener);
            }

            this.updateSoundIcon(false);
            this.updateTalkLayout(false);
            this.updatePlayControlIcon(false);
        } else {
            this.setFullScreenFlag(true);
            this.fullscreen = true;
            this.toolbarLayout.setVisibility(View.GONE);
            this.horizontalPlayerLayout.setVisibility(View.VISIBLE);
            this.ptzVerticalLayout.setVisibility(View.GONE);
            if (this.ptzControlSelected) {
                this.horizontalPlayerLayout.setOnTouchListener(this.fullTouchListener);
                this.horizontalControlLayout.setVisibility(View.GONE);
                this.fullPtzButton.setVisibility(View.VISIBLE);
            } else {
                this.horizontalControlLayout.setVisibility(View.VISIBLE);
                this.fullPtzButton.setVisibility(View.GONE);
            }

            this.directionLayout.setOnTouchListener(null);
            this.directionLayout.setVisibility(View.GONE);
            this.updateSoundIcon(true);
            this.updateTalkLayout(true);
            this.updatePlayControlIcon(true);
            this.dismissZoomPopup();
        }

        if (this.fullscreen) {
            this.fullPlaySpeedText.setVisibility(View.VISIBLE);
            this.playSpeedText.setVisibility(View.GONE);
        } else {
            this.fullPlaySpeedText.setVisibility(View.GONE);
            this.playSpeedText.setVisibility(View.VISIBLE);
        }

        // The recording badge moves: fullscreen puts it top centre with a 15 px top margin (rules
        // 10 and 14 are ALIGN_PARENT_TOP and CENTER_HORIZONTAL), portrait puts it above the
        // control bar at the right (rules 2 and 11 are ABOVE and ALIGN_PARENT_RIGHT) with 15 px
        // margins.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        if (this.fullscreen) {
            layoutParams.addRule(10);
            layoutParams.addRule(14);
            layoutParams.topMargin = 15;
        } else {
            layoutParams.addRule(2, this.controlLayout.getId());
            layoutParams.addRule(11);
            layoutParams.bottomMargin = 15;
            layoutParams.rightMargin = 15;
        }

        this.recordLayout.setLayoutParams(layoutParams);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds every view and wires click listeners, then reads the camera and share mode from
        // the intent. With a camera it loads account rights, starts the device-info and
        // position-switch fetches on worker threads, restores any saved verify code and prepares
        // the helpers used by recording, sizing and PTZ gestures.
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutRes.activity_camera_play);
        this.rootLayout = (RelativeLayout) this.findViewById(IdRes.rlCameraPlay);
        this.toolbarLayout = (RelativeLayout) this.findViewById(IdRes.viewToolbar);
        this.toolbarBackIcon = (ImageView) this.findViewById(IdRes.ivCustomToolBarBack);
        this.toolbarTitle = (TextView) this.findViewById(IdRes.tvCustomToolBarTitle);
        this.toolbarMenuIcon = (ImageView) this.findViewById(IdRes.ivCustomToolBarMenu);
        this.toolbarShareArea = (RelativeLayout) this.findViewById(IdRes.rlToolBarSpecialClickArea);
        this.toolbarShareIcon = (ImageView) this.findViewById(IdRes.ivCustomToolBarSpecial);
        this.historyButton = (ImageButton) this.findViewById(IdRes.llCameraHistory);
        this.playSurfaceView = (SurfaceView) this.findViewById(IdRes.svPlay);
        this.sceneCoverLayout = (LinearLayout) this.findViewById(IdRes.viewPlayerSceneCover);
        this.controlLayout = (LinearLayout) this.findViewById(IdRes.viewPlayerControl);
        this.pauseButton = (ImageButton) this.findViewById(IdRes.ibControlPause);
        this.soundButton = (ImageButton) this.findViewById(IdRes.ibControlSound);
        this.definitionText = (TextView) this.findViewById(IdRes.tvControlDefinition);
        this.refreshCoverButton = (ImageButton) this.findViewById(IdRes.tvRefreshCameraCov);
        this.fullscreenButton = (CheckTextButton) this.findViewById(IdRes.ibControlFullscreen);
        this.loadingLayout = (RelativeLayout) this.findViewById(IdRes.viewPlayerLoading);
        this.loadingContainer = (LinearLayout) this.findViewById(IdRes.viewLoading);
        this.loadingText = (TextView) this.findViewById(IdRes.tvLoadingText);
        this.loadingHintText = (TextView) this.findViewById(IdRes.tvLoadingHint);
        this.loadingPlayButton = (ImageView) this.findViewById(IdRes.ivLoadingPlay);
        this.ptzVerticalLayout = (LinearLayout) this.findViewById(IdRes.viewPTZControlVertical);
        this.ptzControlTab = (TextView) this.findViewById(IdRes.tvPTZControl);
        this.ptzPresetTab = (TextView) this.findViewById(IdRes.tvPTZPreset);
        this.ptzPositionTab = (TextView) this.findViewById(IdRes.tvPTZPosition);
        this.ptzGestureLayout = (RelativeLayout) this.findViewById(IdRes.rlPTZGesture);
        this.ptzDirectionView = (ImageView) this.findViewById(IdRes.ivPTZDirection);
        this.presetLayout = (LinearLayout) this.findViewById(IdRes.llPTZPreset);
        this.presetGrid = (PullToRefreshGridView) this.findViewById(IdRes.prgvPresetList);
        this.emptyPresetView = (RelativeLayout) this.findViewById(IdRes.rlPresetNone);
        this.positionLayout = (RelativeLayout) this.findViewById(IdRes.rlPTZPosition);
        this.positionButton = (ImageView) this.findViewById(IdRes.ivPosition);
        this.presetDeleteLayout = (RelativeLayout) this.findViewById(IdRes.rlPresetDelete);
        this.presetDeleteButton = (ImageView) this.findViewById(IdRes.ivPresetDelete);
        this.presetDeleteCancelText = (TextView) this.findViewById(IdRes.tvPresetDeleteCancel);
        this.ptzCloseButton = (ImageView) this.findViewById(IdRes.ivPTZClose);
        this.directionLayout = (RelativeLayout) this.findViewById(IdRes.viewPlayerDirection);
        this.directionUpView = (ImageView) this.findViewById(IdRes.ivPlayerDirectionUp);
        this.directionDownView = (ImageView) this.findViewById(IdRes.ivPlayerDirectionDown);
        this.directionLeftView = (ImageView) this.findViewById(IdRes.ivPlayerDirectionLeft);
        this.directionRightView = (ImageView) this.findViewById(IdRes.ivPlayerDirectionRight);
        this.captureLayout = (RelativeLayout) this.findViewById(IdRes.rlPlayerCapture);
        this.captureImage = (ImageView) this.findViewById(IdRes.ivCapture);
        this.captureWatermark = (ImageView) this.findViewById(IdRes.ivCaptureWatermark);
        this.recordLayout = (LinearLayout) this.findViewById(IdRes.viewPlayerRecord);
        this.recordIcon = (ImageView) this.findViewById(IdRes.ivRecordIcon);
        this.recordTimeText = (TextView) this.findViewById(IdRes.tvRecordTime);
        this.horizontalPlayerLayout = (RelativeLayout) this.findViewById(IdRes.viewPlayerHorizontal);
        this.horizontalPtzLayout = (RelativeLayout) this.findViewById(IdRes.viewPTZControlHorizontal);
        this.fullPtzButton = (ImageButton) this.findViewById(IdRes.ibPTZControlFull);
        this.horizontalControlLayout = (LinearLayout) this.findViewById(IdRes.viewPlayerControlHorizontal);
        this.fullPtzUpView = (ImageView) this.findViewById(IdRes.ivPTZUpFull);
        this.fullPtzDownView = (ImageView) this.findViewById(IdRes.ivPTZDownFull);
        this.fullPtzLeftView = (ImageView) this.findViewById(IdRes.ivPTZLeftFull);
        this.fullPtzRightView = (ImageView) this.findViewById(IdRes.ivPTZRightFull);
        this.fullPtzControlView = (ImageView) this.findViewById(IdRes.ibControlPTZFull);
        this.fullBackButton = (CheckTextButton) this.findViewById(IdRes.ibBackFull);
        this.fullPauseButton = (ImageButton) this.findViewById(IdRes.ibControlPauseFull);
        this.fullScreenshotButton = (ImageButton) this.findViewById(IdRes.ibControlScreenshotFull);
        this.fullTalkButton = (ImageButton) this.findViewById(IdRes.ibControlTalkFull);
        this.fullSoundButton = (ImageButton) this.findViewById(IdRes.ibControlSoundFull);
        this.fullRecordContainer = (FrameLayout) this.findViewById(IdRes.flControlRecordContainerFull);
        this.fullRecordButton = (ImageButton) this.findViewById(IdRes.ibControlRecordFull);
        this.fullRecordStartButton = (ImageButton) this.findViewById(IdRes.ibControlRecordStartFull);
        this.fullTalkStartButton = (ImageButton) this.findViewById(IdRes.ibControlTalkStartFull);
        this.fullDefinitionText = (TextView) this.findViewById(IdRes.tvControlDefinitionFull);
        this.playSpeedText = (TextView) this.findViewById(IdRes.tvPlaySpeed);
        this.fullPlaySpeedText = (TextView) this.findViewById(IdRes.tvPlaySpeedFull);
        this.passengersCountText = (TextView) this.findViewById(IdRes.tvPassengersCount);
        this.passengersLayout = (LinearLayout) this.findViewById(IdRes.llPassengersCount);
        this.toolbarBackArea = (RelativeLayout) this.findViewById(IdRes.rlToolBarBackClickArea);
        this.toolbarMenuArea = (RelativeLayout) this.findViewById(IdRes.rlToolBarMenuClickArea);
        this.presetAddButton = (ImageView) this.findViewById(IdRes.ivPresetAdd);
        this.functionControlLayout = (RelativeLayout) this.findViewById(IdRes.viewFunctionControl);
        this.toolbarBackArea.setOnClickListener(this);
        this.toolbarMenuArea.setOnClickListener(this);
        this.toolbarShareArea.setOnClickListener(this);
        this.historyButton.setOnClickListener(this);
        this.pauseButton.setOnClickListener(this);
        this.soundButton.setOnClickListener(this);
        this.definitionText.setOnClickListener(this);
        this.refreshCoverButton.setOnClickListener(this);
        this.loadingPlayButton.setOnClickListener(this);
        this.ptzCloseButton.setOnClickListener(this);
        this.ptzControlTab.setOnClickListener(this);
        this.ptzPresetTab.setOnClickListener(this);
        this.ptzPositionTab.setOnClickListener(this);
        this.fullPtzButton.setOnClickListener(this);
        this.fullPtzControlView.setOnClickListener(this);
        this.fullSoundButton.setOnClickListener(this);
        this.fullScreenshotButton.setOnClickListener(this);
        this.fullRecordButton.setOnClickListener(this);
        this.fullRecordStartButton.setOnClickListener(this);
        this.fullTalkButton.setOnClickListener(this);
        this.fullTalkStartButton.setOnClickListener(this);
        this.fullDefinitionText.setOnClickListener(this);
        this.fullPauseButton.setOnClickListener(this);
        this.captureLayout.setOnClickListener(this);
        this.playSurfaceView.setOnClickListener(this);
        this.passengersCountText.setOnClickListener(this);
        this.positionButton.setOnClickListener(this);
        this.presetDeleteButton.setOnClickListener(this);
        this.presetDeleteCancelText.setOnClickListener(this);
        this.presetAddButton.setOnClickListener(this);
        Intent intent = this.getIntent();
        this.cameraInfo = (DX_CameraInfo) intent.getParcelableExtra("intent_camera_info");
        this.shareMode = intent.getIntExtra("intent_key_camera_play_share", 0);
        this.context = this;
        if (this.cameraInfo != null) {
            // Rights stay false when there is no session or account info.
            if (UserSession.getInstance() != null && UserSession.getInstance().accountInfo !=
                    null) {
                DX_AccountInfo accountInfo = UserSession.getInstance().accountInfo;
                this.coverRight = accountInfo.hasRightFunctionCover();
                this.sslRight = accountInfo.hasRightFunctionSsl();
                this.sceneRight = accountInfo.hasRightFunctionScene();
                this.ptzRight = accountInfo.hasRightFunctionPTZ();
                this.talkRight = accountInfo.hasRightFunctionTalk();
                this.playbackRight = accountInfo.hasRightFunctionPlayback();
                this.previewRight = accountInfo.hasRightFunctionPreview();
                this.screenshotRight = accountInfo.hasRightDeviceScreenShot();
                this.recordingRight = accountInfo.hasRightDeviceRecording();
            }

            (new Thread(new Runnable() {
                @Override
                public void run() {
                    // The device info fetch runs off the main thread; a thrown error leaves
                    // deviceInfo null, which selects 101.
                    try {
                        CameraPlayActivity.this.deviceInfo = DXOpenSDK.getInstance().getDeviceInfo(CameraPlayActivity.this.cameraInfo.deviceSerial);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // startPlay is posted after the 100 or 101 message on the same handler, so
                    // that message is handled first.
                    CameraPlayActivity.this.playHandler.sendEmptyMessage(CameraPlayActivity.this.deviceInfo == null ? 101 : 100);
                    CameraPlayActivity.this.playHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            CameraPlayActivity.this.startPlay();
                        }
                    });
                }
            })).start();
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    // Loads the position switch so the icon is right before the PTZ panel is first
                    // opened; failures keep the default false.
                    DXOpenSDK.getInstance().getSslSwitchStatus(CameraPlayActivity.this.cameraInfo.cameraId,
                            new BaseCallback(CameraPlayActivity.this) {
                        @Override
                        public void onSuccess(Object data) {
                            if (data != null && ((DX_SwitchStatusRspModel) data).data != null) {
                                CameraPlayActivity.this.positionSelected = ((DX_SwitchStatusRspModel) data).data.isEnable();
                                CameraPlayActivity.this.updatePositionIcon();
                            }

                        }

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                        }
                    });
                }
            })).start();
            // A code saved after an earlier successful play is reused so the user is not asked
            // again.
            String verifyCode = (String) SharedPrefs.get(this.cameraInfo.deviceSerial, "");
            if (!TextUtils.isEmpty(verifyCode)) {
                this.verifyCode = verifyCode;
            }

            this.recordHelper = SoundEffectPlayer.getInstance(this.getApplication());
            // 3 is AudioManager.STREAM_MUSIC, so the volume keys change playback volume.
            this.setVolumeControlStream(3);
            this.rotateHelper = new RotateViewUtil();
            this.localInfo = LocalInfo.getInstance();
            DisplayMetrics dm = this.getResources().getDisplayMetrics();
            this.localInfo.setScreenWidthHeight(dm.widthPixels, dm.heightPixels);
            // The navigation bar height is estimated as 25 dp rounded up; at density 2.75 that is
            // ceil(68.75) = 69 px.
            this.localInfo.setNavigationBarHeight((int) Math.ceil((double) (25.0F * dm.density)));
            this.gestureDetector = new GestureDetectorCompat(this, this);
            this.fullTouchListener = new CameraPlayActivity.FullscreenTouchListener();
            this.gestureTouchListener = new CameraPlayActivity.GestureTouchListener();
            this.directionTouchListener = new CameraPlayActivity.DirectionTouchListener();
        }

        this.toolbarBackIcon.setImageResource(DrawableRes.tb_back);
        this.toolbarMenuIcon.setImageResource(DrawableRes.tb_setting_play);
        this.toolbarShareIcon.setImageResource(DrawableRes.tb_share_play);
        if (this.cameraInfo != null) {
            this.toolbarTitle.setText(this.cameraInfo.cameraName);
            // The share area starts hidden; shared-to-me cameras and users whose type is not 1
            // also lose the share icon and its click.
            this.toolbarShareArea.setVisibility(View.GONE);
            if (this.cameraInfo.isShareToMe() || ((BaseApplication) this.getApplication()).getUserType() != 1) {
                this.toolbarShareIcon.setVisibility(View.GONE);
                this.toolbarShareArea.setClickable(false);
            }
        }

        // Keeps the screen on while this screen is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Surface callbacks feed surfaceHolder, which startPlay passes to the player.
        this.playSurfaceView.getHolder().addCallback(this);
        this.updateDefinitionText();
        // The passenger count row is shown only for cameras that report passengers.
        if (this.cameraInfo.isPassengers()) {
            this.passengersLayout.setVisibility(View.VISIBLE);
        } else {
            this.passengersLayout.setVisibility(View.GONE);
        }

        this.updateFlowText(0.0F, 0.0F);
        this.updatePlayViewSize();
        this.hideCapture();
        // The orientation helper drives the fullscreen and back buttons and is paused and resumed
        // in onStop and onStart.
        this.screenHelper = new OrientationSensorHelper(this, this.fullscreenButton, this.fullBackButton);
        this.screenHelper.start();
        this.ptzCommandSender = new PtzPresenter(this);
        this.ptzGestureLayout.setFocusableInTouchMode(true);
        this.directionLayout.setFocusableInTouchMode(true);
        this.ptzGestureLayout.setOnTouchListener(new CameraPlayActivity.GestureTouchListener());
        this.directionLayout.setOnTouchListener(new CameraPlayActivity.DirectionTouchListener());
        this.ptzGestureLayout.setOnTouchListener(this.gestureTouchListener);
        if (this.shareMode == 1) {
            this.toolbarShareIcon.setVisibility(View.GONE);
            this.toolbarShareArea.setClickable(false);
        }

        // Registered here and unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter("broad_cast_refresh_camera_list");
        this.registerReceiver(this.cameraInfoReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Releases the player and nulls mainHandler after removing pending ticks, so worker
        // threads and the timer that check it stop posting; the receiver is unregistered to match
        // onCreate.
        if (this.player != null) {
            this.player.releasePlayer();
        }

        this.screenHelper = null;
        if (this.mainHandler != null) {
            this.mainHandler.removeMessages(60);
            this.mainHandler = null;
        }

        this.unregisterReceiver(this.cameraInfoReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With fewer than 12 presets the cell just past the last preset is the add cell: with 5
        // presets, position 5 captures a new preset image. Any other position moves the camera to
        // that preset's index.
        if (this.presetList != null && this.presetList.size() < 12 && position == this.presetList.size()) {
            this.capturePresetImage();
        } else {
            DX_PresetInfo preset = (DX_PresetInfo) this.presetAdapter.getItem
                    (position);
            if (preset != null) {
                this.showLoading();
                DXOpenSDK.getInstance().movePreset(this.cameraInfo.cameraId, preset.presetIndex, new BaseCallback(this) {
                    @Override
                    public void onSuccess(Object data) {
                        hideLoading();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        hideLoading();
                        ToastUtil.show(context, msg);
                    }
                });
            }
        }

    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    protected void onPause() {
        // Stops the stream and any talk whenever the screen loses focus; lastPlayState keeps the
        // prior state for onResume.
        this.stopPlayback();
        this.dismissTalkPopup(true);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only when device info exists, the scene cover is off and the stream had not
        // been stopped by the user (lastPlayState 2); the page view is then reported with the
        // camera name and channel.
        this.updateControlsEnabled();
        this.paused = false;
        if (this.deviceInfo != null && !this.sceneCoverOn && this.lastPlayState != 2) {
            this.startPlay();
        }

        MobileAgent.getInstance().pageStart(this, "5", "视频预览", (String) null, (String) null, 2, "视频预览", "监控点名称:" + this.cameraInfo.cameraName + ",通道号:" + this.cameraInfo.chanNum);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Picks the direction from the whole drag since ACTION_DOWN: the larger axis wins and ties
        // go vertical. A drag of dx 30, dy -10 is Right; dx 20, dy 20 is vertical and, with dy not
        // above 0, Up. The arrows shown depend on touchMode, and the gesture page also shows a
        // hand hint.
        float x = e2.getX();
        float y = e2.getY();
        if (this.scrollEnabled) {
            if (Math.abs(y - this.touchY) < Math.abs(x - this.touchX)) {
                if (x - this.touchX > 0.0F) {
                    this.ptzCommand = EZConstants.EZPTZCommand.EZPTZCommandRight;
                    if (this.touchMode == MODE_GESTURE) {
                        this.ptzDirectionView.setVisibility(View.VISIBLE);
                        this.ptzDirectionView.setImageResource(DrawableRes.cloud_controlhand_right);
                    }

                    if (this.touchMode == MODE_FULLSCREEN) {
                        this.fullPtzRightView.setVisibility(View.VISIBLE);
                        this.fullPtzUpView.setVisibility(View.GONE);
                        this.fullPtzDownView.setVisibility(View.GONE);
                        this.fullPtzLeftView.setVisibility(View.GONE);
                    } else {
                        this.directionRightView.setVisibility(View.VISIBLE);
                        this.directionUpView.setVisibility(View.GONE);
                        this.directionDownView.setVisibility(View.GONE);
                        this.directionLeftView.setVisibility(View.GONE);
                    }
                } else {
                    this.ptzCommand = EZConstants.EZPTZCommand.EZPTZCommandLeft;
                    if (this.touchMode == MODE_GESTURE) {
                        this.ptzDirectionView.setVisibility(View.VISIBLE);
                        this.ptzDirectionView.setImageResource(DrawableRes.cloud_controlhand_left);
                    }

                    if (this.touchMode == MODE_FULLSCREEN) {
                        this.fullPtzLeftView.setVisibility(View.VISIBLE);
                        this.fullPtzUpView.setVisibility(View.GONE);
                        this.fullPtzDownView.setVisibility(View.GONE);
                        this.fullPtzRightView.setVisibility(View.GONE);
                    } else {
                        this.directionLeftView.setVisibility(View.VISIBLE);
                        this.directionUpView.setVisibility(View.GONE);
                        this.directionDownView.setVisibility(View.GONE);
                        this.directionRightView.setVisibility(View.GONE);
                    }
                }
            } else if (y - this.touchY > 0.0F) {
                this.ptzCommand = EZConstants.EZPTZCommand.EZPTZCommandDown;
                if (this.touchMode == MODE_GESTURE) {
                    this.ptzDirectionView.setVisibility(View.VISIBLE);
                    this.ptzDirectionView.setImageResource(DrawableRes.cloud_controlhand_down);
                }

                if (this.touchMode == MODE_FULLSCREEN) {
                    this.fullPtzDownView.setVisibility(View.VISIBLE);
                    this.fullPtzUpView.setVisibility(View.GONE);
                    this.fullPtzLeftView.setVisibility(View.GONE);
                    this.fullPtzRightView.setVisibility(View.GONE);
                } else {
                    this.directionDownView.setVisibility(View.VISIBLE);
                    this.directionUpView.setVisibility(View.GONE);
                    this.directionRightView.setVisibility(View.GONE);
                    this.directionLeftView.setVisibility(View.GONE);
                }
            } else {
                this.ptzCommand = EZConstants.EZPTZCommand.EZPTZCommandUp;
                if (this.touchMode == MODE_GESTURE) {
                    this.ptzDirectionView.setVisibility(View.VISIBLE);
                    this.ptzDirectionView.setImageResource(DrawableRes.cloud_controlhand_up);
                }

                if (this.touchMode == MODE_FULLSCREEN) {
                    this.fullPtzUpView.setVisibility(View.VISIBLE);
                    this.fullPtzDownView.setVisibility(View.GONE);
                    this.fullPtzLeftView.setVisibility(View.GONE);
                    this.fullPtzRightView.setVisibility(View.GONE);
                } else {
                    this.directionUpView.setVisibility(View.VISIBLE);
                    this.directionRightView.setVisibility(View.GONE);
                    this.directionDownView.setVisibility(View.GONE);
                    this.directionLeftView.setVisibility(View.GONE);
                }
            }

            // Only the first scroll event of a drag sends a start, because scrollEnabled is
            // cleared here; the permission is rechecked with the server each time, and the start
            // runs on its own thread reporting to mainHandler.
            if (this.ptzCommand != null && this.scrollEnabled) {
                this.scrollEnabled = false;
                this.checkFunctionPermission(DX_Function.PTZ, new VideoViewCallback() {
                    @Override
                    public void onPermitted() {
                        PtzPresenter presenter = CameraPlayActivity.this.ptzCommandSender;
                        String deviceSerial = CameraPlayActivity.this.cameraInfo.deviceSerial;
                        int chanNum = CameraPlayActivity.this.cameraInfo.chanNum;
                        EZConstants.EZPTZCommand command = CameraPlayActivity.this.ptzCommand;
                        Handler handler = CameraPlayActivity.this.mainHandler;
                        PtzPresenter.StartPtzTask ptzTask = new PtzPresenter.StartPtzTask(presenter, deviceSerial, chanNum, command, handler);
                        new Thread(ptzTask).start();
                    }

                    @Override
                    public void onDenied() {
                        ToastUtil.show(context, "暂无权限进行云台控制！");
                    }
                });
            }
        }

        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    protected void onStart() {
        // Resumes the orientation helper paused in onStop.
        super.onStart();
        this.screenHelper.resume();
    }

    @Override
    protected void onStop() {
        // Pauses the orientation helper, sends a final PTZ stop when PTZ is supported and active,
        // and sets paused so record button changes skip their rotation animation until onResume.
        this.screenHelper.pause();
        if (this.deviceInfo != null && this.deviceInfo.isSupportPTZ() && this.ptzControlSelected) {
            this.ptzCommandSender.stopPtz(this.cameraInfo.deviceSerial, this.cameraInfo.chanNum, this.ptzCommand, this.mainHandler);
        }

        this.paused = true;
        MobileAgent.getInstance().pageStop();
        super.onStop();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is kept even before a player exists so startPlay can pass it later.
        if (this.player != null) {
            this.player.setSurfaceHolder(holder);
        }

        this.surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the surface from the player while it is gone; startPlay passes a null holder
        // until a new surface is created.
        if (this.player != null) {
            this.player.setSurfaceHolder((SurfaceHolder) null);
        }

        this.surfaceHolder = null;
    }

    private void startTalk() {
        // Shows the talk loading dialog, checks the talk permission with the server, then closes
        // the stream sound and starts voice talk. The dialog is dismissed by playHandler case 113
        // or 114 when the player reports back, or at once on denial.
        if (this.cameraInfo != null) {
            if (this.talkLoadingDialog == null) {
                this.talkLoadingDialog = new CustomLoadingDialog(this.context);
                this.talkLoadingDialog.setLoadingText(StringRes.control_talk_start);
            }

            this.talkLoadingDialog.show();
            this.checkFunctionPermission(DX_Function.TALK, new VideoViewCallback() {
                @Override
                public void onPermitted() {
                    talking = true;
                    updateScreenHelperState();
                    if (player != null) {
                        player.closeSound();
                        player.startVoiceTalk();
                        talkSucceeded = true;
                    }

                }

                @Override
                public void onDenied() {
                    if (talkLoadingDialog != null) {
                        talkLoadingDialog.dismiss();
                    }

                    ToastUtil.show(context, "暂无权限进行对讲！");
                }
            });
        }

    }

    private void stopTalk() {
        // Ends voice talk on the player and restores talk state and sound.
        if (this.cameraInfo != null) {
            if (this.player != null) {
                this.player.stopVoiceTalk();
            }

            this.resetTalkState();
        }

    }

    private void resetTalkState() {
        if (this.talking) {
            this.talking = false;
            if (this.talkMode != 0) {
                this.talkMode = 0;
                if (this.talkMode != 0) {
                    if (this.talkMode != 0) {
                        if (this.talkMode == 1) {
                            this.screenHelper.resume();
                        } else {
                            this.screenHelper.pause();
                        }
                    }
                } else {
                    this.updateScreenHelperState();
                }
            }
        }

        // After talk ends, sound returns to the soundOn choice, but only while the stream is in
        // state 3.
        if (this.playState == 3 && this.player != null) {
            if (this.soundOn) {
                this.player.openSound();
            } else {
                this.player.closeSound();
            }
        }

    }

    private void takeScreenshot() {
        // Needs a usable SD card with 10 MiB free and a player. Setting captureCountdown to 4
        // hides a previous thumbnail first. The worker grabs a frame, plays the shutter sound,
        // passes image and thumbnail paths under the picture folder to saveThumbnail, scans the
        // image into the media library and reports 63 or 64; the bitmap is recycled whatever
        // happens.
        this.flowCounter = 0;
        if (!SDCardUtil.isSDCardUseable()) {
            Utils.showToast(this, StringRes.control_error_sdcard_disable);
        } else if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
            Utils.showToast(this, StringRes.control_error_sdcard_lack_of_memory);
        } else if (this.player != null) {
            this.captureCountdown = 4;
            this.updateCaptureView();
            (new Thread() {
                @Override
                public void run() {
                    Bitmap bitmap = CameraPlayActivity.this.player.capturePicture();
                    if (bitmap != null) {
                        try {
                            CameraPlayActivity.this.recordHelper.play(SoundEffectPlayer.SOUND_PHOTO);
                            String filePath = ImageFileUtil.generateFilePath(FileUtils.getPictureDir(CameraPlayActivity
                                    .this.context).getAbsolutePath(), "" + CameraPlayActivity.this.cameraInfo.cameraId, CameraPlayActivity.this.cameraInfo.deviceSerial);
                            String watermarkPath = ImageFileUtil.getThumbnailPath(filePath);
                            if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(watermarkPath)) {
                                return;
                            }
                            String imagePath = filePath + ".jpg";
                            watermarkPath = watermarkPath + ".jpg";
                            CameraPlayActivity.this.lastCapturePath = watermarkPath;
                            ImageFileUtil.saveThumbnail(imagePath, watermarkPath, bitmap);
                            new MediaScanner(CameraPlayActivity.this.context).scanFile(imagePath, "jpg");
                            CameraPlayActivity.this.sendMainMessage(63, null);
                        } catch (InnerException e) {
                            e.printStackTrace();
                            CameraPlayActivity.this.sendMainMessage(64, null);
                        } finally {
                            bitmap.recycle();
                        }
                        return;
                    } else {
                        CameraPlayActivity.this.sendMainMessage(64, null);
                    }

                    super.run();
                }
            }).start();
        }
    }

    private void startRecord() {
        // A press while recording stops it. Otherwise, after the same space checks, it locks
        // definition and talk, shows the loading dialog and prepares on a worker thread: one frame
        // goes to saveThumbnail beside the generated base path, both .jpeg paths are scanned and
        // case 65 starts the actual recording.
        this.flowCounter = 0;
        if (this.recording) {
            this.stopRecord();
        } else if (!SDCardUtil.isSDCardUseable()) {
            Utils.showToast(this, StringRes.control_error_sdcard_disable);
        } else if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
            Utils.showToast(this, StringRes.control_error_sdcard_lack_of_memory);
        } else if (this.player != null) {
            this.captureCountdown = 4;
            this.updateCaptureView();
            this.definitionText.setEnabled(false);
            this.fullDefinitionText.setEnabled(false);
            this.talkControlButton.setEnabled(false);
            this.fullTalkButton.setEnabled(false);
            if (this.recordLoadingDialog == null) {
                this.recordLoadingDialog = new CustomLoadingDialog(this);
                this.recordLoadingDialog.setLoadingText(StringRes.control_record_start);
            }

            if (this.recordLoadingDialog != null) {
                this.recordLoadingDialog.show();
            }

            (new Thread() {
                @Override
                public void run() {
                    super.run();
                    Bitmap bitmap = CameraPlayActivity.this.player.capturePicture();
                    if (bitmap != null) {
                        try {
                            CameraPlayActivity.this.recordBasePath = ImageFileUtil.generateFilePath(FileUtils
                                    .getPictureDir(CameraPlayActivity.this.context).getAbsolutePath(), "" + CameraPlayActivity.this.cameraInfo.cameraId, CameraPlayActivity.this.cameraInfo.deviceSerial);
                            String watermarkPath = ImageFileUtil.getThumbnailPath(CameraPlayActivity.this
                                    .recordBasePath);
                            if (TextUtils.isEmpty(CameraPlayActivity.this.recordBasePath) || TextUtils
                                    .isEmpty(watermarkPath)) {
                                CameraPlayActivity.this.sendMainMessage(66, null);
                                return;
                            }
                            String imagePath = CameraPlayActivity.this.recordBasePath + ".jpeg";
                            watermarkPath = watermarkPath + ".jpeg";
                            CameraPlayActivity.this.recordPicturePath = watermarkPath;
                            ImageFileUtil.saveThumbnail((String) null, watermarkPath, bitmap);
                            MediaScanner scanner = new MediaScanner(CameraPlayActivity.this.context);
                            scanner.scanFile(watermarkPath, "jpg");
                            scanner.scanFile(imagePath, "jpg");
                            CameraPlayActivity.this.sendMainMessage(65, null);
                        } catch (InnerException e) {
                            e.printStackTrace();
                            CameraPlayActivity.this.sendMainMessage(66, null);
                        } finally {
                            bitmap.recycle();
                        }
                    } else {
                        CameraPlayActivity.this.sendMainMessage(66, null);
                    }

                }
            }).start();
        }

    }

    private void stopRecord() {
        // Runs only while recording with a player. Flips the record buttons back (animated unless
        // paused), plays the record sound, stops the file and scans the .mp4, then shows the
        // recording thumbnail for four ticks with the watermark flag set and unlocks definition
        // and talk.
        if (this.player != null && this.recording) {
            Toast.makeText(this, this.getResources().getString(StringRes.control_already_save_to_volume),
                    Toast.LENGTH_SHORT).show();
            if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (!this.paused) {
                    this.rotateHelper.applyRotation(this.recordContainer, this.recordStartControlButton, this
                            .recordControlButton, 0.0F, 90.0F);
                } else {
                    this.recordStartControlButton.setVisibility(View.GONE);
                    this.recordControlButton.setVisibility(View.VISIBLE);
                }

                this.fullRecordStartButton.setVisibility(View.GONE);
                this.fullRecordButton.setVisibility(View.VISIBLE);
            } else {
                if (!this.paused) {
                    this.rotateHelper.applyRotation(this.fullRecordContainer, this.fullRecordStartButton, this
                            .fullRecordButton, 0.0F, 90.0F);
                } else {
                    this.fullRecordStartButton.setVisibility(View.GONE);
                    this.fullRecordButton.setVisibility(View.VISIBLE);
                }

                this.recordStartControlButton.setVisibility(View.GONE);
                this.recordControlButton.setVisibility(View.VISIBLE);
            }

            this.recordHelper.play(SoundEffectPlayer.SOUND_RECORD);
            this.player.stopLocalRecord();
            new MediaScanner(this).scanFile(this.recordBasePath, "mp4");
            this.recordLayout.setVisibility(View.GONE);
            this.captureLayout.setVisibility(View.VISIBLE);
            this.captureCountdown = 0;
            if (!TextUtils.isEmpty(this.recordPicturePath)) {
                if (new File(this.recordPicturePath).exists()) {
                    try {
                        Bitmap captureBitmap = BitmapFactory.decodeFile(this.recordPicturePath);
                        this.captureImage.setImageBitmap(captureBitmap);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }

                    this.captureWatermark.setTag(this.recordPicturePath);
                }

                this.updateCaptureView();
            }

            this.recording = false;
            this.definitionText.setEnabled(true);
            this.fullDefinitionText.setEnabled(true);
            this.talkControlButton.setEnabled(true);
            this.fullTalkButton.setEnabled(true);
        }

    }

    /**
     * Fullscreen swipe layer: ACTION_DOWN sets MODE_FULLSCREEN and stores the start point,
     * ACTION_UP stops the fullscreen PTZ, and every event goes on to the gesture detector, which
     * calls onScroll.
     */
    private class FullscreenTouchListener implements View.OnTouchListener {
        private FullscreenTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    CameraPlayActivity.this.touchMode = CameraPlayActivity.MODE_FULLSCREEN;
                    CameraPlayActivity.this.saveTouchPosition(event);
                    break;
                case MotionEvent.ACTION_UP:
                    CameraPlayActivity.this.stopFullscreenPtz();
                    break;
                default:
                    break;
            }

            CameraPlayActivity.this.gestureDetector.onTouchEvent(event);
            return true;
        }
    }

    /**
     * Portrait direction layer; same flow as the fullscreen listener with MODE_DIRECTION and
     * stopDirectionPtz.
     */
    private class DirectionTouchListener implements View.OnTouchListener {
        private DirectionTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    CameraPlayActivity.this.touchMode = CameraPlayActivity.MODE_DIRECTION;
                    CameraPlayActivity.this.saveTouchPosition(event);
                    break;
                case MotionEvent.ACTION_UP:
                    CameraPlayActivity.this.stopDirectionPtz();
                    break;
                default:
                    break;
            }

            CameraPlayActivity.this.gestureDetector.onTouchEvent(event);
            return true;
        }
    }

    /**
     * Gesture page inside the PTZ panel; same flow with MODE_GESTURE, which also makes onScroll
     * show the hand hint.
     */
    private class GestureTouchListener implements View.OnTouchListener {
        private GestureTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    CameraPlayActivity.this.touchMode = CameraPlayActivity.MODE_GESTURE;
                    CameraPlayActivity.this.saveTouchPosition(event);
                    break;
                case MotionEvent.ACTION_UP:
                    CameraPlayActivity.this.stopDirectionPtz();
                    break;
                default:
                    break;
            }

            CameraPlayActivity.this.gestureDetector.onTouchEvent(event);
            return true;
        }
    }
}
