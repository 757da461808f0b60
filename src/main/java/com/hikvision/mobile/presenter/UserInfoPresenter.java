/*
 * Changes the user's nickname through DXOpenSDK.modUserInfo, showing a loading state on a
 * LoadingView until the request answers. Success calls onModifySuccess, and the local session is
 * not updated here.
 */
package com.hikvision.mobile.presenter;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.callback.ChangeNicknameListener;
import com.hikvision.mobile.view.LoadingView;

/**
 * 修改用户信息
 *
 */
public final class UserInfoPresenter implements ChangeNicknameListener {

    private Context context;
    LoadingView view;

    public UserInfoPresenter(Context context, LoadingView loadingView) {
        this.context = context;
        view = loadingView;
    }

    /**
     * Changes only the nickname; the other two fields are sent as null. hideLoading runs in every
     * callback.
     */
    @Override
    public final void changeNickname(final String userName) {
        view.showLoading();
        DXOpenSDK.getInstance().modUserInfo(userName, null, null, new ApiCallback(context) {
            @Override
            public final void onFinished() {
                view.hideLoading();
            }

            @Override
            public final void handleSuccess(int requestCode, Object objModel) {
                view.hideLoading();
                // onModifySuccess is the only notice of success; this presenter does not store the
                // new name anywhere.
                view.onModifySuccess();
            }

            @Override
            public final void handleError(int errorCode, String errorMsg) {
                view.hideLoading();
                // The server's errorMsg is discarded, and every failure shows the same fixed
                // nickname failure text.
                view.showMessage("修改昵称失败");
            }
        });
    }
}
