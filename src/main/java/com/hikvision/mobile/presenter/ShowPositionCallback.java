/*
 * Handles the reply to a request that sets a device's visible area. Each callback dismisses the
 * progress dialog and tells the presenter's view whether setting the area succeeded or failed.
 */
package com.hikvision.mobile.presenter;

import android.content.Context;

import com.hikvision.mobile.base.ApiCallback;

public final class ShowPositionCallback extends ApiCallback {
    final DevicePositionPresenter presenter;

    public ShowPositionCallback(DevicePositionPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onFinished() {
        presenter.view.dismissProgressDialog();
        presenter.view.onSetVisibleAreaFail();
    }

    @Override
    public void handleSuccess(int errCode, Object obj) {
        presenter.view.dismissProgressDialog();
        presenter.view.onSetVisibleAreaSuccess();
    }

    @Override
    public void handleError(int errCode, String errMsg) {
        presenter.view.dismissProgressDialog();
        presenter.view.onSetVisibleAreaFail();
    }
}
