/*
 * Shows and edits the settings of one camera passed in through the launching intent: name, defence
 * state, video encryption, passenger-flow counting, light, full-day recording, mirror, cloud
 * storage, storage state, firmware version and deletion. onCreate binds the views and fills them
 * from the camera record. It hides rows the account lacks rights for or the device kind does not
 * offer, and starts background queries for device info and for the light and recording switch
 * states. onResume reloads the firmware version each time and registers a receiver for the
 * camera-list refresh broadcast. onClick dispatches by view id, either opening another screen with
 * the camera record or calling the SDK and updating the switch only on success, and changes to the
 * record are pushed out through the same package-scoped broadcast.
 */
package hik.business.ga.hikan.devicevideo.deviceset.view.impl;

import android.content.ActivityNotFoundException;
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

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_SwitchStatusRspModel;
import com.hikvision.dxopensdk.model.DX_AccountInfo;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.squareup.picasso.Picasso;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceVersion;

import hik.business.ga.hikan.common.account.AccountHolder;
import hik.business.ga.hikan.common.base.BaseActivity;
import hik.business.ga.hikan.common.base.BaseCallback;
import hik.business.ga.hikan.common.constant.ExtraKeys;
import com.hikvision.mobile.util.SharedPrefs;
import hik.business.ga.hikan.common.util.TaskExecutor;
import com.hikvision.mobile.util.ToastUtil;
import hik.business.ga.hikan.common.util.WifiHelper;
import com.hikvision.mobile.widget.SwitchButton;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.mobile.widget.dialog.CustomPromptDialog;
import com.hikvision.mobile.widget.dialog.CustomValidateDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogListener;
import hik.business.ga.hikan.devicevideo.R;

/**
 * Every click target registered with setOnClickListener(this) in onCreate is routed to onClick
 * here; only the toolbar back area has its own listener, which just calls onBackPressed.
 */
public class DeviceSettingActivity extends BaseActivity implements View.OnClickListener {
    // 返回
    ImageView toolBarBackIcon;  // 返回图标
    RelativeLayout toolBarBackArea; // 返回标题点击区域
    TextView toolBarLeftText;   // 返回标题文本
    // 标题
    TextView toolBarTitleText;  // 标题文本
    // 菜单
    ImageView toolBarMenuIcon;  // 菜单图标
    RelativeLayout toolBarMenuArea; // 菜单标题点击区域
    TextView toolBarRightText;  // 菜单标题文本
    ImageView toolBarSpecialIcon;   // 菜单标题特殊图标
    RelativeLayout toolBarLayout;


    ImageView deviceIcon;   // 设备图标
    TextView deviceSerialText;  // 设备序列号
    TextView deviceNameText;    // 设备名称
    ImageView deviceNameArrow;  // 右拉箭头
    LinearLayout deviceNameLayout;  // 设备名称点击区域
    RelativeLayout actDetectLayout;  // 设备撤防布防
    ImageView cloudStorageArrow;    // 云存储箭头
    RelativeLayout cloudStorageLayout;
    ImageView storageStateArrow;    // 存储状态
    RelativeLayout storageStateLayout;
    TextView deviceVersionText; // 设备版本
    ImageView deviceVersionArrow;
    RelativeLayout deviceVersionLayout;
    LinearLayout detailMoreLayout;
    LinearLayout newUpgradeLayout;  // 新版升级
    RelativeLayout mirrorLayout;    // 镜像效果
    Button btnDelete;   // 删除设备
    LinearLayout deleteLayout;

    SwitchButton switchEncryptOn;   // 加密开启
    RelativeLayout encryptLayout;   // 加密开启布局
    View encryptDivider;            // 加密分割线

    RelativeLayout passengersCountLayout;   // 客流统计布局
    SwitchButton switchPassengersCount;     // 客流统计开启
    RelativeLayout passengersSettingLayout; // 客流统计设置
    RelativeLayout passengersHelpLayout;    // 客流统计智能规划


    TextView actDetectText; // 布防状态描述
    RelativeLayout deviceLightLayout;   // 设备灯
    SwitchButton switchDeviceLight;     // 开启灯
    RelativeLayout fullDayRecordLayout; // 全天录制区域
    SwitchButton switchFullDayRecord;   // 全天录制
    TextView mirrorTipText;

    /**
     * Camera record from the launching intent. The receiver replaces it, and rename, encryption
     * and passenger-flow results change it in place. It is the extra sent with each broadcast and
     * child-screen intent.
     */
    DX_CameraInfo cameraInfo = null;
    /**
     * Written by LoadDeviceVersionTask on a worker thread and read on the UI thread in its
     * onPostExecute and when the version row is clicked; it stays null until a query returns a
     * result.
     */
    private EZDeviceVersion deviceVersion = null;
    /**
     * Current version string from the last successful version query; it is both the text shown in
     * the version row and the value passed to the update screen.
     */
    private String currentVersion = null;
    private String newestVersion = null;
    /**
     * Filled by LoadDeviceInfoTask; while it is null the version row sends no device type and the
     * header keeps its layout defaults.
     */
    private EZDeviceInfo deviceInfo = null;
    /**
     * Kept so that a query still marked not cancelled can be cancelled before a new one is started
     * in onResume.
     */
    private LoadDeviceVersionTask deviceVersionTask = null;
    private LoadDeviceInfoTask deviceInfoTask = null;

