/*
 * Drives the live-preview screen built around a RealPlayLayout of play windows. It inflates the
 * layout, routes the control buttons to onClick, and shows or enables those controls for the
 * selected window by combining the signed-in account's rights, the camera's privilege flags, the
 * device's PTZ and talk capabilities and the window's play status. A selection arrives through the
 * RealPlayLayout.OperateCallback methods or as a PlayWindowEvent on TypeFilteredStreams; either
 * path can end in bindCamera, which refreshes the controls and then asks the CameraActionHandler
 * presenter for scene status, answered in onSceneSwitchResult. Results for talk, recording,
 * capture and definition changes arrive as typed events, handled on the main thread by
 * subscriptions made in onCreateView and disposed in onDestroy. Rotation resizes the play area,
 * and on return to portrait the stored selection state is applied again.
 */
package com.hikvision.mobile.realplay.view;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MotionEventCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.hikvision.dxopensdk.model.DX_AccountInfo;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_CameraPrivilege;
import com.hikvision.dxopensdk.model.DX_Function;
import com.hikvision.dxopensdk.util.DX_PermissionUtil;
import com.hikvision.mobile.realplay.model.AlbumOpenEvent;
import com.hikvision.mobile.realplay.model.ControlEvent;
import com.hikvision.mobile.realplay.model.PlayControlState;
import com.hikvision.mobile.realplay.model.PlayWindowEvent;
import com.hikvision.mobile.realplay.model.PlayerStatusEvent;
import com.hikvision.mobile.realplay.model.SoundToggleEvent;
import com.hikvision.mobile.realplay.model.VideoLevelEvent;
import com.hikvision.mobile.realplay.player.TypeFilteredStreams;
import com.hikvision.mobile.realplay.playback2.CameraActionHandler;
import com.hikvision.mobile.realplay.playback2.CameraCallbacks;
import com.hikvision.mobile.util.OrientationSensorHelper;
import com.hikvision.mobile.util.SoundEffectPlayer;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.view.impl.AlbumActivity;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.mobile.widget.pulltorefresh.PullToRefreshGridView;
import com.hikvision.security.mobile.lanzhouts.R;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZVideoQualityInfo;
import com.videogo.util.RotateViewUtil;
import com.videogo.util.SDCardUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CheckTextButton;

import hik.business.ga.hikan.common.account.AccountHolder;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 实况预览Fragment，完成实况预览UI界面整体的交互操作和接口回调。
 */
