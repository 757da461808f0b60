/*
 * Shows the settings screen for one detector of a device. It reads the detector and camera passed
 * in the launching intent, fills in the name, serial, online status, device name and a
 * type-specific image, and asks the SDK for the cameras bound to the detector. Taps open the
 * linkage page (request 0) or the defence page (request 1), or confirm and delete the detector.
 * Results from those pages reload the bound cameras or replace the stored detector info. Leaving
 * returns RESULT_OK with the detector info and an option flag to the caller: 0 after back, 1 after
 * a delete.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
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
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.dialog.ConfirmDialogListener;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.mobile.widget.dialog.CustomPromptDialog;
import com.hikvision.security.mobile.lanzhouts.R;

import java.util.List;

public class DetectorSettingActivity extends AppCompatActivity {
    /**
     * 标题
     */
    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;
    /**
     * 返回区
     */
    @BindView(R.id.rlToolBarBackClickArea)
    RelativeLayout rlToolBarBackClickArea;
    /**
     * 探测器封面
     */
    @BindView(R.id.ivDetectorCover)
    ImageView ivDetectorCover;
    /**
     * 探测器名称
     */
    @BindView(R.id.tvDetectorName)
    TextView tvDetectorName;
    /**
     * 探测器标题区域
     */
    @BindView(R.id.rlDetectorTitle)
    RelativeLayout rlDetectorTitle;
    /**
     * 探测器序列号
     */
    @BindView(R.id.tvDetectorSerial)
    TextView tvDetectorSerial;
    /**
     * 探测器状态
     */
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    /**
     * 关联设备
     */
    @BindView(R.id.tvRelateDevice)
    TextView tvRelateDevice;
    /**
     * 菜单点击区
     */
    @BindView(R.id.rlToolBarMenuClickArea)
    RelativeLayout rlToolBarMenuClickArea;
    /**
     * 智能联动点击区
     */
    @BindView(R.id.rlIntelligentLinkage)
    RelativeLayout rlIntelligentLinkage;
    /**
     * 布防设置点击区
     */
    @BindView(R.id.rlDefenceSet)
    RelativeLayout rlDefenceSet;
    /**
     * 加载图片
     */
    @BindView(R.id.ivLoading)
    ImageView ivLoading;
    /**
     * 删除按钮
     */
    @BindView(R.id.btnDelete)
    Button btnDelete;
    /**
     * 关联摄像头箭头
     */
    @BindView(R.id.ivRelateIPCArrow)
    ImageView ivRelateIPCArrow;
    /**
     * 关联的ipc
     */
    @BindView(R.id.tvRelationIPC)
    TextView tvRelationIPC;
    /**
     * 探测器信息
     */
    DX_DetectorInfo detectorInfo = null;
    /**
     * 相机
     */
    DX_CameraInfo cameraInfo = null;
    /**
     * 加载动画
     */
    private Animation loadingAnimation;
    /**
     * 探测器关联的ipc
     */
    public List<DX_BindableCameraInfo> bindableCameraList = null;
    /**
     * 加载框
     */
    CustomLoadingDialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detector_setting);
        ButterKnife.bind(this);

        // 设置标题栏
        tvCustomToolBarTitle.setText(R.string.settings);
        // This screen has no toolbar menu, so the menu area is hidden.
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        // Routes the toolbar back area through onBackPressed, so it sets the same result as the
        // system back key.
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        
        // 获取探测器信息
        detectorInfo = getIntent().getParcelableExtra("intent_detector_info");
        if (null == detectorInfo) {
            finish();
            return;
        }

        // 获取相机信息
        cameraInfo = getIntent().getParcelableExtra("intent_camera_info");
        // Both extras must be present. Finishing here, before loadBoundCameras runs, keeps the SDK
        // request and the labels from reading a null detector or camera.
        if (null == cameraInfo) {
            finish();
            return;
        }
        // 加载动画
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_loading_animation);
        // 加载绑定的摄像头
        loadBoundCameras();

        // The detector's location field is what is shown as its name.
        tvDetectorName.setText(detectorInfo.location);
        tvDetectorSerial.setText(detectorInfo.detectorSerial);
        // 设置探测器状态
        if (detectorInfo.detectorState == 1) {
            // Reached only when detectorState is exactly 1, which shows the normal text in green.
            // Any other value, 0 or an unknown code, shows the not-online text in red.
            tvStatus.setText(R.string.normal);
            tvStatus.setTextColor(getResources().getColor(R.color.green_status_normal));
        } else {
            tvStatus.setText(R.string.device_list_not_online);
            tvStatus.setTextColor(getResources().getColor(R.color.prompt_red));
        }
        // 设置绑定的摄像头的名称
        tvRelateDevice.setText(cameraInfo.cameraName);
        // 设置探测器图片
        String detectorType = detectorInfo.detectorType;
        ImageView imageView = ivDetectorCover;
        // Type matching ignores case. A type matching none of the constants falls to the last
        // branch and gets the alertor image, the same as a real alertor.
        if (DX_DetectorInfo.DETECTOR_TYPE_PIR.equalsIgnoreCase(detectorType)) {
            imageView.setImageResource(R.drawable.detector_pir);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_FIRE.equalsIgnoreCase(detectorType)) {
            imageView.setImageResource(R.drawable.detector_fire);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_MAGNETOMETER.equalsIgnoreCase(detectorType)) {
            imageView.setImageResource(R.drawable.detector_magnetometer);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_GAS.equalsIgnoreCase(detectorType)) {
            imageView.setImageResource(R.drawable.detector_gas);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_WATERLOGGING.equalsIgnoreCase(detectorType)) {
            imageView.setImageResource(R.drawable.detector_waterlogging);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_CALLHELP.equalsIgnoreCase(detectorType)) {
            imageView.setImageResource(R.drawable.detector_callhelp);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_TELECONTROL.equalsIgnoreCase(detectorType)) {
            imageView.setImageResource(R.drawable.detector_telecontrol);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_ALERTOR.equalsIgnoreCase(detectorType)) {
            imageView.setImageResource(R.drawable.detector_alertor);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_CURTAIN.equalsIgnoreCase(detectorType)) {
            imageView.setImageResource(R.drawable.detector_curtain);
        } else if (DX_DetectorInfo.DETECTOR_TYPE_MOVE_MAGNETOMETER.equalsIgnoreCase(detectorType)) {
            imageView.setImageResource(R.drawable.detector_move_magnetometer);
        } else {
            imageView.setImageResource(R.drawable.detector_alertor);
        }
    }

    /**
     * 加载已绑定摄像头
     */
    private void loadBoundCameras() {
        // Shows and spins the loading image while the request runs. Each of the three callbacks
        // below stops the animation and hides the image again.
        ivLoading.setVisibility(View.VISIBLE);
        ivLoading.startAnimation(loadingAnimation);

        // 请求已绑定摄像头
        DXOpenSDK.getInstance().getBoundCameraList(cameraInfo.deviceSerial, detectorInfo.detectorSerial, new ApiCallback(this) {
            @Override
            public void handleSuccess(int statusCode, Object data) {
                ivLoading.clearAnimation();
                ivLoading.setVisibility(View.INVISIBLE);
                // 获取绑定的摄像头列表
                bindableCameraList = ((DX_BindableCameraRspModel) data).bindIpcList;
                // Only the first bound camera's name is shown. A null or empty list shows the
                // not-bound text instead.
                if (null != bindableCameraList && bindableCameraList.size() > 0) {
                    tvRelationIPC.setText(bindableCameraList.get(0).cameraName);//填充关联的摄像头,只需要第一个
                } else {
                    tvRelationIPC.setText(R.string.have_not_bind_ipc);
                }
            }

            @Override
            public void handleError(int errorCode, String msg) {
                ivLoading.clearAnimation();
                ivLoading.setVisibility(View.INVISIBLE);
                // A failed request is shown the same way as having no bound camera.
                tvRelationIPC.setText(R.string.have_not_bind_ipc);
            }

            @Override
            public void onFinished() {
                ivLoading.clearAnimation();
                ivLoading.setVisibility(View.INVISIBLE);
                tvRelationIPC.setText(R.string.have_not_bind_ipc);
            }
        });
    }

    @OnClick({R.id.rlDefenceSet, R.id.rlIntelligentLinkage, R.id.btnDelete})
    public void onClick(View view) {
        // Views are matched by id. Only the three ids listed in @OnClick reach this switch.
        switch (view.getId()) {
            case R.id.rlIntelligentLinkage:
                // 跳转到智能联动页面
                Intent linkageIntent = new Intent(this, DetectorBindIpcActivity.class);
                linkageIntent.putExtra("intent_detector_info", detectorInfo);
                linkageIntent.putExtra("intent_camera_info", cameraInfo);
                // Request code 0 makes onActivityResult reload the bound cameras when the linkage
                // page returns RESULT_OK.
                startActivityForResult(linkageIntent, 0);
                break;
            case R.id.btnDelete:        // 删除点击事件
                // The delete request is sent only after the user confirms in the prompt. Cancel
                // does nothing.
                CustomPromptDialog promptDialog = new CustomPromptDialog(this, new ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        // The loading dialog is created once and reused for later deletes.
                        // dismissLoadingDialog checks for null because the callbacks share this
                        // field.
                        if (null == loadingDialog) {
                            loadingDialog = new CustomLoadingDialog(DetectorSettingActivity.this);
                        }
                        loadingDialog.show();
                        loadingDialog.setLoadingText(R.string.wait);
                        // The detector is identified by the device serial together with its own
                        // serial.
                        DXOpenSDK.getInstance().deleteDetector(cameraInfo.deviceSerial,
                                detectorInfo.detectorSerial, new ApiCallback(DetectorSettingActivity.this) {
                                    @Override
                                    public void handleSuccess(int statusCode, Object data) {
                                        dismissLoadingDialog();
                                        ToastUtil.showToast(DetectorSettingActivity.this, R.string.album_detail_delete_file_seccess);
                                        // 跳转到报警设置页面
                                        Intent intent = new Intent(DetectorSettingActivity.this, AlarmSettingsActivityImpl.class);
                                        intent.putExtra("intent_detector_info", detectorInfo);
                                        // Option 1 tells the calling alarm-settings page that the
                                        // detector was deleted, while onBackPressed sends 0.
                                        intent.putExtra("intent_key_detector_setting_option", 1);
                                        // The result has to be set before finish so the caller
                                        // receives it.
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }

                                    @Override
                                    public void handleError(int errorCode, String msg) {
                                        dismissLoadingDialog();
                                        // Shows the message from the error callback as it is.
                                        ToastUtil.showToast(DetectorSettingActivity.this, msg);
                                    }

                                    @Override
                                    public void onFinished() {
                                        dismissLoadingDialog();
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                promptDialog.setPromptText(R.string.tip_confirm_to_delete_device);
                promptDialog.show();
                break;
            case R.id.rlDefenceSet:           // 点击布防设置
                // 跳转到布防设置页面
                Intent defenceSetIntent = new Intent(this, DetectorDefenceSetActivity.class);
                defenceSetIntent.putExtra("intent_detector_info", detectorInfo);
                defenceSetIntent.putExtra("intent_camera_info", cameraInfo);
                // Request code 1 makes onActivityResult take the updated detector info from the
                // defence page.
                startActivityForResult(defenceSetIntent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by the request codes 0 and 1 used in onClick. Other codes are
        // ignored.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    // 重新加载绑定的摄像头，更新UI
                    loadBoundCameras();
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    if (null != data) {// 获取返回的探测器信息
                        // Keeps the detector returned by the defence page, so a later back or
                        // delete passes this copy on to the caller.
                        detectorInfo = data.getParcelableExtra("intent_detector_info");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 跳转到报警设置页面
        Intent intent = new Intent(this, AlarmSettingsActivityImpl.class);
        intent.putExtra("intent_detector_info", detectorInfo);
        intent.putExtra("intent_key_detector_setting_option", 0);
        // setResult must come before super.onBackPressed, which finishes the activity, or the
        // caller would not get the detector info and option 0.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * 隐藏进度加载框
     */
    public void dismissLoadingDialog() {
        // The dialog exists only once a delete has been confirmed, so it may still be null here.
        if (null != loadingDialog)
            loadingDialog.dismiss();
    }

}
