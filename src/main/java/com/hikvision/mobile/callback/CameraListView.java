/*
 * Camera list contract covering toolbar setup, paged loading, and updating or removing one camera.
 * getCameras exposes the current list, and hasMore tells whether another page may be requested.
 */
package com.hikvision.mobile.callback;

import com.hikvision.dxopensdk.model.DX_CameraInfo;

import java.util.List;

/**
 * 设备列表的数据操纵器：分页加载、更新和删除监控点
 */
public interface CameraListView {
    void initToolbar();

    void updateCamera(DX_CameraInfo cameraInfo);

    void loadCameras(boolean refresh);

    List<DX_CameraInfo> getCameras();

    void removeCamera(DX_CameraInfo cameraInfo);

    boolean hasMore();
}
