package com.hikvision.mobile.view;

import com.hikvision.dxopensdk.model.DX_CameraInfo;

import java.util.List;

/**
 * Contract for the camera list: showCameras takes the whole list and appendCameras takes a further
 * batch.
 */
public interface CameraListView {

    void refresh();

    void showEmpty();

    void showCameras(List<DX_CameraInfo> totalCameras);

    void showError();

    void onRetry();

    void appendCameras(List<DX_CameraInfo> cameraInfos);

    void showLoading();


    void hideLoading();

    void showMessage(String msg);
}
