/*
 * Shows and edits the settings of one camera: its name, type and serial, cover image, firmware
 * version, defence mode and trust state, with actions to rename it, open the upgrade screen,
 * toggle trust, or delete it. The camera arrives as the "intent_camera_info" parcelable extra, and
 * the screen closes at once if that extra is missing. onCreate starts two background tasks that
 * fetch device details and version data from the SDK into activity fields; the version-row click
 * handler later reads those fields and passes whatever has arrived to the upgrade screen. Trust
 * and delete changes, and names returned from the rename screen, are announced with the
 * "broad_cast_refresh_camera_list" broadcast so camera lists elsewhere can refresh. Child screens
 * report back through onActivityResult under request code 0 for rename and 1 for upgrade.
 */
package com.hikvision.mobile.view.impl;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.model.DX_AccountInfo;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.base.BaseActivity;
import com.hikvision.mobile.constant.IntentKeys;
import com.hikvision.mobile.util.AsyncTaskExecutor;
import com.hikvision.mobile.util.PhoneUtil;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.SwitchButton;
import com.hikvision.mobile.widget.dialog.ConfirmDialogListener;
import com.hikvision.mobile.widget.dialog.CustomInputDialog;
import com.hikvision.mobile.widget.dialog.CustomLoadingDialog;
import com.hikvision.mobile.widget.dialog.CustomPromptDialog;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceVersion;

import hik.business.ga.hikan.common.account.AccountHolder;

public class AlarmSettingsActivityImpl extends BaseActivity {
    @BindView(R.id.ivCustomToolBarBack)
    ImageView ivCustomToolBarBack;
    @BindView(R.id.ivCustomToolBarMenu)
    ImageView ivCustomToolBarMenu;
    @BindView(R.id.llCustomToolBar)
    RelativeLayout llCustomToolBar;
    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;
    @BindView(R.id.tvDeviceName)
    TextView tvDeviceName;
    @BindView(R.id.tvDeviceVersion)
    TextView tvDeviceVersion;
    @BindView(R.id.rlDeviceVersion)
    RelativeLayout rlDeviceVersion;
    @BindView(R.id.rlDeviceName)
    LinearLayout rlDeviceName;
    @BindView(R.id.llNewUpgrade)
    LinearLayout llNewUpgrade;
    @BindView(R.id.rlDefence)
    RelativeLayout rlDefence;
    @BindView(R.id.tvDefenceMode)
    TextView tvDefenceMode;
    @BindView(R.id.rlTrust)
    RelativeLayout rlTrust;
    @BindView(R.id.swbtnTrust)
    SwitchButton swbtnTrust;
    @BindView(R.id.btnDelete)
    Button btnDelete;
    @BindView(R.id.llDelete)
    LinearLayout llDelete;
    @BindView(R.id.rlToolBarBackClickArea)
    RelativeLayout rlToolBarBackClickArea;
    @BindView(R.id.rlToolBarMenuClickArea)
    RelativeLayout rlToolBarMenuClickArea;
    @BindView(R.id.ivDeviceIco)
    ImageView ivDeviceIco;
    @BindView(R.id.tvDeviceSerialNum)
    TextView tvDeviceSerialNum;
    @BindView(R.id.llDetailMore)
    LinearLayout llDetailMore;
    /**
     * The camera being configured, read from the launch intent in onCreate; its name and trust
     * flag are changed in place, and it is sent in every refresh broadcast and in the result given
     * back when the user presses the toolbar back control.
     */
    DX_CameraInfo cameraInfo = null;
    /**
     * Created lazily on the first tap that turns trust on, then reused; later taps only clear its
     * text before showing it again.
     */
    CustomInputDialog inputDialog;
    /**
     * Written by DeviceInfoTask on a background thread; it stays null until that finishes or if
     * the SDK call throws, which is why the click handler and onPostExecute check it.
     */
    private EZDeviceInfo deviceInfo = null;
    /**
     * Set by DeviceVersionTask, and replaced when the upgrade screen returns a version different
     * from it.
     */
    private String currentVersion = null;
    /**
     * Raw version result kept for the upgrade screen extras; null until DeviceVersionTask
     * succeeds.
     */
    private EZDeviceVersion deviceVersion = null;
    private String newestVersion = null;
    private DeviceVersionTask deviceVersionTask = null;
    private DeviceInfoTask deviceInfoTask = null;
    /**
     * Created on the first showLoading call and reused afterwards.
     */
    private CustomLoadingDialog loadingDialog = null;

