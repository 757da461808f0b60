/*
 * Screen that links one detector to an IP camera for the device in cameraInfo. The first onResume
 * asks the server which cameras are already bound to the detector. If any are bound, the first is
 * shown and the button unbinds; otherwise the bindable list is fetched and shown in a horizontal
 * RecyclerView through BindableCameraAdapter. The button's action follows bindState: 0 binds the
 * selected camera, 1 unbinds after a confirm dialog and then reloads the list, and 2 closes the
 * screen with RESULT_OK. A successful bind with several candidates plays an animation that flies a
 * copy of the chosen item onto the camera slot and then drops that item from the list.
 */
package com.hikvision.mobile.view.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_BindableCameraRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.detector.DX_BindableCameraInfo;
import com.hikvision.dxopensdk.model.detector.DX_DetectorInfo;
import com.hikvision.mobile.adapter.BindableCameraAdapter;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.dialog.ConfirmDialogListener;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.mobile.widget.dialog.CustomPromptDialog;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.List;

public class DetectorBindIpcActivity extends AppCompatActivity {

    /**
     * Views injected by ButterKnife.bind in onCreate; they stay null until that call.
     */
    @BindView(R.id.ivDetectorCover) ImageView ivDetectorCover;
    @BindView(R.id.tvDetectorSerial) TextView tvDetectorSerial;
    @BindView(R.id.rlDetectorTitle) LinearLayout rlDetectorTitle;
    @BindView(R.id.tvCustomToolBarTitle) TextView tvCustomToolBarTitle;
    @BindView(R.id.rlToolBarMenuClickArea) RelativeLayout rlToolBarMenuClickArea;
    @BindView(R.id.rlToolBarBackClickArea) RelativeLayout rlToolBarBackClickArea;
    @BindView(R.id.recBindableList) RecyclerView recBindableList;
    @BindView(R.id.ivLink) ImageView ivLink;
    @BindView(R.id.ivIpcCover) ImageView ivIpcCover;
    @BindView(R.id.tvCameraName) TextView tvCameraName;
    @BindView(R.id.llIpcCoverText) LinearLayout llIpcCoverText;
    @BindView(R.id.btnBind) Button btnBind;
    @BindView(R.id.tvBindableTip) TextView tvBindableTip;

    /**
     * Detector being configured, read from the intent extra intent_detector_info in onCreate; its
     * detectorSerial goes into the bind, unbind and bound-list requests.
     */
    DX_DetectorInfo detectorInfo = null;
    /**
     * Read from intent_camera_info; its deviceSerial is the first argument of every server call on
     * this screen.
     */
    DX_CameraInfo cameraInfo = null;

    /**
     * 可绑定摄像机列表的适配器
     */
    BindableCameraAdapter adapter = new BindableCameraAdapter(this);

    /**
     * Latest bindable list from the server. The adapter holds this same list object, so removing
     * from adapter.cameras also shrinks this list.
     */
    public List<DX_BindableCameraInfo> bindableList = null;
    /**
     * Cameras already linked to the detector, filled by the bound-list request in onResume; only
     * the first entry is displayed and unbound.
     */
    public List<DX_BindableCameraInfo> boundIpcList = null;
    /**
     * Created on the first showLoading and reused afterwards, so hideLoading does nothing until a
     * load has started.
     */
    private CustomLoadingDialog loadingDialog = null;

    /**
     * 当前绑定状态
     * 0=未绑定
     * 1=已绑定
     * 2=绑定完成，点击退出
     */
    int bindState = 0;
    /**
     * True until the first onResume, so the bound-list request runs once per activity instance
     * rather than on every return to the screen.
     */
    private boolean pendingLoad = true;

