/*
 * Ends the session in two ways, both through DXOpenSDK, with results reported to a SimpleView:
 * logout signs out with the stored Mac value, and deleteAccount removes the user. Each success
 * clears stored session entries and the app configuration, sets the camera list mode to 1, stops
 * JPush and opens the login page. A failure only shows a message.
 */
package com.hikvision.mobile.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.callback.ActionListener;
import com.hikvision.mobile.util.SharedPrefs;
import com.hikvision.mobile.view.SimpleView;

import hik.business.ga.hikan.common.config.ConfigHolder;
import hik.business.ga.hikan.devicevideo.devicelist.model.CameraListState;

public final class LogoutPresenter implements ActionListener {

    Context context;
    SimpleView view;

    public LogoutPresenter(Context context, SimpleView simpleView) {
        this.context = context;
        view = simpleView;
    }

    @Override
    public final void logout() {
        // The stored Mac value is sent with the logout request, or an empty string when none is
        // saved.
        String macAddress = (String) SharedPrefs.get("Mac", "");
        DXOpenSDK.getInstance().logout(macAddress, new ApiCallback(context) {
            @Override
            public final void onFinished() {

            }

            @Override
            public final void handleSuccess(int requestCode, Object objModel) {
                // Unlike deleteAccount, logout keeps UserName and removes only the Password,
                // NOT_LOGIN and SessionId entries.
                SharedPrefs.remove("Password");
                SharedPrefs.remove("NOT_LOGIN");
                SharedPrefs.remove("SessionId");
                ConfigHolder.AppConfig.getInstance().clear();
                // Session state is reset before view.toLoginPage runs.
                CameraListState.Holder.getInstance().listMode = 1;
                // Push is stopped with the application Context taken from the presenter's context,
                // before the view leaves for the login page.
                JPushInterface.stopPush(context.getApplicationContext());
                view.toLoginPage();
            }

            @Override
            public final void handleError(int errorCode, String errorMsg) {
                view.showMessage("退出登录失败！" + errorMsg);
            }
        });
    }

    @Override
    public final void deleteAccount() {
        DXOpenSDK.getInstance().deleteSingleUser(new ApiCallback(context) {
            @Override
            public final void onFinished() {

            }

            @Override
            public final void handleSuccess(int requestCode, Object objModel) {
                // Account removal also drops the stored UserName and isEnterprise entries.
                SharedPrefs.remove("UserName");
                SharedPrefs.remove("Password");
                SharedPrefs.remove("NOT_LOGIN");
                SharedPrefs.remove("SessionId");
                SharedPrefs.remove("isEnterprise");
                ConfigHolder.AppConfig.getInstance().clear();
                CameraListState.Holder.getInstance().listMode = 1;
                JPushInterface.stopPush(context.getApplicationContext());
                view.toLoginPage();
            }

            @Override
            public final void handleError(int errorCode, String errorMsg) {
                // An empty or null errorMsg yields just the fixed failure text; otherwise the
                // server's text is appended to it.
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "注销账号失败！";
                } else {
                    errorMsg = "注销账号失败！" + errorMsg;
                }
                view.showMessage(errorMsg);
            }
        });
    }
}
