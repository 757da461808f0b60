/*
 * Drives the SMS-code step of password reset. The presenter sends either the SMS request or the
 * code check through DXOpenSDK and shows a progress dialog for each. Toolbar setup, input setup
 * and back navigation are passed straight to the view. A code that fails the local format check is
 * rejected without a network call. A code the server accepts hands control to view.submitInput.
 */
package com.hikvision.mobile.presenter;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.callback.PlaybackControlListener;
import com.hikvision.mobile.util.PhoneUtil;
import com.hikvision.mobile.view.PlayerControlView;
import com.hikvision.mobile.widget.dialog.ProgressDialogUtil;
import com.hikvision.security.mobile.lanzhouts.R;

/**
 * 忘记密码-短信验证码校验
 */
public final class ValidationPresenter implements PlaybackControlListener {
    PlayerControlView view;
    private Context context;

    public ValidationPresenter(Context context, PlayerControlView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 设置标题栏
     */
    @Override
    public void initToolbar() {
        view.initToolbar();
    }

    /**
     * 初始化输入框及手机号显示
     */
    @Override
    public void initInputView() {
        view.initInputView();
    }

    /**
     * 返回上一步
     */
    @Override
    public void goBack() {
        view.goBack();
    }

    /**
     * 重新获取验证码，成功后重新开始倒计时
     */
    @Override
    public void requestResetCode() {
        ProgressDialogUtil.showProgress(context, context.getString(R.string.getting_validate_code));
        // The number sent is the one the view holds, not a method argument.
        DXOpenSDK.getInstance().getResetPassCodeSms(view.getMobileNumber(), new ApiCallback(context) {
            @Override
            public void onFinished() {
                ProgressDialogUtil.dismissProgress();
            }

            @Override
            public void handleSuccess(int code, Object result) {
                ProgressDialogUtil.dismissProgress();
                // The countdown restarts only on success. An error shows the server message and
                // leaves the countdown untouched.
                view.showMessage(view.getCodeSentMessage());
                view.restartCountDown();
            }

            @Override
            public void handleError(int code, String msg) {
                ProgressDialogUtil.dismissProgress();
                view.showMessage(msg);
            }
        });
    }

    /**
     * 校验验证码，通过后进入重置密码
     */
    @Override
    public void verifyValidateCode(String mobileNumber, String validateCode) {
        // PhoneUtil decides the accepted format. A rejected code shows right_validate_code and
        // returns before any progress dialog opens.
        if (!PhoneUtil.isValidateCode(validateCode)) {
            view.showMessageResId(R.string.right_validate_code);
            return;
        }
        ProgressDialogUtil.showProgress(context, context.getString(R.string.wait));
        // Unlike requestResetCode, the number checked here is the mobileNumber argument, not the
        // one read from the view.
        DXOpenSDK.getInstance().checkValidateCode(mobileNumber, validateCode, new ApiCallback(context) {
            @Override
            public void onFinished() {
                ProgressDialogUtil.dismissProgress();
            }

            @Override
            public void handleSuccess(int code, Object result) {
                ProgressDialogUtil.dismissProgress();
                view.submitInput();
            }

            @Override
            public void handleError(int code, String msg) {
                ProgressDialogUtil.dismissProgress();
                view.showMessage(msg);
            }
        });
    }
}
