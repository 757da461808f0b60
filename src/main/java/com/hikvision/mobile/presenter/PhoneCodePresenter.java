package com.hikvision.mobile.presenter;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.callback.TextListener;
import com.hikvision.mobile.view.ErrorView;

/**
 * 获取并校验修改手机号码的验证码
 *
 */
public final class PhoneCodePresenter implements TextListener {

    private Context context;
    ErrorView view;

    public PhoneCodePresenter(Context context, ErrorView codeView) {
        this.context = context;
        view = codeView;
    }

    /**
     * Requests a verification code for changing the phone number. hideLoading runs in every
     * callback; onCodeSent runs only on success.
     */
    @Override
    public final void requestPhoneCode() {
        view.showLoading();
        DXOpenSDK.getInstance().getModPhoneCode(new ApiCallback(context) {
            @Override
            public final void onFinished() {
                view.hideLoading();
            }

            @Override
            public final void handleSuccess(int requestCode, Object objModel) {
                view.hideLoading();
                view.onCodeSent();
            }

            @Override
            public final void handleError(int errorCode, String errorMsg) {
                view.hideLoading();
                view.showMessage(errorMsg);
            }
        });
    }

    /**
     * Checks code against the server. onCodeVerified is called only when the code is accepted; a
     * rejected code shows the server's message.
     */
    @Override
    public final void verifyPhoneCode(String code) {
        view.showLoading();
        DXOpenSDK.getInstance().checkModPhoneCode(code, new ApiCallback(context) {
            @Override
            public final void onFinished() {
                view.hideLoading();
            }

            @Override
            public final void handleSuccess(int requestCode, Object objModel) {
                view.hideLoading();
                view.onCodeVerified();
            }

            @Override
            public final void handleError(int errorCode, String errorMsg) {
                view.hideLoading();
                view.showMessage(errorMsg);
            }
        });
    }

}
