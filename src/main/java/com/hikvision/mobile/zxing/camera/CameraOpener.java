/*
 * Opens a camera by index: a negative index means the first back-facing camera, or camera 0 if
 * none faces back; a non-negative index opens only when it is below the camera count, and
 * otherwise null is returned.
 */
package com.hikvision.mobile.zxing.camera;

import android.hardware.Camera;

/**
* 打开摄像头帮助类.
*/
public final class CameraOpener {

    /** 类名. */
    private static final String className = CameraOpener.class.getName();

    /**
     * 工具类.
     */
    private CameraOpener() {
    }

    /**
     * 打开摄像头.
     * @param cameraId 摄像头id
     * @return 相机实例
     */
    public static Camera openCamera(int cameraId) {
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            return null;
        }
        boolean explicitRequest = cameraId >= 0;
        if (!explicitRequest) {
            // Select a camera if no explicit camera requested
            for (cameraId = 0; cameraId < numCameras; cameraId++) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, cameraInfo);
                // Breaking here keeps cameraId at the back camera's index; if no camera faces
                // back, the loop ends with cameraId equal to numCameras.
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    break;
                }
            }
        }
        Camera camera = null;
        if (cameraId < numCameras) {
            camera = Camera.open(cameraId);
        } else {
            // E.g. with two cameras, an explicit id 5 yields null, while an automatic search that
            // found no back camera arrives here with id 2 and opens camera 0.
            if (explicitRequest) {
                camera = null;
            } else {
                // 没有后置摄像头时打开0号摄像头
                camera = Camera.open(0);
            }
        }
        return camera;
    }

}
