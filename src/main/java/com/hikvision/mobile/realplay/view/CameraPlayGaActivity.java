/*
 * Plays a camera's live video on a SurfaceView and turns taps, touches and swipes into calls on
 * the player presenter: play and stop, sound, definition, zoom, snapshots, recording and pan-tilt
 * (PTZ) moves. The camera arrives in the launching intent. onCreate binds the views, builds the
 * player and subscribes to a shared event stream for record and sound events, while the player
 * reports back through listener callbacks such as onPlaySuccess, onPlayStopped and onProgress,
 * which redraw the loading layer and the control states. Portrait and landscape have separate
 * control sets, and the shared ptzMode flag decides which one gets the PTZ touch listener when the
 * orientation changes. Three RxJava timers drive the loading percentage, the snapshot preview and
 * the record clock, and each is disposed before it is replaced and again in onDestroy.
 */
package com.hikvision.mobile.realplay.view;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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


import com.example.tracksdk.MobileAgent;
import com.hikvision.dxopensdk.model.DX_AccountInfo;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_CameraPrivilege;
import com.hikvision.dxopensdk.model.DX_Function;
import com.hikvision.dxopensdk.util.DX_PermissionUtil;
import com.hikvision.mobile.bean.DisplayInfo;
import com.hikvision.mobile.realplay.model.PlayControlState;
import com.hikvision.mobile.realplay.model.PlayerStatusEvent;
import com.hikvision.mobile.realplay.model.SoundToggleEvent;
import com.hikvision.mobile.realplay.player.TypeFilteredStreams;
import com.hikvision.mobile.realplay.playback2.CameraActionHandler;
import com.hikvision.mobile.realplay.playback2.CameraCallbacks;
import com.hikvision.mobile.realplay.playback2.PlayerContracts;
import com.hikvision.mobile.realplay.playback2.RealPlayPresenter;
import com.hikvision.mobile.util.OrientationSensorHelper;
import com.hikvision.mobile.util.SoundEffectPlayer;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.bean.EZVideoQualityInfo;
import com.videogo.util.LocalInfo;
import com.videogo.util.RotateViewUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CheckTextButton;

import hik.business.ga.hikan.common.account.AccountHolder.UserSession;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshGridView;
import hik.business.ga.hikan.devicevideo.deviceset.view.impl.DeviceSettingActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 视频播放界面
 */
