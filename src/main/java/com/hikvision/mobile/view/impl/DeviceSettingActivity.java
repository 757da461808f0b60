/*
 * Shows and edits the settings of one camera, whose record arrives in the launching intent's
 * camera-info extra. Every change is broadcast so the rest of the app sees the updated record.
 * onCreate fills the rows from that record and from the signed-in account's rights. It hides rows
 * that the account, or an isOriginHik device, may not use, and starts reads of device info and of
 * the light and full-day-record switch states. onResume reloads the firmware version and registers
 * a receiver for camera-list refresh broadcasts. One click handler either opens another screen or
 * calls a DXOpenSDK method, with a shared loading dialog shown until the callback arrives.
 */
package com.hikvision.mobile.view.impl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_SwitchStatusRspModel;
import com.hikvision.dxopensdk.model.DX_AccountInfo;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.base.BaseActivity;
import com.hikvision.mobile.constant.IntentKeys;
import com.hikvision.mobile.util.AsyncTaskExecutor;
import com.hikvision.mobile.util.MacAddressHelper;
import com.hikvision.mobile.util.SharedPrefs;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.SwitchButton;
import com.hikvision.mobile.widget.dialog.ConfirmDialogListener;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.mobile.widget.dialog.CustomPromptDialog;
import com.hikvision.mobile.widget.dialog.CustomValidateDialog;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceVersion;

import hik.business.ga.hikan.common.account.AccountHolder;
import hik.business.ga.hikan.devicevideo.deviceset.view.impl.PassengersHelpWebActivity;
import hik.business.ga.hikan.devicevideo.deviceset.view.impl.PassengersSettingWebActivity;

/**
 * Holds one camera's state for the screen's lifetime. The cameraInfo field is the shared state:
 * success callbacks change it in place, the broadcast receiver may replace it, and every intent or
 * broadcast sent from here carries whatever object it holds at that moment.
 */
public class DeviceSettingActivity extends BaseActivity {

    /**
     * Camera being configured. It is null only until onCreate reads the intent, and onCreate
     * finishes the screen if it stays null. Success callbacks change its isEncrypt, flowstatus and
     * cameraName fields, and the receiver swaps in the copy carried by a broadcast.
     */
    DX_CameraInfo cameraInfo = null;
    /**
     * Written by DeviceVersionTask on its background thread. Together with currentVersion and
     * newestVersion, it stays null until a load succeeds. A tap on the version row before that
     * sends nulls and an upgrade flag of 0 to the update screen.
     */
    private EZDeviceVersion deviceVersion = null;
    private String currentVersion = null;
    private String newestVersion = null;
    /**
     * Written by DeviceInfoTask. It feeds the serial label and the category text sent to the
     * update screen. It is never loaded for isOriginHik devices, so for them it stays null.
     */
    private EZDeviceInfo deviceInfo = null;

    /**
     * onResume cancels any version task still held here before starting a new one. onCreate does
     * the same with infoTask.
     */
    private DeviceVersionTask versionTask = null;
    private DeviceInfoTask infoTask = null;
    /**
     * Created on the first showLoading() call and reused by every later request, so all operations
     * share one dialog.
     */
    private CustomLoadingDialog loadingDialog = null;
    /**
     * Prompt for the code that encryptOff needs. It is built on the first confirmed encrypt-off
     * and then reused, so its listener is the one attached at creation.
     */
    CustomValidateDialog validateDialog = null;

    /**
     * 标题栏
     */
    @BindView(R.id.llCustomToolBar)
    RelativeLayout llCustomToolBar;
    @BindView(R.id.rlToolBarBackClickArea)
    RelativeLayout rlToolBarBackClickArea;
    @BindView(R.id.ivCustomToolBarBack)
    ImageView ivCustomToolBarBack;
    @BindView(R.id.tvCustomToolBarLeft)
    TextView tvCustomToolBarLeft;
    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;
    @BindView(R.id.rlToolBarMenuClickArea)
    RelativeLayout rlToolBarMenuClickArea;
    @BindView(R.id.ivCustomToolBarMenu)
    ImageView ivCustomToolBarMenu;
    @BindView(R.id.tvCustomToolBarRight)
    TextView tvCustomToolBarRight;
    @BindView(R.id.ivCustomToolBarSpecial)
    ImageView ivCustomToolBarSpecial;

    /**
     * Row that opens the rename screen. refreshRights disables it when the account lacks the
     * rename right, and isOriginHik devices make it unclickable.
     */
    @BindView(R.id.rlDeviceName)
    LinearLayout rlDeviceName;

    /**
     * Filled by DeviceInfoTask from the device cover URL, or with the placeholder drawable when no
     * URL is given.
     */
    @BindView(R.id.ivDeviceIco)
    ImageView ivDeviceIco;

    @BindView(R.id.tvDeviceName)
    TextView tvDeviceName;

    /**
     * Set only by DeviceInfoTask. It keeps its layout text for isOriginHik devices or when the
     * info load fails.
     */
    @BindView(R.id.tvDeviceSerialNum)
    TextView tvDeviceSerialNum;

