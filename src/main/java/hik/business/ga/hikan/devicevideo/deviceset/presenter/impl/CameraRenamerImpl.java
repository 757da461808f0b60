/*
 * Renames a camera through the SDK singleton and reports progress to a DeviceSetView. Loading is
 * shown before the request and hidden from each callback. A failure then shows a prefixed error,
 * and a success calls onRenameSuccess.
 */
package hik.business.ga.hikan.devicevideo.deviceset.presenter.impl;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;

import hik.business.ga.hikan.common.base.BaseCallback;
import hik.business.ga.hikan.devicevideo.deviceset.presenter.CameraRenamer;
import hik.business.ga.hikan.devicevideo.deviceset.view.DeviceSetView;

/**
 * @description: 相机改名Presenter实现
 */

public final class CameraRenamerImpl implements CameraRenamer {
    private Context context;
    DeviceSetView view;

    public CameraRenamerImpl(Context context, DeviceSetView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public final void renameCamera(Integer cameraId, String cameraName) {
        view.showLoading();
        DXOpenSDK.getInstance().renameCamera(cameraId, cameraName, new BaseCallback(this.context) {
            @Override
            public final void onFinish() {
                // hideLoading can run both here and in onSuccess or onFailure, so the view may
                // receive it more than once per request.
                CameraRenamerImpl.this.view.hideLoading();
            }

            @Override
            public final void onFailure(int errorCode, String errorMsg) {
                CameraRenamerImpl.this.view.hideLoading();
                // The SDK message is appended as given after the fixed failure prefix.
                CameraRenamerImpl.this.view.showError("设备改名失败：" + errorMsg);
            }

            @Override
            public final void onSuccess(Object result) {
                CameraRenamerImpl.this.view.hideLoading();
                CameraRenamerImpl.this.view.onRenameSuccess();
            }
        });
    }
}
