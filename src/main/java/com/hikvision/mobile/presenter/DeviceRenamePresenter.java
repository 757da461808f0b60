/*
 * Renames a camera through the SDK while the MessageView shows a loading state. It then either
 * reports success to the view or shows the server's error text after a fixed failure prefix.
 */
package com.hikvision.mobile.presenter;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.mobile.base.ApiCallback;
import hik.business.ga.hikan.devicevideo.deviceset.presenter.CameraRenamer;
import com.hikvision.mobile.view.MessageView;

public final class DeviceRenamePresenter implements CameraRenamer {
    MessageView view;
    private Context context;

    public DeviceRenamePresenter(Context context, MessageView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public final void renameCamera(Integer cameraId, final String name) {
        // Each of the three callback methods hides the loading state again, so whichever of them
        // runs clears it.
        this.view.showLoading();
        DXOpenSDK.getInstance().renameCamera(cameraId, name, new ApiCallback(this.context) {
            @Override
            public final void onFinished() {
                DeviceRenamePresenter.this.view.hideLoading();
            }

            @Override
            public final void handleSuccess(int code, Object result) {
                DeviceRenamePresenter.this.view.hideLoading();
                DeviceRenamePresenter.this.view.onRenameSuccess();
            }

            @Override
            public final void handleError(int code, String error) {
                DeviceRenamePresenter.this.view.hideLoading();
                // The error string is appended as it is, so a null error prints as "null".
                DeviceRenamePresenter.this.view.showMessage("设备改名失败：" + error);
            }
        });
    }
}
