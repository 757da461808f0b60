/*
 * Sends a new phone number to DXOpenSDK.modPhone. Once the server accepts it, the number is stored
 * in the in-memory account session before the view is told.
 */
package com.hikvision.mobile.presenter;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.callback.ChangePhoneListener;
import com.hikvision.mobile.view.ConnectionView;

import hik.business.ga.hikan.common.account.AccountHolder;

/**
 * 修改手机号码
 *
 */
public final class PhoneModifyPresenter implements ChangePhoneListener {

    private Context context;
    ConnectionView view;

    public PhoneModifyPresenter(Context context, ConnectionView phoneView) {
        this.context = context;
        view = phoneView;
    }

    /**
     * Changes the account phone number on the server. hideLoading runs in every callback, and
     * onModifySuccess only on success.
     */
    @Override
    public final void changePhone(final String phone) {
        view.showLoading();
        // phone is final so the anonymous callback can write it into the session.
        DXOpenSDK.getInstance().modPhone(phone, new ApiCallback(context) {
            @Override
            public final void onFinished() {
                view.hideLoading();
            }

            @Override
            public final void handleSuccess(int requestCode, Object objModel) {
                view.hideLoading();
                // The session's phoneNo changes only in the success handler, so a rejected change
                // keeps the old number; accountInfo must be non-null by then, or this line throws.
                AccountHolder.UserSession.getInstance().accountInfo.phoneNo = phone;
                view.onModifySuccess();
            }

            @Override
            public final void handleError(int errorCode, String errorMsg) {
                view.hideLoading();
                view.showMessage(errorMsg);
            }
        });
    }
}
