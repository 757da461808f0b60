/*
 * Handles the reply to a request that saves a device's location. Each callback dismisses the
 * progress dialog and reports to the view of the given DevicePositionPresenter: success goes
 * through onSetCameraLocationSuccess and errors through onSetCameraLocationFail.
 */
package com.hikvision.mobile.presenter;

import android.content.Context;

import com.hikvision.mobile.base.ApiCallback;

public final class SavePositionCallback extends ApiCallback {
    final DevicePositionPresenter presenter;

    /**
     * The presenter's view field is read at each callback, so it must be set before the reply
     * arrives.
     */
    public SavePositionCallback(DevicePositionPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onFinished() {
        // 保存结束
        presenter.view.dismissProgressDialog();
        presenter.view.onSetCameraLocationFail();
    }

    @Override
    public void handleSuccess(int errCode, Object obj) {
        // 保存设备位置信息成功
        presenter.view.dismissProgressDialog();
        presenter.view.onSetCameraLocationSuccess();
    }

    @Override
    public void handleError(int errCode, String errMsg) {
        new StringBuilder("保存设备位置失败: errCode=").append(errCode).append(" errMsg=").append(errMsg);
        presenter.view.dismissProgressDialog();
        presenter.view.onSetCameraLocationFail();
    }
}
