package com.hikvision.mobile.view;

import com.hikvision.dxopensdk.model.DX_CameraInfo;

import java.util.List;

/**
 * Contract of the map screen: camera search results, the progress dialog and the results of
 * saving a camera's place and its visible area.
 */
public interface CameraListView {

    void showProgressDialog();

    void onSetCameraLocationSuccess();

    void onCameraPageLoaded(List<DX_CameraInfo> cameraInfos);

    void onSetVisibleAreaFail();

    void onSetVisibleAreaSuccess();

    void onCameraSearchResult(List<DX_CameraInfo> cameraInfos);

    void dismissProgressDialog();


    void onSetCameraLocationFail();

    void showMessage(String msg);
}