    /**
     * Created lazily by showLoading and reused by every request on this screen.
     */
    private CustomLoadingDialog loadingDialog = null;
    /**
     * Created the first time encryption is turned off and reused on later attempts, so its
     * listener and input field persist between attempts.
     */
    CustomValidateDialog validateDialog = null;

    /**
     * Set by checkPrivileges; the light row appears only when the light status query succeeds and
     * this is true, and the same holds for recording with hasRecordRight.
     */
    boolean hasLightRight = false;  // 灯权限
    boolean hasRecordRight = false; // 录制权限

    //===========================================================================================
    // 程序通信
    //===========================================================================================
    private BroadcastReceiver cameraInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on refresh broadcasts for the same device serial. A missing option extra
            // reads as 0, which is what the rename, encryption and passenger-flow broadcasts sent
            // from this screen carry; deletion sends 1 and falls to the default branch.
            if (intent != null) {
                DX_CameraInfo info = intent.getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
                if (info != null && cameraInfo != null
                        && TextUtils.equals(info.deviceSerial, cameraInfo.deviceSerial)) {
                    int option = intent.getIntExtra("intent_key_refresh_device_list_option", 0);
                    switch (option) {
                        case 0:
                            // Option 0 adopts the broadcast record wholesale but re-renders only
                            // the defence text; the switches and other rows keep their current
                            // state.
                            cameraInfo = info;
                            if (cameraInfo.defence == 0) {
                                actDetectText.setText(R.string.close);
                            } else {
                                actDetectText.setText(R.string.open);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    //===========================================================================================
    // 自定义函数
    //===========================================================================================
    /**
     * 权限检查
     */
    private void checkPrivileges() {
        // 判空
        if (AccountHolder.UserSession.getInstance() == null || AccountHolder.UserSession.getInstance().accountInfo == null) { // 会话空
            // With no session or no account info the rows keep their layout state and both
            // function rights stay false, so the light and recording rows can never become
            // visible.
            return;
        }

        DX_AccountInfo accountInfo = AccountHolder.UserSession.getInstance().accountInfo;
        if (accountInfo.opPrivilege != null && accountInfo.opPrivilege.size() > 0) {
            for (int i = 0; i < accountInfo.opPrivilege.size(); i++) {
                accountInfo.opPrivilege.get(i);
            }
        }

        // Each right is checked independently and affects only its own row; for example, an
        // account without rename right still sees the name but loses the arrow and the click.
        if (!accountInfo.hasRightDeviceRename()) {
            deviceNameLayout.setEnabled(false);// 不能改名
            deviceNameArrow.setVisibility(View.INVISIBLE);  // 箭头不可见
        }

        if (!accountInfo.hasRightDeviceAddDel()) {  // 不能删
            deleteLayout.setVisibility(View.GONE);
        }

        // The encryption divider is hidden together with the defence row, not with the encryption
        // row.
        if (!accountInfo.hasRightDeviceDefence()) { // 不能布防
            actDetectLayout.setVisibility(View.GONE);
            encryptDivider.setVisibility(View.GONE);
        }

        if (!accountInfo.hasRightDeviceEncrypt()) { // 不可视加密
            encryptLayout.setVisibility(View.GONE);
        }

        // These two only record the rights; visibility of the light and recording rows is decided
        // later by the switch-status callbacks in onCreate.
        hasLightRight = accountInfo.hasRightFunctionLight();    // 灯权限
        hasRecordRight = accountInfo.hasRightFunctionRecord();  // 录制权限
    }

    /**
     * 简单toast提示
     *
     * @param text 提示信息
     */
    public final void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 展开加载框
     */
    public final void showLoading() {
        // The dialog is built once with the processing text; later calls just show the same
        // instance again.
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(this);
            loadingDialog.setLoadingText(R.string.dialog_msg_process);
        }
        loadingDialog.show();
    }

    /**
     * 折叠加载框
     */
    public final void hideLoading() {
        // Does nothing when no loading dialog was ever created. The callbacks below call it both
        // in onSuccess or onFailure and again in onFinish, so repeated calls must stay harmless.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    //===========================================================================================
    // 生命周期函数
    //===========================================================================================
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0, the rename screen, is handled. The version screen is started with
        // code 1 and has no case here; the version is refreshed by onResume when this screen comes
        // back.
        switch (requestCode) {
            case 0: // 从改名窗口回调
                if (resultCode == RESULT_OK && data != null) {
                    // The new name is written into the shared camera record and shown. It is then
                    // broadcast with no option extra, so receivers, including this screen's own,
                    // treat it as option 0.
                    String name = data.getStringExtra("com.videogo.EXTRA_NAME");
                    cameraInfo.cameraName = name;
                    deviceNameText.setText(name);
                    // 发程序通信
                    Intent intent = new Intent("broad_cast_refresh_camera_list");
                    intent.setPackage(getPackageName());
                    intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                    sendBroadcast(intent);
                }
                break;
            default:
                break;
        }
    }

    // 改写虚函数：点击
    @Override
    public void onClick(View view) {
        // Each branch either starts another screen carrying the camera record or calls the SDK
        // with a BaseCallback whose handlers clear the loading dialog and report the outcome.
        int viewId = view.getId();
        if (viewId == R.id.rlActDetect) {    // 布控状态
            Intent intent = new Intent(DeviceSettingActivity.this, DeviceDefenceSettingActivity.class);
            intent.putExtra("intent_camera_info", cameraInfo);
            startActivity(intent);
        } else if (viewId == R.id.rlCloudStorage) { // 进入云存储
            try {
                // Opening the cloud page can throw BaseException; a failure only prints the trace
                // and shows the generic operation-failed toast.
                DXOpenSDK.getInstance().openCloudPage(cameraInfo.deviceSerial);
            } catch (BaseException e) {
                e.printStackTrace();
                ToastUtil.show(this, R.string.operate_fail);
            }
        } else if (viewId == R.id.rlDeviceVersion) { // 设备版本
            String versionDescription = deviceVersionText.getText().toString();
            Intent intent = new Intent(this, DeviceUpdateActivity.class);
            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);

            // These default to null and 0 when no version has loaded yet, so the update screen is
            // still opened before the version query returns.
            String upgradeDesc = null;
            String newestVersion = null;
            int isNeedUpgrade = 0;
            if (deviceVersion != null) {
                upgradeDesc = deviceVersion.getUpgradeDesc();
                String currentVersion = deviceVersion.getCurrentVersion();
                newestVersion = deviceVersion.getNewestVersion();
                isNeedUpgrade = deviceVersion.getIsNeedUpgrade();
            }

            String deviceTypeInfo = null;
            if (deviceInfo != null) {
                // Device type and serial are joined as type(serial); for example, type T and
                // serial S give "T(S)".
                deviceTypeInfo = deviceInfo.getDeviceType() + "(" + cameraInfo.deviceSerial + ")";
            }

            // This reads the field filled by LoadDeviceVersionTask, not the block-local variable
            // of the same name declared above; the newest version and description come from
            // deviceVersion when it is present.
            intent.putExtra(ExtraKeys.EXTRA_CURRENT_VERSION, currentVersion);
            intent.putExtra(ExtraKeys.EXTRA_NEWEST_VERSION, newestVersion);
            intent.putExtra(ExtraKeys.EXTRA_DEVICE_TYPE, deviceTypeInfo);
            intent.putExtra(ExtraKeys.EXTRA_UPGRADE_DESC, upgradeDesc);
            intent.putExtra(ExtraKeys.EXTRA_NEED_UPGRADE, isNeedUpgrade);

            startActivityForResult(intent, 1);
        } else if (viewId == R.id.rlDeviceName) {   // 设备改名
            Intent intent = new Intent(DeviceSettingActivity.this, DeviceNameModifyActivity.class);
            intent.putExtra("intent_key_modify_device_name_from", 1);
            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
            // Request code 0 ties the rename screen's result to the case handled in
            // onActivityResult.
            startActivityForResult(intent, 0);
        } else if (viewId == R.id.rlStorageState) { // 存储状态
            Intent intent = new Intent(DeviceSettingActivity.this, DeviceStorageStateActivity.class);
            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
            // The full-day switch state goes along as currently shown, which may be the default-on
            // value set when the status query returned no data.
            intent.putExtra("intent_key_full_day_enable", switchFullDayRecord.getButtonState());
            startActivity(intent);
        } else if (viewId == R.id.rlMirror) {   // 镜像点击
            showLoading();
            // The mode value 2 is passed through unchanged; on success only a toast is shown and
            // no local state changes.
            DXOpenSDK.getInstance().ptzMirror(cameraInfo.cameraId, 2, new BaseCallback(DeviceSettingActivity.this) {
                @Override
                public void onSuccess(Object obj) {
                    hideLoading();
                    ToastUtil.show(DeviceSettingActivity.this, R.string.ptz_mirror_success);
                }

                @Override
                public void onFailure(int operateCode, String errorInfo) {
                    hideLoading();
                    String errorDesc = errorInfo;
                    // One specific error code gets its own message. Otherwise the server text is
                    // shown, falling back to a generic mirror error when that text is empty.
                    if (operateCode == 0x140007) {
                        errorDesc = getString(R.string.ptz_mirror_error_operating);
                    } else if (TextUtils.isEmpty(errorInfo)) {
                        errorDesc = getString(R.string.ptz_mirror_error);
                    }
                    ToastUtil.show(DeviceSettingActivity.this, errorDesc);
                }

                @Override
                public void onFinish() {
                    hideLoading();
                }
            });

        } else if (viewId == R.id.btnDelete) {  // 删除设备
            // Deletion requires confirmation in a prompt dialog; cancelling does nothing.
            CustomPromptDialog dialog = new CustomPromptDialog(DeviceSettingActivity.this,
                    new DialogListener() {
                        @Override
                        public void onConfirm() {
                            showLoading();
                            String deviceSerial = cameraInfo.deviceSerial;
                            DXOpenSDK.getInstance().delCamera(deviceSerial, new BaseCallback(DeviceSettingActivity.this) {
                                @Override
                                public void onSuccess(Object obj) {
                                    hideLoading();
                                    showToast(getString(R.string.device_delte_success));
                                    // 设备从缓存移除
                                    SharedPrefs.remove(cameraInfo.deviceSerial);
                                    // 通信发送通知
                                    Intent intent = new Intent("broad_cast_refresh_camera_list");
                                    intent.setPackage(getPackageName());
                                    intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                                    // Option 1 marks this broadcast as a deletion; this screen's
                                    // own receiver ignores it because it acts only on option 0.
                                    intent.putExtra("intent_key_refresh_device_list_option", 1);
                                    sendBroadcast(intent);

                                    // 跳转到主界面
                                    Intent appIntent = new Intent();
                                    // The main screen is started by class name, so a missing class
                                    // raises ActivityNotFoundException, which is caught and only
                                    // toasted; this screen does not call finish here.
                                    appIntent.setClassName(DeviceSettingActivity.this, "com.hikvision.mobile.view.impl.MainActivity");
                                    try {
                                        startActivity(appIntent);
                                    } catch (ActivityNotFoundException e) {
                                        ToastUtil.show(DeviceSettingActivity.this, "主界面activity未找到!");
                                    }
                                }

                                @Override
                                public void onFailure(int operateCode, String errorInfo) {
                                    hideLoading();
                                    showToast(errorInfo);
                                }

                                @Override
                                public void onFinish() {
                                    hideLoading();
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
            dialog.setPromptText(R.string.tip_confirm_to_delete_device);
            dialog.show();
        } else if (viewId == R.id.swbtnEncryptOn) {  // 开关动作
            // Rights are read from the session again on each click. Without a session, account
            // info or the encrypt right, only a toast is shown and no request is made.
            if (AccountHolder.UserSession.getInstance() == null || AccountHolder.UserSession.getInstance().accountInfo == null
                    || !AccountHolder.UserSession.getInstance().accountInfo.hasRightDeviceEncrypt()) {  // 无权限时
                ToastUtil.show(this, R.string.no_device_encrypt_on);
            } else {
                // The branch follows cameraInfo.isEncrypt, not the switch's drawn state. Enabling
                // needs one confirmation, while disabling needs a confirmation and then a
                // password.
                if (cameraInfo.isEncrypt == 0) {    // 当前非加密状态
                    CustomPromptDialog dialog = new CustomPromptDialog(DeviceSettingActivity.this,
                            new DialogListener() {
                                @Override
                                public void onConfirm() {
                                    showLoading();
                                    String deviceSerial = cameraInfo.deviceSerial;
                                    DXOpenSDK.getInstance().encryptOn(deviceSerial, new BaseCallback(DeviceSettingActivity.this) {
                                        @Override
                                        public void onSuccess(Object obj) {
                                            hideLoading();
                                            // The record and switch change only on success. The
                                            // change is then broadcast, and the SDK's cached
                                            // stream info is cleared.
                                            cameraInfo.isEncrypt = 1;
                                            switchEncryptOn.turnOn();
                                            Intent intent = new Intent("broad_cast_refresh_camera_list");
                                            intent.setPackage(getPackageName());
                                            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                                            sendBroadcast(intent);
                                            DXOpenSDK.getInstance().clearStreamInfoCache();
                                        }

                                        @Override
                                        public void onFailure(int operateCode, String errorInfo) {
                                            hideLoading();
                                            showToast(errorInfo);
                                        }

                                        @Override
                                        public void onFinish() {
                                            hideLoading();
                                        }
                                    });
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                    dialog.setPromptText(R.string.tip_set_encrypt_on);
                    dialog.show();
                } else {    // 当前为加密状态
                    CustomPromptDialog dialog = new CustomPromptDialog(DeviceSettingActivity.this,
                            new DialogListener() {  // 设置监听的类
                                @Override
                                public void onConfirm() {
                                    // Built only on first use and reused, so later attempts show
                                    // the same dialog and listener.
                                    if (validateDialog == null) {
                                        validateDialog = new CustomValidateDialog(DeviceSettingActivity.this,
                                                new DialogListener() {

                                                    @Override
                                                    public void onConfirm() {
                                                        if (validateDialog != null) {
                                                            showLoading();
                                                            // The password is taken from the dialog's input
                                                            // field at the moment of confirmation and sent with
                                                            // the serial.
                                                            String password = validateDialog.inputEdit.getInputText();
                                                            String deviceSerial = cameraInfo.deviceSerial;
                                                            DXOpenSDK.getInstance().encryptOff(deviceSerial, password, new BaseCallback(DeviceSettingActivity.this) {
                                                                @Override
                                                                public void onSuccess(Object obj) {
                                                                    hideLoading();
                                                                    // On success the record flips back to 0 and the
                                                                    // switch turns off. The change is broadcast and the
                                                                    // stream cache is cleared, matching the enable path.
                                                                    cameraInfo.isEncrypt = 0;
                                                                    switchEncryptOn.turnOff();
                                                                    Intent intent = new Intent("broad_cast_refresh_camera_list");
                                                                    intent.setPackage(getPackageName());
                                                                    intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                                                                    sendBroadcast(intent);
                                                                    DXOpenSDK.getInstance().clearStreamInfoCache();
                                                                }

                                                                @Override
                                                                public void onFailure(int operateCode, String errorInfo) {
                                                                    hideLoading();
                                                                    showToast(errorInfo);
                                                                }

                                                                @Override
                                                                public void onFinish() {
                                                                    hideLoading();
                                                                }
                                                            }); // end-接口调用
                                                        }
                                                    }

                                                    @Override
                                                    public void onCancel() {
                                                    }
                                                });
                                    }
                                    validateDialog.show();
                                    // Focus is moved to the password field each time the dialog
                                    // opens.
                                    validateDialog.inputEdit.requestFocus();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                    dialog.setPromptText(R.string.tip_set_encrypt_off);
                    dialog.show();
                }
            }
        } else if (viewId == R.id.swbtnPassengersCount) {    // 客流启用设置
            // Requests the opposite of what the switch shows: on (true) sends 0 and off sends 1.
            // The switch is flipped only after the server accepts.
            int flowStatus = (switchPassengersCount.getButtonState() ? 0 : 1);
            showLoading();
            DXOpenSDK sdk = DXOpenSDK.getInstance();
            WifiHelper.getInstance(this);
            sdk.passengersSwitchSet(WifiHelper.getMacAddress(), cameraInfo.cameraId, flowStatus, new BaseCallback(this) {
                @Override
                public void onSuccess(Object obj) {
                    hideLoading();
                    // The record stores the value that was sent; for example, turning counting on
                    // from off stores 1. The record is then broadcast with no option extra.
                    cameraInfo.flowstatus = flowStatus;
                    if (switchPassengersCount.getButtonState()) {
                        switchPassengersCount.turnOff();
                    } else {
                        switchPassengersCount.turnOn();
                    }
                    Intent intent = new Intent("broad_cast_refresh_camera_list");
                    intent.setPackage(getPackageName());
                    intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                    sendBroadcast(intent);
                }

                @Override
                public void onFailure(int operateCode, String errorInfo) {
                    hideLoading();
                    String errorText = "";
                    // An empty server message falls back to the generic operation-failed text.
                    if (TextUtils.isEmpty(errorInfo)) {
                        errorText = getString(R.string.operate_fail);
                    } else {
                        errorText = errorInfo;
                    }
                    ToastUtil.show(DeviceSettingActivity.this, errorText);
                }

                @Override
                public void onFinish() {
                    hideLoading();
                }
            });
        } else if (viewId == R.id.rlPassengersSetting) { // 设置客流
            Intent intent = new Intent(this, PassengersSettingWebActivity.class);
            intent.putExtra("intent_key_camera_id", cameraInfo.cameraId);
            startActivity(intent);
        } else if (viewId == R.id.rlPassengersHelp) {    // 跳转帮助界面
            Intent intent = new Intent(this, PassengersHelpWebActivity.class);
            startActivity(intent);
        } else if (viewId == R.id.swbtnDeviceLight) {    // 开关灯
            // Uses the same scheme as passenger flow: 0 to turn off a switch shown on and 1 to
            // turn it on, flipped only on success. Unlike passenger flow, nothing is stored in the
            // record or broadcast.
            int statusEnable = (switchDeviceLight.getButtonState() ? 0 : 1);
            showLoading();
            DXOpenSDK.getInstance().setLightSwitchStatus(cameraInfo.cameraId, statusEnable, new BaseCallback(this) {
                @Override
                public void onSuccess(Object obj) {
                    hideLoading();
                    if (switchDeviceLight.getButtonState()) {
                        switchDeviceLight.turnOff();
                    } else {
                        switchDeviceLight.turnOn();
                    }
                }

                @Override
                public void onFailure(int operateCode, String errorInfo) {
                    hideLoading();
                    String errorText = "";
                    if (TextUtils.isEmpty(errorInfo)) {
                        errorText = getString(R.string.operate_fail);
                    } else {
                        errorText = errorInfo;
                    }
                    ToastUtil.show(DeviceSettingActivity.this, errorText);
                }

                @Override
                public void onFinish() {
                    hideLoading();
                }
            });

        } else if (viewId == R.id.swbtnFullDayRecord) {  // 全天录制
            // Full-day recording follows the light toggle exactly, with its own SDK call and the
            // same fallback error text.
            int statusEnable = (switchFullDayRecord.getButtonState() ? 0 : 1);
            showLoading();
            DXOpenSDK.getInstance().setFullDayRecordSwitchStatus(cameraInfo.cameraId, statusEnable, new BaseCallback(this) {
                @Override
                public void onSuccess(Object obj) {
                    hideLoading();
                    if (switchFullDayRecord.getButtonState()) {
                        switchFullDayRecord.turnOff();
                    } else {
                        switchFullDayRecord.turnOn();
                    }
                }

                @Override
                public void onFailure(int operateCode, String errorInfo) {
                    hideLoading();
                    String errorText = "";
                    if (TextUtils.isEmpty(errorInfo)) {
                        errorText = getString(R.string.operate_fail);
                    } else {
                        errorText = errorInfo;
                    }
                    ToastUtil.show(DeviceSettingActivity.this, errorText);
                }

                @Override
                public void onFinish() {
                    hideLoading();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below; every later step touches
        // these views.
        setContentView(R.layout.activity_device_setting);

        toolBarBackIcon = (ImageView) findViewById(R.id.ivCustomToolBarBack);
        toolBarBackArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);

        toolBarLeftText = (TextView) findViewById(R.id.tvCustomToolBarLeft);
        toolBarTitleText = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        toolBarMenuIcon = (ImageView) findViewById(R.id.ivCustomToolBarMenu);
        toolBarMenuArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);
        toolBarRightText = (TextView) findViewById(R.id.tvCustomToolBarRight);
        toolBarSpecialIcon = (ImageView) findViewById(R.id.ivCustomToolBarSpecial);
        toolBarLayout = (RelativeLayout) findViewById(R.id.llCustomToolBar);

        deviceIcon = (ImageView) findViewById(R.id.ivDeviceIco);
        deviceSerialText = (TextView) findViewById(R.id.tvDeviceSerialNum);
        deviceNameText = (TextView) findViewById(R.id.tvDeviceName);
        deviceNameArrow = (ImageView) findViewById(R.id.ivHeadRightArrow);
        deviceNameLayout = (LinearLayout) findViewById(R.id.rlDeviceName);
        actDetectLayout = (RelativeLayout) findViewById(R.id.rlActDetect);
        cloudStorageArrow = (ImageView) findViewById(R.id.ivCloudStorageArrow);
        cloudStorageLayout = (RelativeLayout) findViewById(R.id.rlCloudStorage);
        storageStateArrow = (ImageView) findViewById(R.id.ivStorageStateArrow);
        storageStateLayout = (RelativeLayout) findViewById(R.id.rlStorageState);
        deviceVersionText = (TextView) findViewById(R.id.tvDeviceVersion);
        deviceVersionArrow = (ImageView) findViewById(R.id.ivDeviceVersionArrow);
        deviceVersionLayout = (RelativeLayout) findViewById(R.id.rlDeviceVersion);
        detailMoreLayout = (LinearLayout) findViewById(R.id.llDetailMore);
        newUpgradeLayout = (LinearLayout) findViewById(R.id.llNewUpgrade);
        mirrorLayout = (RelativeLayout) findViewById(R.id.rlMirror);
        btnDelete = (Button) findViewById(R.id.btnDelete);
        deleteLayout = (LinearLayout) findViewById(R.id.llDelete);

        switchEncryptOn = (SwitchButton) findViewById(R.id.swbtnEncryptOn);
        encryptLayout = (RelativeLayout) findViewById(R.id.rlEncryptOn);
        encryptDivider = findViewById(R.id.vDeviderEncrypt);
        passengersCountLayout = (RelativeLayout) findViewById(R.id.rlPassengersCount);
        switchPassengersCount = (SwitchButton) findViewById(R.id.swbtnPassengersCount);
        passengersSettingLayout = (RelativeLayout) findViewById(R.id.rlPassengersSetting);
        passengersHelpLayout = (RelativeLayout) findViewById(R.id.rlPassengersHelp);
        actDetectText = (TextView) findViewById(R.id.tvActDetect);
        deviceLightLayout = (RelativeLayout) findViewById(R.id.rlDeviceLight);
        switchDeviceLight = (SwitchButton) findViewById(R.id.swbtnDeviceLight);
        fullDayRecordLayout = (RelativeLayout) findViewById(R.id.rlFullDayRecord);
        switchFullDayRecord = (SwitchButton) findViewById(R.id.swbtnFullDayRecord);
        mirrorTipText = (TextView) findViewById(R.id.tvMirrorTip);

        // Every row and switch that reacts to taps is routed to this activity's onClick.
        deviceNameLayout.setOnClickListener(this);
        cloudStorageLayout.setOnClickListener(this);
        storageStateLayout.setOnClickListener(this);
        deviceVersionLayout.setOnClickListener(this);
        actDetectLayout.setOnClickListener(this);
        mirrorLayout.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        switchEncryptOn.setOnClickListener(this);
        switchPassengersCount.setOnClickListener(this);
        passengersSettingLayout.setOnClickListener(this);
        passengersHelpLayout.setOnClickListener(this);
        switchDeviceLight.setOnClickListener(this);
        switchFullDayRecord.setOnClickListener(this);

        // 工具栏
        toolBarBackIcon.setVisibility(View.VISIBLE);
        toolBarBackIcon.setImageResource(R.drawable.tb_back);
        toolBarMenuIcon.setVisibility(View.GONE);
        toolBarLeftText.setVisibility(View.GONE);
        toolBarTitleText.setText(R.string.settings);
        toolBarRightText.setVisibility(View.GONE);

        // 返回点击
        toolBarBackArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 设备信息
        cameraInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
        // Without a camera record the screen finishes at once, before any listener or receiver
        // setup that needs it; the code below relies on cameraInfo being set.
        if (cameraInfo == null) {
            finish();
            return;
        }
        // Cameras shared to this account hide the whole detail-more group.
        if (cameraInfo.isShareToMe()) { // 共享给我
            detailMoreLayout.setVisibility(View.GONE);
        }

        deviceNameText.setText(cameraInfo.cameraName);

        // 加载设备信息
        if (cameraInfo != null && !cameraInfo.isOriginHik()) {
            // Device info is loaded only for cameras whose isOriginHik() is false. Any task still
            // marked not cancelled is cancelled first.
            if (deviceInfoTask != null && !deviceInfoTask.isCancelled()) {
                deviceInfoTask.cancel(true);
                deviceInfoTask = null;
            }
            deviceInfoTask = new LoadDeviceInfoTask();
            // A newly created AsyncTask is in the PENDING state, so execute runs. It uses
            // AsyncTask's default executor, unlike the version task in onResume.
            if (deviceInfoTask.getStatus() == AsyncTask.Status.PENDING) {
                deviceInfoTask.execute();
            }
        }

        // 布控信息
        if (cameraInfo.defence == 0) {
            // A defence value of 0 shows as closed; any other value shows as open, the same rule
            // the receiver uses.
            actDetectText.setText(R.string.close);
        } else {
            actDetectText.setText(R.string.open);
        }

        deviceNameText.setText(cameraInfo.cameraName);
        // Only isEncrypt equal to 1 shows the switch on; any other value shows it off.
        if (1 == cameraInfo.isEncrypt) {
            switchEncryptOn.turnOn();   // 开状态：可视加密
        } else {
            switchEncryptOn.turnOff();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("device isEncrypt=");
        sb.append(cameraInfo.isEncrypt);

        // UI 客流
        if (cameraInfo.isPassengers()) {
            // Passenger rows appear only for passenger-capable cameras, with the switch set from
            // isFlowOn(). checkPrivileges runs after this and does not touch these rows.
            passengersCountLayout.setVisibility(View.VISIBLE);
            passengersSettingLayout.setVisibility(View.VISIBLE);
            passengersHelpLayout.setVisibility(View.VISIBLE);
            if (cameraInfo.isFlowOn()) {
                switchPassengersCount.turnOn();
            } else {
                switchPassengersCount.turnOff();
            }
        } else {
            passengersCountLayout.setVisibility(View.GONE);
            passengersSettingLayout.setVisibility(View.GONE);
            passengersHelpLayout.setVisibility(View.GONE);
        }
        // 检查权限
        checkPrivileges();

        // Light and recording rows start hidden and are revealed only by the status callbacks
        // below. Cloud storage starts visible and is hidden again further down for origin-Hik
        // cameras.
        deviceLightLayout.setVisibility(View.GONE);
        fullDayRecordLayout.setVisibility(View.GONE);
        cloudStorageLayout.setVisibility(View.VISIBLE);

        // 查询灯和全天录制开关状态
        if (cameraInfo != null && !cameraInfo.isOriginHik()) {
            // 灯
            DXOpenSDK.getInstance().getLightSwitchStatus(cameraInfo.cameraId, new BaseCallback(this) {
                @Override
                public void onSuccess(Object obj) {
                    // A response without data shows the switch on. onFailure is empty, so a failed
                    // query leaves the row hidden and the switch untouched.
                    DX_SwitchStatusRspModel model = (DX_SwitchStatusRspModel) obj;
                    if (model != null && model.data != null) {
                        if (model.data.isEnable()) {
                            switchDeviceLight.turnOn();
                        } else {
                            switchDeviceLight.turnOff();
                        }
                    } else {    // 无数据时默认开启
                        switchDeviceLight.turnOn();
                    }

                    // Because the callback runs after checkPrivileges has already set
                    // hasLightRight, the right is known here.
                    if (hasLightRight) {
                        deviceLightLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(int operateCode, String errorInfo) {

                }

                @Override
                public void onFinish() {

                }
            });
            // 录制
            DXOpenSDK.getInstance().getFullDayRecordSwitchStatus(cameraInfo.cameraId, new BaseCallback(this) {
                @Override
                public void onSuccess(Object obj) {
                    DX_SwitchStatusRspModel model = (DX_SwitchStatusRspModel) obj;
                    // The same defaults apply as for the light: no data shows the switch on, and
                    // failure leaves the row hidden.
                    if (model != null && model.data != null) {
                        if (model.data.isEnable()) {
                            switchFullDayRecord.turnOn();
                        } else {
                            switchFullDayRecord.turnOff();
                        }
                    } else {    // 无数据时默认开启
                        switchFullDayRecord.turnOn();
                    }

                    // The row appears only on success and with the recording right.
                    if (hasRecordRight) {
                        fullDayRecordLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(int operateCode, String errorInfo) {

                }

                @Override
                public void onFinish() {

                }
            });
        }

        // For origin-Hik cameras every feature row set up above is hidden, the mirror tip becomes
        // invisible and the name row stops taking clicks; the delete row is left to the rights
        // check.
        if (cameraInfo != null && cameraInfo.isOriginHik()) {
            actDetectLayout.setVisibility(View.GONE);
            encryptLayout.setVisibility(View.GONE);
            passengersCountLayout.setVisibility(View.GONE);
            cloudStorageLayout.setVisibility(View.GONE);
            storageStateLayout.setVisibility(View.GONE);
            deviceVersionLayout.setVisibility(View.GONE);
            passengersSettingLayout.setVisibility(View.GONE);
            passengersHelpLayout.setVisibility(View.GONE);
            deviceLightLayout.setVisibility(View.GONE);
            fullDayRecordLayout.setVisibility(View.GONE);
            mirrorLayout.setVisibility(View.GONE);
            deviceNameLayout.setClickable(false);
            mirrorTipText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // cameraInfo is null only when onCreate finished early, before the receiver was registered.
        if (cameraInfo != null) {
            unregisterReceiver(cameraInfoReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The version is reloaded on every resume, including the return from the update screen. A
        // task still marked not cancelled is cancelled before the new one is created.
        if (cameraInfo != null && !cameraInfo.isOriginHik()) {
            if (deviceVersionTask != null && !deviceVersionTask.isCancelled()) {
                deviceVersionTask.cancel(true);
                deviceVersionTask = null;
            }
            deviceVersionTask = new LoadDeviceVersionTask();
            if (deviceVersionTask.getStatus() == AsyncTask.Status.PENDING) {
                // Runs on the shared TaskExecutor.executor rather than AsyncTask's default serial
                // executor used for the device info task.
                deviceVersionTask.executeOnExecutor(TaskExecutor.executor);
            }
        }

        // 绑定广播，供局部刷新
        IntentFilter intentFilter = new IntentFilter("broad_cast_refresh_camera_list");
        // The receiver is registered here in onResume, after the version task starts, and
        // unregistered in onDestroy.
        registerReceiver(cameraInfoReceiver, intentFilter);
    }

    //
    // 异步函数：版本
    //
    private final class LoadDeviceVersionTask extends AsyncTask<Boolean, Void, Boolean> {
        private int errorCode = 0;

        @Override
        protected Boolean doInBackground(Boolean[] params) {
            // The blocking SDK query runs on the worker thread; its results land in the activity's
            // fields, not in the returned flag.
            return loadDeviceVersion();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The Boolean argument is not consulted; the shared fields are read instead. If the
            // query threw, currentVersion keeps its earlier value, which is null on the first run.
            deviceVersionText.setText(currentVersion);
            // The new-upgrade hint appears only when the SDK reports need-upgrade as exactly 1; a
            // missing version or any other value hides it.
            if (deviceVersion != null && deviceVersion.getIsNeedUpgrade() == 1) {
                newUpgradeLayout.setVisibility(View.VISIBLE);
            } else {
                newUpgradeLayout.setVisibility(View.GONE);
            }
        }

        private Boolean loadDeviceVersion() {
            boolean result = false;
            try {
                // The result is stored straight into the activity field, so both this task's
                // onPostExecute and a later click on the version row see it.
                deviceVersion = DXOpenSDK.getInstance().getDeviceVersion(cameraInfo.deviceSerial);
                if (deviceVersion != null) {
                    currentVersion = deviceVersion.getCurrentVersion();
                    newestVersion = deviceVersion.getNewestVersion();

                    StringBuilder sb = new StringBuilder();
                    sb.append("mDeviceVersion is not null: ").append(currentVersion).append(": ")
                            .append(newestVersion).append(" upgradeDesc:")
                            .append(deviceVersion.getUpgradeDesc());
                }
            } catch (BaseException e) {
                // On a BaseException the assignment above does not happen, so deviceVersion and
                // the version strings keep their previous values.
                errorCode = e.getErrorCode();
                e.printStackTrace();
            }
            return result;
        }
    }

    //
    // 异步函数：设备信息
    //
    private final class LoadDeviceInfoTask extends AsyncTask<Void, Void, Boolean> {

        private int errorCode = 0;

        @Override
        protected Boolean doInBackground(Void[] params) {
            return loadDeviceInfo();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            // Nothing is updated when deviceInfo is still null, so the serial text and icon keep
            // their layout defaults.
            if (deviceInfo != null) {
                deviceSerialText.setText(deviceInfo.getDeviceType()
                        + "(" + deviceInfo.getDeviceSerial() + ")");
                // A non-empty cover URL is loaded with Picasso, showing the placeholder until it
                // arrives; a null or empty cover shows the placeholder image alone.
                String cover = deviceInfo.getDeviceCover(); // 封面
                if (cover != null && cover.length() != 0) {
                    Picasso.with(DeviceSettingActivity.this)
                            .load(cover)
                            .placeholder(R.drawable.placeholder_device_ico)
                            .into(deviceIcon);
                } else {
                    Picasso.with(DeviceSettingActivity.this)
                            .load(R.drawable.placeholder_device_ico)
                            .into(deviceIcon);
                }
            }
        }

        private Boolean loadDeviceInfo() {
            boolean result = false;
            try {
                if (cameraInfo != null) {
                    String deviceSerial = cameraInfo.deviceSerial;
                }
                // This is a blocking SDK call on the worker thread. Its result goes straight into
                // the activity field read by onPostExecute and by the version-row click.
                deviceInfo = DXOpenSDK.getInstance().getDeviceInfo(cameraInfo.deviceSerial);
                if (deviceInfo != null) {
                    deviceInfo.getDeviceName();
                    StringBuilder sb = new StringBuilder();
                    sb.append("mDeviceInfo is not null: ").append(deviceInfo.getDeviceName())
                            .append(":(").append(cameraInfo.deviceSerial).append(")")
                            .append(" serial:")
                            .append(deviceInfo.getDeviceSerial())
                            .append(" model:")
                            .append(deviceInfo.getDeviceType());
                }
            } catch (BaseException e) {
                // On a BaseException deviceInfo keeps its prior value, so onPostExecute shows
                // whatever was loaded before, or nothing.
                errorCode = e.getErrorCode();
                e.printStackTrace();
            }
            return result;
        }
    }
}