    @BindView(R.id.rlDeviceVersion)
    RelativeLayout rlDeviceVersion;
    /**
     * Shows currentVersion after each version load started from onResume.
     */
    @BindView(R.id.tvDeviceVersion)
    TextView tvDeviceVersion;
    @BindView(R.id.ivDeviceVersionArrow)
    ImageView ivDeviceVersionArrow;

    /**
     * Upgrade badge, shown only when the loaded version reports getIsNeedUpgrade() equal to 1.
     */
    @BindView(R.id.llNewUpgrade)
    LinearLayout llNewUpgrade;

    @BindView(R.id.rlEncryptOn)
    RelativeLayout rlEncryptOn;
    /**
     * Mirrors cameraInfo.isEncrypt. The code turns it on or off only in onCreate and in the
     * encrypt success callbacks.
     */
    @BindView(R.id.swbtnEncryptOn)
    SwitchButton swbtnEncryptOn;
    @BindView(R.id.vDeviderEncrypt)
    View vDeviderEncrypt;

    @BindView(R.id.rlPassengersCount)
    RelativeLayout rlPassengersCount;

    /**
     * Shown, with the passenger setting and help rows, only when cameraInfo.isPassengers() is
     * true. Its state at click time decides which value is sent to the server.
     */
    @BindView(R.id.swbtnPassengersCount)
    SwitchButton swbtnPassengersCount;

    @BindView(R.id.rlPassengersSetting)
    RelativeLayout rlPassengersSetting;

    @BindView(R.id.rlPassengersHelp)
    RelativeLayout rlPassengersHelp;

    /**
     * Made visible in onCreate, then hidden again for isOriginHik devices.
     */
    @BindView(R.id.rlCloudStorage)
    RelativeLayout rlCloudStorage;
    @BindView(R.id.ivCloudStorageArrow)
    ImageView ivCloudStorageArrow;

    // 设备灯光开关
    @BindView(R.id.rlDeviceLight)
    RelativeLayout rlDeviceLight;
    /**
     * Hidden by default in onCreate. It is shown only after a successful light status read, and
     * only when hasLightRight is set.
     */
    @BindView(R.id.swbtnDeviceLight)
    SwitchButton swbtnDeviceLight;

    // 设备全天录像开关
    @BindView(R.id.rlFullDayRecord)
    RelativeLayout rlFullDayRecord;
    /**
     * Hidden by default in onCreate. It is shown only after a successful full-day-record status
     * read, and only when hasRecordRight is set.
     */
    @BindView(R.id.swbtnFullDayRecord)
    SwitchButton swbtnFullDayRecord;

    @BindView(R.id.rlStorageState)
    RelativeLayout rlStorageState;
    @BindView(R.id.ivStorageStateArrow)
    ImageView ivStorageStateArrow;

    @BindView(R.id.rlActDetect)
    RelativeLayout rlActDetect;
    /**
     * Shows close when cameraInfo.defence is 0 and open for any other value. It is set in onCreate
     * and again when the receiver adopts an updated record.
     */
    @BindView(R.id.tvActDetect)
    TextView tvActDetect;
    @BindView(R.id.ivHeadRightArrow)
    ImageView ivHeadRightArrow;

    // 镜像翻转开关
    @BindView(R.id.rlMirror)
    RelativeLayout rlMirror;

    //标识是否有灯光开关、全天录像权限
    boolean hasLightRight = false;
    /**
     * refreshRights() fills both flags during onCreate, before the status requests are made. The
     * success callbacks of those requests read the flags to decide whether the light and
     * full-day-record rows appear.
     */
    boolean hasRecordRight = false;

    /**
     * 删除设备
     */
    @BindView(R.id.llDelete)
    LinearLayout llDelete;
    @BindView(R.id.btnDelete)
    Button btnDelete;
    /**
     * Hidden in onCreate for cameras shared to the current user.
     */
    @BindView(R.id.llDetailMore)
    LinearLayout llDetailMore;
    /**
     * Made invisible rather than gone for isOriginHik devices, so it keeps its layout space.
     */
    @BindView(R.id.tv_mirror_tip)
    TextView tvMirrorTip;

