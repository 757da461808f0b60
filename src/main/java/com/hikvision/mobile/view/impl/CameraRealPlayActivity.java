/*
 * Shows a camera's live video on a SurfaceView and turns player events into UI state. onCreate
 * reads the DX_CameraInfo extra, builds a RealPlayPresenter for it, sizes the video view and
 * starts an orientation helper that drives fullscreen. The LivePlayView methods update the loading
 * overlay, error hints, definition labels, sound icon, record time and which buttons are enabled.
 * setControlsVisible inflates the function bar and must run before enableControls or
 * onPlayStopped. A definition change goes popup, changeVideoLevel, presenter.setVideoLevel, then
 * onVideoLevelChanged or onVideoLevelFailed, which close the popup and the shared loading dialog.
 */
package com.hikvision.mobile.view.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.base.BaseActivity;
import com.hikvision.mobile.callback.VideoQualityView;
import com.hikvision.mobile.presenter.RealPlayPresenter;
import com.hikvision.mobile.util.OrientationSensorHelper;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.view.LivePlayView;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.mobile.widget.dialog.CustomVerifyCodeDialog;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.bean.EZVideoQualityInfo;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.RotateViewUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CheckTextButton;

import hik.business.ga.hikan.devicevideo.deviceset.view.impl.PassengersWebActivity;

import java.util.List;

/**
 * 播放界面
 */
public class CameraRealPlayActivity extends BaseActivity implements LivePlayView {

    // ========================custom toolbar==========================

    @BindView(R.id.iv_custom_toolbar_back_icon)
    ImageView ivCustomToolBarBack;

    @BindView(R.id.iv_custom_toolbar_menu_icon)
    ImageView ivCustomToolBarMenu;

    @BindView(R.id.iv_custom_toolbar_special_icon)
    ImageView ivCustomToolBarSpecial;

    @BindView(R.id.tv_custom_toolbar_title)
    TextView tvCustomToolBarTitle;

    @BindView(R.id.rl_custom_toolbar_special_click_area)
    RelativeLayout rlToolBarSpecialClickArea;

    @BindView(R.id.view_toolbar)
    RelativeLayout viewToolbar;

    // ================================================

    @BindView(R.id.rl_play_horizontal)
    RelativeLayout viewPlayerHorizontal;

    @BindView(R.id.view_player_control)
    LinearLayout viewPlayerControl;

    @BindView(R.id.view_player_direction)
    RelativeLayout viewPlayerDirection;

    @BindView(R.id.view_player_control_horizontal)
    LinearLayout viewPlayerControlHorizontal;

    @BindView(R.id.view_loading)
    LinearLayout viewLoading;

    @BindView(R.id.ivRecordIcon)
    ImageView ivRecordIcon;

    @BindView(R.id.tvRecordTime)
    TextView tvRecordTime;

    @BindView(R.id.ll_player_record)
    LinearLayout llPlayerRecord;

    @BindView(R.id.ibBackFull)
    CheckTextButton ibBackFull;

    @BindView(R.id.ibControlFullscreen)
    CheckTextButton ibControlFullscreen;

    @BindView(R.id.tvLoadingText)
    TextView tvLoadingText;

    @BindView(R.id.ibControlPause)
    ImageButton ibControlPause;

    @BindView(R.id.ibControlSound)
    ImageButton ibControlSound;

    // 以下控件来自动态加载的功能栏
    ImageButton ibControlPTZ;

    /**
     * Like ibControlPTZ above, these are assigned by findViewById in setControlsVisible, not by
     * ButterKnife, so they are still null right after onCreate.
     */
    ImageButton ibControlTalk;

    ImageButton ibControlScreenshot;

    FrameLayout flControlRecordContainer;

    ImageButton ibControlRecord;

    ImageButton ibControlRecordStart;

    @BindView(R.id.view_player_control_vertical)
    LinearLayout viewPTZControlVertical;

    @BindView(R.id.view_ptz_control_horizontal)
    RelativeLayout viewPTZControlHorizontal;

    @BindView(R.id.rl_ptz_gesture)
    RelativeLayout rlPTZGesture;

