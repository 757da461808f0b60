/*
 * Drives the screen that joins a camera to Wi-Fi and then adds it to the account, moving from a
 * probe to Wi-Fi configuration to the add request. onResume starts a 60-second countdown and an
 * animation and runs ProbeDeviceTask, whose result either starts the add at once, starts
 * ConfigWifiThread, or shows a failure with a retry button. ConfigWifiThread feeds two sources
 * into Handlers on the thread that created the fragment: SDK config callbacks go to
 * connectHandler, and Bonjour discoveries go through DiscoveryListener to discoveryHandler. Each
 * source moves the screen to a 30-second platform stage when the device reports Wi-Fi and to the
 * add step when it reports platform registration. The add uses validateCode if one is held,
 * otherwise ValidateDialogListener collects it, and AddCameraCallback draws the outcome; the
 * wifiConnected and platConnected flags let each stage fire once per attempt.
 */
package com.hikvision.mobile.view.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.util.MacAddressHelper;
import com.hikvision.mobile.util.ToastUtil;
import com.hikvision.mobile.widget.dialog.CustomValidateDialog;
import com.hikvision.mobile.widget.dialog.ConfirmDialogListener;
import com.hikvision.security.mobile.lanzhouts.R;
import com.hikvision.wifi.configuration.DeviceDiscoveryListener;
import com.hikvision.wifi.configuration.DeviceInfo;
import com.hikvision.wifi.configuration.OneStepWifiConfigurationManager;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

/**
 * WIFI设置界面实现
 */
public class WifiConnectFragment extends Fragment {
    @BindView(R.id.rlToolBarBackClickArea)
    RelativeLayout rlToolBarBackClickArea;//返回按钮
    @BindView(R.id.tvCustomToolBarTitle)
    TextView tvCustomToolBarTitle;//标题
    @BindView(R.id.rlToolBarMenuClickArea)
    RelativeLayout rlToolBarMenuClickArea;//菜单

    /**
     * Shows the remaining seconds of whichever countdown startCountDown last started.
     */
    @BindView(R.id.tvTimeCountDown)
    TextView tvTimeCountDown;
    @BindView(R.id.tvWifiConnect)
    TextView tvWifiConnect;
    @BindView(R.id.ivConfig)
    ImageView ivConfig;
    @BindView(R.id.btnShare)
    Button btnShare;
    @BindView(R.id.btnComplete)
    Button btnComplete;
    @BindView(R.id.tvNextTime)
    TextView tvNextTime;
    @BindView(R.id.tvShareTips)
    TextView tvShareTips;
    @BindView(R.id.btnReTry)
    Button btnReTry;

    /**
     * Holds the drawable from the last playAnim call so stopAnim can stop it; it is not cleared
     * after stopping.
     */
    private AnimationDrawable animDrawable = null;//动画

    /**
     * Package-visible. discoveryHandler ignores every discovery while this is null and acts only
     * on a device with this serial.
     */
    String serialNo = null;
    private String wifiSsid = null;
    private String wifiPassword = null;
    /**
     * Package-visible so AddCameraCallback can clear it. Null means the next add step opens the
     * validate dialog instead of calling addCamera.
     */
    String validateCode = null;

    private DeviceDiscoveryListener discoveryListener = null;
    private OneStepWifiConfigurationManager wifiConfigManager = null;
    CustomValidateDialog validateDialog = null;
    /**
     * Entry type read from the arguments: 513 keeps the passed code, and 514 makes failures
     * discard any entered code.
     */
    int fromType = 0;
    /**
     * The single live timer. startCountDown and resetState cancel it before replacing or
     * abandoning it, so two timers never update the views at once.
     */
    private CountDownTimer countDownTimer = null;
    /**
     * Stage lengths in seconds. They are reset to 60 and 30 by resetState and by the timer's
     * onFinish, and are never given other values in this class.
     */
    private int wifiCountDown = 60;
    int platCountDown = 30;
    /**
     * Once-per-attempt stage flags shared by both handlers, so whichever of the SDK callback or
     * Bonjour reports a stage first wins and later reports are ignored. Only the retry button
     * clears them.
     */
    private boolean wifiConnected = false;
    private boolean platConnected = false;
    /**
     * Set by the retry button and never cleared. Once true, probe errors that lead to Wi-Fi config
     * also restart the Wi-Fi animation and countdown.
     */
    private boolean retrying = false;

