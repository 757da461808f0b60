/*
 * Handles the reply to the plain camera list request that CameraListPresenter.loadCameras sends
 * when the pager's pageIndex is 1. On success it writes the returned cameras into the presenter's
 * shared CameraPager and tells the view the load is done. On finish or on error it ends the view's
 * refresh state for the same refresh flag.
 */
package com.hikvision.mobile.presenter;

import android.content.Context;

import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.mobile.base.ApiCallback;

import java.util.List;

final class CameraListCallback extends ApiCallback {
    final CameraListPresenter presenter;
    final boolean refresh;

    CameraListCallback(CameraListPresenter presenter, Context context, boolean refresh) {
        super(context);
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public final void onFinished() {
        this.presenter.view.finishRefresh(this.refresh);
    }

    @Override
    public final void handleSuccess(int code, Object result) {
        // A refresh replaces the cache, so the cache is emptied before the new page is added; a
        // load-more appends to what is already there.
        if (this.refresh)
            this.presenter.cameraCache.clear();
        DX_CameraListRspModel response = (DX_CameraListRspModel) result;
        List<DX_CameraInfo> cameraList = response.cameraList;
        if ((cameraList != null) && (cameraList.size() > 0))
            this.presenter.cameraCache.addCameras(cameraList);
        if (cameraList != null)
            this.presenter.cameraCache.updateHasMore(cameraList.size());
        this.presenter.view.showLoadResult(this.refresh);
    }

    @Override
    public final void handleError(int code, String error) {
        this.presenter.view.finishRefresh(this.refresh);
    }
}