    @BindView(R.id.iv_ptz_direction)
    ImageView ivPTZDirection;

    @BindView(R.id.tv_ptz_control)
    TextView tvPTZControl;

    @BindView(R.id.iv_player_direction_left)
    ImageView ivPlayerDirectionLeft;

    @BindView(R.id.iv_player_direction_down)
    ImageView ivPlayerDirectionDown;

    @BindView(R.id.iv_player_direction_right)
    ImageView ivPlayerDirectionRight;

    @BindView(R.id.iv_player_direction_up)
    ImageView ivPlayerDirectionUp;

    @BindView(R.id.iv_ptz_left_full)
    ImageView ivPTZLeftFull;

    @BindView(R.id.iv_ptz_down_full)
    ImageView ivPTZDownFull;

    @BindView(R.id.iv_ptz_right_full)
    ImageView ivPTZRightFull;

    @BindView(R.id.iv_ptz_up_full)
    ImageView ivPTZUpFull;

    @BindView(R.id.tvControlDefinition)
    TextView tvControlDefinition;

    /**
     * Tapping it toggles the landscape overlay or the portrait speed label (see onClick); its size
     * is set only by updatePlayViewLayout.
     */
    @BindView(R.id.svPlay)
    SurfaceView svPlay;

    @BindView(R.id.view_loading_play)
    ImageView ivLoadingPlay;

    @BindView(R.id.tv_loading_hint)
    TextView tvLoadingHint;

    @BindView(R.id.tv_playspeed)
    TextView tvPlaySpeed;


    /**
     * Receives the function bar inflated in setControlsVisible, added as a child that fills it.
     */
    @BindView(R.id.view_function_control)
    RelativeLayout viewFunctionControl;

    //全屏对应
    @BindView(R.id.ibControlPause_full)
    ImageButton ibControlPauseFull;
    /**
     * The fullscreen counterparts are bound from the activity layout, so unlike the portrait
     * function buttons they exist from onCreate on.
     */
    @BindView(R.id.ibControlRecord_full)
    ImageButton ibControlRecordFull;
    @BindView(R.id.ibControlRecordStart_full)
    ImageButton ibControlRecordStartFull;
    @BindView(R.id.flControlRecordContainer_full)
    FrameLayout flControlRecordContainerFull;

    @BindView(R.id.ibPTZControlFull)
    ImageButton ibPTZControlFull;


    @BindView(R.id.tvControlDefinitionFull)
    TextView tvControlDefinitionFull;
    @BindView(R.id.tv_playspeed_full)
    TextView tvPlaySpeedFull;
    /**
     * Hidden by setControlsVisible when PTZ is not allowed, and enabled or disabled together with
     * the other fullscreen controls.
     */
    @BindView(R.id.iv_ptz_control_full)
    ImageView ibControlPTZFull;
    @BindView(R.id.ibControlSound_full)
    ImageButton ibControlSoundFull;

    /**
     * Hidden when either showTalk or showFullTalk is false.
     */
    @BindView(R.id.ibControlTalk_full)
    ImageButton ibControlTalkFull;
    @BindView(R.id.ibControlTalkStart_full)
    ImageButton ibControlTalkStartFull;
    @BindView(R.id.ibControlScreenshot_full)
    ImageButton ibControlScreenshotFull;


    ///乘客
    @BindView(R.id.ll_camera_passengers_history)
    LinearLayout llPassengersCount;
    /**
     * A click opens PassengersWebActivity with the camera id; its parent row is shown only when
     * cameraInfo.isPassengers() is true.
     */
    @BindView(R.id.tvPassengersCount)
    TextView tvPassengersCount;

    /**
     * Shown or hidden by setHistoryVisible; a click opens CameraPlaybackActivity with the whole
     * camera info.
     */
    @BindView(R.id.llCameraHistory)
    ImageButton llCameraHistory;

    //capture
    @BindView(R.id.rlPlay)
    RelativeLayout rlCameraPlay;
    /**
     * Hidden in onCreate with its preview image cleared; a click opens AlbumActivity.
     */
    @BindView(R.id.rlPlayerCapture)
    RelativeLayout rlPlayerCapture;
    @BindView(R.id.ivCapture)
    ImageView ivCapture;
    @BindView(R.id.ivCapture_watermark)
    ImageView ivCaptureWatermark;


