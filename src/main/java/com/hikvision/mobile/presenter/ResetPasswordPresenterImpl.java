/*
 * Backs a password-reset screen. The first three methods pass the request straight to the view.
 * sendResetCode asks the SDK to text a reset code to the number entered in the view and shows
 * progress while the request runs.
 */
package com.hikvision.mobile.presenter;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.callback.ControlListener;
import com.hikvision.mobile.view.SettingsView;

public final class ResetPasswordPresenterImpl implements ControlListener  {
    SettingsView view;
    private Context context;

    public ResetPasswordPresenterImpl(Context context, SettingsView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public final void initToolbar() {
        view.initToolbar();
    }

    @Override
    public final void initInputView() {
        view.initInputView();
    }

    @Override
    public final void backToLogin() {
        view.backToLogin();
    }

    @Override
    public final void sendResetCode() {
        String phoneNum = view.getInput();
        // An entry the view rejects ends the method here, with no request and no message from this
        // class.
        if (view.isValid(phoneNum)) {
            view.showProgress();
            DXOpenSDK.getInstance().getResetPassCodeSms(phoneNum, new ApiCallback(context) {
                @Override
                public void onFinished() {
                    view.hideProgress();
                }

                @Override
                public void handleSuccess(int errCode, Object t) {
                    view.hideProgress();
                    // Only errCode 200 counts as sent; any other code on this path hides the
                    // progress but leaves the screen as it was.
                    if (errCode == 200) {
                        view.onCodeSent();
                    }
                }

                @Override
                public void handleError(int errCode, String errMsg) {
                    view.hideProgress();
                    view.showError(errMsg);
                }
            });
        }
    }
}
