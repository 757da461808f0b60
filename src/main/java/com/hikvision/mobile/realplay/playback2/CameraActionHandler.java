/*
 * Carries out camera actions for the playback screen by calling the DXOpenSDK singleton and
 * reporting each outcome to the ResultCallback passed in at construction. Both requests are
 * asynchronous: the SDK answers through an ApiCallback built with the stored Context, and its
 * handleSuccess, handleError and onFinished hooks are turned into ResultCallback calls. The
 * showUserMsg flag of an upload is captured by the anonymous callback and handed back unchanged
 * with the result.
 */
package com.hikvision.mobile.realplay.playback2;

import android.content.Context;
import android.text.TextUtils;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraPicUrlRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_SwitchStatusRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.base.ApiCallback;

import java.io.File;

/**
 * Handler for camera actions like picture upload and scene status.
 */
public final class CameraActionHandler implements CameraCallbacks.CameraActionListener {
    /**
     * Passed to every ApiCallback these SDK requests are given; no code here reassigns it after
     * construction.
     */
    private Context context;
    CameraCallbacks.ResultCallback callback;

    public CameraActionHandler(CameraCallbacks.ResultCallback callback,
                               Context context) {
        this.callback = callback;
        this.context = context;
    }

    /**
     * showUserMsg is not used here; it is only handed back to the callback.
     */
    @Override
    public final void uploadPicture(int cameraId, String filePath, final boolean showUserMsg) {
        // A null or empty path makes the call do nothing at all: no request is sent and no
        // ResultCallback method is called.
        boolean invalidPath = (filePath == null || filePath.length() == 0);

        if (!invalidPath) {
            File pictureFile = new File(filePath);
            DXOpenSDK.getInstance().setCameraPicUrl(cameraId, pictureFile,
                    new ApiCallback<DX_CameraPicUrlRspModel>(context) {
                        @Override
                        public final void onFinished() {
                            callback.onPictureUploadFailed(showUserMsg);
                        }

                        @Override
                        public final void handleSuccess(int resultCode,
                                                        DX_CameraPicUrlRspModel data) {
                            // A successful answer with no data or an empty picUrl reaches no
                            // ResultCallback method from this hook.
                            if (data != null && !TextUtils.isEmpty(data.picUrl)) {
                                callback.onPictureUploaded(showUserMsg, data.picUrl);
                            }
                        }

                        @Override
                        public final void handleError(int resultCode, String message) {
                            callback.onPictureUploadFailed(showUserMsg);
                        }
                    });
        }
    }

    @Override
    public final void requestSceneStatus(DX_CameraInfo deviceInfo) {
        // deviceInfo must be non-null, since its cameraId is read before the request is sent.
        DXOpenSDK.getInstance().getSceneSwitchStatus(deviceInfo.cameraId,
                new ApiCallback<DX_SwitchStatusRspModel>(context) {
                    @Override
                    public final void onFinished() {
                    }

                    @Override
                    public final void handleSuccess(int resultCode, DX_SwitchStatusRspModel data) {
                        // A successful answer whose data or nested data is null reports nothing;
                        // an error reports false through onSceneSwitchResult.
                        if (data != null && data.data != null) {
                            boolean enabled = data.data.isEnable();
                            callback.onSceneSwitchResult(true);
                        }
                    }

                    @Override
                    public final void handleError(int resultCode, String message) {
                        callback.onSceneSwitchResult(false);
                    }
                });
    }
}
