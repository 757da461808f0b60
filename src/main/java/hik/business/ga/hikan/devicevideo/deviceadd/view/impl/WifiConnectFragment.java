/*
 * Runs one attempt to add a device: it probes the serial on the platform, sends wifi credentials
 * to the device when the probe asks for that, waits for the device to join wifi and register, then
 * adds it to the account with a validate code. ProbeDeviceTask picks the path from the probe
 * result. WifiConfigThread starts both the SDK wifi configuration and a Bonjour discovery, whose
 * reports reach mConfigHandler and mDeviceHandler as messages. Both handlers share mWifiConnected
 * and mPlatformRegistered, so each stage runs once per attempt whichever source reports it first.
 * One CountDownTimer and one AnimationDrawable show progress, and the outcome replaces the
 * animation with a result image plus the Retry or Complete button.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.view.impl;

import android.content.ActivityNotFoundException;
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

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.wifi.configuration.DeviceDiscoveryListener;
import com.hikvision.wifi.configuration.DeviceInfo;
import com.hikvision.wifi.configuration.OneStepWifiConfigurationManager;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDKListener;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

import hik.business.ga.hikan.common.base.BaseCallback;
import com.hikvision.mobile.util.ToastUtil;
import hik.business.ga.hikan.common.util.WifiHelper;
import com.hikvision.mobile.widget.dialog.CustomValidateDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogListener;
import hik.business.ga.hikan.devicevideo.DeviceVideoResources;

/**
 * Must be created through newInstance, because onCreateView reads every input from the arguments
 * Bundle without a null check. It registers itself as the click listener for the back area, Retry,
 * Share, Complete, the next-time text and the heard-voice button, and onClick tells them apart by
 * view id.
 */
public class WifiConnectFragment extends Fragment implements View.OnClickListener
{
    /**
     * Holds the background of mConfigImage from the most recent startAnimation call, so
     * stopAnimation can stop that drawable later. It stays null until the first animation starts,
     * and stopAnimation relies on that null check.
     */
    private AnimationDrawable mAnimationDrawable = null;

    RelativeLayout mBackClickArea;

    TextView mToolBarTitle;

    RelativeLayout mMenuClickArea;

    /**
     * Its background serves as both the looping progress animation and the final result image.
     * startAnimation, the timer's onFinish and the result callbacks all write it, and the last one
     * to write decides what the user sees.
     */
    ImageView mConfigImage;

    /**
     * Shows the whole seconds left in the current countdown. startCountDown shows it, and
     * resetCountDown hides it, as does the timer itself when it runs out.
     */
    TextView mCountDownText;

    Button mRetryButton;

    Button mShareButton;

    TextView mNextTimeText;

    TextView mShareTipsText;

    Button mHeardVoiceButton;

    Button mCompleteButton;

    /**
     * The status line under the animation. Its text switches between wifi_wait and plat_wait.
     * startCountDown makes it visible, and the add stage hides it again straight after starting
     * its countdown.
     */
    TextView mWifiConnectText;

    /**
     * The serial comes from the arguments and is used for probing, wifi configuration and
     * addCamera. It also filters Bonjour results, so devices with any other serial are ignored.
     */
    String mSerialNo = null;

    private String mWifiSsid = null;

    private String mWifiPassword = null;

    /**
     * When this is null, reaching the add stage opens the validate dialog. When it is set,
     * addCamera is called with it directly. It is taken from the arguments only for FROM_TYPE 513.
     * For 514 it is cleared after a failed add or a discovery error, so the next attempt asks
     * again.
     */
    String mValidateCode = null;

    /**
     * Built in onCreateView and passed to startBonjour. It does no work itself and only forwards
     * its callbacks to mDeviceHandler as messages.
     */
    private DeviceDiscoveryListener mDeviceDiscoveryListener = null;

    /**
     * Created on first use by a WifiConfigThread and reused by later attempts. onStop stops its
     * Bonjour discovery if it exists, which means after at least one wifi configuration has
     * started.
     */
    private OneStepWifiConfigurationManager mWifiConfigManager = null;

    /**
     * The most recently created validate dialog. Each onConfirm reads the typed code back through
     * this field, so the field must still refer to the dialog being confirmed.
     */
    CustomValidateDialog mValidateDialog = null;

    /**
     * Read from FROM_TYPE. Value 513 keeps the validate code from the arguments, and 514 clears a
     * typed code after a failure. Any other value starts without a code, like 514, but keeps a
     * typed code after a failed add.
     */
    int mFromType = 0;

    /**
     * Only one timer runs at a time, because startCountDown cancels this one before replacing it
     * and resetCountDown cancels it too. A cancelled CountDownTimer does not call onFinish, so
     * cancelling also suppresses the timeout screen.
     */
    private CountDownTimer mCountDownTimer = null;

    /**
     * Length in seconds of the 4112 wifi configuration countdown. Nothing in this class assigns it
     * any value but 60.
     */
    private int mTimeoutSeconds = 60;

    /**
     * Length in seconds of the 4113 registration and add wait. It is only ever assigned 30 in this
     * class.
     */
    int mWaitSeconds = 30;

    /**
     * Set once when the device reports it is on wifi and cleared only by Retry.
     */
    private boolean mWifiConnected = false;

    /**
     * Set once when the device reports platform registration and cleared only by Retry.
     */
    private boolean mPlatformRegistered = false;

    /**
     * Set by Retry and never cleared in this class. While it is false, the probe's
     * wifi-configuration branches skip starting a timer and animation, because onResume has
     * already started them. After a Retry nothing else has started them, so those branches do.
     */
    private boolean mRetryClicked = false;

