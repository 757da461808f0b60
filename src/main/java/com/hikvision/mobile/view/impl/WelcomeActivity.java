/*
 * Splash screen that starts the SDK, loads the mobile config, then sends the user to the guide,
 * login or main screen. onCreate starts a spinning loader and calls DXOpenSDK.initLib;
 * initCallback's success requests commonMobConfig, whose success stores the login-validation flag
 * and posts message 1 to the handler after 6000 ms. The handler saves first-launch state and the
 * MAC address, then opens the guide on first launch, login when no session is stored, or confirms
 * a stored session with getUserInfo before opening the main screen. Error and onFinished paths
 * hide the loader and show a dialog whose confirm closes the activity. onDestroy drops the pending
 * message so a closed splash starts nothing.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_CommonMobConfigRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_LoginRspModel;
import com.hikvision.dxopensdk.util.DX_AESUtil;
import com.hikvision.dxopensdk.util.DX_Cache;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.base.BaseActivity;
import com.hikvision.mobile.base.MainApplication;
import com.hikvision.mobile.constant.AppFlags;
import com.hikvision.mobile.util.MacAddressHelper;
import com.hikvision.mobile.util.SharedPrefs;
import com.hikvision.mobile.widget.dialog.ConfirmDialogListener;
import com.hikvision.mobile.widget.dialog.TipsDialog;
import com.hikvision.security.mobile.lanzhouts.R;
import com.umeng.analytics.MobclickAgent;

import hik.business.ga.hikan.common.account.AccountHolder;

/**
 * 应用启动，欢迎界面
 */
public class WelcomeActivity extends BaseActivity {
    /**
     * Created on the main thread, so it handles messages there; only what == 1 is handled, and
     * only the config success path sends it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // On the success path the loader is hidden only here, so the animation keeps
                    // running through the whole 6 s wait.
                    hideLoading();
                    // 获取“首次加载”的状态
                    boolean isFirstLaunch = (boolean) SharedPrefs.get("FirstLaunch", true);
                    // 获取物理地址并保存
                    if (isFirstLaunch) {
                        // The helper instance is discarded; it is built before the static
                        // getMacAddress call, and the result is stored under "Mac" only on first
                        // launch.
                        new MacAddressHelper(WelcomeActivity.this);
                        SharedPrefs.put("Mac", MacAddressHelper.getMacAddress());
                        // Cleared before navigating, so every later launch takes the else branch
                        // below.
                        SharedPrefs.put("FirstLaunch", false);
                    }

                    // 判断，是否为首次安装软件？
                    // 若是，跳转向导界面；
                    // 若不是，判断是否已经登陆
                    if (isFirstLaunch) {
                        startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
                        finish();
                    } else {
                        // The session id is stored encrypted; after decryption an empty or null
                        // value sends the user to login.
                        String sessionId = DX_AESUtil.decrypt((String) SharedPrefs.get("SessionId", ""));
                        if (TextUtils.isEmpty(sessionId)) {
                            startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                            finish();
                        } else {
                            // 已经登陆，sessionId存在，直接获取用户信息，跳转至主页
                            DX_Cache.getInstance().sessionId = sessionId;
                            // The cached session id is set first so that getUserInfo uses it; a
                            // complete reply refreshes the account holder and saves the returned
                            // session id again.
                            final ApiCallback getUserInfoCallback = new ApiCallback(activityContext) {
                                @Override
                                public void onFinished() {

                                }

                                @Override
                                public void handleSuccess(int apiTag, Object result) {
                                    DX_LoginRspModel loginRspModel = (DX_LoginRspModel) result;
                                    // All three parts must be present; if any one is missing, the
                                    // stored session is treated as unusable and the user is sent
                                    // to login.
                                    if (loginRspModel != null && loginRspModel.loginInfo != null && loginRspModel.userInfo != null) {
                                        AccountHolder.UserSession.getInstance().accountInfo = loginRspModel.userInfo;
                                        AccountHolder.UserSession.getInstance().loginInfo = loginRspModel.loginInfo;
                                        // sessionId存在且未失效，直接跳至主页
                                        SharedPrefs.put("SessionId", DX_AESUtil.encrypt(loginRspModel.loginInfo.sessionId));
                                        // The server's appType becomes the app-wide mode before
                                        // MainActivity starts.
                                        int appType = loginRspModel.loginInfo.appType;
                                        MainApplication.getInstance().appMode = appType;
                                        Intent mainActivityIntent = new Intent(WelcomeActivity.this, MainActivity.class);
                                        startActivity(mainActivityIntent);
                                    } else {
                                        Intent loginActivityIntent = new Intent(activityContext, LoginActivity.class);
                                        startActivity(loginActivityIntent);
                                    }
                                    // Finishing in both branches takes the splash out of the back
                                    // stack.
                                    finish();
                                }

                                @Override
                                public void handleError(int apiTag, String errorPhrase) {
                                    // Any error while fetching the user info sends the user to
                                    // login; the stored session value is left as it is.
                                    Intent loginActivityIntent = new Intent(activityContext, LoginActivity.class);
                                    startActivity(loginActivityIntent);
                                    finish();
                                }
                            };
                            DXOpenSDK.getInstance().getUserInfo(getUserInfoCallback);
                        }
                    }
                    break;
            }
        }
    };

    @BindView(R.id.ivLoading)
    ImageView ivLoading;
    private Animation loadingAnimation;

    /**
     * Called on every exit from the startup chain; the animation is cleared before the view is
     * hidden.
     */
    final void hideLoading() {
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        // 友盟
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        // 展示Loading动画
        loadingAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.dialog_loading_animation);
        // Started before initLib, so the loader is visible during SDK setup.
        ivLoading.startAnimation(loadingAnimation);
        ivLoading.setVisibility(View.VISIBLE);