    /**
     * 设置设备信任
     */
    final void setCameraTrust(final int trust, final String phones) {
        // The dialog is hidden both in onFinished and in the success and error handlers, so
        // hideLoading may run more than once per request.
        showLoading();
        // trust is 1 to trust the camera and 0 to remove trust; phones is null on removal and may
        // be an empty string when the user confirms a blank input.
        DXOpenSDK.getInstance()
                .trustCamera(cameraInfo.cameraId, trust, phones, new ApiCallback(AlarmSettingsActivityImpl.this) {
                    @Override
                    public final void onFinished() {
                        hideLoading();
                    }

                    @Override
                    public final void handleSuccess(int code, Object object) {
                        hideLoading();
                        // 更新设备信任状态
                        if (cameraInfo.isTrust == 1) {
                            cameraInfo.isTrust = 0;
                            swbtnTrust.turnOff();
                        } else {
                            cameraInfo.isTrust = 1;
                            swbtnTrust.turnOn();
                        }
                        // Option 0 marks an update of an existing camera; the delete path sends
                        // option 1 for the same action.
                        Intent intent = new Intent("broad_cast_refresh_camera_list");
                        intent.putExtra("intent_key_refresh_device_list_option", 0);
                        intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                        sendBroadcast(intent);
                    }

                    @Override
                    public final void handleError(int code, String msg) {
                        // On error the flag and switch are left unchanged, and the SDK message is
                        // shown.
                        hideLoading();
                        ToastUtil.showText(AlarmSettingsActivityImpl.this, msg);
                    }
                });
    }

    /**
     * Each child screen started here uses its own request code, 1 for upgrade and 0 for rename,
     * which onActivityResult switches on.
     */
    @OnClick({R.id.rlDeviceName, R.id.rlDeviceVersion, R.id.btnDelete, R.id.swbtnTrust})
    public void OnCLick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rlDeviceVersion:
                String deviceCategorySerial = null;
                int isNeedUpgrade = 0;
                String upgradeDesc = null;
                intent = new Intent(AlarmSettingsActivityImpl.this, DeviceUpdateActivity.class);
                intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                String deviceCurrentVersion = null;
                String deviceCurrentNewVersion = null;
                // If DeviceVersionTask has not finished or has failed, the upgrade screen receives
                // null version strings and an upgrade flag of 0.
                if (deviceVersion != null) {
                    upgradeDesc = deviceVersion.getUpgradeDesc();
                    deviceCurrentVersion = deviceVersion.getCurrentVersion();
                    deviceCurrentNewVersion = deviceVersion.getNewestVersion();
                    isNeedUpgrade = deviceVersion.getIsNeedUpgrade();
                }

                // For a device of type T whose camera serial is S this builds "T(S)"; it stays
                // null until DeviceInfoTask has stored deviceInfo.
                if (deviceInfo != null) {
                    deviceCategorySerial = deviceInfo.getDeviceType()
                            + "(" + cameraInfo.deviceSerial + ")";
                }
                intent.putExtra(IntentKeys.deviceCurrentVersion, deviceCurrentVersion);
                intent.putExtra(IntentKeys.deviceCurrentNewVersion, deviceCurrentNewVersion);
                intent.putExtra(IntentKeys.deviceCategorySerial, deviceCategorySerial);
                intent.putExtra(IntentKeys.deviceUpgradeDesc, upgradeDesc);
                intent.putExtra(IntentKeys.deviceNeedUpgrade, isNeedUpgrade);