public class CameraPlayGaActivity extends AppCompatActivity
        implements GestureDetector.OnGestureListener, SurfaceHolder.Callback, View.OnClickListener,
        CameraCallbacks.ResultCallback, PlayerContracts.PlayerControlListener {
    /**
     * Values for touchMode. Each touch listener sets its own value on ACTION_DOWN, and onScroll
     * reads it to decide which arrow images to show. MODE_IDLE is only the starting value and is
     * never set again.
     */
    private static final int MODE_IDLE = 10;
    private static final int MODE_DIRECTION_TOUCH = 11;
    private static final int MODE_DIRECTION_HAND = 12;
    private static final int MODE_PTZ_FULLSCREEN = 13;
    /**
     * Read from the intent extra "intent_camera_info" in onCreate. The same object is passed on to
     * the settings and history screens and to the cover broadcast, and onPictureUploaded writes
     * its picUrl.
     */
    private DX_CameraInfo cameraInfo;
    @BindView(R.id.viewLoading)
    LinearLayout viewLoading;
    @BindView(R.id.tvLoadingText)
    TextView tvLoadingText;
    @BindView(R.id.tvLoadingHint)
    TextView tvLoadingHint;
    @BindView(R.id.ivLoadingPlay)
    ImageView ivLoadingPlay;
    @BindView(R.id.viewToolbar)
    RelativeLayout viewToolbar;
    @BindView(R.id.rlToolBarBackClickArea)
    RelativeLayout rlToolBarBackClickArea;
    @BindView(R.id.ivCustomToolBarBack)
    ImageView ivCustomToolBarBack;
    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;
    @BindView(R.id.rlToolBarMenuClickArea)
    RelativeLayout rlToolBarMenuClickArea;
    @BindView(R.id.ivCustomToolBarMenu)
    ImageView ivCustomToolBarMenu;
    @BindView(R.id.rlToolBarSpecialClickArea)
    RelativeLayout rlToolBarSpecialClickArea;
    @BindView(R.id.ivCustomToolBarSpecial)
    ImageView ivCustomToolBarSpecial;
    @BindView(R.id.rlCameraPlay)
    RelativeLayout rlCameraPlay;
    @BindView(R.id.viewPlayerHorizontal)
    RelativeLayout viewPlayerHorizontal;
    @BindView(R.id.viewPlayerDirection)
    RelativeLayout viewPlayerDirection;
    @BindView(R.id.viewFunctionControl)
    RelativeLayout viewFunctionControl;
    private LinearLayout ptzControlLayout;
    private LinearLayout talkLayout;
    private LinearLayout sceneCoverLayout;
    private LinearLayout screenshotLayout;
    private LinearLayout zoomLayout;
    private LinearLayout recordLayout;
    private ImageButton ptzButton;
    private ImageButton talkButton;
    private ImageButton zoomButton;
    private ImageButton screenshotButton;
    /**
     * recordButton and recordStartButton sit in recordContainer and are swapped by portraitRotator
     * on record events 3 and 6. The fullscreen pair in flControlRecordContainerFull is swapped the
     * same way by landscapeRotator.
     */
    ImageButton recordButton;
    FrameLayout recordContainer;
    @BindView(R.id.flControlRecordContainerFull)
    FrameLayout flControlRecordContainerFull;
    private RotateViewUtil rotateViewUtil = null;
    @BindView(R.id.viewPlayerControlHorizontal)
    LinearLayout viewPlayerControlHorizontal;
    @BindView(R.id.rlPlayerCapture)
    RelativeLayout rlPlayerCapture;
    @BindView(R.id.ivPlayerDirectionRight)
    ImageView ivPlayerDirectionRight;
    @BindView(R.id.ivPlayerDirectionUp)
    ImageView ivPlayerDirectionUp;
    @BindView(R.id.ivPlayerDirectionLeft)
    ImageView ivPlayerDirectionLeft;
    @BindView(R.id.ivPlayerDirectionDown)
    ImageView ivPlayerDirectionDown;
    @BindView(R.id.viewPlayerControl)
    LinearLayout viewPlayerControl;
    @BindView(R.id.viewContrlArea)
    RelativeLayout viewContrlArea;
    @BindView(R.id.svPlay)
    SurfaceView svPlay;
    @BindView(R.id.viewPlayerRecord)
    LinearLayout viewPlayerRecord;
    @BindView(R.id.tvRecordTime)
    TextView tvRecordTime;
    @BindView(R.id.ivRecordIcon)
    ImageView ivRecordIcon;
    ImageButton recordStartButton;
    @BindView(R.id.ibControlPause)
    ImageButton ibControlPause;
    @BindView(R.id.ivCapture)
    ImageView ivCapture;
    @BindView(R.id.ivCaptureWatermark)
    ImageView ivCaptureWatermark;
    @BindView(R.id.llCameraHistory)
    ImageButton llCameraHistory;
    @BindView(R.id.tvPlaySpeed)
    TextView tvPlaySpeed;
    @BindView(R.id.tvPlaySpeedFull)
    TextView tvPlaySpeedFull;
    /**
     * LocalInfo singleton. onCreate stores the screen size and a navigation bar height in it, and
     * updatePlayViewLayout reads them back to size the surface.
     */
    private LocalInfo localInfo;
    private DisplayInfo displayInfo;
    /**
     * 0.5625 is 9/16. It is passed to getPlayViewLp as the video's height-to-width ratio.
     */
    private float aspectRatio = 0.5625f;
    @SuppressWarnings("FieldCanBeLocal")
    private GestureDetectorCompat gestureDetector;
    /**
     * Set first in onConfigurationChanged, so updatePlayViewLayout and the svPlay click branch see
     * the new value. landscape holds the same fact as a boolean for the popup offsets and
     * onPlayStopped.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    private boolean landscape = false;
    @SuppressWarnings("FieldCanBeLocal")
    private CustomLoadingDialog processDialog;
    CustomLoadingDialog recordLoadingDialog;
    /**
     * Created in onCreate as a RealPlayPresenter bound to this activity. Every playback, sound,
     * definition, zoom, capture, record and PTZ command goes through it, and its getPlayState
     * drives the button states.
     */
    private PlayerContracts.PlayerView player = null;
    /**
     * Used only by onCoverCaptured, to upload a captured cover picture for the current camera id.
     */
    private CameraCallbacks.CameraActionListener coverPresenter = null;
    LinearLayout refreshCoverLayout;

    @BindView(R.id.llPassengersCount)
    LinearLayout llPassengersCount;
    @BindView(R.id.tvPassengersCount)
    TextView tvPassengersCount;

    @BindView(R.id.ibControlSound)
    ImageButton ibControlSound;
    @BindView(R.id.ibControlSoundFull)
    ImageButton ibControlSoundFull;
    @BindView(R.id.tvRefreshCameraCov)
    ImageButton tvRefreshCameraCov;
    @BindView(R.id.tvControlDefinition)
    TextView tvControlDefinition;
    @BindView(R.id.tvControlDefinitionFull)
    TextView tvControlDefinitionFull;
    @BindView(R.id.ibControlFullscreen)
    CheckTextButton ibControlFullscreen;
    @BindView(R.id.ibBackFull)
    CheckTextButton ibBackFull;
    /**
     * Started in onCreate with the fullscreen and back buttons, resumed in onStart and paused in
     * onStop. onDestroy drops the reference.
     */
    private OrientationSensorHelper fullscreenHelper = null;
    /**
     * Play state saved by onPause just before the player is stopped. onResume restarts playback
     * only when it was 3, which updateControlState treats as playing.
     */
    private int lastPlayState = 0;
    @BindView(R.id.ibControlPauseFull)
    ImageButton ibControlPauseFull;
    @BindView(R.id.ibControlPTZFull)
    ImageView ibControlPTZFull;
    @BindView(R.id.ivPTZLeftFull)
    ImageView ivPTZLeftFull;
    @BindView(R.id.ivPTZUpFull)
    ImageView ivPTZUpFull;
    @BindView(R.id.ivPTZDownFull)
    ImageView ivPTZDownFull;
    @BindView(R.id.ivPTZRightFull)
    ImageView ivPTZRightFull;
    @BindView(R.id.ibPTZControlFull)
    ImageButton ibPTZControlFull;
    @BindView(R.id.ibControlRecordFull)
    ImageButton ibControlRecordFull;
    @BindView(R.id.ibControlRecordStartFull)
    ImageButton ibControlRecordStartFull;
    @BindView(R.id.ibControlTalkFull)
    ImageButton ibControlTalkFull;
    @BindView(R.id.ibControlScreenshotFull)
    ImageButton ibControlScreenshotFull;
    RotateViewUtil portraitRotator = null;
    RotateViewUtil landscapeRotator = null;
    /**
     * Each timer is disposed and nulled before a new one is assigned and again in onDestroy, so at
     * most one of each kind runs.
     */
    private Disposable loadingTimer = null;
    private Disposable captureHideTimer = null;
    private Disposable recordTimer = null;
    private Disposable stateSubscription = null;
    /**
     * Holds the two event-stream subscriptions made in onCreate. stateSubscription is also kept on
     * its own, but clearing this composite in onDestroy disposes both.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();
    private ImageButton sceneCoverButton;
    private int touchMode = MODE_IDLE;
    /**
     * Start point of the current touch in the touched view's coordinates, set on ACTION_DOWN.
     * onScroll measures the finger's displacement from here rather than the per-event distances it
     * receives.
     */
    private float downX = 0, downY = 0;
    /**
     * Last direction chosen by onScroll. It is not reset on release, so ACTION_UP and onStop pass
     * whatever direction was last used to stopPtz, which is null if no swipe has happened yet.
     */
    EZConstants.EZPTZCommand ptzCommand = null;
    private DirectionHandTouchListener portraitGestureListener = null;
    private PtzFullscreenTouchListener landscapeGestureListener = null;
    private DirectionTouchListener directionTouchListener = null;
    /**
     * True while PTZ controls are shown in either orientation. The PTZ open and close clicks set
     * it, and onConfigurationChanged reads it to rebuild the right layer after a rotation.
     */
    private boolean ptzMode = false;
    TextView ptzControlTab;
    TextView ptzPresetTab;
    TextView ptzPositionTab;
    private LinearLayout ptzControlVertical;
    private ImageView ptzCloseIcon;
    RelativeLayout ptzGestureArea;
    ImageView ptzDirectionHand;
    LinearLayout ptzPresetLayout;
    RelativeLayout ptzPositionLayout;
    PullToRefreshGridView presetGrid;
    RelativeLayout presetNoneLayout;
    ImageView positionIcon;
    ImageView presetDeleteIcon;
    /**
     * Non-null only while a definition popup exists. Both dismissDefinitionPopup and the popup's
     * own dismiss listener set it back to null.
     */
    private PopupWindow definitionPopup = null;
    private CustomLoadingDialog definitionLoadingDialog = null;
    /**
     * Built on the first zoom click and then reused. dismissZoomPopup hides it but never clears
     * the reference, so the view and its listeners are created only once.
     */
    private PopupWindow zoomPopup = null;
    /**
     * Shared by the four definition buttons in the popup. The loading dialog is created on first
     * use and then reused. onVideoLevelChanged dismisses it.
     */
    private View.OnClickListener definitionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null == definitionLoadingDialog) {
                definitionLoadingDialog = new CustomLoadingDialog(CameraPlayGaActivity.this);
                definitionLoadingDialog.setLoadingText(R.string.play_dialog_set_definition);
            }
            definitionLoadingDialog.show();
            switch (v.getId()) {
                case R.id.btnWindowDefinitionFluency:
                    player.setVideoLevel(EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET);
                    break;
                case R.id.btnWindowDefinitionBalance:
                    player.setVideoLevel(EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED);
                    break;
                case R.id.btnWindowDefinitionHigh:
                    player.setVideoLevel(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);
                    break;
                case R.id.btnWindowDefinitionSuperClear:
                    player.setVideoLevel(EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR);
                    break;
                default:
                    break;
            }
        }
    };
    private Button zoomBigButton;
    private Button zoomSmallButton;
    private Button zoomNearButton;
    private Button zoomFarButton;
    /**
     * Press-and-hold zoom. ACTION_DOWN swaps in the selected background and starts zooming, and
     * ACTION_UP restores the background and stops zooming with the same code. Other actions change
     * nothing, and returning true keeps every event on the button so the UP arrives.
     */
    private View.OnTouchListener zoomTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int event_action = event.getAction();
            switch (event_action) {
                case MotionEvent.ACTION_DOWN:
                    switch (v.getId()) {
                        case R.id.btnZoomBig:
                            zoomBigButton.setBackgroundResource(R.drawable.zoom_big_sel);
                            // Codes 8 to 11 are fixed per button. The matching stopZoom
                            // call in the ACTION_UP branch must use the same number.
                            player.startZoom(8);
                            break;
                        case R.id.btnZoomSmall:
                            zoomSmallButton.setBackgroundResource(R.drawable.zoom_small_sel);
                            player.startZoom(9);
                            break;
                        case R.id.btnZoomNear:
                            zoomNearButton.setBackgroundResource(R.drawable.zoom_near_sel);
                            player.startZoom(10);
                            break;
                        case R.id.btnZoomFar:
                            zoomFarButton.setBackgroundResource(R.drawable.zoom_far_sel);
                            player.startZoom(11);
                            break;
                        default:
                            break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    switch (v.getId()) {
                        case R.id.btnZoomBig:
                            zoomBigButton.setBackgroundResource(R.drawable.zoom_big);
                            player.stopZoom(8);
                            break;
                        case R.id.btnZoomSmall:
                            zoomSmallButton.setBackgroundResource(R.drawable.zoom_small);
                            player.stopZoom(9);
                            break;
                        case R.id.btnZoomNear:
                            zoomNearButton.setBackgroundResource(R.drawable.zoom_near);
                            player.stopZoom(10);
                            break;
                        case R.id.btnZoomFar:
                            zoomFarButton.setBackgroundResource(R.drawable.zoom_far);
                            player.stopZoom(11);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Switches the overlay on the video between four states keyed by status: 100 hides everything,
     * 101 shows progress, 102 shows the hint text and 103 shows the play button. Any other status
     * leaves the views untouched. text is read only for 102.
     */
    private void showLoadingState(int status, String text) {
        switch (status) {
            // nothing shown
            case 100:
                viewLoading.setVisibility(View.GONE);
                tvLoadingHint.setVisibility(View.GONE);
                ivLoadingPlay.setVisibility(View.GONE);
                break;

            // loading progress
            case 101:
                viewLoading.setVisibility(View.VISIBLE);
                tvLoadingHint.setVisibility(View.GONE);
                ivLoadingPlay.setVisibility(View.GONE);
                break;

            // hint text
            case 102:
                // A null or empty hint is shown as an empty string. Callers such as onPlayFailed
                // may pass either.
                if (TextUtils.isEmpty(text)) {
                    text = "";
                }
                viewLoading.setVisibility(View.GONE);
                tvLoadingHint.setText(text);
                tvLoadingHint.setVisibility(View.VISIBLE);
                ivLoadingPlay.setVisibility(View.GONE);
                break;

            // play button
            case 103:
                viewLoading.setVisibility(View.GONE);
                tvLoadingHint.setVisibility(View.GONE);
                ivLoadingPlay.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Rebuilds the definition popup on each call: any open popup is dismissed first, a fresh view
     * is inflated, and all four buttons share definitionClickListener. Levels reported by the
     * player turn their buttons visible. Picking one shows a loading dialog until
     * onVideoLevelChanged closes the popup.
     */
    private void showDefinitionPopup(View anchor) {
        dismissDefinitionPopup();
        View popView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_window_select_definition, null, true);
        Button btnFluency = (Button) popView.findViewById(R.id.btnWindowDefinitionFluency);
        btnFluency.setOnClickListener(definitionClickListener);
        Button btnBalance = (Button) popView.findViewById(R.id.btnWindowDefinitionBalance);
        btnBalance.setOnClickListener(definitionClickListener);
        Button btnHigh = (Button) popView.findViewById(R.id.btnWindowDefinitionHigh);
        btnHigh.setOnClickListener(definitionClickListener);
        Button btnSuperClear = (Button) popView.findViewById(R.id.btnWindowDefinitionSuperClear);
        btnSuperClear.setOnClickListener(definitionClickListener);
        // A button is made visible only when its level appears in the player's list. A null or
        // empty list leaves every button as the layout declared it.
        ArrayList<EZVideoQualityInfo> qualityInfos = player.getVideoQualityList();
        if (null != qualityInfos && qualityInfos.size() > 0) {
            for (EZVideoQualityInfo qualityInfo : qualityInfos) {
                if (qualityInfo.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel()) {
                    btnFluency.setVisibility(View.VISIBLE);
                } else if (qualityInfo.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED.getVideoLevel()) {
                    btnBalance.setVisibility(View.VISIBLE);
                } else if (qualityInfo.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel()) {
                    btnHigh.setVisibility(View.VISIBLE);
                } else if (qualityInfo.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR.getVideoLevel()) {
                    btnSuperClear.setVisibility(View.VISIBLE);
                }
            }
        }

        // The popup is 115dp tall and is shown above its anchor: the y offset moves up by the
        // popup height, the anchor height and 8dp. At density 2 with an 80px anchor, that is -(230
        // + 80 + 16) = -326px. The x offset is -40dp in landscape and -15dp in portrait.
        int height = Utils.dip2px(this, 115);
        definitionPopup = new PopupWindow(popView, LinearLayout.LayoutParams.WRAP_CONTENT, height, true);
        // A background drawable is set so the focusable popup can be dismissed by touching outside
        // it or pressing back, which then runs the dismiss listener below.
        definitionPopup.setBackgroundDrawable(new BitmapDrawable());
        definitionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The field is cleared before dismissDefinitionPopup runs, so that call finds null
                // and does not dismiss the popup a second time from inside its own dismiss
                // callback.
                definitionPopup = null;
                dismissDefinitionPopup();
            }
        });
        // If showing the popup throws, the stack trace is printed and the popup is dismissed and
        // cleared, so the next tap starts from an empty state.
        try {
            int location[] = new int[2];
            anchor.getLocationOnScreen(location);
            if (this.landscape) {
                definitionPopup.showAsDropDown(anchor, -Utils.dip2px(this, 40),
                        -(height + anchor.getHeight() + Utils.dip2px(this, 8)));
            } else {
                definitionPopup.showAsDropDown(anchor, -Utils.dip2px(this, 15),
                        -(height + anchor.getHeight() + Utils.dip2px(this, 8)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissDefinitionPopup();
        }

    }

    /**
     * Shared helper for both popups. A null popup is ignored, and an exception from dismiss is
     * printed rather than thrown.
     */
    private static void dismissPopup(PopupWindow popupWindow) {
        if (null != popupWindow) {
            try {
                popupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets which control rows are visible from the account rights and the camera privilege pack,
     * then enables or disables the buttons by play state. state is the player's play state
     * value, and 3 means playing. With no logged-in account, every account right stays false.
     */
    private void updateControlState(DX_CameraInfo cameraInfo, int state, PlayControlState controlState) {
        // With no logged-in account, all five rights below stay false. Each row then depends only
        // on the fallbacks further down.
        DX_AccountInfo account = UserSession.getInstance().accountInfo;
        boolean talkPermission = false;
        boolean ptzPermission = false;
        boolean recordPermission = false;
        boolean screenShotPermission = false;
        boolean historyPermission = false;
        if (null != account) {
            screenShotPermission = account.hasRightDeviceScreenShot();
            recordPermission = account.hasRightDeviceRecording();
            historyPermission = account.hasRightFunctionPlayback();
            ptzPermission = account.hasRightFunctionPTZ();
            talkPermission = account.hasRightFunctionTalk();
        }
        DX_CameraPrivilege pack = cameraInfo.privilege;
        // 有对应设备的权限,并且有对应的云台语音权限
        if (null != pack && null != pack.permission) {
            if (historyPermission && DX_PermissionUtil.getFunctionPermission(pack.permission,
                    DX_Function.PLAYBACK)) {
                llCameraHistory.setVisibility(View.VISIBLE);
            } else {
                llCameraHistory.setVisibility(View.GONE);
            }

            // The PTZ row needs both the account's PTZ right and the PTZ function in the camera's
            // permission pack. For example, an account with the PTZ right and a pack without PTZ
            // hides the row.
            if (ptzPermission && DX_PermissionUtil.getFunctionPermission(pack.permission,
                    DX_Function.PTZ)) {
                ptzPermission = true;
            } else {
                ptzPermission = false;
            }

            if (talkPermission) {
                DX_PermissionUtil.getFunctionPermission(pack.permission, DX_Function.TALK);
            }
        } else {
            // When the camera has no privilege pack or its permission is null, the PTZ row is
            // shown whatever the account allows, and the history button keeps its current
            // visibility.
            ptzPermission = true;
        }

        // The control area is hidden while the rows change and is always made visible again at the
        // end of this method.
        if (viewContrlArea.getVisibility() == View.VISIBLE) {
            viewContrlArea.setVisibility(View.GONE);
        }
        if (ptzPermission) {
            ptzControlLayout.setVisibility(View.VISIBLE);
        } else {
            ptzControlLayout.setVisibility(View.GONE);
        }
        if (!screenShotPermission) {
            screenshotLayout.setVisibility(View.GONE);
        } else {
            screenshotLayout.setVisibility(View.VISIBLE);
        }

        if (!recordPermission) {
            recordLayout.setVisibility(View.GONE);
        } else {
            recordLayout.setVisibility(View.VISIBLE);
        }
        // Zoom is always shown, and the talk and scene-cover rows are always hidden, whatever the
        // permissions say.
        zoomLayout.setVisibility(View.VISIBLE);
        talkLayout.setVisibility(View.GONE);
        sceneCoverLayout.setVisibility(View.GONE);
        viewContrlArea.setVisibility(View.VISIBLE);

        // A null controlState skips the sound icons and the definition labels, and only the enable
        // states below are applied. A level outside the four listed leaves both labels unchanged.
        if (null != controlState) {
            if (controlState.soundOn) {
                ibControlSound.setImageResource(R.drawable.play_control_sound_on);
                ibControlSoundFull.setImageResource(R.drawable.player_sound_horizontal_selector);
            } else {
                ibControlSound.setImageResource(R.drawable.play_control_sound_off);
                ibControlSoundFull.setImageResource(R.drawable.player_sound_horizontal_off_selector);
            }

            switch (controlState.videoLevel) {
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
        // 3: playing
        if (state == 3) {
            ibControlPause.setEnabled(true);
            ibControlPause.setImageResource(R.drawable.play_control_stop);
            ibControlSound.setEnabled(true);
            tvRefreshCameraCov.setEnabled(true);
            tvControlDefinition.setEnabled(true);
            ibControlFullscreen.setEnabled(true);
            ptzButton.setEnabled(true);
            talkButton.setEnabled(true);
            zoomButton.setEnabled(true);
            screenshotButton.setEnabled(true);
            recordButton.setEnabled(true);
            tvControlDefinitionFull.setEnabled(true);
            ibControlSoundFull.setEnabled(true);
            ibControlScreenshotFull.setEnabled(true);
            ibControlRecordFull.setEnabled(true);
            ibControlPauseFull.setEnabled(true);
            ibControlPTZFull.setEnabled(true);
            viewPlayerControlHorizontal.setVisibility(View.VISIBLE);
        } else {
            // When not playing, the pause button stays enabled with the play icon so playback can
            // be restarted, and fullscreen also stays enabled. The landscape pause and the other
            // portrait and landscape controls are disabled, and the landscape toolbar is hidden.
            ibControlPause.setEnabled(true);
            ibControlPause.setImageResource(R.drawable.play_control_play);
            ibControlSound.setEnabled(false);
            tvRefreshCameraCov.setEnabled(false);
            tvControlDefinition.setEnabled(false);
            ibControlFullscreen.setEnabled(true);
            ptzButton.setEnabled(false);
            talkButton.setEnabled(false);
            zoomButton.setEnabled(false);
            screenshotButton.setEnabled(false);
            recordButton.setEnabled(false);
            tvControlDefinitionFull.setEnabled(false);
            ibControlSoundFull.setEnabled(false);
            ibControlScreenshotFull.setEnabled(false);
            ibControlRecordFull.setEnabled(false);
            ibControlPauseFull.setEnabled(false);
            ibControlPTZFull.setEnabled(false);
            viewPlayerControlHorizontal.setVisibility(View.GONE);

        }
    }

    /**
     * Highlights the tapped PTZ tab with shape_ptz_over and white text, resets the other two to
     * shape_ptz and black text, and shows only the matching pane: gesture area, preset list or
     * position view. An unknown id changes nothing. onCreate hides the preset and position tabs,
     * so normally only the control tab is reachable.
     */
    private void updatePtzTabs(int action) {
        if (action == R.id.tvPTZControl) {
            ptzControlTab.setBackgroundResource(R.drawable.shape_ptz_over);
            ptzPresetTab.setBackgroundResource(R.drawable.shape_ptz);
            ptzPositionTab.setBackgroundResource(R.drawable.shape_ptz);
            ptzControlTab.setTextColor(ContextCompat.getColor(this, R.color.white));
            ptzPresetTab.setTextColor(ContextCompat.getColor(this, R.color.black));
            ptzPositionTab.setTextColor(ContextCompat.getColor(this, R.color.black));
            ptzGestureArea.setVisibility(View.VISIBLE);
            ptzPresetLayout.setVisibility(View.GONE);
            ptzPositionLayout.setVisibility(View.GONE);
        } else if (action == R.id.tvPTZPreset) {
            ptzControlTab.setBackgroundResource(R.drawable.shape_ptz);
            ptzPresetTab.setBackgroundResource(R.drawable.shape_ptz_over);
            ptzPositionTab.setBackgroundResource(R.drawable.shape_ptz);
            ptzControlTab.setTextColor(ContextCompat.getColor(this, R.color.black));
            ptzPresetTab.setTextColor(ContextCompat.getColor(this, R.color.white));
            ptzPositionTab.setTextColor(ContextCompat.getColor(this, R.color.black));
            ptzGestureArea.setVisibility(View.GONE);
            ptzPresetLayout.setVisibility(View.VISIBLE);
            ptzPositionLayout.setVisibility(View.GONE);
        } else if (action == R.id.tvPTZPosition) {
            ptzControlTab.setBackgroundResource(R.drawable.shape_ptz);
            ptzPresetTab.setBackgroundResource(R.drawable.shape_ptz);
            ptzPositionTab.setBackgroundResource(R.drawable.shape_ptz_over);
            ptzControlTab.setTextColor(ContextCompat.getColor(this, R.color.black));
            ptzPresetTab.setTextColor(ContextCompat.getColor(this, R.color.black));
            ptzPositionTab.setTextColor(ContextCompat.getColor(this, R.color.white));
            ptzGestureArea.setVisibility(View.GONE);
            ptzPresetLayout.setVisibility(View.GONE);
            ptzPositionLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * The fullscreen toolbar only appears in landscape while playing (play state 3) and outside PTZ
     * mode. In portrait, both landscape layers are hidden.
     */
    private void updateHorizontalControls(boolean horizontal) {
        if (horizontal) {
            viewPlayerHorizontal.setVisibility(View.VISIBLE);
            if (player.getPlayState() == 3) {
                if (ptzMode) {
                    viewPlayerControlHorizontal.setVisibility(View.GONE);
                } else {
                    viewPlayerControlHorizontal.setVisibility(View.VISIBLE);
                }
            } else {
                viewPlayerControlHorizontal.setVisibility(View.GONE);
            }
        } else {
            viewPlayerControlHorizontal.setVisibility(View.GONE);
            viewPlayerHorizontal.setVisibility(View.GONE);
        }
    }

    /**
     * showUserMsg is true from the refresh button and false from onPlaySuccess. The same flag
     * appears in onCoverCaptured and the upload callbacks, where it decides whether dialogs and
     * toasts show.
     */
    private void refreshCameraCover(boolean showUserMsg) {
        player.captureCover(this, showUserMsg);
    }

    /**
     * Sizes svPlay from the stored screen dimensions and the current orientation. Portrait
     * subtracts the navigation bar height from the usable height. The default play height is width
     * × 0.5625, so a 1080px-wide screen gives 607px.
     */
    private void updatePlayViewLayout() {
        RelativeLayout.LayoutParams lp = null;
        int iRealWidth = localInfo.getScreenWidth();
        int iRealHeight;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            iRealHeight = localInfo.getScreenHeight() - localInfo.getNavigationBarHeight();
        } else {
            iRealHeight = localInfo.getScreenHeight();
        }

        lp = Utils.getPlayViewLp(
                aspectRatio,
                orientation,
                localInfo.getScreenWidth(),
                (int) (localInfo.getScreenWidth() * 0.5625f),
                iRealWidth,
                iRealHeight);
        // In landscape, the result of getPlayViewLp is replaced by the stored screen height as
        // width and the stored screen width as height, because those were measured in portrait at
        // creation.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            lp = new RelativeLayout.LayoutParams(localInfo.getScreenHeight(), localInfo.getScreenWidth());
        }
        // Only width and height are kept. A fresh params object is built so no rules from
        // getPlayViewLp carry over to the surface.
        lp = new RelativeLayout.LayoutParams(lp.width, lp.height);
        svPlay.setLayoutParams(lp);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Single click handler for all controls registered in onCreate, dispatched by view id. Ids
     * without a case fall to default and do nothing, including the talk button, which is
     * registered but has no branch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlToolBarMenuClickArea:
                // Opens device settings with the camera under the extra key
                // "com.videogo.EXTRA_CAMERA_INFO", the same key the cover broadcast uses.
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                startActivity(intent);
                break;
            case R.id.ibControlScreenshot:
            case R.id.ibControlScreenshotFull:
                player.capturePicture(this);
                break;
            // Enters portrait PTZ mode. The vertical PTZ panel replaces the function row, and the
            // direction overlay on the video gets directionTouchListener so swipes on the picture
            // steer the camera. The ivPTZClose branch undoes each step.
            case R.id.ibControlPTZ:
                ptzControlVertical.setVisibility(View.VISIBLE);
                viewFunctionControl.setVisibility(View.GONE);
                ptzMode = true;
                viewPlayerDirection.setVisibility(View.VISIBLE);
                viewPlayerDirection.setOnTouchListener(directionTouchListener);
                break;
            case R.id.ibControlZoom:
                dismissZoomPopup();
                // zoomPopup is built only on the first click. Later clicks reuse it, because
                // dismissZoomPopup does not clear the field.
                if (null == zoomPopup) {
                    View popView = LayoutInflater.from(this).inflate(R.layout
                            .popup_window_control_zoom, null, true);
                    zoomBigButton = (Button) popView.findViewById(R.id.btnZoomBig);
                    zoomSmallButton = (Button) popView.findViewById(R.id.btnZoomSmall);
                    zoomNearButton = (Button) popView.findViewById(R.id.btnZoomNear);
                    zoomFarButton = (Button) popView.findViewById(R.id.btnZoomFar);
                    ImageView btnClose = (ImageView) popView.findViewById(R.id.ivClose);
                    btnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissZoomPopup();
                        }
                    });
                    zoomBigButton.setOnTouchListener(zoomTouchListener);
                    zoomSmallButton.setOnTouchListener(zoomTouchListener);
                    zoomFarButton.setOnTouchListener(zoomTouchListener);
                    zoomNearButton.setOnTouchListener(zoomTouchListener);
                    // The popup height is the function row plus the history button plus 20px, in
                    // pixels, so it covers the control area below the video.
                    int height = viewFunctionControl.getHeight() + llCameraHistory.getHeight() + 20;
                    zoomPopup = new PopupWindow(popView,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            height,
                            true);
                    zoomPopup.setAnimationStyle(R.style.popupWindowUpAnim);
                    // The popup is neither focusable nor closed by outside touches, so it stays up
                    // until the close icon or onDestroy dismisses it.
                    zoomPopup.setFocusable(false);
                    zoomPopup.setOutsideTouchable(false);
                }
                zoomPopup.showAtLocation(rlCameraPlay, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ibControlSound:
            case R.id.ibControlSoundFull:
                // The sound icons change only when closeSound or openSound returns true, so a
                // failed toggle leaves the icons matching the old state.
                if (player.isSoundOn()) {
                    if (player.closeSound()) {
                        ibControlSound.setImageResource(R.drawable.play_control_sound_off);
                        ibControlSoundFull.setImageResource(R.drawable.player_sound_off_horizontal);
                    }
                } else if (player.openSound()) {
                    ibControlSound.setImageResource(R.drawable.play_control_sound_on);
                    ibControlSoundFull.setImageResource(R.drawable.player_sound_horizontal);
                }
                break;
            case R.id.tvRefreshCameraCov:
                refreshCameraCover(true);
                break;
            case R.id.tvControlDefinition:
                showDefinitionPopup(tvControlDefinition);
                break;
            case R.id.tvControlDefinitionFull:
                showDefinitionPopup(tvControlDefinitionFull);
                break;

            case R.id.ibControlRecord:
            case R.id.ibControlRecordStart:
            case R.id.ibControlRecordFull:
            case R.id.ibControlRecordStartFull:
                player.toggleRecord(this);
                break;
            // Leaves portrait PTZ mode. The function row returns, the direction overlay is hidden,
            // and its touch listener is removed so taps on the video no longer send PTZ commands.
            case R.id.ivPTZClose:
                viewFunctionControl.setVisibility(View.VISIBLE);
                ptzControlVertical.setVisibility(View.GONE);
                ptzMode = false;
                viewPlayerDirection.setVisibility(View.GONE);
                viewPlayerDirection.setOnTouchListener(null);
                break;
            case R.id.tvPTZControl:
            case R.id.tvPTZPreset:
            case R.id.tvPTZPosition:
                updatePtzTabs(v.getId());
                break;
            case R.id.ibControlPause:
            case R.id.ibControlPauseFull:
                // Play state 2 restarts playback through startRealPlay. Any other state stops the
                // player.
                if (player.getPlayState() == 2) {
                    player.startRealPlay();
                } else {
                    player.stopPlayer();
                }
                break;
            // Leaves landscape PTZ mode. The panel slides out, and only when the animation ends
            // does the fullscreen toolbar reappear and the PTZ button hide. The gesture listener
            // is removed at once.
            case R.id.ibPTZControlFull:
                Animation slide = AnimationUtils.loadAnimation(this, R
                        .anim.control_left_to_right);
                slide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        viewPlayerControlHorizontal.setVisibility(View.VISIBLE);
                        ibPTZControlFull.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                ibPTZControlFull.startAnimation(slide);
                viewPlayerHorizontal.setOnTouchListener(null);
                ptzMode = false;
                break;
            // Enters landscape PTZ mode. The toolbar swaps for the PTZ button as soon as the slide
            // starts, and fullscreen swipes are routed to landscapeGestureListener.
            case R.id.ibControlPTZFull:
                Animation slideRTL = AnimationUtils.loadAnimation(this, R
                        .anim.control_right_to_left);
                slideRTL.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        viewPlayerControlHorizontal.setVisibility(View.GONE);
                        ibPTZControlFull.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                ibPTZControlFull.startAnimation(slideRTL);
                viewPlayerHorizontal.setOnTouchListener(landscapeGestureListener);
                ptzMode = true;
                break;
            case R.id.rlToolBarBackClickArea:
                onBackPressed();
                break;
            // The overlay play button restarts playback only in play state 2. In any other state
            // the tap does nothing.
            case R.id.ivLoadingPlay:
                if (player.getPlayState() == 2) {
                    player.startRealPlay();
                }
                break;

            // In landscape, a tap on the video toggles the whole fullscreen layer. Portrait taps
            // are ignored.
            case R.id.svPlay:
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (viewPlayerHorizontal.getVisibility() == View.VISIBLE) {
                        viewPlayerHorizontal.setVisibility(View.GONE);
                    } else {
                        viewPlayerHorizontal.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Opens the album screen by class name string, so this class needs no compile-time
            // reference to it.
            case R.id.rlPlayerCapture:
                Intent albumIntent = new Intent();
                albumIntent.setClassName(this, "hik.business.ga.hikan.devicevideo.album.view.impl.AlbumActivity");
                startActivity(albumIntent);
                break;
            // Opens playback history with the camera under "intent_camera_info", the same key
            // onCreate reads.
            case R.id.llCameraHistory:
                Intent historyIntent = new Intent(this, CameraPlaybackGaActivity.class);
                historyIntent.putExtra("intent_camera_info", cameraInfo);
                startActivity(historyIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Only hides the popup and keeps zoomPopup, unlike dismissDefinitionPopup, so the
     * ibControlZoom branch can show the same instance again.
     */
    final void dismissZoomPopup() {
        if (null != zoomPopup) {
            dismissPopup(zoomPopup);
        }
    }

    private void dismissDefinitionPopup() {
        if (null != definitionPopup) {
            dismissPopup(definitionPopup);
            definitionPopup = null;
        }
    }

    /**
     * Rebuilds the layers for the new orientation. Portrait restores the toolbar and the PTZ or
     * function row by ptzMode, and landscape goes fullscreen with the horizontal layer. The
     * surface is then resized. Only one orientation's PTZ listener is attached at a time.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        orientation = newConfig.orientation;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            viewToolbar.setVisibility(View.VISIBLE);
            landscape = false;
            // In portrait with ptzMode set, the direction overlay and its listener are attached
            // again, because the landscape branch removes them.
            if (!ptzMode) {
                viewFunctionControl.setVisibility(View.VISIBLE);
                ptzControlVertical.setVisibility(View.GONE);

            } else {
                ptzControlVertical.setVisibility(View.VISIBLE);
                viewFunctionControl.setVisibility(View.GONE);

                viewPlayerDirection.setVisibility(View.VISIBLE);
                viewPlayerDirection.setOnTouchListener(directionTouchListener);
            }
            updateHorizontalControls(false);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            viewToolbar.setVisibility(View.GONE);
            landscape = true;
            viewPlayerHorizontal.setVisibility(View.VISIBLE);
            ptzControlVertical.setVisibility(View.GONE);
            // In landscape PTZ mode, the fullscreen layer takes the swipe listener and shows the
            // PTZ button instead of the toolbar. Outside PTZ mode, the listener is removed.
            if (ptzMode) {
                viewPlayerHorizontal.setOnTouchListener(landscapeGestureListener);
                viewPlayerControlHorizontal.setVisibility(View.GONE);
                ibPTZControlFull.setVisibility(View.VISIBLE);
            } else {
                viewPlayerHorizontal.setOnTouchListener(null);
                viewPlayerControlHorizontal.setVisibility(View.VISIBLE);
                ibPTZControlFull.setVisibility(View.GONE);
            }
            viewPlayerDirection.setOnTouchListener(null);
            viewPlayerDirection.setVisibility(View.GONE);
            // Runs after the visibilities above, so it has the last word on the fullscreen
            // toolbar: it is hidden again when the play state is not 3 or PTZ mode is on.
            updateHorizontalControls(true);
        }
        // Runs after orientation is updated, so the surface is sized for the new orientation.
        updatePlayViewLayout();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The order matters: views are bound and listeners attached first, then the player is created
     * and given the camera and the surface holder, and preparePlay is called. onPlayPrepared, when
     * the player calls it, starts playback. The event subscriptions come last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_play);
        ButterKnife.bind(this);
        // 初始化界面数据
        cameraInfo = (DX_CameraInfo) getIntent().getParcelableExtra("intent_camera_info");
        // displayInfo holds the raw display metrics (width, height, density) read at creation.
        displayInfo = new DisplayInfo();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        displayInfo.width = displayMetrics.widthPixels;
        displayInfo.height = displayMetrics.heightPixels;
        displayInfo.density = displayMetrics.density;
        rotateViewUtil = new RotateViewUtil();

        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setImageResource(R.drawable.tb_setting_play);
        ivCustomToolBarSpecial.setImageResource(R.drawable.tb_share_play);
        ivCustomToolBarSpecial.setVisibility(View.GONE);

        // The title shows the camera name. The share area is hidden only when a camera was passed.
        if (cameraInfo != null) {
            tvCustomToolBarTitle.setText(cameraInfo.cameraName);
            rlToolBarSpecialClickArea.setVisibility(View.GONE);
        }
        // These rows and buttons are looked up by id rather than bound with annotations. They must
        // be assigned before the setOnClickListener calls below and before the first
        // updateControlState.
        ptzControlLayout = (LinearLayout) findViewById(R.id.llControlPTZ);
        ptzButton = (ImageButton) findViewById(R.id.ibControlPTZ);
        talkLayout = (LinearLayout) findViewById(R.id.llControlTalk);
        talkButton = (ImageButton) findViewById(R.id.ibControlTalk);
        zoomLayout = (LinearLayout) findViewById(R.id.llControlZoom);
        zoomButton = (ImageButton) findViewById(R.id.ibControlZoom);
        sceneCoverLayout = (LinearLayout) findViewById(R.id.llControlSceneCover);
        sceneCoverButton = (ImageButton) findViewById(R.id.ibControlSceneCover);
        screenshotLayout = (LinearLayout) findViewById(R.id.llControlScreenshot);
        screenshotButton = (ImageButton) findViewById(R.id.ibControlScreenshot);
        recordLayout = (LinearLayout) findViewById(R.id.llControlRecord);
        recordButton = (ImageButton) findViewById(R.id.ibControlRecord);
        recordStartButton = (ImageButton) findViewById(R.id.ibControlRecordStart);
        recordContainer = (FrameLayout) findViewById(R.id.flControlRecordContainer);
        viewContrlArea = (RelativeLayout) findViewById(R.id.viewContrlArea);
        viewFunctionControl = (RelativeLayout) findViewById(R.id.viewFunctionControl);
        refreshCoverLayout = (LinearLayout) findViewById(R.id.llRefreshCameraCov);
        ptzControlVertical = (LinearLayout) findViewById(R.id.viewPTZControlVertical);
        ptzCloseIcon = (ImageView) findViewById(R.id.ivPTZClose);
        ptzControlTab = (TextView) findViewById(R.id.tvPTZControl);
        ptzPresetTab = (TextView) findViewById(R.id.tvPTZPreset);
        ptzPositionTab = (TextView) findViewById(R.id.tvPTZPosition);
        ptzGestureArea = (RelativeLayout) findViewById(R.id.rlPTZGesture);
        ptzDirectionHand = (ImageView) findViewById(R.id.ivPTZDirection);
        ptzPresetLayout = (LinearLayout) findViewById(R.id.llPTZPreset);
        presetGrid = (PullToRefreshGridView) findViewById(R.id.prgvPresetList);
        presetNoneLayout = (RelativeLayout) findViewById(R.id.rlPresetNone);
        ptzPositionLayout = (RelativeLayout) findViewById(R.id.rlPTZPosition);
        positionIcon = (ImageView) findViewById(R.id.ivPosition);
        presetDeleteIcon = (ImageView) findViewById(R.id.ivPresetDelete);


        rlToolBarMenuClickArea.setOnClickListener(this);
        screenshotButton.setOnClickListener(this);
        ibControlScreenshotFull.setOnClickListener(this);
        talkButton.setOnClickListener(this);
        llCameraHistory.setOnClickListener(this);
        ibControlSound.setOnClickListener(this);
        ibControlSoundFull.setOnClickListener(this);
        ptzButton.setOnClickListener(this);
        zoomButton.setOnClickListener(this);
        ptzCloseIcon.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        recordStartButton.setOnClickListener(this);
        rlPlayerCapture.setOnClickListener(this);

        ptzControlTab.setOnClickListener(this);
        ptzPresetTab.setOnClickListener(this);
        ptzPositionTab.setOnClickListener(this);

        ibControlPause.setOnClickListener(this);
        ibControlPauseFull.setOnClickListener(this);
        svPlay.setOnClickListener(this);
        tvControlDefinition.setOnClickListener(this);
        tvControlDefinitionFull.setOnClickListener(this);
        ibControlRecordFull.setOnClickListener(this);
        ibControlRecordStartFull.setOnClickListener(this);
        ivLoadingPlay.setOnClickListener(this);
        rlToolBarBackClickArea.setOnClickListener(this);
        ibControlPTZFull.setOnClickListener(this);
        ibPTZControlFull.setOnClickListener(this);
        tvRefreshCameraCov.setOnClickListener(this);

        // Fixed visibility for this screen: passenger count, fullscreen talk, play speed and the
        // preset and position tabs stay hidden, the cover refresh row is shown, and the control
        // tab starts selected.
        llPassengersCount.setVisibility(View.GONE);
        refreshCoverLayout.setVisibility(View.VISIBLE);
        ibControlTalkFull.setVisibility(View.GONE);
        updatePtzTabs(R.id.tvPTZControl);

        tvPlaySpeed.setVisibility(View.GONE);
        tvPlaySpeedFull.setVisibility(View.GONE);
        ptzPresetTab.setVisibility(View.GONE);
        ptzPositionTab.setVisibility(View.GONE);

        // Keeps the screen on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        player = new RealPlayPresenter(this);
        coverPresenter = new CameraActionHandler(this, this);
        // Stores the display size and a navigation bar height of ceil(density × 25) pixels, for
        // example 75px at density 3. updatePlayViewLayout reads these values.
        localInfo = LocalInfo.getInstance();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        localInfo.setScreenWidthHeight(dm.widthPixels, dm.heightPixels);
        localInfo.setNavigationBarHeight((int) Math.ceil(dm.density * 25.0f));
        // 全屏/屏幕旋转处理器
        fullscreenHelper = new OrientationSensorHelper(this, ibControlFullscreen, ibBackFull);
        fullscreenHelper.start();
        updatePlayViewLayout();

        // Surface callbacks come back to this activity. surfaceCreated hands the new holder to the
        // player, after the setSurface call made with this same holder further down.
        svPlay.getHolder().addCallback(this);
        // The overlay starts blank with the snapshot preview hidden. onProgress and the play
        // callbacks fill it in later.
        showLoadingState(100, "");
        rlPlayerCapture.setVisibility(View.GONE);
        portraitRotator = new RotateViewUtil();
        landscapeRotator = new RotateViewUtil();
        // One gesture detector is shared by all three touch listeners, which feed it every event.
        // Its onScroll uses touchMode to know which layer the swipe came from.
        gestureDetector = new GestureDetectorCompat(this, this);
        portraitGestureListener = new DirectionHandTouchListener();
        landscapeGestureListener = new PtzFullscreenTouchListener();
        directionTouchListener = new DirectionTouchListener();
        ptzGestureArea.setFocusable(true);
        // The gesture area in the portrait PTZ panel uses the hand listener, which also shows a
        // hand image for the swipe direction.
        ptzGestureArea.setOnTouchListener(portraitGestureListener);
        // 更新按钮状态
        ibControlPause.setEnabled(true);
        ibControlSound.setEnabled(false);
        tvRefreshCameraCov.setEnabled(false);
        tvControlDefinition.setEnabled(false);
        ibControlFullscreen.setEnabled(true);
        ibControlPauseFull.setEnabled(false);
        ibControlSoundFull.setEnabled(false);
        tvControlDefinitionFull.setEnabled(false);
        ibControlPTZFull.setEnabled(false);
        ibControlRecordFull.setEnabled(false);
        ibControlTalkFull.setEnabled(false);
        ibControlScreenshotFull.setEnabled(false);

        DX_CameraInfo info = cameraInfo;
        new StringBuilder("setCameraInfo: cameraName=").append(info.cameraName);
        player.setCameraInfo(info);
        player.setSurface(svPlay.getHolder());
        player.preparePlay();
        TypeFilteredStreams.SingletonHolder.getInstance();
        // A SoundToggleEvent on the shared stream plays the photo sound. observeOn keeps the work
        // on the main thread.
        Disposable subscription = TypeFilteredStreams.ofType(SoundToggleEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        SoundEffectPlayer.getInstance(getApplication()).play(SoundEffectPlayer.SOUND_PHOTO);
                    }
                });
        subscriptions.add(subscription);
        TypeFilteredStreams.SingletonHolder.getInstance();
        // Record and capture status events from the player, handled on the main thread. Types 0, 1
        // and 3 open or close the record loading dialog, type 2 plays the photo sound, and types 3
        // and 6 flip the record buttons. Other types are ignored.
        stateSubscription = TypeFilteredStreams.ofType(PlayerStatusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        switch (((PlayerStatusEvent) o).type) {
                            // 开始录像
                            case 0:
                                // The dialog is created lazily. Types 1 and 3 null it after
                                // dismissing, so each record start gets a new dialog.
                                if (null == recordLoadingDialog) {
                                    recordLoadingDialog = new CustomLoadingDialog(CameraPlayGaActivity.this);
                                    recordLoadingDialog.setLoadingText(R.string.control_record_start);
                                }
                                if (null != recordLoadingDialog) {
                                    recordLoadingDialog.show();
                                }
                                break;
                            // 取消录像
                            case 1:
                                if (null != recordLoadingDialog) {
                                    recordLoadingDialog.dismiss();
                                    recordLoadingDialog = null;
                                }
                                break;
                            case 2:
                                SoundEffectPlayer.getInstance(getApplication()).play(SoundEffectPlayer.SOUND_PHOTO);
                                break;
                            // 成功录像
                            case 3:
                                if (null != recordLoadingDialog) {
                                    recordLoadingDialog.dismiss();
                                    recordLoadingDialog = null;
                                }
                                // Rotates from the record button to the stop button in both the
                                // portrait and the fullscreen containers. Type 6 below runs the
                                // same rotation with the buttons swapped.
                                portraitRotator.applyRotation(recordContainer, recordButton, recordStartButton, 0f, 90f);
                                landscapeRotator.applyRotation(flControlRecordContainerFull, ibControlRecordFull, ibControlRecordStartFull, 0f, 90f);
                                break;
                            case 6:
                                portraitRotator.applyRotation(recordContainer, recordStartButton, recordButton, 0f, 90f);
                                landscapeRotator.applyRotation(flControlRecordContainerFull, ibControlRecordStartFull, ibControlRecordFull, 0f, 90f);
                                break;
                            default:
                                break;
                        }
                    }
                });
        subscriptions.add(stateSubscription);
    }

    /**
     * Disposes the three timers, dismisses the zoom popup and clears the event subscriptions, so
     * no late callback touches the views of a finished activity.
     */
    @Override
    protected void onDestroy() {

        if (loadingTimer != null) {
            loadingTimer.dispose();
            loadingTimer = null;
        }
        if (captureHideTimer != null) {
            captureHideTimer.dispose();
            captureHideTimer = null;
        }
        if (recordTimer != null) {
            recordTimer.dispose();
            recordTimer = null;
        }
        fullscreenHelper = null;
        dismissZoomPopup();
        subscriptions.clear();
        super.onDestroy();
    }

    /**
     * Returns true so every press counts as the start of a gesture for the shared detector.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    protected void onPause() {
        // The play state is saved before stopping, because stopPlayer changes the play state.
        lastPlayState = player.getPlayState();
        player.stopPlayer();
        super.onPause();
    }

    /**
     * After a stop, controls are redrawn for the player's new state and the play button overlay
     * appears. In landscape, the fullscreen toolbar is hidden as well.
     */
    @Override
    public void onPlayStopped() {
        updateControlState(cameraInfo, player.getPlayState(), player.getPlayerInfo());
        showLoadingState(103, null);
        if (landscape) {
            viewPlayerControlHorizontal.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page analytics for this screen with the camera name and channel number. onStop
        // ends it with pageStop.
        MobileAgent.getInstance().pageStart(this, "5", "视频预览", null, null, 2, "视频预览", "监控点名称:"+cameraInfo.cameraName+",通道号:"+cameraInfo.chanNum);
        // Playback restarts only if it was playing at the last onPause. On the first resume,
        // lastPlayState is still 0, and the start comes from preparePlay instead.
        if (lastPlayState==3){
            player.startRealPlay();
        }
    }

    /**
     * Playing now: controls are enabled for the new state. When the camera has no cover URL (null
     * or empty), a cover is captured without user messages.
     */
    @Override
    public void onPlaySuccess() {
        updateControlState(cameraInfo, player.getPlayState(), player.getPlayerInfo());


        if (TextUtils.isEmpty(cameraInfo.picUrl)) {
            refreshCameraCover(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        fullscreenHelper.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        fullscreenHelper.pause();
        MobileAgent.getInstance().pageStop();
        // If PTZ mode is on when the activity stops, stopPtz is sent with the last swipe
        // direction, so a held move is ended even without ACTION_UP.
        if (ptzMode){
            player.stopPtz(ptzCommand);
        }
    }

    /**
     * Picks a PTZ direction from the total displacement since ACTION_DOWN, using the larger axis.
     * Down at (100,100) and now at (160,120) gives |dx| 60 > |dy| 20 and dx > 0, so Right. Equal
     * magnitudes go to the vertical branch, and zero dy counts as Up. The matching arrow is shown
     * and controlPtz sent. Nothing happens unless the player info reports ptzEnabled.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float endX = e2.getX();
        float endY = e2.getY();
        if (player.getPlayerInfo().ptzEnabled) {
            if (Math.abs(endY - downY) < Math.abs(endX - downX)) {
                if (endX - downX > 0) {
                    ptzCommand = EZConstants.EZPTZCommand.EZPTZCommandRight;
                    // The hand image is only used by the portrait PTZ panel. Every mode other than
                    // fullscreen also drives the arrows overlaid on the video.
                    if (touchMode == MODE_DIRECTION_HAND) {
                        ptzDirectionHand.setVisibility(View.VISIBLE);
                        ptzDirectionHand.setImageResource(R.drawable.cloud_controlhand_right);
                    }
                    if (touchMode == MODE_PTZ_FULLSCREEN) {
                        ivPTZRightFull.setVisibility(View.VISIBLE);
                        ivPTZUpFull.setVisibility(View.GONE);
                        ivPTZDownFull.setVisibility(View.GONE);
                        ivPTZLeftFull.setVisibility(View.GONE);
                    } else {
                        ivPlayerDirectionRight.setVisibility(View.VISIBLE);
                        ivPlayerDirectionUp.setVisibility(View.GONE);
                        ivPlayerDirectionDown.setVisibility(View.GONE);
                        ivPlayerDirectionLeft.setVisibility(View.GONE);
                    }


                } else {
                    ptzCommand = EZConstants.EZPTZCommand.EZPTZCommandLeft;
                    if (touchMode == MODE_DIRECTION_HAND) {
                        ptzDirectionHand.setVisibility(View.VISIBLE);
                        ptzDirectionHand.setImageResource(R.drawable.cloud_controlhand_left);
                    }
                    if (touchMode == MODE_PTZ_FULLSCREEN) {
                        ivPTZLeftFull.setVisibility(View.VISIBLE);
                        ivPTZUpFull.setVisibility(View.GONE);
                        ivPTZDownFull.setVisibility(View.GONE);
                        ivPTZRightFull.setVisibility(View.GONE);
                    } else {
                        ivPlayerDirectionLeft.setVisibility(View.VISIBLE);
                        ivPlayerDirectionUp.setVisibility(View.GONE);
                        ivPlayerDirectionDown.setVisibility(View.GONE);
                        ivPlayerDirectionRight.setVisibility(View.GONE);
                    }
                }
            } else {
                if (endY - downY > 0) {
                    ptzCommand = EZConstants.EZPTZCommand.EZPTZCommandDown;
                    if (touchMode == MODE_DIRECTION_HAND) {
                        ptzDirectionHand.setVisibility(View.VISIBLE);
                        ptzDirectionHand.setImageResource(R.drawable.cloud_controlhand_down);
                    }
                    if (touchMode == MODE_PTZ_FULLSCREEN) {
                        ivPTZDownFull.setVisibility(View.VISIBLE);
                        ivPTZUpFull.setVisibility(View.GONE);
                        ivPTZLeftFull.setVisibility(View.GONE);
                        ivPTZRightFull.setVisibility(View.GONE);

                    } else {
                        ivPlayerDirectionDown.setVisibility(View.VISIBLE);
                        ivPlayerDirectionUp.setVisibility(View.GONE);
                        ivPlayerDirectionRight.setVisibility(View.GONE);
                        ivPlayerDirectionLeft.setVisibility(View.GONE);
                    }
                } else {
                    ptzCommand = EZConstants.EZPTZCommand.EZPTZCommandUp;
                    if (touchMode == MODE_DIRECTION_HAND) {
                        ptzDirectionHand.setVisibility(View.VISIBLE);
                        ptzDirectionHand.setImageResource(R.drawable.cloud_controlhand_up);
                    }
                    if (touchMode == MODE_PTZ_FULLSCREEN) {
                        ivPTZUpFull.setVisibility(View.VISIBLE);
                        ivPTZDownFull.setVisibility(View.GONE);
                        ivPTZLeftFull.setVisibility(View.GONE);
                        ivPTZRightFull.setVisibility(View.GONE);

                    } else {
                        ivPlayerDirectionUp.setVisibility(View.VISIBLE);
                        ivPlayerDirectionRight.setVisibility(View.GONE);
                        ivPlayerDirectionDown.setVisibility(View.GONE);
                        ivPlayerDirectionLeft.setVisibility(View.GONE);
                    }
                }
            }
            // ptzEnabled is checked again before sending, and controlPtz is called on every scroll
            // event while the finger moves.
            if (null != ptzCommand) {
                if (player.getPlayerInfo().ptzEnabled) {
                    player.controlPtz(ptzCommand);
                }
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
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Each new surface is passed to the player, for example when the activity returns to the
     * foreground.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.setSurface(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onPictureUploaded(boolean showUserMsg, String url) {
        dismissProcessDialog();
        if (showUserMsg) {
            ToastUtil.show(this, "刷新封面成功！");
        }
        // The new cover URL is stored on the shared camera object and broadcast with it, so camera
        // lists can show the new cover. The success toast only appears when showUserMsg is set.
        cameraInfo.picUrl = url;
        Intent action = new Intent("broad_cast_refresh_camera_list");
        action.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
        sendBroadcast(action);
    }

    /**
     * Dismisses without clearing the field, so onCoverCaptured reuses the same dialog instance.
     */
    private void dismissProcessDialog() {
        if (processDialog != null) {
            processDialog.dismiss();
        }
    }

    /**
     * Closes the processing dialog. The failure toast shows only when showUserMsg is set.
     */
    @Override
    public void onPictureUploadFailed(boolean showUserMsg) {
        dismissProcessDialog();
        if (showUserMsg) {
            ToastUtil.show(this, "刷新封面失败！");
        }
    }

    /**
     * Shows a snapshot thumbnail only when the path is non-empty and the file exists. sync true
     * hides the watermark icon, and false shows it.
     */
    @Override
    public void showCapturePreview(final String path, final boolean sync) {
        if (!TextUtils.isEmpty(path) && (new File(path).exists())) {
            rlPlayerCapture.setVisibility(View.VISIBLE);
            ivCapture.setImageBitmap(BitmapFactory.decodeFile(path));
            if (sync) {
                ivCaptureWatermark.setVisibility(View.GONE);
            } else {
                ivCaptureWatermark.setVisibility(View.VISIBLE);
            }
            if (captureHideTimer != null) {
                captureHideTimer.dispose();
                captureHideTimer = null;
            }
            // interval emits tick 0 at once and then one tick every 4000ms. Only tick 1 acts,
            // clearing the preview 4 seconds after it appeared. Later ticks do nothing until the
            // next snapshot or onDestroy disposes the timer.
            captureHideTimer = Observable.interval(0L, 4000L, TimeUnit.MILLISECONDS)
                    .hide()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) {
                            if (((Long) o).longValue() == 1L) {
                                ivCapture.setImageBitmap(null);
                                rlPlayerCapture.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * The player's message goes into the hint text. A null or empty message gives an empty hint.
     */
    @Override
    public void onPlayFailed(String message) {

        showLoadingState(102, message);
    }


    @Override
    public void onCaptureFailed() {
        ToastUtil.show(this, R.string.control_error_capture);
    }

    @Override
    public void onVideoLevelLoaded(String levelName) {

    }

    /**
     * Each progress report restarts a two-step animation. Tick 0 shows the reported value, and
     * tick 1, 500ms later, adds a random 0 to 19 capped at 100. A report of 70 shows 70%, then 70
     * to 89%. A report of 95 can reach 100, which hides the loading view and resets the text.
     */
    @Override
    public void onProgress(final int progress) {
        if (loadingTimer != null) {
            loadingTimer.dispose();
            loadingTimer = null;
        }

        showLoadingState(101, null);
        loadingTimer = Observable.interval(0L, 500L, TimeUnit.MILLISECONDS)
                .take(2)
                .hide()
                .map(new Function() {
                    @Override
                    public Object apply(Object o) {
                        long time = ((Long) o).longValue();
                        int result = progress;
                        if (time == 1L && progress < 100) {
                            Random random = new Random();
                            int next = random.nextInt(20) + progress;
                            if (next <= 100) {
                                result = next;
                            } else {
                                result = 100;
                            }
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        int integer = ((Integer) o).intValue();
                        tvLoadingText.setText(integer + "%");
                        // Reaching 100 hides the overlay and resets the text to "0%", ready for
                        // the next load.
                        if (integer == 100) {
                            showLoadingState(100, null);
                            tvLoadingText.setText("0%");
                        }
                    }
                });
    }

    /**
     * Called when preparation is done and starts live playback directly.
     */
    @Override
    public void onPlayPrepared() {
        player.startRealPlay();
    }

    @Override
    public void onDeviceInfoFailed() {

    }

    /**
     * Shows the record bar and starts a fresh one-second clock, replacing any clock still running.
     */
    @Override
    public void onRecordStarted() {
        viewPlayerRecord.setVisibility(View.VISIBLE);
        if (recordTimer != null) {
            recordTimer.dispose();
            recordTimer = null;
        }
        // refresh the record duration every second
        recordTimer = Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        // Formats the played time as mm:ss after dropping whole hours. 3725
                        // seconds gives 125, which shows as "02:05".
                        int seconds = player.getPlayedSeconds() % 3600;
                        int minute = seconds / 60;
                        int second = seconds % 60;
                        String time = String.format("%02d:%02d", Integer.valueOf(minute), Integer.valueOf(second));
                        tvRecordTime.setText(time);
                    }
                });
    }

    @Override
    public void onSceneSwitchResult(boolean success) {

    }

    /**
     * Hides the record bar and stops its clock. A stop without a prior start does nothing to the
     * timer.
     */
    @Override
    public void onRecordStopped() {
        viewPlayerRecord.setVisibility(View.GONE);
        if (recordTimer != null) {
            recordTimer.dispose();
            recordTimer = null;
        }
    }

    /**
     * A failure to get the stream URL is shown as hint text in the overlay, like onPlayFailed.
     */
    @Override
    public void onStreamUrlFailed() {
        showLoadingState(102,
                getResources().getString(R.string.realplay_play_get_rtsp_url_fail));
    }

    @Override
    public void onCoverCaptured(String path, boolean success, boolean showUserMsg) {
        // With showUserMsg set, it first closes any processing dialog that is already open.
        if (showUserMsg) {
            dismissProcessDialog();
        }
        // A successful capture shows the processing dialog, created once and reused, and uploads
        // the file for the current camera id. Both upload callbacks here dismiss the dialog and
        // show toasts only when showUserMsg is set.
        if (success) {
            if (processDialog == null) {
                processDialog = new CustomLoadingDialog(this);
                processDialog.setLoadingText(R.string.dialog_msg_process);
            }

            processDialog.show();
            coverPresenter.uploadPicture(cameraInfo.cameraId, path, showUserMsg);
        }
    }


    /**
     * Ends a definition change started from the popup by dismissing the loading dialog and closing
     * the popup.
     */
    @Override
    public void onVideoLevelChanged() {
        if (null != definitionLoadingDialog) {
            definitionLoadingDialog.dismiss();
        }
        dismissDefinitionPopup();
    }

    /**
     * Touch listener for the direction overlay on the portrait video in PTZ mode. DOWN records the
     * start point and the mode, UP hides the arrow for the last command and sends stopPtz, and
     * every event then goes to the gesture detector, whose onScroll sends the moves.
     */
    final class DirectionTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:

                    touchMode = MODE_DIRECTION_TOUCH;
                    downX = event.getX(MotionEventCompat.getActionIndex(event));
                    downY = event.getY(MotionEventCompat.getActionIndex(event));
                    break;
                case MotionEvent.ACTION_UP: {
                    ptzDirectionHand.setVisibility(View.GONE);
                    if (ptzCommand != null) {
                        switch (ptzCommand) {
                            case EZPTZCommandUp:
                                ivPlayerDirectionUp.setVisibility(View.GONE);
                                break;
                            case EZPTZCommandDown:
                                ivPlayerDirectionDown.setVisibility(View.GONE);
                                break;
                            case EZPTZCommandLeft:
                                ivPlayerDirectionLeft.setVisibility(View.GONE);
                                break;
                            case EZPTZCommandRight:
                                ivPlayerDirectionRight.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                    }
                    player.stopPtz(ptzCommand);
                }
                default:
                    break;
            }

            // The detector sees each event after the switch has updated touchMode and the down
            // point, so onScroll measures from the right start.
            gestureDetector.onTouchEvent(event);
            return true;
        }
    }

    /**
     * Same flow as DirectionTouchListener, but for the gesture area inside the portrait PTZ panel.
     * MODE_DIRECTION_HAND makes onScroll show the hand image, which UP hides again.
     */
    final class DirectionHandTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchMode = MODE_DIRECTION_HAND;
                    downX = event.getX(MotionEventCompat.getActionIndex(event));
                    downY = event.getY(MotionEventCompat.getActionIndex(event));
                    break;
                case MotionEvent.ACTION_UP: {
                    ptzDirectionHand.setVisibility(View.GONE);
                    if (ptzCommand != null) {
                        switch (ptzCommand) {
                            case EZPTZCommandUp:
                                ivPlayerDirectionUp.setVisibility(View.GONE);
                                break;
                            case EZPTZCommandDown:
                                ivPlayerDirectionDown.setVisibility(View.GONE);
                                break;
                            case EZPTZCommandLeft:
                                ivPlayerDirectionLeft.setVisibility(View.GONE);
                                break;
                            case EZPTZCommandRight:
                                ivPlayerDirectionRight.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                    }
                    player.stopPtz(ptzCommand);
                }
                default:
                    break;
            }

            gestureDetector.onTouchEvent(event);
            return true;
        }
    }

    /**
     * Fullscreen version of the PTZ touch handling, attached to the landscape layer only in PTZ
     * mode. UP hides the matching fullscreen arrow rather than the portrait ones, then sends
     * stopPtz with the last command.
     */
    final class PtzFullscreenTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:

                    touchMode = MODE_PTZ_FULLSCREEN;
                    downX = event.getX(MotionEventCompat.getActionIndex(event));
                    downY = event.getY(MotionEventCompat.getActionIndex(event));
                    break;
                case MotionEvent.ACTION_UP: {
                    if (ptzCommand != null) {
                        switch (ptzCommand) {
                            case EZPTZCommandUp:
                                ivPTZUpFull.setVisibility(View.GONE);
                                break;
                            case EZPTZCommandDown:
                                ivPTZDownFull.setVisibility(View.GONE);
                                break;
                            case EZPTZCommandLeft:
                                ivPTZLeftFull.setVisibility(View.GONE);
                                break;
                            case EZPTZCommandRight:
                                ivPTZRightFull.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                    }
                    player.stopPtz(ptzCommand);
                }
                default:
                    break;
            }

            gestureDetector.onTouchEvent(event);
            return true;
        }


    }
}