    // 当前屏幕方向
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    // loading dialog
    private CustomLoadingDialog loadingDialog = null;
    private CustomLoadingDialog pendingDialog = null;
    private CustomLoadingDialog waitDialog = null;
    private CustomVerifyCodeDialog verifyCodeDialog = null;
    /**
     * Display size in pixels, read once in onCreate and not refreshed on rotation;
     * updatePlayViewLayout combines them with the current orientation.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * 25dp in pixels, rounded up: at density 2.75 it is ceil(68.75) = 69. Subtracted from
     * screenHeight only in portrait.
     */
    private int bottomOffset;
    private RotateViewUtil rotateUtil;
    /**
     * Read from the intent_camera_info extra; passed to the presenter and to the settings,
     * passengers and playback screens.
     */
    private DX_CameraInfo cameraInfo;
    private SurfaceHolder surfaceHolder;
    /**
     * Typed as VideoQualityView but created as a RealPlayPresenter in onCreate; sound, video
     * level, surface and release calls all go through it.
     */
    private VideoQualityView presenter;

    /**
     * Created and started in onCreate, resumed in onStart, paused in onStop and dropped in
     * onDestroy.
     */
    private OrientationSensorHelper fullscreenController;
    /**
     * Non-null only while a definition popup is open; dismissDefinitionPopup and the popup's
     * dismiss listener reset it.
     */
    private PopupWindow definitionPopup;

