/*
 * Shows and edits the settings of one alarm box device, whose DX_CameraInfo arrives in the
 * "intent_camera_info" extra. onCreate binds the views, attaches click handlers and then calls
 * initDatas, which fills the screen from cameraInfo and the user session and starts two AsyncTasks
 * that fetch device details and firmware version through DXOpenSDK. The tasks write their results
 * into activity fields that their onPostExecute and the click handlers later read. Renames and
 * upgrades come back through onActivityResult; delete and trust changes complete in SDK callbacks.
 * Rename, delete and trust changes broadcast "broad_cast_refresh_camera_list" carrying the updated
 * cameraInfo.
 */
package hik.business.ga.hikan.devicevideo.alarmbox.view.impl;

import android.content.Intent;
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
import com.hikvision.mobile.util.PhoneUtil;
import hik.business.ga.hikan.common.util.TaskExecutor;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.SwitchButton;
import com.hikvision.mobile.widget.dialog.CustomInputDialog;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.mobile.widget.dialog.CustomPromptDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogListener;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;
import hik.business.ga.hikan.devicevideo.deviceset.view.impl.DeviceNameModifyActivity;
import hik.business.ga.hikan.devicevideo.deviceset.view.impl.DeviceUpdateActivity;

/**
 * Handles clicks on the rename row, version row, delete button and trust switch itself; the
 * toolbar back area uses its own anonymous listener.
 */
public class AlarmSettingsActivityImpl extends BaseActivity implements View.OnClickListener {

    //titlebar
    ImageView toolbarBackIcon;
    TextView toolbarTitle;
    ImageView toolbarMenuIcon;
    RelativeLayout toolbarLayout;
    RelativeLayout toolbarBackArea;
    RelativeLayout toolbarMenuArea;

    //common
    ImageView deviceIcon;
    TextView deviceNameText;
    TextView deviceSerialText;
    LinearLayout deviceNameLayout;
    TextView defenceModeText;
    RelativeLayout defenceLayout;

    //upgrade
    TextView deviceVersionText;
    LinearLayout newUpgradeLayout;
    RelativeLayout deviceVersionLayout;
    LinearLayout detailMoreLayout;

    //delete
    Button deleteButton;
    LinearLayout deleteLayout;


    //trust
    SwitchButton trustSwitch;
    RelativeLayout trustLayout;
    CustomInputDialog inputDialog;

    //status
    DX_CameraInfo cameraInfo = null;