    /**
     * The text is set after show on every call, so a reused dialog always reads the wait message.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(this);
        }
        loadingDialog.show();
        loadingDialog.setLoadingText(R.string.wait);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Enabling only touches the button when it is currently disabled, so the normal background is
     * not reapplied on each selection; disabling always resets both the state and the greyed
     * background.
     */
    void setBindButtonEnabled(boolean enabled) {
        if (enabled) {
            if (!btnBind.isEnabled()) {
                btnBind.setEnabled(true);
                btnBind.setBackgroundResource(R.drawable.selector_btn_rect);
            }
        } else {
            btnBind.setEnabled(false);
            btnBind.setBackgroundResource(R.drawable.btn_cant_press);
        }
    }

    /**
     * Fetches the cameras that can be bound for the device, then either auto-selects a single
     * candidate or lets the user pick one from the list.
     */
    void loadBindableCameras() {
        showLoading();
        DXOpenSDK.getInstance().getBindableCameraList(cameraInfo.deviceSerial, new ApiCallback(
                this) {
            @Override
            public void handleSuccess(int retCode, Object data) {
                DX_BindableCameraRspModel bindableRspModel = (DX_BindableCameraRspModel)data;
                List<DX_BindableCameraInfo> bindableList = bindableRspModel.bindIpcList;
                hideLoading();

                // Stores the list in the field and hands the same object to the adapter, which is
                // why removals in bindOver affect both.
                DetectorBindIpcActivity.this.bindableList = bindableList;
                adapter.cameras = DetectorBindIpcActivity.this.bindableList;
                // With exactly one candidate there is nothing to choose: its name is taken from
                // the adapter's selected camera, the picker is hidden and the button is enabled
                // straight away.
                if (DetectorBindIpcActivity.this.bindableList != null && DetectorBindIpcActivity.this.bindableList
                        .size() == 1) {
                    tvCameraName.setText(adapter.getSelectedCamera().cameraName);
                    ivIpcCover.setImageResource(R.drawable.device_pic);
                    setBindableVisible(false);
                    setBindButtonEnabled(true);
                } else {
                    setBindableVisible(true);
                    setBindButtonEnabled(false);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void handleError(int errorCode, String msg) {
                hideLoading();
                ToastUtil.show(DetectorBindIpcActivity.this, msg);
            }

            @Override
            public void onFinished() {
                hideLoading();
            }
        });
    }

    /**
     * Shows or hides the tip and the list together; GONE makes them take no space once a camera is
     * bound or auto-selected.
     */
    void setBindableVisible(boolean visible) {
        if (visible) {
            tvBindableTip.setVisibility(View.VISIBLE);
            recBindableList.setVisibility(View.VISIBLE);
        } else {
            tvBindableTip.setVisibility(View.GONE);
            recBindableList.setVisibility(View.GONE);
        }
    }

    /**
     * Back returns RESULT_OK with an intent that carries no extras, then lets the default handling
     * close the screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(DetectorBindIpcActivity.this, DetectorSettingActivity.class);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @OnClick({R.id.btnBind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBind:
                // bindState decides what the single button does; the bound-list load sets it to 1,
                // a bind sets it to 2 and an unbind sets it back to 0.
                switch (bindState) {
                    case 0: //未绑定
                        showLoading();
                        // Takes whatever the adapter reports as selected; the button is only
                        // enabled after a selection or when a single candidate was auto-selected.
                        DX_BindableCameraInfo ipcInfo = adapter.getSelectedCamera();
                        // The fourth argument 1 asks to create the relation between detector and
                        // camera; the unbind branch passes 0 instead.
                        DXOpenSDK.getInstance()
                                .setIpcRelation(cameraInfo.deviceSerial, detectorInfo.detectorSerial, ipcInfo.deviceSerial,
                                        1,
                                        new ApiCallback(this) {
                                            @Override
                                            public void handleSuccess(int retCode, Object data) {
                                                hideLoading();
                                                // State 2 turns the next press into the exit action,
                                                // so pressing again cannot send a second bind.
                                                bindState = 2; //更改绑定状态为绑定完成
                                                btnBind.setText(R.string.completed);
                                                ToastUtil.show(DetectorBindIpcActivity.this,
                                                        R.string.tip_bind_ipc_success);
                                                bindOver();
                                            }

                                            @Override
                                            public void handleError(int errorCode, String msg) {
                                                hideLoading();
                                                ToastUtil.show(DetectorBindIpcActivity.this, msg);
                                            }

                                            @Override
                                            public void onFinished() {
                                                hideLoading();
                                            }
                                        }
                                );
                        break;
                    case 1: //解绑
                        // Does nothing when no bound camera was loaded, so in state 1 without data
                        // the button has no effect.
                        if (boundIpcList != null && boundIpcList.size() > 0) {
                            CustomPromptDialog confirmDialog = new CustomPromptDialog(this, new ConfirmDialogListener() {
                                @Override
                                public void onConfirm() {
                                    showLoading();
                                    // Only the first bound camera is unlinked, the same one whose
                                    // name onResume displayed.
                                    DX_BindableCameraInfo ipcInfo = boundIpcList.get(0);
                                    DXOpenSDK.getInstance()
                                            .setIpcRelation(cameraInfo.deviceSerial, detectorInfo.detectorSerial,
                                                    ipcInfo.deviceSerial, 0,
                                                    new ApiCallback(DetectorBindIpcActivity.this) {
                                                        @Override
                                                        public void handleSuccess(int retCode, Object data) {
                                                            hideLoading();
                                                            ToastUtil.show(DetectorBindIpcActivity.this, R.string
                                                                    .tip_unbind_ipc_success);
                                                            // Back in state 0 the screen shows as unbound and
                                                            // the bindable list is reloaded, which either shows
                                                            // the picker again or auto-selects a single
                                                            // candidate.
                                                            bindState = 0;
                                                            btnBind.setText(R.string.bind);
                                                            ivLink.setImageResource(R.drawable.chain_unbind_ipc);
                                                            tvCameraName.setText("");
                                                            loadBindableCameras();
                                                        }

                                                        @Override
                                                        public void handleError(int errorCode, String msg) {
                                                            hideLoading();
                                                            ToastUtil.show(DetectorBindIpcActivity.this, msg);
                                                        }

                                                        @Override
                                                        public void onFinished() {
                                                            hideLoading();
                                                        }
                                                    }
                                            );
                                }

                                @Override //取消按钮回调
                                public void onCancel() {

                                }
                            });
                            confirmDialog.setPromptText(R.string.tip_confirm_unbind_ipc);
                            confirmDialog.show();
                        }
                        break;
                    // Finishes with the same RESULT_OK result that the back button sets.
                    case 2: //完成，退出当前界面
                        Intent intent = new Intent(this, DetectorSettingActivity.class);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                }
                break;
        }
    }

    /**
     * 绑定成功的动画
     */
    void bindOver() {
        // The flight only runs when the picker was visible, that is, with more than one candidate;
        // with a single auto-selected camera only the link icon changes.
        if (bindableList.size() > 1) {
            // The window's content frame serves as an overlay: a view added last to this
            // FrameLayout is drawn above the others, so the copy can cross from the list to the
            // camera slot.
            final FrameLayout flayoutParent = (FrameLayout)getWindow().getDecorView().findViewById(android.R.id.content);
            final FrameLayout.LayoutParams itemViewParams = new FrameLayout.LayoutParams(adapter.itemWidth,
                    FrameLayout.LayoutParams.WRAP_CONTENT);

            recBindableList.getX();
            // The list's Y within its own parent is used directly as the copy's starting Y inside
            // the content frame.
            final float startY = recBindableList.getY();

            // Screen position of the camera cover area, which is where the flight ends.
            int[] ipcLoc = new int[2];
            llIpcCoverText.getLocationOnScreen(ipcLoc);
            float finalX = ipcLoc[0];
            float finalY = ipcLoc[1];
            String positionStr = "ivIpc pos on Screen x=" + ipcLoc[0] + " y=" + ipcLoc[1];

            int[] srcLoc = new int[2];
            recBindableList.getLocationOnScreen(srcLoc);
            positionStr = "recBindableList pos on Screen x=" + srcLoc[0] + " y=" + srcLoc[1];
            // 创建一个新的LisitItemView并设置初始位置和加入的父容器
            final View newIpcItem = LayoutInflater.from(DetectorBindIpcActivity.this)
                    .inflate(R.layout.recycler_item_bindable_ipc, null);
            newIpcItem.setBackgroundColor(getResources().getColor(R.color.transparent));

            TextView tvIpcName = (TextView)newIpcItem.findViewById(R.id.tvIpcName);
            String deviceName = adapter.getSelectedCamera().cameraName;
            // Falls back to the literal dj_camera when the camera has no name; the same fallback
            // is used when the real name is shown at the end of the animation.
            tvIpcName.setText(TextUtils.isEmpty(deviceName) ? "dj_camera" : deviceName);

            newIpcItem.setX(adapter.clickX);
            newIpcItem.setY(startY);
            flayoutParent.addView(newIpcItem, itemViewParams);

            // Reads where the copy now sits on screen, so the on-screen distance to the target can
            // be turned into a translation for the copy.
            int[] ipcLocNew = new int[2];
            newIpcItem.getLocationOnScreen(ipcLocNew);
            float finalXNew = ipcLocNew[0];
            float finalYNew = ipcLocNew[1];

            float deltaXNew = finalX - finalXNew;
            float deltaYNew = finalY - finalYNew;
            positionStr = "llIpcInfo pos on Screen x=" + ipcLocNew[0] + " y=" + ipcLocNew[1];
            // Target translation is the current X plus the on-screen distance to the cover, plus
            // half the width difference to centre the item; the halving is integer division.
            // Example: cover width 301 and itemWidth 200 give 50; target x 400, copy x 120 and
            // getX 100 give destX = 50 + 280 + 100 = 430. destY uses the same sum without the
            // centring term.
            float destX = (llIpcCoverText.getMeasuredWidth() - adapter.itemWidth) / 2 + (deltaXNew + newIpcItem.getX());
            float destY = deltaYNew + newIpcItem.getY();
            ObjectAnimator flyIn = ObjectAnimator.ofFloat(newIpcItem, "translationX", destX);
            ObjectAnimator flyInY = ObjectAnimator.ofFloat(newIpcItem, "translationY", destY);
            // Both scales pulse from 1.0 to 1.5 and back during the flight, so the copy grows
            // midway and lands at normal size.
            ObjectAnimator shakeX = ObjectAnimator.ofFloat(newIpcItem, "scaleX", 1.0f, 1.5f, 1.0f);
            ObjectAnimator shakeY = ObjectAnimator.ofFloat(newIpcItem, "scaleY", 1.0f, 1.5f, 1.0f);
            // The end listener sits on flyInY; the set's duration applies to all four animators,
            // so it fires when the whole flight is done.
            flyInY.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The copy is removed first so it does not stay on top of the camera slot that
                    // is now filled.
                    flayoutParent.removeView(newIpcItem);
                    // The name is read before the entry is removed below, while selectedIndex
                    // still points at the bound camera.
                    String deviceName = adapter.getSelectedCamera().cameraName;
                    tvCameraName.setText(TextUtils.isEmpty(deviceName) ? "dj_camera" : deviceName);
                    ivLink.setImageResource(R.drawable.chain_bind_ipc_success);
                    ivIpcCover.setImageResource(R.drawable.device_pic);
                    // The bounds check keeps the removal from throwing when the list is empty or
                    // the index is out of range; notifyItemRemoved lets the DefaultItemAnimator
                    // animate the gap.
                    if (adapter.cameras != null && adapter.cameras.size() > 0 && adapter.selectedIndex >= 0
                            && adapter.selectedIndex < adapter.cameras.size()) {
                        adapter.cameras.remove(adapter.selectedIndex);
                        adapter.notifyItemRemoved(adapter.selectedIndex);
                    }
                    adapter.selectable = false;
                }
            });

            AnimatorSet as0 = new AnimatorSet();
            // 设置动画插补器
            as0.setInterpolator(new AnticipateInterpolator());
            // AnticipateInterpolator pulls the copy slightly backwards before it moves forward,
            // all within the 700 ms.
            as0.setDuration(700);
            as0.playTogether(flyIn, flyInY, shakeX, shakeY);
            as0.start();
        } else {
            ivLink.setImageResource(R.drawable.chain_bind_ipc_success);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detector_bind_ipc);
        // Must run right after setContentView so the @BindView fields are set before the toolbar
        // and list are configured below.
        ButterKnife.bind(this);

