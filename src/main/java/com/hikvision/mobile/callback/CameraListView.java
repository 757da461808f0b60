package com.hikvision.mobile.callback;

import com.hikvision.dxopensdk.model.DX_CameraInfo;

import java.util.List;

/**
 * View contract for a camera list that supports selection, removal and refresh.
 */
public interface CameraListView {
    void refresh();

    void selectCamera(DX_CameraInfo cameraInfo);

    void setRefreshing(boolean show);

    List<DX_CameraInfo> getCameras();

    void removeCamera(DX_CameraInfo cameraInfo);

    boolean isEmpty();
}