    /**
     * 广播接受摄像头状态变化
     */
    private BroadcastReceiver cameraReceiver = new BroadcastReceiver() {
        // Handles the in-app camera-list refresh action registered in onResume. Only option 0 is
        // acted on: the receiver adopts the broadcast's camera record and redraws the defence
        // label. The delete broadcast carries option 1, so it is ignored here.
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            // Broadcasts without a camera record are dropped, so the field is never replaced by
            // null.
            DX_CameraInfo cameraInfo = intent.getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
            if (cameraInfo == null) {
                return;
            }

            // A missing option extra reads as 0. This screen's own encrypt, passenger and rename
            // broadcasts carry no option, so they come back here and replace the field with their
            // own copy.
            int option = intent.getIntExtra("intent_key_refresh_device_list_option", 0);
            switch (option) {
            case 0:
                // The whole record is replaced, not single attributes, so later clicks and intents
                // use the broadcast's copy.
                DeviceSettingActivity.this.cameraInfo = cameraInfo;
                if (DeviceSettingActivity.this.cameraInfo.defence == 0) {
                    tvActDetect.setText(R.string.close);
                } else {
                    tvActDetect.setText(R.string.open);
                }
                break;

            default:
                break;
            }
        }
    };

    /**
     * 设置项点击事件
     */
    @OnClick({R.id.rlDeviceName, R.id.rlDeviceVersion, R.id.btnDelete, R.id.rlActDetect, R.id.swbtnEncryptOn, R.id.swbtnPassengersCount, R.id.rlCloudStorage, R.id.rlStorageState, R.id.rlPassengersSetting, R.id.rlPassengersHelp, R.id.swbtnDeviceLight, R.id.swbtnFullDayRecord, R.id.rlMirror})
    public void OnCLick(View view) {
        // Dispatches on the clicked view's id. Navigation cases only start another activity.
        // Switch cases read the switch's current state to choose the value to send, and flip the
        // switch only in the success callback, so a failed request leaves it unchanged.
        switch (view.getId()) {
        case R.id.rlDeviceName:
            Intent nameIntent = new Intent(this, DeviceNameModifyActivity.class);
            nameIntent.putExtra("intent_key_modify_device_name_from", 1);
            nameIntent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
            // onActivityResult handles request code 0 to pick up the new name.
            startActivityForResult(nameIntent, 0);
            break;
        case R.id.rlDeviceVersion:
            tvDeviceVersion.getText().toString();
            // The update screen gets the current version from the field set by DeviceVersionTask.
            // The newest version, description and upgrade flag are read from deviceVersion at tap
            // time.
            Intent versionIntent = new Intent(this, DeviceUpdateActivity.class);
            versionIntent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
            String desc = null;
            String newversion = null;
            int bIsNeedUpdate = 0;
            if (null != deviceVersion) {
                desc = deviceVersion.getUpgradeDesc();
                deviceVersion.getCurrentVersion();
                newversion = deviceVersion.getNewestVersion();
                bIsNeedUpdate = deviceVersion.getIsNeedUpgrade();
            }
            String category = null;
            if (null != deviceInfo) {
                // For device type T1 and serial 12345 this gives "T1(12345)". It stays null while
                // deviceInfo has not loaded.
                category = deviceInfo.getDeviceType() + "(" + cameraInfo.deviceSerial + ")";
            }
            versionIntent.putExtra(IntentKeys.INTENT_DEVICE_CURRENT_VERSION, currentVersion);
            versionIntent.putExtra(IntentKeys.INTENT_DEVICE_CURRENT_NEW_VERSION, newversion);
            versionIntent.putExtra(IntentKeys.INTENT_DEVICE_CATEGORY_SERIAL, category);
            versionIntent.putExtra(IntentKeys.INTENT_DEVICE_UPGRADE_DESC, desc);
            versionIntent.putExtra(IntentKeys.INTENT_DEVICE_NEED_UPGRADE, bIsNeedUpdate);
            // Request code 1 has no case in onActivityResult. The version is refreshed instead by
            // the task that onResume starts when this screen returns.
            startActivityForResult(versionIntent, 1);
            break;
        case R.id.btnDelete:
            CustomPromptDialog dialog = new CustomPromptDialog(DeviceSettingActivity.this,
                    new ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            showLoading();
                            // Deletion runs only after the prompt is confirmed. Cancelling the
                            // prompt does nothing.
                            DXOpenSDK.getInstance().delCamera(cameraInfo.deviceSerial, new ApiCallback<Object>(
                                            DeviceSettingActivity.this) {

                                        @Override
                                        public void onFinished() {
                                            hideLoading();
                                        }

                                        @Override
                                        public void handleSuccess(int flag, Object data) {
                                            hideLoading();
                                            showToast(getString(R.string.device_delte_success));
                                            // Removes the locally stored entry keyed by the
                                            // serial. It then broadcasts the record with option 1,
                                            // which this screen's receiver ignores, and goes to
                                            // MainActivity.
                                            SharedPrefs.remove(cameraInfo.deviceSerial);
                                            Intent sendIntent = new Intent("broad_cast_refresh_camera_list");
                                            sendIntent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                                            sendIntent.putExtra("intent_key_refresh_device_list_option", 1);
                                            sendIntent.setPackage(DeviceSettingActivity.this.getPackageName());
                                            sendBroadcast(sendIntent);
                                            Intent intent = new Intent(DeviceSettingActivity.this, MainActivity.class);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void handleError(int flag, String errorCode) {
                                            hideLoading();
                                            showToast(errorCode);
                                        }

                                    });
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
            dialog.setPromptText(R.string.tip_confirm_to_delete_device);
            dialog.show();
            break;
        case R.id.rlActDetect:
            // The defence screen takes the record under its own "intent_camera_info" key, unlike
            // the other screens here, which use the camera-info key.
            Intent defenceSettingIntent = new Intent(this, DeviceDefenceSettingActivity.class);
            defenceSettingIntent.putExtra("intent_camera_info", cameraInfo);
            startActivity(defenceSettingIntent);
            break;
            // 设备加密开关
        case R.id.swbtnEncryptOn:
            // Encryption changes need an account with the encrypt right. Without one, the click
            // only shows a toast and no dialog opens.
            if (AccountHolder.UserSession.getInstance().accountInfo == null
                    || !AccountHolder.UserSession.getInstance().accountInfo.hasRightDeviceEncrypt()) {
                ToastUtil.show(this, R.string.no_device_encrypt_on);
                return;
            }
            // Turning encryption on needs just one confirmation. When isEncrypt is anything other
            // than 0, the switch is treated as on, and turning it off adds a second dialog whose
            // typed text is sent with encryptOff.
            if (cameraInfo.isEncrypt == 0) { // 点击开关，表示要状态切换到on
                CustomPromptDialog encryptPromptDialog = new CustomPromptDialog(DeviceSettingActivity.this,
                        new ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                showLoading();
                                DXOpenSDK.getInstance().encryptOn(cameraInfo.deviceSerial,
                                        new ApiCallback<Object>(DeviceSettingActivity.this) {
                                            @Override
                                            public void onFinished() {
                                                hideLoading();
                                            }

                                            @Override
                                            public void handleSuccess(int flag, Object data) {
                                                hideLoading();
                                                // The local record and the switch change only after
                                                // the server accepts. The change is then broadcast
                                                // so the camera list sees it.
                                                cameraInfo.isEncrypt = 1;
                                                swbtnEncryptOn.turnOn();
                                                Intent sendIntent = new Intent("broad_cast_refresh_camera_list");
                                                sendIntent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                                                sendIntent.setPackage(DeviceSettingActivity.this.getPackageName());
                                                sendBroadcast(sendIntent);
                                                // 设置/取消设备加密，清除地址缓存
                                                DXOpenSDK.getInstance().clearStreamInfoCache();
                                            }

                                            @Override
                                            public void handleError(int flag, String errorCode) {
                                                hideLoading();
                                                showToast(errorCode);
                                            }
                                        });

                            }

                            @Override
                            public void onCancel() {
                                // do nothing

                            }
                        });
                encryptPromptDialog.setPromptText(R.string.tip_set_encrypt_on);
                encryptPromptDialog.show();
            } else {
                CustomPromptDialog encryptPromptDialog = new CustomPromptDialog(DeviceSettingActivity.this,
                        new ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                // Built only once. Later encrypt-off confirmations reuse the same
                                // dialog and listener and just show it again.
                                if (validateDialog == null) {
                                    validateDialog = new CustomValidateDialog(DeviceSettingActivity.this,
                                            new ConfirmDialogListener() {
                                                @Override
                                                public void onConfirm() {
                                                    // The typed text is read when the user confirms, and
                                                    // goes to encryptOff together with the serial.
                                                    if (null != validateDialog) {
                                                        showLoading();
                                                        DXOpenSDK.getInstance().encryptOff(cameraInfo.deviceSerial,
                                                                validateDialog.inputEdit.getInputText(),
                                                                new ApiCallback<Object>(DeviceSettingActivity.this) {
                                                                    @Override
                                                                    public void onFinished() {
                                                                        hideLoading();
                                                                    }

                                                                    @Override
                                                                    public void handleSuccess(int flag, Object data) {
                                                                        hideLoading();
                                                                        cameraInfo.isEncrypt = 0;
                                                                        swbtnEncryptOn.turnOff();
                                                                        Intent sendIntent = new Intent(
                                                                                "broad_cast_refresh_camera_list");
                                                                        sendIntent
                                                                                .putExtra("com.videogo.EXTRA_CAMERA_INFO",
                                                                                        cameraInfo);
                                                                        sendIntent.setPackage(DeviceSettingActivity.this.getPackageName());
                                                                        sendBroadcast(sendIntent);
                                                                        // 设置/取消设备加密，清除地址缓存
                                                                        DXOpenSDK.getInstance().clearStreamInfoCache();
                                                                    }

                                                                    @Override
                                                                    public void handleError(int flag, String errorCode) {
                                                                        hideLoading();
                                                                        showToast(errorCode);
                                                                    }
                                                                });
                                                    }
                                                }

                                                @Override
                                                public void onCancel() {
                                                    // do nothing
                                                }
                                            });
                                }
                                validateDialog.show();
                                // 显示键盘
                                validateDialog.inputEdit.requestFocus();
                            }

                            @Override
                            public void onCancel() {
                                // do nothing
                            }
                        });
                encryptPromptDialog.setPromptText(R.string.tip_set_encrypt_off);
                encryptPromptDialog.show();
            }
            break;
        case R.id.swbtnPassengersCount:
            // Declared final so the success callback can store it. Example: if the switch shows
            // on, getButtonState() is true and 0 is sent; on success, flowstatus becomes 0 and the
            // switch turns off.
            final int flowStatus;
            if (swbtnPassengersCount.getButtonState()) {
                flowStatus = 0; // 关闭人流量统计功能
            } else {
                flowStatus = 1; // 开启人流量统计功能
            }
            showLoading();
            DXOpenSDK sdk = DXOpenSDK.getInstance();
            MacAddressHelper.getInstance(this);
            sdk.passengersSwitchSet(MacAddressHelper.getMacAddress(),
                    cameraInfo.cameraId, flowStatus, new ApiCallback<Object>(DeviceSettingActivity.this) {

                        @Override
                        public void onFinished() {
                            hideLoading();
                        }

                        @Override
                        public void handleSuccess(int flag, Object data) {
                            hideLoading();
                            cameraInfo.flowstatus = flowStatus;
                            // Flips the switch from its state at success time, then broadcasts the
                            // record with the new flowstatus.
                            if (swbtnPassengersCount.getButtonState()) {
                                swbtnPassengersCount.turnOff();
                            } else {
                                swbtnPassengersCount.turnOn();
                            }
                            Intent sendIntent = new Intent("broad_cast_refresh_camera_list");
                            sendIntent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                            sendIntent.setPackage(DeviceSettingActivity.this.getPackageName());
                            sendBroadcast(sendIntent);
                        }

                        @Override
                        public void handleError(int flag, String errorCode) {
                            hideLoading();
                            // An empty error code falls back to the generic operate_fail text.
                            String showMsg = TextUtils.isEmpty(errorCode) ? getString(R.string.operate_fail) : errorCode;
                            ToastUtil.show(DeviceSettingActivity.this, showMsg);
                        }
                    });
            break;
        case R.id.rlCloudStorage:
            try {
                // Opens the cloud storage page for the serial. A BaseException is logged and
                // reported with the generic failure toast.
                DXOpenSDK.getInstance().openCloudPage(cameraInfo.deviceSerial);
            } catch (BaseException e) {
                e.printStackTrace();
                ToastUtil.show(this, R.string.operate_fail);
            }
            break;
        case R.id.rlStorageState:
            // Opened with startActivity, so nothing comes back from the storage state screen.
            Intent storageStateIntent = new Intent(this, DeviceStorageStateActivity.class);
            storageStateIntent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
            startActivity(storageStateIntent);
            break;
        case R.id.rlPassengersSetting:
            Intent intent1 = new Intent(this, PassengersSettingWebActivity.class);
            // The passenger settings page is keyed by camera id, not by serial.
            intent1.putExtra("intent_key_camera_id", cameraInfo.cameraId);
            startActivity(intent1);
            break;
        case R.id.rlPassengersHelp:
            Intent mIntent = new Intent(this, PassengersHelpWebActivity.class);
            startActivity(mIntent);
            break;
            // 设备灯光开关
        case R.id.swbtnDeviceLight:
            // Same pattern as the passenger switch: a switch shown on sends 0, a switch shown off
            // sends 1, and it flips only on success. Unlike the passenger case, nothing is written
            // to cameraInfo and nothing is broadcast.
            int lightStatus = 0;

            if (swbtnDeviceLight.getButtonState()) {
                lightStatus = 0; // 关闭设备灯光
            } else {
                lightStatus = 1; // 开启设备灯光
            }
            showLoading();
            DXOpenSDK.getInstance().setLightSwitchStatus(cameraInfo.cameraId, lightStatus,
                    new ApiCallback<Object>(DeviceSettingActivity.this) {
                        @Override
                        public void onFinished() {
                            hideLoading();
                        }

                        @Override
                        public void handleSuccess(int flag, Object data) {
                            hideLoading();
                            if (swbtnDeviceLight.getButtonState()) {
                                swbtnDeviceLight.turnOff();
                            } else {
                                swbtnDeviceLight.turnOn();
                            }
                        }

                        @Override
                        public void handleError(int flag, String errorCode) {
                            hideLoading();
                            String showMsg = TextUtils.isEmpty(errorCode) ? getString(R.string.operate_fail) : errorCode;
                            ToastUtil.show(DeviceSettingActivity.this, showMsg);
                        }
                    });
            break;
        case R.id.swbtnFullDayRecord:
            // Follows the light switch case, using the full-day-record API. The record is not
            // changed locally and no broadcast is sent.
            int recordStatus = 0;

            if (swbtnFullDayRecord.getButtonState()) {
                recordStatus = 0; // 关闭全天录像功能
            } else {
                recordStatus = 1; // 开启全天录像功能
            }
            showLoading();
            DXOpenSDK.getInstance().setFullDayRecordSwitchStatus(cameraInfo.cameraId, recordStatus,
                    new ApiCallback<Object>(DeviceSettingActivity.this) {
                        @Override
                        public void onFinished() {
                            hideLoading();
                        }

                        @Override
                        public void handleSuccess(int flag, Object data) {
                            hideLoading();
                            if (swbtnFullDayRecord.getButtonState()) {
                                swbtnFullDayRecord.turnOff();
                            } else {
                                swbtnFullDayRecord.turnOn();
                            }
                        }

                        @Override
                        public void handleError(int flag, String errorCode) {
                            hideLoading();
                            String showMsg = TextUtils.isEmpty(errorCode) ? getString(R.string.operate_fail) : errorCode;
                            ToastUtil.show(DeviceSettingActivity.this, showMsg);
                        }
                    });
            break;
            // 镜像翻转开关
        case R.id.rlMirror:
            // Mirror flipping is a one-shot command, not a stored switch. Success only shows a
            // toast and no state is kept, which is why this row is a plain click area.
            showLoading();
            DXOpenSDK.getInstance().ptzMirror(cameraInfo.cameraId, 2, new ApiCallback<Object>(DeviceSettingActivity.this) {
                @Override
                public void onFinished() {
                    hideLoading();
                }

                @Override
                public void handleSuccess(int flag, Object data) {
                    hideLoading();
                    ToastUtil.show(DeviceSettingActivity.this, R.string.ptz_mirror_success);
                }

                @Override
                public void handleError(int flag, String errorCode) {
                    hideLoading();
                    String showMsg;
                    // One specific flag value gets its own ptz_mirror_error_operating message. Any
                    // other failure shows the server's error text, or ptz_mirror_error when that
                    // text is empty.
                    if (flag == 1310727) {
                        showMsg = getString(R.string.ptz_mirror_error_operating);
                    } else {
                        showMsg = TextUtils.isEmpty(errorCode) ? getString(R.string.ptz_mirror_error) : errorCode;
                    }
                    ToastUtil.show(DeviceSettingActivity.this, showMsg);
                }
            });
            break;
        }
    }

    /**
     * 显示提示
     */
    public final void showToast(String message) {
        // Short toast on this activity. The delete and encrypt flows use it to show the server's
        // error text unchanged.
        Toast.makeText(DeviceSettingActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示loading
     */
    public final void showLoading() {
        // Builds the dialog with the processing text only once; later calls reuse it.
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(DeviceSettingActivity.this);
            loadingDialog.setLoadingText(R.string.dialog_msg_process);
        }
        loadingDialog.show();
    }

    /**
     * 隐藏loading
     */
    public final void hideLoading() {
        // Does nothing if no request has shown the dialog yet. Callbacks call this from onFinished
        // as well as from handleSuccess or handleError.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Only the rename result, request code 0, is handled. A RESULT_OK with data updates the
     * record's name and the label, then broadcasts the record, so both the list and this screen's
     * receiver get the new name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // 修改设备名称返回
        case 0:
            if (resultCode == Activity.RESULT_OK && data != null) {
                String deviceName = data.getStringExtra("com.videogo.EXTRA_NAME");
                cameraInfo.cameraName = deviceName;
                tvDeviceName.setText(deviceName);
                Intent intent = new Intent("broad_cast_refresh_camera_list");
                intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            }
            break;
        default:
            // do nothing
            break;
        }

    }

    /**
     * Order matters here. Views must be bound before any field is touched, and cameraInfo must be
     * read before anything uses it. refreshRights() must set the right flags before the status
     * requests whose callbacks read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_setting);
        ButterKnife.bind(this);

        // The toolbar shows only the back icon and the settings title; the menu icon and both side
        // texts are hidden.
        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarLeft.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.settings);
        tvCustomToolBarRight.setVisibility(View.GONE);

        // The back area calls onBackPressed() so it behaves like the system back key.
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Without a camera record there is nothing to configure, so the screen finishes. Later
        // blocks still check for null because code after finish() keeps running in this method.
        cameraInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
        if (cameraInfo == null) {
            finish();
        } else {
            // Cameras shared to this user hide the extra detail section.
            if (cameraInfo.isShareToMe()) {
                llDetailMore.setVisibility(View.GONE);
            }
            tvDeviceName.setText(cameraInfo.cameraName);
            // Device info is fetched only for cameras that are not isOriginHik. Any earlier task
            // is cancelled first.
            if (cameraInfo != null && !cameraInfo.isOriginHik()) {
                if (infoTask != null && !infoTask.isCancelled()) {
                    infoTask.cancel(true);
                    infoTask = null;
                }
                infoTask = new DeviceInfoTask();
                // A freshly built task is PENDING, so execute() runs it on AsyncTask's default
                // executor.
                if (infoTask.getStatus() == AsyncTask.Status.PENDING) {
                    infoTask.execute();
                }
            }
            // 布撤防状态
            if (cameraInfo.defence == 0) {
                tvActDetect.setText(R.string.close);
            } else {
                tvActDetect.setText(R.string.open);
            }
            tvDeviceName.setText(cameraInfo.cameraName);
            // 初始化加密开关状态
            if (1 == cameraInfo.isEncrypt) {
                swbtnEncryptOn.turnOn();
            } else {
                swbtnEncryptOn.turnOff();
            }
            new StringBuilder("device isEncrypt=").append(cameraInfo.isEncrypt);
            // 设置人流量统计功能
            if (cameraInfo.isPassengers()) { // 如果有人流量统计功能，即显示人流量统计设置控件
                rlPassengersCount.setVisibility(View.VISIBLE);
                rlPassengersSetting.setVisibility(View.VISIBLE);
                rlPassengersHelp.setVisibility(View.VISIBLE);
                // isFlowOn() sets the starting position that the click handler later reads to
                // choose the value to send.
                if (cameraInfo.isFlowOn()) {
                    swbtnPassengersCount.turnOn();
                } else {
                    swbtnPassengersCount.turnOff();
                }
            } else {
                rlPassengersCount.setVisibility(View.GONE);
                rlPassengersSetting.setVisibility(View.GONE);
                rlPassengersHelp.setVisibility(View.GONE);
            }
            // 设置业务权限
            refreshRights();

            // 默认隐藏灯光开关、全天录像
            rlDeviceLight.setVisibility(View.GONE);
            rlFullDayRecord.setVisibility(View.GONE);
            // Cloud storage starts visible here; the isOriginHik block below hides it again for
            // those devices.
            rlCloudStorage.setVisibility(View.VISIBLE);
        }

        // 初始化设备灯开关、全天录像开关状态
        if (cameraInfo != null && !cameraInfo.isOriginHik()) {
            // Both switch reads start together and run independently. Their failures show nothing
            // and leave the rows hidden.
            DXOpenSDK.getInstance().getLightSwitchStatus(cameraInfo.cameraId, new ApiCallback<Object>(DeviceSettingActivity.this) {
                @Override
                public void onFinished() {
                    // do nothing
                }

                @Override
                public void handleSuccess(int flag, Object data) {
                    boolean isOff = true;
                    DX_SwitchStatusRspModel status = (DX_SwitchStatusRspModel) data;
                    // When the response or its data is null, the default true is kept and the
                    // switch turns on. Otherwise isEnable() returning true turns the switch on and
                    // false turns it off.
                    if (status != null && status.data != null) {
                        isOff = status.data.isEnable();
                    }
                    if (isOff) {
                        swbtnDeviceLight.turnOn();
                    } else {
                        swbtnDeviceLight.turnOff();
                    }
                    // 如果有灯光开关的权限
                    if (hasLightRight) {
                        rlDeviceLight.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void handleError(int flag, String errorCode) {
                    // do nothing
                }
            });
            DXOpenSDK.getInstance().getFullDayRecordSwitchStatus(cameraInfo.cameraId, new ApiCallback<Object>(DeviceSettingActivity.this) {
                @Override
                public void onFinished() {
                    // do nothing
                }

                @Override
                public void handleSuccess(int flag, Object data) {
                    boolean isOff = true;
                    DX_SwitchStatusRspModel status = (DX_SwitchStatusRspModel) data;
                    if (status != null && status.data != null) {
                        isOff = status.data.isEnable();
                    }
                    if (isOff) {
                        swbtnFullDayRecord.turnOn();
                    } else {
                        swbtnFullDayRecord.turnOff();
                    }
                    // 如果有全天录像的权限
                    if (hasRecordRight) {
                        rlFullDayRecord.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void handleError(int flag, String errorCode) {
                    // do nothing
                }
            });
        }

        // isOriginHik 设备隐藏以下设置项
        if (cameraInfo != null && cameraInfo.isOriginHik()) {
            rlActDetect.setVisibility(View.GONE);
            rlEncryptOn.setVisibility(View.GONE);
            rlPassengersCount.setVisibility(View.GONE);
            rlCloudStorage.setVisibility(View.GONE);
            rlStorageState.setVisibility(View.GONE);
            rlDeviceVersion.setVisibility(View.GONE);
            rlPassengersSetting.setVisibility(View.GONE);
            rlPassengersHelp.setVisibility(View.GONE);
            rlDeviceLight.setVisibility(View.GONE);
            rlFullDayRecord.setVisibility(View.GONE);
            rlMirror.setVisibility(View.GONE);

            // The name row stays visible but stops responding to taps.
            rlDeviceName.setClickable(false);
            tvMirrorTip.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 根据登录用户信息设置相应的业务权限
     */
    private void refreshRights() {
        // Applies the signed-in account's rights to this screen. With no session or account info,
        // nothing is hidden, and both right flags keep their default false, so the light and
        // full-day-record rows never appear. The two flags are stored rather than applied at once,
        // because their rows appear only after the status requests succeed.
        if (null != AccountHolder.UserSession.getInstance() && null != AccountHolder.UserSession.getInstance().accountInfo) {
            DX_AccountInfo account = AccountHolder.UserSession.getInstance().accountInfo;
            if (account.opPrivilege != null && account.opPrivilege.size() > 0) {
                for (int i = 0; i < account.opPrivilege.size(); i++) {
                    account.opPrivilege.get(i);
                }
            }
            // 是否修改设备名称的业务权限
            if (!account.hasRightDeviceRename()) {
                rlDeviceName.setEnabled(false);
                ivHeadRightArrow.setVisibility(View.INVISIBLE);
            }
            // 是否添加删除设备的业务权限
            if (!account.hasRightDeviceAddDel()) {
                llDelete.setVisibility(View.GONE);
            }
            // 是否设置设备布撤防的业务权限
            if (!account.hasRightDeviceDefence()) {
                rlActDetect.setVisibility(View.GONE);
                // The divider is hidden together with the defence row.
                vDeviderEncrypt.setVisibility(View.GONE);
            }
            // 是否设置设备加密开关的业务权限
            if (!account.hasRightDeviceEncrypt()) {
                rlEncryptOn.setVisibility(View.GONE);
            }

            // 是否设备灯光开关的业务权限
            hasLightRight = account.hasRightFunctionLight();
            // 是否设备全天录像的业务权限
            hasRecordRight = account.hasRightFunctionRecord();
        }
    }

    /**
     * The receiver is registered in onResume, which is not reached when onCreate finishes for a
     * missing camera record. The null check matches that case, so unregisterReceiver is called
     * only after a registration.
     */
    @Override
    protected void onDestroy() {
        if (cameraInfo != null) {
            unregisterReceiver(cameraReceiver);
        }
        super.onDestroy();
    }

    /**
     * Runs on each return to the screen, so a firmware change made on the update screen shows up
     * here. The version load runs on the app's shared AsyncTaskExecutor.executor rather than the
     * default executor that DeviceInfoTask uses.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (cameraInfo != null && !cameraInfo.isOriginHik()) {
            if (versionTask != null && !versionTask.isCancelled()) {
                versionTask.cancel(true);
                versionTask = null;
            }
            versionTask = new DeviceVersionTask();
            if (versionTask.getStatus() == AsyncTask.Status.PENDING) {
                versionTask.executeOnExecutor(AsyncTaskExecutor.executor);
            }
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("broad_cast_refresh_camera_list");
        registerReceiver(cameraReceiver, filter);
    }

    /**
     * Loads the firmware version on a background thread into the activity's deviceVersion,
     * currentVersion and newestVersion fields. It then updates the version label and the upgrade
     * badge on the UI thread, deciding from those fields.
     */
    private final class DeviceVersionTask extends AsyncTask<Boolean, Void, Boolean> {

        private int errorCode = 0;

        private Boolean loadDeviceVersion() {
            boolean result = false;

            try {
                // The SDK returns the version directly rather than through a callback, which is
                // why this runs in doInBackground. A BaseException leaves all three fields as they
                // were.
                deviceVersion = DXOpenSDK.getInstance().getDeviceVersion(cameraInfo.deviceSerial);
                if (deviceVersion != null) {
                    currentVersion = deviceVersion.getCurrentVersion();
                    newestVersion = deviceVersion.getNewestVersion();
                    new StringBuilder("mDeviceVersion is not null: ").append(currentVersion).append(": ")
                            .append(newestVersion).append(" upgradeDesc:").append(deviceVersion.getUpgradeDesc());
                }
            } catch (BaseException e) {
                // The error code is kept on the task; the screen shows no message for a failed
                // load.
                errorCode = e.getErrorCode();
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected Boolean doInBackground(Boolean... arg0) {
            return loadDeviceVersion();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // Shows whatever currentVersion holds. If this load failed, that is the value from an
            // earlier load, or null before any success.
            tvDeviceVersion.setText(currentVersion);
            // The badge shows only for an upgrade flag of exactly 1; a null version or any other
            // value hides it.
            if (deviceVersion != null && deviceVersion.getIsNeedUpgrade() == 1) {
                llNewUpgrade.setVisibility(View.VISIBLE);
            } else {
                llNewUpgrade.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Loads device details for the camera's serial in the background into deviceInfo. It then
     * shows the type-and-serial label and the cover image. It is started from onCreate only, and
     * only for cameras that are not isOriginHik.
     */
    private final class DeviceInfoTask extends AsyncTask<Void, Void, Boolean> {

        private int errorCode = 0;

        private Boolean loadDeviceInfo() {
            boolean result = false;

            try {
                if (cameraInfo != null) {
                    String serial = cameraInfo.deviceSerial;
                }
                // The SDK returns the info directly. A BaseException leaves deviceInfo null, so
                // onPostExecute changes nothing.
                deviceInfo = DXOpenSDK.getInstance().getDeviceInfo(cameraInfo.deviceSerial);

                if (deviceInfo != null) {
                    deviceInfo.getDeviceName();
                    new StringBuilder("mDeviceInfo is not null: ").append(deviceInfo.getDeviceName()).append(":(")
                            .append(cameraInfo.deviceSerial).append(")  serial:").append(deviceInfo.getDeviceSerial())
                            .append(" model:").append(deviceInfo.getDeviceType());
                }

            } catch (BaseException e) {
                errorCode = e.getErrorCode();
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            return loadDeviceInfo();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (deviceInfo != null) {
                // For type T1 and serial 12345 the label reads "T1(12345)". It uses the serial
                // reported in the device info rather than the one in cameraInfo.
                tvDeviceSerialNum.setText(deviceInfo.getDeviceType() + "(" + deviceInfo.getDeviceSerial() + ")");
                String devicePicUrl = deviceInfo.getDeviceCover();
                // A null or empty cover URL loads the placeholder drawable directly. Otherwise
                // Picasso shows the placeholder until the remote image arrives.
                if (devicePicUrl != null && devicePicUrl.length() != 0) {
                    Picasso.with(DeviceSettingActivity.this).load(devicePicUrl).placeholder(R.drawable.placeholder_device_ico).into(ivDeviceIco);
                } else {
                    Picasso.with(DeviceSettingActivity.this).load(R.drawable.placeholder_device_ico).into(ivDeviceIco);
                }
            }
        }

    }

}