    /**
     * Maps a player state code to which of three overlays shows: the loading view, the hint text
     * or the play icon. 100 hides all three, 101 and 103 show one each, 102 shows the hint with
     * tip; any other code changes nothing.
     */
    private void setLoadingState(int playerState, String tip) {
        switch (playerState) {
            case 101:
                // 加载中
                viewLoading.setVisibility(View.VISIBLE);
                tvLoadingHint.setVisibility(View.GONE);
                ivLoadingPlay.setVisibility(View.GONE);
                break;
            case 102:
                // 出错，显示提示
                if (TextUtils.isEmpty(tip)) {
                    tip = "";
                }
                viewLoading.setVisibility(View.GONE);
                tvLoadingHint.setText(tip);
                tvLoadingHint.setVisibility(View.VISIBLE);
                ivLoadingPlay.setVisibility(View.GONE);
                break;
            case 100:
                // 播放中
                viewLoading.setVisibility(View.GONE);
                tvLoadingHint.setVisibility(View.GONE);
                ivLoadingPlay.setVisibility(View.GONE);
                break;
            case 103:
                // 停止，显示播放按钮
                viewLoading.setVisibility(View.GONE);
                tvLoadingHint.setVisibility(View.GONE);
                ivLoadingPlay.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Handles the clicks ButterKnife routes here for toolbar, sound, passengers, definition,
     * history, capture and the video surface; the inflated function-bar buttons are not routed
     * here.
     */
    @OnClick({R.id.llCameraHistory, R.id.rlToolBarMenuClickArea, R.id.rlToolBarBackClickArea, R.id.ibControlSound,
            R.id.tvPassengersCount, R.id.tvControlDefinition, R.id.tvControlDefinitionFull,
            R.id.svPlay, R.id.rlPlayerCapture
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlToolBarMenuClickArea:
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                // Settings gets the camera under com.videogo.EXTRA_CAMERA_INFO, a different key
                // from the intent_camera_info key used for playback and read in onCreate.
                intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                startActivity(intent);
                break;
            case R.id.rlToolBarBackClickArea:
                onBackPressed();
                break;
            case R.id.ibControlSound:
                presenter.toggleSound();
                break;
            case R.id.tvPassengersCount:
                Intent intent1 = new Intent(this, PassengersWebActivity.class);
                // Only the id is passed, so cameraInfo must be non-null here.
                intent1.putExtra("intent_key_camera_id", cameraInfo.cameraId);
                startActivity(intent1);
                break;
            case R.id.tvControlDefinition:
                // Both labels open the same popup; the tapped label is the anchor, so the popup
                // appears next to whichever bar is visible.
                openDefinitionPopupWindow(tvControlDefinition);
                break;
            case R.id.tvControlDefinitionFull:
                openDefinitionPopupWindow(tvControlDefinitionFull);
                break;
            case R.id.llCameraHistory:
                Intent intent2 = new Intent(this, CameraPlaybackActivity.class);
                intent2.putExtra("intent_camera_info", cameraInfo);
                startActivity(intent2);
                break;
            case R.id.svPlay:
                // In landscape a tap toggles the control overlay, in portrait only the speed
                // label; the two states are kept apart, so each keeps its last value across
                // rotations.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (viewPlayerHorizontal.getVisibility() == View.VISIBLE) {
                        viewPlayerHorizontal.setVisibility(View.GONE);
                    } else {
                        viewPlayerHorizontal.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (tvPlaySpeed.getVisibility() == View.VISIBLE) {
                        tvPlaySpeed.setVisibility(View.GONE);
                    } else {
                        tvPlaySpeed.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.rlPlayerCapture:
                startActivity(new Intent(this, AlbumActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Called from the popup buttons. With no network it shows state 102 with the network error and
     * sends nothing; since only the level callbacks close the popup, it stays open in that case.
     */
    void changeVideoLevel(final EZConstants.EZVideoLevel item) {
        if (!ConnectionDetector.isNetworkAvailable(activityContext)) {
            setLoadingState(102,
                    getString(R.string.play_error_network));
        } else {
            // The dialog is created once and reused. It is dismissed in onVideoLevelFailed (failure)
            // or onVideoLevelChanged.
            if (null == loadingDialog) {
                loadingDialog = new CustomLoadingDialog(activityContext);
                loadingDialog.setLoadingText(R.string.play_dialog_set_definition);
            }
            loadingDialog.show();
            presenter.setVideoLevel(item);
        }
    }

    /**
     * Utils.getPlayViewLp gets the 0.5625 ratio, the orientation, the screen width twice, a
     * default height and a height limit; for width 1080 the default height is (int)(1080 *
     * 0.5625F) = 607. Only width and height of its result are kept, in new RelativeLayout params,
     * so rules or margins it set are dropped.
     */
    private void updatePlayViewLayout() {
        RelativeLayout.LayoutParams playViewLp = Utils.getPlayViewLp(0.5625, orientation, screenWidth, (int) (screenWidth * 0.5625F),
                screenWidth, orientation == Configuration.ORIENTATION_PORTRAIT ? screenHeight - bottomOffset
                        : screenHeight);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(playViewLp.width,
                playViewLp.height);
        svPlay.setLayoutParams(param);
    }

    @Override
    public void setLoadingProgress(int progress) {
        // Writes e.g. "42%" and forces state 101, so the loading view shows whatever state was on
        // screen before.
        tvLoadingText.setText(progress + "%");
        setLoadingState(101, null);
    }

    @Override
    public void setVideoLevel(EZConstants.EZVideoLevel mVideoLevel) {
        // Keeps the portrait and fullscreen definition labels in step; a level outside the four
        // listed leaves both unchanged.
        switch (mVideoLevel) {
            case VIDEO_LEVEL_FLUNET:
                tvControlDefinition.setText(R.string.definition_fluency);
                tvControlDefinitionFull.setText(R.string.definition_fluency);
                break;
            case VIDEO_LEVEL_BALANCED:
                tvControlDefinition.setText(R.string.definition_balance);
                tvControlDefinitionFull.setText(R.string.definition_balance);
                break;
            case VIDEO_LEVEL_HD:
                tvControlDefinition.setText(R.string.definition_high);
                tvControlDefinitionFull.setText(R.string.definition_high);
                break;
            case VIDEO_LEVEL_SUPERCLEAR:
                tvControlDefinition.setText(R.string.definition_super_clear);
                tvControlDefinitionFull.setText(R.string.definition_super_clear);
                break;
            default:
                break;
        }
    }

    @Override
    public void updateRecordTime(String time) {
        // An empty time keeps the previous text but still toggles the icon, so the blink goes on.
        if (!TextUtils.isEmpty(time)) {
            tvRecordTime.setText(time);
        }
        //每秒闪烁
        if (ivRecordIcon.getVisibility() == View.VISIBLE) {
            ivRecordIcon.setVisibility(View.INVISIBLE);
        } else {
            ivRecordIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setHistoryVisible(boolean on) {
        // GONE rather than INVISIBLE, so the button takes no space when hidden.
        if (on) {
            llCameraHistory.setVisibility(View.VISIBLE);
        } else {
            llCameraHistory.setVisibility(View.GONE);
        }
    }

    /**
     * The full bar is inflated only when PTZ, talk, screenshot and record are all allowed;
     * otherwise the reduced bar is used. Each root must match its cast or this throws. This must
     * run before enableControls and onPlayStopped, which dereference the buttons assigned here.
     */
    @Override
    public void setControlsVisible(boolean showPtz, boolean showTalk, boolean showFullTalk, boolean showScreenShot, boolean showRecord) {
        // Held as ViewGroup because the two layouts have roots of different types.
        ViewGroup viewPlayVisible = null;

        // All four of PTZ, talk, screenshot and record must be true for the full layout; with PTZ
        // off and the rest on the reduced layout is used, and the lookups below then need
        // llControlPTZ, llControlTalk, llControlScreenshot and llControlRecord to exist in that
        // layout too.
        if (showPtz && showTalk && showScreenShot && showRecord) {
            //全功能，RelativeLayout
            viewPlayVisible = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_player_function_control, null, false);
        } else {
            //只有 音频 录像，LinearLayout
            viewPlayVisible = (LinearLayout) getLayoutInflater().inflate(R.layout.view_player_function_control3, null, false);
        }

        if (viewPlayVisible != null) {
            LinearLayout llPTZ = (LinearLayout) viewPlayVisible.findViewById(R.id.llControlPTZ);
            // Each disallowed feature hides both its row in the inflated bar and its fullscreen
            // counterpart from the activity layout.
            if (!showPtz) {
                llPTZ.setVisibility(View.GONE);
                ibControlPTZFull.setVisibility(View.GONE);
            }

            LinearLayout llTalk = (LinearLayout) viewPlayVisible.findViewById(R.id.llControlTalk);
            if (!showTalk) {
                llTalk.setVisibility(View.GONE);
                ibControlTalkFull.setVisibility(View.GONE);
            }
            // showFullTalk affects only the fullscreen talk button, never the portrait talk row.
            if (!showFullTalk) {
                ibControlTalkFull.setVisibility(View.GONE);
            }

            LinearLayout llScreenShot = (LinearLayout) viewPlayVisible.findViewById(R.id.llControlScreenshot);
            if (!showScreenShot) {
                llScreenShot.setVisibility(View.GONE);
                ibControlScreenshotFull.setVisibility(View.GONE);
            }

            LinearLayout llRecord = (LinearLayout) viewPlayVisible.findViewById(R.id.llControlRecord);
            if (!showRecord) {
                llRecord.setVisibility(View.GONE);
                // For record the whole fullscreen container is hidden, not a single button.
                flControlRecordContainerFull.setVisibility(View.GONE);
            }

            ibControlPTZ = (ImageButton) viewPlayVisible.findViewById(R.id.ibControlPTZ);
            // Function buttons start disabled with a no-op listener. enableControls enables them.
            ibControlPTZ.setOnClickListener(this.noOpClickListener);
            ibControlPTZ.setEnabled(false);

            ibControlTalk = (ImageButton) viewPlayVisible.findViewById(R.id.ibControlTalk);
            ibControlTalk.setOnClickListener(this.noOpClickListener);
            ibControlTalk.setEnabled(false);

            ibControlScreenshot = (ImageButton) viewPlayVisible.findViewById(R.id.ibControlScreenshot);
            ibControlScreenshot.setOnClickListener(this.noOpClickListener);
            ibControlScreenshot.setEnabled(false);

            flControlRecordContainer = (FrameLayout) viewPlayVisible.findViewById(R.id.flControlRecordContainer);

            ibControlRecord = (ImageButton) viewPlayVisible.findViewById(R.id.ibControlRecord);
            ibControlRecord.setOnClickListener(this.noOpClickListener);
            ibControlRecord.setEnabled(false);

            // The record-start button is neither disabled here nor touched by enableControls or
            // onPlayStopped.
            ibControlRecordStart = (ImageButton) viewPlayVisible.findViewById(R.id.ibControlRecordStart);
            ibControlRecordStart.setOnClickListener(this.noOpClickListener);

            // Added only after every lookup, filling the container; hidden rows stay in the
            // hierarchy as GONE.
            viewFunctionControl.addView(viewPlayVisible, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

    }

    @Override
    public void enableControls() {
        // Enables the portrait and fullscreen controls, including ones setControlsVisible hid,
        // without changing visibility. The fullscreen record-start and talk-start buttons are not
        // touched.
        ibControlPause.setEnabled(true);
        ibControlSound.setEnabled(true);
        ibControlFullscreen.setEnabled(true);
        ibControlPTZ.setEnabled(true);
        ibControlTalk.setEnabled(true);
        ibControlScreenshot.setEnabled(true);
        ibControlRecord.setEnabled(true);

        ibControlPauseFull.setEnabled(true);
        ibControlSoundFull.setEnabled(true);
        ibControlPTZFull.setEnabled(true);
        ibControlRecordFull.setEnabled(true);
        ibControlTalkFull.setEnabled(true);
        ibControlScreenshotFull.setEnabled(true);
    }

    @Override
    public void onVideoLevelFailed(int errorCode) {
        // The popup is closed before the toast. Error code 0 gives the bare message; code 5 would
        // append "(5)".
        dismissDefinitionPopup();
        String errorStr = getString(R.string.play_set_definition_fail);
        if (errorCode != 0) {
            errorStr += "(" + errorCode + ")";
        }
        ToastUtil.show(activityContext, errorStr);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPlayStopped() {
        // Leaves pause and fullscreen enabled and disables the rest, over the same button set that
        // enableControls turns on.
        ibControlPause.setEnabled(true);
        ibControlSound.setEnabled(false);
        ibControlFullscreen.setEnabled(true);
        ibControlPTZ.setEnabled(false);
        ibControlTalk.setEnabled(false);
        ibControlScreenshot.setEnabled(false);
        ibControlRecord.setEnabled(false);

        ibControlPauseFull.setEnabled(true);
        ibControlSoundFull.setEnabled(false);
        ibControlPTZFull.setEnabled(false);
        ibControlRecordFull.setEnabled(false);
        ibControlTalkFull.setEnabled(false);
        ibControlScreenshotFull.setEnabled(false);
    }

    @Override
    public void showDeviceInfoError() {
        // Shows state 102 with the device-info message and switches the pause button to the play
        // icon; enabled states are left as they were.
        setLoadingState(102,
                getString(R.string.play_error_get_device_info));
        ibControlPause.setImageResource(R.drawable.play_control_play);
    }

    @Override
    public void onPlayStarting() {
        // The holder is handed over on each start, so a surface recreated after a stop is picked
        // up the next time play starts.
        presenter.setSurfaceHolder(surfaceHolder);
        // Portrait switches the pause button to the stop icon; landscape instead shows the
        // horizontal control bar and leaves the icon as it is.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ibControlPause.setImageResource(R.drawable.play_control_stop);
        } else {
            viewPlayerControlHorizontal.setVisibility(View.VISIBLE);
        }
        // setLoadingProgress(0) already sets state 101, so the loading view ends at "0%".
        setLoadingState(101, null);
        setLoadingProgress(0);
    }

    @Override
    public void onVideoLevelChanged() {
        // The level is read back from the presenter rather than taken from the request, so the
        // labels show what the presenter reports.
        dismissDefinitionPopup();
        setVideoLevel(presenter.getVideoLevel());
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showSoundOn() {
        ibControlSound.setImageResource(R.drawable.play_control_sound_on_selector);
    }

    @Override
    public void showSoundOff() {
        ibControlSound.setImageResource(R.drawable.play_control_sound_off_selector);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // orientation must be updated before updatePlayViewLayout, which reads it. This runs only
        // if the activity handles orientation changes itself; otherwise Android recreates it and
        // onCreate runs again.
        orientation = newConfig.orientation;
        updatePlayViewLayout();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            this.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView and ButterKnife.bind must come before any bound view is used.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_play);
        ButterKnife.bind(this);
        // The caller must supply this extra: the title check allows null, but isPassengers() below
        // dereferences it.
        cameraInfo = (DX_CameraInfo) getIntent().getParcelableExtra(
                "intent_camera_info");
        presenter = new RealPlayPresenter(this);
        presenter.setCameraInfo(cameraInfo);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        bottomOffset = (int) Math.ceil(dm.density * 25);
        rotateUtil = new RotateViewUtil();

        //ToolBar
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setImageResource(R.drawable.tb_setting);
        ivCustomToolBarSpecial.setImageResource(R.drawable.tb_share);
        // The share icon is set, but its click area is hidden.
        rlToolBarSpecialClickArea.setVisibility(View.GONE);
        if (null != cameraInfo && !TextUtils.isEmpty(cameraInfo.cameraName)) {
            tvCustomToolBarTitle.setText(cameraInfo.cameraName);
        }

        // Keeps the screen on while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The callback only tracks the current holder; the holder reaches the presenter in
        // onPlayStarting.
        svPlay.getHolder().addCallback(surfaceCallback);

        // start() runs here and onStart's resume() follows right after, as onStart comes after
        // onCreate.
        fullscreenController = new OrientationSensorHelper(this,
                ibControlFullscreen, ibBackFull);
        fullscreenController.start();
        // orientation still holds its portrait default here, since onCreate does not read the
        // current configuration.
        updatePlayViewLayout();

        //乘客计数
        if (cameraInfo.isPassengers()) {
            llPassengersCount.setVisibility(View.VISIBLE);
        } else {
            llPassengersCount.setVisibility(View.GONE);
        }

        //capture
        rlPlayerCapture.setVisibility(View.GONE);
        ivCapture.setImageURI(null);
        ivCaptureWatermark.setTag(null);
        ivCaptureWatermark.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The helper is not stopped here, as onStop has already paused it; the player is released
        // before super.onDestroy.
        fullscreenController = null;
        presenter.releasePlayer();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        fullscreenController.resume();
    }

    @Override
    protected void onStop() {
        fullscreenController.pause();
        super.onStop();
    }

    /**
     * While finishing, dismiss is skipped, but the field is still cleared so the next open starts
     * fresh; once the field is null, further calls do nothing.
     */
    private void dismissDefinitionPopup() {
        if (definitionPopup != null) {
            if (definitionPopup != null && !isFinishing()) {
                definitionPopup.dismiss();
            }
            definitionPopup = null;
        }
    }

    @SuppressLint("InflateParams")
    public void openDefinitionPopupWindow(View view) {
        dismissDefinitionPopup();
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup popContentView = (ViewGroup) mLayoutInflater.inflate(
                R.layout.popup_window_select_definition, null, true);
        Button btnFluency = (Button) popContentView
                .findViewById(R.id.btnWindowDefinitionFluency);
        btnFluency.setOnClickListener(definitionClickListener);

        Button btnBalance = (Button) popContentView
                .findViewById(R.id.btnWindowDefinitionBalance);
        btnBalance.setOnClickListener(definitionClickListener);

        Button btnHigh = (Button) popContentView
                .findViewById(R.id.btnWindowDefinitionHigh);
        btnHigh.setOnClickListener(definitionClickListener);

        Button btnSuperClear = (Button) popContentView
                .findViewById(R.id.btnWindowDefinitionSuperClear);
        btnSuperClear.setOnClickListener(definitionClickListener);

        List<EZVideoQualityInfo> qualityInfos = presenter.getQualityInfos();
        if (qualityInfos != null && qualityInfos.size() > 0) {
            // Each entry is matched by its numeric level against the four SDK levels; an unmatched
            // level shows no button.
            for (EZVideoQualityInfo videoLevel : qualityInfos) {
                if (videoLevel.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET
                        .getVideoLevel()) {
                    btnFluency.setVisibility(View.VISIBLE);
                } else if (videoLevel.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED
                        .getVideoLevel()) {
                    btnBalance.setVisibility(View.VISIBLE);
                } else if (videoLevel.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD
                        .getVideoLevel()) {
                    btnHigh.setVisibility(View.VISIBLE);
                } else if (videoLevel.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR
                        .getVideoLevel()) {
                    btnSuperClear.setVisibility(View.VISIBLE);
                }
            }
        } else {
            btnFluency.setVisibility(View.VISIBLE);
            btnBalance.setVisibility(View.VISIBLE);
            btnHigh.setVisibility(View.VISIBLE);
        }

        EZConstants.EZVideoLevel currentLevel = presenter.getVideoLevel();
        switch (currentLevel) {
            case VIDEO_LEVEL_FLUNET:
                btnFluency.setEnabled(false);
                break;
            case VIDEO_LEVEL_BALANCED:
                btnBalance.setEnabled(false);
                break;
            case VIDEO_LEVEL_HD:
                btnHigh.setEnabled(false);
                break;
            case VIDEO_LEVEL_SUPERCLEAR:
                btnSuperClear.setEnabled(false);
                break;
            default:
                break;
        }
        // A fixed 115dp height, reused in the y offset below to place the popup above the anchor.
        int popHeight = Utils.dip2px(this, 115);
        definitionPopup = new PopupWindow(popContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                popHeight, true);

        // 响应屏幕的点击事件，点击消失
        definitionPopup.setBackgroundDrawable(new BitmapDrawable());
        // PopupWindow消失时的响应事件
        definitionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The field is cleared first, so the dismissDefinitionPopup call finds null and
                // does not dismiss a second time.
                definitionPopup = null;
                dismissDefinitionPopup();
            }
        });

        try {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // A negative y moves the popup up by its height, the anchor height and 8dp, placing it
            // above the anchor; at density 2 with a 40px anchor that is -(230 + 40 + 16) = -286. x
            // shifts left by 15dp in portrait and 40dp in landscape.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                definitionPopup.showAsDropDown(view, -Utils.dip2px(
                        activityContext, 15),
                        -(popHeight + view.getHeight() + Utils.dip2px(
                                activityContext, 8)));
            } else {
                definitionPopup.showAsDropDown(view, -Utils.dip2px(
                        activityContext, 40),
                        -(popHeight + view.getHeight() + Utils.dip2px(
                                activityContext, 8)));
            }

        } catch (Exception e) {
            // On any exception while showing, the trace is printed and the popup cleared.
            e.printStackTrace();
            dismissDefinitionPopup();
        }
    }

    ////////////////////////////////////

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // After this, onPlayStarting passes null to the presenter until the surface is
            // recreated.
            CameraRealPlayActivity.this.surfaceHolder = null;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            CameraRealPlayActivity.this.surfaceHolder = holder;
        }

        // Size and format changes are not passed on to the presenter.
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    };

    /**
     * Maps each popup button id to its SDK level and sends it through changeVideoLevel, which
     * checks the network first.
     */
    private View.OnClickListener definitionClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Choosing a level does not close the popup here; onVideoLevelFailed or
                    // onVideoLevelChanged closes it once the presenter answers.
                    switch (v.getId()) {
                        case R.id.btnWindowDefinitionFluency:
                            changeVideoLevel(EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET);
                            break;
                        case R.id.btnWindowDefinitionBalance:
                            changeVideoLevel(EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED);
                            break;
                        case R.id.btnWindowDefinitionHigh:
                            changeVideoLevel(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);
                            break;
                        case R.id.btnWindowDefinitionSuperClear:
                            changeVideoLevel(EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR);
                            break;
                        default:
                            break;
                    }
                }
            };

    // 功能栏按钮的点击监听，暂无操作
    private View.OnClickListener noOpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.getId();
        }
    };
}