        tvCustomToolBarTitle.setText(R.string.bind_camera);
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        detectorInfo = getIntent().getParcelableExtra("intent_detector_info");
        if (detectorInfo == null) {
            finish();
        }

        cameraInfo = getIntent().getParcelableExtra("intent_camera_info");
        if (cameraInfo == null) {
            finish();
        }

        // The serial view is filled with the detector's type name. The cover image is chosen by
        // comparing the type case-insensitively against four constants; any other type keeps the
        // layout's image.
        tvDetectorSerial.setText(detectorInfo.detectorTypeName);
        if (DX_DetectorInfo.DETECTOR_TYPE_PIR.equalsIgnoreCase(detectorInfo.detectorType)) {
            ivDetectorCover.setImageResource(R.drawable.detector_pir);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_MAGNETOMETER.equalsIgnoreCase(detectorInfo.detectorType)) {
            ivDetectorCover.setImageResource(R.drawable.detector_magnetometer);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_TELECONTROL.equalsIgnoreCase(detectorInfo.detectorType)) {
            ivDetectorCover.setImageResource(R.drawable.detector_telecontrol);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_CALLHELP.equalsIgnoreCase(detectorInfo.detectorType)) {
            ivDetectorCover.setImageResource(R.drawable.detector_callhelp);
        }

