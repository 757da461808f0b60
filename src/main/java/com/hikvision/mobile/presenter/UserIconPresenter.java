/*
 * Uploads a bitmap as the user's avatar. It is encoded to JPEG in memory and sent through
 * DXOpenSDK. On success, the returned icon address is stored in the account session before the
 * view is told to show it. A wait indicator is shown when the request starts and hidden on each
 * outcome. Errors reach the view as text.
 */
package com.hikvision.mobile.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_UploadIconRspModel;
import com.hikvision.mobile.base.ApiCallback;
import com.hikvision.mobile.callback.BitmapListener;
import com.hikvision.mobile.view.WaitView;

import hik.business.ga.hikan.common.account.AccountHolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 上传头像：裁剪后的图片以 JPEG 上传，成功后把新的头像地址写入会话
 */
public final class UserIconPresenter implements BitmapListener {

    private Context context;
    WaitView view;

    public UserIconPresenter(Context context, WaitView waitView) {
        this.context = context;
        view = waitView;
    }

    @Override
    public final void uploadUserIcon(Bitmap bitmap) {
        view.showWait();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps the full JPEG, and the whole encoded image is held in memory before
        // the upload starts.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        DXOpenSDK.getInstance().uploadUserIcon(new ByteArrayInputStream(out.toByteArray()), new ApiCallback(context) {
            @Override
            public final void onFinished() {
                view.hideWait();
            }

            @Override
            public final void handleSuccess(int requestCode, Object objModel) {
                view.hideWait();
                // The success model must be a DX_UploadIconRspModel, or the cast fails. The
                // session field is written before showUserIcon is called.
                AccountHolder.UserSession.getInstance().accountInfo.userIcon = ((DX_UploadIconRspModel) objModel).userIcon;
                view.showUserIcon();
            }

            @Override
            public final void handleError(int errorCode, String errorMsg) {
                view.hideWait();
                view.showMessage(errorMsg);
            }
        });
    }
}
