/*
 * Contract for renaming a camera by its id to a new name.
 */
package hik.business.ga.hikan.devicevideo.deviceset.presenter;

/**
 * @description: 相机改名Presenter
 */

public interface CameraRenamer {
    void renameCamera(Integer cameraId, String cameraName);
}