        // The DefaultItemAnimator set here is what animates the removal done in bindOver.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recBindableList.setLayoutManager(layoutManager);
        recBindableList.setAdapter(adapter);
        recBindableList.setItemAnimator(new DefaultItemAnimator());

        // Any selection change enables the bind button; nothing in this listener disables it
        // again.
        adapter.selectionListener = new BindableCameraAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged() {
                setBindButtonEnabled(true);
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the request is sent, so a failed load is not retried on later
        // resumes.
        if (pendingLoad) {
            pendingLoad = false;
            showLoading();
            DXOpenSDK.getInstance().getBoundCameraList(cameraInfo.deviceSerial, detectorInfo.detectorSerial, new
                    ApiCallback(this) {
                @Override
                public void handleSuccess(int retCode, Object data) {
                    DX_BindableCameraRspModel bindableRspModel = (DX_BindableCameraRspModel)data;
                    List<DX_BindableCameraInfo> bindableList = bindableRspModel.bindIpcList;
                    hideLoading();

                    // A non-empty result puts the screen in unbind mode with the first camera
                    // shown. An empty or null result shows the picker and chains to
                    // loadBindableCameras, which opens the loading dialog again.
                    DetectorBindIpcActivity.this.boundIpcList = bindableList;
                    if (DetectorBindIpcActivity.this.boundIpcList != null && DetectorBindIpcActivity.this
                            .boundIpcList.size() > 0) {
                        tvCameraName.setText(DetectorBindIpcActivity.this.boundIpcList.get(0).cameraName);
                        ivIpcCover.setImageResource(R.drawable.device_pic);
                        ivLink.setImageResource(R.drawable.chain_bind_ipc_success);
                        btnBind.setText(R.string.unbind);
                        bindState = 1;
                        setBindableVisible(false);
                    } else {
                        setBindableVisible(true);
                        loadBindableCameras();
                    }
                }

                @Override
                public void handleError(int errorCode, String msg) {
                    hideLoading();
                    ToastUtil.show(DetectorBindIpcActivity.this, msg);
                }

                @Override
                public void onFinished() {
                    hideLoading();
                }
            });

        }
    }
}
