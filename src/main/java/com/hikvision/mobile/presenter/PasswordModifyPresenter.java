/*
 * Sends a new password to DXOpenSDK.modPassword, with the request bracketed by showLoading and
 * hideLoading on the view. onModifySuccess runs only when the server accepts the password, and a
 * failure shows the server's message as a toast.
 */
package com.hikvision.mobile.presenter;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.callback.StringListener;
import com.hikvision.mobile.view.ModifyPasswordNewView;

/**
 * 保存新的密码到服务器
 *
 */
public final class PasswordModifyPresenter implements StringListener {

    private Context context;
    ModifyPasswordNewView view;

    public PasswordModifyPresenter(Context context, ModifyPasswordNewView passwordView) {
        this.context = context;
        view = passwordView;
    }

    @Override
    public final void modifyPassword(String password) {
        view.showLoading();
        // No check is made here on the password's format or length.
        DXOpenSDK.getInstance().modPassword(password, new ApiCallback(context) {
            @Override
            public final void onFinished() {
                view.hideLoading();
            }

            @Override
            public final void handleSuccess(int requestCode, Object objModel) {
                view.hideLoading();
                view.onModifySuccess();
            }

            @Override
            public final void handleError(int errorCode, String errorMsg) {
                view.hideLoading();
                view.showToast(errorMsg);
            }
        });
    }
}
