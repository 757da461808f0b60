/*
 * Shows a startup advert and then moves on to the main or login screen. onCreate requests the
 * advert, loads its picture and keeps its link, and starts a five-second timer unless a restored
 * state says the ad was already clicked. The timer's end, the skip button, returning from the ad
 * link and a failed link can each lead to loginWithSession. That method restores the stored
 * session: with none it opens login; otherwise it fetches the user info and opens the main screen
 * on success or the login screen on failure. The flags clickedAd, paused and resumedAfterPause
 * decide which lifecycle step performs the login.
 */
package com.hikvision.mobile.view.impl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_AdvertRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_LoginRspModel;
import com.hikvision.dxopensdk.model.DX_AdvertInfo;
import com.hikvision.dxopensdk.util.DX_AESUtil;
import com.hikvision.dxopensdk.util.DX_Cache;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.base.BaseActivity;
import com.hikvision.mobile.base.MainApplication;
import com.hikvision.mobile.util.SharedPrefs;
import com.hikvision.security.mobile.lanzhouts.R;
import com.squareup.picasso.Picasso;

import hik.business.ga.hikan.common.account.AccountHolder;

public class AdActivity extends BaseActivity {

    @BindView(R.id.ivAdPage)
    ImageView ivAdPage;

    @BindView(R.id.btnAdSkip)
    Button ivAdSkip;
    /**
     * Five seconds; the timer ticks each second, but only its finish does anything.
     */
    private int adDurationMillis = 5000;

    private final String adPicPath = "/IVMS2.0/adDir/adPic.png";

    /**
     * Bundle key under which clickedAd survives recreation.
     */
    private String toWebAdPageKey = "to_web_ad_page";
    /**
     * clickedAd marks that the ad link was opened, paused that onPause ran before any click, and
     * resumedAfterPause that the timer ended after such a pause.
     */
    private boolean clickedAd = false;
    private boolean paused = false;

    private boolean resumedAfterPause = false;

    String adUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        ButterKnife.bind(this);
        // The advert request runs alongside the timer; a null response, a missing advert or an
        // empty picture address leaves the default layout, and errors are ignored.
        DXOpenSDK.getInstance().advertPage(new ApiCallback(activityContext) {

            @Override
            public void onFinished() {

            }

            @Override
            public void handleSuccess(int status, Object data) {
                if (null == data) {
                    return;
                }
                DX_AdvertRspModel rspModel = (DX_AdvertRspModel) data;
                DX_AdvertInfo advertInfo = rspModel.advertMap;
                if (null == advertInfo || TextUtils.isEmpty(advertInfo.advertPage)) {
                    return;
                }
                // The welcome background stands in while the picture loads and if loading fails.
                Picasso.with(activityContext)
                        .load(advertInfo.advertPage)
                        .placeholder(R.drawable.bg_welcome)
                        .error(R.drawable.bg_welcome)
                        .into(ivAdPage);
                // Only a non-empty link is kept, so taps on the picture do nothing without one.
                if (!TextUtils.isEmpty(advertInfo.advertURL)) {
                    adUrl = advertInfo.advertURL;
                }
            }

            @Override
            public void handleError(int status, String errorMsg) {

            }
        });
        // After recreation with a clicked ad no timer is started and countDownTimer stays null,
        // which is why the cancel calls check for null.
        if (null != savedInstanceState) {
            //从其他界面返回广告界面
            clickedAd = savedInstanceState.getBoolean(toWebAdPageKey);
        }
        if (!clickedAd) {
            //非其他界面进入，正常初始化
            //设置定时器跳转到登录页面
            countDownTimer = new CountDownTimer(adDurationMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // When time runs out: nothing if the ad was clicked; login now if paused was
                    // never set; otherwise resumedAfterPause is set so the next onResume performs
                    // the login.
                    if (!clickedAd) {
                        if (!paused) {
                            loginWithSession();
                        } else {
                            resumedAfterPause = true;
                        }
                    }
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * 定时器
     */
    CountDownTimer countDownTimer;

    @OnClick({
            R.id.ivAdPage,
            R.id.btnAdSkip
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivAdPage:
                // A tap counts only when there is a link; clickedAd is set before leaving so
                // onResume, or a restored state, logs in on return, and a link that cannot be
                // opened logs in at once.
                if (!TextUtils.isEmpty(adUrl)) {
                    clickedAd = true;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    try {
                        Uri uri = Uri.parse(adUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        loginWithSession();
                    }
                }
                break;
            case R.id.btnAdSkip:
                // Skip cancels the timer first so its finish cannot start a second login.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                loginWithSession();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses are tracked only before a click; after a click, onResume logs in regardless.
        if (!clickedAd) {
            paused = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Right after a normal start, clickedAd and paused are false, so this does nothing; after
        // a click, or a recreation that restored clickedAd as true, it logs in.
        if (clickedAd) {
            loginWithSession();
        } else {
            if (paused && resumedAfterPause) {
                loginWithSession();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the click across recreation so onCreate skips the timer.
        outState.putBoolean(toWebAdPageKey, clickedAd);
    }

    private void loginWithSession() {
        // The session id is stored encrypted under SessionId and decrypted here; an empty result
        // sends the user to login.
        String sessionId = (String) SharedPrefs.get("SessionId", "");
        sessionId = DX_AESUtil.decrypt(sessionId);
        if (TextUtils.isEmpty(sessionId)) {
            startActivity(new Intent(this, LoginActivity.class));
            this.finish();
        } else {
            // Cached in the SDK before the user-info request is made.
            DX_Cache.getInstance().sessionId = sessionId;
            DXOpenSDK.getInstance().getUserInfo(new ApiCallback(activityContext) {

                @Override
                public void onFinished() {

                }

                @Override
                public void handleSuccess(int statusCode, Object data) {
                    DX_LoginRspModel loginRspModel = (DX_LoginRspModel) data;
                    // A reply missing the model, the login info or the user info is treated like a
                    // failure.
                    if (null == loginRspModel || null == loginRspModel.loginInfo || null == loginRspModel.userInfo) {
                        Intent intent = new Intent(AdActivity.this.activityContext, LoginActivity.class);
                        startActivity(intent);
                        AdActivity.this.finish();
                        return;
                    }
                    // On success, the account and login info are stored, the new session id is
                    // saved encrypted, appMode is taken from the login type, and the main screen
                    // replaces this one.
                    AccountHolder.UserSession.getInstance().accountInfo = loginRspModel.userInfo;
                    AccountHolder.UserSession.getInstance().loginInfo = loginRspModel.loginInfo;
                    SharedPrefs.put("SessionId", DX_AESUtil.encrypt(loginRspModel.loginInfo.sessionId));
                    MainApplication.getInstance().appMode = loginRspModel.loginInfo.appType;
                    Intent intent = new Intent(AdActivity.this, MainActivity.class);
                    startActivity(intent);
                    AdActivity.this.finish();
                    return;
                }

                @Override
                public void handleError(int errorCode, String errorMsg) {
                    // Any error falls back to the login screen.
                    Intent intent = new Intent(AdActivity.this.activityContext, LoginActivity.class);
                    startActivity(intent);
                    AdActivity.this.finish();
                }
            });
        }
    }
}