    // what 0: device found, what 1: discovery error
    Handler mDeviceHandler = new Handler() {
        // Runs on the looper of the thread that constructs the fragment, because the no-argument
        // Handler constructor binds to that thread. Every branch touches views, so that thread
        // must be the main thread.
        @Override
        public final void handleMessage(Message msg) {

            // A found device advances the flow only if it reports a state and its serial equals
            // mSerialNo. A null DeviceInfo, a missing state or another serial is dropped with no
            // change.
            if (msg.what == 0) {
                DeviceInfo deviceInfo = (DeviceInfo) msg.obj;

                // A null mSerialNo never matches, so discovery then has no effect and only the SDK
                // callback path through mConfigHandler can advance the attempt.
                if (deviceInfo != null && deviceInfo.getState() != null && mSerialNo != null && mSerialNo.equals(deviceInfo.getSerialNo())) {

                    // The state enum is compared by name(), so only constants named exactly WIFI
                    // and PLAT matter. Any other state, such as one reported before the device
                    // joins wifi, changes nothing.
                    if ("WIFI".equals(deviceInfo.getState().name())) {

                        // mWifiConnected is set to true here and cleared only by Retry. This
                        // stage therefore runs at most once per attempt, however often
                        // discovery reports WIFI.
                        if (!mWifiConnected) {
                            mWifiConnected = true;
                            stopAnimation();
                            // The drawable changes to config_set_anim to show that the wifi stage
                            // is done and the device is now expected to register.
                            startAnimation(DeviceVideoResources.DrawableRes.config_set_anim);
                            resetCountDown();

                            // Order matters here. resetCountDown above hid mWifiConnectText, then
                            // this sets the plat_wait text, and startCountDown shows the text
                            // again next to a fresh count of 30.
                            mWifiConnectText.setText(DeviceVideoResources.StringRes.plat_wait);
                            // Tagging the timer 4113 makes its onFinish restore mWaitSeconds.
                            // Because mPlatformRegistered is still false at that point, a timeout
                            // shows wifi_connect_failed with Retry.
                            startCountDown(mWaitSeconds, 4113);
                        }
                    }
                    else if ("PLAT".equals(deviceInfo.getState().name())) {
                        // Guarded like the WIFI branch. mConfigHandler's case 13 sets the same
                        // flag, so whichever of Bonjour or the SDK callback reports registration
                        // first runs the add stage, and the later report is ignored.
                        if (!mPlatformRegistered) {
                            mPlatformRegistered = true;
                            stopAnimation();
                            // Wifi configuration is stopped on a throwaway thread, as in onStop
                            // and mConfigHandler, so this handler's thread does not make the SDK
                            // call. The add stage below does not wait for that thread.
                            new Thread(new Runnable() {
                                public void run() {
                                    DXOpenSDK.getInstance().stopConfigWiFi();
                                }
                            }).start();
                            // Cancels the 30 second registration wait. The dialog branch starts no
                            // new timer until the user confirms, so no countdown runs while the
                            // dialog is open.
                            resetCountDown();

                            // No code is known yet, either because FROM_TYPE was not 513 or
                            // because a 514 failure cleared it, so the user is asked through the
                            // dialog before adding.
                            if (mValidateCode == null) {
                                mValidateDialog = new CustomValidateDialog(getActivity(), new DialogListener() {
                                    @Override
                                    public final void onConfirm() {
                                        // Reads the code from the dialog's input field and stores
                                        // it before addCamera. A later add stage in this fragment
                                        // then reuses it without asking, unless a 514 failure
                                        // clears it.
                                        mValidateCode = mValidateDialog.inputEdit.getInputText();
                                        // startCountDown makes mWifiConnectText visible and the
                                        // next line hides it again, so only the seconds remain on
                                        // screen during the add.
                                        startCountDown(mWaitSeconds, 4113);
                                        mWifiConnectText.setVisibility(View.GONE);
                                        // Toggles the soft keyboard with HIDE_NOT_ALWAYS to take
                                        // it off the screen after the code was typed. A null
                                        // service simply skips this step.
                                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                                                Context.INPUT_METHOD_SERVICE);
                                        if (inputMethodManager != null) {
                                            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                        }
                                        // The add animation replaces the static background left by
                                        // stopAnimation, and it loops until a callback below stops
                                        // it.
                                        startAnimation(DeviceVideoResources.DrawableRes.add_device_anim);

                                        // addCamera reports through BaseCallback. Each callback
                                        // below first resets the countdown and stops the
                                        // animation, then replaces the animation with a result
                                        // image and sets the button visibility.
                                        DXOpenSDK.getInstance().addCamera(mSerialNo, mValidateCode,
                                                new BaseCallback(getActivity()) {
                                                    @Override
                                                    public final void onFinish() {
                                                        resetCountDown();
                                                        stopAnimation();
                                                        mWifiConnectText.setVisibility(View.GONE);
                                                        mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_device_failed);
                                                        mShareButton.setVisibility(View.GONE);
                                                        mCompleteButton.setVisibility(View.GONE);
                                                        mNextTimeText.setVisibility(View.GONE);
                                                        mShareTipsText.setVisibility(View.GONE);
                                                        mRetryButton.setVisibility(View.VISIBLE);

                                                        if (mFromType == 514) {
                                                            mValidateCode = null;
                                                        }
                                                    }

                                                    @Override
                                                    public final void onFailure(int errorCode, String msg) {
                                                        resetCountDown();
                                                        stopAnimation();
                                                        if (errorCode == 255) {
                                                            mWifiConnectText.setVisibility(View.GONE);
                                                            mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_success);
                                                            mRetryButton.setVisibility(View.GONE);
                                                            mShareButton.setVisibility(View.GONE);
                                                            mNextTimeText.setVisibility(View.GONE);
                                                            mShareTipsText.setVisibility(View.GONE);
                                                            mCompleteButton.setVisibility(View.VISIBLE);
                                                            mToolBarTitle.setText(DeviceVideoResources.StringRes.add_complete);
                                                            // Two broadcasts go out: a plain DEVICE_LIST_UPDATE
                                                            // action, and broad_cast_refresh_camera_list
                                                            // carrying option 2 under
                                                            // intent_key_refresh_device_list_option. What they
                                                            // trigger is decided by their receivers.
                                                            getActivity().sendBroadcast(new Intent("DEVICE_LIST_UPDATE"));
                                                            Intent sendIntent = new Intent("broad_cast_refresh_camera_list");
                                                            sendIntent.putExtra("intent_key_refresh_device_list_option", 2);
                                                            getActivity().sendBroadcast(sendIntent);
                                                        }
                                                        else {
                                                            mWifiConnectText.setVisibility(View.GONE);
                                                            mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_device_failed);
                                                            mShareButton.setVisibility(View.GONE);
                                                            mCompleteButton.setVisibility(View.GONE);
                                                            mNextTimeText.setVisibility(View.GONE);
                                                            mShareTipsText.setVisibility(View.GONE);
                                                            mRetryButton.setVisibility(View.VISIBLE);

                                                            if (mFromType == 514) {
                                                                mValidateCode = null;
                                                            }
                                                            // The toast shows the SDK's message text after a
                                                            // fixed prefix, so the user sees the reason from the
                                                            // SDK rather than a code.
                                                            ToastUtil.show(getActivity(), "添加设备：" + msg);
                                                        }

                                                    }

                                                    @Override
                                                    public final void onSuccess(Object obj) {
                                                        resetCountDown();
                                                        stopAnimation();
                                                        mWifiConnectText.setVisibility(View.GONE);
                                                        mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_success);
                                                        mRetryButton.setVisibility(View.GONE);
                                                        mShareButton.setVisibility(View.GONE);
                                                        mNextTimeText.setVisibility(View.GONE);
                                                        mShareTipsText.setVisibility(View.GONE);
                                                        mCompleteButton.setVisibility(View.VISIBLE);
                                                        mToolBarTitle.setText(DeviceVideoResources.StringRes.add_complete);
                                                        getActivity().sendBroadcast(new Intent("DEVICE_LIST_UPDATE"));
                                                        Intent sendIntent = new Intent("broad_cast_refresh_camera_list");
                                                        sendIntent.putExtra("intent_key_refresh_device_list_option", 2);
                                                        getActivity().sendBroadcast(sendIntent);
                                                    }
                                                });

                                    }

                                    @Override
                                    public final void onCancel() {
                                        mWifiConnectText.setVisibility(View.GONE);
                                        mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_device_failed);
                                        mShareButton.setVisibility(View.GONE);
                                        mCompleteButton.setVisibility(View.GONE);
                                        mNextTimeText.setVisibility(View.GONE);
                                        mShareTipsText.setVisibility(View.GONE);
                                        mRetryButton.setVisibility(View.VISIBLE);
                                    }
                                });
                                // The dialog is shown without blocking. Everything after
                                // confirmation happens in onConfirm, and this handler returns at
                                // once.
                                mValidateDialog.show();
                            }
                            else {
                                // A code is already known, so adding starts at once under the add
                                // animation and a 30 second wait timer.
                                startAnimation(DeviceVideoResources.DrawableRes.add_device_anim);

                                startCountDown(mWaitSeconds, 4113);
                                mWifiConnectText.setVisibility(View.GONE);
                                // The callbacks match the dialog path above: onFinish and non-255
                                // failures show Retry and clear the code for 514, while 255 and
                                // onSuccess show the success screen and send the broadcasts.
                                DXOpenSDK.getInstance().addCamera(mSerialNo, mValidateCode, new BaseCallback(getActivity()) {
                                    @Override
                                    public final void onFinish() {
                                        resetCountDown();
                                        stopAnimation();
                                        mWifiConnectText.setVisibility(View.GONE);
                                        mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_device_failed);
                                        mShareButton.setVisibility(View.GONE);
                                        mCompleteButton.setVisibility(View.GONE);
                                        mNextTimeText.setVisibility(View.GONE);
                                        mShareTipsText.setVisibility(View.GONE);
                                        mRetryButton.setVisibility(View.VISIBLE);

                                        if (mFromType == 514) {
                                            mValidateCode = null;
                                        }
                                    }

                                    @Override
                                    public final void onFailure(int errorCode, String msg) {
                                        resetCountDown();
                                        stopAnimation();
                                        // Code 255 is handled exactly like onSuccess, including
                                        // the title change and both broadcasts.
                                        if (errorCode == 255) {
                                            mWifiConnectText.setVisibility(View.GONE);
                                            mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_success);
                                            mRetryButton.setVisibility(View.GONE);
                                            mShareButton.setVisibility(View.GONE);
                                            mNextTimeText.setVisibility(View.GONE);
                                            mShareTipsText.setVisibility(View.GONE);
                                            mCompleteButton.setVisibility(View.VISIBLE);
                                            mToolBarTitle.setText(DeviceVideoResources.StringRes.add_complete);
                                            getActivity().sendBroadcast(new Intent("DEVICE_LIST_UPDATE"));
                                            Intent sendIntent = new Intent("broad_cast_refresh_camera_list");
                                            sendIntent.putExtra("intent_key_refresh_device_list_option", 2);
                                            getActivity().sendBroadcast(sendIntent);
                                        }
                                        else {
                                            mWifiConnectText.setVisibility(View.GONE);
                                            mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_device_failed);
                                            mShareButton.setVisibility(View.GONE);
                                            mCompleteButton.setVisibility(View.GONE);
                                            mNextTimeText.setVisibility(View.GONE);
                                            mShareTipsText.setVisibility(View.GONE);
                                            mRetryButton.setVisibility(View.VISIBLE);
                                            // Clearing the code for 514 means a Retry that reaches
                                            // registration again opens the dialog instead of
                                            // reusing the rejected code.
                                            if (mFromType == 514) {
                                                mValidateCode = null;
                                            }
                                            ToastUtil.show(getActivity(), "添加设备：" + msg);
                                        }

                                    }

