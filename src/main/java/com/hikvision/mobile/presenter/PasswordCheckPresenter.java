/*
 * Sends an entered password to DXOpenSDK.checkPassword while the view shows a loading state. Both
 * onFinished and the outcome handlers call hideLoading, and onVerifySuccess runs only on success.
 */
package com.hikvision.mobile.presenter;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.callback.VerifyPasswordListener;
import com.hikvision.mobile.view.ModifyPasswordOldView;

/**
 * 验证原密码是否正确
 *
 */
public final class PasswordCheckPresenter implements VerifyPasswordListener {

    private Context context;
    ModifyPasswordOldView view;

    public PasswordCheckPresenter(Context context, ModifyPasswordOldView passwordView) {
        this.context = context;
        view = passwordView;
    }

    @Override
    public final void verifyPassword(String password) {
        view.showLoading();
        // The password is passed as given; no format or emptiness check happens here.
        DXOpenSDK.getInstance().checkPassword(password, new ApiCallback(context) {
            @Override
            public final void onFinished() {
                view.hideLoading();
            }

            @Override
            public final void handleSuccess(int requestCode, Object objModel) {
                view.hideLoading();
                view.onVerifySuccess();
            }

            @Override
            public final void handleError(int errorCode, String errorMsg) {
                view.hideLoading();
                // Failures go to showToast with the server's errorMsg, not to showMessage.
                view.showToast(errorMsg);
            }
        });
    }

}