        // Second step of the chain; it is declared first because initCallback's success path uses
        // it.
        final ApiCallback commonMobConfigCallback = new ApiCallback(activityContext) {
            @Override
            public void onFinished() {
                hideLoading();
                // 获取sdk初始化信息失败，弹框确定，退出应用
                String errMsg = "网络连接失败";
                TipsDialog dialog = new TipsDialog(activityContext, new ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.setTitleText(errMsg);
                dialog.show();
            }

            @Override
            public void handleSuccess(int apiTag, Object result) {
                DX_CommonMobConfigRspModel rspModel = (DX_CommonMobConfigRspModel) result;
                // A null response or config leaves AppFlags.openLoginValidate unchanged, and
                // startup still continues.
                if (rspModel != null && rspModel.commonMobConfig != null) {
                    // 是否开启登录验证
                    AppFlags.openLoginValidate = rspModel.commonMobConfig.isOpenLoginValidate();
                }
                // Navigation waits 6000 ms; onDestroy removes this message if the activity ends
                // first.
                handler.sendEmptyMessageDelayed(1, 6000);
            }

            @Override
            public void handleError(int apiTag, String errorPhrase) {
                hideLoading();
                // An empty error phrase is replaced by the init_sdk_error string.
                String errMsg = TextUtils.isEmpty(errorPhrase) ? getString(R.string.init_sdk_error) : errorPhrase;
                TipsDialog dialog = new TipsDialog(activityContext, new ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.setTitleText(errMsg);
                dialog.show();
            }
        };

        ApiCallback initCallback = new ApiCallback(activityContext) {
            @Override
            public void onFinished() {
                hideLoading();
                String errMsg = "网络连接失败";
                TipsDialog dialog = new TipsDialog(activityContext, new ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.setTitleText(errMsg);
                dialog.show();
            }

            @Override
            public void handleSuccess(int apiTag, Object result) {
                // Only after the SDK has started successfully is the mobile config requested.
                DXOpenSDK.getInstance().commonMobConfig(commonMobConfigCallback);
            }

            @Override
            public void handleError(int apiTag, String errorPhrase) {
                hideLoading();
                String errMsg = TextUtils.isEmpty(errorPhrase) ? getString(R.string.init_sdk_error) : errorPhrase;
                TipsDialog dialog = new TipsDialog(activityContext, new ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.setTitleText(errMsg);
                dialog.show();
            }
        };
        // Starts the chain; the server address comes from a string resource.
        DXOpenSDK.initLib(getApplication(), getString(R.string.server_address), initCallback);
    }

    @Override
    protected void onDestroy() {
        // Removing message 1 stops a delayed navigation from opening screens after the splash has
        // gone.
        handler.removeMessages(1);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics agent's pause and resume calls are paired with the activity's own
        // lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