                                    @Override
                                    public final void onSuccess(Object obj) {
                                        // The same success screen as the other onSuccess
                                        // callbacks. The countdown is reset first, so no timeout
                                        // can later replace the success image.
                                        resetCountDown();
                                        stopAnimation();
                                        mWifiConnectText.setVisibility(View.GONE);
                                        mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_success);
                                        mRetryButton.setVisibility(View.GONE);
                                        mShareButton.setVisibility(View.GONE);
                                        mNextTimeText.setVisibility(View.GONE);
                                        mShareTipsText.setVisibility(View.GONE);
                                        mCompleteButton.setVisibility(View.VISIBLE);
                                        mToolBarTitle.setText(DeviceVideoResources.StringRes.add_complete);
                                        getActivity().sendBroadcast(new Intent("DEVICE_LIST_UPDATE"));
                                        Intent sendIntent = new Intent("broad_cast_refresh_camera_list");
                                        sendIntent.putExtra("intent_key_refresh_device_list_option", 2);
                                        getActivity().sendBroadcast(sendIntent);
                                    }
                                });
                            }

                        }
                    }
                }

            }
            else if (msg.what == 1) {
                // A discovery error ends the attempt at once, whatever stage was reached. The
                // timer is cancelled so its onFinish cannot run, and the failure image and Retry
                // are shown.
                stopAnimation();
                resetCountDown();
                mWifiConnectText.setVisibility(View.GONE);
                mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_device_failed);
                mShareButton.setVisibility(View.GONE);
                mCompleteButton.setVisibility(View.GONE);
                mNextTimeText.setVisibility(View.GONE);
                mShareTipsText.setVisibility(View.GONE);
                mRetryButton.setVisibility(View.VISIBLE);

                // FROM_TYPE 514 drops the entered code here as well, so the next add stage asks
                // for it again.
                if (mFromType == 514) {
                    mValidateCode = null;
                }
            }
        }
    };

    /**
     * Packs every input into the arguments Bundle, and onCreateView reads them back from there.
     * Arguments are kept when the framework recreates a fragment, which fields set directly would
     * not be. validateCode is only used when fromtype is 513.
     */
    public static WifiConnectFragment newInstance(String serialNo, String wifiName, String wifiPassword, String validateCode, int fromtype) {
        WifiConnectFragment newFragment = new WifiConnectFragment();

        Bundle args = new Bundle();
        args.putString("SERIAL_NO", serialNo);
        args.putString("WIFI_SSID", wifiName);
        args.putString("WIFI_PWD", wifiPassword);
        args.putString("VALIDATE_CODE", validateCode);
        args.putInt("FROM_TYPE", fromtype);

        newFragment.setArguments(args);

        return newFragment;
    }

    /**
     * Stops whichever animation startAnimation started last. It does nothing before any animation
     * has started. The frame currently shown stays until something replaces the background.
     */
    final void stopAnimation() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
        }
    }

    /**
     * Precondition: resId must name an animation-list drawable, because the background is cast to
     * AnimationDrawable and a plain image would throw ClassCastException. setOneShot(false) makes
     * the frames loop until stopAnimation. It does nothing while mConfigImage is null, which is
     * before onCreateView.
     */
    final void startAnimation(int resId) {
        if (mConfigImage != null) {
            mConfigImage.setBackgroundResource(resId);
            mAnimationDrawable = (AnimationDrawable) mConfigImage.getBackground();
            mAnimationDrawable.setOneShot(false);
            mAnimationDrawable.start();
        }
    }

    /**
     * Starts the visible countdown.
     *
     * @param countDownSec seconds to count down
     * @param what 4112 for the wifi configuration timeout, 4113 for the platform/add wait timeout
     */
    final void startCountDown(final int countDownSec, final int what) {

        // The starting value is written before the timer starts, so the field does not briefly
        // show an old count, for example 45 left from the 60 second stage when switching to the 30
        // second one.
        mWifiConnectText.setVisibility(View.VISIBLE);
        mCountDownText.setVisibility(View.VISIBLE);
        mCountDownText.setText(String.valueOf(countDownSec));

        // Cancelling the old timer first keeps one timer active. A cancelled timer skips onFinish,
        // so switching from the 4112 count to the 4113 count does not bring up the timeout screen.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // The total is countDownSec times 1000 milliseconds with a 1000 millisecond tick. For
        // example 60 gives 60,000 ms and about sixty onTick calls.
        mCountDownTimer = new CountDownTimer(countDownSec * 1000, 1000) {

            @Override
            public final void onFinish() {
                // Restores the finished stage's seconds field and hides the count. Both fields are
                // only ever reset to their starting values, 60 and 30, so the next start uses the
                // full length.
                if (what == 4112) {
                    mCountDownText.setVisibility(View.GONE);
                    mTimeoutSeconds = 60;
                }
                else if (what == 4113) {
                    mCountDownText.setVisibility(View.GONE);
                    mWaitSeconds = 30;
                }

                // The timeout shows wifi_connect_failed only while wifi and registration are not
                // both confirmed. Example: the device joined wifi but did not register within 30
                // seconds, so mWifiConnected is true, mPlatformRegistered is false, and Retry
                // appears. A 4113 wait that began from a status 1 probe also ends here, because
                // neither flag is set on that path.
                if (!(mWifiConnected && mPlatformRegistered)) {
                    stopAnimation();
                    mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.wifi_connect_failed);
                    mRetryButton.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public final void onTick(long millisUntilFinished) {
                // Shows whole seconds through integer division. For example, 29,400 ms left shows
                // 29. Both stages format the number the same way.
                if (what == 4112) {
                    mCountDownText.setText(String.valueOf(millisUntilFinished / 1000));
                }
                else if (what == 4113) {
                    mCountDownText.setText(String.valueOf(millisUntilFinished / 1000));
                }

            }
        };
        mCountDownTimer.start();

    }

    /**
     * Cancels any running timer without firing its onFinish, hides both texts, and restores 60 and
     * 30 for the next start. It is called before each stage switch and at the start of the add
     * callbacks, which keeps a late timeout from overwriting a result.
     */
    final void resetCountDown() {

        mWifiConnectText.setVisibility(View.GONE);
        mCountDownText.setVisibility(View.GONE);
        mTimeoutSeconds = 60;
        mWaitSeconds = 30;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        int vID = v.getId();
        // Back hands off to the activity's back handling and stops nothing here. onStop does the
        // cleanup when the fragment leaves the screen.
        if (vID == DeviceVideoResources.IdRes.rlToolBarBackClickArea) {
            getActivity().onBackPressed();
        }
        else if (vID == DeviceVideoResources.IdRes.btnHeardVoice) {
            // Heard-voice probes again without clearing the stage flags, so a stage already
            // reached in this attempt does not run again on later reports. Retry is hidden until
            // the new probe's outcome shows it.
            stopAnimation();
            resetCountDown();
            mRetryButton.setVisibility(View.GONE);
            new ProbeDeviceTask().execute();
        }
        else if (vID == DeviceVideoResources.IdRes.btnReTry) {
            // Retry starts a fresh attempt. Clearing both flags lets the WIFI and PLAT stages run
            // again, and mRetryClicked makes the probe's wifi branches start their own timer and
            // animation.
            mRetryClicked = true;
            mWifiConnected = false;
            mPlatformRegistered = false;
            mRetryButton.setVisibility(View.GONE);
            // check wifi
            int errorCode = WifiHelper.getInstance(getActivity()).getWifiStateCode();
            if (errorCode == 67) {
                Toast.makeText(getActivity(), "请重新连接WIFI", Toast.LENGTH_SHORT).show();
            }
            else {
                new ProbeDeviceTask().execute();
            }

        }
        else if (vID == DeviceVideoResources.IdRes.btnShare || vID == DeviceVideoResources.IdRes.tvNextTime) {
            // Share and next-time both open the main activity by class name. If the activity is
            // not found, a toast is shown, and the current activity is finished in either case.
            Intent intent = new Intent();
            intent.setClassName(getActivity(), "com.hikvision.mobile.view.impl.MainActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.show(getActivity(), "主界面activity未找到!");
            }
            // finish runs even when startActivity threw, so this screen closes either way.
            getActivity().finish();
        }
        else if (vID == DeviceVideoResources.IdRes.btnComplete) {
            // Complete, which the success screen shows, takes the same route to the main activity
            // as Share and also finishes the current activity.
            Intent intent = new Intent();
            intent.setClassName(getActivity(), "com.hikvision.mobile.view.impl.MainActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.show(getActivity(), "主界面activity未找到!");
            }
            getActivity().finish();
        }
    }

    /**
     * Reads the inputs, builds the discovery listener, and binds the views and click listeners.
     * The timer, animation and probe start later in onResume, once these views exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(DeviceVideoResources.LayoutRes.fragment_wifi_connect, container, false);

        // getArguments() is dereferenced directly, so a fragment not created through newInstance
        // fails here with a NullPointerException.
        Bundle args = getArguments();
        mSerialNo = args.getString("SERIAL_NO");
        mWifiSsid = args.getString("WIFI_SSID");
        mWifiPassword = args.getString("WIFI_PWD");
        mFromType = args.getInt("FROM_TYPE");

        // Only FROM_TYPE 513 keeps the passed code. For every other type the field starts null, so
        // the add stage opens the validate dialog first.
        if (mFromType == 513) {
            mValidateCode = args.getString("VALIDATE_CODE");
        }
        else {
            mValidateCode = null;
        }

        // Callbacks are not handled here. Each one is posted to mDeviceHandler, whose
        // handleMessage runs on its looper thread and updates the views: a found device becomes
        // what 0 with the DeviceInfo, an error becomes what 1, and a lost device is ignored.
        mDeviceDiscoveryListener = new DeviceDiscoveryListener() {
            @Override
            public final void onDeviceFound(final DeviceInfo deviceInfo) {
                // A new Message per device carries it as obj, and the handler casts it back to
                // DeviceInfo before checking the serial.
                Message msg = new Message();
                msg.what = 0;
                msg.obj = deviceInfo;
                mDeviceHandler.sendMessage(msg);
            }

            @Override
            public final void onDeviceLost(DeviceInfo deviceInfo) {
            }

            @Override
            public final void onError(String arg0, int arg1) {
                // The error text and code are dropped, because the handler only needs to know that
                // discovery failed.
                mDeviceHandler.sendEmptyMessage(1);
            }

        };

        mBackClickArea = (RelativeLayout) view.findViewById(DeviceVideoResources.IdRes.rlToolBarBackClickArea);
        mToolBarTitle = (TextView) view.findViewById(DeviceVideoResources.IdRes.tvCustomToolBarTitle);
        mMenuClickArea = (RelativeLayout) view.findViewById(DeviceVideoResources.IdRes.rlToolBarMenuClickArea);

        mConfigImage = (ImageView) view.findViewById(DeviceVideoResources.IdRes.ivConfig);
        mCountDownText = (TextView) view.findViewById(DeviceVideoResources.IdRes.tvTimeCountDown);
        mRetryButton = (Button) view.findViewById(DeviceVideoResources.IdRes.btnReTry);
        mShareButton = (Button) view.findViewById(DeviceVideoResources.IdRes.btnShare);
        mNextTimeText = (TextView) view.findViewById(DeviceVideoResources.IdRes.tvNextTime);
        mShareTipsText = (TextView) view.findViewById(DeviceVideoResources.IdRes.tvShareTips);
        mCompleteButton = (Button) view.findViewById(DeviceVideoResources.IdRes.btnComplete);
        mWifiConnectText = (TextView) view.findViewById(DeviceVideoResources.IdRes.tvWifiConnect);

        mHeardVoiceButton = (Button) view.findViewById(DeviceVideoResources.IdRes.btnHeardVoice);

        // The menu area is bound but gets no click listener, and onResume hides it.
        mBackClickArea.setOnClickListener(this);
        mRetryButton.setOnClickListener(this);
        mShareButton.setOnClickListener(this);
        mCompleteButton.setOnClickListener(this);
        mNextTimeText.setOnClickListener(this);
        mHeardVoiceButton.setOnClickListener(this);

        return view;

    }

    /**
     * Each resume starts the attempt again: title please_wait, a 60 second 4112 countdown, the
     * wifi animation and a new probe. The stage flags are not cleared here, so a stage reached
     * before onStop does not run again.
     */
    @Override
    public void onResume() {
        super.onResume();
        mToolBarTitle.setText(DeviceVideoResources.StringRes.please_wait);
        mMenuClickArea.setVisibility(View.GONE);

        // Timer and animation both start before the probe, so on a first run the probe's wifi
        // branches can rely on them running while mRetryClicked is false.
        startCountDown(mTimeoutSeconds, 4112);
        startAnimation(DeviceVideoResources.DrawableRes.wifi_connect_anim);

        // The probe runs as an AsyncTask, and its onPostExecute on the main thread decides whether
        // to configure wifi, add directly or fail.
        new ProbeDeviceTask().execute();
    }

    /**
     * Stops the background work: Bonjour discovery, the timer (without its onFinish), the
     * animation, and SDK wifi configuration. The SDK call runs on its own thread, like the other
     * stopConfigWiFi calls outside WifiConfigThread.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mWifiConfigManager != null) {
            // The manager exists only once a WifiConfigThread has run, so the null check covers
            // attempts that never reached wifi configuration.
            mWifiConfigManager.stopBonjour();
        }
        resetCountDown();
        stopAnimation();
        new Thread(new Runnable() {
            public void run() {
                DXOpenSDK.getInstance().stopConfigWiFi();
            }
        }).start();
    }

    /**
     * Probes the device on the platform and continues with wifi configuration or adding the device.
     */
    final class ProbeDeviceTask extends AsyncTask {

        /**
         * Runs on a worker thread. The probe result goes into mProbeInfo, and the return value is
         * only a code for onPostExecute: 0 when there is a result, 1 when the probe returned null,
         * and the exception's code when it threw.
         */
        @Override
        protected final Object doInBackground(Object[] params) {
            // 1 is returned only when probeDeviceInfo returns null without throwing. onPostExecute
            // then finds mProbeInfo null, reads 1 and reaches the default case with an
            // unknown-error toast.
            int errorCode = 1;
            try {
                mProbeInfo = DXOpenSDK.getInstance().probeDeviceInfo(mSerialNo);
                if (mProbeInfo != null) {
                    return 0;
                }
                else {
                    return errorCode;
                }
            } catch (BaseException e) {
                e.printStackTrace();
                // Cleared so that a result from an earlier probe cannot steer onPostExecute after
                // this probe threw.
                mProbeInfo = null;
                errorCode = e.getErrorCode();
                return errorCode;
            }

        }

        /**
         * Runs on the main thread and branches on mProbeInfo rather than on the returned value. A
         * result means the probe answered, and null means the error code decides.
         */
        @Override
        protected final void onPostExecute(Object object) {
            if (mProbeInfo != null) {
                // Status 1 skips wifi configuration and goes straight to the add stage, either
                // with the dialog or without it, depending on mValidateCode.
                if (mProbeInfo.getStatus() == 1) {

                    if (mValidateCode == null) {
                        // The timer and animation are stopped before the dialog, so no countdown
                        // runs while the user types. Confirming starts a 30 second one.
                        resetCountDown();
                        stopAnimation();
                        mValidateDialog = new CustomValidateDialog(getActivity(), new DialogListener() {
                            @Override
                            public final void onConfirm() {
                                // The typed code is kept in mValidateCode, so a later add stage in
                                // this fragment reuses it unless a 514 failure clears it.
                                mValidateCode = mValidateDialog.inputEdit.getInputText();
                                // Neither stage flag is set on this path, so if this 30 second
                                // wait runs out before a callback, onFinish shows
                                // wifi_connect_failed and Retry.
                                startCountDown(mWaitSeconds, 4113);
                                mWifiConnectText.setVisibility(View.GONE);
                                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                                if (inputMethodManager != null) {
                                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                }

                                startAnimation(DeviceVideoResources.DrawableRes.add_device_anim);

                                // The callbacks repeat those of the other add stages: onFinish and
                                // non-255 failures show Retry and clear the code for 514, while
                                // 255 and onSuccess show the success screen and broadcast.
                                DXOpenSDK.getInstance().addCamera(mSerialNo, mValidateCode,
                                        new BaseCallback(getActivity()) {
                                            @Override
                                            public final void onFinish() {
                                                resetCountDown();
                                                stopAnimation();
                                                mWifiConnectText.setVisibility(View.GONE);
                                                mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_device_failed);
                                                mShareButton.setVisibility(View.GONE);
                                                mCompleteButton.setVisibility(View.GONE);
                                                mNextTimeText.setVisibility(View.GONE);
                                                mShareTipsText.setVisibility(View.GONE);
                                                mRetryButton.setVisibility(View.VISIBLE);

                                                if (mFromType == 514) {
                                                    mValidateCode = null;
                                                }
                                            }

                                            @Override
                                            public final void onFailure(int errorCode, String msg) {
                                                resetCountDown();
                                                stopAnimation();
                                                // Code 255 is handled exactly like onSuccess,
                                                // including both broadcasts.
                                                if (errorCode == 255) {
                                                    mWifiConnectText.setVisibility(View.GONE);
                                                    mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_success);
                                                    mRetryButton.setVisibility(View.GONE);
                                                    mShareButton.setVisibility(View.GONE);
                                                    mNextTimeText.setVisibility(View.GONE);
                                                    mShareTipsText.setVisibility(View.GONE);
                                                    mCompleteButton.setVisibility(View.VISIBLE);
                                                    mToolBarTitle.setText(DeviceVideoResources.StringRes.add_complete);
                                                    getActivity().sendBroadcast(new Intent("DEVICE_LIST_UPDATE"));
                                                    Intent sendIntent = new Intent("broad_cast_refresh_camera_list");
                                                    sendIntent.putExtra("intent_key_refresh_device_list_option", 2);
                                                    getActivity().sendBroadcast(sendIntent);
                                                }
                                                else {
                                                    mWifiConnectText.setVisibility(View.GONE);
                                                    mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_device_failed);
                                                    mShareButton.setVisibility(View.GONE);
                                                    mCompleteButton.setVisibility(View.GONE);
                                                    mNextTimeText.setVisibility(View.GONE);
                                                    mShareTipsText.setVisibility(View.GONE);
                                                    mRetryButton.setVisibility(View.VISIBLE);
                                                    if (mFromType == 514) {
                                                        mValidateCode = null;
                                                    }
                                                    ToastUtil.show(getActivity(), "添加设备：" + msg);
                                                }

                                            }

                                            @Override
                                            public final void onSuccess(Object obj) {
                                                // The countdown is reset before the success image is
                                                // set, so the 30 second timer started in onConfirm
                                                // cannot later replace it with wifi_connect_failed.
                                                resetCountDown();
                                                stopAnimation();
                                                mWifiConnectText.setVisibility(View.GONE);
                                                mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_success);
                                                mRetryButton.setVisibility(View.GONE);
                                                mShareButton.setVisibility(View.GONE);
                                                mNextTimeText.setVisibility(View.GONE);
                                                mShareTipsText.setVisibility(View.GONE);
                                                mCompleteButton.setVisibility(View.VISIBLE);
                                                mToolBarTitle.setText(DeviceVideoResources.StringRes.add_complete);
                                                getActivity().sendBroadcast(new Intent("DEVICE_LIST_UPDATE"));
                                                Intent sendIntent = new Intent("broad_cast_refresh_camera_list");
                                                sendIntent.putExtra("intent_key_refresh_device_list_option", 2);
                                                getActivity().sendBroadcast(sendIntent);
                                            }
                                        });

                            }

                            // Cancelling shows the failure image and Retry. mValidateCode stays
                            // null, so the next add stage asks again.
                            @Override
                            public final void onCancel() {
                                mWifiConnectText.setVisibility(View.GONE);
                                mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_device_failed);
                                mShareButton.setVisibility(View.GONE);
                                mCompleteButton.setVisibility(View.GONE);
                                mNextTimeText.setVisibility(View.GONE);
                                mShareTipsText.setVisibility(View.GONE);
                                mRetryButton.setVisibility(View.VISIBLE);
                            }
                        });
                        mValidateDialog.show();
                    }
                    else {
                        // With a known code, the 30 second wait and the add animation start
                        // together with addCamera. If the wait runs out first, onFinish shows
                        // wifi_connect_failed, because neither flag is set on this path.
                        startCountDown(mWaitSeconds, 4113);
                        mWifiConnectText.setVisibility(View.GONE);

                        startAnimation(DeviceVideoResources.DrawableRes.add_device_anim);

                        DXOpenSDK.getInstance().addCamera(mSerialNo, mValidateCode,
                                new BaseCallback(getActivity()) {
                                    @Override
                                    public final void onFinish() {
                                        resetCountDown();
                                        stopAnimation();
                                        mWifiConnectText.setVisibility(View.GONE);
                                        mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_device_failed);
                                        mShareButton.setVisibility(View.GONE);
                                        mCompleteButton.setVisibility(View.GONE);
                                        mNextTimeText.setVisibility(View.GONE);
                                        mShareTipsText.setVisibility(View.GONE);
                                        mRetryButton.setVisibility(View.VISIBLE);

                                        if (mFromType == 514) {
                                            mValidateCode = null;
                                        }
                                    }

                                    @Override
                                    public final void onFailure(int errorCode, String msg) {
                                        resetCountDown();
                                        stopAnimation();
                                        // Code 255 gets the success screen and broadcasts here
                                        // too, and other codes get the failure screen, Retry and a
                                        // toast.
                                        if (errorCode == 255) {
                                            mWifiConnectText.setVisibility(View.GONE);
                                            mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_success);
                                            mRetryButton.setVisibility(View.GONE);
                                            mShareButton.setVisibility(View.GONE);
                                            mNextTimeText.setVisibility(View.GONE);
                                            mShareTipsText.setVisibility(View.GONE);
                                            mCompleteButton.setVisibility(View.VISIBLE);
                                            mToolBarTitle.setText(DeviceVideoResources.StringRes.add_complete);
                                            getActivity().sendBroadcast(new Intent("DEVICE_LIST_UPDATE"));
                                            Intent sendIntent = new Intent("broad_cast_refresh_camera_list");
                                            sendIntent.putExtra("intent_key_refresh_device_list_option", 2);
                                            getActivity().sendBroadcast(sendIntent);
                                        }
                                        else {
                                            mWifiConnectText.setVisibility(View.GONE);
                                            mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_device_failed);
                                            mShareButton.setVisibility(View.GONE);
                                            mCompleteButton.setVisibility(View.GONE);
                                            mNextTimeText.setVisibility(View.GONE);
                                            mShareTipsText.setVisibility(View.GONE);
                                            mRetryButton.setVisibility(View.VISIBLE);
                                            if (mFromType == 514) {
                                                mValidateCode = null;
                                            }
                                            ToastUtil.show(getActivity(), "添加设备：" + msg);
                                        }

                                    }

                                    @Override
                                    public final void onSuccess(Object obj) {
                                        // This success screen matches the other add stages and
                                        // sets the title to add_complete.
                                        resetCountDown();
                                        stopAnimation();
                                        mWifiConnectText.setVisibility(View.GONE);
                                        mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_success);
                                        mRetryButton.setVisibility(View.GONE);
                                        mShareButton.setVisibility(View.GONE);
                                        mNextTimeText.setVisibility(View.GONE);
                                        mShareTipsText.setVisibility(View.GONE);
                                        mCompleteButton.setVisibility(View.VISIBLE);
                                        mToolBarTitle.setText(DeviceVideoResources.StringRes.add_complete);
                                        getActivity().sendBroadcast(new Intent("DEVICE_LIST_UPDATE"));
                                        Intent sendIntent = new Intent("broad_cast_refresh_camera_list");
                                        sendIntent.putExtra("intent_key_refresh_device_list_option", 2);
                                        getActivity().sendBroadcast(sendIntent);
                                    }
                                });
                    }

                }
                else {
                    // Any other status starts wifi configuration, but only when the probe reports
                    // supportWifi above 0. With 0 nothing starts here, and on a first run
                    // onResume's 60 second timer still ends in the wifi_connect_failed screen.
                    if (mProbeInfo.getSupportWifi() > 0) {
                        // Restarts the 60 second count even on a first run. This replaces the
                        // count onResume started, unlike the error-code branches, which skip it
                        // before a Retry.
                        startCountDown(mTimeoutSeconds, 4112);
                        startAnimation(DeviceVideoResources.DrawableRes.wifi_connect_anim);
                        mWifiConnectText.setText(DeviceVideoResources.StringRes.wifi_wait);
                        // Configuration and discovery run on their own thread, and their progress
                        // comes back through mConfigHandler and mDeviceHandler.
                        new WifiConfigThread().start();
                    }
                }
            }
            else {
                // object is the Integer returned by doInBackground. Because mProbeInfo is null, it
                // is the exception's code, or 1 when the probe returned null.
                mErrorCode = ((Integer) object).intValue();
                new StringBuilder("onPostExecute deviceInfo is null errorCode =").append(mErrorCode);

                // Sorts codes into outcomes: start wifi configuration (120002, 120023, 120017,
                // 120020, 120029), go to the add stage (120021), show a toast with the failure
                // image but leave Retry as it is (120018, 120022, 120024), or show a toast, the
                // failure image and Retry (10000, 150000, 149999 and any unlisted code, including
                // 1).
                switch (mErrorCode) {
                    case 120002:
                    case 120023:
                        // On a first run onResume already started the timer and animation, but
                        // after a Retry nothing did, so they start here. Example: first run with
                        // code 120002 sets only the text and starts WifiConfigThread under
                        // onResume's 60 second count.
                        if (mRetryClicked) {
                            startAnimation(DeviceVideoResources.DrawableRes.wifi_connect_anim);
                            startCountDown(mTimeoutSeconds, 4112);
                        }

                        mWifiConnectText.setText(DeviceVideoResources.StringRes.wifi_wait);
                        // Configuration and discovery now run, and the WIFI and PLAT stages follow
                        // from their reports.
                        new WifiConfigThread().start();
                        break;
                    // Goes to the add stage like a status 1 probe, without configuring wifi: the
                    // dialog if no code is known, otherwise addCamera at once.
                    case 120021:
                        // Cancels the 4112 count and stops the wifi animation before the dialog or
                        // add animation takes over the screen.
                        resetCountDown();
                        stopAnimation();
                        if (mValidateCode == null) {
                            mValidateDialog = new CustomValidateDialog(getActivity(), new DialogListener() {
                                @Override
                                public final void onConfirm() {
                                    // The confirmed code is stored before addCamera runs, as in
                                    // the other dialogs.
                                    mValidateCode = mValidateDialog.inputEdit.getInputText();
                                    startCountDown(mWaitSeconds, 4113);
                                    mWifiConnectText.setVisibility(View.GONE);
                                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                                            Context.INPUT_METHOD_SERVICE);
                                    if (inputMethodManager != null) {
                                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                    }

                                    startAnimation(DeviceVideoResources.DrawableRes.add_device_anim);

                                    // The callbacks have the same results as the other add stages,
                                    // with 255 treated like success.
                                    DXOpenSDK.getInstance().addCamera(mSerialNo, mValidateCode,
                                            new BaseCallback(getActivity()) {
                                                @Override
                                                public final void onFinish() {
                                                    resetCountDown();
                                                    stopAnimation();
                                                    mWifiConnectText.setVisibility(View.GONE);
                                                    mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_device_failed);
                                                    mShareButton.setVisibility(View.GONE);
                                                    mCompleteButton.setVisibility(View.GONE);
                                                    mNextTimeText.setVisibility(View.GONE);
                                                    mShareTipsText.setVisibility(View.GONE);
                                                    mRetryButton.setVisibility(View.VISIBLE);

                                                    if (mFromType == 514) {
                                                        mValidateCode = null;
                                                    }
                                                }

                                                @Override
                                                public final void onFailure(int errorCode, String msg) {
                                                    resetCountDown();
                                                    stopAnimation();
                                                    // Code 255 gets the success screen, and other codes
                                                    // get the failure screen, Retry, the 514 clear and a
                                                    // toast.
                                                    if (errorCode == 255) {
                                                        mWifiConnectText.setVisibility(View.GONE);
                                                        mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_success);
                                                        mRetryButton.setVisibility(View.GONE);
                                                        mShareButton.setVisibility(View.GONE);
                                                        mNextTimeText.setVisibility(View.GONE);
                                                        mShareTipsText.setVisibility(View.GONE);
                                                        mCompleteButton.setVisibility(View.VISIBLE);
                                                        mToolBarTitle.setText(DeviceVideoResources.StringRes.add_complete);
                                                        getActivity().sendBroadcast(new Intent("DEVICE_LIST_UPDATE"));
                                                        Intent sendIntent = new Intent("broad_cast_refresh_camera_list");
                                                        sendIntent.putExtra("intent_key_refresh_device_list_option", 2);
                                                        getActivity().sendBroadcast(sendIntent);
                                                    }
                                                    else {
                                                        mWifiConnectText.setVisibility(View.GONE);
                                                        mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_device_failed);
                                                        mShareButton.setVisibility(View.GONE);
                                                        mCompleteButton.setVisibility(View.GONE);
                                                        mNextTimeText.setVisibility(View.GONE);
                                                        mShareTipsText.setVisibility(View.GONE);
                                                        mRetryButton.setVisibility(View.VISIBLE);
                                                        if (mFromType == 514) {
                                                            mValidateCode = null;
                                                        }
                                                        ToastUtil.show(getActivity(), "添加设备：" + msg);
                                                    }

                                                }

                                                @Override
                                                public final void onSuccess(Object obj) {
                                                    resetCountDown();
                                                    stopAnimation();
                                                    mWifiConnectText.setVisibility(View.GONE);
                                                    mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_success);
                                                    mRetryButton.setVisibility(View.GONE);
                                                    mShareButton.setVisibility(View.GONE);
                                                    mNextTimeText.setVisibility(View.GONE);
                                                    mShareTipsText.setVisibility(View.GONE);
                                                    mCompleteButton.setVisibility(View.VISIBLE);
                                                    mToolBarTitle.setText(DeviceVideoResources.StringRes.add_complete);
                                                    getActivity().sendBroadcast(new Intent("DEVICE_LIST_UPDATE"));
                                                    Intent sendIntent = new Intent("broad_cast_refresh_camera_list");
                                                    sendIntent.putExtra("intent_key_refresh_device_list_option", 2);
                                                    getActivity().sendBroadcast(sendIntent);
                                                }
                                            });

                                }

                                @Override
                                public final void onCancel() {
                                    // Cancelling leaves the failure image with Retry, and
                                    // mValidateCode stays null for the next attempt.
                                    mWifiConnectText.setVisibility(View.GONE);
                                    mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_device_failed);
                                    mShareButton.setVisibility(View.GONE);
                                    mCompleteButton.setVisibility(View.GONE);
                                    mNextTimeText.setVisibility(View.GONE);
                                    mShareTipsText.setVisibility(View.GONE);
                                    mRetryButton.setVisibility(View.VISIBLE);
                                }
                            });
                            mValidateDialog.show();
                        }
                        else {
                            // With a known code, adding starts at once under the add animation and
                            // a 30 second wait.
                            startAnimation(DeviceVideoResources.DrawableRes.add_device_anim);

                            startCountDown(mWaitSeconds, 4113);
                            mWifiConnectText.setVisibility(View.GONE);
                            DXOpenSDK.getInstance().addCamera(mSerialNo, mValidateCode, new BaseCallback(getActivity()) {
                                @Override
                                public final void onFinish() {
                                    resetCountDown();
                                    stopAnimation();
                                    mWifiConnectText.setVisibility(View.GONE);
                                    mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_device_failed);
                                    mShareButton.setVisibility(View.GONE);
                                    mCompleteButton.setVisibility(View.GONE);
                                    mNextTimeText.setVisibility(View.GONE);
                                    mShareTipsText.setVisibility(View.GONE);
                                    mRetryButton.setVisibility(View.VISIBLE);

                                    if (mFromType == 514) {
                                        mValidateCode = null;
                                    }
                                }

                                @Override
                                public final void onFailure(int errorCode, String msg) {
                                    // Same branching as the other onFailure callbacks: 255 means
                                    // the success screen and broadcasts, anything else the failure
                                    // screen and Retry.
                                    resetCountDown();
                                    stopAnimation();
                                    if (errorCode == 255) {
                                        mWifiConnectText.setVisibility(View.GONE);
                                        mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_success);
                                        mRetryButton.setVisibility(View.GONE);
                                        mShareButton.setVisibility(View.GONE);
                                        mNextTimeText.setVisibility(View.GONE);
                                        mShareTipsText.setVisibility(View.GONE);
                                        mCompleteButton.setVisibility(View.VISIBLE);
                                        mToolBarTitle.setText(DeviceVideoResources.StringRes.add_complete);
                                        getActivity().sendBroadcast(new Intent("DEVICE_LIST_UPDATE"));
                                        Intent sendIntent = new Intent("broad_cast_refresh_camera_list");
                                        sendIntent.putExtra("intent_key_refresh_device_list_option", 2);
                                        getActivity().sendBroadcast(sendIntent);
                                    }
                                    else {
                                        mWifiConnectText.setVisibility(View.GONE);
                                        mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_device_failed);
                                        mShareButton.setVisibility(View.GONE);
                                        mCompleteButton.setVisibility(View.GONE);
                                        mNextTimeText.setVisibility(View.GONE);
                                        mShareTipsText.setVisibility(View.GONE);
                                        mRetryButton.setVisibility(View.VISIBLE);
                                        if (mFromType == 514) {
                                            mValidateCode = null;
                                        }
                                        ToastUtil.show(getActivity(), "添加设备：" + msg);
                                    }

                                }

                                @Override
                                public final void onSuccess(Object obj) {
                                    resetCountDown();
                                    stopAnimation();
                                    mWifiConnectText.setVisibility(View.GONE);
                                    mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_success);
                                    mRetryButton.setVisibility(View.GONE);
                                    mShareButton.setVisibility(View.GONE);
                                    mNextTimeText.setVisibility(View.GONE);
                                    mShareTipsText.setVisibility(View.GONE);
                                    mCompleteButton.setVisibility(View.VISIBLE);
                                    mToolBarTitle.setText(DeviceVideoResources.StringRes.add_complete);
                                    getActivity().sendBroadcast(new Intent("DEVICE_LIST_UPDATE"));
                                    Intent sendIntent = new Intent("broad_cast_refresh_camera_list");
                                    sendIntent.putExtra("intent_key_refresh_device_list_option", 2);
                                    getActivity().sendBroadcast(sendIntent);
                                }
                            });
                        }

                        break;
                    case 120017:
                    case 120020:
                    case 120029:
                        // Handled the same way as 120002 and 120023: the timer and animation
                        // restart only after a Retry, then wifi configuration starts.
                        if (mRetryClicked) {
                            startAnimation(DeviceVideoResources.DrawableRes.wifi_connect_anim);
                            startCountDown(mTimeoutSeconds, 4112);
                        }

                        mWifiConnectText.setText(DeviceVideoResources.StringRes.wifi_wait);
                        new WifiConfigThread().start();
                        break;
                    case 120018:
                    case 120022:
                    case 120024:
                        // Shows the failure image and a toast with the code. The countdown,
                        // animation, mWifiConnectText and Retry visibility are not changed here,
                        // so a timer that is still running ends in its own onFinish.
                        mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_device_failed);
                        mShareButton.setVisibility(View.GONE);
                        mCompleteButton.setVisibility(View.GONE);
                        mNextTimeText.setVisibility(View.GONE);
                        mShareTipsText.setVisibility(View.GONE);
                        ToastUtil.show(getActivity(), "用户未拥有该设备或已被其他用户添加： " + mErrorCode);
                        break;
                    case 10000:
                    case 150000:
                    case 149999:
                        // The toast appends the code. The failure image and Retry follow, while
                        // the timer is left running, so on a first run onResume's 4112 count still
                        // ends in onFinish and replaces the image with wifi_connect_failed.
                        ToastUtil.show(getActivity(), "网络异常： " + mErrorCode);
                        mWifiConnectText.setVisibility(View.GONE);
                        mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_device_failed);
                        mShareButton.setVisibility(View.GONE);
                        mCompleteButton.setVisibility(View.GONE);
                        mNextTimeText.setVisibility(View.GONE);
                        mShareTipsText.setVisibility(View.GONE);
                        mRetryButton.setVisibility(View.VISIBLE);
                        break;
                    default:
                        // Also reached for code 1, when the probe returned null without throwing.
                        ToastUtil.show(getActivity(), "未知错误： " + mErrorCode);
                        mWifiConnectText.setVisibility(View.GONE);
                        mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_device_failed);
                        mShareButton.setVisibility(View.GONE);
                        mCompleteButton.setVisibility(View.GONE);
                        mNextTimeText.setVisibility(View.GONE);
                        mShareTipsText.setVisibility(View.GONE);
                        mRetryButton.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * Runs one wifi configuration attempt off the main thread. Each attempt starts a new instance,
     * from ProbeDeviceTask.onPostExecute. It touches views only indirectly, through the messages
     * its callback sends.
     */
    final class WifiConfigThread extends Thread {

        @Override
        public final void run() {
            // Stops any configuration still running from an earlier attempt before this one
            // starts.
            DXOpenSDK.getInstance().stopConfigWiFi();
            // 同时用 bonjour 查找设备, 找到后由 mDeviceDiscoveryListener 交给 mDeviceHandler
            if (mWifiConfigManager == null) {
                // Built on this worker thread on first use and reused by later attempts. onStop
                // reads the same field from the main thread to stop discovery.
                mWifiConfigManager = new OneStepWifiConfigurationManager(getActivity(), null);
            }
            mWifiConfigManager.startBonjour(mDeviceDiscoveryListener);
            // Sends the serial and credentials through the SDK. Its callback maps three statuses
            // to messages 11, 12 and 13 on mConfigHandler and ignores the rest.
            DXOpenSDK.getInstance().startConfigWifi(getActivity(), mSerialNo, mWifiSsid, mWifiPassword, new EZOpenSDKListener.EZStartConfigWifiCallback() {

                @Override
                public final void onStartConfigWifiCallback(String deviceSerial, EZConstants.EZWifiConfigStatus status) {
                    new StringBuilder("StartConfigWifi:").append(status);
                    switch (status) {
                        case DEVICE_WIFI_CONNECTING://设备正在连接wifi
                            // handleMessage has no case for 11, so this message reaches default
                            // and changes nothing on screen.
                            mConfigHandler.sendEmptyMessage(11);
                            break;
                        case DEVICE_WIFI_CONNECTED://设备连接wifi成功
                            // 12 leads to the WIFI stage in mConfigHandler, the same stage
                            // Bonjour's WIFI state triggers in mDeviceHandler.
                            mConfigHandler.sendEmptyMessage(12);
                            break;
                        case DEVICE_PLATFORM_REGISTED://设备被平台注册成功
                            // 13 leads to the add stage, the same one Bonjour's PLAT state
                            // triggers.
                            mConfigHandler.sendEmptyMessage(13);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Handles SDK configuration progress on the looper of the constructing thread, in the same way
     * as mDeviceHandler. Both handlers use the same flags, so each stage runs once whichever
     * source reports it first.
     */
    private Handler mConfigHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 12://设备连接wifi成功
                    // Same WIFI stage as in mDeviceHandler: the config_set animation, the
                    // plat_wait text and a 30 second wait, run once per attempt.
                    if (!mWifiConnected) {
                        mWifiConnected = true;
                        stopAnimation();
                        startAnimation(DeviceVideoResources.DrawableRes.config_set_anim);
                        resetCountDown();

                        // resetCountDown above hid the status line, and startCountDown next shows
                        // it again with the plat_wait text.
                        mWifiConnectText.setText(DeviceVideoResources.StringRes.plat_wait);
                        startCountDown(mWaitSeconds, 4113);
                    }

                    break;
                case 13://设备被平台注册成功
                    // The first registration report stops configuration and moves to the add
                    // stage. A second report, from Bonjour or the SDK, finds the flag set and does
                    // nothing.
                    if (!mPlatformRegistered) {
                        mPlatformRegistered = true;
                        stopAnimation();
                        // Stops configuration on a separate thread so this handler's thread does
                        // not make the SDK call, the same pattern as in mDeviceHandler and onStop.
                        new Thread(new Runnable() {
                            public void run() {
                                DXOpenSDK.getInstance().stopConfigWiFi();
                            }
                        }).start();
                        resetCountDown();

                        // Without a code the dialog asks for one, and with a code addCamera runs
                        // straight away.
                        if (mValidateCode == null) {
                            mValidateDialog = new CustomValidateDialog(getActivity(), new DialogListener() {
                                @Override
                                public final void onConfirm() {
                                    mValidateCode = mValidateDialog.inputEdit.getInputText();
                                    // Both flags are true by now, so if this 30 second wait runs
                                    // out before a callback, onFinish only hides the count and the
                                    // add animation keeps looping.
                                    startCountDown(mWaitSeconds, 4113);
                                    mWifiConnectText.setVisibility(View.GONE);
                                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                                            Context.INPUT_METHOD_SERVICE);
                                    if (inputMethodManager != null) {
                                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                    startAnimation(DeviceVideoResources.DrawableRes.add_device_anim);

                                    DXOpenSDK.getInstance().addCamera(mSerialNo, mValidateCode,
                                            new BaseCallback(getActivity()) {
                                                @Override
                                                public final void onFinish() {
                                                    resetCountDown();
                                                    stopAnimation();
                                                    mWifiConnectText.setVisibility(View.GONE);
                                                    mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_device_failed);
                                                    mShareButton.setVisibility(View.GONE);
                                                    mCompleteButton.setVisibility(View.GONE);
                                                    mNextTimeText.setVisibility(View.GONE);
                                                    mShareTipsText.setVisibility(View.GONE);
                                                    mRetryButton.setVisibility(View.VISIBLE);

                                                    if (mFromType == 514) {
                                                        mValidateCode = null;
                                                    }
                                                }

                                                @Override
                                                public final void onFailure(int errorCode, String msg) {
                                                    resetCountDown();
                                                    stopAnimation();
                                                    if (errorCode == 255) {
                                                        mWifiConnectText.setVisibility(View.GONE);
                                                        mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_success);
                                                        mRetryButton.setVisibility(View.GONE);
                                                        mShareButton.setVisibility(View.GONE);
                                                        mNextTimeText.setVisibility(View.GONE);
                                                        mShareTipsText.setVisibility(View.GONE);
                                                        mCompleteButton.setVisibility(View.VISIBLE);
                                                        mToolBarTitle.setText(DeviceVideoResources.StringRes.add_complete);
                                                        getActivity().sendBroadcast(new Intent("DEVICE_LIST_UPDATE"));
                                                        Intent sendIntent = new Intent("broad_cast_refresh_camera_list");
                                                        sendIntent.putExtra("intent_key_refresh_device_list_option", 2);
                                                        getActivity().sendBroadcast(sendIntent);
                                                    }
                                                    else {
                                                        mWifiConnectText.setVisibility(View.GONE);
                                                        mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_device_failed);
                                                        mShareButton.setVisibility(View.GONE);
                                                        mCompleteButton.setVisibility(View.GONE);
                                                        mNextTimeText.setVisibility(View.GONE);
                                                        mShareTipsText.setVisibility(View.GONE);
                                                        mRetryButton.setVisibility(View.VISIBLE);
                                                        if (mFromType == 514) {
                                                            mValidateCode = null;
                                                        }
                                                        ToastUtil.show(getActivity(), "添加设备：" + msg);
                                                    }

                                                }

                                                @Override
                                                public final void onSuccess(Object obj) {
                                                    resetCountDown();
                                                    stopAnimation();
                                                    mWifiConnectText.setVisibility(View.GONE);
                                                    mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_success);
                                                    mRetryButton.setVisibility(View.GONE);
                                                    mShareButton.setVisibility(View.GONE);
                                                    mNextTimeText.setVisibility(View.GONE);
                                                    mShareTipsText.setVisibility(View.GONE);
                                                    mCompleteButton.setVisibility(View.VISIBLE);
                                                    mToolBarTitle.setText(DeviceVideoResources.StringRes.add_complete);
                                                    getActivity().sendBroadcast(new Intent("DEVICE_LIST_UPDATE"));
                                                    Intent sendIntent = new Intent("broad_cast_refresh_camera_list");
                                                    sendIntent.putExtra("intent_key_refresh_device_list_option", 2);
                                                    getActivity().sendBroadcast(sendIntent);
                                                }
                                            });

                                }

                                @Override
                                public final void onCancel() {
                                    // Cancelling leaves the failure image with Retry, and Retry
                                    // clears both flags so registration can run the add stage
                                    // again.
                                    mWifiConnectText.setVisibility(View.GONE);
                                    mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_device_failed);
                                    mShareButton.setVisibility(View.GONE);
                                    mCompleteButton.setVisibility(View.GONE);
                                    mNextTimeText.setVisibility(View.GONE);
                                    mShareTipsText.setVisibility(View.GONE);
                                    mRetryButton.setVisibility(View.VISIBLE);

                                }
                            });
                            mValidateDialog.show();
                        }
                        else {
                            // With a known code, adding starts at once under the add animation and
                            // a 30 second wait.
                            startAnimation(DeviceVideoResources.DrawableRes.add_device_anim);

                            startCountDown(mWaitSeconds, 4113);
                            mWifiConnectText.setVisibility(View.GONE);
                            DXOpenSDK.getInstance().addCamera(mSerialNo, mValidateCode, new BaseCallback(getActivity()) {
                                @Override
                                public final void onFinish() {
                                    resetCountDown();
                                    stopAnimation();
                                    mWifiConnectText.setVisibility(View.GONE);
                                    mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_device_failed);
                                    mShareButton.setVisibility(View.GONE);
                                    mCompleteButton.setVisibility(View.GONE);
                                    mNextTimeText.setVisibility(View.GONE);
                                    mShareTipsText.setVisibility(View.GONE);
                                    mRetryButton.setVisibility(View.VISIBLE);

                                    if (mFromType == 514) {
                                        mValidateCode = null;
                                    }
                                }

                                @Override
                                public final void onFailure(int errorCode, String msg) {
                                    // Same branching as the other onFailure callbacks, with 255
                                    // handled like onSuccess.
                                    resetCountDown();
                                    stopAnimation();
                                    if (errorCode == 255) {
                                        mWifiConnectText.setVisibility(View.GONE);
                                        mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_success);
                                        mRetryButton.setVisibility(View.GONE);
                                        mShareButton.setVisibility(View.GONE);
                                        mNextTimeText.setVisibility(View.GONE);
                                        mShareTipsText.setVisibility(View.GONE);
                                        mCompleteButton.setVisibility(View.VISIBLE);
                                        mToolBarTitle.setText(DeviceVideoResources.StringRes.add_complete);
                                        getActivity().sendBroadcast(new Intent("DEVICE_LIST_UPDATE"));
                                        Intent sendIntent = new Intent("broad_cast_refresh_camera_list");
                                        sendIntent.putExtra("intent_key_refresh_device_list_option", 2);
                                        getActivity().sendBroadcast(sendIntent);
                                    }
                                    else {
                                        mWifiConnectText.setVisibility(View.GONE);
                                        mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_device_failed);
                                        mShareButton.setVisibility(View.GONE);
                                        mCompleteButton.setVisibility(View.GONE);
                                        mNextTimeText.setVisibility(View.GONE);
                                        mShareTipsText.setVisibility(View.GONE);
                                        mRetryButton.setVisibility(View.VISIBLE);
                                        if (mFromType == 514) {
                                            mValidateCode = null;
                                        }
                                        ToastUtil.show(getActivity(), "添加设备：" + msg);
                                    }

                                }

                                @Override
                                public final void onSuccess(Object obj) {
                                    // Resets the countdown before setting the success image, so a
                                    // late 4113 timeout cannot overwrite it.
                                    resetCountDown();
                                    stopAnimation();
                                    mWifiConnectText.setVisibility(View.GONE);
                                    mConfigImage.setBackgroundResource(DeviceVideoResources.DrawableRes.add_success);
                                    mRetryButton.setVisibility(View.GONE);
                                    mShareButton.setVisibility(View.GONE);
                                    mNextTimeText.setVisibility(View.GONE);
                                    mShareTipsText.setVisibility(View.GONE);
                                    mCompleteButton.setVisibility(View.VISIBLE);
                                    mToolBarTitle.setText(DeviceVideoResources.StringRes.add_complete);
                                    getActivity().sendBroadcast(new Intent("DEVICE_LIST_UPDATE"));
                                    Intent sendIntent = new Intent("broad_cast_refresh_camera_list");
                                    sendIntent.putExtra("intent_key_refresh_device_list_option", 2);
                                    getActivity().sendBroadcast(sendIntent);
                                }
                            });
                        }

                    }
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * Holds the last probe result. It is assigned when probeDeviceInfo returns normally and
     * cleared when a probe throws.
     */
    private EZProbeDeviceInfo mProbeInfo = null;

    /**
     * The last error code handled by onPostExecute. It is read only inside that method's switch
     * and toasts.
     */
    private int mErrorCode = 0;

}