                startActivityForResult(intent, 1);
                break;
            case R.id.rlDeviceName:
                intent = new Intent(AlarmSettingsActivityImpl.this, DeviceNameModifyActivity.class);
                intent.putExtra("intent_key_modify_device_name_from"
                        , 2);
                intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                startActivityForResult(intent, 0);
                break;
            case R.id.swbtnTrust:
                // Trust only changes in app mode 1, the same condition under which onCreate shows
                // the trust row; in other modes a tap does nothing.
                if (getAppMode() == 1) {
                    // An isTrust value other than 0 or 1 matches neither branch, and nothing
                    // happens.
                    if (cameraInfo.isTrust == 1) {
                        //取消信任
                        setCameraTrust(0, null);
                    } else if (cameraInfo.isTrust == 0) {
                        //弹框输入手机号，设备信任
                        if (inputDialog == null) {
                            inputDialog = new CustomInputDialog(AlarmSettingsActivityImpl.this, new ConfirmDialogListener() {
                                @Override
                                public final void onConfirm() {
                                    String inputPhones = inputDialog.getInputString();
                                    // A blank entry is accepted and sent as it is; only non-empty
                                    // input is validated, and an invalid number returns before
                                    // dismiss, so the dialog stays open for correction.
                                    if (!TextUtils.isEmpty(inputPhones)) {
                                        if (!PhoneUtil.isValidPhone(inputPhones)) {
                                            ToastUtil.showTextRes(AlarmSettingsActivityImpl.this, R.string.phone_no_illegal);
                                            return;
                                        }
                                    }
                                    setCameraTrust(1, inputPhones);
                                    inputDialog.dismiss();
                                }

                                @Override
                                public final void onCancel() {
                                    inputDialog.dismiss();
                                }
                            });
                            inputDialog.setNumericInput();
                        } else {
                            // On reuse the previous entry is cleared so an old number is not sent
                            // again by mistake.
                            inputDialog.inputEdit.clearText();
                        }
                        inputDialog.show();
                    }
                }
                break;
            case R.id.btnDelete:
                // Deletion runs only on confirm; cancel leaves everything unchanged.
                CustomPromptDialog removeDeviceDialog = new CustomPromptDialog(AlarmSettingsActivityImpl.this, new ConfirmDialogListener() {
                    @Override
                    public final void onConfirm() {
                        showLoading();
                        DXOpenSDK.getInstance()
                                .delCamera(cameraInfo.deviceSerial, new ApiCallback(AlarmSettingsActivityImpl.this) {
                                    @Override
                                    public final void onFinished() {
                                        hideLoading();
                                    }

                                    @Override
                                    public final void handleSuccess(int code, Object object) {
                                        hideLoading();
                                        showToast(getString(R.string.device_delte_success));
                                        Intent intent = new Intent("broad_cast_refresh_camera_list");
                                        intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                                        // Option 1 tells receivers to remove this camera, unlike
                                        // option 0 sent after a trust change; the rename broadcast
                                        // sets no option.
                                        intent.putExtra("intent_key_refresh_device_list_option", 1);
                                        sendBroadcast(intent);
                                        // Starts MainActivity and closes this screen of the deleted device.
                                        Intent intent2 = new Intent(AlarmSettingsActivityImpl.this, MainActivity.class);
                                        startActivity(intent2);
                                        finish();
                                    }

                                    @Override
                                    public final void handleError(int code, String msg) {
                                        hideLoading();
                                        showToast(msg);
                                    }
                                });
                    }

                    @Override
                    public final void onCancel() {

                    }
                });

