/*
 * Opens an android.hardware.Camera by index. A negative id means no explicit request, so it
 * searches for the first back-facing camera. It returns null when the device has no cameras, or
 * when an explicit id is out of range.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.zxing.camera;

import android.hardware.Camera;

public final class CameraOpener {
    private CameraOpener() {
    }

    private static final String TAG = CameraOpener.class.getName();

    public static Camera openCamera(int id) {
        Camera result = null;
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            return null;
        }

        boolean explicitRequest = id >= 0;

        if (!explicitRequest) {
            // Select a camera if no explicit camera requested
            int index = 0;
            while (index < numCameras) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(index, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    break;
                }
                index++;
            }

            // If no camera faces back, index ends equal to numCameras, so the branch below falls
            // back to camera 0.
            id = index;
        }

        if (id < numCameras) {
            result = Camera.open(id);
        } else {
            if (explicitRequest) {
                result = null;
            } else {
                result = Camera.open(0);
            }
        }

        return result;
    }
}
