package com.hikvision.mobile.realplay.playback2;

import com.hikvision.dxopensdk.model.DX_CameraInfo;

/**
 * Interaction interfaces for camera operations.
 */
public final class CameraCallbacks {

    /**
     * Actions available for camera device.
     */
    public interface CameraActionListener {
        /**
         * Upload captured picture.
         *
         * @param cameraId Camera ID
         * @param filePath Local file path
         * @param showUserMsg Flag handed back to the result callback
         */
        void uploadPicture(int cameraId, String filePath, boolean showUserMsg);

        /**
         * Request scene switch status.
         *
         * @param deviceInfo Device information
         */
        void requestSceneStatus(DX_CameraInfo deviceInfo);
    }

    /**
     * Callback for async operation results.
     */
    public interface ResultCallback {
        /**
         * Called with the outcome of the scene switch status request.
         */
        void onSceneSwitchResult(boolean enabled);

        /**
         * Called when picture upload fails.
         */
        void onPictureUploadFailed(boolean showUserMsg);

        /**
         * Called when picture upload succeeds.
         */
        void onPictureUploaded(boolean showUserMsg, String picUrl);
    }
}