public class RealPlayFragment extends Fragment implements View.OnClickListener,
        CameraCallbacks.ResultCallback, RealPlayLayout.OperateCallback {
    /**
     * Touch-mode codes for touchMode. Apart from the initial MODE_NONE, only MODE_PTZ_DRAG is ever
     * assigned in this class, on a touch-down in the PTZ gesture area, and onScroll shows the
     * direction arrow only while touchMode holds that value.
     */
    private static int MODE_NONE = 10;
    private static int MODE_ZOOM = 11;
    private static int MODE_PTZ_DRAG = 12;
    private static int MODE_TALK = 13;

    /**
     * Camera read from the fragment arguments under "intent_camera_info" and handed to
     * realPlayLayout in onCreateView. The talk button starts a talk only while it is non-null. It
     * is separate from selectedCameraInfo, which follows the selected window.
     */
    private DX_CameraInfo cameraInfo = null;
    /** 当前选中窗口的监控点信息 */
    private DX_CameraInfo selectedCameraInfo = null;
    /**
     * Device of the selected window, overwritten by onSingleRealPlaySelect and by every
     * PlayWindowEvent. The talk popup reads it to choose half- or full-duplex behaviour, and
     * onConfigurationChanged passes it to updateControls.
     */
    EZDeviceInfo deviceInfo = null;
    /**
     * Play status stored by onSingleRealPlaySelect and reused when controls are applied again
     * after rotation. updateControls enables the function buttons only when the status equals 3.
     */
    private int playStatus = 2;
    /**
     * Sound and definition state stored next to playStatus for the same rotation replay. When it
     * is null, updateControls leaves the sound icon and the definition text as they are.
     */
    private PlayControlState playControlState = null;
    /** 当前的屏幕方向 */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    /** 当前是否是全屏状态 */
    private boolean isLandscape = false;
    /**
     * Display width in pixels, read once in onCreateView. The portrait height of the play area is
     * derived from it as width * 6 / 9.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * 25dp converted to pixels and rounded up, e.g. a density of 3.0 gives 75.
     */
    private int iconSizePx;
    /**
     * Container of the play windows. Its selected SingleRealPlayView supplies the playController
     * that receives each record, capture, sound, talk and PTZ request made here.
     */
    private RealPlayLayout realPlayLayout;
    /**
     * CameraActionHandler created in onCreateView with this fragment as its result callback;
     * bindCamera uses it to request scene status.
     */
    private CameraCallbacks.CameraActionListener presenter;
    /** 播放器控制条 */
    private LinearLayout playerControl;
    /** 控制条自动隐藏定时器的订阅器 */
    private Disposable timerSubscription;
    /** 所有交互操作 */
    private RelativeLayout controlArea;
    /** 功能控制区域 */
    RelativeLayout functionControl;
    /** 全屏按钮 */
    private CheckTextButton fullscreenButton;
    /** 返回按钮 */
    private CheckTextButton backFullButton;
    /** 历史视频按钮 */
    private ImageButton historyButton;
    /** 声音控制按钮 */
    private ImageButton soundButton;
    /** 画质控制按钮 */
    private TextView definitionText;
    /** 画质控制按钮(全屏) */
    private TextView definitionFullText;
    /** 云台控制 */
    private ImageButton ptzButton;
    /** 对讲控制 */
    private ImageButton talkControlButton;
    /** 电子放大 */
    private ImageButton zoomButton;
    /** 场景切换布控提示 */
    private ImageButton sceneCoverButton;
    /** 手动截图 */
    private ImageButton screenshotButton;
    /** 录像 */
    private ImageButton recordButton;
    /**
     * Shown in place of recordButton while recording. PlayerStatusEvent types 3 and 6 rotate
     * between the two buttons inside recordFrame, and both ids go to the same record toggle in
     * onClick.
     */
    private ImageButton recordStartButton;
    /**
     * PTZ panel. The PTZ button shows it in place of functionControl, and ptzCloseIcon swaps the
     * two back.
     */
    private LinearLayout ptzControlPanel;
    private ImageView ptzCloseIcon;
    /**
     * Tabs of the PTZ panel. onClick highlights the tapped tab and shows exactly one of
     * ptzGestureArea, presetContainer and positionView.
     */
    TextView ptzControlTab;
    TextView ptzPresetTab;
    TextView ptzPositionTab;
    /**
     * Touch area where GestureTouchListener and gestureDetector turn drags into PTZ commands.
     */
    RelativeLayout ptzGestureArea;
    /**
     * Arrow for the current drag direction, set during onScroll and hidden on touch-up.
     */
    ImageView ptzDirectionIcon;
    LinearLayout presetContainer;
    /** 预制点刷新布局 */
    PullToRefreshGridView presetGrid;
    /** 无预制点提示信息 */
    RelativeLayout presetEmptyView;
    /** 参照系坐标 */
    RelativeLayout positionView;
    /** 中部坐标 */
    ImageView positionIcon;
    ImageView presetDeleteIcon;
    /**
     * Holds the record buttons. updateControls hides it when the account lacks the
     * device-recording right.
     */
    LinearLayout screenshotRecordContainer;
    /**
     * Frame that RotateViewUtil animates when it swaps recordButton and recordStartButton.
     */
    FrameLayout recordFrame;
    /** 实况播放区域 */
    RelativeLayout realPlayArea;
    /**
     * Containers of the PTZ, talk, zoom, scene-cover and screenshot buttons. updateControls
     * decides their visibility, while the buttons inside them are only enabled or disabled.
     */
    private LinearLayout ptzContainer;
    private LinearLayout talkContainer;
    private LinearLayout zoomContainer;
    private LinearLayout sceneCoverContainer;
    private LinearLayout screenshotContainer;
    /** 对讲按钮动画 */
    AnimationDrawable talkAnimation = null;
    /** 正在对讲 */
    private boolean isTalking = false;
    /** 对讲弹框 */
    PopupWindow talkPopup;
    /** 对讲按钮 */
    Button talkButton = null;
    /** 对讲文本提示 */
    TextView talkHint;
    /** 打开/关闭对讲加载进度框 */
    CustomLoadingDialog talkLoadingDialog = null;
    /** 录像开始结束動畫 */
    RotateViewUtil rotateUtil = null;
    /**
     * Drag-to-delete target. RealPlayLayout receives it through setDeleteView and drives it
     * through showDeleteView, highlightDeleteView and hideDeleteView.
     */
    private View deleteView;
    private ImageView deleteIcon;
    /** 播放事件订阅器 */
    private Disposable playEventSubscription = null;
    /**
     * Orientation helper bound to the fullscreen and back buttons. It is started in onCreateView,
     * resumed in onStart, paused in onStop and dropped in onDestroy.
     */
    private OrientationSensorHelper toolbarController;
    /** EventBus订阅器 */
    private CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Read by onScroll to decide whether the direction arrow is shown.
     */
    private int touchMode = MODE_NONE;
    /** 手势按下的 x 坐标 */
    private float downX = 0;
    /** 手势按下的 y 坐标 */
    private float downY = 0;
    /** 云台命令 */
    EZConstants.EZPTZCommand ptzCommand = null;
    /** 云台触摸监听 */
    private GestureTouchListener gestureTouchListener = null;
    /** 清晰度设置弹框 */
    private PopupWindow definitionPopup = null;
    /** 打开/关闭设置清晰度加载进度条 */
    CustomLoadingDialog definitionLoadingDialog = null;
    /** 录像加载进度框 */
    CustomLoadingDialog recordLoadingDialog = null;
    /** 对讲按钮监听 */
    private View.OnTouchListener zoomTouchListener = new View.OnTouchListener() {
        // Press-to-talk handler, attached only to the talk button of a half-duplex device.
        // ACTION_UP ends the talking display; every other action starts it, and isTalking makes
        // repeated MOVE events return early so the looping animation starts once per press. It
        // changes only the background, animation and hint, and it returns true so the button keeps
        // receiving the gesture.
        public final boolean onTouch(View view, MotionEvent e2) {
            if (e2.getAction() == (MotionEvent.ACTION_UP)) {
                isTalking = false;
                if (talkAnimation != null) {
                    talkAnimation.stop();
                }
                talkButton.setBackgroundResource(R.drawable.popup_window_talk_full);
                talkHint.setText(R.string.press_to_talk);
            } else {
                if (isTalking) {
                    return true;
                }
                isTalking = true;
                talkButton.setBackgroundResource(R.drawable.talk_manual_anim);
                // The AnimationDrawable is read back from the background, so setBackgroundResource
                // must run first.
                talkAnimation = (AnimationDrawable) talkButton.getBackground();
                talkAnimation.setOneShot(false);
                talkAnimation.start();
                talkHint.setText(R.string.control_talking);
            }
            return true;
        }
    };
    /** 手势用于检测滑动方向 */
    private GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getActivity(), new GestureDetector.OnGestureListener() {

        /**
         * {@inheritDoc}
         */
        public final boolean onDown(MotionEvent e) {
            // Returning true on down lets the detector go on to report scroll events for this
            // gesture.
            return true;
        }

        /**
         * {@inheritDoc}
         */
        public final void onShowPress(MotionEvent e) {
        }

        /**
         * {@inheritDoc}
         */
        public final boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        /**
         * {@inheritDoc}
         */
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                      float distanceY) {
            // Direction comes from the whole displacement since the touch-down that
            // GestureTouchListener recorded, not from the per-event distances, and the vertical
            // axis wins ties. Example: down at (100,100) and now at (130,160) gives |60| >= |30|
            // with a positive y, so the command is down; at (160,130) the command is right.
            float x = e2.getX();
            float y = e2.getY();
            // While PTZ is disabled for the selected window, nothing is sent and ptzCommand keeps
            // its previous value.
            if (realPlayLayout.getPlayControlStatus().ptzEnabled) {

                if (Math.abs(y - downY) >= Math.abs(x - downX)) {
                    if (y - downY > 0) {
                        ptzCommand = EZConstants.EZPTZCommand.EZPTZCommandDown;
                        if (touchMode == MODE_PTZ_DRAG) {
                            ptzDirectionIcon.setVisibility(View.VISIBLE);
                            ptzDirectionIcon.setImageResource(R.drawable.cloud_controlhand_down);
                        }
                    } else {
                        ptzCommand = EZConstants.EZPTZCommand.EZPTZCommandUp;
                        if (touchMode == MODE_PTZ_DRAG) {
                            ptzDirectionIcon.setVisibility(View.VISIBLE);
                            ptzDirectionIcon.setImageResource(R.drawable.cloud_controlhand_up);
                        }
                    }
                } else if (x - downX > 0) {
                    ptzCommand = EZConstants.EZPTZCommand.EZPTZCommandRight;
                    if (touchMode == MODE_PTZ_DRAG) {
                        ptzDirectionIcon.setVisibility(View.VISIBLE);
                        ptzDirectionIcon.setImageResource(R.drawable.cloud_controlhand_right);
                    }
                } else {
                    ptzCommand = EZConstants.EZPTZCommand.EZPTZCommandLeft;
                    if (touchMode == MODE_PTZ_DRAG) {
                        ptzDirectionIcon.setVisibility(View.VISIBLE);
                        ptzDirectionIcon.setImageResource(R.drawable.cloud_controlhand_left);
                    }
                }
                // startPtz is called again on each scroll event of a drag. On touch-up,
                // GestureTouchListener calls stopPtz with whichever command was set last.
                if(ptzCommand != null && realPlayLayout.getPlayControlStatus().ptzEnabled){
                    // 执行云台命令
                    realPlayLayout.getCurSelRealPlayView().playController.startPtz(ptzCommand);
                }
            }
            return true;
        }

        /**
         * {@inheritDoc}
         */
        public final void onLongPress(MotionEvent e) {
        }

        /**
         * {@inheritDoc}
         */
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                     float velocityY) {
            // Flings are not consumed; drags are handled through onScroll alone.
            return false;
        }
    });
    /**
     * 按钮交互监听
     */
    private View.OnClickListener definitionClickListener = new View.OnClickListener() {
        // Shared by the four buttons of the definition popup. The loading dialog is created on
        // first use and then reused, and the level requested from realPlayLayout depends on the
        // button id. The dialog and the popup are closed when the VideoLevelEvent result reaches
        // the subscription set up in onCreateView.
        public final void onClick(View view) {

            if (definitionLoadingDialog == null) {
                definitionLoadingDialog = new CustomLoadingDialog(getActivity());
                definitionLoadingDialog.setLoadingText(R.string.play_dialog_set_definition);
            }

            definitionLoadingDialog.show();

            switch (view.getId()) {
                case R.id.btnWindowDefinitionFluency:
                    realPlayLayout.setVideoLevel(EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET);
                    break;
                case R.id.btnWindowDefinitionBalance:
                    realPlayLayout.setVideoLevel(EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED);
                    break;
                case R.id.btnWindowDefinitionHigh:
                    realPlayLayout.setVideoLevel(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);
                    break;
                case R.id.btnWindowDefinitionSuperClear:
                    realPlayLayout.setVideoLevel(EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR);
                    break;
                default:
                    break;
            }
        }
    };
    /** 电子放大 */
    private Button zoomBigButton;
    private Button zoomSmallButton;
    private Button zoomNearButton;
    private Button zoomFarButton;
    /** 放大缩小的popupWindow */
    private PopupWindow zoomPopup = null;
    private View.OnTouchListener zoomButtonTouchListener = new View.OnTouchListener() {
        // Zoom and focus buttons. ACTION_DOWN shows the pressed background and starts a PTZ
        // command code; ACTION_UP restores the background and stops the same code, so each button
        // must use one code in both branches. Other actions, MOVE included, are ignored. Returning
        // true keeps the UP event coming to the same button.
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    switch (view.getId()) {
                        case R.id.btnZoomSmall:
                            zoomSmallButton.setBackgroundResource(R.drawable.zoom_small_sel);
                            realPlayLayout.startPtzCommand(9);
                            break;
                        case R.id.btnZoomBig:
                            zoomBigButton.setBackgroundResource(R.drawable.zoom_big_sel);
                            realPlayLayout.startPtzCommand(8);
                            break;
                        case R.id.btnZoomFar:
                            zoomFarButton.setBackgroundResource(R.drawable.zoom_far_sel);
                            realPlayLayout.startPtzCommand(11);
                            break;
                        case R.id.btnZoomNear:
                            zoomNearButton.setBackgroundResource(R.drawable.zoom_near_sel);
                            realPlayLayout.startPtzCommand(10);
                            break;
                        default:
                            break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // 当开始按下时，做按钮动画，松手时复原
                    switch (view.getId()) {
                        case R.id.btnZoomSmall:
                            zoomSmallButton.setBackgroundResource(R.drawable.zoom_small);
                            realPlayLayout.stopPtzCommand(9);
                            break;
                        case R.id.btnZoomBig:
                            zoomBigButton.setBackgroundResource(R.drawable.zoom_big);
                            realPlayLayout.stopPtzCommand(8);
                            break;
                        case R.id.btnZoomFar:
                            zoomFarButton.setBackgroundResource(R.drawable.zoom_far);
                            realPlayLayout.stopPtzCommand(11);
                            break;
                        case R.id.btnZoomNear:
                            zoomNearButton.setBackgroundResource(R.drawable.zoom_near);
                            realPlayLayout.stopPtzCommand(10);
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
     * Closes any open definition popup, then builds a new one each time, positioned against the
     * given definition text. Only levels listed by getSupportVideoDefinitions are made visible
     * here; the other buttons keep the visibility set in the layout file.
     */
    private void showDefinitionPopup(View anchor) {
        dismissDefinitionPopup();
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup definitionView = (ViewGroup) layoutInflater.inflate(R.layout.popup_window_select_definition, null, true);
        Button fluencyButton = (Button) definitionView.findViewById(R.id.btnWindowDefinitionFluency);
        fluencyButton.setOnClickListener(definitionClickListener);
        Button balanceButton = (Button) definitionView.findViewById(R.id.btnWindowDefinitionBalance);
        balanceButton.setOnClickListener(definitionClickListener);
        Button highButton = (Button) definitionView.findViewById(R.id.btnWindowDefinitionHigh);
        highButton.setOnClickListener(definitionClickListener);
        Button superClearButton = (Button) definitionView.findViewById(R.id.btnWindowDefinitionSuperClear);
        superClearButton.setOnClickListener(definitionClickListener);

        ArrayList<EZVideoQualityInfo> supportDefList = realPlayLayout.getSupportVideoDefinitions();
        new StringBuilder("openDefinitionPopupWindow: supportDefSize=").append(supportDefList.size());
        if (null != supportDefList && supportDefList.size() > 0) {
            for (EZVideoQualityInfo info : supportDefList) {
                new StringBuilder("openDefinitionPopupWindow: videoLevel=").append(info.getVideoLevel());
                if (info.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel()) {
                    fluencyButton.setVisibility(View.VISIBLE);
                } else if (info.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED.getVideoLevel()) {
                    balanceButton.setVisibility(View.VISIBLE);
                } else if (info.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel()) {
                    highButton.setVisibility(View.VISIBLE);
                } else if (info.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR.getVideoLevel()) {
                    superClearButton.setVisibility(View.VISIBLE);
                }
            }
        }
        // Fixed popup height of 115dp, which is also part of the vertical offset below.
        int dialogHeight = Utils.dip2px(getActivity(), 115);

        definitionPopup = new PopupWindow(definitionView, ViewGroup.LayoutParams.WRAP_CONTENT, dialogHeight, true);
        definitionPopup.setBackgroundDrawable(new BitmapDrawable());

        // The field is cleared before dismissDefinitionPopup runs, so that call finds null and
        // does not dismiss the popup a second time.
        definitionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public final void onDismiss() {
                definitionPopup = null;
                dismissDefinitionPopup();
            }
        });
        try {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);

            // A negative y offset of popup height plus anchor height plus 8dp puts the popup above
            // the anchor. At density 2 with a 60px anchor, that is 230 + 60 + 16 = 306px upward; x
            // moves 40dp left in landscape and 15dp left in portrait.
            if (isLandscape) {
                definitionPopup.showAsDropDown(anchor, -Utils.dip2px(getActivity(), 40F), -(dialogHeight + anchor.getHeight() + Utils.dip2px(getActivity(), 8F)));
            } else {
                definitionPopup.showAsDropDown(anchor, -Utils.dip2px(getActivity(), 15F), -(dialogHeight + anchor.getHeight() + Utils.dip2px(getActivity(), 8F)));
            }
        } catch (Exception e) {
            // When showing fails, the trace is printed and the popup is closed, and its field is
            // cleared.
            e.printStackTrace();
            dismissDefinitionPopup();
        }
    }

    /**
     * 关闭弹出框
     *
     * @param popup popup
     */
    private static void dismissPopup(PopupWindow popup) {
        // Accepts null. Exceptions from dismiss are printed and swallowed, so callers can always
        // clear their field afterwards.
        if (popup == null) {
            return;
        }
        try {
            popup.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置待绑定的摄像头，并进行相关的操作设置。
     */
    final void bindCamera(DX_CameraInfo cameraInfo, EZDeviceInfo deviceInfo, int playStatus, PlayControlState playControlState) {
        // updateControls hides the scene-cover container, and the scene-status answer in
        // onSceneSwitchResult may show it again. The request therefore comes after the refresh, so
        // an answer already received is not hidden by the refresh.
        selectedCameraInfo = cameraInfo;
        updateControls(cameraInfo, deviceInfo, playStatus, playControlState);
        presenter.requestSceneStatus(cameraInfo);
    }

    /**
     * 根据当前的清晰度值，设置清晰度控制按钮文本显示。
     *
     * @param videoLevel 清晰度
     */
    private void setDefinitionText(EZConstants.EZVideoLevel videoLevel) {
        // Levels outside the four cases leave the text unchanged.
        switch (videoLevel) {
            case VIDEO_LEVEL_FLUNET:
                definitionText.setText(R.string.definition_fluency);
                break;
            case VIDEO_LEVEL_BALANCED:
                definitionText.setText(R.string.definition_balance);
                break;
            case VIDEO_LEVEL_HD:
                definitionText.setText(R.string.definition_high);
                break;
            case VIDEO_LEVEL_SUPERCLEAR:
                definitionText.setText(R.string.definition_super_clear);
                break;
            default:
                break;
        }
    }

    /**
     * 根据传入的数据进行交互控件的启用与禁用
     *
     * @param cameraInfo   当前监控点信息
     * @param playStatus   当前监控点播放状态
     * @param deviceInfo   当前监控点所属设备信息
     * @param playControlState 当前需要控制的状态值
     */
    private void updateControls(DX_CameraInfo cameraInfo, EZDeviceInfo deviceInfo, int playStatus, PlayControlState playControlState) {
        // All rights default to false when the session has no account, which hides the screenshot,
        // record, PTZ and talk controls.
        DX_AccountInfo accountInfo = AccountHolder.UserSession.getInstance().accountInfo;

        boolean primissionScreenShot = false;
        boolean primissionDeviceRecording = false;
        boolean primissionPlayback = false;
        boolean primissionPTZ = false;
        boolean primissionTalk = false;
        if (accountInfo != null) {
            primissionScreenShot = accountInfo.hasRightDeviceScreenShot();
            primissionDeviceRecording = accountInfo.hasRightDeviceRecording();
            primissionPlayback = accountInfo.hasRightFunctionPlayback();
            primissionPTZ = accountInfo.hasRightFunctionPTZ();
            primissionTalk = accountInfo.hasRightFunctionTalk();
        }

        /*进行对讲或者PTZ权限查看 只有当有权限且设备支持时，才显示展开按钮。*/
        boolean showExpandPTZ = false;
        boolean showExpandTalk = false;

        // cameraInfo must be non-null. When privilege or its permission is null, this block is
        // skipped: PTZ and talk stay hidden and the history button keeps its current visibility.
        DX_CameraPrivilege privilege = cameraInfo.privilege;
        if (privilege != null && privilege.permission != null) {

            //历史视频
            if (primissionPlayback) {
                // History needs both the account's playback right and the camera's PLAYBACK
                // function permission.
                if (DX_PermissionUtil.getFunctionPermission(privilege.permission, DX_Function.PLAYBACK)) {
                    historyButton.setVisibility(View.VISIBLE);
                } else {
                    historyButton.setVisibility(View.GONE);
                }
            } else {
                historyButton.setVisibility(View.GONE);
            }

            //云台
            if (primissionPTZ) {
                // PTZ needs the account right, the camera's PTZ permission and a device that
                // reports PTZ support; a null device hides it.
                if (DX_PermissionUtil.getFunctionPermission(privilege.permission, DX_Function.PTZ)) {
                    if(deviceInfo != null && deviceInfo.isSupportPTZ()){
                        showExpandPTZ = true;
                    }else{
                        showExpandPTZ = false;
                    }

                } else {
                    showExpandPTZ = false;
                }
            } else {
                showExpandPTZ = false;
            }

            //对讲
            if (primissionTalk) {
                if (DX_PermissionUtil.getFunctionPermission(privilege.permission, DX_Function.TALK)) {
                    // Talk is offered only for full- or half-duplex devices; any other capability
                    // value or a null device hides it.
                    if(deviceInfo != null && (deviceInfo.isSupportTalk() == EZConstants.EZTalkbackCapability.EZTalkbackFullDuplex
                            || deviceInfo.isSupportTalk() == EZConstants.EZTalkbackCapability.EZTalkbackHalfDuplex) ) {
                        showExpandTalk = true;
                    } else {
                        showExpandTalk = false;
                    }
                } else {
                    showExpandTalk = false;
                }
            } else {
                showExpandTalk = false;
            }
        }

        // The control area is hidden while the container visibilities change and is shown again
        // further down, whatever its state was on entry.
        if (controlArea.getVisibility() == View.VISIBLE) {
            controlArea.setVisibility(View.GONE);
        }

        /*根据权限显示云台、对讲按钮*/
        if (!showExpandPTZ) {
            ptzContainer.setVisibility(View.GONE);
        } else {
            ptzContainer.setVisibility(View.VISIBLE);
        }

        if (!showExpandTalk) {
            talkContainer.setVisibility(View.GONE);
        } else {
            talkContainer.setVisibility(View.VISIBLE);
        }

        if (showExpandTalk && this.deviceInfo != null) {
            if (this.deviceInfo.isSupportTalk() == EZConstants.EZTalkbackCapability.EZTalkbackHalfDuplex) {

            }
        }

        /*根据权限进行截图显示控制*/
        if(!primissionScreenShot){
            // Screenshot and recording depend on the account rights alone, without camera
            // permission or device checks.
            screenshotContainer.setVisibility(View.GONE);
        }else{
            screenshotContainer.setVisibility(View.VISIBLE);
        }
        /*根据权限进行录像显示控制*/
        if(!primissionDeviceRecording){
            screenshotRecordContainer.setVisibility(View.GONE);
        }else{
            screenshotRecordContainer.setVisibility(View.VISIBLE);
        }

        /*电子放大*/
        zoomContainer.setVisibility(View.VISIBLE);

        // Always hidden here; only onSceneSwitchResult can show it.
        sceneCoverContainer.setVisibility(View.GONE);

        controlArea.setVisibility(View.VISIBLE);
        if (playControlState != null) {
            if (playControlState.soundOn) {
                soundButton.setImageResource(R.drawable.play_control_sound_on);
            } else {
                soundButton.setImageResource(R.drawable.play_control_sound_off);
            }

            setDefinitionText(playControlState.videoLevel);
        }

        // Status 3 enables every function button and any other status disables them, with
        // fullscreen enabled in both branches. Only the enabled state changes here, not
        // visibility.
        if (playStatus == 3) {
            soundButton.setEnabled(true);
            definitionText.setEnabled(true);
            fullscreenButton.setEnabled(true);
            ptzButton.setEnabled(true);
            talkControlButton.setEnabled(true);
            zoomButton.setEnabled(true);
            screenshotButton.setEnabled(true);
            recordButton.setEnabled(true);

        } else {
            soundButton.setEnabled(false);
            definitionText.setEnabled(false);
            fullscreenButton.setEnabled(true);
            ptzButton.setEnabled(false);
            talkControlButton.setEnabled(false);
            zoomButton.setEnabled(false);
            screenshotButton.setEnabled(false);
            recordButton.setEnabled(false);
        }
    }

    /**
     * 开启长按拖动效果，此时显示出删除拖动框。
     */
    @Override
    public final void showDeleteView() {
        // Shows the target with the normal icon. highlightDeleteView switches to the selected
        // icon, and hideDeleteView resets the icon, so the next show starts unhighlighted.
        deleteView.setVisibility(View.VISIBLE);
        deleteIcon.setImageResource(R.drawable.realplay_delete_bg);
    }

    @Override
    public final void onSingleRealPlaySelect(int viewIndex, DX_CameraInfo cameraInfo, EZDeviceInfo deviceInfo, int playStatus, PlayControlState playControlState) {
        // All four values are stored before the orientation check, so a selection made in
        // landscape can be replayed later.
        this.selectedCameraInfo = cameraInfo;
        this.deviceInfo = deviceInfo;
        this.playStatus = playStatus;
        this.playControlState = playControlState;
        if (null != cameraInfo) {
            new StringBuilder("singleRealPlaySelect: viewIndex=").append(viewIndex).append(" camName=").append(cameraInfo.cameraName);
            // In landscape the new state is only stored. onConfigurationChanged rebinds on return
            // to portrait, using the stored camera info, device info, status and control state.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                bindCamera(cameraInfo, deviceInfo, playStatus, playControlState);
                setPlayerControlVisible(true);
            }
        } else {
            // A null camera hides the control area, and setPlayerControlVisible(false) cancels the
            // auto-hide timer and hides the bar.
            controlArea.setVisibility(View.GONE);
            setPlayerControlVisible(false);
        }
    }

    @Override
    public final void onSceneSwitchResult(boolean visible) {
        // Receives the presenter's answer to the scene-status request made in bindCamera.
        if (!visible) {
            sceneCoverContainer.setVisibility(View.GONE);
        } else {
            sceneCoverContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Upload results, both success and failure, are accepted and ignored.
     */
    @Override
    public final void onPictureUploaded(boolean showUserMsg, String url) {
    }

    @Override
    public final void highlightDeleteView() {
        // Highlighting also makes the target visible if it was gone, so it works without an
        // earlier showDeleteView.
        if (deleteView.getVisibility() == View.GONE) {
            deleteView.setVisibility(View.VISIBLE);
        }
        deleteIcon.setImageResource(R.drawable.realplay_delete_bg_sel);
    }

    @Override
    public final void onPictureUploadFailed(boolean showUserMsg) {
    }

    @Override
    public final void hideDeleteView() {
        deleteView.setVisibility(View.GONE);
        deleteIcon.setImageResource(R.drawable.realplay_delete_bg);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibControlRecord:
            case R.id.ibControlRecordStart: {
                // Storage is checked only when recording is about to start; a toggle during
                // recording stops it without checks. Unusable storage cancels the start, while
                // free space below 10485760 bytes (10 * 1024 * 1024) only shows a warning and
                // recording still starts.
                SingleRealPlayView recordView = realPlayLayout.getCurSelRealPlayView();
                if (!recordView.playController.isRecording()) {
                    if (!SDCardUtil.isSDCardUseable()) {
                        ToastUtil.show(recordView.context, R.string.control_error_sdcard_disable);
                        break;
                    }
                    // 存储空间不足 10MB 时提示
                    if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
                        ToastUtil.show(recordView.context, R.string.control_error_sdcard_lack_of_memory);
                    }
                }
                recordView.playController.toggleRecord(recordView.context);
                break;
            }
            // The PTZ panel takes the place of the function row until ptzCloseIcon is tapped.
            case R.id.ibControlPTZ:
                ptzControlPanel.setVisibility(View.VISIBLE);
                functionControl.setVisibility(View.GONE);
                break;
            case R.id.ibControlTalk:
                // Requires the argument camera, not the selected one. The loading dialog is
                // created once and reused, and ControlEvent types 0 and 1 close it. startTalk goes
                // to the selected window's controller.
                if (cameraInfo != null) {
                    if (talkLoadingDialog == null) {
                        talkLoadingDialog = new CustomLoadingDialog(getActivity());
                        talkLoadingDialog.setLoadingText(R.string.control_talk_start);
                    }
                    if (talkLoadingDialog != null) {
                        talkLoadingDialog.show();
                    }
                    realPlayLayout.getCurSelRealPlayView().playController.startTalk();
                }
                break;

            case R.id.ibControlZoom:
                // dismissZoomPopup keeps the instance, so the view is inflated and the listeners
                // attached only on the first tap; later taps show the same popup again.
                dismissZoomPopup();

                if (zoomPopup == null) {
                    LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                    View definitionView = layoutInflater.inflate(R.layout.popup_window_control_zoom, null, true);
                    zoomBigButton = (Button) definitionView.findViewById(R.id.btnZoomBig);
                    zoomSmallButton = (Button) definitionView.findViewById(R.id.btnZoomSmall);
                    zoomNearButton = (Button) definitionView.findViewById(R.id.btnZoomNear);
                    zoomFarButton = (Button) definitionView.findViewById(R.id.btnZoomFar);
                    ImageView ivClose = (ImageView) definitionView.findViewById(R.id.ivClose);
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        /**
                         * {@inheritDoc}
                         */
                        @Override
                        public void onClick(View view) {
                            dismissZoomPopup();
                        }
                    });
                    zoomBigButton.setOnTouchListener(zoomButtonTouchListener);
                    zoomSmallButton.setOnTouchListener(zoomButtonTouchListener);
                    zoomFarButton.setOnTouchListener(zoomButtonTouchListener);
                    zoomNearButton.setOnTouchListener(zoomButtonTouchListener);

                    int width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Measured from the current layout when the popup is first built: function row
                    // height plus history button height plus 20px, e.g. 120 + 48 + 20 = 188px. The
                    // zoom popup is reused, so it is not measured again later.
                    int height = functionControl.getHeight() + historyButton.getHeight() + 20;
                    zoomPopup = new PopupWindow(definitionView, width, height, true);
                    zoomPopup.setAnimationStyle(R.style.popupWindowUpAnim);
                    // The popup is neither focusable nor outside-touchable. In this class only its
                    // close icon or another tap on the zoom button dismisses it.
                    zoomPopup.setFocusable(false);
                    zoomPopup.setOutsideTouchable(false);
                }
                zoomPopup.showAtLocation(realPlayArea, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ibControlScreenshot: {
                // Uses the same storage checks as recording: unusable storage cancels the capture,
                // and low space only warns. The toast is shown before the capture request.
                SingleRealPlayView captureView = realPlayLayout.getCurSelRealPlayView();
                if (!SDCardUtil.isSDCardUseable()) {
                    ToastUtil.show(captureView.context, R.string.control_error_sdcard_disable);
                    break;
                }
                if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
                    ToastUtil.show(captureView.context, R.string.control_error_sdcard_lack_of_memory);
                }
                ToastUtil.show(captureView.context, "开始准备截图啦！");
                captureView.playController.capturePicture(captureView.context);
                break;
            }
            case R.id.ibControlSound:
                // The icon changes only when the controller reports success; otherwise it keeps
                // showing the previous state.
                if (realPlayLayout.getCurSelRealPlayView().playController.isSoundOpen()) {
                    if (realPlayLayout.getCurSelRealPlayView().playController.closeSound()) {
                        soundButton.setImageResource(R.drawable.play_control_sound_off);
                    }
                } else {
                    if (realPlayLayout.getCurSelRealPlayView().playController.openSound()) {
                        soundButton.setImageResource(R.drawable.play_control_sound_on);
                    }
                }
                break;
            case R.id.tvControlDefinition:
                // Both definition texts open the same popup; only the anchor used for positioning
                // differs.
                showDefinitionPopup(definitionText);
                break;
            case R.id.tvControlDefinitionFull:
                showDefinitionPopup(definitionFullText);
                break;
            case R.id.ivPTZClose:
                functionControl.setVisibility(View.VISIBLE);
                ptzControlPanel.setVisibility(View.GONE);
                break;
            case R.id.tvPTZControl:
            case R.id.tvPTZPreset:
            case R.id.tvPTZPosition:
                // Each branch sets all three tabs and all three panes, so the result does not
                // depend on which tab was active before.
                int id = view.getId();
                if (id == R.id.tvPTZControl) {
                    ptzControlTab.setBackgroundResource(R.drawable.shape_ptz_over);
                    ptzPresetTab.setBackgroundResource(R.drawable.shape_ptz);
                    ptzPositionTab.setBackgroundResource(R.drawable.shape_ptz);
                    ptzControlTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    ptzPresetTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                    ptzPositionTab.setTextColor(ContextCompat.getColor(getActivity(),  R.color.black));
                    ptzGestureArea.setVisibility(View.VISIBLE);
                    presetContainer.setVisibility(View.GONE);
                    positionView.setVisibility(View.GONE);
                } else if (id == R.id.tvPTZPreset) {
                    ptzControlTab.setBackgroundResource(R.drawable.shape_ptz);
                    ptzPresetTab.setBackgroundResource(R.drawable.shape_ptz_over);
                    ptzPositionTab.setBackgroundResource(R.drawable.shape_ptz);
                    ptzControlTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                    ptzPresetTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    ptzPositionTab.setTextColor(ContextCompat.getColor(getActivity(),  R.color.black));
                    ptzGestureArea.setVisibility(View.GONE);
                    presetContainer.setVisibility(View.VISIBLE);
                    positionView.setVisibility(View.GONE);
                } else if (id == R.id.tvPTZPosition) {
                    ptzControlTab.setBackgroundResource(R.drawable.shape_ptz);
                    ptzPresetTab.setBackgroundResource(R.drawable.shape_ptz);
                    ptzPositionTab.setBackgroundResource(R.drawable.shape_ptz_over);
                    ptzControlTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                    ptzPresetTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                    ptzPositionTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    ptzGestureArea.setVisibility(View.GONE);
                    presetContainer.setVisibility(View.GONE);
                    positionView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Stored first because onSingleRealPlaySelect reads it to decide whether to bind at once.
        orientation = newConfig.orientation;

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // land -> portrait
            isLandscape = false;
            // Portrait height is 6/9 of the screen width, the same formula as in onCreateView;
            // e.g. 1080 * 6 = 6480, / 9 = 720px.
            int height = (screenWidth * 6);
            height /= 9;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) realPlayArea.getLayoutParams();
            layoutParams.height = height;
            realPlayArea.setLayoutParams(layoutParams);

            controlArea.setVisibility(View.VISIBLE);
            backFullButton.setVisibility(View.GONE);
            // Selections made in landscape were only stored, so they are applied here. This also
            // restores the history button hidden in landscape, but only when the camera has
            // privilege data.
            if (selectedCameraInfo != null) {
                updateControls(selectedCameraInfo, deviceInfo, playStatus, playControlState);
            }
            resetLayoutScroll();

        } else {
            // portrait -> land
            isLandscape = true;

            // In landscape the play area fills its parent, the control area and history button are
            // hidden, and the back button is shown.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            realPlayArea.setLayoutParams(layoutParams);
            controlArea.setVisibility(View.GONE);

            backFullButton.setVisibility(View.VISIBLE);
            historyButton.setVisibility(View.GONE);
            resetLayoutScroll();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init views
        View view = inflater.inflate(R.layout.fragment_real_play, container, false);

        Bundle arguments = getArguments();
        // Without arguments, cameraInfo stays null and the talk button does nothing.
        if (arguments != null) {
            cameraInfo = arguments.getParcelable("intent_camera_info");
        }
        realPlayArea = (RelativeLayout) view.findViewById(R.id.rlRealPlay);
        realPlayLayout = (RealPlayLayout) view.findViewById(R.id.realPlayLayout);
        deleteView = view.findViewById(R.id.vDelRealplay);
        deleteIcon = (ImageView) view.findViewById(R.id.ivDeleteIco);
        ptzContainer = (LinearLayout) view.findViewById(R.id.llControlPTZ);
        ptzButton = (ImageButton) view.findViewById(R.id.ibControlPTZ);
        talkContainer = (LinearLayout) view.findViewById(R.id.llControlTalk);
        talkControlButton = (ImageButton) view.findViewById(R.id.ibControlTalk);
        zoomContainer = (LinearLayout) view.findViewById(R.id.llControlZoom);
        zoomButton = (ImageButton) view.findViewById(R.id.ibControlZoom);
        sceneCoverContainer = (LinearLayout) view.findViewById(R.id.llControlSceneCover);
        sceneCoverButton = (ImageButton) view.findViewById(R.id.ibControlSceneCover);
        screenshotContainer = (LinearLayout) view.findViewById(R.id.llControlScreenshot);
        screenshotButton = (ImageButton) view.findViewById(R.id.ibControlScreenshot);
        screenshotRecordContainer = (LinearLayout) view.findViewById(R.id.llControlRecord);
        recordButton = (ImageButton) view.findViewById(R.id.ibControlRecord);
        recordStartButton = (ImageButton) view.findViewById(R.id.ibControlRecordStart);
        recordFrame = (FrameLayout) view.findViewById(R.id.flControlRecordContainer);

        controlArea = (RelativeLayout) view.findViewById(R.id.viewContrlArea);
        functionControl = (RelativeLayout) view.findViewById(R.id.viewFunctionControl);
        backFullButton = (CheckTextButton) view.findViewById(R.id.ibBackFull);
        historyButton = (ImageButton) view.findViewById(R.id.ibCameraHistory);
        playerControl = (LinearLayout) view.findViewById(R.id.viewPlayerControl);
        fullscreenButton = (CheckTextButton) view.findViewById(R.id.ibControlFullscreen);
        soundButton = (ImageButton) view.findViewById(R.id.ibControlSound);
        definitionText = (TextView) view.findViewById(R.id.tvControlDefinition);
        ptzControlPanel = (LinearLayout) view.findViewById(R.id.viewPTZControlVertical);
        ptzCloseIcon = (ImageView) view.findViewById(R.id.ivPTZClose);
        ptzControlTab = (TextView) view.findViewById(R.id.tvPTZControl);
        ptzPresetTab = (TextView) view.findViewById(R.id.tvPTZPreset);
        ptzPositionTab = (TextView) view.findViewById(R.id.tvPTZPosition);
        ptzGestureArea = (RelativeLayout) view.findViewById(R.id.rlPTZGesture);
        ptzDirectionIcon = (ImageView) view.findViewById(R.id.ivPTZDirection);
        presetContainer = (LinearLayout) view.findViewById(R.id.llPTZPreset);
        presetGrid = (PullToRefreshGridView) view.findViewById(R.id.prgvPresetList);
        presetEmptyView = (RelativeLayout) view.findViewById(R.id.rlPresetNone);
        positionView = (RelativeLayout) view.findViewById(R.id.rlPTZPosition);
        positionIcon = (ImageView) view.findViewById(R.id.ivPosition);
        presetDeleteIcon = (ImageView) view.findViewById(R.id.ivPresetDelete);

        // init listeners
        screenshotButton.setOnClickListener(this);
        talkControlButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        ptzButton.setOnClickListener(this);
        ptzCloseIcon.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        recordStartButton.setOnClickListener(this);
        ptzControlTab.setOnClickListener(this);
        ptzPresetTab.setOnClickListener(this);
        ptzPositionTab.setOnClickListener(this);
        definitionText.setOnClickListener(this);

        zoomButton.setOnClickListener(this);

        // init other
        presenter = new CameraActionHandler(this, getActivity());
        realPlayLayout.setDeleteView(deleteView);
        // RealPlayLayout calls back through this fragment for selection and for the delete target.
        realPlayLayout.setOpereateCallback(this);
        realPlayLayout.setCameraInfo(cameraInfo);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        new StringBuilder("fragment initViews: screenWidth=").append(screenWidth).append(" height=").append(screenHeight);
        // e.g. a density of 2.75 gives ceil(68.75) = 69 pixels.
        iconSizePx = (int) Math.ceil(25F * dm.density);
        int height = screenWidth * 6 / 9;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) realPlayArea.getLayoutParams();
        layoutParams.height = height;
        realPlayArea.setLayoutParams(layoutParams);
        toolbarController = new OrientationSensorHelper(getActivity(), fullscreenButton, backFullButton);
        // Started here; onStart resumes it and onStop pauses it.
        toolbarController.start();

        rotateUtil = new RotateViewUtil();
        gestureTouchListener = new GestureTouchListener();
        ptzGestureArea.setFocusable(true);
        // Touches here go to GestureTouchListener, which forwards each one to gestureDetector.
        ptzGestureArea.setOnTouchListener(gestureTouchListener);


        //监听播放回调
        TypeFilteredStreams.SingletonHolder.getInstance();
        Disposable playWindow = TypeFilteredStreams.ofType(PlayWindowEvent.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    public final void accept(Object param) {
                        PlayWindowEvent event = (PlayWindowEvent) param;
                        DX_CameraInfo camera_info = event.cameraInfo;
                        // deviceInfo is overwritten for every event, including events that do not
                        // bind.
                        deviceInfo = event.deviceInfo;

                        if (camera_info != null && !TextUtils.isEmpty(camera_info.cameraName)) {
                            new StringBuilder("accept: 监控点正在播放 camName=").append(camera_info.cameraName);
                        }

                        // Binds only for status 3 with both camera and device present; other
                        // events leave the controls as they are.
                        if (event.playStatus == 3 && event.cameraInfo != null && event.deviceInfo != null) {
                            bindCamera(event.cameraInfo, event.deviceInfo, event.playStatus, event.playControlState);
                        }
                    }
                });
        subscriptions.add(playWindow);

        TypeFilteredStreams.SingletonHolder.getInstance();
        // Plays the photo sound, the same effect as PlayerStatusEvent type 2.
        Disposable soundToggle = TypeFilteredStreams.ofType(SoundToggleEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object param) {
                        //播放声音
                        SoundEffectPlayer.getInstance(getActivity().getApplication()).play(SoundEffectPlayer.SOUND_PHOTO);
                    }
                });
        subscriptions.add(soundToggle);

        TypeFilteredStreams.SingletonHolder.getInstance();
        // Opens AlbumActivity from the hosting activity.
        Disposable albumOpen = TypeFilteredStreams.ofType(AlbumOpenEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object param) {
                        //打开相册
                        Intent intent = new Intent(getActivity(), AlbumActivity.class);
                        getActivity().startActivity(intent);
                    }
                });
        subscriptions.add(albumOpen);

        TypeFilteredStreams.SingletonHolder.getInstance();
        Disposable control = TypeFilteredStreams.ofType(ControlEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    public void accept(Object param) {
                        ControlEvent event = (ControlEvent) param;
                        // Type 0 closes the loading dialog and rebuilds the talk popup from
                        // scratch; type 1 closes the dialog and the popup. Both use
                        // dismissTalkPopup(false), so neither path calls stopTalk.
                        switch (event.type) {
                            case 0:
                                //打开对讲成功
                                if (talkLoadingDialog != null) {
                                    talkLoadingDialog.dismiss();
                                }
                                // A local copy of the field, read by the duplex checks below.
                                EZDeviceInfo deviceInfo = RealPlayFragment.this.deviceInfo;
                                dismissTalkPopup(false);
                                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                ViewGroup talkView = (ViewGroup) layoutInflater.inflate(R.layout.popup_window_control_talk, null, true);
                                talkView.setFocusable(true);
                                talkView.setFocusableInTouchMode(true);
                                // The view is made focusable so this key listener gets the back
                                // key, which closes the popup and stops the talk. The listener
                                // returns true for every key, so it consumes all keys while it has
                                // focus.
                                talkView.setOnKeyListener(new View.OnKeyListener() {
                                    /**
                                     * {@inheritDoc}
                                     */
                                    @Override
                                    public boolean onKey(View view, int keyCode, KeyEvent event) {
                                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                                            dismissTalkPopup(true);
                                        }

                                        return true;
                                    }
                                });
                                ImageButton closeButton = (ImageButton) talkView.findViewById(R.id.ibWindowTalkClose);
                                closeButton.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        dismissTalkPopup(true);
                                    }
                                });
                                talkButton = (Button) talkView.findViewById(R.id.btnWindowTalk);
                                talkHint = (TextView) talkView.findViewById(R.id.tvWindowTalk);
                                // Half-duplex gets the press-to-talk handler; full-duplex disables
                                // the button and plays a looping animation. Any other capability
                                // or a null device leaves the button as inflated.
                                if (deviceInfo != null && deviceInfo.isSupportTalk() == EZConstants.EZTalkbackCapability.EZTalkbackHalfDuplex) {
                                    talkButton.setEnabled(true);
                                    talkButton.setOnTouchListener(zoomTouchListener);
                                    talkHint.setText(R.string.press_to_talk);
                                }
                                if (deviceInfo != null && deviceInfo.isSupportTalk() == EZConstants.EZTalkbackCapability.EZTalkbackFullDuplex) {
                                    talkButton.setEnabled(false);
                                    talkButton.setBackgroundResource(R.drawable.talk_auto_anim);
                                    talkAnimation = (AnimationDrawable) talkButton.getBackground();
                                    talkAnimation.setOneShot(false);
                                    talkAnimation.start();
                                }
                                // Same height formula as the zoom popup.
                                int height = functionControl.getHeight() + historyButton.getHeight() + 20;
                                talkPopup = new PopupWindow(talkView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
                                talkPopup.setAnimationStyle(R.style.popupWindowUpAnim);
                                talkPopup.setFocusable(false);
                                talkPopup.setOutsideTouchable(false);
                                // Shown at the bottom of realPlayArea's parent, whereas the zoom
                                // popup uses realPlayArea itself.
                                talkPopup.showAtLocation((View) realPlayArea.getParent(), Gravity.BOTTOM, 0, 0);
                                break;
                            case 1:
                                if (talkLoadingDialog != null) {
                                    talkLoadingDialog.dismiss();
                                }
                                dismissTalkPopup(false);
                                break;
                            default:
                                break;
                        }
                    }
                });
        subscriptions.add(control);

        TypeFilteredStreams.SingletonHolder.getInstance();
        // Kept in its own field and also added to the composite, so subscriptions.clear in
        // onDestroy disposes it too.
        playEventSubscription = TypeFilteredStreams.ofType(PlayerStatusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    public void accept(Object param) {
                        PlayerStatusEvent event = (PlayerStatusEvent) param;
                        switch (event.type) {
                            case 0:
                                // The dialog is created on demand; types 1 and 3 dismiss it and
                                // clear the field, so each start gets a new dialog.
                                if (recordLoadingDialog == null) {
                                    recordLoadingDialog = new CustomLoadingDialog(getActivity());
                                    recordLoadingDialog.setLoadingText(R.string.control_record_start);
                                }

                                if (recordLoadingDialog != null) {
                                    recordLoadingDialog.show();
                                }

                                break;
                            case 1:
                                if (recordLoadingDialog != null) {
                                    recordLoadingDialog.dismiss();
                                    recordLoadingDialog = null;
                                }
                                break;
                            case 2:
                                //播放声音
                                com.hikvision.mobile.util.SoundEffectPlayer.getInstance(getActivity().getApplication()).play(SoundEffectPlayer.SOUND_PHOTO);
                                break;
                            case 3:
                                if (recordLoadingDialog != null) {
                                    recordLoadingDialog.dismiss();
                                    recordLoadingDialog = null;
                                }
                                // 录像开始动画
                                rotateUtil.applyRotation(recordFrame, recordButton, recordStartButton, 0, 90);
                                break;
                            case 6:
                                rotateUtil.applyRotation(recordFrame, recordStartButton, recordButton, 0, 90);
                                break;
                            default:
                                break;
                        }
                    }
                });
        subscriptions.add(playEventSubscription);

        TypeFilteredStreams.SingletonHolder.getInstance();
        Disposable videoLevel = TypeFilteredStreams.ofType(VideoLevelEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    /**
                     * {@inheritDoc}
                     */
                    @Override
                    public void accept(Object param) {
                        // The dialog and popup close on success and on failure. The text changes
                        // only on success, so a failure keeps the old label.
                        VideoLevelEvent event = (VideoLevelEvent) param;
                        // 处理设置清晰度的结果
                        new StringBuilder("handleSetVideoLevelResult: 设置后的清晰度=").append(event.videoLevel.getVideoLevel());
                        if (definitionLoadingDialog != null) {
                            definitionLoadingDialog.dismiss();
                        }
                        dismissDefinitionPopup();

                        // 如果设置成功则修改画质控制文本，显示当前设置的画质
                        if (event.success) {
                            setDefinitionText(event.videoLevel);
                        }
                    }
                });
        subscriptions.add(videoLevel);

        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        // clear disposes every subscription added in onCreateView and leaves the composite usable.
        // The auto-hide timer is not in the composite, so it is disposed separately.
        subscriptions.clear();
        if (timerSubscription != null) {
            timerSubscription.dispose();
            timerSubscription = null;
        }
        super.onDestroy();
        toolbarController = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground closes the talk popup and stops talk on the selected window.
        dismissTalkPopup(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStart() {
        super.onStart();
        // Balances the pause in onStop.
        toolbarController.resume();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStop() {
        // Each child of realPlayLayout is cast to SingleRealPlayView, so every child must be of
        // that type or the cast throws.
        toolbarController.pause();
        RealPlayLayout layout = this.realPlayLayout;
        int childCount = layout.getChildCount();
        for (int index = 0; index < childCount; index++) {
            ((SingleRealPlayView) layout.getChildAt(index)).stopRealPlay();
        }
        super.onStop();
    }

    /**
     * 开关控制条的动画显示。
     *
     * @param visible 是否显示控制条
     */
    private void setPlayerControlVisible(boolean visible) {
        // The old timer is disposed first, so only one schedule drives the bar at a time.
        if (timerSubscription != null) {
            timerSubscription.dispose();
            timerSubscription = null;
        }
        if (visible) {
            // 立即显示控制条，4 秒后隐藏
            timerSubscription = Observable.interval(0L, 4000L, TimeUnit.MILLISECONDS)
                    .hide()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        public final void accept(Object param) {
                            // Ticks continue every 4000ms until disposed. Tick 0 shows the bar at
                            // once, tick 1 at 4000ms hides it, and later ticks at 8000ms and after
                            // set it gone again.
                            if (((Long) param).longValue() == 0L) {
                                playerControl.setVisibility(View.VISIBLE);
                            } else {
                                playerControl.setVisibility(View.GONE);
                            }
                        }
                    });
        } else {
            // Hides the bar at once, with no timer left running.
            playerControl.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭对讲菜单界面
     *
     * @param stopTalk 是否要停止对讲状态
     */
    final void dismissTalkPopup(boolean stopTalk) {
        // The field is cleared, so a second call does not dismiss again. With stopTalk true,
        // stopTalk is sent to the selected window's controller; the animation is stopped in either
        // case. Back key, close button and onPause pass true; the ControlEvent handlers pass
        // false.
        if (talkPopup != null) {
            dismissPopup(talkPopup);
            talkPopup = null;
        }

        if (stopTalk) {
            realPlayLayout.getCurSelRealPlayView().playController.stopTalk();
        }

        if (talkAnimation != null) {
            talkAnimation.stop();
        }
    }

    private void resetLayoutScroll() {
        // Scrolls the play windows back to their origin after the area is resized on rotation.
        realPlayLayout.scrollTo(0, 0);

        if (controlArea.getVisibility() != View.VISIBLE) {
            controlArea.getVisibility();
        }
    }

    /**
     * 关闭选择画质设置控制框
     */
    final void dismissDefinitionPopup() {
        // Clears the field so showDefinitionPopup and onDismiss see no open popup.
        if (definitionPopup != null) {
            dismissPopup(definitionPopup);
            definitionPopup = null;
        }
    }

    /**
     * 关闭放大缩小控制框
     */
    final void dismissZoomPopup() {
        // Unlike the other dismiss helpers, this keeps the popup in its field so the zoom button
        // can show it again.
        if (zoomPopup != null) {
            dismissPopup(zoomPopup);
        }
    }

    /**
     * 云台触摸监听用于执行云台命令。
     */
    final class GestureTouchListener implements View.OnTouchListener {

        GestureTouchListener() {
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            // DOWN enters drag mode and records the start point that onScroll measures against. UP
            // hides the arrow and stops the last ptzCommand. Every event then goes to
            // gestureDetector, and returning true keeps the gesture coming to this view.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchMode = MODE_PTZ_DRAG;
                    // On ACTION_DOWN the action index is that of the first pointer.
                    int pointerIndex = MotionEventCompat.getActionIndex(event);
                    downX = MotionEventCompat.getX(event, pointerIndex);
                    downY = MotionEventCompat.getY(event, pointerIndex);
                    break;
                case MotionEvent.ACTION_UP:
                    ptzDirectionIcon.setVisibility(View.GONE);
                    realPlayLayout.getCurSelRealPlayView().playController.stopPtz(ptzCommand);
                    break;
                default:
                    break;
            }
            gestureDetector.onTouchEvent(event);
            return true;
        }
    }
}
