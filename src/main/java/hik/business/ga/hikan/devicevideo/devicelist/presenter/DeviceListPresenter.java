/*
 * Declares the device list presenter operations: group selection, paged loading with a header or
 * footer flag, in-place camera updates and removals, and read access to the list state.
 */
package hik.business.ga.hikan.devicevideo.devicelist.presenter;

import com.hikvision.dxopensdk.model.DX_CameraInfo;

import java.util.List;

/**
 * desc 设备列表 Presenter
 */
public interface DeviceListPresenter {

    void initToolbar();

    void selectGroup(int groupId);

    void updateCamera(DX_CameraInfo cameraInfo);

    void loadCameras(boolean header);

    void notifyBack();

    void removeCamera(DX_CameraInfo cameraInfo);

    List<DX_CameraInfo> getCameras();

    boolean hasMore();
}