    /**
     * 设备发现异步消息处理
     */
    Handler discoveryHandler = new Handler() {
        // Message 0 carries a DeviceInfo from DiscoveryListener.onDeviceFound, and message 1 comes
        // from its onError; other codes do nothing.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                DeviceInfo deviceInfo = (DeviceInfo) msg.obj;
                if (deviceInfo == null)

                    return;
                // Drops devices with no state, and every discovery before serialNo is known.
                if (deviceInfo.getState() == null || serialNo == null)
                    return;
                if (serialNo.equals(deviceInfo.getSerialNo())) {
                    // The state is matched by enum constant name, so only WIFI and PLAT act and
                    // any other state is ignored.
                    if ("WIFI".equals(deviceInfo.getState().name())) {
                        if (!wifiConnected) {
                            wifiConnected = true;
                            stopAnim();
                            playAnim(R.drawable.config_set_anim);
                            // resetState runs after playAnim because it cancels the 60-second
                            // timer and hides tvWifiConnect; startCountDown then shows the text
                            // again with the new 30-second count.
                            resetState();
                            tvWifiConnect.setText(R.string.plat_wait);
                            startCountDown(platCountDown, 0x1011);
                        }
                    } else if ("PLAT".equals(deviceInfo.getState().name())) {
                        if (!platConnected) {
                            platConnected = true;
                            stopAnim();
                            // Runs on a new thread so the SDK stop call stays off the handler's
                            // thread.
                            new Thread(new StopConfigTask()).start();//停止配置wifi
                            resetState();
                            // With no code held, the dialog asks for one and
                            // ValidateDialogListener.onConfirm makes the add request; otherwise
                            // the add starts here directly with a 30-second countdown.
                            if (validateCode == null) {
                                //弹出对话框
                                validateDialog = new CustomValidateDialog(getActivity(), new ValidateDialogListener());
                                validateDialog.show();
                            } else {
                                playAnim(R.drawable.add_device_anim);
                                startCountDown(platCountDown, 0x1011);
                                // Hidden after startCountDown, because startCountDown had just
                                // made it visible.
                                tvWifiConnect.setVisibility(View.GONE);
                                DXOpenSDK.getInstance().addCamera(serialNo, validateCode, new AddCameraCallback(WifiConnectFragment.this, getActivity()));
                            }
                        }
                    }
                }
            } else if (msg.what == 1) {
                // Discovery error: shows the failed state with retry and, for fromType 514,
                // forgets the entered code, the same as AddCameraCallback.onFinished.
                stopAnim();
                resetState();
                tvWifiConnect.setVisibility(View.GONE);
                ivConfig.setBackgroundResource(R.drawable.add_device_failed);
                btnShare.setVisibility(View.GONE);
                btnComplete.setVisibility(View.GONE);
                tvNextTime.setVisibility(View.GONE);
                tvShareTips.setVisibility(View.GONE);
                btnReTry.setVisibility(View.VISIBLE);
                if (fromType == 514) {
                    validateCode = null;
                }
            }
        }
    };

    /**
     * Receives the SDK's Wi-Fi config progress posted by ConfigWifiThread. Code 12 mirrors
     * discoveryHandler's WIFI branch and 13 its PLAT branch, using the same flags; code 11 falls
     * to default and does nothing.
     */
    private Handler connectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 12:
                    if (!wifiConnected) {
                        wifiConnected = true;
                        stopAnim();
                        playAnim(R.drawable.config_set_anim);
                        resetState();
                        tvWifiConnect.setText(R.string.plat_wait);
                        startCountDown(platCountDown, 0x1011);
                    }
                    break;
                case 13:
                    if (!platConnected) {
                        platConnected = true;
                        stopAnim();
                        new Thread(new StopConfigTask()).start();//停止配置wifi
                        resetState();
                        if (validateCode == null) {
                            //弹出对话框
                            validateDialog = new CustomValidateDialog(getActivity(), new ValidateDialogListener());
                            validateDialog.show();
                        } else {
                            playAnim(R.drawable.add_device_anim);
                            startCountDown(platCountDown, 0x1011);
                            tvWifiConnect.setVisibility(View.GONE);
                            DXOpenSDK.getInstance().addCamera(serialNo, validateCode, new AddCameraCallback(WifiConnectFragment.this, getActivity()));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Written by ProbeDeviceTask on its background thread and read in onPostExecute, where null
     * means the probe returned nothing or threw.
     */
    private EZProbeDeviceInfo probeInfo = null;
    /**
     * Last probe error code, unboxed from the background task's result.
     */
    private int errorCode = 0;

    /**
     * 创建实例
     * @param serialNo 序列号
     * @param wifiSsid wifi名
     * @param wifiPassword wifi密码
     * @param validateCode 验证码
     * @param type 进入类型
     * @return WifiConnectFragment
     */
    public static WifiConnectFragment newInstance(String serialNo, String wifiSsid,
                                                  String wifiPassword, String validateCode, int type) {
        // Packs the values that onCreateView reads back under the same keys. The code is stored
        // for every type but is used only when type is 513.
        Bundle bundle = new Bundle();
        bundle.putString("SERIAL_NO", serialNo);
        bundle.putString("WIFI_SSID", wifiSsid);
        bundle.putString("WIFI_PWD", wifiPassword);
        bundle.putString("VALIDATE_CODE", validateCode);
        bundle.putInt("FROM_TYPE", type);
        WifiConnectFragment fragment = new WifiConnectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 停止播放动画
     */
    final void stopAnim() {
        // Does nothing until playAnim has run at least once.
        if (animDrawable != null) {
            animDrawable.stop();
        }
    }

    /**
     * 启动播放动画
     * @param id 动画资源id
     */
    final void playAnim(int id) {
        // Skips when the view is not bound. The cast requires the resource to be an animation
        // drawable, and setOneShot(false) loops it until stopAnim runs.
        if (ivConfig != null) {
            ivConfig.setBackgroundResource(id);
            animDrawable = (AnimationDrawable) ivConfig.getBackground();
            animDrawable.setOneShot(false);
            animDrawable.start();
        }
    }

    /**
     * 开始倒计时
     * @param second 倒计时长
     * @param type 倒计时类型
     */
    final void startCountDown(int second, int type) {
        // Integer division shows whole seconds: with 29500 ms left, onTick displays 29.
        tvWifiConnect.setVisibility(View.VISIBLE);
        tvTimeCountDown.setVisibility(View.VISIBLE);
        tvTimeCountDown.setText(String.valueOf(second));
        // Cancelling first keeps the replaced timer from writing into tvTimeCountDown or firing
        // its own onFinish.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Both types display the same way; they differ only in which stage length onFinish
                // restores.
                if (type == 0x1010) {
                    tvTimeCountDown.setText(String.valueOf(l / 1000L));
                } else if (type == 0x1011) {
                    tvTimeCountDown.setText(String.valueOf(l / 1000L));
                }
            }

            @Override
            public void onFinish() {
                if (type == 0x1010) {
                    tvTimeCountDown.setVisibility(View.GONE);
                    wifiCountDown = 60;
                } else if (type == 0x1011) {
                    tvTimeCountDown.setVisibility(View.GONE);
                    platCountDown = 30;
                }
                // The check looks only at the stage flags, so any countdown that ends before both
                // flags are set shows the Wi-Fi failed image and the retry button. This includes a
                // countdown started on the probe's direct-add path, where neither flag is set.
                if (!wifiConnected || !platConnected) {
                    stopAnim();
                    ivConfig.setBackgroundResource(R.drawable.wifi_connect_failed);
                    btnReTry.setVisibility(View.VISIBLE);
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * 从新设置状态
     */
    final void resetState() {
        // Cancels the timer and restores both stage lengths to 60 and 30; it leaves the animation,
        // the flags and the other views unchanged.
        tvWifiConnect.setVisibility(View.GONE);
        tvTimeCountDown.setVisibility(View.GONE);
        wifiCountDown = 60;
        platCountDown = 30;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.btnShare, R.id.tvNextTime, R.id.btnReTry, R.id.btnHeardVoice, R.id.btnComplete, R.id.rlToolBarBackClickArea})
    public void onClick(View v) {
        switch (v.getId()) {
            // Share and the later-time link do the same as btnComplete: open MainActivity in a new
            // task and finish this activity.
            case R.id.btnShare:
            case R.id.tvNextTime:{
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                getActivity().finish();
                break;
            }
            case R.id.btnReTry:
                // Clearing both flags lets the WIFI and PLAT branches of the handlers run again on
                // this attempt.
                retrying = true;
                wifiConnected = false;
                platConnected = false;
                btnReTry.setVisibility(View.GONE);
                // When the helper reports status 67, a toast is shown instead of probing, and the
                // retry button stays hidden.
                if (MacAddressHelper.getInstance(getActivity()).getWifiStatus() == 67) {
                    Toast.makeText(getActivity(), "请重新连接WIFI", Toast.LENGTH_SHORT).show();
                } else {
                    new ProbeDeviceTask().execute();
                }
                break;
            // Re-probes without clearing the stage flags or setting retrying.
            case R.id.btnHeardVoice:
                stopAnim();
                resetState();
                btnReTry.setVisibility(View.GONE);
                new ProbeDeviceTask().execute();
                break;
            case R.id.btnComplete:{
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                getActivity().finish();
                break;
            }
            case R.id.rlToolBarBackClickArea:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires getArguments() to be non-null, which newInstance ensures.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_wifi_connect, container, false);
        ButterKnife.bind(this, v);
        Bundle bundle = getArguments();
        serialNo = bundle.getString("SERIAL_NO");
        wifiSsid = bundle.getString("WIFI_SSID");
        wifiPassword = bundle.getString("WIFI_PWD");
        fromType = bundle.getInt("FROM_TYPE");
        // Only fromType 513 keeps the passed code; any other type starts with none, so the dialog
        // asks for one.
        if (fromType == 513) {
            validateCode = bundle.getString("VALIDATE_CODE");
        } else {
            validateCode = null;
        }

        // Created here, but registered with Bonjour only when ConfigWifiThread runs.
        discoveryListener = new DiscoveryListener();
        return v;
    }

    @Override
    public void onResume() {
        // Each resume restarts the flow from the probe with a fresh 60-second Wi-Fi countdown;
        // onStop tears it down.
        super.onResume();
        tvCustomToolBarTitle.setText(R.string.please_wait);
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        startCountDown(wifiCountDown, 0x1010);
        playAnim(R.drawable.wifi_connect_anim);
        new ProbeDeviceTask().execute();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (wifiConfigManager != null) {
            wifiConfigManager.stopBonjour();
        }
        new Thread(new StopConfigTask()).start();//停止配置wifi
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 探测设备任务
     */
    final class ProbeDeviceTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            try {
                // Cleared first so a failed probe never leaves an earlier result for onPostExecute
                // to act on.
                probeInfo = null;
                probeInfo = DXOpenSDK.getInstance().probeDeviceInfo(serialNo);
                if (probeInfo == null) {
                    return 1;
                }
                return 0;
            } catch (BaseException e) {
                e.printStackTrace();
                return e.getErrorCode();
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            if (probeInfo != null) {
                // Status 1 goes straight to the add step and skips Wi-Fi config. Any other status
                // configures Wi-Fi only when getSupportWifi() is positive; otherwise nothing
                // further happens and the running countdown continues.
                if (probeInfo.getStatus() == 1) {
                    resetState();
                    if (validateCode == null) {
                        //弹出对话框
                        validateDialog = new CustomValidateDialog(getActivity(), new ValidateDialogListener());
                        validateDialog.show();
                    } else {
                        startCountDown(platCountDown, 0x1011);
                        tvWifiConnect.setVisibility(View.GONE);
                        playAnim(R.drawable.add_device_anim);
                        DXOpenSDK.getInstance().addCamera(serialNo, validateCode, new AddCameraCallback(WifiConnectFragment.this, getActivity()));
                    }
                } else {
                    if (probeInfo.getSupportWifi() > 0) {
                        resetState();
                        startCountDown(wifiCountDown, 0x1010);
                        playAnim(R.drawable.wifi_connect_anim);
                        tvWifiConnect.setText(R.string.wifi_wait);
                        new ConfigWifiThread().start();
                    }
                }
            } else {
                errorCode = (int) o;
                switch (errorCode) {
                    // These codes continue with Wi-Fi config. The animation and countdown restart
                    // only on retry, because on the first run onResume has already started them.
                    case 120017:
                    case 120029:
                    case 120020: {
                        if (retrying) {
                            playAnim(R.drawable.wifi_connect_anim);
                            startCountDown(wifiCountDown, 0x1010);
                        }
                        tvWifiConnect.setText(R.string.wifi_wait);
                        new ConfigWifiThread().start();
                        break;
                    }
                    case 10000:
                    case 149999:
                    case 150000: {//网络异常
                        ToastUtil.show(getActivity(), "网络异常： " + errorCode);
                        // Shows the failed state with the retry button; the countdown is not
                        // cancelled here.
                        tvWifiConnect.setVisibility(View.GONE);
                        ivConfig.setBackgroundResource(R.drawable.add_device_failed);
                        btnShare.setVisibility(View.GONE);
                        btnComplete.setVisibility(View.GONE);
                        tvNextTime.setVisibility(View.GONE);
                        tvShareTips.setVisibility(View.GONE);
                        btnReTry.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 120018:
                    case 120024:
                    case 120022: {//用户未拥有该设备或已被其他用户添加
                        // Unlike the other failures, this branch leaves tvWifiConnect, the retry
                        // button and the running countdown as they are.
                        ivConfig.setBackgroundResource(R.drawable.add_device_failed);
                        btnShare.setVisibility(View.GONE);
                        btnComplete.setVisibility(View.GONE);
                        tvNextTime.setVisibility(View.GONE);
                        tvShareTips.setVisibility(View.GONE);
                        ToastUtil.show(getActivity(), "用户未拥有该设备或已被其他用户添加： " + errorCode);
                        break;
                    }
                    case 120023:
                    case 120002: {
                        if (retrying) {
                            playAnim(R.drawable.wifi_connect_anim);
                            startCountDown(wifiCountDown, 0x1010);
                        }
                        tvWifiConnect.setText(R.string.wifi_wait);
                        new ConfigWifiThread().start();
                        break;
                    }
                    case 120021: {
                        // Goes to the add step like status 1 does, but stops the Wi-Fi animation
                        // first.
                        resetState();
                        stopAnim();
                        if (validateCode == null) {
                            //弹出对话框
                            validateDialog = new CustomValidateDialog(getActivity(), new ValidateDialogListener());
                            validateDialog.show();
                        } else {
                            playAnim(R.drawable.add_device_anim);
                            startCountDown(platCountDown, 0x1011);
                            tvWifiConnect.setVisibility(View.GONE);
                            DXOpenSDK.getInstance().addCamera(serialNo, validateCode, new AddCameraCallback(WifiConnectFragment.this, getActivity()));
                        }
                        break;
                    }
                    default: {
                        // Any code not listed, including 1 from a null probe result, shows this
                        // toast and the failed state with retry.
                        ToastUtil.show(getActivity(), "未知错误： " + errorCode);
                        tvWifiConnect.setVisibility(View.GONE);
                        ivConfig.setBackgroundResource(R.drawable.add_device_failed);
                        btnShare.setVisibility(View.GONE);
                        btnComplete.setVisibility(View.GONE);
                        tvNextTime.setVisibility(View.GONE);
                        tvShareTips.setVisibility(View.GONE);
                        btnReTry.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
    }

    final class ConfigWifiThread extends Thread {
        @Override
        public void run() {
            // Stops any earlier config run before starting a new one.
            DXOpenSDK.getInstance().stopConfigWiFi();
            // 同时用 bonjour 查找设备, 找到后由 discoveryListener 交给 discoveryHandler
            if (wifiConfigManager == null) {
                // Created once and reused on later retries.
                wifiConfigManager = new OneStepWifiConfigurationManager(getActivity(), null);
            }
            wifiConfigManager.startBonjour(discoveryListener);
            // The callback only posts message codes, leaving every view change to connectHandler.
            DXOpenSDK.getInstance().startConfigWifi(getActivity(), serialNo, wifiSsid, wifiPassword,
                    new EZOpenSDKListener.EZStartConfigWifiCallback() {

                        @Override
                        public void onStartConfigWifiCallback(String s, EZConstants.EZWifiConfigStatus ezStatus) {
                            switch (ezStatus) {
                                case DEVICE_WIFI_CONNECTING:
                                    connectHandler.sendEmptyMessage(11);
                                    break;
                                case DEVICE_WIFI_CONNECTED:
                                    connectHandler.sendEmptyMessage(12);
                                    break;
                                case DEVICE_PLATFORM_REGISTED:
                                    connectHandler.sendEmptyMessage(13);
                                    break;
                                default:
                            }
                        }
                    });
        }
    }

    /**
     * WiFi设备发现监听
     */
    final class DiscoveryListener implements DeviceDiscoveryListener {
        @Override
        public void onDeviceFound(DeviceInfo deviceInfo) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = deviceInfo;
            discoveryHandler.sendMessage(msg);
        }

        @Override
        public void onDeviceLost(DeviceInfo deviceInfo) {

        }

        @Override
        public void onError(String s, int i) {
            discoveryHandler.sendEmptyMessage(1);
        }
    }

    final class ValidateDialogListener implements ConfirmDialogListener {
        @Override
        public void onConfirm() {
            // The entered text becomes the code for this and later attempts, unless a failure with
            // fromType 514 clears it.
            validateCode = validateDialog.inputEdit.getInputText();
            startCountDown(platCountDown, 0x1011);
            // Hidden after startCountDown, which had just made it visible.
            tvWifiConnect.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Toggles the soft keyboard with HIDE_NOT_ALWAYS to dismiss the one opened for the
                // dialog's input.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            playAnim(R.drawable.add_device_anim);
            DXOpenSDK.getInstance().addCamera(serialNo, validateCode, new AddCameraCallback(WifiConnectFragment.this, getActivity()));
        }

        @Override
        public void onCancel() {
            // Shows the failed state with retry. validateCode is still null, since the dialog
            // opens only when it is, so a retry asks for the code again.
            tvWifiConnect.setVisibility(View.GONE);
            ivConfig.setBackgroundResource(R.drawable.add_device_failed);
            btnShare.setVisibility(View.GONE);
            btnComplete.setVisibility(View.GONE);
            tvNextTime.setVisibility(View.GONE);
            tvShareTips.setVisibility(View.GONE);
            btnReTry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps the SDK stop call; its callers always run it on a new Thread.
     */
    final class StopConfigTask implements Runnable {
        @Override
        public void run() {
            DXOpenSDK.getInstance().stopConfigWiFi();
        }
    }
}
