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
    public final void onResume() {
        view.onSave();
    }

    @Override
    public final void onPause() {
        view.onCancel();
    }

    @Override
    public final void onDestroy() {
        view.clearInput();
    }

    @Override
    public final void sendResetCode() {
        String phoneNum = view.getInput();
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
                    if (errCode == 200) {
                        view.showSaved();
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
