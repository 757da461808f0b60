/*
 * Connects a camera-list screen to a loader. The constructor builds a CameraListLoader, and
 * loadCameras hands it the cache path, the source flag and this object as callback. The callback
 * methods send first results to onCameraSearchResult, further pages to onCameraPageLoaded and
 * errors to showMessage on the view.
 */
package com.hikvision.mobile.presenter;

import android.content.Context;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.camera.CameraQuery;
import com.hikvision.mobile.cloud.selection.CameraListLoader;
import com.hikvision.mobile.callback.SaveListener;
import com.hikvision.mobile.view.CameraListView;

import java.util.List;

public final class CameraListPresenterImpl implements CameraQuery.QueryCallback, SaveListener {
    private CameraListView view;
    private CameraQuery cameraPresenter;

    public CameraListPresenterImpl(Context context, CameraListView view) {
        this.view = view;
        cameraPresenter = new CameraListLoader(context);
    }

    @Override
    public void loadCameras(String cachePath, boolean srcType) {
        // This presenter is passed as the callback, so the loader's results arrive in the methods
        // below.
        cameraPresenter.queryCameras(cachePath, srcType, this);
    }

    @Override
    public void onSuccess(List<DX_CameraInfo> response) {
        view.onCameraSearchResult(response);
    }

    @Override
    public void onLoadMore(List<DX_CameraInfo> response) {
        view.onCameraPageLoaded(response);
    }

    @Override
    public void onError(String message) {
        view.showMessage(message);
    }
}