    /**
     * Written by DeviceInfoTask on its background thread and read on the UI thread by its
     * onPostExecute and by the version-row click; stays null until a fetch returns a value.
     */
    private EZDeviceInfo deviceInfo = null;
    /**
     * Filled by DeviceVersionTask and replaced when DeviceUpdateActivity returns a different
     * version; the version-row click reads a same-named local instead.
     */
    private String currentVersion = null;
    /**
     * Full version record from the SDK; onClick copies its fields into the upgrade intent, so a
     * click before the task finishes sends null strings and an upgrade flag of 0.
     */
    private EZDeviceVersion deviceVersion = null;
    private String newestVersion = null;
    /**
     * Task references are kept so that initDatas and onDestroy can cancel a running fetch.
     */
    private DeviceVersionTask versionTask = null;
    private DeviceInfoTask deviceInfoTask = null;
    /**
     * Created on the first showLoading call and reused, so repeated show and hide calls act on one
     * dialog.
     */
    private CustomLoadingDialog loadingDialog = null;


    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DeviceVideoResources.LayoutRes.activity_alarm_settings);
        // Must run before setListeners and initDatas, which dereference the view fields it
        // assigns.
        findViews();
        setListeners();
        initDatas();
    }

    /**
     * 查找控件
     */
    private void findViews() {
        toolbarBackIcon = (ImageView) findViewById(DeviceVideoResources.IdRes.ivCustomToolBarBack);
        toolbarTitle = (TextView) findViewById(DeviceVideoResources.IdRes.tvCustomToolBarTitle);
        toolbarMenuIcon = (ImageView) findViewById(DeviceVideoResources.IdRes.ivCustomToolBarMenu);
        toolbarLayout = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.llCustomToolBar);
        toolbarBackArea = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlToolBarBackClickArea);
        toolbarMenuArea = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlToolBarMenuClickArea);

        deviceIcon = (ImageView) findViewById(DeviceVideoResources.IdRes.ivDeviceIco);
        deviceNameText = (TextView) findViewById(DeviceVideoResources.IdRes.tvDeviceName);
        deviceSerialText = (TextView) findViewById(DeviceVideoResources.IdRes.tvDeviceSerialNum);
        deviceNameLayout = (LinearLayout) findViewById(DeviceVideoResources.IdRes.rlDeviceName);
        defenceModeText = (TextView) findViewById(DeviceVideoResources.IdRes.tvDefenceMode);
        defenceLayout = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlDefence);

        deviceVersionText = (TextView) findViewById(DeviceVideoResources.IdRes.tvDeviceVersion);
        newUpgradeLayout = (LinearLayout) findViewById(DeviceVideoResources.IdRes.llNewUpgrade);
        deviceVersionLayout = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlDeviceVersion);
        detailMoreLayout = (LinearLayout) findViewById(DeviceVideoResources.IdRes.llDetailMore);

        deleteButton = (Button) findViewById(DeviceVideoResources.IdRes.btnDelete);
        deleteLayout = (LinearLayout) findViewById(DeviceVideoResources.IdRes.llDelete);

        trustSwitch = (SwitchButton) findViewById(DeviceVideoResources.IdRes.swbtnTrust);
        trustLayout = (RelativeLayout) findViewById(DeviceVideoResources.IdRes.rlTrust);
    }

    /**
     * 设置监听事件
     */
    private void setListeners() {
        deviceNameLayout.setOnClickListener(this);
        deviceVersionLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        trustSwitch.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        toolbarLayout.setBackgroundResource(DeviceVideoResources.ColorRes.theme_color);
        toolbarMenuIcon.setVisibility(View.GONE);
        toolbarTitle.setText(DeviceVideoResources.StringRes.settings);
        toolbarBackIcon.setImageResource(DeviceVideoResources.DrawableRes.tb_back);
        toolbarMenuIcon.setImageResource(DeviceVideoResources.DrawableRes.tb_setting);
        // Back hands the possibly renamed or re-trusted cameraInfo to the caller as RESULT_OK
        // data; the intent only carries the result, it does not start AlarmBoxActivityImpl.
        toolbarBackArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AlarmSettingsActivityImpl.this, AlarmBoxActivityImpl.class);
                intent.putExtra("intent_camera_info", cameraInfo);
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });

        Intent intent = getIntent();
        // Without the camera extra there is nothing to show; the return stops the code below from
        // dereferencing a null cameraInfo.
        cameraInfo = intent.getParcelableExtra("intent_camera_info");
        if (cameraInfo == null) {
            finish();
            return;
        }
        deviceNameText.setText(cameraInfo.cameraName);

        //开始加载数据
        if (deviceInfoTask != null && !deviceInfoTask.isCancelled()) {
            deviceInfoTask.cancel(true);
            deviceInfoTask = null;
        }
        deviceInfoTask = new DeviceInfoTask();
        // A newly built task is always PENDING, so execute runs; it uses AsyncTask's default
        // executor, while the version task below is handed to TaskExecutor.executor.
        if (deviceInfoTask.getStatus() == AsyncTask.Status.PENDING) {
            deviceInfoTask.execute();
        }

        if (versionTask != null && !versionTask.isCancelled()) {
            versionTask.cancel(true);
            versionTask = null;
        }
        versionTask = new DeviceVersionTask();
        if (versionTask.getStatus() == AsyncTask.Status.PENDING) {
            versionTask.executeOnExecutor(TaskExecutor.executor);
        }

        deviceNameText.setText(cameraInfo.cameraName);

        //设置布防/撤防信息
        switch (cameraInfo.defence) {
            case 0:
                defenceModeText.setText(DeviceVideoResources.StringRes.sleep);
                break;
            case 8:
                defenceModeText.setText(DeviceVideoResources.StringRes.home);
                break;
            case 16:
                defenceModeText.setText(DeviceVideoResources.StringRes.out);
                break;
            default:
                break;
        }

        //获取操作权限
        if (AccountHolder.UserSession.getInstance() != null
                && AccountHolder.UserSession.getInstance().accountInfo != null) {
            DX_AccountInfo accountInfo = AccountHolder.UserSession.getInstance().accountInfo;
            if (accountInfo.opPrivilege != null && accountInfo.opPrivilege.size() > 0) {
                for (int i = 0; i < accountInfo.opPrivilege.size(); i++) {
                    accountInfo.opPrivilege.get(i);
                }
            }

            // An account without the add/delete device right cannot remove the alarm box, so the
            // whole delete row is hidden.
            if (!accountInfo.hasRightDeviceAddDel()) {
                //没有删除报警主机权限，则不显示删除选项按钮
                deleteLayout.setVisibility(View.GONE);
            }

            //用户类型为1时显示 信任设备 选项
            if (getUserType() == 1) {
                trustLayout.setVisibility(View.VISIBLE);
                // The switch starts in the state given by cameraInfo.isTrust; any value other than
                // 1 shows it off.
                if (cameraInfo.isTrust == 1) {//已经被信任, 设置按钮为ON状态
                    trustSwitch.turnOn();
                } else {//没有被信任, 设置按钮为OFF状态
                    trustSwitch.turnOff();
                }
            } else {
                trustLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 处理onActivityResult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match onClick: 0 is the rename screen and 1 is the upgrade screen.
        switch (requestCode) {
            case 0:
                //修改别名
                if (resultCode == RESULT_OK && null != data) {
                    String modifiedName = data.getStringExtra("com.videogo.EXTRA_NAME");
                    // Storing the new name in cameraInfo means the back result and later
                    // broadcasts carry it too.
                    cameraInfo.cameraName = modifiedName;
                    deviceNameText.setText(modifiedName);
                    Intent refreshIntent = new Intent("broad_cast_refresh_camera_list");
                    refreshIntent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                    sendBroadcast(refreshIntent);
                }
                break;
            case 1:
                //版本升级
                if (resultCode == RESULT_OK && null != data) {
                    String deviceVersion = data.getStringExtra("com.videogo.EXTRA_DEVICE_INFO");
                    // Only a changed version updates the screen; for example, current "V1" and
                    // returned "V2" set the text to V2 and hide the new-upgrade hint, because the
                    // device now reports the returned version.
                    if (!deviceVersion.equals(currentVersion)) {
                        currentVersion = deviceVersion;
                        deviceVersionText.setText(currentVersion);
                        newUpgradeLayout.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id matching none of the four branches does
        // nothing.
        int id = v.getId();
        //修改设备别名
        if (id == DeviceVideoResources.IdRes.rlDeviceName) {
            Intent intent = new Intent(AlarmSettingsActivityImpl.this, DeviceNameModifyActivity.class);
            // The value 2 in this extra tells DeviceNameModifyActivity which screen opened it; the
            // result comes back as request code 0.
            intent.putExtra("intent_key_modify_device_name_from", 2);
            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
            startActivityForResult(intent, 0);
        } else if (id == DeviceVideoResources.IdRes.rlDeviceVersion) {// 版本升级
            Intent intent = new Intent(AlarmSettingsActivityImpl.this, DeviceUpdateActivity.class);
            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);

            // These locals shadow the fields of the same names and default to null and 0 when the
            // version fetch has not produced a record.
            String upgradeDesc = null;
            String currentVersion = null;
            String newestVersion = null;
            int isNeedUpgrade = 0;
            if (deviceVersion != null) {
                upgradeDesc = deviceVersion.getUpgradeDesc();
                currentVersion = deviceVersion.getCurrentVersion();
                newestVersion = deviceVersion.getNewestVersion();
                isNeedUpgrade = deviceVersion.getIsNeedUpgrade();
            }

            String deviceType = null;
            if (deviceInfo != null) {
                // Builds type plus serial, e.g. type "X1" and serial "S9" give "X1(S9)"; stays
                // null when device info has not loaded.
                deviceType = deviceInfo.getDeviceType() + "(" + cameraInfo.deviceSerial + ")";
            }

            intent.putExtra(ExtraKeys.CURRENT_VERSION, currentVersion);
            intent.putExtra(ExtraKeys.NEWEST_VERSION, newestVersion);
            intent.putExtra(ExtraKeys.DEVICE_TYPE, deviceType);
            intent.putExtra(ExtraKeys.UPGRADE_DESC, upgradeDesc);
            intent.putExtra(ExtraKeys.IS_NEED_UPGRADE, isNeedUpgrade);
            startActivityForResult(intent, 1);
        } else if (id == DeviceVideoResources.IdRes.btnDelete) {//删除设备

            // Deletion starts only after the user confirms in the prompt dialog; cancel just
            // closes it.
            CustomPromptDialog promptDialog = new CustomPromptDialog(this, new DialogListener() {
                @Override
                public void onConfirm() {
                    showLoading();
                    // The loading dialog is hidden in every callback path; hideLoading only
                    // dismisses, so calling it from both onSuccess and onFinish causes no error.
                    DXOpenSDK.getInstance().delCamera(cameraInfo.deviceSerial, new BaseCallback(AlarmSettingsActivityImpl.this) {
                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            hideLoading();
                            showToast(errorMsg);
                        }

                        @Override
                        public void onFinish() {
                            hideLoading();
                        }

                        @Override
                        public void onSuccess(Object data) {
                            hideLoading();
                            String deleteSuccess = getString(DeviceVideoResources.StringRes.device_delte_success);
                            showToast(deleteSuccess);
                            // Option 1 in this broadcast marks a deletion; setTrust sends option 0
                            // for an update of the same camera.
                            Intent data2 = new Intent("broad_cast_refresh_camera_list");
                            data2.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                            data2.putExtra("intent_key_refresh_device_list_option", 1);
                            sendBroadcast(data2);

                            // The device no longer exists, so the settings screen closes instead
                            // of showing stale data.
                            AlarmSettingsActivityImpl.this.finish();
                        }
                    });
                }

                @Override
                public void onCancel() {
                }
            });
            promptDialog.setPromptText(DeviceVideoResources.StringRes.tip_confirm_to_delete_device);
            promptDialog.show();
        } else if (id == DeviceVideoResources.IdRes.swbtnTrust) {//设备信任
            // Users of any type other than 1 get no action from this switch click.
            if (getUserType() == 1) {

                // A trusted device is untrusted with no phone number; an untrusted one first asks
                // for a number. Other isTrust values do nothing.
                if (cameraInfo.isTrust == 1) {
                    setTrust(0, null); //将信任标识置为0
                } else if (cameraInfo.isTrust == 0) {
                    // The input dialog is built once and reused; on reuse its text is cleared so
                    // an earlier number does not reappear.
                    if (inputDialog == null) {
                        inputDialog = new CustomInputDialog(this, new DialogListener() {
                            @Override
                            public void onConfirm() {
                                String moNumber = inputDialog.getInputString();
                                // An empty entry is accepted and trusts without a number; a
                                // non-empty entry must pass PhoneUtil.isPhoneNumber, otherwise a
                                // toast appears and the dialog stays open for correction.
                                if (!TextUtils.isEmpty(moNumber) && !PhoneUtil.isPhoneNumber(moNumber)) {
                                    ToastUtil.show(AlarmSettingsActivityImpl.this, DeviceVideoResources.StringRes.phone_no_illegal);
                                } else {
                                    setTrust(1, moNumber);
                                    inputDialog.dismiss();
                                }
                            }

                            @Override
                            public void onCancel() {
                                inputDialog.dismiss();
                            }
                        });
                        inputDialog.setNumericInput();
                    } else {
                        inputDialog.inputEdit.clearText();
                    }
                    inputDialog.show();
                }
            }
        }
    }

    /**
     * 信任或反信任
     *
     * @param trustFlag 信任标志(1 信任, 0 不信任)
     * @param phoneNum  绑定的手机号
     */
    final void setTrust(int trustFlag, String phoneNum) {
        // Calls the SDK with the camera id, not the serial. onSuccess flips the local flag from
        // its current value instead of using trustFlag, which matches because onClick always
        // requests the opposite of the current state.
        showLoading();
        DXOpenSDK.getInstance().trustCamera(cameraInfo.cameraId, trustFlag, phoneNum, new BaseCallback(AlarmSettingsActivityImpl.this) {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                hideLoading();
                ToastUtil.show(AlarmSettingsActivityImpl.this, errorMsg);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(Object data) {
                hideLoading();
                //更新本地数据
                if (cameraInfo.isTrust == 1) {
                    cameraInfo.isTrust = 0;
                    trustSwitch.turnOff();
                } else {
                    cameraInfo.isTrust = 1;
                    trustSwitch.turnOn();
                }

                Intent intent = new Intent("broad_cast_refresh_camera_list");
                intent.putExtra("intent_key_refresh_device_list_option", 0);
                intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                sendBroadcast(intent);
            }
        });
    }

    /**
     * Toast message
     *
     * @param message 内容
     */
    public final void showToast(String message) {
        // Short-duration toast on this activity's context.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示Loading提示
     */
    public final void showLoading() {
        if (null == loadingDialog) {
            loadingDialog = new CustomLoadingDialog(this);
        }
        loadingDialog.show();
        // The text is set on each call, after show, so a reused dialog always reads the wait
        // message.
        loadingDialog.setLoadingText(DeviceVideoResources.StringRes.wait);
    }

    /**
     * 隐藏Loading提示
     */
    public final void hideLoading() {
        // Safe to call before any loading dialog exists; it just does nothing then.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // cancel(true) may interrupt the background call, and a cancelled AsyncTask skips
        // onPostExecute, so no view is touched after destruction.
        if (null != deviceInfoTask) {
            deviceInfoTask.cancel(true);
            deviceInfoTask = null;
        }
        if (null != versionTask) {
            versionTask.cancel(true);
            versionTask = null;
        }
        super.onDestroy();
    }

    /**
     * 设备信息获取
     */
    private final class DeviceInfoTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Holds the SDK error code from a failed fetch.
         */
        private int errorCode = 0;

        /**
         * 获取设备信息
         */
        private Boolean loadDeviceInfo() {
            Boolean isSuccess = false;
            try {
                // getDeviceInfo is a blocking network call, which is why it runs in
                // doInBackground; a BaseException leaves deviceInfo at its earlier value, null on
                // first load.
                deviceInfo = DXOpenSDK.getInstance().getDeviceInfo(cameraInfo.deviceSerial);
                if (deviceInfo != null) {
                    deviceInfo.getDeviceName();
                    new StringBuilder("mDeviceInfo is not null: ")
                            .append(deviceInfo.getDeviceName()).append(":(")
                            .append(cameraInfo.deviceSerial).append(")  serial:")
                            .append(deviceInfo.getDeviceSerial()).append(" model:")
                            .append(deviceInfo.getDeviceType());
                }
            } catch (BaseException e) {
                errorCode = e.getErrorCode();
                e.printStackTrace();
            }

            return isSuccess;
        }

        /**
         * Description: 异步处理数据
         */
        @Override
        protected Boolean doInBackground(Void... params) {

            return loadDeviceInfo();
        }

        /**
         * Description: 处理数据处理结果
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // If the fetch failed, the serial line and icon keep their layout defaults.
            if (deviceInfo != null) {
                // Shows type and serial from the SDK, e.g. "X1(S9)", in the row below the name.
                deviceSerialText.setText(deviceInfo.getDeviceType() +
                        "(" + deviceInfo.getDeviceSerial() + ")");

                String picUrl = deviceInfo.getDeviceCover();
                // A null or empty cover URL falls back to the bundled alarm box drawable; a real
                // URL shows that drawable as a placeholder while Picasso loads it.
                if (null != picUrl && 0 != picUrl.length()) {
                    Picasso.with(AlarmSettingsActivityImpl.this).load(picUrl)
                            .placeholder(DeviceVideoResources.DrawableRes.alarmbox_a1)
                            .into(deviceIcon);
                } else {
                    final int resId = DeviceVideoResources.DrawableRes.alarmbox_a1;
                    Picasso.with(AlarmSettingsActivityImpl.this).load(resId).into(deviceIcon);
                }
            }
        }
    }

    /**
     * 版本信息获取
     */
    private final class DeviceVersionTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Holds the SDK error code from a failed version fetch.
         */
        private int errorCode = 0;

        /**
         * 获取设备版本更新信息
         */
        private Boolean loadDeviceVersion() {
            Boolean isSuccess = false;
            try {
                // Blocking SDK call on the background thread; when it returns null or throws,
                // currentVersion and newestVersion keep their earlier values.
                deviceVersion = DXOpenSDK.getInstance().getDeviceVersion(cameraInfo.deviceSerial);
                if (deviceVersion != null) {
                    currentVersion = deviceVersion.getCurrentVersion();
                    newestVersion = deviceVersion.getNewestVersion();

                    new StringBuilder("mDeviceVersion is not null: ").append(currentVersion)
                            .append(": ").append(newestVersion).append(" upgradeDesc:")
                            .append(deviceVersion.getUpgradeDesc());
                }
            } catch (BaseException e) {
                errorCode = e.getErrorCode();
                e.printStackTrace();
            }

            return isSuccess;
        }

        /**
         * Description: 异步处理数据
         */
        @Override
        protected Boolean doInBackground(Void... params) {

            return loadDeviceVersion();
        }

        /**
         * Description: 处理数据处理结果
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // If no version was loaded, currentVersion is null and the TextView shows empty text.
            deviceVersionText.setText(currentVersion);
            // The new-upgrade hint appears only when the SDK flag equals 1; a failed fetch or any
            // other value hides it.
            if (deviceVersion != null && deviceVersion.getIsNeedUpgrade() == 1) {
                newUpgradeLayout.setVisibility(View.VISIBLE);

            } else {
                newUpgradeLayout.setVisibility(View.GONE);
            }
        }
    }
}