                removeDeviceDialog.setPromptText(R.string.tip_confirm_to_delete_device);
                removeDeviceDialog.show();
                break;
            default:
                break;
        }
    }

    public final void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the shared dialog and sets its wait text again on each call.
     */
    public final void showLoading() {
        if (null == loadingDialog) {
            loadingDialog = new CustomLoadingDialog(this);
        }
        loadingDialog.show();
        loadingDialog.setLoadingText(R.string.wait);
    }

    /**
     * Does nothing if showLoading has never created the dialog.
     */
    public final void hideLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These request codes match the ones used in OnCLick.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK && null != data) {
                    String deviceName = data.getStringExtra("com.videogo.EXTRA_NAME");
                    // The new name is stored in cameraInfo so both the broadcast and the back
                    // result carry it.
                    cameraInfo.cameraName = deviceName;
                    tvDeviceName.setText(deviceName);
                    Intent intent = new Intent("broad_cast_refresh_camera_list");
                    intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                    sendBroadcast(intent);
                }
                break;
            case 1:
                if (resultCode == RESULT_OK && null != data) {
                    String deviceVersions = data.getStringExtra("com.videogo.EXTRA_DEVICE_INFO");
                    // The label is updated and the new-version badge hidden only when the returned
                    // version differs from the one shown.
                    if (!deviceVersions.equals(currentVersion)) {
                        currentVersion = deviceVersions;
                        tvDeviceVersion.setText(currentVersion);
                        llNewUpgrade.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_settings);
        ButterKnife.bind(this);
        llCustomToolBar.setBackgroundResource(R.color.theme_color);
        // The menu icon is assigned below but stays hidden on this screen.
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.settings);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setImageResource(R.drawable.tb_setting);

        //点击返回按钮
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Hands the possibly renamed or re-trusted camera back to the caller as the result
                // before closing.
                Intent resultIntent = new Intent(AlarmSettingsActivityImpl.this, AlarmBoxActivityImpl.class);
                resultIntent.putExtra("intent_camera_info", cameraInfo);
                setResult(RESULT_OK, resultIntent);
                onBackPressed();
            }
        });

        // The back listener above reads cameraInfo only when tapped, so it sees the value assigned
        // here.
        cameraInfo = getIntent().getParcelableExtra("intent_camera_info");
        if (null == cameraInfo) {
            finish();
            return;
        }
        tvDeviceName.setText(cameraInfo.cameraName);

        //查询设备信息
        if (null != deviceInfoTask && !deviceInfoTask.isCancelled()) {
            deviceInfoTask.cancel(true);
            deviceInfoTask = null;
        }

        deviceInfoTask = new DeviceInfoTask();
        if (deviceInfoTask.getStatus() == AsyncTask.Status.PENDING) {
            // This task uses the default executor through execute(), while the version task below
            // runs on AsyncTaskExecutor.executor.
            deviceInfoTask.execute();
        }

        //查询设备版本信息
        if (null != deviceVersionTask && !deviceVersionTask.isCancelled()) {
            deviceVersionTask.cancel(true);
            deviceVersionTask = null;
        }

        deviceVersionTask = new DeviceVersionTask();
        if (deviceVersionTask.getStatus() == AsyncTask.Status.PENDING) {
            deviceVersionTask.executeOnExecutor(AsyncTaskExecutor.executor);
        }

        //设置名称
        tvDeviceName.setText(cameraInfo.cameraName);

        //设置布防状态
        switch (cameraInfo.defence) {
            // Defence codes 0, 8 and 16 map to sleep, home and out; any other value leaves the
            // label at its layout default.
            case 0:
                tvDefenceMode.setText(R.string.sleep);
                break;
            case 8:
                tvDefenceMode.setText(R.string.home);
                break;
            case 16:
                tvDefenceMode.setText(R.string.out);
                break;
            default:
                break;
        }

        // Without a session or account, the delete row and trust row keep their layout defaults.
        if (AccountHolder.UserSession.getInstance() != null && AccountHolder.UserSession.getInstance().accountInfo != null) {
            DX_AccountInfo account = AccountHolder.UserSession.getInstance().accountInfo;
            if (account.opPrivilege != null && account.opPrivilege.size() > 0) {
                for (int i = 0; i < account.opPrivilege.size(); i++) {
                    account.opPrivilege.get(i);
                }
            }
            // The delete row is hidden when the account lacks the right to add and delete devices.
            if (!account.hasRightDeviceAddDel()) {
                llDelete.setVisibility(View.GONE);
            }

            if (getAppMode() == 1) {
                rlTrust.setVisibility(View.VISIBLE);
                // The switch mirrors isTrust; any value other than 1 shows it off.
                if (cameraInfo.isTrust == 1) {
                    swbtnTrust.turnOn();
                } else {
                    swbtnTrust.turnOff();
                }
            } else {
                rlTrust.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // cancel(true) makes AsyncTask skip onPostExecute, so neither task updates views after the
        // activity is gone.
        if (null != deviceInfoTask) {
            deviceInfoTask.cancel(true);
            deviceInfoTask = null;
        }
        if (null != deviceVersionTask) {
            deviceVersionTask.cancel(true);
            deviceVersionTask = null;
        }
        super.onDestroy();
    }

    /**
     * 获取设备详细信息
     */
    private final class DeviceInfoTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Holds the SDK error code when the fetch throws a BaseException.
         */
        private int errorCode = 0;

        /**
         * Runs on the background thread and writes the activity's deviceInfo field directly; a
         * BaseException is caught, so the task still completes and onPostExecute runs with
         * deviceInfo possibly null.
         */
        private Boolean loadDeviceInfo() {
            Boolean success = false;
            try {
                deviceInfo = DXOpenSDK.getInstance().getDeviceInfo(cameraInfo.deviceSerial);
                if (null != deviceInfo) {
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
            return success;
        }

        @Override
        protected final Boolean doInBackground(Void... params) {
            return loadDeviceInfo();
        }

        @Override
        protected final void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Runs on the UI thread; if the fetch failed, the serial label and image are left as
            // they were.
            if (null != deviceInfo) {
                tvDeviceSerialNum.setText(deviceInfo.getDeviceType() + "("
                        + deviceInfo.getDeviceSerial() + ")");
                String deviceCoverUrl = deviceInfo.getDeviceCover();
                // A null or empty cover URL falls back to the bundled device picture; otherwise
                // Picasso loads the URL into the icon.
                if (null == deviceCoverUrl || deviceCoverUrl.length() == 0) {
                    Picasso.with(AlarmSettingsActivityImpl.this).load(R.drawable.device_pic).
                            into(ivDeviceIco);
                } else {
                    Picasso.with(AlarmSettingsActivityImpl.this).load(deviceCoverUrl).
                            into(ivDeviceIco);
                }
            }
        }
    }

    /**
     * 获取设备版本详细信息
     */
    private final class DeviceVersionTask extends AsyncTask<Void, Void, Boolean> {

        private int errorCode = 0;

        /**
         * Fills deviceVersion, currentVersion and newestVersion on the background thread;
         * BaseException is caught, so these may stay null.
         */
        private Boolean loadDeviceVersion() {
            Boolean success = false;
            try {
                deviceVersion = DXOpenSDK.getInstance().getDeviceVersion(cameraInfo.deviceSerial);
                if (null != deviceVersion) {
                    currentVersion = deviceVersion.getCurrentVersion();
                    newestVersion = deviceVersion.getNewestVersion();
                    new StringBuilder("mDeviceVersion is not null: ").append(currentVersion).append(": ")
                            .append(newestVersion).append(" upgradeDesc:")
                            .append(deviceVersion.getUpgradeDesc());
                }
            } catch (BaseException e) {
                errorCode = e.getErrorCode();
                e.printStackTrace();
            }
            return success;
        }

        @Override
        protected final Boolean doInBackground(Void... params) {
            return loadDeviceVersion();
        }

        @Override
        protected final void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Runs even after a failed fetch, in which case currentVersion may still be null and
            // the label then shows empty text.
            tvDeviceVersion.setText(currentVersion);
            // The badge is shown only when the SDK reports an upgrade flag of 1.
            if (null != deviceVersion && deviceVersion.getIsNeedUpgrade() == 1) {
                llNewUpgrade.setVisibility(View.VISIBLE);
            } else {
                llNewUpgrade.setVisibility(View.GONE);
            }
        }
    }
}
